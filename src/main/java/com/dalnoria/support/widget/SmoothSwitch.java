package com.dalnoria.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: its text on the left, a track with a round thumb on the right. A change of
 * state slides the thumb across with ThumbSlideAnimation.
 */
public class SmoothSwitch extends CompoundButton {
  private static final int COLOR_ON = 0xFF00796B;
  private static final int COLOR_OFF = 0xFFBDBDBD;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF track = new RectF();
  private int trackWidth;
  private int trackHeight;
  /** 0 is off (left), 1 is on (right). */
  float thumbPosition;

  public SmoothSwitch(Context context) {
    this(context, null);
  }

  public SmoothSwitch(Context context, AttributeSet attrs) {
    // The framework switch style makes it clickable and sets its text look; it has no button
    // drawable.
    super(context, attrs, android.R.attr.switchStyle);
    float density = getResources().getDisplayMetrics().density;
    trackWidth = (int) (44 * density + 0.5f);
    trackHeight = (int) (24 * density + 0.5f);
    setMinHeight(trackHeight);
    thumbPosition = isChecked() ? 1 : 0;
  }

  @Override
  public void setChecked(boolean checked) {
    boolean changed = checked != isChecked();
    super.setChecked(checked);
    // Called by the super constructor too, before the sizes are set.
    if (trackWidth == 0) {
      return;
    }
    float target = checked ? 1 : 0;
    if (changed && getWidth() > 0) {
      ThumbSlideAnimation animation = new ThumbSlideAnimation(this, thumbPosition, target - thumbPosition);
      animation.setDuration(200);
      startAnimation(animation);
    } else {
      setThumbPosition(target);
    }
  }

  void setThumbPosition(float position) {
    thumbPosition = position;
    invalidate();
  }

  @Override
  public int getCompoundPaddingRight() {
    // Keeps the text clear of the track.
    return super.getCompoundPaddingRight() + trackWidth;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float right = getWidth() - getPaddingRight();
    float top = (getHeight() - trackHeight) / 2f;
    track.set(right - trackWidth, top, right, top + trackHeight);
    float radius = trackHeight / 2f;
    paint.setColor(thumbPosition >= 0.5f ? COLOR_ON : COLOR_OFF);
    canvas.drawRoundRect(track, radius, radius, paint);
    paint.setColor(Color.WHITE);
    float cx = track.left + radius + thumbPosition * (trackWidth - trackHeight);
    canvas.drawCircle(cx, top + radius, radius - 2, paint);
  }
}
