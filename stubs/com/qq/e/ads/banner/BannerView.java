// Stand-in for the ad SDK's banner view (the real SDK is not available). It never has an ad:
// loadAD answers onNoAD and the view stays empty.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

	/** Error code passed to onNoAD: no ad source in this build. */
	public static final int NO_AD_SOURCE = 501;

	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	/** There is never an ad to refresh. */
	public void setRefresh(int seconds) {
	}

	/** There is never an ad to close. */
	public void setShowClose(boolean show) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(NO_AD_SOURCE);
		}
	}
}
