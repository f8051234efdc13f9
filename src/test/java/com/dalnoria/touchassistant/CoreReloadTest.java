/*
 * Robolectric test that the reload broadcast makes MainActivity re-read every slot from
 * ConfigStore into its settings and titles, and that ACTION_CLOSE_SYSTEM_DIALOGS finishes the
 * screen.
 */
package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.dao.Func;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reload broadcast re-reads every slot; closing system dialogs finishes the screen. */
@RunWith(RobolectricTestRunner.class)
public class CoreReloadTest extends CoreTestSupport {

    @Test
    public void reloadRedrawsSlotsFromStoreAndSystemDialogsCloseFinishes() {
        MainActivity a = start();
        ConfigStore.saveFunc(ConfigStore.instance, 3, new Func(3, 8, null, null, null, null, null));
        ConfigStore.saveFunc(ConfigStore.instance, 14, new Func(14, 6, null, null, null, null, null));
        // Writing to the store alone changes nothing on screen: slot 3 still shows preset 3 until
        // the reload arrives.
        assertEquals(preset(3), slotTitle(a, R.id.main_func_layout_3));

        MainActivity.sendReloadBroadcast(app);
        // Broadcasts are delivered through the main looper, so it must be idled before the titles
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(preset(8), slotTitle(a, R.id.main_func_layout_3));
        // Store index 14 is the slot shown by main_func_layout_2_1.
        assertEquals(preset(6), slotTitle(a, R.id.main_func_layout_2_1));
        // The reload updates the activity's settings object as well as the titles.
        assertEquals(8, (int) a.settings.funcs[3].getFuncType());
        assertFalse(a.isFinishing());

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idle();
        // The reload broadcast alone must not finish the screen; this system broadcast must.
        assertTrue(a.isFinishing());
    }
}
