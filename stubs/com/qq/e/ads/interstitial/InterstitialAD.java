// Stand-in for the ad SDK's interstitial ad (the real SDK is not available). It never has an
// ad: loadAD answers onNoAD, and show has nothing to show.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {

	/** Error code passed to onNoAD: no ad source in this build. */
	public static final int NO_AD_SOURCE = 501;

	private AbstractInterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(NO_AD_SOURCE);
		}
	}

	/** Shows a loaded ad; none is ever loaded here. */
	public void show() {
	}
}
