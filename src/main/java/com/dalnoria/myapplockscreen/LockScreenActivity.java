/*
 * Locks the screen through DevicePolicyManager, asking for device-admin rights first when they are
 * missing. The static lock locks at once if AdminReceiver is an active admin, and otherwise opens
 * this activity. The activity locks and finishes when admin is active. Otherwise it shows a title
 * bar and a round button that requests admin with code 888, and a successful result turns that
 * button into a lock button.
 */
package com.dalnoria.myapplockscreen;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnoria.common.util.UA;
import com.dalnoria.touchassistant.pro.R;

/**
 * 请求 DeviceAdmin 权限，并锁屏。
 */
public class LockScreenActivity extends UA {

	@SuppressWarnings("deprecation")
	public static void lock(Context context) {
		// True only on API 15 and 16 (ICE_CREAM_SANDWICH_MR1 through JELLY_BEAN); there lockNow is
		// called twice, the second time 500 ms later.
		final boolean needsDelayedLock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
				&& (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN);
		DevicePolicyManager dpm = (DevicePolicyManager) context
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName adminComponent = new ComponentName(context, AdminReceiver.class);
		if (dpm.isAdminActive(adminComponent)) {
			if (needsDelayedLock) {
				dpm.lockNow();
				// A main-looper Handler posts the repeat lockNow because this static method has no
				// view to post on.
				new Handler(Looper.getMainLooper()).postDelayed(new LockNowRunnable(dpm), 500);
			} else {
				dpm.lockNow();
			}
		} else {
			// 请求权限
			Intent intent = new Intent(context, LockScreenActivity.class);
			// A non-activity Context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	private Button lockButton;
	final private boolean needsDelayedLock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
			&& (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN);

	/**
	 * Needs devicePolicyManager from onCreate and an active admin; on API 15–16 finishing waits
	 * for the delayed second lockNow.
	 */
	final void lockDevice() {
		if (needsDelayedLock) {
			devicePolicyManager.lockNow();
			getWindow().getDecorView().postDelayed(new LockAndFinishRunnable(this), 500);
		} else {
			devicePolicyManager.lockNow();
			finish();
		}
	}

	DevicePolicyManager devicePolicyManager;
	ComponentName adminComponent;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 888 must match RequestAdminClickListener's request code; lockButton is set because the
		// request button exists only in the non-admin branch of onCreate.
		if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
			lockButton.setText(R.string.zone_lockscreen_activate_device_admin_over);
			lockButton.setOnClickListener(new LockNowClickListener(this));
		} else {
			// On refusal the button keeps RequestAdminClickListener, so the user can ask again.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(this, AdminReceiver.class);
		// With admin already granted no layout is set; lockDevice locks and finishes.
		if (devicePolicyManager.isAdminActive(adminComponent)) {
			lockDevice();
		} else {
			FrameLayout rootLayout = new FrameLayout(this);
			rootLayout.setBackgroundColor(Color.WHITE);

			// Title
			TextView titleTV = new TextView(this, null, R.style.ZoneActionbarTitleTextStyle);
			titleTV.setGravity(Gravity.CENTER_VERTICAL);
			titleTV.setText(getTitle());
			titleTV.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			float density = getResources().getDisplayMetrics().density;
			// dp to px with rounding: 16 dp at density 1.5 gives 24 + 0.5 = 24.5, truncated to 24
			// px; the 48 dp title height is rounded the same way.
			int paddingLeft = (int) (16 * density + 0.5f);
			titleTV.setPadding(paddingLeft, 0, 0, 0);
			titleTV.setTextColor(Color.WHITE);
			titleTV.setTextSize(18f);
			rootLayout.addView(titleTV, ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (48 * density + 0.5f));

			lockButton = new RoundButton(this, this);
			// Truncated without rounding: 32 dp at density 1.33 gives 42.56, so 42 px.
			int horizontalMargin = (int) (32 * density);
			FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.gravity = Gravity.CENTER;
			buttonParams.leftMargin = buttonParams.rightMargin = horizontalMargin;

			rootLayout.addView(lockButton, buttonParams);
			setContentView(rootLayout);

			lockButton.setText(R.string.zone_lockscreen_activate_device_admin);
			lockButton.setOnClickListener(new RequestAdminClickListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Overrides nothing; the ComponentName built from it identifies this app's admin in
	 * isAdminActive and in the admin request.
	 */
	public static class AdminReceiver extends DeviceAdminReceiver {
	}
}
