/*
 * Base class for the core tests: before each test it clears the static ConfigStore.instance and
 * initialises it again, and it offers helpers to start MainActivity, count reload broadcasts, read
 * a slot title or a preset title and press a dialog button.
 */
package com.dalnoria.touchassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoria.touchassistant.pro.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared set-up of the core tests: a fresh Config.db for every test (ConfigStore.instance is static). */
abstract class CoreTestSupport {

    Application app;

    @Before
    public void freshStore() {
        app = RuntimeEnvironment.getApplication();
        ConfigStore.instance = null;
        ConfigStore.init(app);
    }

    ActivityController<MainActivity> controller;

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Counts every reload-config broadcast the shadow application has recorded, so callers compare
     * a value taken before an action with one taken after.
     */
    int reloads() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.dalnoria.touchassistant.ACTION_RELOADCONFIG".equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    /**
     * Expects the slot layout's second child to be the TextView holding the title; any other
     * layout throws ClassCastException here.
     */
    static String slotTitle(MainActivity a, int layoutId) {
        return ((TextView) ((ViewGroup) a.findViewById(layoutId)).getChildAt(1)).getText().toString();
    }

    String preset(int type) {
        // Indexes the preset title array directly by function type, so type must lie within the
        // array's bounds.
        return app.getResources().getStringArray(R.array.perset_func_titles)[type];
    }

    static void press(Dialog dialog, boolean first) {
        dialog.findViewById(first ? R.id.mxx_material_dialog_button_positive_id
                : R.id.mxx_material_dialog_button_negative_id).performClick();
    }
}
