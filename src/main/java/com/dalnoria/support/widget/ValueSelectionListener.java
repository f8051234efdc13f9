package com.dalnoria.support.widget;

public interface ValueSelectionListener {

  /**
   * Called with select and value when a choice is made.
   */
  public void onValueSelected(int select, String value);

}
