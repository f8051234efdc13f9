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

/** Job 3: a row's freeze/defrost button toggles that app, then the list is re-read, re-sorted, redrawn. */
@RunWith(RobolectricTestRunner.class)
public class FreezerToggleTest {

    @Test
    public void freezeButtonDisablesAppAndMovesItToFrozenSection() throws Exception {
        File log = fakeSu();
        install("com.a", "Alpha", true);
        install("com.c", "Gamma", true);
        storeList("com.a#com.c");
        FreezerActivity activity = Robolectric.buildActivity(FreezerActivity.class).setup().get();
        ListView rows = ((StickyListHeadersListView) activity.findViewById(R.id.freezer_stickylistview))
                .getWrappedList();
        final View progress = activity.findViewById(R.id.freezer_progresslayout);

        activity.adapter.getView(1, null, rows).findViewById(R.id.freezer_listitem_action_freeze).performClick();
        setEnabled("com.c", false);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("pm disable-user com.c"), pm(log));
        assertEquals("com.c- com.a+", packages(activity.apps));
        assertEquals(0, activity.adapter.getHeaderId(0));

        activity.adapter.getView(0, null, rows).findViewById(R.id.freezer_listitem_action_freeze).performClick();
        setEnabled("com.c", true);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("pm disable-user com.c", "pm enable com.c"), pm(log));
        assertEquals("com.a+ com.c+", packages(activity.apps));
    }
}
