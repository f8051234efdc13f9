/*
 * Closes the RamCleanTask's activity with the popup animation pair; the task posts it shortly
 * after the clean finishes.
 */
package com.dalnoria.myappcleanram;

import com.dalnoria.touchassistant.pro.R;

final class FinishActivityRunnable implements Runnable {
    private RamCleanTask task;

    FinishActivityRunnable(RamCleanTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.overridePendingTransition(R.anim.popup_enter,
                R.anim.popup_exit);
        task.activity.finish();
    }
}
