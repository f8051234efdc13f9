/*
 * Robolectric test of the device-admin row. The row must be hidden while the lock-screen admin
 * receiver is not active and shown when it is. Tapping it must deactivate the admin and hide the
 * row at once. Visibility is decided when an activity starts, so a second activity is started
 * after the admin is faked active.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import com.dalnoria.myapplockscreen.LockScreenActivity;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The admin row shows only while the lock-screen admin is active; a tap removes it. */
@RunWith(RobolectricTestRunner.class)
public class CoreDeviceAdminTest extends CoreTestSupport {

    @Test
    public void tapRemovesActiveAdminAndHidesRow() {
        assertEquals(View.GONE, start().findViewById(R.id.settings_deviceadmin).getVisibility());

        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app, LockScreenActivity.AdminReceiver.class);
        shadowOf(dpm).setActiveAdmin(admin);
        View row = start().findViewById(R.id.settings_deviceadmin);
        assertEquals(View.VISIBLE, row.getVisibility());

        row.performClick();
        // The tap must both remove the admin through DevicePolicyManager and update the same row
        // in place, without a restart.
        assertFalse(dpm.isAdminActive(admin));
        assertEquals(View.GONE, row.getVisibility());
    }
}
