/*
 * Runs pm enable or disable commands for a batch of packages off the UI thread and reports success
 * to a ResultCallback on the UI thread. doInBackground first calls the libsuperuser check and
 * stops with NOTAVAILABLE if it fails. Otherwise it builds one command per package and runs them
 * all in one call. onPostExecute forwards only the success flag.
 */
package com.dalnoria.myappfreezer;

import android.os.AsyncTask;
import android.os.Build;

import eu.chainfire.libsuperuser.u7441u621cu7e50u7eeeu3126u57cc;

import java.util.List;

public final class PackageStateTask extends AsyncTask<String, Void, ShellResult> {

    private ResultCallback callback;
    private FreezeAction action;

    public PackageStateTask(FreezeAction action, ResultCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    protected final ShellResult doInBackground(String... packages) {
        ShellResult result = new ShellResult();
        // Once the check passes, the static flag lets later tasks skip it; a failed check is not
        // cached, so the next task runs it again.
        if (!PackageUtils.rootAvailable) {
            if (u7441u621cu7e50u7eeeu3126u57cc.鍚奸寬()) {
                PackageUtils.rootAvailable = true;
            } else {
                result.type = RootAvailability.NOTAVAILABLE;
                result.success = false;
                return result;
            }
        }

        String[] commands = new String[packages.length];
        // Any action other than ENABLE disables. Example: "com.example.app" with DISABLE on API 14
        // or higher becomes "pm disable-user com.example.app", and on older APIs it becomes "pm
        // disable com.example.app".
        switch (action) {
            case ENABLE:
                for (int i = 0; i < packages.length; i++) {
                    commands[i] = "pm enable " + packages[i];
                }
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    for (int i = 0; i < packages.length; i++) {
                        commands[i] = "pm disable-user " + packages[i];
                    }
                } else {
                    for (int i = 0; i < packages.length; i++) {
                        commands[i] = "pm disable " + packages[i];
                    }
                }
                break;
        }

        List<String> resultList = u7441u621cu7e50u7eeeu3126u57cc.鍚奸寬(commands);
        result.type = RootAvailability.AVAILABLE;
        result.result = "";
        // Success only means the call returned a list; the output of each command is not
        // inspected, and result.result stays empty.
        if (resultList != null) {
            result.success = true;
        } else {
            result.success = false;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(ShellResult result) {
        super.onPostExecute(result);
        // A null callback is allowed, and the result is then dropped.
        if (callback != null) {
            callback.onResult(result.success);
        }
    }

}
