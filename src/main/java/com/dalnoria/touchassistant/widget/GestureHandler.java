/*
 * Receives gestures from a GestureDetector and reads the owner's touchPanelListener on every tap,
 * so the listener can be swapped at any time. Both tap handlers return false and do not claim the
 * event.
 */
package com.dalnoria.touchassistant.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns taps on the menu button into touchPanelListener callbacks; does nothing when no listener is set.
 */
final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    private DragMenuButton owner;

    GestureHandler(DragMenuButton button) {
        owner = button;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (this.owner.touchPanelListener != null) {
            this.owner.touchPanelListener.onDoubleTap();
        }
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return super.onDown(motionEvent);
    }

    /**
     * Fires only after the detector has ruled out a double tap, so one tap never triggers both
     * callbacks.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.owner.touchPanelListener != null) {
            this.owner.touchPanelListener.onSingleTap();
        }
        return false;
    }
}
