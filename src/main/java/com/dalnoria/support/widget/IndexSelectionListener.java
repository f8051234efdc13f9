/*
 * Callback that receives the position of the item that was chosen.
 */
package com.dalnoria.support.widget;

public interface IndexSelectionListener {

  public void onIndexSelected(int index);

}
