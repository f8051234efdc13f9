/*
 * Runs a freeze-all command without showing the list by disabling each saved entry marked enabled
 * and handing off to CommandCallback. The lock flag comes from the assist action, which always
 * locks, or from the extra that createIntent sets.
 */
package com.dalnoria.myappfreezer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnoria.common.util.UA;
import com.dalnoria.myapplockscreen.LockScreenActivity;
import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.pro.R;

import java.util.ArrayList;

/**
 * Disables every listed enabled app, then optionally locks the screen.
 */
public class FreezerCommandActivity extends UA {

	private final static String EXTRA_COMMAND_LOCKSCREEN = "EXTRA_COMMAND_LOCKSCREEN";

	public static Intent createIntent(Context ctx, boolean lockScreen) {
		Intent i = new Intent(ctx, FreezerCommandActivity.class);
		// The extra is added only when true, and a missing extra reads back as false in onCreate.
		if (lockScreen) {
			i.putExtra(EXTRA_COMMAND_LOCKSCREEN, lockScreen);
		}
		return i;
	}

	public static void launch(Context ctx, boolean lockScreen,
			boolean waitSignal) {
		Intent i = createIntent(ctx, lockScreen);
		// Added so that starting the activity also works when ctx is not an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initWindow();
		setContentView(R.layout.activity_freezer_command);

		Intent intent = getIntent();
		if (intent != null) {
			String action = intent.getAction();
			if (TextUtils.equals(Intent.ACTION_ASSIST, action)) {
				ColorPickerDialog.trackEvent(this, "FREEZER_COMMAND_ASSIST");
				lockScreen = true;
			} else {
				lockScreen = intent.getBooleanExtra(EXTRA_COMMAND_LOCKSCREEN,
						false);
				ColorPickerDialog
						.trackEvent(this, lockScreen ? "FREEZER_COMMAND_LOCK"
								: "FREEZER_COMMAND_NOLOCK");
			}
		}

		ArrayList<String> freezableAppList = new ArrayList<String>();
		ArrayList<AppInfo> list = PackageUtils.loadFreezeList(this);
		for (AppInfo app : list) {
			// Only entries whose enabled flag is set are collected, and entries already disabled
			// are skipped.
			if (app.enabled) {
				freezableAppList.add(app.packageName);
			}
		}

		// With nothing to freeze, the screen is still locked when asked, so the lock step does not
		// depend on there being apps.
		if (freezableAppList.size() == 0) {
			PackageUtils.showNoFreezableAppToast(this);
			if (lockScreen) {
				LockScreenActivity.lock(this);
			}
			FreezerCommandActivity.this.finish();
		} else {
			PackageUtils.changePackageState(FreezeAction.DISABLE,
					new CommandCallback(this),
					freezableAppList.toArray(new String[freezableAppList.size()]));
		}
	}

	boolean lockScreen = false;
}
