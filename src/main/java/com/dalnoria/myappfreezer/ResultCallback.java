/*
 * Single-method callback that PackageStateTask, CallbackAdapter and FreezeResultCallback use to
 * pass on whether a package state change succeeded.
 */
package com.dalnoria.myappfreezer;

public interface ResultCallback {
    void onResult(boolean success);
}
