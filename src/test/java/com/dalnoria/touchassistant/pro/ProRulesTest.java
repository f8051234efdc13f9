/*
 * Checks two rules of the app list apart from any screen: how AppInfoComparator orders empty and
 * null labels, and which packages AppListLoader leaves out when built with false for system apps.
 */
package com.dalnoria.touchassistant.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.dalnoria.touchassistant.pro.apps.AppInfo;
import com.dalnoria.touchassistant.pro.apps.AppInfoComparator;
import com.dalnoria.touchassistant.pro.apps.AppListLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Rules of the app list: the label order and which apps count as system apps. */
@RunWith(RobolectricTestRunner.class)
public class ProRulesTest {

    @Test
    public void emptyLabelsAreEqualAndSortFirst() {
        AppInfoComparator comparator = new AppInfoComparator();
        assertEquals(0, comparator.compare(new AppInfo("a", ""), new AppInfo("b", null)));
        List<AppInfo> list = new ArrayList<>();
        // Every third index from 0 to 39 (0, 3, … 39) gets an empty label, 14 in all, and after
        // sorting exactly those 14 must come first, ahead of every non-empty label.
        for (int i = 0; i < 40; i++) {
            list.add(new AppInfo("p" + i, i % 3 == 0 ? "" : "L" + (40 - i)));
        }
        Collections.sort(list, comparator);
        for (int i = 0; i < list.size(); i++) {
            assertEquals(i < 14, list.get(i).label.isEmpty());
        }
    }

    @Test
    public void withoutSystemAppsUpdatedSystemAppsAreLeftOut() {
        // A package flagged FLAG_UPDATED_SYSTEM_APP but not FLAG_SYSTEM must still be dropped,
        // while the plain user package stays.
        ProHideInAppsTest.install("com.example.user", "User", 0);
        ProHideInAppsTest.install("com.example.updatedonly", "Updated only", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        List<String> packages = new ArrayList<>();
        for (AppInfo info : new AppListLoader(RuntimeEnvironment.getApplication(), false).loadInBackground()) {
            packages.add(info.packageName);
        }
        assertTrue(packages.contains("com.example.user"));
        assertFalse(packages.contains("com.example.updatedonly"));
    }
}
