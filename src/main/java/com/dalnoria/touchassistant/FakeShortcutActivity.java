package com.dalnoria.touchassistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.widget.FuncHelper;

import java.io.File;

/**
 * Stands in for a launcher: saves a shortcut (from an INSTALL_SHORTCUT broadcast, or made by a
 * CREATE_SHORTCUT activity) as a type-1000 func into a slot, and runs saved shortcuts. The
 * shortcut intent is kept in the func's appIcon as an intent URI, its icon as a PNG file.
 */
public class FakeShortcutActivity extends Activity {
	private static final String EXTRA_FUNC_INDEX = "FUNC_INDEX";
	private static final String EXTRA_CREATOR = "CREATOR";

	int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfigStore.init(getApplicationContext());
		Intent intent = getIntent();
		ComponentName creator = intent.getParcelableExtra(EXTRA_CREATOR);
		if (creator != null) {
			// The slot is known: ask the shortcut's app to make it.
			selectedIndex = intent.getIntExtra(EXTRA_FUNC_INDEX, 0);
			startActivityForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(creator), 0);
			return;
		}
		// A received shortcut: the user picks the slot it replaces.
		String[] slots = new String[17];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = (i + 1) + ". " + FuncHelper.getFuncTitle(this, ConfigStore.loadFunc(ConfigStore.instance, i));
		}
		Dialog dialog = ColorPickerDialog.createListDialog(this, getShortcutName(this, intent), null,
				getString(R.string.dialog_button_cancel), null, slots, new FakeShortcutCallback(this, intent));
		dialog.setOnDismissListener(new FakeShortcutDismissListener(this));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			saveAndFinish(this, data);
		} else {
			finish();
		}
	}

	public static String getShortcutName(Context context, Intent installIntent) {
		return installIntent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
	}

	/** This activity with the shortcut's extras; one intent per shortcut name, as its notification. */
	public static Intent buildActivityIntent(Context context, Intent installIntent) {
		Intent intent = new Intent(installIntent).setClass(context, FakeShortcutActivity.class);
		intent.setData(Uri.fromParts("shortcut", String.valueOf(getShortcutName(context, installIntent)), null));
		return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/** data holds the extras of INSTALL_SHORTCUT (a CREATE_SHORTCUT result has the same). */
	static void saveAndFinish(FakeShortcutActivity activity, Intent data) {
		Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		if (shortcut != null) {
			String name = getShortcutName(activity, data);
			ComponentName cn = shortcut.getComponent();
			String pkg = cn != null ? cn.getPackageName() : shortcut.getPackage();
			String appName = name;
			try {
				PackageManager pm = activity.getPackageManager();
				appName = pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
			} catch (Exception e) {
			}
			Func func = new Func(activity.selectedIndex, 1000, name, appName, shortcut.toUri(0), pkg,
					cn != null ? cn.getClassName() : null);
			deleteShortcutIcon(activity, func);
			ColorPickerDialog.saveBitmapToPng(data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON),
					getShortcutIconPath(activity, func), false);
			ConfigStore.saveFunc(ConfigStore.instance, activity.selectedIndex, func);
			CoreService.reloadConfig(activity);
			MainActivity.sendReloadBroadcast(activity);
		}
		activity.finish();
	}

	/** The file of the func's saved icon. */
	public static String getShortcutIconPath(Context context, Func func) {
		return new File(context.getFilesDir(), "shortcut_" + func.getFuncIndex() + ".png").getPath();
	}

	public static Intent getShortcutIntent(Func func) {
		try {
			return Intent.parseUri(func.getAppIcon(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/** Clears the icon an earlier shortcut left in the func's slot. */
	public static void deleteShortcutIcon(Context context, Func func) {
		new File(getShortcutIconPath(context, func)).delete();
	}

	/**
	 * With run, starts the saved shortcut; without it, or when none is saved yet, has the func's
	 * app (appPackage/appClass, a CREATE_SHORTCUT activity) make one for the func's slot.
	 */
	public static void launchShortcut(Context context, Func func, boolean run, boolean newTask) {
		Intent intent = run ? getShortcutIntent(func) : null;
		if (intent == null) {
			intent = new Intent(context, FakeShortcutActivity.class)
					.putExtra(EXTRA_FUNC_INDEX, (int) func.getFuncIndex())
					.putExtra(EXTRA_CREATOR, new ComponentName(func.getAppPackage(), func.getAppClass()));
		}
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		FuncHelper.startActivityWithAnim(context, intent);
	}
}
