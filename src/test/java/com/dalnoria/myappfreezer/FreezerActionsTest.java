package com.dalnoria.myappfreezer;

import static com.dalnoria.myappfreezer.FreezerTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.ListView;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Job 4: the "more" button or a long press opens run / remove / system details, and each does its job. */
@RunWith(RobolectricTestRunner.class)
public class FreezerActionsTest {

    @Test
    public void moreButtonAndLongPressOfferRunRemoveAndDetails() {
        install("com.a", "Alpha", true);
        install("com.c", "Gamma", true);
        storeList("com.a#com.c");
        FreezerActivity activity = Robolectric.buildActivity(FreezerActivity.class).setup().get();
        ListView rows = ((StickyListHeadersListView) activity.findViewById(R.id.freezer_stickylistview))
                .getWrappedList();

        activity.adapter.getView(0, null, rows).findViewById(R.id.freezer_listitem_action_more).performClick();
        ListView choices = choices();
        assertEquals(3, choices.getAdapter().getCount());
        assertEquals(activity.getString(R.string.freezer_action_remove_from_list), choices.getAdapter().getItem(1));
        choices.performItemClick(null, 0, 0);
        assertTrue(started().contains("com.a.Main"));

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        choices().performItemClick(null, 2, 2);
        assertTrue(started().contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.c"));

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        choices().performItemClick(null, 1, 1);
        assertEquals("com.a+", packages(activity.apps));
        assertEquals(1, activity.adapter.getCount());
        assertEquals("com.a", storedList());
    }

    private static ListView choices() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.mxx_material_dialog_listview_id);
    }
}
