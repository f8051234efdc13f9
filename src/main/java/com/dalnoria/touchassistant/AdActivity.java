package com.dalnoria.touchassistant;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * Base of the settings screen in ad mode: holds the banner and the exit interstitial and the
 * flags InterstitialAdListener reads and sets.
 */
public class AdActivity extends Activity {

	BannerView bannerView;
	InterstitialAD interstitialAd;
	/** Set when Back asked for the interstitial; closing the ad then finishes the activity. */
	boolean shouldFinish;
	/** Follows the last interstitial load: true on receive, false on no ad. */
	boolean adLoaded;

	static void log(String msg) {
		Log.d("AdActivity", msg);
	}
}
