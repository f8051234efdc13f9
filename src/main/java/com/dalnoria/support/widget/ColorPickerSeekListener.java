/*
 * Rebuilds one ARGB color from four seek bars each time any bar moves, paints it as the preview
 * view's background and shows it as hex text. One instance can serve all four bars, because every
 * channel is read from its bar rather than taken from the reported progress.
 */
package com.dalnoria.support.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public final class ColorPickerSeekListener implements SeekBar.OnSeekBarChangeListener {
  private final HintSeekBar alphaBar;
  private final HintSeekBar redBar;
  private final HintSeekBar greenBar;
  private final HintSeekBar blueBar;

  private final View colorPreview;
  private final TextView hexText;

  public ColorPickerSeekListener(HintSeekBar alphaBar, HintSeekBar redBar, HintSeekBar greenBar,
      HintSeekBar blueBar, View colorPreview, TextView hexText) {
    this.alphaBar = alphaBar;
    this.redBar = redBar;
    this.greenBar = greenBar;
    this.blueBar = blueBar;
    this.colorPreview = colorPreview;
    this.hexText = hexText;
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    int alpha = alphaBar.getProgress();
    int red = redBar.getProgress();
    int green = greenBar.getProgress();
    int blue = blueBar.getProgress();
    // Progress values go straight in as channel values, so each bar's range should stay within 0
    // to 255.
    int color = Color.argb(alpha, red, green, blue);

    colorPreview.setBackgroundDrawable(new ColorDrawable(color));

    // Each value becomes two lowercase hex digits in alpha, red, green, blue order; for example
    // 255, 16, 0, 171 gives "#ff1000ab".
    hexText.setText(String.format("#%02x%02x%02x%02x", alpha, red, green, blue));
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }

}
