package com.dalnoria.license;

/**
 * Results of a licence check, as LicenseVerifier reports them.
 */
public interface LicenseCallback {
	void onNoGoogleService();

	void onRelease();

	void onDontAllow(int reason);

	void onAllow();

	void onApplicationError(int errorCode);
}
