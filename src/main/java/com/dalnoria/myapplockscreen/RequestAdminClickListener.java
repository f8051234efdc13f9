/*
 * Asks the system to activate this app's device admin on click, sending the activity's
 * adminComponent and an explanation, with request code 888 that
 * LockScreenActivity.onActivityResult checks.
 */
package com.dalnoria.myapplockscreen;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalnoria.touchassistant.pro.R;

final class RequestAdminClickListener implements View.OnClickListener {
	RequestAdminClickListener(LockScreenActivity activity) {
		this.activity = activity;
	}

	private LockScreenActivity activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
				activity.adminComponent);
		intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
				activity.getString(R.string.zone_lockscreen_extra_explanation));

		try {
			// An exception while starting, such as no activity handling the action, is caught and
			// shown as a toast instead of crashing.
			activity.startActivityForResult(intent, 888);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, R.string.zone_lockscreen_activate_device_admin_error,
					Toast.LENGTH_SHORT).show();
		}
	}
}
