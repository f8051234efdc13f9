package com.dalnoria.myappfreezer;

/**
 * 应用信息类<br>
 * 重写hashCode()和equals()
 */
public final class AppInfo {

	public boolean enabled;
	public String packageName;
	public String label;
	public boolean system;

	/**
	 * Identity is the package name alone; enabled, label and system are ignored, so List.remove and
	 * contains match by package.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((this.packageName == null) ? 0 : this.packageName.hashCode());
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		AppInfo other = (AppInfo) obj;
		// Two null package names count as equal, matching hashCode, which gives 31 * 1 + 0 = 31
		// for both.
		if (this.packageName == null) {
			if (other.packageName != null) {
				return false;
			}
		} else if (!this.packageName.equals(other.packageName)) {
			return false;
		}
		return true;
	}
}
