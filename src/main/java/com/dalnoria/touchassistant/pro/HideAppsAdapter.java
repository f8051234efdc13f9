/*
 * Fills each row of the hide-in-apps list from an AppInfo. A row shows the package name, the
 * label, a check drawable that reflects whether the package is in the activity's hidden list, and
 * an icon loaded by the activity's shared loader.
 */
package com.dalnoria.touchassistant.pro;

import android.content.Context;
import android.widget.ImageView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.overlay.adapter.ItemListAdapter;
import com.dalnoria.touchassistant.pro.apps.AppInfo;

import java.util.List;

final class HideAppsAdapter extends ItemListAdapter<AppInfo> {
	
	private HideInAppsActivity activity;

	HideAppsAdapter(HideInAppsActivity activity, Context context, int itemResId, List<AppInfo> data) {
		super(context, R.layout.listitem_hideinapps, data);
		this.activity = activity;
	}

	@Override
	protected final void bindItem(ColorPickerDialog holder, AppInfo appInfo, int pos) {
		// The check state is read from hiddenPackages at bind time, so notifyDataSetChanged after
		// a toggle is enough to redraw it.
		holder.setText(R.id.listitem_hide_content, appInfo.packageName)
			.setText(R.id.listitem_hide_title, appInfo.label)
			.setImageResource( R.id.listitem_hide_checkimageview,
					activity.hiddenPackages.contains(appInfo.packageName)?R.drawable.ic_check_on:R.drawable.ic_check_off
				);
		ImageView imageView = holder.findView(R.id.listitem_hide_icon);
		// The icon is requested by package name for each bound row, so a recycled row asks again
		// for its new package.
		activity.iconLoader.loadIcon(imageView, appInfo.packageName);
	}
}
