/*
 * Robolectric tests of the shared widgets as they appear on the settings screen: the hint seek
 * bar's popup, the TabLayout bound to the function picker's ViewPager, and the SmoothSwitch thumb
 * animation. setUp resets the config store and then builds MainActivity, so each test starts from
 * default settings.
 */
package com.dalnoria.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoria.touchassistant.MainActivity;
import com.dalnoria.touchassistant.pro.ProTestSupport;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shared widgets on the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ProWidgetsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // This must come before the activity is built, because the screen reads its stored
        // settings during setup.
        ProTestSupport.freshStore();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void seekBarShowsItsFormattedHintWhileDragging() {
        HintSeekBar size = main.findViewById(R.id.settings_seekbar_customsize);
        // A press at a quarter of the bar's width gives progress 10, and the popup shows "40". The
        // hint therefore shows the formatted value, not the raw progress.
        ProTestSupport.press(size, 0.25f);
        assertEquals(10, size.getProgress());
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        assertEquals("40", ((TextView) hint.getContentView()).getText().toString());

        ProTestSupport.release(size, 0.25f);
        // Releasing the touch must dismiss the same popup that the press opened.
        assertFalse(hint.isShowing());
    }

    @Test
    public void tabsFollowThePager() {
        main.findViewById(R.id.main_func_layout_2).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TabLayout tabs = picker.findViewById(R.id.dialog_select_func_tablayout);
        ViewPager pager = picker.findViewById(R.id.dialog_select_func_viewpager);
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(tabs.getChildAt(i) instanceof TabLabelView);
            assertEquals(pager.getAdapter().getPageTitle(i), ((TextView) tabs.getChildAt(i)).getText());
        }

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // After a tab click, currentPosition must follow the pager's item, and only the clicked
        // tab is marked selected.
        assertEquals(2, tabs.currentPosition);
        assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());

        tabs.getChildAt(0).performClick();
        // Draining the main looper lets the click's page change settle, so the fake drag starts
        // from page 0.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(pager.beginFakeDrag());
        // Dragging left by half the pager width scrolls halfway toward page 1. The tabs should
        // report position 0 with an offset near 0.5, and the 0.3 to 0.7 window allows for
        // rounding.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertEquals(0, tabs.scrollPosition);
        assertTrue(tabs.scrollOffset > 0.3f && tabs.scrollOffset < 0.7f);
        pager.endFakeDrag();
    }

    @Test
    public void settingsSwitchSlidesItsThumb() {
        SmoothSwitch vibrate = main.findViewById(R.id.settings_switch_vibrate);
        boolean wasOn = vibrate.isChecked();
        vibrate.performClick();
        assertEquals(!wasOn, vibrate.isChecked());
        Animation slide = vibrate.getAnimation();
        assertTrue(slide instanceof ThumbSlideAnimation);
        // Robolectric plays no animation frames, so the test drives the transformation by hand
        // from a start time of 0.
        slide.setStartTime(0);
        slide.getTransformation(slide.getDuration() / 2, new Transformation());
        // At half the duration the thumb sits at 0.5. At the end it reaches 1 when the switch
        // turned on and 0 when it turned off.
        assertEquals(0.5f, vibrate.thumbPosition, 0.01f);
        slide.getTransformation(slide.getDuration(), new Transformation());
        assertEquals(wasOn ? 0f : 1f, vibrate.thumbPosition, 0.001f);
    }
}
