/*
 * Abstract list adapter that shows each list element through a ColorPickerDialog holder filled in
 * by the subclass's bindItem. Any position at or past the end of the list is treated as a progress
 * row instead: getItem returns null, getItemViewType returns 1, isEnabled returns false, and
 * getView draws a centered ProgressBar. The two view types keep recycled rows of each kind apart.
 */
package com.dalnoria.overlay.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

abstract public class ItemListAdapter<T> extends BaseAdapter {
	static final String TAG = ItemListAdapter.class.getSimpleName();

	private final Context context;
	private final List<T> items;
	private final int layoutId;

	private boolean initialized = false;

	public ItemListAdapter(Context context, int layout, List<T> items) {
		// A null list is replaced by an empty one so that size checks never hit null. A non-null
		// list is stored as given, not copied, so the caller's later edits change what the adapter
		// reports.
		this.items = (items == null ? new ArrayList<T>() : items);
		this.context = context;
		layoutId = layout;
	}

	public int getCount() {
		return items.size();
	}

	public T getItem(int position) {
		return (position >= items.size()) ? null : items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list is not reordered.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return (position >= items.size()) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final int itemViewType = getItemViewType(position);
		if (itemViewType == 0) {
			ColorPickerDialog holder;
			// A new holder is built only when there is no recycled row. Otherwise the recycled
			// view's tag must hold a ColorPickerDialog, or the cast throws.
			if (convertView == null) {
				holder = new ColorPickerDialog(context, parent, layoutId, position);
			} else {
				holder = (ColorPickerDialog) convertView.getTag();
			}
			bindItem(holder, getItem(position), position);

			view = holder.rootView;
		} else {
			// Progress rows carry no per-position data, so a recycled one is returned unchanged.
			if (convertView == null) { 
				FrameLayout fl = new FrameLayout(context);
				view = fl;
				fl.setForegroundGravity(Gravity.CENTER);
				fl.addView(new ProgressBar(context));
			} else {
				view = convertView;
			}
		}
		return view;
	}

	@Override
	/**
	 * 0:item
	 * 1:progess_bar
	 */
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		return position < items.size();
	}

	/**
	 * This runs for every item row, fresh or recycled, so it must set every part of the holder
	 * rather than rely on values left from an earlier position.
	 */
	protected abstract void bindItem(ColorPickerDialog holder, T item, int position);

}
