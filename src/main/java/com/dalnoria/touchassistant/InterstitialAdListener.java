/*
 * Follows an interstitial ad's lifecycle. It logs each callback, marks on the activity whether an
 * ad is loaded, records and tracks openings and clicks, and finishes the activity when the ad
 * closes if the activity asked for that.
 */
package com.dalnoria.touchassistant;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.util.AdUtils;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;

final class InterstitialAdListener extends AbstractInterstitialADListener 
{
	private AdActivity activity;

	InterstitialAdListener(final AdActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onADClicked() 
	{
		ColorPickerDialog.trackEvent(activity, "AD_CHAPING_CLICK");
	}

	@Override
	public void onADClosed() 
	{
		AdActivity.log("interstitialAD onADClosed");
		// shouldFinish is read only at close time, so whatever the activity sets before then
		// decides whether it finishes.
		if (activity.shouldFinish) 
		{
			activity.finish();
		}
	}

	@Override
	public void onADOpened() 
	{
		AdActivity.log("interstitialAD onADOpened");
		AdUtils.recordAdEvent(16,activity);
		ColorPickerDialog.trackEvent(activity, "AD_CHAPING");
	}

	@Override
	public void onADReceive() 
	{
		AdActivity.log("interstitialAD onADReceive");
		activity.adLoaded = true;
	}

	@Override
	public void onNoAD(int errorcode) 
	{
		AdActivity.log("interstitialAD onNoAD code->" + errorcode);
		activity.adLoaded = false;
	}
}
