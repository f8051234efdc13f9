/*
 * Robolectric tests of the function slots on the main screen. Tapping a slot opens a picker dialog
 * whose three pages sit in a ViewPager driven by a TabLayout. Picking a preset, a shortcut or the
 * empty button closes the dialog, stores the choice in AppSettings and redraws the slot title. A
 * shortcut pick then goes through FakeShortcutActivity, which asks the provider's create-shortcut
 * activity for a result and stores the returned intent before the title is read again.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dalnoria.support.widget.TabLayout;
import com.dalnoria.touchassistant.pro.ProTestSupport;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.widget.FuncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A slot opens the three-tab picker; a pick (a shortcut made by its provider) or the empty button is
 * stored, drawn and reloaded. */
@RunWith(RobolectricTestRunner.class)
public class CoreFuncSlotTest extends CoreTestSupport {

    /**
     * Clicks the slot and returns the most recent dialog, which is the picker that click opened.
     */
    private static Dialog open(MainActivity a, int layoutId) {
        a.findViewById(layoutId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickingAPresetStoresRedrawsAndReloads() {
        MainActivity a = start();
        Dialog picker = open(a, R.id.main_func_layout_2);
        assertTrue(picker.isShowing());
        ViewPager pager = picker.findViewById(R.id.dialog_select_func_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(a.getString(R.string.dialog_title_select_func_tab_shortcut), pager.getAdapter().getPageTitle(2));
        TabLayout tabs = picker.findViewById(R.id.dialog_select_func_tablayout);
        // The tab bar must be bound to this same pager, or tab clicks and the page indicator would
        // drift apart.
        assertEquals(pager, tabs.viewPager);

        int before = reloads();
        // Idling lets the pager create its page views; before that it may have no children to
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        ListView presets = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView page = (ListView) pager.getChildAt(i);
            // Pages are found by adapter type rather than by child index, since the order of the
            // pager's children need not match page order.
            if (page.getAdapter() instanceof PresetListAdapter) {
                presets = page;
            }
        }
        // Position 4 in the preset list must be stored as func type 4 in slot 2, the slot behind
        // main_func_layout_2. The dialog must close and exactly one reload must follow.
        presets.performItemClick(null, 4, 4);
        assertFalse(picker.isShowing());
        assertEquals(preset(4), slotTitle(a, R.id.main_func_layout_2));
        assertEquals(4, (int) new AppSettings(app).funcs[2].getFuncType());
        assertEquals(before + 1, reloads());
    }

    @Test
    public void shortcutsTabHasTheProviderMakeTheShortcutForTheSlot() {
        PackageInfo contacts = new PackageInfo();
        contacts.packageName = "com.example.contacts";
        contacts.applicationInfo = new ApplicationInfo();
        contacts.applicationInfo.packageName = contacts.packageName;
        contacts.applicationInfo.nonLocalizedLabel = "Contacts";
        shadowOf(app.getPackageManager()).installPackage(contacts);
        ActivityInfo maker = new ActivityInfo();
        maker.packageName = contacts.packageName;
        maker.name = "com.example.contacts.DirectCall";
        maker.nonLocalizedLabel = "Direct call";
        maker.applicationInfo = contacts.applicationInfo;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(maker);
        ComponentName makerName = new ComponentName(maker.packageName, maker.name);
        // The ACTION_CREATE_SHORTCUT filter is what makes this activity appear as a provider on
        // the third tab.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(makerName,
                new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));

        MainActivity a = start();
        ProTestSupport.tap(a.findViewById(R.id.main_func_layout_2), 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        TabLayout tabs = picker.findViewById(R.id.dialog_select_func_tablayout);
        ProTestSupport.tap(tabs.getChildAt(2), 0);
        // Robolectric draws no frames: drawing the window a second long lets the pager scroll to the tab.
        Canvas screen = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Sixty 16 ms steps give about one second of drawn frames, enough for the tab click's
        // scroll to finish.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            picker.getWindow().getDecorView().draw(screen);
        }
        ViewPager pager = picker.findViewById(R.id.dialog_select_func_viewpager);
        ListView shortcuts = (ListView) pager.getChildAt(2);
        ProTestSupport.tap(shortcuts.getChildAt(1), 0);
        assertFalse(picker.isShowing());
        // Until the provider answers, both halves of the title show the maker's own label. After
        // the result, the first half is the application label and the second is the returned
        // shortcut name.
        assertEquals("Direct call - Direct call", slotTitle(a, R.id.main_func_layout_2));

        Intent make = shadowOf(a).getNextStartedActivity();
        // The pick starts an intent for FakeShortcutActivity, and building that activity from it
        // runs the launch that the system would perform.
        FakeShortcutActivity fake = Robolectric.buildActivity(FakeShortcutActivity.class, make).setup().get();
        Intent request = shadowOf(fake).getNextStartedActivityForResult().intent;
        assertEquals(makerName, request.getComponent());
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:123")).setComponent(
                new ComponentName(contacts.packageName, "com.example.contacts.Call"));
        // RESULT_OK with EXTRA_SHORTCUT_INTENT and EXTRA_SHORTCUT_NAME plays the provider's
        // answer, after which the fake activity must finish.
        shadowOf(fake).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, call).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Mom"));
        assertTrue(fake.isFinishing());
        // Idling delivers the resulting update to the main screen before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Contacts - Call Mom", slotTitle(a, R.id.main_func_layout_2));
        // The returned call intent is stored in URI form, toUri(0), in the slot's app-icon field.
        assertEquals(call.toUri(0), new AppSettings(app).funcs[2].getAppIcon());
    }

    @Test
    public void secondButtonStoresTheEmptyFunction() {
        MainActivity a = start();
        // Passing false presses the dialog's second button, which must store the empty function
        // and show the empty title.
        press(open(a, R.id.main_func_layout_mainbutton_singleclick), false);
        assertTrue(FuncHelper.isEmptyFunc(new AppSettings(app).mainButtonFuncSingleClick));
        assertEquals(a.getString(R.string.perset_func_title_empty),
                slotTitle(a, R.id.main_func_layout_mainbutton_singleclick));
    }
}
