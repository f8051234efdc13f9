/*
 * Orders AppInfo items by label with a collator for the default locale, placing empty or null
 * labels before the others.
 */
package com.dalnoria.touchassistant.pro.apps;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;

public final class AppInfoComparator implements Comparator<Object> {
    private Collator collator = Collator.getInstance();

	@Override
	public final int compare(Object o1, Object o2) {
		AppInfo item1 = (AppInfo) o1;
		AppInfo item2 = (AppInfo) o2;
		String label1 = item1.label;
		String label2 = item2.label;
		// The default of 1 covers a non-empty label1 against an empty label2, so empty labels sort
		// first.
		int result = 1;
		if (TextUtils.isEmpty(label1)) {
			result = TextUtils.isEmpty(label2) ? 0 : -1;
		} else {
			if (!TextUtils.isEmpty(label2)) {
				result = collator.compare(label1, label2);
			}
		}
		return result;
	}
	
}
