/*
 * Confirm-button handler of the color picker dialog: it reads four seek bars as alpha, red, green
 * and blue, packs them into one ARGB int, closes the dialog, and reports the color with its text
 * form to an optional listener.
 */
package com.dalnoria.support.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.dalnoria.overlay.adapter.ColorPickerDialog;

public final class ColorSubmitClickListener implements View.OnClickListener {
  private final Dialog dialog;
  private final ValueSelectionListener listener;
  private final HintSeekBar alphaBar;
  private final HintSeekBar redBar;
  private final HintSeekBar greenBar;
  private final HintSeekBar blueBar;

  public ColorSubmitClickListener(Dialog dialog, ValueSelectionListener listener, HintSeekBar alphaBar,
      HintSeekBar redBar, HintSeekBar greenBar, HintSeekBar blueBar) {
    this.dialog = dialog;
    this.listener = listener;
    this.alphaBar = alphaBar;
    this.redBar = redBar;
    this.greenBar = greenBar;
    this.blueBar = blueBar;
  }

  @Override
  public final void onClick(View v) {
    int alpha = alphaBar.getProgress();
    int red = redBar.getProgress();
    int green = greenBar.getProgress();
    int blue = blueBar.getProgress();
    // Each progress must stay within 0..255, since Color.argb shifts each channel into its own
    // byte; for example 255, 255, 0, 0 gives opaque red 0xFFFF0000.
    int color = Color.argb(alpha, red, green, blue);
    // Dismiss first, then report the colour and its "#aarrggbb" text, as ColorPickerSeekListener
    // shows it.
    dialog.dismiss();
    if (listener != null) {
      listener.onValueSelected(color, ColorPickerDialog.formatColor(color));
    }
  }

}
