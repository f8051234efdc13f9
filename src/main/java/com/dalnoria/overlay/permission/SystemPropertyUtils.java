/*
 * Reads Android system properties by calling android.os.SystemProperties.get(String) through
 * reflection. hasSystemProperty builds on getSystemProperty to test for a non-empty value.
 */
package com.dalnoria.overlay.permission;

import android.text.TextUtils;

import java.lang.reflect.Method;

public final class SystemPropertyUtils {

	private static Method getPropertyMethod = null;

	public static String getSystemProperty(String propName) {
		String property = null;
		try {
			// The Method is cached after the first successful lookup. A failed lookup leaves it
			// null, so the next call retries.
			if (getPropertyMethod == null) {
				Class c = Class.forName("android.os.SystemProperties");
				Class[] paramTypes = new Class[1];
				paramTypes[0] = String.class;
				getPropertyMethod = c.getMethod("get", paramTypes);
			}
			Object[] params = new Object[1];
			params[0] = propName;
			property = (String) getPropertyMethod.invoke(null, params);
		} catch (Exception e) {
		}
		// All exceptions are swallowed, so a failed lookup or call returns null.
		return property;
	}

	public static boolean hasSystemProperty(String propName) {
		// True only when both the name and the property value are non-empty. A null result from a
		// failed read gives false.
		return TextUtils.isEmpty(propName) ? false : !TextUtils.isEmpty(getSystemProperty(propName));
	}
}
