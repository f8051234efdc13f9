/*
 * Checks that a tap on the main screen's keep-running zone, once the analytics agent flushes, ends
 * up in the report file kept in the app's files directory.
 */
package com.talmetec.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dalnoria.touchassistant.MainActivity;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventTest {

    /**
     * The \A delimiter makes Scanner return the whole UTF-8 file as one token; a missing file or
     * an empty one makes this throw. AnalyticsSessionTest uses it too.
     */
    static String readReport(Context context) throws Exception {
        InputStream in = context.openFileInput(AnalyticsState.REPORT_FILE);
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
    }

    @Test
    public void tappedEventIsKeptInTheReportFileAfterFlush() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.zone_guide_keeprunning).performClick();
        AnalyticsAgent.flush(activity);

        // a new start reads the same file from the app's files dir
        String kept = readReport(activity.getApplicationContext());
        // Records are tab-separated, so the tap must appear as an ALIEN record followed by
        // KEEPRUNNING.
        assertTrue(kept, kept.contains("ALIEN\tKEEPRUNNING"));
    }
}
