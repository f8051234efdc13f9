/*
 * Stand-in for the Google Play licensing client (the licensing library's checker), which cannot be
 * had, nor can its licensing server. It never grants access: with no server to sign a response,
 * every check is answered through the verifier's own dontAllow with the "retry" reason, as the
 * client does when the server cannot be reached.
 */
package com.dalnoria.license;

public class LicenseChecker {
	/** Reason for a refusal when no signed response could be had. */
	static final int RETRY = 0x0123;

	public void checkAccess(LicenseVerifier verifier) {
		verifier.dontAllow(RETRY);
	}

	/**
	 * The stand-in holds no connection to the licensing service, so there is nothing to release.
	 */
	public void destroy() {
	}
}
