/*
 * Adds a home-screen shortcut for the list entry the user picks, using that entry's text as the
 * label. Each index from 0 to 6 maps to one target: torch, lock screen, clean RAM, clean RAM with
 * root, freezer, or one of two freezer command intents. Any other index does nothing.
 */
package com.dalnoria.touchassistant;

import android.content.Intent;

import com.dalnoria.myappcleanram.CleanRamActivity;
import com.dalnoria.myappfreezer.FreezerActivity;
import com.dalnoria.myappfreezer.FreezerCommandActivity;
import com.dalnoria.myapplockscreen.LockScreenActivity;
import com.dalnoria.myapptorch.TorchActivity;
import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.support.widget.IndexSelectionListener;
import com.dalnoria.touchassistant.pro.R;

final class ShortcutItemClickListener implements IndexSelectionListener{
    private final String[] items;
    private MainActivity activity;
    /**
     * Index i of the given labels names the shortcut chosen at case i, so the array needs an entry
     * for every index that can be selected from 0 to 6.
     */
    ShortcutItemClickListener(MainActivity activity, String[] addFuncActionItems){
        this.activity = activity;
        this.items = addFuncActionItems;
    }

    @Override
    public final void onIndexSelected(int index) {
        switch(index){
        case 0:
            ColorPickerDialog.addShortcut(activity, items[index], TorchActivity.class, R.drawable.app_func_shortcut_torch);
            break;
        case 1:
            ColorPickerDialog.addShortcut(activity, items[index], LockScreenActivity.class, R.drawable.app_func_shortcut_lockscreen);
            break;
        case 2:
            ColorPickerDialog.addShortcut(activity, items[index], CleanRamActivity.class, R.drawable.app_func_shortcut_cleanram);
            break;
        // Same target activity and icon as case 2, but the shortcut is built from an explicit
        // intent so it can carry EXTRA_USEROOT set to true.
        case 3:
            final Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.setClassName(activity.getPackageName(), CleanRamActivity.class.getName());
            shortcutIntent.putExtra("EXTRA_USEROOT", true);
            ColorPickerDialog.addShortcut(activity, items[index], shortcutIntent,
                    R.drawable.app_func_shortcut_cleanram);
            break;
        case 4:
            ColorPickerDialog.addShortcut(activity, items[index], FreezerActivity.class, R.drawable.app_func_shortcut_freezer);
            break;
        // Cases 5 and 6 use the freezer icon with intents from
        // FreezerCommandActivity.createIntent, which differ only in the boolean passed: false here
        // and true in case 6.
        case 5:
            ColorPickerDialog.addShortcut(activity, items[index],
                    FreezerCommandActivity.createIntent(activity, false),
                         R.drawable.app_func_shortcut_freezer);
            break;
        case 6:
            ColorPickerDialog.addShortcut(activity, items[index],
                    FreezerCommandActivity.createIntent(activity, true),
                         R.drawable.app_func_shortcut_freezer);
            break;
        default:
            break;
        }
    }

}
