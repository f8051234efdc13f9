/*
 * Toggles the tapped app's package in the settings activity's whiteList, refreshes the list so the
 * check icons redraw, and saves the whole list to preferences at once.
 */
package com.dalnoria.myappcleanram;

import android.view.View;
import android.widget.AdapterView;

final class WhiteListClickListener implements AdapterView.OnItemClickListener {
    private CleanRamSettingsActivity activity;

    WhiteListClickListener(CleanRamSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String pkg = activity.adapter.getItem(position).packageName;
        // remove takes out one matching entry, and add runs only when the package is absent, so
        // taps never add duplicates.
        if (activity.whiteList.contains(pkg)) {
            activity.whiteList.remove(pkg);
        } else {
            activity.whiteList.add(pkg);
        }
        activity.adapter.notifyDataSetChanged();
        CleanRamSettingsActivity.saveWhiteList(activity, activity.whiteList);
    }
}
