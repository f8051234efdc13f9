/*
 * Dialog callback for an AccessibilityToggleListener that does nothing on confirm. On cancel it
 * marks the main activity as current in ConfigStore, then opens accessibility settings with the
 * inverse of the captured enabled flag.
 */
package com.dalnoria.touchassistant;

import com.dalnoria.support.widget.DialogActionCallback;

/**
 * @see AccessibilityToggleListener
 * 
 */
final class ToggleCallback implements DialogActionCallback {

	private AccessibilityToggleListener listener;
	private final boolean enabled;

	ToggleCallback(AccessibilityToggleListener listener, boolean enabled) {
		super();
		this.listener = listener;
		this.enabled = enabled;
	}

	@Override
	public final void onConfirm() {
	}

	@Override
	public final void onCancel() {
		ConfigStore.setCurrentIsMainActivity(true);
		CoreService.openAccessibilitySettings(
				listener.activity.getApplicationContext(), !enabled);
	}
}
