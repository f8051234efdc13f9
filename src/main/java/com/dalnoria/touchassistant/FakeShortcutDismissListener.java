/*
 * Closes its FakeShortcutActivity when the dialog is dismissed, after setting the popup enter and
 * exit animations for that transition.
 */
package com.dalnoria.touchassistant;

import android.content.DialogInterface;

import com.dalnoria.touchassistant.pro.R;

final class FakeShortcutDismissListener implements DialogInterface.OnDismissListener{
    private FakeShortcutActivity activity;
    FakeShortcutDismissListener(FakeShortcutActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The transition is set before finish so the popup animations are used instead of the
        // default ones.
        this.activity.overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
        this.activity.finish();
    }
}
