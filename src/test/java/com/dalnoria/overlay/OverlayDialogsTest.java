/*
 * Opens MainActivity, clicks the view labelled with the create-shortcut title and picks the first
 * row of the dialog list that appears. That row must close the dialog and broadcast a launcher
 * install-shortcut intent. The shortcut intent inside it must carry the main action and launch
 * TorchActivity.
 */
package com.dalnoria.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalnoria.myapptorch.TorchActivity;
import com.dalnoria.touchassistant.MainActivity;
import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OverlayDialogsTest {

    @Test
    public void shortcutListRowTapSendsInstallShortcutForThatActivity() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = activity.getString(R.string.settings_title_create_shortcut);
        ArrayList<View> found = new ArrayList<>();
        // The entry is found by its visible text rather than by an id, and the first match is
        // clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();

        Dialog list = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) list.findViewById(R.id.mxx_material_dialog_listview_id);
        // Row 0 has to be the torch entry, as the assertions on the target below require.
        shadowOf(rows).performItemClick(0);

        assertFalse(list.isShowing());
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The install request is taken as the last broadcast sent, so anything broadcast after the
        // row click would be checked instead.
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_MAIN, target.getAction());
        assertEquals(TorchActivity.class.getName(), target.getComponent().getClassName());
    }
}
