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

/** A finger's tap on an enabled row starts it; a frozen one is enabled through the root shell first. */
@RunWith(RobolectricTestRunner.class)
public class FreezerTapTest {

    @Test
    public void tapStartsEnabledAppAndEnablesFrozenOneFirst() throws Exception {
        final File log = fakeSu();
        final FreezerActivity activity = open("com.a+", "com.b-");

        tap(row(activity, "com.a").findViewById(R.id.freezer_listitem_app_name), 0);
        assertTrue(started().contains("com.a.Main"));
        assertTrue(pm(log).isEmpty());

        // What `pm enable` does on a device, set first: the shell answers on its own thread.
        setEnabled("com.b", true);
        tap(row(activity, "com.b").findViewById(R.id.freezer_listitem_app_name), 0);
        final View progress = activity.findViewById(R.id.freezer_progresslayout);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("pm enable com.b"), pm(log));
        assertTrue(started().contains("com.b.Main"));
        assertEquals("com.a+ com.b+", packages(activity.apps));
    }
}
