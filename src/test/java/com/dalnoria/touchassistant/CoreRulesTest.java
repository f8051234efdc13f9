/*
 * Robolectric tests of ConfigStore and ad-mode rules. Repeated sets keep one value per key, and
 * those values survive re-initialising the store. Outside ad mode the theme entry opens freely. On
 * a wide screen, Back finishes without waiting for an interstitial.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.pro.ThemeActivity;
import com.dalnoria.touchassistant.util.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules of the store and of the ad-mode time. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends CoreTestSupport {

    @Test
    public void oneRowPerKeyAndScreenChangesSurviveReopeningConfigDb() {
        ConfigStore.instance.setInt("K", 1);
        ConfigStore.instance.setInt("K", 2);
        ConfigStore.instance.setString("S", "a");
        ConfigStore.instance.setString("S", "b");
        MainActivity a = start();
        a.findViewById(R.id.settings_switch_vibrate).performClick();

        // Dropping the singleton and calling init again makes the asserted values come from
        // storage, not from the old instance in memory.
        ConfigStore.instance = null;
        ConfigStore.init(app);
        assertEquals(2, ConfigStore.instance.getInt("K", 0));
        assertEquals("b", ConfigStore.instance.getString("S", null));
        // One click on the vibrate switch must leave vibrate off in the reopened store.
        assertFalse(new AppSettings(app).vibrate);
    }

    @Test
    public void outOfAdModeTheTimeGateIsOpen() {
        MainActivity a = start();
        // Zero hours remain, but this is not the free version, so the time gate must not block the
        // theme screen.
        assertEquals(0, AdUtils.getRemainingHours(a));
        assertFalse(AdUtils.isFreeVersion(a));
        a.onClickTheme(null);
        assertEquals(ThemeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh-rCN-w800dp")
    public void wideBannerBackLeavesWithoutAskingForTheInterstitial() {
        MainActivity a = start();
        // In an 800dp-wide configuration the banner height plus 16 exceeds 72. With that, Back
        // must finish the activity without setting shouldFinish.
        assertTrue(AdUtils.getBannerHeight(a) + 16 > 72);
        a.onBackPressed();
        assertFalse(a.shouldFinish);
        assertTrue(a.isFinishing());
    }
}
