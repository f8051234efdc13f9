/*
 * Immutable pair of an installed app's package name and display label.
 */
package com.dalnoria.touchassistant.pro.apps;

public final class AppInfo {
    public final String packageName;
    public final String label;

	public AppInfo(String packageName_,String label_) {
		this.packageName = packageName_;
		this.label = label_;
	}
}
