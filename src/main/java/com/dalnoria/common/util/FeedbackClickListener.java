/*
 * Click handler that opens a mail composer to the contact address with a feedback subject and a
 * body of device information from ColorPickerDialog.getDeviceInfo, showing a toast when no mail
 * app is found.
 */
package com.dalnoria.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.pro.R;

/**
 * Starts a feedback mail to the developer with the device information filled in.
 */
public class FeedbackClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + context.getString(R.string.contact_email_account)));
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.contact_feedback_subject));
		// Two leading line breaks leave room for the user's text above the device details.
		intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + ColorPickerDialog.getDeviceInfo(context));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.toast_no_app_for_action, Toast.LENGTH_SHORT).show();
		}
	}
}
