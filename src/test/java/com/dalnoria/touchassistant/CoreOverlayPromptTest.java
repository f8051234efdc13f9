package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Binder;
import android.widget.TextView;

import com.dalnoria.overlay.permission.OverlayPermissionHelper;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: resuming without the overlay permission prompts for it; with it, no prompt. */
@RunWith(RobolectricTestRunner.class)
public class CoreOverlayPromptTest extends CoreTestSupport {

    @Test
    public void promptOnlyWhilePermissionMissing() {
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(OverlayPermissionHelper.titleText,
                ((TextView) prompt.findViewById(R.id.mxx_material_dialog_title_id)).getText().toString());

        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(24, Binder.getCallingUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        start();
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }
}
