/*
 * Exercises ScreenshotActivity's two paths. A capture broadcasts the hide action, then after a
 * delay requests the screen-capture permission with request code 101. The tests answer with a
 * refusal, a blank frame posted with storage unmounted, or a direct onCaptureResult call. They
 * then check the toast, the show broadcast, the notification that opens the saved PNG and, in
 * diagnosis mode, the report copied to the clipboard. The root path starts through
 * ScreenshotActivity.start and relies on the fake su script from MiniCleanRamTest.
 */
package com.dalnoria.myappscreenshot;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;

import com.dalnoria.myappcleanram.MiniCleanRamTest;
import com.dalnoria.touchassistant.pro.R;

import eu.chainfire.libsuperuser.u7441u621cu7e50u7eeeu3126u57cc;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screenshot through screen capture (function 9) and through root (function 20). Robolectric
 * has no MediaProjection (no projection token, so no virtual display) and no Image.getPlanes: the frame is drawn
 * into the handler's ImageReader surface directly, and the PNG hand-on is driven from the handler's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniScreenshotTest {
    /**
     * Actions that hide and show the ball around a capture; sent searches every broadcast the
     * application has sent for one of them.
     */
    private static final String HIDE = "com.dalnoria.touchassistant.ACTION_SCREENSHOT_HIDE";
    private static final String SHOW = "com.dalnoria.touchassistant.ACTION_SCREENSHOT_SHOW";
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ShadowActivity.IntentForResult request;

    @After
    public void restoreShell() {
        // The root tests point the shared shell path elsewhere; putting back "su" keeps later
        // tests on the default.
        u7441u621cu7e50u7eeeu3126u57cc.shell = "su";
    }

    private boolean sent(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private ShadowNotificationManager notes() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the activity as function 9 does; returns it once it has asked for the capture permission. */
    private ActivityController<ScreenshotActivity> capture(boolean diagnosis) {
        Intent intent = new Intent(app, ScreenshotActivity.class).putExtra("EXTRA_DIAGNOSIS", diagnosis);
        ActivityController<ScreenshotActivity> controller =
                Robolectric.buildActivity(ScreenshotActivity.class, intent).setup();
        assertTrue(sent(HIDE));
        // Idling 260 ms lets the delayed permission request run after the hide broadcast. The loop
        // then skips earlier started activities until request code 101 appears, and by then the
        // show broadcast must not have gone out.
        idle(260);
        do { // passes by what the app's start (its licence check) opened
            request = shadowOf(controller.get()).getNextStartedActivityForResult();
        } while (request.requestCode != 101);
        assertFalse(sent(SHOW));
        return controller;
    }

    @Test
    public void asksForCaptureBehindTheHiddenBallAndRefusalToastsError4() {
        ScreenshotActivity activity = capture(false).get();

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.zone_screenshot_error_4)));
        assertTrue(sent(SHOW));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstFrameWithoutStorageToastsError1() {
        ScreenshotActivity activity = capture(false).get();
        // With storage unmounted, the frame has nowhere to be saved, so the first frame must end
        // in error 1.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        // Posting one empty canvas onto the ImageReader surface makes the image-available callback
        // fire as a real projection would; idling 10 ms lets the handler run it.
        Surface surface = activity.captureHelper.imageReader.getSurface();
        Canvas canvas = surface.lockCanvas(null);
        surface.unlockCanvasAndPost(canvas);
        idle(10);

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.zone_screenshot_error_1)));
        assertTrue(sent(SHOW));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedImageIsToastedAndItsNotificationOpensIt() throws Exception {
        ScreenshotActivity activity = capture(false).get();
        // createPath must return a .png path inside the Pictures directory; the empty file is
        // created there before onCaptureResult is told the save succeeded.
        String path = ScreenshotActivity.createPath();
        assertTrue(path.contains("/" + Environment.DIRECTORY_PICTURES + "/") && path.endsWith(".png"));
        new FileOutputStream(path).close();

        activity.onCaptureResult(true, path, 0);

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.zone_screenshot_success)));
        assertTrue(sent(SHOW) && sent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
        // The notification is looked up with the image path as tag and 0x2800 as id, and its
        // content intent must view that same file.
        Intent open = shadowOf(notes().getNotification(path, 0x2800).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(new File(path)), open.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void diagnosisModeHandsTheTimingsAndDeviceInfoToTheUser() {
        ActivityController<ScreenshotActivity> controller = capture(true);
        shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The activity is torn down before the clipboard and the toast are checked, so the report
        // read is the one in place after destroy.
        controller.pause().stop().destroy();

        String report = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(report, report.startsWith("Screenshot: begin") && report.contains("result -> false")
                && report.contains("device info -> ") && report.contains("Screenshot: end, "));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.toast_screenshot_diagnosis_over)));
    }

    private void rootShot() throws InterruptedException {
        ScreenshotActivity.start(app);
        assertTrue(sent(HIDE));
        idle(260);
        // The root capture finishes asynchronously, so the loop sleeps and idles in 10 ms steps,
        // at most 300 rounds, until the show broadcast appears.
        for (int i = 0; i < 300 && !sent(SHOW); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(sent(SHOW));
    }

    @Test
    public void rootScreenshotSavesThroughTheShellAndNotifies() throws Exception {
        // The log written by the fake su must mention the notified image path, which ties the
        // saved file to a shell command.
        File log = MiniCleanRamTest.fakeSu(tmp.getRoot());

        rootShot();

        List<Notification> shown = notes().getAllNotifications();
        assertEquals(1, shown.size());
        String path = shadowOf(shown.get(0).contentIntent).getSavedIntent().getData().getPath();
        assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8").contains(path));
        assertTrue(new File(path).exists());
    }

    @Test
    public void rootScreenshotWithoutRootToastsTheFunctionError() throws Exception {
        // Pointing the shell at a file that does not exist makes the root attempt fail, which must
        // end in the function error toast and no notification.
        u7441u621cu7e50u7eeeu3126u57cc.shell = new File(tmp.getRoot(), "no-su").getPath();

        rootShot();

        assertTrue(ShadowToast.showedToast(app.getString(R.string.toast_perform_function_error)));
        assertEquals(0, notes().getAllNotifications().size());
    }
}
