/*
 * Static helpers for the freezer. They read installed apps and the saved freeze list into sorted
 * AppInfo lists, keep that list in default shared preferences, open an app or its settings page,
 * and build pm enable or disable commands for a batch. loadAppInfo fills each entry's label,
 * enabled and system fields, and both list loaders drop any package it cannot resolve. Sorting
 * with AppInfoComparator puts disabled apps first, which the sticky section headers need.
 */
package com.dalnoria.myappfreezer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.util.ImageSaver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PackageUtils {

    private static final AppInfoComparator comparator = new AppInfoComparator();
    /**
     * PackageStateTask sets this after its check passes so later tasks skip the check; nothing in
     * this class sets it back to false.
     */
    static boolean rootAvailable = false;

    public static void showNoFreezableAppToast(Context c) {
        Toast.makeText(c, R.string.freezer_toast_noapptofreeze, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return <b>true</b> if the package is enabled<br/>
     *         <b>false</b> if the package is disabled or uninstalled
     */
    public static boolean isPackageEnabled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (ai == null) {
                return false;
            }
            return isEnabled(ai, pm);
        } catch (Exception e) {
            return false;
        }
    }

    public static ColorFilter getGrayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 drops all color, so icons drawn with this filter appear in grayscale.
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }

    public static ArrayList<AppInfo> getInstalledApps(Context context) {
        ArrayList<AppInfo> infos = new ArrayList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        String packageNameSelf = context.getPackageName();
        List<PackageInfo> pis = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo pi : pis) {
            // This app's own package is skipped, so it never appears in its own list.
            if (TextUtils.equals(packageNameSelf, pi.packageName)) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.packageName = pi.packageName;
            // Packages whose lookup throws or returns null are left out.
            if (loadAppInfo(info, pm)) {
                infos.add(info);
            }
        }

        sortApps(infos);
        return infos;
    }

    public static void launchApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
                // A package with no launcher entry gives a null intent, and nothing is started.
                Intent intent = pm.getLaunchIntentForPackage(info.packageName);
                if (intent != null) {
                    // NEW_TASK is needed because the context may not be an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static ArrayList<AppInfo> loadFreezeList(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The list is stored as package names joined by '#'. Example: "a.b#c.d" splits into the
        // two names "a.b" and "c.d".
        String[] packageNames = sp.getString("KEY_FREEZE_LIST", "").split("#");
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> infos = new ArrayList<AppInfo>(packageNames.length);

        for (String packageName : packageNames) {
            AppInfo info = new AppInfo();
            info.packageName = packageName;
            if (loadAppInfo(info, pm)) {
                infos.add(info);
            }
        }
        sortApps(infos);
        // Writing back the filtered list removes unresolvable packages from preferences and stores
        // the rest in sorted order.
        saveFreezeList(context, infos);
        return infos;
    }

    public static boolean openAppSettings(Context context, String packageName) {
        // The app-details settings action expects a "package:" URI naming the app.
        String uriString = "package:" + packageName;
        try {
            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // A failure to start the screen is caught and reported as false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void saveFreezeList(Context context, ArrayList<AppInfo> apps) {
        StringBuilder sb = new StringBuilder();
        for (AppInfo app : apps) {
            sb.append(app.packageName).append('#');
        }
        // Drops the trailing '#'. Example: apps a.b and c.d are saved as "a.b#c.d", and an empty
        // list is saved as an empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously on the calling thread and returns before this method does.
        sp.edit().putString("KEY_FREEZE_LIST", sb.toString()).commit();
    }

    public static void changePackageState(FreezeAction action, ResultCallback callback,
            String... packages) {
        // Builds the same commands as PackageStateTask.doInBackground, using disable-user on API
        // 14 and later, so changes to either mapping should be made in both places.
        String[] commands = new String[packages.length];
        switch (action) {
            case ENABLE:
                for (int i = 0; i < packages.length; i++) {
                    commands[i] = "pm enable " + packages[i];
                }
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    for (int i = 0; i < packages.length; i++) {
                        commands[i] = "pm disable-user " + packages[i];
                    }
                } else {
                    for (int i = 0; i < packages.length; i++) {
                        commands[i] = "pm disable " + packages[i];
                    }
                }
                break;
        }

        // The callback is wrapped in CallbackAdapter so it matches the MenuHelper type that
        // ImageSaver.run takes.
        ImageSaver.run(new CallbackAdapter(callback), commands);
    }

    public static void sortApps(ArrayList<AppInfo> apps) {
        // Sorts in place, and Collections.sort is stable, so entries that compare equal keep their
        // current order.
        Collections.sort(apps, comparator);
    }

    private static boolean isEnabled(ApplicationInfo ai, PackageManager pm) {
        // Only DISABLED and DISABLED_USER count as disabled; DEFAULT, ENABLED and
        // DISABLED_UNTIL_USED all count as enabled.
        int state = pm.getApplicationEnabledSetting(ai.packageName);

        return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER);
    }

    private static boolean loadAppInfo(AppInfo info, PackageManager pm) {
        try {
            // Any exception, such as an unknown package, falls through to return false.
            ApplicationInfo ai = pm
                    .getApplicationInfo(info.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (ai != null) {
                info.label = ai.loadLabel(pm).toString();
                info.enabled = isEnabled(ai, pm);
                // Both preinstalled and updated system apps are marked system; otherwise the field
                // is left as it was.
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    info.system = true;
                } else if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    info.system = true;
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

}
