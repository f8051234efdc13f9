/*
 * Binds each ShortcutInfo to a row showing its title and class name. The row icon comes from
 * resolving the package and class as an activity through the package manager. Any failure while
 * resolving or loading, including running out of memory, falls back to the default icon passed in.
 */
package com.dalnoria.touchassistant;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.overlay.adapter.ItemListAdapter;
import com.dalnoria.touchassistant.pro.R;

import java.util.List;

final class ShortcutListAdapter extends ItemListAdapter
{
	private final PackageManager packageManager;
	private final Drawable defaultIcon;

	ShortcutListAdapter(
			final MainActivity activity,
			final Context context,
			final int layout, 
			final List<ShortcutInfo> list,
			final PackageManager packageManager, 
			final Drawable defaultIcon) 
	{
		super(context,R.layout.listitem_selectapp, list);
		this.packageManager = packageManager;
		this.defaultIcon = defaultIcon;
	}

	@Override
	protected void bindItem(final ColorPickerDialog holder, 
			final Object object, final int position) 
	{
		final ShortcutInfo model = (ShortcutInfo) object;
		holder.setText(R.id.listitem_selectapp_title, model.title).setText(
				R.id.listitem_selectapp_content, model.className);

		// subtitle is the package name and className is the activity class name; the content line
		// shows that class name.
		final ImageView icon = holder
				.findView(R.id.listitem_selectapp_icon);
		ActivityInfo activityInfo = null;
		// An unknown component makes getActivityInfo throw; the exception is swallowed, so
		// activityInfo stays null and the default icon is used.
		try {
			final ComponentName component = new ComponentName(
					model.subtitle, model.className);
			activityInfo = packageManager
					.getActivityInfo(component, 0);
		} catch (final Exception e) {
		}

		if (activityInfo != null) {
			try {
				icon.setImageDrawable(activityInfo.loadIcon(packageManager));
				// Returning here skips the fallback below, so the default icon is set only when
				// loading failed.
				return;
			} catch (OutOfMemoryError | Exception e) {
			}
		}
		// fall back to the default icon when the activity or its icon can't be loaded
		icon.setImageDrawable(defaultIcon);
	}
}
