// Stand-in for the ad SDK's banner size (the real SDK is not available); this build has no ads.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
