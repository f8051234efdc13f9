/*
 * Runs the application's start-up licence check again and again on one application object. After
 * each run it reads what was broadcast, which screen was started and whether the process was
 * killed. Without a store package, the check refuses with the no-service message. With one, the
 * checker's refusal arrives through onDontAllow, with kind and code extras on the error screen's
 * intent. After onAllow, the check is skipped while the stored day under FADE_TIME_TIME is less
 * than seven days back.
 */
package com.dalnoria.touchassistant.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.dalnoria.license.LicenceErrorActivity;
import com.dalnoria.license.LicenceErrorReceiver;
import com.dalnoria.touchassistant.ConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The licence check at start refuses, shows the error, tells the service and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class ProLicenceTest {
    private TouchAssistantApplication app;

    @Before
    public void setUp() {
        app = (TouchAssistantApplication) RuntimeEnvironment.getApplication();
        ProTestSupport.freshStore();
    }

    @After
    public void tearDown() {
        // The store outlives the test; an allowed day must not reach the next test's start.
        ConfigStore.instance = null;
    }

    /** Runs the start's check again with nothing recorded from the first run. */
    private List<Intent> check() {
        // Without these clears, the refusals, started screens and kill left by an earlier call in
        // the same test would be counted again.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearBroadcastIntents();
        ShadowProcess.clearKilledProcesses();
        app.onCreate();
        List<Intent> refusals = new ArrayList<>();
        // Only ACTION_DONT_ALLOW broadcasts count as refusals, and each must be addressed to the
        // app's own package.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (LicenceErrorReceiver.ACTION_DONT_ALLOW.equals(i.getAction())) {
                assertEquals(app.getPackageName(), i.getPackage());
                refusals.add(i);
            }
        }
        return refusals;
    }

    /**
     * The process must still be alive after 5.9 s of main-looper time and killed by 6.1 s, which
     * pins the delayed kill to about six seconds.
     */
    private void assertEndsAfterSixSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void withoutTheStoreServiceItShowsTheErrorOnceAndEndsTheApp() {
        assertEquals(1, check().size());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(LicenceErrorActivity.class.getName(), screen.getComponent().getClassName());
        assertTrue((screen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A second poll returning null shows the error screen was started only once.
        assertNull(shadowOf(app).getNextStartedActivity());

        LicenceErrorActivity error = Robolectric.buildActivity(LicenceErrorActivity.class, screen).setup().get();
        assertEquals(app.getString(R.string.licence_error_no_service),
                ((TextView) error.findViewById(R.id.licence_error_message)).getText().toString());
        assertEndsAfterSixSeconds();
    }

    @Test
    public void withTheStoreServiceTheCheckerRefusesThroughOnDontAllow() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);

        assertEquals(1, check().size());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(LicenceErrorActivity.class.getName(), screen.getComponent().getClassName());
        // The code extra carries the value the checker passed to dontAllow, so the refusal
        // travelled from the checker through onDontAllow to the screen.
        assertEquals(2, screen.getIntExtra("kind", 0));
        assertEquals(0x123, screen.getIntExtra("code", 0));
        assertEndsAfterSixSeconds();
    }

    @Test
    public void anAllowSkipsTheCheckForSevenDays() {
        // After onAllow, the next start sends no refusal and opens no error screen.
        app.onAllow();
        assertTrue(check().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        // For example, on day 100, storing 94 still skips the check, while storing 93 runs it
        // again and yields one refusal.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        ConfigStore.instance.setInt("FADE_TIME_TIME", today - 6);
        assertTrue(check().isEmpty());
        ConfigStore.instance.setInt("FADE_TIME_TIME", today - 7);
        assertEquals(1, check().size());
    }
}
