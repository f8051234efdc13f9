/*
 * Checks that the pro screens swap the action bar's built-in title for a custom bar with a label
 * and a home arrow, and that the arrow finishes the screen. The theme and hide-in-apps screens are
 * reached as a user reaches them, through the main screen's buttons. The super menu screen must
 * first resolve through the package manager, which shows it is declared, and is then built
 * directly from an explicit intent.
 */
package com.dalnoria.touchassistant.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The back bar of the pro screens, and the super menu screen. */
@RunWith(RobolectricTestRunner.class)
public class ProBackBarTest {

    @Before
    public void setUp() {
        ProTestSupport.freshStore();
    }

    /**
     * Fails unless the built-in title display option is off, the custom bar's title text equals
     * the string resource label, and a click on the custom home view leaves the activity
     * finishing.
     */
    private static void assertBackBar(Activity a, int label) {
        ActionBar bar = a.getActionBar();
        View custom = bar.getCustomView();
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertEquals(a.getString(label), ((TextView) custom.findViewById(R.id.actionbar_title)).getText().toString());
        custom.findViewById(R.id.actionbar_home).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void titleIsTheLabelAndTheArrowGoesBack() {
        assertBackBar(ProTestSupport.openFromMain(ThemeActivity.class, true), R.string.activity_title_theme);
        assertBackBar(ProTestSupport.openFromMain(HideInAppsActivity.class, false), R.string.activity_title_hideinapps);
    }

    @Test
    public void superMenuIsDeclaredAndOpensWithItsBackBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperMenuActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        assertBackBar(Robolectric.buildActivity(SuperMenuActivity.class, intent).setup().get(),
                R.string.activity_title_supermenu);
    }
}
