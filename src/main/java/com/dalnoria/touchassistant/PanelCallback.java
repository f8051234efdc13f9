package com.dalnoria.touchassistant;

import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.widget.FuncHelper;
import com.dalnoria.touchassistant.widget.MenuListener;

/**
 * Runs what the radial menu asks for, and takes the full-screen panel window down once the menu
 * has collapsed, so that touches reach the apps below again.
 */
final class PanelCallback implements MenuListener {
	private final CoreService service;

	PanelCallback(CoreService service) {
		this.service = service;
	}

	@Override
	public void onFuncSelected(Func func) {
		FuncHelper.performFunc(func, service);
	}

	@Override
	public void onHideRequested() {
		service.suppressOverlay();
	}

	@Override
	public void onSettingsRequested() {
		FuncHelper.startActivity(service, MainActivity.class);
	}

	@Override
	public void onMenuOpening() {
	}

	@Override
	public void onMenuClosed() {
		service.panelWindow.hide();
	}
}
