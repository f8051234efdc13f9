package com.dalnoria.support.widget;

public interface ValueSelectionListener {

  /**
   * Called with color and colorText when a choice is made.
   */
  public void onValueSelected(int color, String colorText);

}
