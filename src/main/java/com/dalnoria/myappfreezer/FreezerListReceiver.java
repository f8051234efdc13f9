/*
 * On every broadcast it receives, reloads the saved freeze list into FreezerActivity's shared apps
 * list in place and refreshes the adapter.
 */
package com.dalnoria.myappfreezer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FreezerListReceiver extends BroadcastReceiver {
    FreezerListReceiver(FreezerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context ctx, Intent i) {
        activity.apps.clear();
        activity.apps.addAll(PackageUtils.loadFreezeList(activity));
        activity.adapter.notifyDataSetChanged();
    }

    private FreezerActivity activity;
}
