package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.dalnoria.touchassistant.widget.FuncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The layout listener reports the screen rect; full screen half-hides the ball when set. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreenRectTest extends ServiceTestSupport {

    @Test
    public void fullScreenHalfHidesBallWhenSettingOn() {
        ConfigStore.instance.setBool("SHOW_HALF_WHEN_FULLSCREEN", true);
        start();
        // the listener's window has no status bar above it here: full screen
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, FuncHelper.screenWidth);
        assertTrue(service.bubbleView.isHidden);
        int hidden = Math.round(FuncHelper.customCircleSize * 0.72f);
        assertEquals(FuncHelper.screenWidth - FuncHelper.circleMargin + hidden, service.bubbleView.position.x);

        service.onScreenRectChanged(new Rect(0, 24, 300, 400));
        assertFalse(service.bubbleView.isHidden);
        assertEquals(300, FuncHelper.screenWidth);
        assertEquals(300 - FuncHelper.circleMargin, service.bubbleView.position.x);
    }
}
