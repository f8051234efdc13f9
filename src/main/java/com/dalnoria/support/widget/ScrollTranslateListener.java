/*
 * Hides a view while the list scrolls down and brings it back when it scrolls up, using 300 ms
 * animations with the given interpolator.
 */
package com.dalnoria.support.widget;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class ScrollTranslateListener extends ScrollDirectionListener {

  private final View view;

  private final DecelerateInterpolator interpolator;

  public ScrollTranslateListener(View view, DecelerateInterpolator interpolator) {
    this.view = view;
    this.interpolator = interpolator;
  }

  @Override
  protected final void onScrollDown() {
    // Slides the view down by its own height while fading it out. A view that has not been laid
    // out has height 0, so it only fades.
    view.animate().translationY(view.getHeight()).alpha(0).setDuration(300).setInterpolator(interpolator)
        .start();
  }

  @Override
  protected final void onScrollUp() {
    // Returns the view to its laid-out position at full opacity.
    view.animate().translationY(0).alpha(1).setDuration(300).setInterpolator(interpolator).start();
  }
}
