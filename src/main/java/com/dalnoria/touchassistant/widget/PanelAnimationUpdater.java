/*
 * Forwards every frame of the menu animator to RadialMenuView.setExpansion. The cast to Float
 * relies on the animator having been created with ofFloat.
 */
package com.dalnoria.touchassistant.widget;

import android.animation.ValueAnimator;

final class PanelAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    private RadialMenuView menu;

    PanelAnimationUpdater(RadialMenuView menuView) {
        this.menu = menuView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float progress = (Float) animator.getAnimatedValue();
        this.menu.setExpansion(progress);
    }
}
