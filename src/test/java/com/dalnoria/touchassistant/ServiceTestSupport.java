/*
 * Base class for the service tests: before each test it clears and re-creates the static
 * ConfigStore, and start then creates CoreService and idles the looper so its start-up work runs.
 * The helpers advance the main looper's clock, save slot functions, send synthetic touches, take
 * the next started activity and find an active notification by id.
 */
package com.dalnoria.touchassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import com.dalnoria.touchassistant.dao.Func;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** Shared set-up of the service tests: a fresh Config.db (ConfigStore.instance is static), then CoreService. */
abstract class ServiceTestSupport {

    Application app;
    ServiceController<CoreService> controller;
    CoreService service;

    @Before
    public void freshStore() {
        app = RuntimeEnvironment.getApplication();
        ConfigStore.instance = null;
        ConfigStore.init(app);
    }

    CoreService start() {
        // Activities queued before this start are dropped, so nextStarted sees only those the
        // service starts.
        shadowOf(app).clearNextStartedActivities();
        // Only create is called; the service is neither started nor bound.
        controller = Robolectric.buildService(CoreService.class).create();
        service = controller.get();
        idle(10);
        return service;
    }

    static void idle(long ms) {
        // Runs the main-looper tasks that fall due within ms, so delayed callbacks such as
        // long-press timers and animations fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void save(int index, int type) {
        // Only the index and type are set; the remaining fields of the Func stay null.
        ConfigStore.saveFunc(ConfigStore.instance, index, new Func(index, type, null, null, null, null, null));
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns the first active notification with this id, or null when none has it.
     */
    Notification notification(int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (n.getId() == id) {
                return n.getNotification();
            }
        }
        return null;
    }
}
