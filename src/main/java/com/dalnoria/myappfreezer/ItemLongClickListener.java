/*
 * A long press on a row in the freezer activity opens the same action list as the row's more
 * button, for the app at that position.
 */
package com.dalnoria.myappfreezer;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private FreezerActivity activity;

    ItemLongClickListener(FreezerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo item = activity.adapter.getItem(position);
        activity.showAppActions(item);
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }
}
