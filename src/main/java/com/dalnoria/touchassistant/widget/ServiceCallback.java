package com.dalnoria.touchassistant.widget;

import com.dalnoria.touchassistant.CoreService;
import com.dalnoria.touchassistant.util.MenuHelper;

/**
 * Forwards only hide events to FuncHelper. A report that the menu became visible is ignored.
 */
final class ServiceCallback implements MenuHelper {
	private final CoreService service;

	ServiceCallback(CoreService service) {
		this.service = service;
	}

	@Override
	public final void onMenuStateChanged(boolean visibility) {
		if (!visibility) {
			FuncHelper.hideMenu(service);
		}
	}
}
