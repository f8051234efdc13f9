/*
 * Shows today's date with its weekday, set only when the view is attached. When
 * ColorPickerDialog.isVersionVisible() is true, the date line comes first and the version name
 * follows it. Otherwise, the weekday sits above the date.
 */
package com.dalnoria.touchassistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeekDateView extends TextView {
  
  public WeekDateView(Context context) {
    super(context);
  }

  public WeekDateView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (ColorPickerDialog.isVersionVisible()) {
      // The text is not refreshed later, so it keeps the date from the attach time.
      StringBuilder builder = new StringBuilder();
      builder.append(new SimpleDateFormat("yyyy.MM.dd E").format(new Date()));
      builder.append("\n");
      builder.append(ColorPickerDialog.getVersionName(getContext()));
      this.setText(builder.toString());
    } else {
      this.setText(new SimpleDateFormat("E\nyyyy.MM.dd").format(new Date()));
    }
  }

}
