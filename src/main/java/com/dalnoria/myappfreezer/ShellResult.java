/*
 * Holds a shell command's outcome: root availability, output text and success flag.
 */
package com.dalnoria.myappfreezer;

public final class ShellResult {
	public RootAvailability type;
	public String result;
	public boolean success;

	@Override
	public final String toString() {
		return "ShellResult [type=" + type + ", result=" + result
				+ ", success=" + success + "]";
	}
}
