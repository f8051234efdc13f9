/*
 * Drives CleanRamActivity under Robolectric, using a shadow package manager filled by install, a
 * shadow ActivityManager and, in root mode, a shell script that stands in for su. Each test
 * installs packages, may save a white list, and starts the popup through clean, which waits until
 * the activity finishes. It then checks which packages were stopped and what the popup showed.
 * fakeSu changes a static shell path, so restoreShell puts it back after every test; install is
 * also used by the white-list test.
 */
package com.dalnoria.myappcleanram;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.format.Formatter;

import com.dalnoria.touchassistant.pro.R;

import eu.chainfire.libsuperuser.u7441u621cu7e50u7eeeu3126u57cc;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The clean-RAM popup, as the ball's functions 12 (plain) and 13 (root) start it. */
@RunWith(RobolectricTestRunner.class)
public class MiniCleanRamTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Puts a scripted `su` in place of the device's: it logs "--" per shell and each command, answers `id`
     *  as root and writes the file a `screencap ... PATH` line names. Returns the log. */
    public static File fakeSu(File dir) throws Exception {
        File log = new File(dir, "su.log"), su = new File(dir, "su");
        try (FileWriter w = new FileWriter(su)) {
            // "${l##* }" keeps only the text after the last space, so "screencap -p /d/s.png"
            // writes "png" into /d/s.png; "exit" ends the script with status 0, and any other line
            // is only logged.
            w.write("#!/bin/sh\necho -- >> '" + log + "'\nwhile read -r l; do echo \"$l\" >> '" + log + "'\n"
                    + "case \"$l\" in id) echo 'uid=0(root)';; *screencap*) echo png > \"${l##* }\";;"
                    + " exit) exit 0;; esac; done\n");
        }
        // The script has to be executable to be run at all, so the test stops here if the bit
        // cannot be set.
        assertTrue(su.setExecutable(true));
        u7441u621cu7e50u7eeeu3126u57cc.shell = su.getPath();
        return log;
    }

    @After
    public void restoreShell() {
        // shell is static, so a path set by fakeSu or by the no-su test would otherwise carry over
        // into later tests.
        u7441u621cu7e50u7eeeu3126u57cc.shell = "su";
    }

    /**
     * The label is the last dotted part of the name, so "com.example.user" is labelled "user";
     * flags carries FLAG_SYSTEM for the apps that must be skipped.
     */
    static void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private CleanRamActivity clean(boolean root) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the app's start (its licence check) opened
        }
        CleanRamActivity.launch(app, root, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CleanRamActivity activity = Robolectric.buildActivity(CleanRamActivity.class, intent).setup().get();
        // Up to 400 rounds of 10 ms real sleep plus 50 ms of main-looper time: about 4 s for
        // worker threads and 20 s for posted callbacks.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return activity;
    }

    private static ActivityManager am(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Test
    public void killsUnlistedUserAppsShowsMemoryAndCloses() throws Exception {
        install("com.example.user", 0);
        install("com.example.sys", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.kept", 0);
        CleanRamSettingsActivity.saveWhiteList(app, new ArrayList<>(Arrays.asList("com.example.kept")));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 1 GiB free of 4 GiB; the title must show both sizes, formatted and joined by " / ".
        mi.availMem = 1L << 30;
        mi.totalMem = 4L << 30;
        shadowOf(am(app)).setMemoryInfo(mi);

        CleanRamActivity activity = clean(false);

        // getBackgroundPackage gives the package of the latest background kill, which must be the
        // one user app that is neither system nor white-listed.
        assertEquals("com.example.user", shadowOf(am(activity)).getBackgroundPackage());
        assertEquals(100, (int) ReflectionHelpers.<Integer>getField(activity.circleView, "progress"));
        assertEquals(Formatter.formatFileSize(app, mi.availMem) + " / " + Formatter.formatFileSize(app, mi.totalMem),
                activity.titleView.getText().toString());
        assertTrue(activity.isFinishing());
        // Plain mode uses no shell, so the failure toast must not appear.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.cleanram_failed)));
    }

    @Test
    public void rootModeForceStopsInBatchesOfTenThroughOneShellEach() throws Exception {
        File log = fakeSu(tmp.getRoot());
        // Twelve apps make one full batch of ten and a second batch of two.
        for (int i = 0; i < 12; i++) {
            install("com.example.app" + i, 0);
        }
        install("com.example.sys", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.kept", 0);
        CleanRamSettingsActivity.saveWhiteList(app, new ArrayList<>(Arrays.asList("com.example.kept")));

        assertTrue(clean(true).isFinishing());

        // The script writes "--" each time a shell starts, so splitting on "--\n" gives an empty
        // first piece and then one piece per shell.
        String[] shells = new String(Files.readAllBytes(log.toPath()), "UTF-8").split("--\n");
        assertEquals(4, shells.length); // "", the root check, 10 + 2 force-stops
        assertTrue(shells[1].startsWith("id\n"));
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // matches.
        assertEquals(10, shells[2].split("am force-stop com.example.app", -1).length - 1);
        assertEquals(2, shells[3].split("am force-stop com.example.app", -1).length - 1);
        String all = shells[2] + shells[3];
        assertFalse(all.contains("com.example.sys") || all.contains("com.example.kept") || all.contains(app.getPackageName()));
        // In root mode the ActivityManager kill must not be used.
        assertNull(shadowOf(am(app)).getBackgroundPackage());
    }

    @Test
    public void rootModeWithoutRootToastsFailureAndStopsNothing() throws Exception {
        // A path to a file that does not exist makes the root check fail.
        u7441u621cu7e50u7eeeu3126u57cc.shell = new File(tmp.getRoot(), "no-su").getPath();
        install("com.example.user", 0);

        CleanRamActivity activity = clean(true);

        assertTrue(ShadowToast.showedToast(app.getString(R.string.cleanram_failed)));
        assertNull(shadowOf(am(activity)).getBackgroundPackage());
        assertTrue(activity.isFinishing());
    }
}
