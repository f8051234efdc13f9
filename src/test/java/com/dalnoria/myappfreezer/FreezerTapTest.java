package com.dalnoria.myappfreezer;

import static com.dalnoria.myappfreezer.FreezerTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Job 2: tapping an enabled row starts it; a frozen one is enabled through the root shell first. */
@RunWith(RobolectricTestRunner.class)
public class FreezerTapTest {

    @Test
    public void tapStartsEnabledAppAndEnablesFrozenOneFirst() throws Exception {
        final File log = fakeSu();
        install("com.a", "Alpha", true);
        install("com.b", "Beta", false);
        storeList("com.a#com.b");
        final FreezerActivity activity = Robolectric.buildActivity(FreezerActivity.class).setup().get();
        ListView rows = ((StickyListHeadersListView) activity.findViewById(R.id.freezer_stickylistview))
                .getWrappedList();

        rows.performItemClick(null, 1, 1);
        assertTrue(started().contains("com.a.Main"));
        assertTrue(pm(log).isEmpty());

        rows.performItemClick(null, 0, 0);
        final View progress = activity.findViewById(R.id.freezer_progresslayout);
        assertEquals(View.VISIBLE, progress.getVisibility());
        setEnabled("com.b", true);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("pm enable com.b"), pm(log));
        assertTrue(started().contains("com.b.Main"));
        assertEquals("com.a+ com.b+", packages(activity.apps));
    }
}
