/*
 * Runs FuncHelper.performFunc against a started CoreService for many function types and checks the
 * outcome through Robolectric: the next started activity, reduced by run to a class name, an
 * action with its categories or a data URI, or else the global actions the accessibility service
 * performed. Types that start nothing return null from run, and their global actions are compared
 * together, in order, at the end.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalnoria.myappcleanram.CleanRamActivity;
import com.dalnoria.myappfreezer.FreezerActivity;
import com.dalnoria.myappfreezer.FreezerCommandActivity;
import com.dalnoria.myapplockscreen.LockScreenActivity;
import com.dalnoria.myappscreenshot.ScreenshotActivity;
import com.dalnoria.myapptorch.TorchActivity;
import com.dalnoria.myappvolumecontrol.VolumeControlActivity;
import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.widget.FuncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** FuncHelper.performFunc over the function types that start an activity or a global action. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFuncTest extends ServiceTestSupport {

    /**
     * Takes one started activity per call, so a function that started two would leave the second
     * for the next check.
     */
    private String run(Func func) {
        FuncHelper.performFunc(func, service);
        Intent i = nextStarted();
        if (i == null) {
            return null;
        }
        if (i.getComponent() != null) {
            return i.getComponent().getClassName();
        }
        // Without a component the result is the action followed by the categories, e.g. the camera
        // action plus "null" when no category is set, or only the data URI when there is no
        // action.
        return i.getAction() != null ? i.getAction() + i.getCategories() : String.valueOf(i.getData());
    }

    private String run(int type) {
        return run(FuncHelper.createFunc(type));
    }

    @Test
    public void typesStartTheirActivitiesAndGlobalActions() {
        start();
        assertEquals(MainActivity.class.getName(), run(0));
        assertEquals(Intent.ACTION_MAIN + "{" + Intent.CATEGORY_HOME + "}", run(3));
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA + "null", run(5));
        assertEquals(TorchActivity.class.getName(), run(6));
        assertEquals(LockScreenActivity.class.getName(), run(8));
        assertEquals(ScreenshotActivity.class.getName(), run(9));
        assertEquals(CleanRamActivity.class.getName(), run(12));
        // Type 13 is checked by its extra rather than its class, so it is run directly and its
        // intent is read here.
        FuncHelper.performFunc(FuncHelper.createFunc(13), service);
        assertTrue(nextStarted().getBooleanExtra("EXTRA_USEROOT", false));
        assertEquals(Intent.ACTION_ASSIST + "null", run(16));
        assertEquals(FreezerActivity.class.getName(), run(17));
        assertEquals(FreezerCommandActivity.class.getName(), run(18));
        assertEquals(FreezerCommandActivity.class.getName(), run(19));
        assertEquals(VolumeControlActivity.class.getName(), run(22));
        assertEquals("geo:", run(24));

        // These types start no activity and run returns null; each must instead add one global
        // action, and the list below is compared in this same order.
        for (int type : new int[] {1, 2, 4, 10, 25}) {
            assertNull(run(type));
        }
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS,
                AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG, AccessibilityService.GLOBAL_ACTION_HOME),
                shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void appShortcutPreviousAppAndEmptySlot() {
        start();
        // Type 999 with a package and class name is expected to start exactly that class.
        assertEquals("com.example.app.Main",
                run(new Func(0, 999, "App", "App", null, "com.example.app", "com.example.app.Main")));

        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"));
        FuncHelper.performFunc(new Func(0, 1000, "Call Ann", "Dialer", dial.toUri(0), null, null), service);
        Intent started = nextStarted();
        // Flags are cleared on a copy before comparing, because the started intent gains
        // FLAG_ACTIVITY_NEW_TASK, which is checked on its own.
        assertEquals(dial.toUri(0), new Intent(started).setFlags(0).toUri(0));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The previous app is registered in the shadow package manager with a MAIN filter, so an
        // activity can be found for it.
        ComponentName prev = new ComponentName("com.example.prev", "com.example.prev.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(prev);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(prev, new IntentFilter(Intent.ACTION_MAIN));
        // Two target package changes make the first one the previous app; type 7 must start it
        // rather than the current one.
        FuncHelper.setTargetPackage(service, "com.example.prev");
        FuncHelper.setTargetPackage(service, "com.example.now");
        assertEquals(prev.getClassName(), run(7));

        // An empty func for slot 3 starts nothing and adds no global action.
        assertNull(run(FuncHelper.createEmptyFunc(3)));
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }
}
