package com.dalnoria.touchassistant.util;

/**
 * Result of a root command run by ImageSaver; called on the main thread.
 */
public interface MenuHelper {
	void onResult(boolean success);
}
