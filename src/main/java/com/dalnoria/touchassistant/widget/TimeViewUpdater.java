package com.dalnoria.touchassistant.widget;

/**
 * Runnable that refreshes the time view's display each time it runs.
 */
final class TimeViewUpdater implements Runnable {
    private TimeView view;

    TimeViewUpdater(TimeView plainTimeView) {
        view = plainTimeView;
    }

    @Override
    public final void run() {
        view.updateTime();
    }
}
