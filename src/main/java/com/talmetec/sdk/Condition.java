/*
 * Default condition: both check overloads return true, ignoring any flag.
 */
package com.talmetec.sdk;

public class Condition
{
	public boolean check(boolean flag) {
		return true;
	}

	public boolean check() {
		return true;
	}
}
