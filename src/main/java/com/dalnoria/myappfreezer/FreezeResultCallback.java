/*
 * Runs when a bulk freeze started by FreezeClickListener completes: it hides the progress shown
 * there, then closes the activity on success or refreshes its list on failure.
 */
package com.dalnoria.myappfreezer;

final class FreezeResultCallback implements ResultCallback {

    private FreezeClickListener clickListener;

    FreezeResultCallback(FreezeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onResult(boolean success) {
        clickListener.activity.showProgress(false, "");
        if (success) {
            clickListener.activity.finish();
        } else {
            FreezerActivity.notifyListChanged(clickListener.activity);
        }
    }

}
