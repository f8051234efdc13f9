/*
 * Runs freezer actions after noRoot, so no root shell is available, and checks three failure
 * paths: a tap on a frozen app, freeze-all, and the freeze command. Each must keep or reload the
 * list, and none may start the tapped app or the lock screen. The tap and the command must also
 * show the function-error toast.
 */
package com.dalnoria.myappfreezer;

import static com.dalnoria.myappfreezer.FreezerTestSupport.*;
import static com.dalnoria.touchassistant.pro.ProTestSupport.tap;
import static org.junit.Assert.*;

import android.view.View;

import com.dalnoria.myapplockscreen.LockScreenActivity;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** With no root shell the callbacks get a failure, toast the function error and leave the list. */
@RunWith(RobolectricTestRunner.class)
public class FreezerNoRootTest {

    @Test
    public void tapOnFrozenAppFailsWithToastAndListUnchanged() throws Exception {
        noRoot();
        FreezerActivity activity = open("com.a+", "com.b-");
        final View progress = activity.findViewById(R.id.freezer_progresslayout);

        // com.b is frozen, so the tap needs the shell; without it the app must not start and the
        // list keeps its order.
        tap(row(activity, "com.b").findViewById(R.id.freezer_listitem_app_name), 0);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.toast_perform_function_error), ShadowToast.getTextOfLatestToast());
        assertEquals("com.b- com.a+", packages(activity.apps));
        assertFalse(started().contains("com.b.Main"));
    }

    @Test
    public void freezeAllFailureKeepsScreenAndReloadsList() throws Exception {
        noRoot();
        final FreezerActivity activity = open("com.a+");
        final View progress = activity.findViewById(R.id.freezer_progresslayout);

        activity.findViewById(R.id.freezer_fab).performClick();
        // The app is marked frozen by hand, so the reload after the failure shows "com.a-";
        // waiting for that string proves the list was reloaded.
        setEnabled("com.a", false);
        waitFor(() -> "com.a-".equals(packages(activity.apps)));
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void commandFailureToastsAndFinishesWithoutLock() throws Exception {
        noRoot();
        install("com.a", "Alpha", true);
        storeList("com.a");
        final FreezerCommandActivity activity = Robolectric.buildActivity(FreezerCommandActivity.class,
                FreezerCommandActivity.createIntent(app(), true)).setup().get();

        waitFor(activity::isFinishing);
        assertEquals(app().getString(R.string.toast_perform_function_error), ShadowToast.getTextOfLatestToast());
        // The lock screen must not start when freezing failed, even though this intent asks for
        // the lock.
        assertFalse(started().contains(LockScreenActivity.class.getName()));
    }
}
