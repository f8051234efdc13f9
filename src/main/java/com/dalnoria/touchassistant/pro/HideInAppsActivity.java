/*
 * Screen where the user chooses which apps are in the saved hidden-package list. onCreate loads
 * that list, puts a ListView over a progress layout and starts loader 0 with callbacks bound to
 * this activity. setAppList then installs the adapter and the click handler. The adapter and click
 * listener read and change the package-visible fields directly.
 */
package com.dalnoria.touchassistant.pro;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalnoria.overlay.adapter.ItemListAdapter;
import com.dalnoria.touchassistant.ConfigStore;
import com.dalnoria.touchassistant.pro.apps.AppInfo;
import com.dalnoria.touchassistant.util.AppIconLoader;

import java.util.ArrayList;

public class HideInAppsActivity extends BaseBackActivity
{
	AppIconLoader iconLoader;
	ListView listView;
	ItemListAdapter<AppInfo> adapter;
	/**
	 * This is the live, editable copy of the saved list; HideAppClickListener saves it again after
	 * every toggle.
	 */
	ArrayList<String> hiddenPackages;

	// Shows the loaded apps in the list
	static void setAppList(HideInAppsActivity activity, ArrayList<AppInfo> list)
	{
		// A new adapter and listener are created on each call, so a repeated delivery replaces the
		// previous ones.
		activity.adapter = new HideAppsAdapter(activity, activity, R.layout.listitem_hideinapps, list);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnItemClickListener(new HideAppClickListener(activity));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		hiddenPackages = ConfigStore.getHideAppList(this);
		listView = new ListView(this);
		listView.setFastScrollEnabled(true);
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Inflates the progress layout as the frame's second child, which getChildAt(1) later
		// reads.
		View.inflate(this, R.layout.applist_progressbar, frameLayout);
		// Animates the change when the empty view is hidden and the list appears.
		frameLayout.setLayoutTransition(new LayoutTransition());
		setContentView(frameLayout);
		// The progress view shows while the list has no adapter or no items.
		listView.setEmptyView(frameLayout.getChildAt(1));
		iconLoader = new AppIconLoader(getApplicationContext());
		getLoaderManager().initLoader(0, null, new HideInAppsLoaderCallbacks(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The icon loader is released after super.onDestroy, so it must not be used once the
		// activity is destroyed.
		iconLoader.release();
	}
}
