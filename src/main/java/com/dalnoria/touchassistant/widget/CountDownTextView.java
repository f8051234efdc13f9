/*
 * Shows the time left until a target wall-clock time as days, hours, minutes and seconds.
 * setTargetTime stores the target and redraws at once. Each updateText call clears pending message
 * 0 and, while attached, queues it again 100 ms later on a main-looper handler. Detaching clears
 * the queued message.
 */
package com.dalnoria.touchassistant.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {
  
  private Handler handler;
  /**
   * -1 means no target is set, and updateText then changes nothing.
   */
  private long targetTime = -1;  
  private boolean attached = false;  
  
  public CountDownTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.handler = new CountDownHandler(this, Looper.getMainLooper());
  }
  
  final void updateText() {
    if (targetTime != -1) {
      // Removing first keeps at most one message 0 queued, however often this runs.
      handler.removeMessages(0);
      
      // Keep ticking only while the view is attached
      if (attached) {
        handler.sendEmptyMessageDelayed(0, 100);
      }
        
      long diffMillis = targetTime - System.currentTimeMillis();
      if (diffMillis > 0) {
        // For example, 90061000 ms left gives 1 day, then 1 h, 1 min and 1 s from the remainders.
        String days = String.valueOf((int) (diffMillis / 1000f / 60f / 60f / 24f));
        int hours = (int) (diffMillis / 1000f / 60f / 60f % 24);
        int min = (int) (diffMillis / 1000f / 60f % 60);
        int sec = (int) (diffMillis / 1000f % 60);
        
        StringBuilder text = new StringBuilder(days);
        text.append("天").append(hours).append("时")
            .append(min).append("分").append(sec).append("秒");
        
        this.setText(text.toString());
      } else {
        // Once the target is reached or passed, a plain 0 replaces the duration text.
        this.setText("0");
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    updateText();
  }
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
    handler.removeMessages(0);
  }

  public final void setTargetTime(long time) {
    this.targetTime = time;
    updateText();
  }
  
}
