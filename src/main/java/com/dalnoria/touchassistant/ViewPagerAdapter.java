/*
 * Pages over a fixed array of views with matching titles. Each view is added to the container when
 * its page is created, removed when it is destroyed, and serves as its own page key.
 */
package com.dalnoria.touchassistant;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ViewPagerAdapter extends PagerAdapter {

	private View[] views;
	private String[] titles;

	public ViewPagerAdapter(MainActivity mainActivity, View[] views, String[] titles) {
		this.views = views;
		this.titles = titles;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) 
	{
		// This identity test works because instantiateItem returns the view itself.
		return view == obj;
	}

	@Override
	public void startUpdate(View container) 
	{
	}

	@Override
	public void destroyItem(View v, int position, Object object) 
	{
		((ViewGroup) v).removeView(views[position]);
	}

	@Override
	public Object instantiateItem(View v, int position) 
	{
		((ViewGroup) v).addView(views[position]);
		return views[position];
	}

	@Override
	public int getCount() 
	{
		return views.length;
	}

	@Override
	public Parcelable saveState() 
	{
		// Returning null means no adapter state is saved or restored.
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) 
	{
		// titles must be at least as long as views, since both are indexed by the same position.
		return titles[position];
	}

}
