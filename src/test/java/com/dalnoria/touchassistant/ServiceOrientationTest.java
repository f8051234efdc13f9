/*
 * Runs function type 15, which adds a choice window through the window manager, clicks its
 * landscape option and checks that the ball window's layout params take landscape orientation and
 * that the choice window is then gone.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.widget.FuncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The force-orientation panel sets the orientation of the ball's window and closes. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrientationTest extends ServiceTestSupport {

    /**
     * Searches the root of every window the shadow window manager holds, so the option is found in
     * whichever window it was added to; null means no window has it, which the last assert uses to
     * show the panel closed.
     */
    private View findChoice(int id) {
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void pickedOrientationGoesToBallWindow() {
        start();
        FuncHelper.performFunc(FuncHelper.createFunc(15), service);
        View landscape = findChoice(R.id.force_orientation_landscape);
        assertNotNull(landscape);
        landscape.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, service.bubbleWindow.layoutParams.screenOrientation);
        assertEquals(null, findChoice(R.id.force_orientation_landscape));
    }
}
