package com.dalnoria.touchassistant.util;

public final class VersionInfo {
	/** The manifest's versionName; keep the two equal. */
	private static final String VERSION_NAME = "1.0";

	public static String getVersionName() {
		return VERSION_NAME;
	}
}
