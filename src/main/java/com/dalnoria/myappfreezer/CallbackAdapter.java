/*
 * Wraps a ResultCallback as a MenuHelper so PackageUtils.changePackageState can pass it to
 * ImageSaver.run, forwarding the success flag unchanged.
 */
package com.dalnoria.myappfreezer;

import com.dalnoria.touchassistant.util.MenuHelper;

final class CallbackAdapter implements MenuHelper {

    private final ResultCallback callback;

    CallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success) {
        callback.onResult(success);
    }

}
