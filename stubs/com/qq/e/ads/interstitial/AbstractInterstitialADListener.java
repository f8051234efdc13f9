// Stand-in for the ad SDK's interstitial listener (the real SDK is not available); this build has no ads.
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {

	public void onADClicked() {
	}

	public void onADClosed() {
	}

	public void onADOpened() {
	}

	public abstract void onADReceive();

	public abstract void onNoAD(int errorCode);
}
