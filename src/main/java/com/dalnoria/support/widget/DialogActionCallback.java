/*
 * Callback with one method for a dialog's cancel outcome and one for its confirm outcome.
 */
package com.dalnoria.support.widget;

public interface DialogActionCallback {
  public void onCancel();

  public void onConfirm();
}
