package com.dalnoria.myappfreezer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoria.touchassistant.pro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import eu.chainfire.libsuperuser.u7441u621cu7e50u7eeeu3126u57cc;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Shared set-up of the freezer tests: installed apps, the stored list and a fake root shell. */
final class FreezerTestSupport {

    /** Points the root shell at a script that answers `id` as root and logs every line it reads. */
    static File fakeSu() throws Exception {
        File dir = Files.createTempDirectory("fakesu").toFile();
        File log = new File(dir, "log");
        File su = new File(dir, "su");
        FileWriter w = new FileWriter(su);
        w.write("#!/bin/sh\nwhile read -r l; do echo \"$l\" >> '" + log + "'\n"
                + "case \"$l\" in id) echo 'uid=0(root) gid=0(root)';; exit) exit 0;; esac; done\n");
        w.close();
        assertTrue(su.setExecutable(true));
        u7441u621cu7e50u7eeeu3126u57cc.shell = su.getAbsolutePath();
        return log;
    }

    static void noRoot() {
        u7441u621cu7e50u7eeeu3126u57cc.shell = "/nonexistent/su";
    }

    /** The pm commands the root shell received. */
    static List<String> pm(File log) throws Exception {
        List<String> commands = new ArrayList<String>();
        if (log.exists()) {
            for (String line : Files.readAllLines(log.toPath())) {
                if (line.startsWith("pm ")) {
                    commands.add(line);
                }
            }
        }
        return commands;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Every activity started since the last call: its class, or its action and data. */
    static List<String> started() {
        List<String> all = new ArrayList<String>();
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            all.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString());
        }
        return all;
    }

    /** Installs a launchable app; enabled false installs it disabled (frozen). */
    static void install(String pkg, String label, boolean enabled) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        PackageManager pm = app().getPackageManager();
        shadowOf(pm).installPackage(pi);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter("android.intent.action.MAIN");
        launcher.addCategory("android.intent.category.LAUNCHER");
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
        setEnabled(pkg, enabled);
    }

    /** What `pm enable` / `pm disable-user` would have done on a device. */
    static void setEnabled(String pkg, boolean enabled) {
        app().getPackageManager().setApplicationEnabledSetting(pkg, enabled
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
    }

    static void storeList(String joined) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("KEY_FREEZE_LIST", joined).commit();
    }

    static String storedList() {
        return PreferenceManager.getDefaultSharedPreferences(app()).getString("KEY_FREEZE_LIST", null);
    }

    /**
     * Installs each app ("com.a+" enabled, "com.b-" frozen, labelled with its package name), stores
     * them in that order as the freeze list and opens the freezer.
     */
    static FreezerActivity open(String... apps) {
        StringBuilder list = new StringBuilder();
        for (String app : apps) {
            String pkg = app.substring(0, app.length() - 1);
            install(pkg, pkg, app.endsWith("+"));
            list.append(list.length() > 0 ? "#" : "").append(pkg);
        }
        storeList(list.toString());
        return Robolectric.buildActivity(FreezerActivity.class).setup().get();
    }

    static ListView rows(FreezerActivity activity) {
        return ((StickyListHeadersListView) activity.findViewById(R.id.freezer_stickylistview)).getWrappedList();
    }

    /** pkg's row of the freezer list as it is on the screen. */
    static View row(FreezerActivity activity, String pkg) {
        ListView rows = rows(activity);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (pkg.equals(((TextView) row.findViewById(R.id.freezer_listitem_app_packagename)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(pkg + " has no row");
    }

    static String packages(List<AppInfo> apps) {
        StringBuilder sb = new StringBuilder();
        for (AppInfo app : apps) {
            sb.append(app.packageName).append(app.enabled ? "+" : "-").append(' ');
        }
        return sb.toString().trim();
    }

    /** Runs the main looper until the root shell's worker has answered and done holds. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    private FreezerTestSupport() {
    }
}
