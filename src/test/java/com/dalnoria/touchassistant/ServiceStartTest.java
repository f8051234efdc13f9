/*
 * Starts CoreService with values prepared in the store and checks the ball window: its size
 * follows KEY_CIRCLE_SIZE scaled by density, its position follows POSITION_X and POSITION_Y, and
 * MainActivity is started again when marked as current. The second test stores a centre theme and
 * checks that the ball, a main item and the centre button all take its normal colour.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.dalnoria.touchassistant.dao.Theme;
import com.dalnoria.touchassistant.widget.FuncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ball window appears at the stored position, size and theme; MainActivity reopens
 * when marked. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest extends ServiceTestSupport {

    /**
     * Takes the drawable at index 1 of the state list as the normal state and reads its solid
     * colour; a background of any other shape throws ClassCastException.
     */
    private static int normalColor(Drawable background) {
        return ((GradientDrawable) ((StateListDrawable) background).getStateDrawable(1)).getColor().getDefaultColor();
    }

    @Test
    public void ballAppearsAtStoredPositionAndSizeAndMainActivityReopens() {
        ConfigStore.instance.setInt(ConfigStore.KEY_CIRCLE_SIZE, 60);
        ConfigStore.instance.setInt("POSITION_X", 300);
        ConfigStore.instance.setInt("POSITION_Y", 250);
        ConfigStore.setCurrentIsMainActivity(true);
        start();

        assertTrue(service.bubbleWindow.added);
        int size = FuncHelper.customCircleSize;
        // 60 dp scaled by density, e.g. 60 at density 1.5 gives 90 px.
        assertEquals(Math.round(60 * app.getResources().getDisplayMetrics().density), size);
        assertEquals(size + 2 * FuncHelper.smallMargin, service.bubbleWindow.layoutParams.width);
        // y is kept, x snaps to the right edge the stored x is nearer to
        assertEquals(250 - size / 2 - FuncHelper.smallMargin, service.bubbleWindow.layoutParams.y);
        // The window's left is the snapped centre minus half the ball and smallMargin, as for y
        // above.
        assertEquals(FuncHelper.screenWidth - FuncHelper.circleMargin - size / 2 - FuncHelper.smallMargin,
                service.bubbleWindow.layoutParams.x);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void ballAndItemsTakeCentreTheme() {
        ConfigStore.instance.themeDao.insertOrReplace(new Theme(ConfigStore.ID_DEFAULT_THEME_CENTER, 1025,
                0xff112233, 0xff445566, 0, 0f, 0.5f, 1025, 0xffffffff, 0xffffffff, 0f, 0.5f, 0.2f));
        start();
        assertEquals(0xff112233, normalColor(service.bubbleView.getBackground()));
        assertEquals(0xff112233, normalColor(service.panelView.mainItems[0].getBackground()));
        assertEquals(0xff112233, normalColor(service.panelView.centerButton.getBackground()));
    }
}
