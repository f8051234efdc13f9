/*
 * Robolectric test run in the zh-rCN locale. It checks that the Chinese-only keep-running zone is
 * shown and that tapping the guide opens a dialog. Confirming the dialog must hide the guide both
 * at once and in any activity started later.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** In the Chinese locale the keep-running guide opens its dialog; its confirm hides it for good. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CoreKeepRunningTest extends CoreTestSupport {

    @Test
    public void confirmHidesGuideForGood() {
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.zone_guide_keeprunning_only_cn).getVisibility());
        View guide = a.findViewById(R.id.zone_guide_keeprunning);
        assertEquals(View.VISIBLE, guide.getVisibility());

        guide.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        press(dialog, true);
        // The same activity hides the guide in place, with no restart.
        assertEquals(View.GONE, guide.getVisibility());

        // A fresh activity reads stored state, so the hidden guide proves the confirm was
        // persisted.
        assertEquals(View.GONE, start().findViewById(R.id.zone_guide_keeprunning).getVisibility());
    }
}
