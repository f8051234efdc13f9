/*
 * Base activity whose action bar shows a custom inflated layout in place of the standard one. The
 * layout holds the activity title and a home control, and BackClickListener handles clicks on that
 * control.
 */
package com.dalnoria.touchassistant.pro;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoria.common.util.UA;

public class BaseBackActivity extends UA {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity's theme must provide an action bar, because the result is used directly.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		ViewGroup customView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.actionbar_backlayout, null);
		// Setting WRAP_CONTENT width, MATCH_PARENT height and LEFT gravity keeps the custom view
		// at the start of the bar and makes it as tall as the bar.
		actionBar.setCustomView(customView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		TextView textView = (TextView) customView.findViewById(R.id.actionbar_title);
		// The title comes from getTitle, which is the manifest label unless setTitle changed it.
		textView.setText(getTitle());
		customView.findViewById(R.id.actionbar_home).setOnClickListener(new BackClickListener(this));
	}
}
