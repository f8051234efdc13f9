/*
 * Loader callbacks for the hide-in-apps screen: they build an app list loader that includes system
 * apps and pass the finished list to the activity through its static setter. A loader reset does
 * nothing.
 */
package com.dalnoria.touchassistant.pro;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import com.dalnoria.touchassistant.pro.apps.AppInfo;
import com.dalnoria.touchassistant.pro.apps.AppListLoader;

import java.util.ArrayList;

final class HideInAppsLoaderCallbacks implements LoaderManager.LoaderCallbacks<ArrayList<AppInfo>> {
	private HideInAppsActivity activity;

	HideInAppsLoaderCallbacks(HideInAppsActivity activity_) {
		activity = activity_;
	}

	@Override
	public final Loader<ArrayList<AppInfo>> onCreateLoader(int id,
			Bundle args) {
		// include system apps
		AppListLoader loader = new AppListLoader(
				activity.getApplicationContext(), true);
		// forceLoad starts the background load at once rather than waiting for a content change.
		loader.forceLoad();
		return loader;
	}

	@Override
	public final void onLoadFinished(Loader<ArrayList<AppInfo>> loader,
			ArrayList<AppInfo> appList) {
		HideInAppsActivity.setAppList(activity, appList);
	}

	@Override
	public final void onLoaderReset(Loader<ArrayList<AppInfo>> loader) {
	}

}
