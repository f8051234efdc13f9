/*
 * Sorts AppInfo entries so apps with enabled false come before enabled ones, and orders apps with
 * the same state by label. PackageUtils.sortApps applies it, and the sticky headers in
 * FreezerSectionAdapter rely on the resulting grouping.
 */
package com.dalnoria.myappfreezer;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders disabled apps before enabled ones, then by label using the default-locale
 * collator.
 */
public final class AppInfoComparator implements Comparator<AppInfo> {

    /**
     * Collator.getInstance() reads the default locale once, when the class loads, so a later
     * locale change does not affect the order.
     */
    private static Collator collator = Collator.getInstance();

    @Override
    public final int compare(AppInfo lhs, AppInfo rhs) {
        int cmp;
        if (lhs.enabled == rhs.enabled) {
            String label1 = lhs.label;
            String label2 = rhs.label;
            // A null or empty label sorts before any non-empty one, and two empty labels compare
            // equal.
            if (TextUtils.isEmpty(label1)) {
                if (TextUtils.isEmpty(label2)) {
                    cmp = 0;
                } else {
                    cmp = -1;
                }
            } else {
                if (TextUtils.isEmpty(label2)) {
                    cmp = 1;
                } else {
                    cmp = collator.compare(label1, label2);
                }
            }
        } else {
            // Example: lhs disabled and rhs enabled gives -1, so the disabled app goes first
            // whatever the labels are.
            if (lhs.enabled) {
                cmp = 1;
            } else {
                cmp = -1;
            }
        }
        return cmp;
    }

}
