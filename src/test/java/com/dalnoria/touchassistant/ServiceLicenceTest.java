/*
 * Checks that the licence refusal broadcast sent through LicenceErrorReceiver makes CoreService
 * remove both the ball and the panel window and then stop itself.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalnoria.license.LicenceErrorReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the licence refusal broadcast the service takes its windows down and stops. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLicenceTest extends ServiceTestSupport {

    @Test
    public void refusalTakesWindowsDownAndStops() {
        start();
        // The panel is shown first so the test proves it is taken down as well, not merely never
        // added.
        service.panelWindow.show();
        LicenceErrorReceiver.sendDontAllowBroadcast(app);
        idle(10);
        assertFalse(service.bubbleWindow.added);
        assertFalse(service.panelWindow.added);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
