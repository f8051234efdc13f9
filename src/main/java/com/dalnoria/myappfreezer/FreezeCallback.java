/*
 * Completes a single-app freeze or unfreeze by hiding the progress view and, on success,
 * re-reading the package's real state, launching it if requested and now enabled, and re-sorting
 * and refreshing the list.
 */
package com.dalnoria.myappfreezer;

import com.dalnoria.touchassistant.widget.FuncHelper;

final class FreezeCallback implements ResultCallback {
    private FreezerActivity activity;
    private final AppInfo app;
    private final boolean openAfter;

    FreezeCallback(final FreezerActivity activity, final AppInfo app, final boolean openAfter) {
        this.activity = activity;
        this.app = app;
        this.openAfter = openAfter;
    }

    @Override
    public final void onResult(boolean result) {
        this.activity.showProgress(false, "");
        if (result) {
            // The state is read back from the system rather than taken from the requested action,
            // so the row shows what the system reports.
            this.app.enabled = PackageUtils.isPackageEnabled(this.activity.getApplicationContext(),
                    this.app.packageName);
            // open the app if requested
            if (this.app.enabled && this.openAfter) {
                PackageUtils.launchApp(this.activity, this.app.packageName);
            }
            PackageUtils.sortApps(this.activity.apps);
            this.activity.adapter.notifyDataSetChanged();
        } else {
            FuncHelper.showFunctionError(this.activity
                    .getApplicationContext());
        }
    }
}
