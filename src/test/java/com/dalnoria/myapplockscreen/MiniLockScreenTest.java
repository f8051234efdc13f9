/*
 * Drives LockScreenActivity.lock against Robolectric's device policy and keyguard shadows. When
 * the receiver is already an active admin, lock locks the keyguard at once and starts nothing.
 * Without an admin, lock starts LockScreenActivity instead. Its single button first asks for admin
 * rights with request code 888 and relabels itself when the result comes back. A second press then
 * locks and finishes. When no activity can take the admin request, the press only shows an error
 * toast.
 */
package com.dalnoria.myapplockscreen;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Lock the screen (function 8, the launcher shortcut, freeze-then-lock). */
@RunWith(RobolectricTestRunner.class)
public class MiniLockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void dropStartActivities() {
        // Empties the started-activity queue, so openFromLock and the no-start assertion see only
        // what lock itself started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app's start (its licence check) opened
        }
    }

    private boolean locked() {
        return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    /**
     * Without an active admin, lock starts this activity rather than locking, and the test builds
     * it from the exact intent that lock sent.
     */
    private LockScreenActivity openFromLock() {
        LockScreenActivity.lock(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
    }

    private static Button button(LockScreenActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The button is found by position, as the second child of the content view's root, so a
        // layout that reorders those children breaks every test here.
        return (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void withActiveAdminLocksAtOnce() {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, LockScreenActivity.AdminReceiver.class));

        LockScreenActivity.lock(app);

        assertTrue(locked());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutAdminAsksForItThenTheButtonLocksAndFinishes() {
        LockScreenActivity activity = openFromLock();
        assertFalse(locked());
        Button button = button(activity);
        assertEquals(activity.getString(R.string.zone_lockscreen_activate_device_admin), button.getText().toString());

        button.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(888, request.requestCode);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(new ComponentName(app, LockScreenActivity.AdminReceiver.class),
                request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // Answering RESULT_OK plays the user accepting the admin screen; the test grants nothing
        // on the policy manager itself, yet the next press must lock.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.zone_lockscreen_activate_device_admin_over), button.getText().toString());
        assertFalse(locked());

        button.performClick();
        assertTrue(locked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoAdminScreenTheButtonToasts() {
        LockScreenActivity activity = openFromLock();
        // With checkActivities(true), starting an intent that no installed activity resolves
        // fails, which is how a device without the admin screen is played.
        shadowOf(app).checkActivities(true);
        button(activity).performClick();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.zone_lockscreen_activate_device_admin_error)));
        assertFalse(locked());
        assertFalse(activity.isFinishing());
    }
}
