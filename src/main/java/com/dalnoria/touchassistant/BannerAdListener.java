/*
 * Reacts to banner ad callbacks: it logs each one, records exposures through AdUtils, and reports
 * clicks and exposures as tracked events.
 */
package com.dalnoria.touchassistant;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.util.AdUtils;
import com.qq.e.ads.banner.AbstractBannerADListener;

final class BannerAdListener extends AbstractBannerADListener
{
	private AdActivity activity;

	BannerAdListener(final AdActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onADClicked() 
	{
		ColorPickerDialog.trackEvent(activity, "AD_BANNER_CLICK");
	}

	@Override
	public void onADExposure() 
	{
		AdActivity.log("banner onADExposure");
		// Exposures are passed to recordAdEvent with 8, while interstitial openings use 16, so the
		// two ad kinds are recorded apart.
		AdUtils.recordAdEvent(8,activity);
		ColorPickerDialog.trackEvent(activity, "AD_BANNER");
	}

	@Override
	public void onADReceiv() 
	{
		AdActivity.log("banner onADReceiv");
	}

	@Override
	public void onNoAD(int errorcode) 
	{
		AdActivity.log("banner onNoAD code->" + errorcode);
	}

}
