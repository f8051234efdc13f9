/*
 * Opens CleanRamSettingsActivity with one user app and one system app installed. It checks which
 * apps the list shows and that a row's icon gets loaded. It then checks that each tap toggles
 * white-list membership in storage at once. The adapter and the icons appear asynchronously, so
 * idle alternates a short real sleep with main-looper time until they are there.
 */
package com.dalnoria.myappcleanram;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The clean-RAM white list of the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MiniCleanRamWhiteListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * 10 ms of real sleep lets a worker thread run; 20 ms of looper time then delivers what it
     * posted.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void listsUserAppsWithIconsAndStoresEachTapAtOnce() throws Exception {
        MiniCleanRamTest.install("com.example.notes", 0);
        MiniCleanRamTest.install("com.example.sys", ApplicationInfo.FLAG_SYSTEM);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.notes", new ColorDrawable(0xff00ff00));

        CleanRamSettingsActivity activity = Robolectric.buildActivity(CleanRamSettingsActivity.class).setup().get();
        for (int i = 0; i < 300 && activity.listView.getAdapter() == null; i++) {
            idle();
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            shown.add(activity.adapter.getItem(i).packageName);
        }
        assertTrue(shown.contains("com.example.notes"));
        assertFalse(shown.contains("com.example.sys"));
        int pos = shown.indexOf("com.example.notes");

        // The row comes straight from the adapter, and its icon arrives later, so the test waits
        // for it.
        View row = activity.adapter.getView(pos, null, activity.listView);
        ImageView icon = (ImageView) row.findViewById(R.id.listitem_cleanram_icon);
        for (int i = 0; i < 300 && icon.getDrawable() == null; i++) {
            idle();
        }
        assertNotNull(icon.getDrawable());
        assertEquals(R.drawable.ic_check_off, checkIcon(row));

        // Storage is read right after the click without idling, so the click itself must write the
        // white list.
        activity.listView.performItemClick(row, pos, pos);
        assertTrue(CleanRamSettingsActivity.getWhiteList(app).contains("com.example.notes"));
        // Passing row back as the convert view rebinds it and shows whether the stored state
        // reaches the check image.
        assertEquals(R.drawable.ic_check_on, checkIcon(activity.adapter.getView(pos, row, activity.listView)));

        activity.listView.performItemClick(row, pos, pos);
        assertFalse(CleanRamSettingsActivity.getWhiteList(app).contains("com.example.notes"));
    }

    /**
     * Returns the resource id the check drawable was created from.
     */
    private static int checkIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.listitem_cleanram_checkimageview)).getDrawable())
                .getCreatedFromResId();
    }
}
