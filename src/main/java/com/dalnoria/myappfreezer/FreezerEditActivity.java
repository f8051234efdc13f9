/*
 * Lets the user choose which installed apps belong to the freeze list. The saved list loads at
 * start, while the full installed-app list loads in the background. When that list arrives, an
 * adapter and a click listener are built over it. On every pause savedApps is written back, and a
 * list-changed broadcast tells FreezerActivity to reload.
 */
package com.dalnoria.myappfreezer;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.pro.BaseBackActivity;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.util.AppIconLoader;

import java.util.ArrayList;

public class FreezerEditActivity extends BaseBackActivity implements
        LoaderManager.LoaderCallbacks<ArrayList<AppInfo>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_freezer_edit);
        ColorPickerDialog.trackEvent(this, "FREEZER_EDIT");

        this.savedApps = PackageUtils.loadFreezeList(this);
        this.iconLoader = new AppIconLoader(this);

        this.listView = (ListView) findViewById(R.id.freezer_edit_listview);
        final View emptyView = findViewById(R.id.freezer_edit_empty);
        this.listView.setEmptyView(emptyView);

        // Id 0 is the only loader here, and onCreateLoader ignores both id and args.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<ArrayList<AppInfo>> onCreateLoader(int id, Bundle args) {
        // The application context keeps the loader from holding this activity.
        AppListLoader loader = new AppListLoader(getApplicationContext());
        // AppListLoader does not override onStartLoading, so the load is forced here to begin.
        loader.forceLoad();
        return loader;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.iconLoader.release();
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<AppInfo>> loader) {
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<AppInfo>> loader,
            ArrayList<AppInfo> loadedApps) {
        apps = loadedApps;
        // A null result closes the editor instead of showing an empty list.
        if (apps == null) {
            finish();
            return;
        }
        FreezerEditAdapter adapter = new FreezerEditAdapter(this, this,
                R.layout.freezer_listitem_edit, apps);
        this.listView.setAdapter(adapter);
        this.listView
                .setOnItemClickListener(new EditItemClickListener(this, adapter));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving in onPause keeps the edits however the user leaves, back navigation included,
        // before FreezerActivity is told to reload.
        PackageUtils
                .saveFreezeList(FreezerEditActivity.this, this.savedApps);
        FreezerActivity.notifyListChanged(getApplicationContext());
    }

    AppIconLoader iconLoader;
    private ListView listView;
    ArrayList<AppInfo> savedApps;
    private ArrayList<AppInfo> apps;
}
