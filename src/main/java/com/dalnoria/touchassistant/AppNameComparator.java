/*
 * Sorts ShortcutInfo items by title and puts null or empty titles first. All other titles are
 * compared with a Collator for the default locale, so the order follows locale rules rather than
 * raw character codes.
 */
package com.dalnoria.touchassistant;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;

final class AppNameComparator implements Comparator {
	private Collator collator = Collator.getInstance();

	AppNameComparator(MainActivity activity) {
		super();
	}

	@Override
	public final int compare(Object o1, Object o2) {
		ShortcutInfo item1 = (ShortcutInfo) o1;
		ShortcutInfo item2 = (ShortcutInfo) o2;
		String s1 = item1.title;
		String s2 = item2.title;
		// For example, an empty title against "Maps" gives -1, and two empty titles give 0.
		if (TextUtils.isEmpty(s1)) {
			return TextUtils.isEmpty(s2) ? 0 : -1;
		}
		if (TextUtils.isEmpty(s2)) {
			return 1;
		}
		return collator.compare(s1, s2);
	}
}
