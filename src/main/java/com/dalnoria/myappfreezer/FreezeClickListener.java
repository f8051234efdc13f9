package com.dalnoria.myappfreezer;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class FreezeClickListener implements View.OnClickListener {

    FreezerActivity activity;

    FreezeClickListener(FreezerActivity activity) {
        this.activity = activity;
    }

    /**
     * Disables every listed enabled app. If there are none, only a toast is
     * shown. Otherwise the progress stays up until FreezeResultCallback hides it.
     */
    @Override
    public final void onClick(View v) {
        List<String> packages = new ArrayList<String>();
        for (AppInfo info : activity.apps) {
            if (info.enabled) {
                packages.add(info.packageName);
            }
        }
        final int size = packages.size();
        if (size == 0) {
            PackageUtils.showNoFreezableAppToast(activity);
        } else {
            activity.showProgress(true, "");
            PackageUtils.changePackageState(FreezeAction.DISABLE, new FreezeResultCallback(this),
                    packages.toArray(new String[size]));
        }
    }
}
