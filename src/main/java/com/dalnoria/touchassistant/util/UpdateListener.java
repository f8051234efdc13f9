package com.dalnoria.touchassistant.util;

/**
 * Told by AdUtils whenever the ad-mode usage time changes.
 */
public interface UpdateListener {
	void onUpdate();
}
