/*
 * Opens FreezerActivity's editor when the empty-list view this listener is attached to is clicked.
 */
package com.dalnoria.myappfreezer;

import android.view.View;

final class AddClickListener implements View.OnClickListener {
    private FreezerActivity activity;

    AddClickListener(FreezerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openEditor();
    }
}
