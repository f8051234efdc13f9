/*
 * Binds each preset name to a list row and shows the icon of the function created from that row's
 * position, so the icon depends only on the row index.
 */
package com.dalnoria.touchassistant;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.overlay.adapter.ItemListAdapter;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.widget.FuncHelper;

import java.util.List;

final class PresetListAdapter extends ItemListAdapter 
{
	private MainActivity activity;
	
	PresetListAdapter(MainActivity activity, Context context,int layout, List<String> list) 
	{
		super(context, R.layout.listitem_selectperset, list);
		
		this.activity = activity;
	}

	@Override
	protected void bindItem(ColorPickerDialog holder, Object model, int position) 
	{
		// The model is cast to String, so the list passed in must hold strings.
		holder.setText(R.id.listitem_selectperset_title, (String)model);
		// Row 3, for example, shows the icon of createFunc(3).
		Drawable drawable = FuncHelper.getFuncIcon(activity,
				FuncHelper.createFunc(position));
		ImageView icon = holder.findView(R.id.listitem_selectperset_icon);
		icon.setImageDrawable(drawable);
	}
}
