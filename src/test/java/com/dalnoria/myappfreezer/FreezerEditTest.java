package com.dalnoria.myappfreezer;

import static com.dalnoria.myappfreezer.FreezerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 6: the editor lists every other app, sorted, with ticks; taps toggle; leaving saves and tells the list. */
@RunWith(RobolectricTestRunner.class)
public class FreezerEditTest {

    @Test
    public void editTogglesMembershipAndLeavingReloadsOpenList() throws Exception {
        install("com.a", "Alpha", true);
        install("com.b", "Beta", false);
        install("com.c", "Gamma", true);
        storeList("com.a");
        FreezerActivity freezer = Robolectric.buildActivity(FreezerActivity.class).setup().get();
        ActivityController<FreezerEditActivity> controller =
                Robolectric.buildActivity(FreezerEditActivity.class).setup();
        final ListView list = controller.get().findViewById(R.id.freezer_edit_listview);
        waitFor(() -> list.getAdapter() != null);

        List<AppInfo> shown = new ArrayList<AppInfo>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((AppInfo) list.getAdapter().getItem(i));
        }
        assertEquals("com.b- com.a+ com.c+", packages(shown));
        assertEquals(R.drawable.ic_check_off, tick(list, 0));
        assertEquals(R.drawable.ic_check_on, tick(list, 1));

        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 1, 1);
        assertEquals(R.drawable.ic_check_off, tick(list, 1));
        assertEquals(R.drawable.ic_check_on, tick(list, 2));

        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.c", storedList());
        assertEquals("com.c+", packages(freezer.apps));
    }

    private static int tick(ListView list, int position) {
        ImageView check = list.getAdapter().getView(position, null, list).findViewById(R.id.freezer_listitem_edit_check);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }
}
