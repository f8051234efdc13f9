package com.dalnoria.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.talmetec.sdk.AnalyticsAgent;

/**
 * Base of the app's own activities: hands each resume and pause to the analytics agent.
 */
public class UA extends Activity {

    /**
     * Window set-up of the transient popups, called before setContentView: the status and
     * navigation bars are drawn over on 4.4 and later.
     */
    protected void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Create step of an activity that has no screen of its own: nothing is shown, so the
     * transparent window is closed at once instead of covering the screen.
     */
    protected void handleCreate() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
