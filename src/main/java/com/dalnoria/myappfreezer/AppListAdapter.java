/*
 * Binds each freeze-list entry to its row, showing the label, the package name, a freeze or
 * defrost button, and an icon tinted gray while the package is disabled.
 */
package com.dalnoria.myappfreezer;

import android.content.Context;
import android.graphics.ColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.pro.R;

import java.util.List;

final class AppListAdapter extends FreezerSectionAdapter {
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	AppListAdapter(FreezerActivity activity, Context context, int layoutId,
			List<AppInfo> objects) {
		super(context, R.layout.freezer_listitem_app, objects);
		this.activity = activity;
	}

	@Override
	protected final void bindItem(ColorPickerDialog holder, AppInfo app, int position) {
		holder.setText(R.id.freezer_listitem_app_name, app.label)
				.setText(R.id.freezer_listitem_app_packagename, app.packageName)
				.setImageResource(R.id.freezer_listitem_action_freeze,
						app.enabled ? R.drawable.freezer_ic_freeze_24dp
								: R.drawable.freezer_ic_defrost_24dp);
		ImageView iv = holder.findView(R.id.freezer_listitem_app_icon);
		activity.iconLoader.loadIcon(iv, app.packageName);
		// Rows are recycled, so the filter is cleared for enabled apps; without this, a reused row
		// could keep a gray tint.
		if (app.enabled) {
			iv.setColorFilter(null);
		} else {
			iv.setColorFilter(colorFilter);
		}
		// One listener per bind is shared by the freeze and more buttons and carries this row's
		// app.
		ItemActionClickListener listener = new ItemActionClickListener(this, app);
		holder.findView(R.id.freezer_listitem_action_freeze)
				.setOnClickListener(listener);
		holder.findView(R.id.freezer_listitem_action_more)
				.setOnClickListener(listener);
	}

	FreezerActivity activity;
	/**
	 * One gray filter is created per adapter and shared by every disabled row.
	 */
	private ColorFilter colorFilter = PackageUtils.getGrayFilter();
}
