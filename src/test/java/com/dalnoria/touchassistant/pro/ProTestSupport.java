/*
 * Gathers steps the pro tests share: resetting the static config store, counting reload-config
 * broadcasts and opening a pro screen from the main screen. It also feeds synthetic touches to
 * seek bars and views while advancing the main looper by hand. Touch events carry the current
 * uptime and go straight to the view or its root, so a drag begun by press stays open until
 * release is called.
 */
package com.dalnoria.touchassistant.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.dalnoria.touchassistant.ConfigStore;
import com.dalnoria.touchassistant.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Shared steps of the pro tests. */
public final class ProTestSupport {
    private ProTestSupport() {
    }

    /** ConfigStore.instance is static and outlives a test. */
    public static void freshStore() {
        // Clearing the field first makes init build a new store for the current application
        // instead of keeping the one from an earlier test.
        ConfigStore.instance = null;
        ConfigStore.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Counts all reload broadcasts sent so far in the test; callers read it before acting and
     * compare afterwards.
     */
    public static int reloads() {
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.dalnoria.touchassistant.ACTION_RELOADCONFIG".equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    /** Opens a pro screen from the main screen. */
    public static <T extends Activity> T openFromMain(Class<T> screen, boolean theme) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // true follows the theme button, false the hide-in-apps button; the intent that click
        // started is then used to build and set up the given screen class.
        if (theme) {
            main.onClickTheme(null);
        } else {
            main.onClickHideInApps(null);
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * Maps a fraction of the track to x inside the paddings. For example, a 200 px bar with 10 px
     * paddings gives 10 + 0.4 × 180 = 82 for 0.4.
     */
    private static float x(SeekBar bar, float fraction) {
        return bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
    }

    /** Presses the bar at its start and drags it to fraction of its track; the finger stays down. */
    public static void press(SeekBar bar, float fraction) {
        // The down lands at the track's left end and the move carries the thumb to the fraction,
        // so the progress follows the move while no up has been sent.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x(bar, 0), bar.getHeight() / 2f));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x(bar, fraction), bar.getHeight() / 2f));
    }

    public static void release(SeekBar bar, float fraction) {
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x(bar, fraction), bar.getHeight() / 2f));
    }

    /** Scrolls v into sight, then a finger on its middle, as its window gets it: down, held for holdMs, up. */
    public static void tap(View v, long holdMs) {
        // Scrolling first makes the window coordinates read below point at the view's visible
        // middle; idling lets the scroll settle before they are read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // Advancing the looper by holdMs between down and up lets a long press fire when holdMs is
        // long enough; the 200 ms after the up lets callbacks posted on release run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public static void idle() throws InterruptedException {
        // The real sleep gives background work time to finish; the looper time then delivers what
        // it posted to the main thread.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
