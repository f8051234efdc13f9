package com.dalnoria.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoria.myapptorch.TorchActivity;
import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.overlay.adapter.ItemListAdapter;
import com.dalnoria.support.widget.DialogActionCallback;
import com.dalnoria.support.widget.ValueSelectionListener;
import com.dalnoria.touchassistant.MainActivity;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OverlayDialogsTest {

    @Test
    public void shortcutListRowTapSendsInstallShortcutForThatActivity() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = activity.getString(R.string.settings_title_create_shortcut);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();

        Dialog list = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) list.findViewById(R.id.mxx_material_dialog_listview_id);
        shadowOf(rows).performItemClick(0);

        assertFalse(list.isShowing());
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_MAIN, target.getAction());
        assertEquals(TorchActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void confirmDialogFirstButtonCancelsSecondConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        DialogActionCallback callback = new DialogActionCallback() {
            public void onCancel() { calls.add("cancel"); }
            public void onConfirm() { calls.add("confirm"); }
        };
        Dialog first = ColorPickerDialog.createDialog(activity, "t", "m", "A", "B", callback);
        first.show();
        first.findViewById(R.id.mxx_material_dialog_button_positive_id).performClick();
        Dialog second = ColorPickerDialog.createDialog(activity, "t", "m", "A", "B", callback);
        second.show();
        second.findViewById(R.id.mxx_material_dialog_button_negative_id).performClick();
        assertEquals("[cancel, confirm]", calls.toString());

        Dialog oneButton = ColorPickerDialog.createDialog(activity, "t", "m", "A", null, null);
        assertEquals(View.GONE, oneButton.findViewById(R.id.mxx_material_dialog_button_negative_id).getVisibility());
    }

    @Test
    public void colorPickerShowsHexAndReturnsThePickedColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] picked = {0};
        final String[] hex = {null};
        Dialog dialog = ColorPickerDialog.createDialog(activity, "Colour", 0x80ff0000, new ValueSelectionListener() {
            public void onValueSelected(int select, String value) { picked[0] = select; hex[0] = value; }
        });
        dialog.show();
        assertEquals("#80ff0000", ((TextView) dialog.findViewById(R.id.mxx_material_dialog_colorpicker_value_id)).getText().toString());

        dialog.findViewById(R.id.mxx_material_dialog_button_positive_id).performClick();
        assertEquals(Color.argb(0x80, 0xff, 0, 0), picked[0]);
        assertEquals("#80ff0000", hex[0]);
    }

    @Test
    public void recycledRowKeepsItsHolderAndIsRebound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemListAdapter<String> adapter = new ItemListAdapter<String>(activity, R.layout.listitem_cleanram_whitelist,
                Arrays.asList("first", "second")) {
            @Override
            protected void bindItem(ColorPickerDialog holder, String item, int position) {
                holder.setText(R.id.listitem_cleanram_title, item);
            }
        };
        ListView parent = new ListView(activity);
        View row = adapter.getView(0, null, parent);
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("second", ((TextView) row.findViewById(R.id.listitem_cleanram_title)).getText().toString());
    }

    @Test
    public void notificationGetsTheLargeIcon() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app);
        ColorPickerDialog.applyThemeColor(builder, app);
        assertNotNull(builder.build().getLargeIcon());
    }

    @Test
    public void systemFlagAndChineseLocaleChecks() {
        ApplicationInfo info = new ApplicationInfo();
        assertFalse(ColorPickerDialog.isSystemFlag(info));
        info.flags = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        assertTrue(ColorPickerDialog.isSystemFlag(info));
        info.flags = ApplicationInfo.FLAG_SYSTEM;
        assertTrue(ColorPickerDialog.isSystemFlag(info));

        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.CHINA);
            assertTrue(ColorPickerDialog.isChinaRegion());
            Locale.setDefault(Locale.US);
            assertFalse(ColorPickerDialog.isChinaRegion());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
