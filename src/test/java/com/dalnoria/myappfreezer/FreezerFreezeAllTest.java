/*
 * Uses the fake su to check FreezerActivity's freeze-all button and its two menu actions, using
 * the pm commands the script logs. Freeze-all must disable only the enabled apps and then close.
 * With none enabled, it only shows a toast and the progress view stays hidden. Unfreeze-all must
 * enable each frozen app and reload the list, and the warning item opens a dialog with the warning
 * text.
 */
package com.dalnoria.myappfreezer;

import static com.dalnoria.myappfreezer.FreezerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The FAB freezes every enabled listed app; the menu unfreezes all and shows the warning. */
@RunWith(RobolectricTestRunner.class)
public class FreezerFreezeAllTest {

    @Test
    public void fabFreezesEveryEnabledAppThenCloses() throws Exception {
        File log = fakeSu();
        final FreezerActivity activity = open("com.a+", "com.b-", "com.c+");

        activity.findViewById(R.id.freezer_fab).performClick();
        // Waiting for the activity to finish means both commands have run before the log is read.
        waitFor(activity::isFinishing);
        assertEquals(Arrays.asList("pm disable-user com.a", "pm disable-user com.c"), pm(log));
    }

    @Test
    public void fabWithNothingEnabledOnlyToasts() throws Exception {
        File log = fakeSu();
        FreezerActivity activity = open("com.b-");

        activity.findViewById(R.id.freezer_fab).performClick();
        assertEquals(activity.getString(R.string.freezer_toast_noapptofreeze), ShadowToast.getTextOfLatestToast());
        // A hidden progress view shows that no freezing was started.
        assertEquals(View.GONE, activity.findViewById(R.id.freezer_progresslayout).getVisibility());
        assertFalse(activity.isFinishing());
        assertTrue(pm(log).isEmpty());
    }

    @Test
    public void menuUnfreezesAllFrozenAppsAndShowsWarning() throws Exception {
        File log = fakeSu();
        FreezerActivity activity = open("com.a+", "com.b-", "com.c-");
        final View progress = activity.findViewById(R.id.freezer_progresslayout);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.freezer_action_unfreeze_all));
        // setEnabled makes the shadow package manager report the apps as enabled, as pm enable
        // would, before the list reloads.
        setEnabled("com.b", true);
        setEnabled("com.c", true);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("pm enable com.b", "pm enable com.c"), pm(log));
        assertEquals("com.a+ com.b+ com.c+", packages(activity.apps));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.freezer_action_warning));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.freezer_dialog_message_warning),
                ((TextView) dialog.findViewById(R.id.mxx_material_dialog_message_id)).getText().toString());
    }
}
