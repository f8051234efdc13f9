/*
 * Tests root-command functions by pointing the static shell field of
 * u7441u621cu7e50u7eeeu3126u57cc at a temporary script that appends its standard input to a log
 * file and prints uid=0. The first test waits for the log to hold the commands of types 11, 21, 14
 * and 20; the second points the field at a file that does not exist and expects the error toast,
 * then a refusal toast when the target package is this app. After each test the field is restored.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.widget.FuncHelper;

import eu.chainfire.libsuperuser.u7441u621cu7e50u7eeeu3126u57cc;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Root functions: menu key, power key, kill app and silent screenshot go through util.ImageSaver. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRootTest extends ServiceTestSupport {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Read when the test instance is built, before any test changes the static field, so
     * restoreShell can put it back for later tests.
     */
    private final String shell = u7441u621cu7e50u7eeeu3126u57cc.shell;

    @After
    public void restoreShell() {
        u7441u621cu7e50u7eeeu3126u57cc.shell = shell;
    }

    /**
     * Polls up to 400 times, 25 ms apart (about 10 s), idling the main looper each time so results
     * posted back are delivered; the final call gives the verdict.
     */
    private static boolean await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            idle(1);
        }
        return done.call();
    }

    @Test
    public void rootFunctionsRunTheirCommandsAsRoot() throws Exception {
        final File log = tmp.newFile("commands");
        File su = tmp.newFile("su");
        Files.write(su.toPath(), ("#!/bin/sh\ncat >> " + log + "\necho uid=0\n").getBytes(StandardCharsets.UTF_8));
        su.setExecutable(true);
        u7441u621cu7e50u7eeeu3126u57cc.shell = su.getPath();
        start();
        FuncHelper.performFunc(FuncHelper.createFunc(11), service);
        FuncHelper.performFunc(FuncHelper.createFunc(21), service);
        // The target package is set before type 14 so its force-stop command names that package.
        FuncHelper.setTargetPackage(service, "com.example.game");
        FuncHelper.performFunc(FuncHelper.createFunc(14), service);
        FuncHelper.performFunc(FuncHelper.createFunc(20), service);
        idle(300);
        assertTrue(await(() -> {
            String s = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            return s.contains("input keyevent 82") && s.contains("input keyevent 26")
                    && s.contains("am force-stop com.example.game") && s.contains("screencap -p ");
        }));
    }

    @Test
    public void noRootShowsErrorAndOwnAppIsNotKilled() throws Exception {
        u7441u621cu7e50u7eeeu3126u57cc.shell = new File(tmp.getRoot(), "missing-su").getPath();
        start();
        FuncHelper.performFunc(FuncHelper.createFunc(11), service);
        final String error = app.getString(R.string.toast_perform_function_error);
        assertTrue(await(() -> error.equals(ShadowToast.getTextOfLatestToast())));

        FuncHelper.setTargetPackage(service, app.getPackageName());
        FuncHelper.performFunc(FuncHelper.createFunc(14), service);
        assertEquals(app.getString(R.string.toast_should_not_kill_myself), ShadowToast.getTextOfLatestToast());
    }
}
