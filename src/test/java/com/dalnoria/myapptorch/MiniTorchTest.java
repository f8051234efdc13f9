/*
 * Drives TorchActivity with and without a camera flash. Pressing the toggle turns the torch on:
 * the camera goes to torch flash mode with a running preview, and the window brightness rises. The
 * seek bar lowers that brightness. Pausing turns everything off, releases the camera and restores
 * the default brightness. A missing flash shows a dialog and disables the flash choice, and
 * choosing neither light only toasts. The slider position and the light choices carry over into a
 * freshly opened activity.
 */
package com.dalnoria.myapptorch;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.SeekBar;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The torch (function 6, launcher shortcut). */
@RunWith(RobolectricTestRunner.class)
public class MiniTorchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<TorchActivity> open(boolean hasFlash) {
        // The feature is set before setup because the flash check happens while the activity
        // opens; false leads to the warning dialog.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, hasFlash);
        return Robolectric.buildActivity(TorchActivity.class).setup();
    }

    private static float brightness(TorchActivity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void toggleLightsFlashAndScreenSliderSetsBrightnessPauseTurnsAllOff() {
        ActivityController<TorchActivity> controller = open(true);
        TorchActivity activity = controller.get();
        TorchToggleButton toggle = (TorchToggleButton) activity.findViewById(R.id.torch_togglebutton);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.torch_seekbar);
        // The camera field is read by reflection so that its parameters and preview state can be
        // checked.
        Camera camera = ReflectionHelpers.getField(activity, "camera");

        toggle.performClick();
        assertTrue(activity.torchOn);
        assertTrue(toggle.isChecked());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        // With the torch on, window brightness is a fraction of 255: 235/255 here, and 135/255
        // once the slider reaches 100.
        assertEquals(235 / 255f, brightness(activity), 1e-4);

        bar.setProgress(100);
        // The stored listener is also called directly, with fromUser true, as a user drag would
        // report it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 100, true);
        assertEquals(135 / 255f, brightness(activity), 1e-4);

        controller.pause();
        assertFalse(activity.torchOn);
        assertFalse(toggle.isChecked());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        // -1 is the window's default value, meaning no brightness override.
        assertEquals(-1f, brightness(activity), 1e-4);
        // A new activity starts with the slider at 100, so the value is kept across openings.
        assertEquals(100, ((SeekBar) open(true).get().findViewById(R.id.torch_seekbar)).getProgress());
    }

    @Test
    public void noFlashWarnsAndDisablesFlash() {
        TorchActivity activity = open(false).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets anything the dialog button posted run before the flash box is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.flashCheck.isChecked());
        assertFalse(activity.flashCheck.isEnabled());
    }

    @Test
    public void neitherLightToastsTheButtonStaysOffAndTheChoiceIsKept() {
        ActivityController<TorchActivity> controller = open(true);
        TorchActivity activity = controller.get();
        activity.flashCheck.setChecked(false);
        activity.screenCheck.setChecked(false);
        TorchToggleButton toggle = (TorchToggleButton) activity.findViewById(R.id.torch_togglebutton);

        toggle.performClick();

        assertTrue(ShadowToast.showedToast("闪光灯和屏幕光至少选择一项！"));
        assertFalse(activity.torchOn);
        assertFalse(toggle.isChecked());

        controller.pause();
        // The cleared choices, kept after the pause, must come back on the next opening.
        TorchActivity again = open(true).get();
        assertFalse(again.flashCheck.isChecked() || again.screenCheck.isChecked());
    }
}
