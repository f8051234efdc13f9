/*
 * Robolectric tests of the overlay-permission flow. Launching MainActivity without the permission
 * must show a prompt whose grant button starts the platform overlay settings for this package.
 * When no settings screen resolves, the grant must show an error dialog with the hint instead. The
 * helper must also pick a vendor path from the faked manufacturer and SDK level. Tests change
 * global state (Build.VERSION.SDK_INT, the manufacturer and the helper's static impl), so the
 * @After method must put it back or later tests would inherit the faked ROM.
 */
package com.dalnoria.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import com.dalnoria.overlay.permission.OppoPermission;
import com.dalnoria.overlay.permission.OverlayPermissionHelper;
import com.dalnoria.touchassistant.MainActivity;
import com.dalnoria.touchassistant.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionTest {

    /**
     * Read when the test instance is built, before any test overwrites SDK_INT, so the real level
     * can be restored and used in the expected message suffix.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void forgetRom() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Clearing the static impl makes the helper detect the ROM again on next use; without it a
        // manufacturer faked in one test would stay chosen for the next.
        ReflectionHelpers.setStaticField(OverlayPermissionHelper.class, "impl", null);
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView inside that dialog or the
     * call fails.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void resumeWithoutPermissionPromptsAndGrantOpensOverlaySettings() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Setup runs through resume, which is when the prompt appears, so the latest dialog is the
        // permission prompt. Its message must end with the SDK tag, for example "[Android:28]"
        // when the test SDK is 28.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(OverlayPermissionHelper.titleText, text(prompt, R.id.mxx_material_dialog_title_id));
        assertTrue(text(prompt, R.id.mxx_material_dialog_message_id).endsWith("[Android:" + sdk + "]"));

        prompt.findViewById(R.id.mxx_material_dialog_button_positive_id).performClick();
        // Grant must start the system overlay-permission action with a package: URI for this app,
        // not a general settings screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void grantWithNoSettingsScreenShowsTheHint() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, Robolectric refuses to start any intent that resolves to no
        // activity, so the grant's settings intent fails and the error dialog is expected.
        shadowOf(app).checkActivities(true);
        Robolectric.buildActivity(MainActivity.class).setup();

        ShadowDialog.getLatestDialog().findViewById(R.id.mxx_material_dialog_button_positive_id).performClick();

        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(OverlayPermissionHelper.errorText, text(error, R.id.mxx_material_dialog_title_id));
        assertTrue(text(error, R.id.mxx_material_dialog_message_id).startsWith(OverlayPermissionHelper.hintText));
    }

    @Test
    public void oppoBeforeMarshmallowIsChosenAndFallsBackToAppDetails() {
        // Level 22 is below the release that added the platform overlay-settings action, so the
        // helper must choose a vendor path by manufacturer. The expected ROM name joins the
        // manufacturer and the level with an @.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ShadowBuild.setManufacturer("OPPO");
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("OPPO@Android:22", OverlayPermissionHelper.getRomName(app));
        // The vendor tips are checked only for a fixed phrase, not their full text.
        assertTrue(OverlayPermissionHelper.getTips(app).contains("悬浮窗"));

        // no security center and no details screen: nothing opens
        shadowOf(app).checkActivities(true);
        // No vendor screen and no details screen are registered while activities are checked, so
        // every candidate fails and openSettings reports false instead of throwing.
        assertFalse(OverlayPermissionHelper.openSettings(app));

        Intent details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + app.getPackageName()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.InstalledAppDetails";
        // Registering only the app-details screen makes it the one resolvable target, and
        // openSettings is expected to fall back to it and return true.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, info);
        assertTrue(OverlayPermissionHelper.openSettings(app));
        assertEquals(details.getAction(), shadowOf(app).getNextStartedActivity().getAction());

        ComponentName floatWindows = new ComponentName("com.coloros.safecenter",
                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
        // Once the vendor's floating-window list activity exists, the vendor permission class
        // built directly must open it by component rather than the details fallback.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(floatWindows);
        assertTrue(new OppoPermission().openSettings(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(floatWindows, started.getComponent());
    }

    @Test
    public void smartisanBeforeMarshmallowIsChosenByManufacturer() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ShadowBuild.setManufacturer("smartisan");
        // The manufacturer is faked in lower case yet the expected name is capitalised, so
        // matching ignores case and the name uses the helper's own spelling.
        assertEquals("Smartisan@Android:22", OverlayPermissionHelper.getRomName(RuntimeEnvironment.getApplication()));
    }
}
