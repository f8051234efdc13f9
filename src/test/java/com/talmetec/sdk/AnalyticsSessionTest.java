/*
 * Tests the analytics SDK's session handling through a real activity's pause and resume. The
 * session start time is read from the SDK's preferences after its task thread is drained. A quick
 * resume keeps the session, while with the timeout forced to zero a resume starts a new one. The
 * file also checks page and value records in the flushed report.
 */
package com.talmetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalnoria.myappsupercontrol.SuperControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSessionTest {

    /**
     * Reads 0 when no session start has been stored.
     */
    private static long sessionStart() {
        Context app = RuntimeEnvironment.getApplication();
        // waits for the resume/pause tasks queued on the SDK thread
        TaskExecutor.shutdown();
        return PreferenceHelper.getPreferences(app).getLong("session_start", 0L);
    }

    @Test
    public void quickResumeContinuesSessionAndLateResumeStartsNewOne() throws Exception {
        ActivityController<SuperControlActivity> controller =
                Robolectric.buildActivity(SuperControlActivity.class).setup();
        long first = sessionStart();
        assertTrue(first > 0);

        // Draining right after pause makes the pause task finish before resume queues its own.
        controller.pause();
        sessionStart();
        controller.resume();
        assertEquals(first, sessionStart());

        long timeout = SdkConfig.sessionTimeoutMs;
        // A zero timeout makes any gap between pause and resume count as expired, and the 5 ms
        // sleep keeps the new start time from equalling the first. The finally block restores the
        // static value so later tests see the normal timeout.
        SdkConfig.sessionTimeoutMs = 0L;
        try {
            controller.pause();
            sessionStart();
            Thread.sleep(5);
            controller.resume();
            assertNotEquals(first, sessionStart());
        } finally {
            SdkConfig.sessionTimeoutMs = timeout;
        }

        controller.pause();
        Context app = RuntimeEnvironment.getApplication();
        AnalyticsAgent.flush(app);
        String kept = AnalyticsEventTest.readReport(app);
        // A PAGE record with the activity's class name between tabs shows the paused screen was
        // logged.
        assertTrue(kept, kept.contains("PAGE\t" + SuperControlActivity.class.getName() + "\t"));
    }

    @Test
    public void onEventValueKeepsItsRecordAndDropsOverlongIds() throws Exception {
        StringBuilder overlong = new StringBuilder();
        // 129 characters is the id length this test expects the SDK to reject, so that event must
        // leave no trace in the report.
        for (int i = 0; i < 129; i++) {
            overlong.append('x');
        }
        Context app = RuntimeEnvironment.getApplication();
        AnalyticsAgent.onEventValue(app, "VOLUME_UP");
        AnalyticsAgent.onEventValue(app, overlong.toString());
        AnalyticsAgent.flush(app);

        String kept = AnalyticsEventTest.readReport(app);
        // The accepted value event is written as its id, then a map holding the id with an empty
        // value, then -1 and 1, all tab-separated.
        assertTrue(kept, kept.contains("VALUE\tVOLUME_UP\t{VOLUME_UP=}\t-1\t1\t"));
        assertFalse(kept, kept.contains(overlong.toString()));
    }
}
