/*
 * Holds the static state and shared logic for the floating menu's functions, each of which is
 * identified by the integer type of a Func. getFuncIcon and getFuncTitle turn a Func into the icon
 * and label for a menu slot, and performFunc dispatches it to a global accessibility action, an
 * activity launch or a CoreService call. setTargetPackage is fed foreground package names and
 * keeps the current and previous app, which the back-to-previous-app and kill functions read
 * later. loadFromConfig recomputes the circle geometry from the user's settings. All of this state
 * lives in unsynchronized static fields.
 */
package com.dalnoria.touchassistant.widget;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.dalnoria.myappcleanram.CleanRamActivity;
import com.dalnoria.myappfreezer.FreezerActivity;
import com.dalnoria.myappfreezer.FreezerCommandActivity;
import com.dalnoria.myapplockscreen.LockScreenActivity;
import com.dalnoria.myappscreenshot.ScreenshotActivity;
import com.dalnoria.myapptorch.TorchActivity;
import com.dalnoria.myappvolumecontrol.VolumeControlActivity;
import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.AppSettings;
import com.dalnoria.touchassistant.CoreService;
import com.dalnoria.touchassistant.FakeShortcutActivity;
import com.dalnoria.touchassistant.MainActivity;
import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.util.ImageSaver;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class FuncHelper {

	/**
	 * Together with targetPackage, tracks the last two distinct non-launcher, non-system packages
	 * passed to setTargetPackage.
	 */
	private static String previousPackage;
	private static String targetPackage;

	/**
	 * Must stay declared before the pixel fields below, because static initializers run in textual
	 * order and dpToPx reads density.
	 */
	private static float density = Resources.getSystem().getDisplayMetrics().density;

	/**
	 * These defaults apply only until loadFromConfig overwrites them from the settings.
	 */
	public static int circleMargin = dpToPx(29);
	public static int circleOffset = dpToPx(109);
	/**
	 * Taken from the system display metrics at class load; setScreenSize replaces both later.
	 */
	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	public static int customCircleSize = dpToPx(50);
	public static int customCircleRadius = dpToPx(80);

	public static int smallMargin = dpToPx(4);

	public static boolean showMenuTitle = true;

	/**
	 * Computed once from the class-load screen size; setScreenSize and loadFromConfig do not
	 * recompute these two.
	 */
	public static int rightEdgeX = screenWidth - circleMargin;
	public static int centerY = screenHeight / 2;

	public static final Interpolator animInterpolator = new EaseOutQuintInterpolator();

	/**
	 * Rounds to the nearest pixel; with density 2.75, 29 dp gives 79.75 + 0.5 = 80.25, which
	 * truncates to 80.
	 */
	private static int dpToPx(float dp) {
		return (int) (dp * density + 0.5f);
	}

	/**
	 * The Integer return value is unboxed here, so a Func with a null type throws; the public
	 * callers therefore check for null before calling this.
	 */
	public static boolean isEmptyFunc(Func func) {
		return 1001 == func.getFuncType();
	}

	/**
	 * Returns null for null input, a null type or an unknown type, so callers have to handle a
	 * missing icon.
	 */
	public static Drawable getFuncIcon(Context context, Func func) {
		Drawable drawable = null;
		if (func == null || context == null || func.getFuncType() == null) {
			return null;
		}
		if (isEmptyFunc(func)) {
			// An empty slot gets a transparent drawable rather than null, so it can still take up
			// its place in the menu.
			return new ColorDrawable(Color.TRANSPARENT);
		}
		switch (func.getFuncType()) {

			case 0:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_settings);
				break;
			case 10:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_powermenu);
				break;
			case 9:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_screenshot);
				break;
			case 7:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_backapp);
				break;
			case 2:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_back);
				break;
			case 11:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_menu);
				break;
			case 1:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_notification);
				break;
			case 13:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_cleanram);
				break;
			case 12:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_cleanram);
				break;
			case 18:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_freezer);
				break;
			case 19:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_freezer);
				break;
			case 17:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_freezer);
				break;
			case 8:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_lock);
				break;
			case 14:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_kill2);
				break;
			case 4:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_recent);
				break;
			case 3:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_home);
				break;
			case 25:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_home);
				break;
			case 6:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_torch);
				break;
			case 15:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_orientation);
				break;
			case 5:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_camera);
				break;
			case 21:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_power);
				break;
			case 22:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_volume);
				break;
			case 16:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_assistant);
				break;
			case 20:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_screenshot);
				break;
			case 23:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_hidetonotification);
				break;
			case 24:
				drawable = context.getResources().getDrawable(R.drawable.ic_key_map);
				break;
			// Falls back in order: saved shortcut bitmap, shortcut target activity icon, explicit
			// component icon, bundled asset icon, package application icon, then the generic app
			// icon; each failed step, including OutOfMemoryError, is swallowed so that the next
			// step is tried.
			case 999:
			case 1000:
				// app or shortcut
				PackageManager pm = context.getPackageManager();
				if (func.getFuncType() == 1000) {
					Bitmap shortcutBitmap = ColorPickerDialog.decodeBitmapFile(FakeShortcutActivity.getShortcutIconPath(
							context, func));
					if (shortcutBitmap != null) {
						// Marks the bitmap with the current screen density so BitmapDrawable draws
						// it without extra scaling.
						shortcutBitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
						return new BitmapDrawable(context.getResources(), shortcutBitmap);
					} else {
						// fall back to the icon of the shortcut's target activity
						Intent shortcutIntent = FakeShortcutActivity.getShortcutIntent(func);
						if (shortcutIntent != null) {
							try {
								return pm.getActivityInfo(shortcutIntent.getComponent(), 0).loadIcon(pm);
							} catch (Exception e) {
							} catch (OutOfMemoryError e) {
							}
						}
					}
				}
				// Only works when a class name was stored, and a component that is no longer
				// installed simply falls through.
				if (!TextUtils.isEmpty(func.getAppClass())) {
					try {
						return pm.getActivityInfo(
								new ComponentName(func.getAppPackage(), func.getAppClass()), 0).loadIcon(pm);
					} catch (Exception e) {
					} catch (OutOfMemoryError e) {
					}
				}
				drawable = FuncHelper.loadPackageIcon(context, func.getAppPackage());
				if (drawable != null) {
					return drawable;
				}
				try {
					drawable = pm.getPackageInfo(func.getAppPackage(), 0).applicationInfo.loadIcon(pm);
				} catch (Exception e) {
				} catch (OutOfMemoryError e) {
				}
				// Ensures that app and shortcut types always end with a non-null drawable.
				if (drawable == null) {
					drawable = context.getResources().getDrawable(R.drawable.ic_key_app);
				}
				break; // app end
			default:
				break;
		}
		return drawable;
	}

	/**
	 * Most types pass the same value in both of the first two constructor slots; types 10000 and
	 * 10001 are the exceptions and get 2 and 3 in the second slot instead.
	 */
	public static Func createFunc(int funcType) {
		if (funcType == 10000) {
			return new Func(funcType, 2, null,
					null, null, null, null);
		}
		if (funcType == 10001) {
			return new Func(funcType, 3, null,
					null, null, null, null);
		}
		return new Func(funcType, funcType, null,
				null, null, null, null);
	}

	/**
	 * The funcIndex argument goes in the first slot, and the type field is fixed at 1001 so
	 * isEmptyFunc treats it as empty.
	 */
	public static Func createEmptyFunc(int funcIndex) {
		return new Func(funcIndex, 1001,
				"", "", null, null, null);
	}

	public static void showFunctionError(Context context) {
		Toast.makeText(context, context.getString(R.string.toast_perform_function_error),
				Toast.LENGTH_SHORT).show();
	}

	private static void showToast(Context context, int res) {
		Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
	}

	private static void startAction(Context context, String action) {
		Intent intent = new Intent(action);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityWithAnim(context, intent);
	}

	/**
	 * Every activity start goes through here: any exception, such as no activity matching the
	 * intent, is logged and shown as the error toast instead of reaching the caller.
	 */
	public static void startActivityWithAnim(Context context, Intent intent) {
		try {
			context.startActivity(intent, ActivityOptions.makeCustomAnimation(context,
					R.anim.switch_package_enter, R.anim.switch_package_exit).toBundle());
		} catch (Exception e) {
			e.printStackTrace();
			showFunctionError(context);
		}
	}

	public static void startActivity(Context context, Class<? extends Activity> clazz) {
		Intent intent = new Intent(context, clazz);
		// NEW_TASK is needed because the context here is usually the service, and Android refuses
		// to start an activity from a non-activity context without it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityWithAnim(context, intent);
	}

	private static ArrayList<String> homePackages;

	/**
	 * Each call reports a foreground package. For example, after A, then the launcher, then B,
	 * targetPackage is B and previousPackage is A, because launcher packages are skipped and
	 * repeated reports of the current target change nothing.
	 */
	public static void setTargetPackage(Context context, String targetPackageName) {
		if (targetPackageName == null) {
			return;
		}
		// The list of launcher packages is queried on the first call only and then cached, so a
		// launcher installed later is not recognized.
		if (homePackages == null) {
			homePackages = new ArrayList<String>(1);
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			List<ResolveInfo> homeActivities = context.getPackageManager().queryIntentActivities(homeIntent, 0);
			if (homeActivities != null && homeActivities.size() > 0) {
				for (int i = 0, j = homeActivities.size(); i < j; i++) {
					ResolveInfo info = homeActivities.get(i);
					String homePackage = info.activityInfo.packageName;
					if (!TextUtils.isEmpty(homePackage)) {
						homePackages.add(homePackage);
					}
				}
			}
		}
		if (homePackages.contains(targetPackageName)
				|| TextUtils.equals(targetPackageName, "android")
				|| TextUtils.equals(targetPackageName, "com.android.systemui")) {
			return; // 如果是桌面, android, 系统ui
		}
		// previousPackage changes only when the target actually switches, so repeated reports of
		// one app keep the older package as its previous app.
		if (targetPackage != null) {
			if (TextUtils.equals(targetPackage, targetPackageName)) {
				return;
			}
			previousPackage = new String(targetPackage);
		}
		targetPackage = targetPackageName;
	}

	/**
	 * A stored class name is launched directly; otherwise the package's launch intent is tried,
	 * then a search that gets wider step by step, and the error toast is shown only when all of
	 * these find nothing.
	 */
	private static void launchPackage(Context context, String packageName, String className) {
		if (!TextUtils.isEmpty(className)) {
			Intent componentIntent = new Intent();
			componentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
					| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			componentIntent.setComponent(new ComponentName(packageName, className));
			FuncHelper.startActivityWithAnim(context, componentIntent);
			return;
		}

		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null && intent.getComponent() != null) {
			Intent startPackageIntent = new Intent(Intent.ACTION_MAIN);
			startPackageIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			startPackageIntent.setComponent(intent.getComponent());
			startPackageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
					| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			FuncHelper.startActivityWithAnim(context, startPackageIntent);
			return;
		}
		// 最后再试一次
		intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(packageName);
		String targetClassName = null;
		// 有 CATEGORY_LAUNCHER 的
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
		// When several activities match, the first result the package manager returns is the one
		// started.
		if (apps.size() > 0) {
			targetClassName = apps.get(0).activityInfo.name;
		} else {
			// The second query drops the launcher category and the third also drops the action, so
			// any activity in the package can match.
			intent.removeCategory(Intent.CATEGORY_LAUNCHER);
			// 没有 CATEGORY_LAUNCHER 的
			apps = context.getPackageManager().queryIntentActivities(intent, 0);
			if (apps.size() > 0) {
				targetClassName = apps.get(0).activityInfo.name;
			} else {
				intent.setAction(null);
				apps = context.getPackageManager().queryIntentActivities(intent, 0);
				if (apps.size() > 0) {
					targetClassName = apps.get(0).activityInfo.name;
				}
			}
		}
		if (!TextUtils.isEmpty(targetClassName)) {
			Intent startPackageIntent = new Intent(Intent.ACTION_MAIN);
			startPackageIntent.setComponent(new ComponentName(packageName, targetClassName));
			startPackageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
					| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			FuncHelper.startActivityWithAnim(context, startPackageIntent);
			return;
		}
		showFunctionError(context);
	}

	/**
	 * Only right and bottom are read, so the rectangle is assumed to start at 0,0.
	 */
	public static void setScreenSize(Rect screenSize) {
		screenWidth = screenSize.right;
		screenHeight = screenSize.bottom;
	}

	/**
	 * Does nothing for null input, a null type or an empty slot, so unset menu slots are safe to
	 * tap.
	 */
	public static void performFunc(Func func, CoreService service) {
		if (func == null || service == null || func.getFuncType() == null) {
			return;
		}
		if (isEmptyFunc(func)) {
			return;
		}
		int funcType = func.getFuncType();
		if (funcType == 999) {
			// app
			if (func.getAppPackage() != null) {
				launchPackage(service, func.getAppPackage(),
						func.getAppClass());
			}
			return;
		}
		// Type 1000 launches the shortcut here, and its value matches none of the switch cases
		// below.
		if (funcType == 1000) {
			FakeShortcutActivity.launchShortcut(service, func, true, true);
		}
		switch (funcType) {
			case 0:
				startActivity(service, MainActivity.class);
				break;
			case 10:
				// These two cases fall back to the not-supported toast on older releases, matching
				// the types that isFuncSupported reports as unsupported.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
				} else {
					showNotSupportedError(service);
				}
				break;
			case 9:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					startActivity(service, ScreenshotActivity.class);
				} else {
					showNotSupportedError(service);
				}
				break;
			case 3:
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityWithAnim(service, homeIntent);
				break;
			case 2:
				service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
				break;
			case 11:
				ImageSaver.showMenu(new ServiceCallback(service));
				break;
			case 6:
				startActivity(service, TorchActivity.class);
				break;
			case 1:
				service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
				break;
			case 4:
				service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
				break;
			case 7:
				// Relies on previousPackage from setTargetPackage, and shows a toast when no
				// switch between apps has been recorded yet.
				if (!TextUtils.isEmpty(previousPackage)) {
					launchPackage(service, previousPackage, null);
				} else {
					Toast.makeText(service, service.getString(R.string.toast_previousapp_unknown),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:
				startAction(service, MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
				break;
			case 24:
				Intent mapIntent = new Intent();
				mapIntent.setData(Uri.parse("geo:"));
				mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityWithAnim(service, mapIntent);
				break;
			case 15:
				service.showForceOrientationPanel();
				break;
			case 8:
				LockScreenActivity.lock(service);
				break;
			case 21:
				ImageSaver.togglePower(new ServiceToggleListener(service));
				break;
			case 14:
				// Reads the current foreground package and refuses this app itself and system
				// apps; if no target is known, nothing happens.
				String clearPackage = targetPackage;
				if (!TextUtils.isEmpty(clearPackage)) {
					if (clearPackage.equals(service.getPackageName())) {
						showToast(service, R.string.toast_should_not_kill_myself);
					} else if (ColorPickerDialog.isSystemApp(service, clearPackage)) {
						showToast(service, R.string.toast_should_not_kill_system_app);
					} else {
						// The callback shows the error toast only when killPackage reports
						// failure.
						ImageSaver.killPackage(targetPackage, new FailureToastCallback(service));
					}
				}
				break;
			case 19:
				FreezerCommandActivity.launch(service, true, true);
				break;
			case 12:
				CleanRamActivity.launch(service, false, true);
				break;
			case 18:
				FreezerCommandActivity.launch(service, false, true);
				break;
			case 13:
				CleanRamActivity.launch(service, true, true);
				break;
			case 17:
				startActivity(service, FreezerActivity.class);
				break;
			case 22:
				startActivity(service, VolumeControlActivity.class);
				break;
			case 16:
				startAction(service, Intent.ACTION_ASSIST);
				break;
			case 20:
				ScreenshotActivity.start(service);
				break;
			case 23:
				service.suppressOverlay();
				break;
			case 25:
				service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
				break;
			default:
				break;
		}
	}

	/**
	 * 从设置加载相关功能
	 *
	 * @param pref 设置
	 */
	public static final void loadFromConfig(AppSettings pref) {
		/**
		 * 设置自定义大小
		 */
		int circleSize = pref.circleSize;
		// For example, with circleSize 50 and density 2: size 100 px, radius 100 / 5 * 8 = 160,
		// offset 50 + 160 = 210, and margin dpToPx(29) = 58.
		customCircleSize = dpToPx(circleSize);
		customCircleRadius = (int) (customCircleSize / 5f * 8);
		circleOffset = customCircleSize / 2 + customCircleRadius;
		// The margin is half the circle plus 4 dp, computed in dp before conversion so that odd
		// sizes keep the half dp.
		circleMargin = dpToPx(circleSize / 2f + 4);
		showMenuTitle = pref.showMenuTitle;
	}

	private static void showNotSupportedError(Context context) {
		Toast.makeText(context, context.getString(R.string.toast_perform_function_notsupport),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Looks for an icon bundled in the assets under app_icon, named after the package; returns
	 * null when none is found or on any load error, including running out of memory.
	 */
	private static Drawable loadPackageIcon(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName) || context == null) {
			return null;
		}
		String resPath = "app_icon/" + packageName + ".png";
		try {
			Bitmap appIconBitmap = ColorPickerDialog.loadAssetBitmap(context, resPath);
			if (appIconBitmap != null) {
				// Tags the asset as extra-extra-extra-high density, so BitmapDrawable scales it
				// down on screens with lower density.
				appIconBitmap.setDensity(DisplayMetrics.DENSITY_XXXHIGH);
				return new BitmapDrawable(context.getResources(), appIconBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns an empty string rather than null for invalid input, and shortcuts are labelled as
	 * the app name, a dash, then the shortcut name.
	 */
	public static String getFuncTitle(Context context, Func func) {
		if (func == null || context == null) {
			return "";
		}
		if (func.getFuncType() == null) {
			return "";
		}
		if (isEmptyFunc(func)) {
			return context.getResources().getString(R.string.perset_func_title_empty);
		}
		int funcType = func.getFuncType();
		if (funcType == 999) {
			return func.getAppName();
		}
		if (funcType == 1000) {
			return func.getAppName() + " - " + func.getFuncName();
		}
		// Preset types index straight into the title array, so only 0 to 25 are accepted and
		// anything else gets an empty title.
		if (funcType < 0 || funcType >= 26) {
			return "";
		}
		return context.getResources().getStringArray(R.array.perset_func_titles)[funcType];
	}

	/**
	 * Only types 9 and 10 depend on the platform version; every other non-null type counts as
	 * supported.
	 */
	public static boolean isFuncSupported(Func func) {
		Integer funcType = func.getFuncType();
		if (funcType == null) {
			return false;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (funcType == 9 || funcType == 10) {
				return false;
			}
		}
		return true;
	}

}
