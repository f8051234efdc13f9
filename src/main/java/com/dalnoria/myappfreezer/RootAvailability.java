/*
 * Stored in ShellResult.type by PackageStateTask: NOTAVAILABLE when its check fails and no
 * commands run, and AVAILABLE once the commands have been run.
 */
package com.dalnoria.myappfreezer;

public enum RootAvailability {
    AVAILABLE, NOTAVAILABLE
}
