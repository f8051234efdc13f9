/*
 * Connects the app list loader to the whitelist screen. onCreateLoader builds an AppListLoader and
 * calls forceLoad on it. onLoadFinished wraps the result in a WhiteListAdapter, sets it on the
 * list view and attaches the click listener. The listener reads activity.adapter, so it is
 * attached only after the adapter exists; until then the progress empty view is shown.
 */
package com.dalnoria.myappcleanram;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.pro.apps.AppInfo;
import com.dalnoria.touchassistant.pro.apps.AppListLoader;

import java.util.ArrayList;

final class WhiteListLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    
    private CleanRamSettingsActivity activity;

    WhiteListLoaderCallbacks(CleanRamSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader<ArrayList<AppInfo>> onCreateLoader(int id, Bundle args) {
        AppListLoader loader = new AppListLoader(activity.getApplicationContext(), false);
        loader.forceLoad();
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        ArrayList<AppInfo> infos = (ArrayList<AppInfo>) data;
        // Each delivered result replaces the adapter, so the rows always come from the latest
        // list.
        activity.adapter = new WhiteListAdapter(activity, activity, R.layout.listitem_cleanram_whitelist, infos);
        activity.listView.setAdapter(activity.adapter);
        activity.listView.setOnItemClickListener(new WhiteListClickListener(activity));
    }

    @Override
    public final void onLoaderReset(Loader loader) {}
}
