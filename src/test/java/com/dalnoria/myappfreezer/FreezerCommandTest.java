/*
 * Starts FreezerCommandActivity with a fake su and a stored list, whose package names are joined
 * by "#". It then reads the su log for the pm commands that ran and checks whether the lock screen
 * was started.
 */
package com.dalnoria.myappfreezer;

import static com.dalnoria.myappfreezer.FreezerTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.dalnoria.myapplockscreen.LockScreenActivity;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The freeze command freezes every enabled listed app, locks when asked (always for assist), finishes. */
@RunWith(RobolectricTestRunner.class)
public class FreezerCommandTest {

    @Test
    public void freezesEnabledAppsThenLocks() throws Exception {
        File log = fakeSu();
        install("com.a", "Alpha", true);
        install("com.b", "Beta", false);
        storeList("com.a#com.b");
        final FreezerCommandActivity activity = Robolectric.buildActivity(FreezerCommandActivity.class,
                FreezerCommandActivity.createIntent(app(), true)).setup().get();

        waitFor(activity::isFinishing);
        // Only com.a is enabled, so only it gets disabled; com.b is already frozen and gets no
        // command.
        assertEquals(Arrays.asList("pm disable-user com.a"), pm(log));
        assertTrue(started().contains(LockScreenActivity.class.getName()));
    }

    @Test
    public void assistWithNothingToFreezeToastsLocksAndFinishes() throws Exception {
        File log = fakeSu();
        install("com.b", "Beta", false);
        storeList("com.b");
        // This assist intent asks for no lock, yet the lock screen must still start.
        Intent assist = new Intent(Intent.ACTION_ASSIST).setClass(app(), FreezerCommandActivity.class);
        FreezerCommandActivity activity = Robolectric.buildActivity(FreezerCommandActivity.class, assist)
                .setup().get();

        // There is no waiting here: with nothing to freeze, the activity has already finished by
        // the end of setup.
        assertTrue(activity.isFinishing());
        assertEquals(app().getString(R.string.freezer_toast_noapptofreeze), ShadowToast.getTextOfLatestToast());
        assertTrue(started().contains(LockScreenActivity.class.getName()));
        assertTrue(pm(log).isEmpty());
    }
}
