/*
 * Ends the freeze command by locking the screen on success when asked, or by showing an error on
 * failure, and then closes the activity.
 */
package com.dalnoria.myappfreezer;

import com.dalnoria.myapplockscreen.LockScreenActivity;
import com.dalnoria.touchassistant.widget.FuncHelper;

final class CommandCallback implements ResultCallback {
    private FreezerCommandActivity activity;

    CommandCallback(FreezerCommandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            if (activity.lockScreen) {
                LockScreenActivity.lock(activity);
            }
        } else {
            FuncHelper.showFunctionError(activity
                    .getApplicationContext());
        }
        // Sent in both cases, so an open list reloads the saved entries.
        FreezerActivity
                .notifyListChanged(activity.getApplicationContext());
        activity.finish();
    }
}
