/*
 * Takes screenshots by two routes. The static start hides the floating button, waits 260 ms and
 * saves through ImageSaver. The activity asks for MediaProjection permission and, on approval,
 * mirrors the screen into a virtual display backed by the helper's ImageReader. Results arrive at
 * onCaptureResult, which restores the button, toasts, notifies and finishes. onDestroy releases
 * the projection, display and reader, and copies step timings to the clipboard when
 * EXTRA_DIAGNOSIS was set.
 */
package com.dalnoria.myappscreenshot;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dalnoria.common.util.UA;
import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.CoreService;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.util.DiagnosisLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotActivity extends UA implements ScreenshotCallback {

	private ImageButton anchorView;
	/**
	 * Created in onCreate only on API 21 and up; onDestroy checks for null.
	 */
	ScreenCaptureHandler captureHelper;
	/**
	 * Non-null only when the launching intent set EXTRA_DIAGNOSIS; every log call tests for that.
	 */
	DiagnosisLog diagnosisLog = null;

	/**
	 * Does not open this activity; it saves through ImageSaver on the main looper after the 260 ms
	 * hide animation.
	 */
	public static void start(Context context) {
		// 发出广播让悬浮窗缩回去
		CoreService.sendScreenshotBroadcast(context, false);
		// 等待动画
		new Handler(Looper.getMainLooper()).postDelayed(new SaveScreenshotRunnable(context), 260);
	}

/* toast */
	
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

/* 截图 */
	
	public static String createPath() {
		File file = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// If the public Pictures path is a plain file, it is deleted so the ZoneAssistiveTouch
		// folder can be made beneath it.
		if (file.isFile()) {
			file.delete();
		}
		String dirstr = file.getAbsolutePath() + "/ZoneAssistiveTouch";
		File dir = new File(dirstr);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Names have one-second resolution, so two shots in the same second get the same path.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String fileName = "Screenshot_" + format.format(new Date());
		return dirstr + "/" + fileName + ".png";
	}

	static boolean notifyScreenshot(Context context, String path) {
		// 发出广播
		File file = new File(path);
		// Returns false with no broadcast or notification when nothing exists at path.
		if (file.exists()) {
			// notify
			Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			scannerIntent.setData(Uri.fromFile(file));
			context.sendBroadcast(scannerIntent);
			// notification
			Intent fullScreen = new Intent(Intent.ACTION_VIEW);
			fullScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fullScreen.setDataAndType(Uri.fromFile(file), "image/*");
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setTicker(context.getResources().getString(R.string.zone_screenshot_title))
					.setContentTitle(context.getResources().getString(
							R.string.zone_screenshot_notification_title))
					.setContentText(path)
					.setSmallIcon(R.drawable.ic_stat_screenshot)
					.setContentIntent(
							PendingIntent.getActivity(context, 0, fullScreen,
									PendingIntent.FLAG_UPDATE_CURRENT)).setShowWhen(true)
					.setAutoCancel(true);
			// Posted with the path as tag and the fixed id 0x2800, so each file gets its own
			// notification and a repeated path replaces the earlier one.
			ColorPickerDialog.setNotificationIcon(builder, context);
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
					path, 0x2800, builder.build());
			return true;
		}
		return false;
	}
	
