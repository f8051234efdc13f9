package com.dalnoria.touchassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dalnoria.support.widget.TabLayout;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.widget.FuncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: a slot opens the three-tab picker; a pick or the empty button is stored, drawn and reloaded. */
@RunWith(RobolectricTestRunner.class)
public class CoreFuncSlotTest extends CoreTestSupport {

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
        assertEquals(pager, tabs.viewPager);

        int before = reloads();
        shadowOf(Looper.getMainLooper()).idle();
        ListView presets = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView page = (ListView) pager.getChildAt(i);
            if (page.getAdapter() instanceof PresetListAdapter) {
                presets = page;
            }
        }
        presets.performItemClick(null, 4, 4);
        assertFalse(picker.isShowing());
        assertEquals(preset(4), slotTitle(a, R.id.main_func_layout_2));
        assertEquals(4, (int) new AppSettings(app).funcs[2].getFuncType());
        assertEquals(before + 1, reloads());
    }

    @Test
    public void secondButtonStoresTheEmptyFunction() {
        MainActivity a = start();
        press(open(a, R.id.main_func_layout_mainbutton_singleclick), false);
        assertTrue(FuncHelper.isEmptyFunc(new AppSettings(app).mainButtonFuncSingleClick));
        assertEquals(a.getString(R.string.perset_func_title_empty),
                slotTitle(a, R.id.main_func_layout_mainbutton_singleclick));
    }
}
