/*
 * Opens the function selection dialog, passing 10001 and the id of the double-click layout.
 */
package com.dalnoria.touchassistant;

import android.view.View;

final class MenuClickListener implements View.OnClickListener 
{
	private MainActivity activity;

	MenuClickListener(final MainActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) 
	{
		MainActivity.showSelectFuncDialog(activity, 10001, activity.doubleClickLayout.getId());
	}
	
}
