package com.dalnoria.touchassistant.widget;

/**
 * Runnable that lets a TimeView refresh be scheduled as a posted task.
 */
final class TimeViewUpdater implements Runnable {
    private TimeView view;

    TimeViewUpdater(TimeView timeView) {
        view = timeView;
    }

    @Override
    public final void run() {
        view.updateTime();
    }
}
