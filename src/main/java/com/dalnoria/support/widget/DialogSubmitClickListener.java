/*
 * Click handler that dismisses the dialog, then reports a confirm if a callback was given.
 */
package com.dalnoria.support.widget;

import android.app.Dialog;
import android.view.View;

public final class DialogSubmitClickListener implements View.OnClickListener {
  private final Dialog dialog;
  private final DialogActionCallback callback;

  public DialogSubmitClickListener(Dialog dialog, DialogActionCallback callback) {
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    // A null callback is allowed, and the dismiss still happens.
    if (callback != null) {
      callback.onConfirm();
    }
  }

}
