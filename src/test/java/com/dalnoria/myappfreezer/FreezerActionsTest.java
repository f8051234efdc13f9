/*
 * Opens the freezer list with two enabled apps ("+") and uses the row choice dialog, opened by the
 * more button or by a 1000 ms hold on the name. The choices in order are run, remove and details.
 * The test checks the intents they start, and that remove drops the row from the shown apps, the
 * adapter and the stored list.
 */
package com.dalnoria.myappfreezer;

import static com.dalnoria.myappfreezer.FreezerTestSupport.*;
import static com.dalnoria.touchassistant.pro.ProTestSupport.tap;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.ListView;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "more" button or a one-second hold on a row opens run / remove / system details, and each does its job. */
@RunWith(RobolectricTestRunner.class)
public class FreezerActionsTest {

    @Test
    public void moreButtonAndLongPressOfferRunRemoveAndDetails() {
        FreezerActivity activity = open("com.a+", "com.c+");

        // The second argument of tap is how long the press is held; 0 is a plain click.
        tap(row(activity, "com.a").findViewById(R.id.freezer_listitem_action_more), 0);
        ListView choices = choices();
        assertEquals(3, choices.getAdapter().getCount());
        assertEquals(activity.getString(R.string.freezer_action_remove_from_list), choices.getAdapter().getItem(1));
        tap(choices.getChildAt(0), 0);
        assertTrue(started().contains("com.a.Main"));

        tap(row(activity, "com.c").findViewById(R.id.freezer_listitem_app_name), 1000);
        tap(choices().getChildAt(2), 0);
        assertTrue(started().contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.c"));

        tap(row(activity, "com.c").findViewById(R.id.freezer_listitem_app_name), 1000);
        tap(choices().getChildAt(1), 0);
        assertEquals("com.a+", packages(activity.apps));
        assertEquals(1, activity.adapter.getCount());
        assertEquals("com.a", storedList());
    }

    /**
     * Fails unless the latest dialog is showing, then returns its list of choices.
     */
    private static ListView choices() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.mxx_material_dialog_listview_id);
    }
}