/* life */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ScreenCaptureHandler helper = captureHelper;
		// 101 matches RequestCaptureRunnable's request; the screen-sized virtual display draws
		// into the ImageReader's surface.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			helper.mediaProjection = helper.projectionManager.getMediaProjection(Activity.RESULT_OK, data);
			helper.virtualDisplay = helper.mediaProjection.createVirtualDisplay("ZoneAssistiveTouchScreenshot",
					helper.screenWidth, helper.screenHeight, helper.displayMetrics.densityDpi,
					DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
					helper.imageReader.getSurface(), null, null);
		} else {
			// Refusal, or any other request code, reports error 4 and stops the projection.
			helper.callback.onCaptureResult(false, null, 4);
			helper.stopProjection();
		}
		if(diagnosisLog != null){
			diagnosisLog.log("request permission over, result -> "+(resultCode == Activity.RESULT_OK));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		// MediaProjection exists only from API 21, so older devices get a toast and the activity
		// finishes before captureHelper is made.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			showToast(getString(R.string.zone_screenshot_notsupport_under_lollipop));
			overridePendingTransition(0, 0);
			finish();
			return;
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// An invisible single view gives the activity a view for its handler and for postDelayed.
		anchorView = new ImageButton(this);
		anchorView.setVisibility(View.INVISIBLE);
		setContentView(anchorView);
		// 判断调试模式
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.getBooleanExtra("EXTRA_DIAGNOSIS", false)) {
				diagnosisLog = new DiagnosisLog("Screenshot", true);
			}
		}
		// 初始化helper
		captureHelper = new ScreenCaptureHandler(this, anchorView.getHandler(), this);
		if(diagnosisLog != null){
			String now = "";
			try {
				// Formatting failures are ignored, leaving now empty so the log line is still
				// written.
				now = new SimpleDateFormat("yyyy/MM/dd-HH:mm.ss").format(new Date());
			} catch (Exception e) {
			}
			diagnosisLog.log("init screenshot "+now);
		}
		// 隐藏悬浮按钮
		CoreService.sendScreenshotBroadcast(this, false);
		if(diagnosisLog != null){
			diagnosisLog.log("send broadcast to hide float-button and wait 260ms for animation");
		}
		// 延迟 260ms 后请求权限
		anchorView.postDelayed(new RequestCaptureRunnable(this), 260);
	}

	@Override
	protected void onDestroy() {
		// release
		ScreenCaptureHandler helper = captureHelper;
		if (helper != null) {
			// Stop the projection first, then release the display, then detach the reader listener
			// so no frame callback arrives after destroy, and close the reader to free its buffers.
			helper.stopProjection();
			// Each release has its own try, so one failure does not skip the next; fields are
			// nulled to prevent a second release.
			try {
				if (helper.virtualDisplay != null) {
					helper.virtualDisplay.release();
					helper.virtualDisplay = null;
				}
			} catch (Exception e) {
			}
			try {
				if (helper.imageReader != null) {
					helper.imageReader.setOnImageAvailableListener(null, null);
					helper.imageReader.close();
					helper.imageReader = null;
				}
			} catch (Exception e) {
			}
		}
		// 诊断
		if(diagnosisLog != null){
			Context appContext = getApplicationContext();
			DiagnosisLog log = diagnosisLog;
			StringBuilder builder = new StringBuilder();
			builder.append(log.tag + ": begin");
			// Each line gives the time since the previous entry, and the end line gives first to
			// last: times 0, 260 and 900 give 260 ms, 640 ms and an end of 900 ms. Entry 0 is only
			// the baseline, so its message is not printed.
			long startTime = log.times.get(0).longValue();
			long lastTime = startTime;
			// 每一步与上一步之间的耗时
			for (int i = 1; i < log.times.size(); i++) {
				lastTime = log.times.get(i).longValue();
				String message = log.messages.get(i);
				long previousTime = log.times.get(i - 1).longValue();
				builder.append("\n" + log.tag + ":      " + (lastTime - previousTime) + " ms, " + message);
			}
			ColorPickerDialog.copyToClipboard(appContext,
					builder.append("\n" + log.tag + ": end, " + (lastTime - startTime) + " ms").toString());
			showToast(getString(R.string.toast_screenshot_diagnosis_over));
		}
		super.onDestroy();
	}

	@Override
	public final void onCaptureResult(boolean success, String path, int errorCode) {
		// 诊断
		if(diagnosisLog != null){
			diagnosisLog.log("screenshot over, success->"+success+" errorCode->"+errorCode);
		}
		// 发出广播让悬浮按钮显示出来
		CoreService.sendScreenshotBroadcast(this, true);
		if(diagnosisLog != null){
			diagnosisLog.log("send broadcast to show float-button again");
		}
		// Success toasts and posts the notification; codes 1 to 4 each have a message, and any
		// other code shows no toast.
		if (success) {
			// toast
			showToast(getString(R.string.zone_screenshot_success));
			// notify
			notifyScreenshot(getApplicationContext(), path);
		} else {
			switch (errorCode) {
			case 1:
				showToast(getString(R.string.zone_screenshot_error_1));
				break;
			case 2:
				showToast(getString(R.string.zone_screenshot_error_2));
				break;
			case 3:
				showToast(getString(R.string.zone_screenshot_error_3));
				break;
			case 4:
				showToast(getString(R.string.zone_screenshot_error_4));
				break;
			}
		}
		if(diagnosisLog != null){
			diagnosisLog.log("all over, device info -> "+ColorPickerDialog.getDeviceInfo(this));
		}
		// Finishing leads to onDestroy, which frees capture resources and emits the diagnosis
		// report.
		finish();
	}
}
