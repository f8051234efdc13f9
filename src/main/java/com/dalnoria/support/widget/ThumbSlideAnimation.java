/*
 * Animation that moves a SmoothSwitch thumb in a straight line from a start position by a fixed
 * distance, pushing each frame's position into the switch.
 */
package com.dalnoria.support.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ThumbSlideAnimation extends Animation {
  private SmoothSwitch switchView;
  private final float startPosition;
  private final float distance;

  ThumbSlideAnimation(SmoothSwitch switchView, float startPosition, float distance) {
    this.switchView = switchView;
    this.startPosition = startPosition;
    this.distance = distance;
  }

  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
    // interpolatedTime has already been shaped by the interpolator; for example start 10, distance
    // 40 and time 0.5 give 30.
    float pos = startPosition + (distance * interpolatedTime);
    switchView.setThumbPosition(pos);
  }

}
