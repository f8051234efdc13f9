/*
 * Toggles the tapped app in or out of the edit activity's savedApps, then redraws the list so each
 * row's check icon follows that membership.
 */
package com.dalnoria.myappfreezer;

import android.view.View;
import android.widget.AdapterView;

final class EditItemClickListener implements AdapterView.OnItemClickListener {

    private FreezerEditActivity activity;
    private final FreezerSectionAdapter adapter;

    EditItemClickListener(FreezerEditActivity activity, FreezerSectionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, final int position,
            long id) {
        AppInfo item = adapter.getItem(position);
        if (activity.savedApps.contains(item)) {
            activity.savedApps.remove(item);
        } else {
            activity.savedApps.add(item);
        }

        // A redraw is needed because FreezerEditAdapter.bindItem reads savedApps to pick the check
        // icon, so without it the row keeps its old mark.
        adapter.notifyDataSetChanged();
    }

}
