/*
 * Robolectric test of the settings screen: it starts MainActivity through CoreTestSupport, clicks
 * each listed switch once, then checks the count of reload broadcasts, the flags a fresh
 * AppSettings reads back and which rows are shown. A second round of clicks on three of the
 * switches turns them back and checks that the rows they govern appear or hide again.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nine switches store their flag, show or hide the rows they govern and reload the service. */
@RunWith(RobolectricTestRunner.class)
public class CoreSwitchesTest extends CoreTestSupport {

    /**
     * Each id is clicked exactly once by the loop below, so the expected flag values are what a
     * single click on each leaves in the store.
     */
    private static final int[] SWITCHES = { R.id.settings_switch_showmenutitle, R.id.settings_switch_showmenubar,
            R.id.settings_switch_extramenu, R.id.settings_switch_secondaryfunc, R.id.settings_switch_changeposition,
            R.id.settings_switch_swipeextra, R.id.settings_switch_vibrate,
            R.id.settings_switch_showhalfwhenfullscreen, R.id.settings_switch_mainbutton };

    private static int shown(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void everySwitchIsStoredAndGovernsItsRows() {
        MainActivity a = start();
        // Reload broadcasts sent while the activity started are counted first, so only the clicks
        // are measured: nine clicks must add exactly nine.
        int before = reloads();
        for (int id : SWITCHES) {
            a.findViewById(id).performClick();
        }
        assertEquals(before + SWITCHES.length, reloads());

        // A new AppSettings built from the application is read, so these checks rest on what was
        // persisted rather than on the activity's own fields.
        AppSettings s = new AppSettings(app);
        assertFalse(s.showMenuTitle);
        assertFalse(s.showMenuBar);
        assertTrue(s.extraEnabled);
        assertTrue(s.secondaryFunc);
        assertFalse(s.changePosition);
        assertFalse(s.swipeExtra);
        assertFalse(s.vibrate);
        assertTrue(s.halfScreen);
        assertTrue(s.tapOpensSettings);

        assertEquals(View.GONE, shown(a, R.id.settings_switch_showmenutitle));
        assertEquals(View.VISIBLE, shown(a, R.id.main_func_layout_5));
        assertEquals(View.VISIBLE, shown(a, R.id.main_func_layout_11));
        assertEquals(View.VISIBLE, shown(a, R.id.main_func_layout_secondary_func));
        assertEquals(View.VISIBLE, shown(a, R.id.main_func_layout_mainbutton_singleclick));

        // Clicking these three switches a second time turns them back, so the title switch row
        // shows again and the rows governed by the extra menu and main button hide.
        a.findViewById(R.id.settings_switch_showmenubar).performClick();
        a.findViewById(R.id.settings_switch_extramenu).performClick();
        a.findViewById(R.id.settings_switch_mainbutton).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.settings_switch_showmenutitle));
        assertEquals(View.GONE, shown(a, R.id.main_func_layout_8));
        assertEquals(View.GONE, shown(a, R.id.main_func_layout_mainbutton_singleclick));
    }
}
