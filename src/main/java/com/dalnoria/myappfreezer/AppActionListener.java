/*
 * Maps the index chosen in the per-app action dialog to launching, removing, or opening the system
 * settings for one app.
 */
package com.dalnoria.myappfreezer;

import com.dalnoria.support.widget.IndexSelectionListener;

final class AppActionListener implements IndexSelectionListener {
    private FreezerActivity activity;

    AppActionListener(FreezerActivity activity, AppInfo app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public final void onIndexSelected(int index) {
        switch (index) {
            case 0:// run app
                // With openAfter true, an enabled app launches at once and a frozen one is
                // unfrozen first.
                this.activity.changeFreezeState(this.app, true);
                break;
            case 1: // remove from list
                // Removal matches by package name through AppInfo.equals, and the shorter list is
                // then saved and redrawn.
                this.activity.apps.remove(this.app);
                PackageUtils.saveFreezeList(this.activity,
                        this.activity.apps);
                this.activity.adapter.notifyDataSetChanged();
                break;
            case 2: // system detail
                PackageUtils.openAppSettings(this.activity, this.app.packageName);
                break;
            default:
                break;
        }
    }

    private final AppInfo app;
}
