/*
 * Brackets each run of the menu's open/close animator. At start it moves every child onto a
 * hardware layer and reports opening when the run begins from fraction 0. At end it reads the
 * final fraction to record whether the menu is expanded, reports closing when it ended at 0, and
 * returns the children to no layer.
 */
package com.dalnoria.touchassistant.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PanelAnimatorListener extends AnimatorListenerAdapter {
    private RadialMenuView panel;

    PanelAnimatorListener(RadialMenuView panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // After reverse() the run ends at fraction 0. A run ending between 0 and 1 matches neither
        // branch and leaves expanded unchanged.
        float progress = panel.animator.getAnimatedFraction();
        if (progress == 0f) {
            panel.expanded = false;
            if (panel.listener != null) {
                panel.listener.onMenuClosed();
            }
        } else if (progress == 1f) {
            panel.expanded = true;
        }

        int count = panel.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = panel.getChildAt(i);
            // Hardware layers serve only while alpha, scale and translation change every frame,
            // and are released once the run ends.
            child.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        float progress = panel.animator.getAnimatedFraction();

        int count = panel.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = panel.getChildAt(i);
            child.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // A reversed run starts at fraction 1, so onMenuOpening fires only for forward runs that
        // start from closed.
        if (progress == 0f && panel.listener != null) {
            panel.listener.onMenuOpening();
        }
    }
}
