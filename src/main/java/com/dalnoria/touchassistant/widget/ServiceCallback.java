package com.dalnoria.touchassistant.widget;

import com.dalnoria.touchassistant.CoreService;
import com.dalnoria.touchassistant.util.MenuHelper;

/**
 * Shows the error toast only when the menu key command fails.
 */
final class ServiceCallback implements MenuHelper {
	private final CoreService service;

	ServiceCallback(CoreService service) {
		this.service = service;
	}

	@Override
	public final void onResult(boolean success) {
		if (!success) {
			FuncHelper.showFunctionError(service);
		}
	}
}
