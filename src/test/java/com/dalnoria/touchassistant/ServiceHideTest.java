/*
 * Checks both ways of hiding the ball: a window-state event from a package in KEY_HIDE_APP_LIST,
 * and function type 23. Each time the ball window is removed and an ongoing notification is posted
 * whose content intent re-adds the ball and clears the notification, which tapNotification
 * verifies.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.view.accessibility.AccessibilityEvent;

import com.dalnoria.touchassistant.widget.FuncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a listed app, or by "hide to notification", the ball hides behind an ongoing notification. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHideTest extends ServiceTestSupport {

    private void tapNotification() throws Exception {
        Notification n = notification(1024);
        assertNotNull(n);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Sending the content intent is what a tap on the notification does.
        n.contentIntent.send();
        idle(10);
        assertTrue(service.bubbleWindow.added);
        assertNull(notification(1024));
    }

    @Test
    public void listedAppAndHideFunctionHideBallUntilNotificationTap() throws Exception {
        // The hide list is one string of package names joined by '#'; the event below uses its
        // second entry.
        ConfigStore.instance.setString("KEY_HIDE_APP_LIST", "com.example.game#com.example.video");
        start();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.video");
        service.onAccessibilityEvent(event);
        assertFalse(service.bubbleWindow.added);
        tapNotification();

        FuncHelper.performFunc(FuncHelper.createFunc(23), service);
        assertFalse(service.bubbleWindow.added);
        tapNotification();
    }
}
