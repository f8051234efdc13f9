/*
 * Activity that shows only the back-arrow action bar set up by BaseBackActivity.
 */
package com.dalnoria.touchassistant.pro;

import android.os.Bundle;

public class SuperMenuActivity extends BaseBackActivity
{
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	
}
