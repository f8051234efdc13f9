package com.dalnoria.support.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
  private final Dialog dialog;
  private final IndexSelectionListener listener;
  private final String[] items;

  public DialogItemClickListener(Dialog dialog, IndexSelectionListener listener, String[] items) {
    this.dialog = dialog;
    this.listener = listener;
    this.items = items;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Dismiss first, then report the tapped row's index into items; a null listener only closes
    // the dialog.
    dialog.dismiss();
    if (listener != null) {
      listener.onIndexSelected(position);
    }
  }

}
