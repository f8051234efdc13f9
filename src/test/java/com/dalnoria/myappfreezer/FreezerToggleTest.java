package com.dalnoria.myappfreezer;

import static com.dalnoria.myappfreezer.FreezerTestSupport.*;
import static com.dalnoria.touchassistant.pro.ProTestSupport.tap;
import static org.junit.Assert.*;

import android.view.View;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** A row's freeze/defrost button toggles that app, then the list is re-read, re-sorted, redrawn;
 * the package state task sends its own action to the root shell. */
@RunWith(RobolectricTestRunner.class)
public class FreezerToggleTest {

    @Test
    public void freezeButtonDisablesAppAndMovesItToFrozenSection() throws Exception {
        File log = fakeSu();
        FreezerActivity activity = open("com.a+", "com.c+");
        final View progress = activity.findViewById(R.id.freezer_progresslayout);

        // What the pm command does on a device, set first: the shell answers on its own thread.
        setEnabled("com.c", false);
        tap(row(activity, "com.c").findViewById(R.id.freezer_listitem_action_freeze), 0);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("pm disable-user com.c"), pm(log));
        assertEquals("com.c- com.a+", packages(activity.apps));
        assertEquals(0, activity.adapter.getHeaderId(0));

        setEnabled("com.c", true);
        tap(row(activity, "com.c").findViewById(R.id.freezer_listitem_action_freeze), 0);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("pm disable-user com.c", "pm enable com.c"), pm(log));
        assertEquals("com.a+ com.c+", packages(activity.apps));
    }

    @Test
    public void packageStateTaskSendsItsActionToTheRootShell() throws Exception {
        File log = fakeSu();
        final boolean[] done = new boolean[1];
        new PackageStateTask(FreezeAction.ENABLE, success -> done[0] = success).execute("com.c");
        waitFor(() -> done[0]);
        assertEquals(Arrays.asList("pm enable com.c"), pm(log));
    }
}
