/*
 * Service tests driven by broadcasts: a config reload must resize the ball window, the screenshot
 * broadcast must remove and then re-add it, and a launcher install-shortcut broadcast must post a
 * notification whose intent opens FakeShortcutActivity, where picking a slot stores the shortcut.
 * Each step idles the main looper so the posted work runs before the asserts.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.widget.FuncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Reload config, screenshot show/hide, and a launcher shortcut saved through FakeShortcutActivity. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBroadcastTest extends ServiceTestSupport {

    @Test
    public void reloadConfigRedrawsAndScreenshotHidesAndShows() {
        start();
        ConfigStore.instance.setInt(ConfigStore.KEY_CIRCLE_SIZE, 40);
        CoreService.reloadConfig(app);
        idle(10);
        // The stored size is in dp and is scaled by density, e.g. 40 at density 2 gives 80 px; the
        // window adds smallMargin on both sides.
        int size = Math.round(40 * app.getResources().getDisplayMetrics().density);
        assertEquals(size + 2 * FuncHelper.smallMargin, service.bubbleWindow.layoutParams.width);

        // false takes the ball window down, true adds it back; added reports which state the
        // window is in.
        CoreService.sendScreenshotBroadcast(app, false);
        idle(10);
        assertFalse(service.bubbleWindow.added);
        CoreService.sendScreenshotBroadcast(app, true);
        idle(10);
        assertTrue(service.bubbleWindow.added);
    }

    @Test
    public void installShortcutNotificationOpensPickerThatSavesIntoSlot() {
        start();
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"));
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Ann")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, dial)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        app.sendBroadcast(install);
        idle(10);
        // The notification the install broadcast is expected to post; its content intent carries
        // the shortcut on to the picker.
        Notification n = notification(2048);
        assertNotNull(n);

        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        FakeShortcutActivity activity = Robolectric.buildActivity(FakeShortcutActivity.class, opened).setup().get();
        ListView slots = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mxx_material_dialog_listview_id);
        // Clicks position 2 of the slot list, so the shortcut must land in slot index 2.
        slots.performItemClick(null, 2, 2);
        idle(10);

        Func saved = ConfigStore.loadFunc(ConfigStore.instance, 2);
        assertEquals(1000, (int) saved.getFuncType());
        assertEquals("Call Ann", saved.getFuncName());
        // URI forms are compared because Intent has no value equality; the stored intent must
        // round-trip unchanged.
        assertEquals(dial.toUri(0), FakeShortcutActivity.getShortcutIntent(saved).toUri(0));
        assertTrue(new File(FakeShortcutActivity.getShortcutIconPath(app, saved)).exists());
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> "com.dalnoria.touchassistant.MainActivity.ACTION_RELOAD_FUNCS".equals(i.getAction())));
        // The label only has to end with the shortcut name, so a prefix added by the panel is
        // allowed.
        assertTrue(service.panelView.mainItems[2].label.endsWith("Call Ann"));
    }
}
