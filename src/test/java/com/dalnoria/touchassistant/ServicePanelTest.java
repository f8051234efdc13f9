/*
 * Drives the ball with synthetic touches to test the radial panel: swipeUpTo sets the store,
 * starts the service, presses and holds, then moves, and each test then releases, waits or moves
 * further to check which item is pressed, what the tip text shows, which global action ran and
 * whether the panel window closed. Slot functions are saved before the service starts.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.widget.DragMenuButton;
import com.dalnoria.touchassistant.widget.FuncHelper;
import com.dalnoria.touchassistant.widget.RadialMenuView;
import com.dalnoria.touchassistant.widget.TimeView;
import com.dalnoria.touchassistant.widget.WeekDateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Touching the ball opens and expands the panel, its menu bar showing the time and date; swipe, release and long press run the
 * items, and a swipe past the radius where no item is ends the move; in main-button mode a tap runs the single-click function instead. */
@RunWith(RobolectricTestRunner.class)
public class ServicePanelTest extends ServiceTestSupport {

    /** Long-press-to-move is off here: idling runs the animations to their end, past its 500 ms. */
    private void swipeUpTo(float dy) {
        ConfigStore.instance.setBool("LONGPRESS_CHANGEPOSITION", false);
        ConfigStore.instance.setInt("SWIPESELECT_TIME", 0);
        start();
        DragMenuButton ball = service.bubbleView;
        touch(ball, MotionEvent.ACTION_DOWN, 300, 300);
        // 400 ms of idling lets the panel open and its animation finish before the finger moves.
        idle(400);
        // A negative dy moves the finger up from the press point; -100 lands on the first main
        // item in these tests.
        touch(ball, MotionEvent.ACTION_MOVE, 300, 300 + dy);
    }

    @Test
    public void swipeShowsTitleAndReleaseRunsItemThenPanelCloses() {
        // Slot 0 gets type 2, whose action is back, as the assert after release shows.
        save(0, 2);
        swipeUpTo(-100);
        RadialMenuView panel = service.panelView;
        assertTrue(service.panelWindow.added);
        assertTrue(panel.mainItems[0].isPressed());
        assertEquals(panel.mainItems[0].label, panel.tipText.getText().toString());
        ViewGroup bar = (ViewGroup) panel.tipText.getParent();
        assertTrue(bar.getChildAt(0) instanceof TimeView);
        // The time text must be two digits, a colon, two digits, a dot and two digits.
        assertTrue(((TextView) bar.getChildAt(0)).getText().toString().matches("\\d\\d:\\d\\d\\.\\d\\d"));
        assertTrue(bar.getChildAt(1) instanceof WeekDateView);
        assertTrue(((TextView) bar.getChildAt(1)).getText().toString()
                .contains(new SimpleDateFormat("yyyy.MM.dd").format(new Date())));

        // Releasing over the pressed item runs it, and idling lets the panel window be removed.
        touch(service.bubbleView, MotionEvent.ACTION_UP, 300, 200);
        idle(400);
        assertEquals(Integer.valueOf(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed().get(0));
        assertFalse(service.panelWindow.added);
    }

    @Test
    public void swipePastTheRadiusWhereNoOuterItemIsEndsTheMove() {
        // With the extra menu on, the same swipe selects the first secondary item instead of a
        // main one.
        ConfigStore.instance.setBool("EXTRA_MENU", true);
        swipeUpTo(-100);
        RadialMenuView panel = service.panelView;
        assertEquals(panel.secondaryItems[0].label, panel.tipText.getText().toString());

        // The ball is on the right edge: the outer ring lies to its left, nothing to its right.
        touch(service.bubbleView, MotionEvent.ACTION_MOVE, 300 + 2 * FuncHelper.customCircleRadius, 300);
        // Moving out on that side clears the tip text and unpresses the item rather than selecting
        // another one.
        assertEquals("", panel.tipText.getText().toString());
        assertFalse(panel.secondaryItems[0].isPressed());
    }

    @Test
    public void longPressOnMainItemRunsSecondaryFunc() {
        ConfigStore.instance.setBool("SECONDARY_FUNC", true);
        // Slot 0 gets back (type 2) and slot 12 gets type 4; after a long press recents is
        // expected, so the function in slot 12 is the one that runs.
        save(0, 2);
        save(12, 4);
        swipeUpTo(-100);
        // 700 ms more holding on the item turns the following release into a long press.
        idle(700);
        touch(service.bubbleView, MotionEvent.ACTION_UP, 300, 200);
        idle(400);
        assertEquals(Integer.valueOf(AccessibilityService.GLOBAL_ACTION_RECENTS),
                shadowOf(service).getGlobalActionsPerformed().get(0));
    }

    @Test
    public void menuBarHideAndSettingsButtons() {
        // A zero-length swipe opens the panel without selecting an item, and the release at the
        // press point leaves its menu bar buttons to be clicked.
        swipeUpTo(0);
        touch(service.bubbleView, MotionEvent.ACTION_UP, 300, 300);
        service.panelView.findViewById(R.id.panel_extra_settings).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The hide button ends like the hide function: ball window removed and notification 1024
        // posted.
        service.panelView.findViewById(R.id.panel_extra_hide).performClick();
        idle(400);
        assertFalse(service.bubbleWindow.added);
        assertTrue(notification(1024) != null);
    }

    @Test
    public void tapRunsSingleClickFunc() {
        ConfigStore.instance.setBool("MAIN_BUTTON", true);
        // In main-button mode slot 10000 holds the single-click function; type 4 gives recents.
        save(10000, 4);
        start();
        touch(service.bubbleView, MotionEvent.ACTION_DOWN, 300, 300);
        // Down and up with no idling in between is a tap, not a long press, so no panel opens.
        touch(service.bubbleView, MotionEvent.ACTION_UP, 300, 300);
        idle(10);
        assertEquals(Integer.valueOf(AccessibilityService.GLOBAL_ACTION_RECENTS),
                shadowOf(service).getGlobalActionsPerformed().get(0));
        assertFalse(service.panelWindow.added);
    }
}
