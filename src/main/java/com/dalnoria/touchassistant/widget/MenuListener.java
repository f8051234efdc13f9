/*
 * Callbacks the radial menu uses to report a chosen function, hide and settings requests, and when
 * it starts opening and finishes closing.
 */
package com.dalnoria.touchassistant.widget;

import com.dalnoria.touchassistant.dao.Func;

public interface MenuListener {
	public void onFuncSelected(Func func);

	public void onHideRequested();

	public void onSettingsRequested();

	public void onMenuOpening();

	public void onMenuClosed();
}
