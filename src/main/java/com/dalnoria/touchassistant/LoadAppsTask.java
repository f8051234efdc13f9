/*
 * Loads the launchable apps off the main thread, then on the main thread replaces the activity's
 * app list and refreshes the function adapter.
 */
package com.dalnoria.touchassistant;

import android.os.AsyncTask;

import java.util.List;

final class LoadAppsTask extends AsyncTask
{
	private MainActivity activity;

	LoadAppsTask(MainActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(final Object... params)
	{
		return MainActivity.loadLaunchableApps(activity);
	}

	@Override
	protected void onPostExecute(final Object r) 
	{
		final List<ShortcutInfo> list = (List<ShortcutInfo>) r;
		// A null result leaves the old list untouched, and the adapter is notified and cleared
		// only when it exists.
		if (list != null) {
			activity.appList.clear();
			activity.appList.addAll(list);
			if (activity.funcAdapter != null) {
				activity.funcAdapter.notifyDataSetChanged();
				MainActivity.clearFuncAdapter(activity, null);
			}
		}
	}
}
