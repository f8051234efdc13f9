/*
 * Turns a list of ShortcutInfo items into rows of the listitem_selectapp layout, each with a title
 * line, a subtitle line and an icon. Icons come from the owning MainActivity's iconLoader, so that
 * loader must be set before any row is bound.
 */
package com.dalnoria.touchassistant;

import android.content.Context;
import android.widget.ImageView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.overlay.adapter.ItemListAdapter;
import com.dalnoria.touchassistant.pro.R;

import java.util.List;

final class AppListAdapter extends ItemListAdapter {
	private MainActivity activity;

	AppListAdapter(MainActivity activity, Context context, int resource,
			List items) {

		super(context, R.layout.listitem_selectapp, items);
		this.activity = activity;
	}

	/**
	 * Called for each row position. The data must be a ShortcutInfo, because the cast below throws
	 * ClassCastException for any other type.
	 */
	@Override
	protected final void bindItem(ColorPickerDialog holder, Object data,
			int position) {

		// The subtitle is both the second text line and the key for loading the item's icon
		// through iconLoader.
		ShortcutInfo item = (ShortcutInfo) data;
		holder.setText(R.id.listitem_selectapp_title, item.title).setText(
				R.id.listitem_selectapp_content, item.subtitle);
		ImageView iconImgView = holder
				.findView(R.id.listitem_selectapp_icon);
		activity.iconLoader.loadIcon(iconImgView, item.subtitle);
	}
}
