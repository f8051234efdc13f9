/*
 * Robolectric test that the accessibility row first shows an explanation dialog whose confirm
 * opens the system accessibility settings. It also checks that the status text changes from
 * click-to-enable to enabled once the secure settings list this app's service. The status is read
 * on resume, so the test pauses and resumes after writing the settings.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The accessibility row explains, then opens the system settings; the status follows the service. */
@RunWith(RobolectricTestRunner.class)
public class CoreAccessibilityTest extends CoreTestSupport {

    @Test
    public void explainsThenOpensSettingsAndStatusFollowsService() {
        MainActivity a = start();
        TextView status = a.findViewById(R.id.settings_service_content);
        assertEquals(a.getString(R.string.settings_state_clicktoenable), status.getText().toString());

        a.findViewById(R.id.settings_service).performClick();
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        press(explanation, true);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Both the global enabled flag and a package/class entry in the enabled-services list are
        // written, matching how the platform records an enabled service.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + CoreService.class.getName());
        // The controller from the support class cycles the same activity, so the status view found
        // earlier must now show the new text.
        controller.pause().resume();
        assertEquals(a.getString(R.string.settings_state_enabled), status.getText().toString());

        // Once on, the row opens the settings straight away.
        a.findViewById(R.id.settings_service).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
