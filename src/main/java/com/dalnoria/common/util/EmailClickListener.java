/*
 * Click handler that opens a mail composer addressed to the contact address in the string
 * resources, through an ACTION_SENDTO mailto link; if no app can handle it, a toast is shown
 * instead.
 */
package com.dalnoria.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dalnoria.touchassistant.pro.R;

/**
 * Starts a mail to the developer's address.
 */
public class EmailClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		try {
			context.startActivity(new Intent(Intent.ACTION_SENDTO,
					Uri.parse("mailto:" + context.getString(R.string.contact_email_account))));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.toast_no_app_for_action, Toast.LENGTH_SHORT).show();
		}
	}
}
