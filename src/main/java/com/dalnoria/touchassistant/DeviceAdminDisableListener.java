/*
 * Click handler that removes this app's device-admin registration and then hides the admin status
 * area on the main screen.
 */
package com.dalnoria.touchassistant;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import com.dalnoria.myapplockscreen.LockScreenActivity;

final class DeviceAdminDisableListener implements View.OnClickListener {
    private MainActivity activity;

    DeviceAdminDisableListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The activity's fields are read at click time, so the view being hidden is the one the
        // activity currently holds.
        try {
            ((DevicePolicyManager) this.activity.getSystemService(Context.DEVICE_POLICY_SERVICE)) // 设备策略
                    .removeActiveAdmin(new ComponentName(this.activity, LockScreenActivity.AdminReceiver.class)); // 移除当前应用的设备管理器
            // Runs only if the removal did not throw; on an exception the trace is printed and the
            // view stays visible.
            this.activity.deviceAdminView.setVisibility(View.GONE); // 隐藏主界面上的状态及停用按键
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
