/*
 * Opens the freezer list with com.a enabled, then opens FreezerEditActivity with two more apps
 * installed, one of them flagged as an updated system app. It checks the order, labels and ticks
 * of the editor rows, then toggles two rows and pauses the editor. After the main looper idles,
 * the stored list and the freezer list already open must both hold only com.c.
 */
package com.dalnoria.myappfreezer;

import static com.dalnoria.myappfreezer.FreezerTestSupport.*;
import static com.dalnoria.touchassistant.pro.ProTestSupport.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The editor lists every other app, sorted, system ones marked, with ticks; taps toggle; leaving saves and tells the list. */
@RunWith(RobolectricTestRunner.class)
public class FreezerEditTest {

    @Test
    public void editTogglesMembershipAndLeavingReloadsOpenList() throws Exception {
        FreezerActivity freezer = open("com.a+");
        // The third argument is whether the app is enabled, so com.b shows as "-" and com.c as
        // "+".
        install("com.b", "com.b", false);
        install("com.c", "com.c", true);
        // The shadow's stored package info is changed in place, so the editor sees com.c as an
        // updated system app.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo("com.c").applicationInfo.flags =
                ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        ActivityController<FreezerEditActivity> controller =
                Robolectric.buildActivity(FreezerEditActivity.class).setup();
        final ListView list = controller.get().findViewById(R.id.freezer_edit_listview);
        waitFor(() -> list.getAdapter() != null);

        List<AppInfo> shown = new ArrayList<AppInfo>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((AppInfo) list.getAdapter().getItem(i));
        }
        // com.b comes first even though it is not on the list; only com.a, which is on the list,
        // starts ticked.
        assertEquals("com.b- com.a+ com.c+", packages(shown));
        assertEquals(R.drawable.ic_check_off, tick(list, 0));
        assertEquals(R.drawable.ic_check_on, tick(list, 1));
        assertEquals("com.c [system]", ((TextView) list.getChildAt(2).findViewById(R.id.freezer_listitem_edit_name))
                .getText().toString());

        // Ticks com.c, then unticks com.a, so the edited list becomes just com.c.
        tap(list.getChildAt(2), 0);
        tap(list.getChildAt(1), 0);
        assertEquals(R.drawable.ic_check_off, tick(list, 1));
        assertEquals(R.drawable.ic_check_on, tick(list, 2));

        // Pausing saves the edit; idling the looper lets the open freezer list reload before it is
        // checked.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.c", storedList());
        assertEquals("com.c+", packages(freezer.apps));
    }

    /**
     * Binds a fresh row for position and returns the resource id its tick drawable was created
     * from.
     */
    private static int tick(ListView list, int position) {
        ImageView check = list.getAdapter().getView(position, null, list).findViewById(R.id.freezer_listitem_edit_check);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }
}
