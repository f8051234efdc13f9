/*
 * Robolectric test that MainActivity shows the overlay-permission prompt on its first resume and a
 * new prompt on each later resume while the permission is still missing.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dalnoria.overlay.permission.OverlayPermissionHelper;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Every resume without the overlay permission prompts for it. */
@RunWith(RobolectricTestRunner.class)
public class CoreOverlayPromptTest extends CoreTestSupport {

    /**
     * Reads the dialog's title TextView, whose text is compared with the helper's titleText
     * constant.
     */
    private static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.mxx_material_dialog_title_id)).getText().toString();
    }

    @Test
    public void promptOnEveryResumeWhilePermissionMissing() {
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(OverlayPermissionHelper.titleText, title(prompt));

        controller.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        // assertNotSame shows that a new dialog instance was made on the second resume rather than
        // the first being reused.
        assertNotSame(prompt, again);
        assertEquals(OverlayPermissionHelper.titleText, title(again));
    }
}
