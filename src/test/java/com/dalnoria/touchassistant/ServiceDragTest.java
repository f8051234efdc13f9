/*
 * Checks dragging the ball: after a long press the ball follows a move, and on release its centre
 * snaps to the left edge, is stored as POSITION_X and POSITION_Y, and is placed the same way after
 * the service starts again.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.dalnoria.touchassistant.widget.FuncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Long press and drag moves the ball; it snaps to the nearer edge, is stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDragTest extends ServiceTestSupport {

    @Test
    public void longPressDragSnapsToEdgeAndStoresPosition() {
        ConfigStore.instance.setInt("POSITION_Y", 250);
        start();
        touch(service.bubbleView, MotionEvent.ACTION_DOWN, 300, 300);
        // 600 ms of idling lets the long press fire before the move arrives.
        idle(600);
        touch(service.bubbleView, MotionEvent.ACTION_MOVE, 50, 360);
        touch(service.bubbleView, MotionEvent.ACTION_UP, 50, 360);
        idle(10);

        // The window wraps the ball, so its x and y are the stored centre minus half the ball size
        // and smallMargin.
        int corner = FuncHelper.customCircleSize / 2 + FuncHelper.smallMargin;
        assertEquals(FuncHelper.circleMargin, ConfigStore.instance.getInt("POSITION_X", -1));
        // Stored y moves from 250 to 310, the 60 px the finger travelled down from 300 to 360.
        assertEquals(310, ConfigStore.instance.getInt("POSITION_Y", -1));
        assertEquals(FuncHelper.circleMargin - corner, service.bubbleWindow.layoutParams.x);
        assertEquals(310 - corner, service.bubbleWindow.layoutParams.y);

        controller.destroy();
        start();
        assertEquals(FuncHelper.circleMargin - corner, service.bubbleWindow.layoutParams.x);
        assertEquals(310 - corner, service.bubbleWindow.layoutParams.y);
    }
}
