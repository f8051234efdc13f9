package com.dalnoria.myappfreezer;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    private FreezerActivity activity;

    AppItemClickListener(FreezerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's items.
        AppInfo app = this.activity.adapter.getItem(position);
        // enabled true launches at once; otherwise the package is enabled first and FreezeCallback
        // launches it.
        if (app.enabled) {
            PackageUtils.launchApp(this.activity, app.packageName);
        } else {
            this.activity.changeFreezeState(app, true);
        }
    }
}
