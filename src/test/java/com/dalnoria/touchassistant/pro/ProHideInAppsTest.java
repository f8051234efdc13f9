/*
 * Drives the hide-in-apps screen against Robolectric's package manager. It installs packages with
 * chosen labels and flags, then opens the screen with the intent the main screen starts. It waits
 * for the app list to load in the background, then checks the list's order and that system apps
 * are included. Each tap on a row must flip its check icon, update the stored hidden list and send
 * one reload broadcast, which is counted through ProTestSupport.
 */
package com.dalnoria.touchassistant.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnoria.touchassistant.ConfigStore;
import com.dalnoria.touchassistant.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/** Hide in apps lists every app by label and stores the ticked packages. */
@RunWith(RobolectricTestRunner.class)
public class ProHideInAppsTest {

    @Before
    public void setUp() {
        ProTestSupport.freshStore();
    }

    /**
     * The label is set as nonLocalizedLabel, so it is read without any resource lookup, and the
     * flags decide whether the loader sees a system app; ProRulesTest reuses this helper.
     */
    static void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Builds a fresh row for the position and returns the resource id its check image was made
     * from, read through the drawable's shadow, so a row's state can be compared with ic_check_on
     * or ic_check_off.
     */
    private static int tick(HideInAppsActivity a, int pos) {
        View row = a.adapter.getView(pos, null, a.listView);
        return shadowOf(((ImageView) row.findViewById(R.id.listitem_hide_checkimageview)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void listsAllAppsByLabelAndStoresEachTap() throws Exception {
        install("com.example.zeta", "Zeta", 0);
        install("com.example.alpha", "alpha", 0);
        install("com.example.sys", "Mid", ApplicationInfo.FLAG_SYSTEM);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onClickHideInApps(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<HideInAppsActivity> controller = Robolectric.buildActivity(HideInAppsActivity.class, intent);
        HideInAppsActivity a = controller.create().get();
        // Right after create, before any data has arrived, the list shows a progress bar as its
        // empty view.
        assertTrue(a.listView.getEmptyView() instanceof ProgressBar);
        assertEquals(View.VISIBLE, a.listView.getEmptyView().getVisibility());
        controller.start().resume().visible();
        // The adapter is only set once the background load delivers, so this polls up to 300
        // times. Each poll is a 10 ms sleep plus 20 ms of main-looper time.
        for (int i = 0; i < 300 && a.adapter == null; i++) {
            ProTestSupport.idle();
        }

        List<String> labels = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < a.adapter.getCount(); i++) {
            labels.add(a.adapter.getItem(i).label);
            packages.add(a.adapter.getItem(i).packageName);
        }
        // The FLAG_SYSTEM package is listed, unlike what the loader built with false in
        // ProRulesTest returns.
        assertTrue(packages.contains("com.example.sys"));
        List<String> sorted = new ArrayList<>(labels);
        // Labels must already be in Collator order, so "alpha" sits before "Mid" and "Zeta"
        // although plain String ordering would put the lower-case label last.
        sorted.sort(Collator.getInstance());
        assertEquals(sorted, labels);
        assertEquals(View.GONE, a.listView.getEmptyView().getVisibility());

        int zeta = packages.indexOf("com.example.zeta");
        int alpha = packages.indexOf("com.example.alpha");
        assertEquals(R.drawable.ic_check_off, tick(a, zeta));
        // Two taps on different rows must add exactly two reload broadcasts, tick the tapped row
        // and put both packages into the stored list.
        int reloads = ProTestSupport.reloads();
        a.listView.performItemClick(null, zeta, zeta);
        a.listView.performItemClick(null, alpha, alpha);
        assertEquals(R.drawable.ic_check_on, tick(a, zeta));
        assertEquals(reloads + 2, ProTestSupport.reloads());
        List<String> hidden = ConfigStore.getHideAppList(a);
        assertTrue(hidden.contains("com.example.zeta") && hidden.contains("com.example.alpha"));

        // A second tap on the same row unticks it and takes that package back out of the stored
        // list.
        a.listView.performItemClick(null, zeta, zeta);
        assertEquals(R.drawable.ic_check_off, tick(a, zeta));
        assertFalse(ConfigStore.getHideAppList(a).contains("com.example.zeta"));
    }
}
