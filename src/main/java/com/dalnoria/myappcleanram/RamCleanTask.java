/*
 * Stops installed apps in the background and reports progress to CleanRamActivity. cleanRam walks
 * the installed packages and skips empty names, this app, packages that
 * ColorPickerDialog.isSystemFlag flags, and whitelisted ones. In root mode it collects "am
 * force-stop" commands and passes them in batches to u7441u621cu7e50u7eeeu3126u57cc.鍚奸寬; otherwise
 * it calls killBackgroundProcesses per package. onPostExecute reports failure, fills the circle,
 * shows available and total memory and schedules the activity to finish.
 */
package com.dalnoria.myappcleanram;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.pro.R;

import eu.chainfire.libsuperuser.u7441u621cu7e50u7eeeu3126u57cc;

import java.util.ArrayList;
import java.util.List;

final class RamCleanTask extends AsyncTask {
    /**
     * Kept for the whole run and read by FinishActivityRunnable.
     */
    CleanRamActivity activity;
    private final boolean useRoot;
    private final ArrayList<String> whiteList;
    private final String packageName;

    public RamCleanTask(CleanRamActivity activity, boolean rootMode, ArrayList<String> list) {
        super();
        this.activity = activity;
        useRoot = rootMode;
        packageName = activity.getPackageName();
        whiteList = list;
    }

    private Boolean cleanRam() {
        try {
            if (useRoot) {
                // In root mode, a false result from this no-argument call ends the clean as a
                // failure before any package is touched.
                if (!u7441u621cu7e50u7eeeu3126u57cc.鍚奸寬()) {
                    return false;
                }
            }
            List<PackageInfo> packageInfos;
            PackageManager pm = activity.getPackageManager();
            ActivityManager activityManager = (ActivityManager) activity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // get installed app
            packageInfos = pm.getInstalledPackages(0);
            ArrayList<String> cmds = new ArrayList<String>();
            // A null or empty package list falls through to return false, so the failure toast
            // appears.
            if (packageInfos != null && packageInfos.size() > 0) {
                int size = packageInfos.size();
                for (int i = 0; i < size; i++) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    String packageName = packageInfo.packageName;
                    if (TextUtils.isEmpty(packageName)) {
                        continue;
                    }
                    if (TextUtils.equals(this.packageName, packageName)) {
                        continue;// skip self
                    }
                    if (ColorPickerDialog.isSystemFlag(packageInfo.applicationInfo)) {
                        continue;// skip system application
                    }
                    if (whiteList.contains(packageName)) {
                        continue;// skip whiteList
                    }
                    Integer[] progress = new Integer[1];
                    // Progress is the index over all packages, skipped ones included, rounded to
                    // nearest: i = 49 of 200 gives 24.5 + 0.5 = 25. Skipped packages publish
                    // nothing, so the circle can jump.
                    progress[0] = (int) (100f * i / size + 0.5f);
                    publishProgress(progress);
                    if (useRoot) {
                        cmds.add("am force-stop " + packageName);
                        // 最后一个或满10条时批量执行
                        if (i == size - 1) {
                            u7441u621cu7e50u7eeeu3126u57cc.鍚奸寬(cmds);
                            cmds.clear();
                        } else if (cmds.size() > 9) {
                            u7441u621cu7e50u7eeeu3126u57cc.鍚奸寬(cmds);
                            cmds.clear();
                        }
                    } else {
                        // This only affects background processes and requires the
                        // KILL_BACKGROUND_PROCESSES permission. An interrupt, for example from
                        // cancel(true), ends the clean.
                        activityManager.killBackgroundProcesses(packageName);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            return false;
                        }
                    }
                }
                // 执行剩余的命令
                if (useRoot && !cmds.isEmpty()) {
                    u7441u621cu7e50u7eeeu3126u57cc.鍚奸寬(cmds);
                    cmds.clear();
                }
                System.gc();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;// failed
    }


    @Override
    protected final Object doInBackground(Object... params) {
        return cleanRam();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        // publishProgress received one Integer array, which Java passes as the varargs array
        // itself, so element 0 is the percentage.
        Integer[] progress = (Integer[]) values;
        activity.circleView.setProgress(progress[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // AsyncTask does not run this after cancel, calling onCancelled instead, so a destroyed
        // activity is not updated here.
        super.onPostExecute(result);
        System.gc();
        // The result is cleanRam's Boolean, and only false shows the toast.
        if (result != null) {
            if (! ((Boolean)result)) {
                Toast.makeText(activity, R.string.cleanram_failed, Toast.LENGTH_LONG).show();
            }
        }
        TextView titleView = activity.titleView;
        titleView.setEnabled(true);

        // Fills the ring whatever the last published percentage was, even after a failure.
        activity.circleView.setProgress(100);

        Context context = activity.getApplicationContext();
        // 清理完成后更新内存信息
        String memString = "";
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE) ;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // Gives text such as "1.20 GB / 3.80 GB", available memory before total.
        memString = new StringBuilder(Formatter.formatFileSize(context, mi.availMem))
                .append(" / ").append(Formatter.formatFileSize(context, mi.totalMem)).toString();
        titleView.setText(memString);
        // The 700 ms delay keeps the memory figure on screen before the activity closes. Posting
        // through the view runs the runnable on the UI thread.
        activity.circleView.postDelayed(new FinishActivityRunnable(this), 700);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
