package com.dalnoria.license;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnoria.touchassistant.pro.R;

/**
 * Tells the user the licence could not be confirmed. Kind 2: not allowed (code 99999: no store
 * service); kind 3: an error of the licensing client, with its code.
 */
public class LicenceErrorActivity extends Activity implements View.OnClickListener {
	private static final String EXTRA_KIND = "kind";
	private static final String EXTRA_CODE = "code";

	public static void launch(Context context, int kind, int code) {
		// Started from the Application, which has no task of its own.
		Intent intent = new Intent(context, LicenceErrorActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_KIND, kind);
		intent.putExtra(EXTRA_CODE, code);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licence_error);
		int kind = getIntent().getIntExtra(EXTRA_KIND, 2);
		int code = getIntent().getIntExtra(EXTRA_CODE, 0);
		int message;
		if (kind == 3) {
			message = R.string.licence_error_application;
		} else if (code == 99999) {
			message = R.string.licence_error_no_service;
		} else {
			message = R.string.licence_error_not_allowed;
		}
		((TextView) findViewById(R.id.licence_error_message)).setText(getString(message, code));
		findViewById(R.id.licence_error_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
