package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.dalnoria.touchassistant.pro.ProTestSupport;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.pro.ThemeActivity;
import com.dalnoria.touchassistant.pro.TouchAssistantApplication;
import com.dalnoria.touchassistant.util.AdUtils;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

/** Ad mode shows the time row and banner; the time gate keeps pro entries closed once out, whatever the
 * language is switched to after the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CoreAdModeTest extends CoreTestSupport {

    @Test
    public void timeRowBannerGateAndBack() {
        assertTrue(TouchAssistantApplication.isLicensed());
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.settings_active_layout).getVisibility());
        ViewGroup banner = a.findViewById(R.id.ad_banner_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof BannerView);

        // No ad has ever been shown, so no time is left: the pro entries stay closed and say why.
        a.onClickTheme(null);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.toast_usage_time_out), ShadowToast.getTextOfLatestToast());

        // The test's own call stands in for a banner exposure: 8 hours, shown at once.
        AdUtils.recordAdEvent(8, a);
        long end = AdUtils.getRemainingTime(a);
        TextView time = a.findViewById(R.id.settings_active_time);
        assertEquals(AdUtils.formatTime(end), time.getText().toString());
        a.findViewById(R.id.settings_active_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AdUtils.getRemainingHours(a) >= 7);
        a.onClickTheme(null);
        assertEquals(ThemeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The stand-in never has an interstitial, so Back just leaves.
        a.onBackPressed();
        assertTrue(a.shouldFinish);
        assertFalse(a.adLoaded);
        assertTrue(a.isFinishing());
    }

    @Test
    public void languageSwitchAfterStartKeepsTheTimeGate() {
        MainActivity a = start();
        Locale.setDefault(Locale.US);
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(R.string.settings_title_theme),
                View.FIND_VIEWS_WITH_TEXT);
        ProTestSupport.tap(found.get(0), 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.toast_usage_time_out), ShadowToast.getTextOfLatestToast());
    }
}
