/*
 * Checks that SuperControlActivity is declared so that a new-task intent for it resolves, and that
 * creating it already leaves it finishing.
 */
package com.dalnoria.myappsupercontrol;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

/** The super-control activity has no screen of its own; UA.handleCreate closes its transparent window. */
@RunWith(RobolectricTestRunner.class)
public class MiniSuperControlTest {

    @Test
    public void opensAndClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperControlActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent must resolve through the package manager, so the activity has to be declared
        // in the manifest.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        ActivityController<SuperControlActivity> controller =
                Robolectric.buildActivity(SuperControlActivity.class, intent).create();

        // Only create has run, so the decision to finish is made during onCreate.
        assertTrue(controller.get().isFinishing());
    }
}
