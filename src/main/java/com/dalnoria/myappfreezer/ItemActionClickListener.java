/*
 * Handles the action buttons of one app row. It keeps that row's AppInfo and the adapter, whose
 * activity does the work: the more button opens the app's action list, and the freeze button calls
 * changeFreezeState with false.
 */
package com.dalnoria.myappfreezer;

import android.view.View;

import com.dalnoria.touchassistant.pro.R;

final class ItemActionClickListener implements View.OnClickListener {

    private final AppInfo item;
    private AppListAdapter adapter;

    ItemActionClickListener(AppListAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // A click from any other view id does nothing.
        switch (v.getId()) {
            case R.id.freezer_listitem_action_more:
                adapter.activity.showAppActions(item);
                break;
            case R.id.freezer_listitem_action_freeze:
                adapter.activity.changeFreezeState(item, false);
                break;
        }
    }
}
