package com.dalnoria.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar that shows a hint above its thumb while it is dragged: the progress passed through
 * hintFormatter, or the plain progress when no formatter is set.
 */
public class HintSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
  public ValueFormatter hintFormatter;

  private OnSeekBarChangeListener listener;
  private TextView hintView;
  private PopupWindow hintPopup;

  public HintSeekBar(Context context) {
    this(context, null);
  }

  public HintSeekBar(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.seekBarStyle);
  }

  public HintSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    int padding = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
    hintView = new TextView(context);
    hintView.setTextColor(Color.WHITE);
    hintView.setBackgroundColor(0xCC000000);
    hintView.setGravity(Gravity.CENTER);
    hintView.setPadding(padding * 2, padding, padding * 2, padding);
    hintPopup = new PopupWindow(hintView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // The bar listens to itself for the hint and passes every callback on to the caller's
    // listener.
    super.setOnSeekBarChangeListener(this);
  }

  @Override
  public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
    listener = l;
  }

  private void showHint() {
    int progress = getProgress();
    hintView.setText(hintFormatter != null ? hintFormatter.format(progress) : String.valueOf(progress));
    hintView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    // Centred over the thumb and drawn just above the bar.
    int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    int x = getPaddingLeft() + trackWidth * progress / Math.max(getMax(), 1)
        - hintView.getMeasuredWidth() / 2;
    int y = -getHeight() - hintView.getMeasuredHeight();
    if (hintPopup.isShowing()) {
      hintPopup.update(this, x, y, -1, -1);
    } else {
      hintPopup.showAsDropDown(this, x, y);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    showHint();
    if (listener != null) {
      listener.onStartTrackingTouch(seekBar);
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (hintPopup.isShowing()) {
      showHint();
    }
    if (listener != null) {
      listener.onProgressChanged(seekBar, progress, fromUser);
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    hintPopup.dismiss();
    if (listener != null) {
      listener.onStopTrackingTouch(seekBar);
    }
  }
}
