package com.dalnoria.touchassistant.pro;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
