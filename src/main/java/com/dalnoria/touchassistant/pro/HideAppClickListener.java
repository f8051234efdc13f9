/*
 * Toggles a package in the activity's hidden list when its row is tapped, then redraws the rows.
 * It saves the whole list as one '#'-joined string and asks CoreService to reload its config.
 */
package com.dalnoria.touchassistant.pro;

import android.view.View;
import android.widget.AdapterView;

import com.dalnoria.touchassistant.ConfigStore;
import com.dalnoria.touchassistant.CoreService;

final class HideAppClickListener implements AdapterView.OnItemClickListener {
	
	private HideInAppsActivity activity;

	HideAppClickListener(HideInAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String pkg = activity.adapter.getItem(position).packageName;
		// contains and remove match by equals, so a tap on a listed package removes it and a tap
		// on any other package adds it.
		if (activity.hiddenPackages.contains(pkg)) {
			activity.hiddenPackages.remove(pkg);
		} else {
			activity.hiddenPackages.add(pkg);
		}
		activity.adapter.notifyDataSetChanged();
		
		StringBuilder stringBuilder = new StringBuilder();
		for (String item : activity.hiddenPackages) {
			stringBuilder.append(item).append('#');
		}
		// Removes the trailing '#'. For example, [a, b] builds "a#b#" and is stored as "a#b",
		// while an empty list stores an empty string.
		if (stringBuilder.length() > 0) {
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		}
		// init must run before ConfigStore.instance is used.
		ConfigStore.init(activity);
		ConfigStore.instance.setString("KEY_HIDE_APP_LIST", stringBuilder.toString());
		CoreService.reloadConfig(activity.getApplicationContext());
	}
}
