/*
 * Handles taps in the three lists of the function selection dialog and turns the tapped row into a
 * Func for slot funcIndex, saved with applyFunc against layoutId. Preset rows use the row position
 * as the function number and are rejected with a toast if unsupported. App rows use 999, and
 * shortcut rows use 1000 with title, package subtitle and class name; shortcuts are also launched
 * at once. Every path except the rejected preset ends by dismissing the dialog.
 */
package com.dalnoria.touchassistant;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.widget.FuncHelper;

final class PresetSelectListener implements AdapterView.OnItemClickListener
{
	private MainActivity activity;
	private final ListView presetList;
	private final int funcIndex;
	private final int layoutId;
	private final ListView appList;
	private final ListView shortcutList;
	private final Dialog dialog;

	PresetSelectListener(
			 final MainActivity activity,
			final ListView presetList,
			final int funcIndex,
			final int layoutId, 
			final ListView appList, 
			final ListView shortcutList, 
			final Dialog dialog)
	{
		this.activity = activity;
		this.presetList = presetList;
		this.funcIndex = funcIndex;
		this.layoutId = layoutId;
		this.appList = appList;
		this.shortcutList = shortcutList;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) 
	{
		// The parent is compared by identity against each list, so one listener can serve all
		// three.
		if (parent == presetList) {
			ColorPickerDialog.trackEvent(activity
					.getApplicationContext(), "SELECT_PERSET_FUNC");
			final Func func = new Func(funcIndex, position, null, null,
					null, null, null);
			if (!FuncHelper.isFuncSupported(func)) {
				MainActivity.showToast(activity, activity
						.getString(R.string.toast_perform_function_notsupport));
				// Returning here skips the dismiss below and keeps the dialog open so another row
				// can be picked.
				return;
			}
			MainActivity.applyFunc(activity, func, funcIndex, layoutId);
		} 

		else if (parent == appList) {
			ColorPickerDialog.trackEvent(activity
					.getApplicationContext(), "SELECT_APP");
			// App rows map one to one: position n reads entry n of activity.appList.
			final ShortcutInfo model = activity.appList.get(position);
			// 999: function that opens an app
			final Func func = new Func(funcIndex, 999, model.title, model.title, null, model.subtitle, null);
			MainActivity.applyFunc(activity, func, funcIndex, layoutId);
		} 

		else if (parent == shortcutList) {
			ColorPickerDialog.trackEvent(activity
					.getApplicationContext(), "SELECT_SHORTCUT");
			// Shortcut rows are offset by one: position 1 reads entry 0 of activity.shortcutList.
			final ShortcutInfo model = activity.shortcutList
					.get(position - 1);
			// 1000: function that opens a shortcut
			final Func func = new Func(funcIndex, 1000,
					model.title, model.title, null, model.subtitle, model.className);
			// The slot's old icon file is deleted before the shortcut is saved with applyFunc and
			// before launchShortcut runs it.
			FakeShortcutActivity.deleteShortcutIcon(
					activity.getApplicationContext(),
					func );
			MainActivity.applyFunc(activity, func, funcIndex, layoutId);
			FakeShortcutActivity.launchShortcut(activity, func,
					false, false);
		}
		dialog.dismiss();
	}
}
