package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnoria.touchassistant.widget.FuncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the ball window appears at the stored position and size; MainActivity reopens when marked. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest extends ServiceTestSupport {

    @Test
    public void ballAppearsAtStoredPositionAndSizeAndMainActivityReopens() {
        ConfigStore.instance.setInt(ConfigStore.KEY_CIRCLE_SIZE, 60);
        ConfigStore.instance.setInt("POSITION_X", 300);
        ConfigStore.instance.setInt("POSITION_Y", 250);
        ConfigStore.setCurrentIsMainActivity(true);
        start();

        assertTrue(service.bubbleWindow.added);
        int size = FuncHelper.customCircleSize;
        assertEquals(Math.round(60 * app.getResources().getDisplayMetrics().density), size);
        assertEquals(size + 2 * FuncHelper.smallMargin, service.bubbleWindow.layoutParams.width);
        // y is kept, x snaps to the right edge the stored x is nearer to
        assertEquals(250 - size / 2 - FuncHelper.smallMargin, service.bubbleWindow.layoutParams.y);
        assertEquals(FuncHelper.screenWidth - FuncHelper.circleMargin - size / 2 - FuncHelper.smallMargin,
                service.bubbleWindow.layoutParams.x);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
