/*
 * Completes the unfreeze-all request by hiding the progress view and showing an error on failure;
 * on success it re-reads every listed app's state, re-sorts and refreshes.
 */
package com.dalnoria.myappfreezer;

import com.dalnoria.touchassistant.widget.FuncHelper;

final class UnfreezeAllCallback implements ResultCallback {
    private FreezerActivity activity;

    UnfreezeAllCallback(FreezerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        this.activity.showProgress(false, "");
        if (!result) {
            FuncHelper.showFunctionError(this.activity
                    .getApplicationContext());
            return;
        }
        // 全部刷新
        for (AppInfo app : this.activity.apps) {
            app.enabled = PackageUtils.isPackageEnabled(
                    this.activity.getApplicationContext(), app.packageName);
        }
        PackageUtils.sortApps(this.activity.apps);
        this.activity.adapter.notifyDataSetChanged();
    }
}
