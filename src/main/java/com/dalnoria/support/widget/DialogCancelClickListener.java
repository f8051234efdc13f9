/*
 * Click handler that closes the dialog and then reports a cancel through an optional callback.
 */
package com.dalnoria.support.widget;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
  private final Dialog dialog;
  private final DialogActionCallback callback;

  public DialogCancelClickListener(Dialog dialog, DialogActionCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    // A null callback is allowed, and the dialog is still dismissed.
    if (callback != null) {
      callback.onCancel();
    }
  }

}
