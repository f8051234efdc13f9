/*
 * Click handler that dismisses its dialog on every click and calls nothing else.
 */
package com.dalnoria.support.widget;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
  private final Dialog dialog;
  private final IndexSelectionListener listener;

  public DialogDismissClickListener(Dialog dialog, IndexSelectionListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    // No listener method is called here, so no selection is reported on dismiss.
    dialog.dismiss();
  }

}
