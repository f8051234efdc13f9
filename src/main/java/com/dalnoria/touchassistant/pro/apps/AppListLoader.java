package com.dalnoria.touchassistant.pro.apps;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalnoria.touchassistant.util.DiagnosisLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An asynchronously updating loader to get a list of all the installed packages (apks) on the
 * device, along with their labels.
 *
 */
public final class AppListLoader extends AsyncTaskLoader<ArrayList<AppInfo>> {
	private final boolean includeSystemApps;

	/**
	 * Creates a new {@code AppListLoader}.
	 *
	 * @param context the application's context
	 * @param includeSystemApps_ includes system apps
	 */
	public AppListLoader(Context context, boolean includeSystemApps_) {
		super(context);
		includeSystemApps = includeSystemApps_;
	}

	/**
	 * Returns an {@link ArrayList} containing the installed packages, sorted by label.
	 */
    @Override
    public final ArrayList<AppInfo> loadInBackground() {
    	Context context = getContext();
    	// Each phase records a timing split, and all of them are written once at the end.
    	DiagnosisLog log = new DiagnosisLog("getAppItems");
    	PackageManager packageManager = context.getPackageManager();
    	// Flag 0 asks for no extra package details; labels are loaded from applicationInfo below.
    	List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
    	// Presized to the package count, the largest the list can get.
    	ArrayList<AppInfo> list = new ArrayList<>(installedPackages.size());
    	log.log("getInstalledPackages");
    	for (PackageInfo info : installedPackages) {
    		// When system apps are excluded, packages without applicationInfo are skipped as well.
    		if (!includeSystemApps) {
    			ApplicationInfo applicationInfo = info.applicationInfo;
    			if (applicationInfo == null
    					|| (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1
    					|| (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
    				continue;
    			}
    		}
    		list.add(new AppInfo(info.packageName, info.applicationInfo.loadLabel(packageManager).toString()));
    	}
    	log.log("add");
    	// Sorts by label using the locale collator, with empty labels first.
    	Collections.sort(list, new AppInfoComparator());
    	log.log("sort");
    	log.dumpToLog();
    	return list;
    }
}
