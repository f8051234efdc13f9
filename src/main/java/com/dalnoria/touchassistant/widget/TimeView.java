/*
 * Shows the current clock time with the seconds drawn at half size, in 24- or 12-hour form
 * according to the system setting. The text is filled on attach. Every draw removes tickRunnable
 * and posts it again 500 ms later, so only one post is pending at a time. Detaching removes it.
 */
package com.dalnoria.touchassistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前时间提示
 */
public class TimeView extends TextView {
  
  private Runnable tickRunnable;

  public TimeView(Context context) {
    super(context);
    tickRunnable = new TimeViewUpdater(this);
  }

  public TimeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    tickRunnable = new TimeViewUpdater(this);
  }
  
  final void updateTime() {
    Date date = new Date();
    String displayStr;
    
    if (DateFormat.is24HourFormat(getContext())) {
      displayStr = new SimpleDateFormat("HH:mm.ss").format(date);
    } else {
      // hh gives hours 01 to 12 with no AM/PM marker.
      displayStr = new SimpleDateFormat("hh:mm.ss").format(date);
    }
    
    SpannableStringBuilder spannable = new SpannableStringBuilder(displayStr);
    
    // Shrink the trailing seconds part
    int length = displayStr.length();
    // The last three characters are the dot and two second digits; for example, "09:41.07" has
    // length 8, so the span covers indexes 5 to 8, which is ".07".
    spannable.setSpan(new RelativeSizeSpan(0.5f), length - 3, length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    
    this.setText(spannable);
  }
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    updateTime();
  }
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(tickRunnable);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Without this removal, each redraw would queue another post.
    removeCallbacks(tickRunnable);
    postDelayed(tickRunnable, 500);
  }
  
}
