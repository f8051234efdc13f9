/*
 * Background loader that fetches the installed-app list through PackageUtils for the editor
 * screen.
 */
package com.dalnoria.myappfreezer;

import android.content.AsyncTaskLoader;
import android.content.Context;

public final class AppListLoader extends AsyncTaskLoader {

    public AppListLoader(Context context) {
        super(context);
    }

    @Override
    public final Object loadInBackground() {
        return PackageUtils.getInstalledApps(getContext());
    }
}
