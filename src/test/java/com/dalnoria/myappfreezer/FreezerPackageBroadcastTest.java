/*
 * Checks that package broadcasts carrying package: data make the open freezer reload its list from
 * the package manager. Frozen apps sort ahead of enabled ones, and a removed package leaves both
 * the shown list and the stored freeze list.
 */
package com.dalnoria.myappfreezer;

import static com.dalnoria.myappfreezer.FreezerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The package broadcasts (with their package: data) reach the open list, which reloads. */
@RunWith(RobolectricTestRunner.class)
public class FreezerPackageBroadcastTest {

    @Test
    public void packageChangedAndRemovedReloadTheList() {
        FreezerActivity activity = open("com.a+", "com.b+");

        setEnabled("com.b", false);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.b")));
        // Broadcasts are delivered on the main looper, so it must be idled before the reloaded
        // list can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.b- com.a+", packages(activity.apps));

        shadowOf(app().getPackageManager()).removePackage("com.b");
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.b")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.a+", packages(activity.apps));
        assertEquals("com.a", storedList());
    }
}
