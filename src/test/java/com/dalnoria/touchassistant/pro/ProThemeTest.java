/*
 * Tests the theme editor reached from the main screen. Dragging a slider updates the in-memory
 * theme and redraws the preview without storing anything; releasing it stores the value and sends
 * one reload. Each colour row opens a picker that starts at the row's text, and OK stores the
 * chosen colour. Stored values are checked by rebuilding ConfigStore and reading the centre theme
 * back from it.
 */
package com.dalnoria.touchassistant.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.ConfigStore;
import com.dalnoria.touchassistant.dao.Theme;
import com.dalnoria.touchassistant.pro.widget.ThemeButtonListener;
import com.dalnoria.touchassistant.pro.widget.ThemeButtonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The theme editor previews, and stores what the sliders and the colour pickers set. */
@RunWith(RobolectricTestRunner.class)
public class ProThemeTest {
    /**
     * Counts onButtonUpdated calls from the preview's listener during a drag.
     */
    private int redraws;

    @Before
    public void setUp() {
        ProTestSupport.freshStore();
    }

    /**
     * Dropping and rebuilding the store forces a read of what was persisted rather than what the
     * live store holds.
     */
    private static Theme stored() {
        ProTestSupport.freshStore();
        return ConfigStore.getCenterTheme(RuntimeEnvironment.getApplication());
    }

    @Test
    public void slidersRedrawWhileDraggingAndStoreOnRelease() {
        ThemeActivity a = ProTestSupport.openFromMain(ThemeActivity.class, true);
        assertTrue(a.themePreview.getBackground() != null);
        // Sliders show hundredths of the stored fraction.
        assertEquals(22, a.iconPaddingSeekBar.getProgress()); // the default 0.22
        a.themePreview.listener = new ThemeButtonListener() {
            @Override
            public void onButtonUpdated(ThemeButtonView view) {
                redraws++;
            }
        };
        int reloads = ProTestSupport.reloads();

        // A drag to 0.4 of the track lands on 20, which implies a maximum of 50. The theme already
        // holds 0.2, but no reload is sent while the finger stays down.
        ProTestSupport.press(a.iconCornerSeekBar, 0.4f);
        assertEquals(20, a.iconCornerSeekBar.getProgress());
        assertTrue(redraws > 0);
        assertEquals(0.2f, a.theme.getIconCornerPercent(), 0.001f);
        assertEquals(reloads, ProTestSupport.reloads());

        ProTestSupport.release(a.iconCornerSeekBar, 0.4f);
        assertEquals(reloads + 1, ProTestSupport.reloads());
        assertEquals(0.2f, stored().getIconCornerPercent(), 0.001f);
    }

    /**
     * Clicks the row's parent to open the picker and checks that it starts at the row's hex text.
     * It then splits the ARGB int over the four bars; for 0x80ff0000 these are 128, 255, 0 and 0.
     * OK must close the picker and write the new hex back into the row.
     */
    private static void pick(ThemeActivity a, TextView row, int color, String hex) {
        ((android.view.View) row.getParent()).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TextView value = picker.findViewById(R.id.mxx_material_dialog_colorpicker_value_id);
        assertEquals(row.getText().toString(), value.getText().toString());
        ((SeekBar) picker.findViewById(R.id.mxx_material_dialog_seekbar_alpha_id)).setProgress(color >>> 24);
        ((SeekBar) picker.findViewById(R.id.mxx_material_dialog_seekbar_red_id)).setProgress((color >> 16) & 0xff);
        ((SeekBar) picker.findViewById(R.id.mxx_material_dialog_seekbar_green_id)).setProgress((color >> 8) & 0xff);
        ((SeekBar) picker.findViewById(R.id.mxx_material_dialog_seekbar_blue_id)).setProgress(color & 0xff);
        assertEquals(hex, value.getText().toString());
        picker.findViewById(R.id.mxx_material_dialog_button_positive_id).performClick();
        assertFalse(picker.isShowing());
        assertEquals(hex, row.getText().toString());
    }

    @Test
    public void colourRowsOpenThePickerAtTheCurrentColourAndOkStoresIt() {
        ThemeActivity a = ProTestSupport.openFromMain(ThemeActivity.class, true);
        assertEquals(ColorPickerDialog.formatColor(a.theme.getIconColor()), a.iconSolidText.getText().toString());
        int reloads = ProTestSupport.reloads();

        pick(a, a.iconSolidText, 0x80ff0000, "#80ff0000");
        pick(a, a.backgroundStrokeText, 0xff00ff00, "#ff00ff00");

        // Each confirmed pick sends one reload, and both colours must survive a rebuilt store.
        assertEquals(reloads + 2, ProTestSupport.reloads());
        Theme theme = stored();
        assertEquals(0x80ff0000, (int) theme.getIconColor());
        assertEquals(0xff00ff00, (int) theme.getBackgroundColorStroke());
    }
}
