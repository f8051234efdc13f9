package com.dalnoria.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the list dialog reports the tapped index, the colour picker its colour, the first button onCancel. */
@RunWith(RobolectricTestRunner.class)
public class ProDialogsTest implements IndexSelectionListener, ValueSelectionListener, DialogActionCallback {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder got = new StringBuilder();

    @Override
    public void onIndexSelected(int index) {
        got.append(index);
    }

    @Override
    public void onValueSelected(int color, String text) {
        got.append(Integer.toHexString(color)).append(' ').append(text);
    }

    @Override
    public void onCancel() {
        got.append("cancel");
    }

    @Override
    public void onConfirm() {
        got.append("confirm");
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listDialogTapDismissesAndReportsTheIndex() {
        Dialog dialog = ColorPickerDialog.createListDialog(activity, "t", null, "Cancel", null,
                new String[] { "a", "b", "c" }, this);
        dialog.show();
        ((ListView) dialog.findViewById(R.id.mxx_material_dialog_listview_id)).performItemClick(null, 2, 2);
        assertFalse(dialog.isShowing());
        assertEquals("2", got.toString());
    }

    @Test
    public void colourPickerOkReportsTheColourAndItsText() {
        Dialog dialog = ColorPickerDialog.createDialog(activity, "t", 0xff102030, this);
        dialog.show();
        ((SeekBar) dialog.findViewById(R.id.mxx_material_dialog_seekbar_red_id)).setProgress(0xab);
        assertEquals("#ffab2030",
                ((TextView) dialog.findViewById(R.id.mxx_material_dialog_colorpicker_value_id)).getText().toString());
        click(dialog, R.id.mxx_material_dialog_button_positive_id);
        assertEquals("ffab2030 #ffab2030", got.toString());
    }

    @Test
    public void customViewDialogFirstButtonCancels() {
        Dialog dialog = ColorPickerDialog.createDialog(activity, new TextView(activity), "t", "first", "second", this);
        dialog.show();
        click(dialog, R.id.mxx_material_dialog_button_positive_id);
        assertEquals("cancel", got.toString());
    }
}
