// Stand-in for the ad SDK's banner listener (the real SDK is not available); this build has no ads.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

	public void onADClicked() {
	}

	public void onADExposure() {
	}

	public void onADReceiv() {
	}

	public abstract void onNoAD(int errorCode);
}
