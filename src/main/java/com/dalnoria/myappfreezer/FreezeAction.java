/*
 * The two package state changes passed to PackageUtils.changePackageState.
 */
package com.dalnoria.myappfreezer;

public enum FreezeAction {
    ENABLE, DISABLE
}
