/*
 * Routes broadcast intents to the owning CoreService by their action string. It reloads the panel,
 * brings the service back from its notification, turns floating on or off around screenshots, or
 * shows a notification for a requested shortcut. An intent that is null or has no action is
 * ignored. Every other intent, matched or not, ends with a call to System.gc.
 */
package com.dalnoria.touchassistant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class CoreActionReceiver extends BroadcastReceiver {
    private CoreService service;
    private CoreActionReceiver(CoreService service) {
        this.service = service;
    }

    CoreActionReceiver(CoreService service, byte b) {
        this(service);
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent == null)
            return;
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if ("com.dalnoria.touchassistant.ACTION_RELOADCONFIG".equals(action)) {
            this.service.reloadPanel(true);
        }
        else if ("com.dalnoria.touchassistant.ACTION_SHOW_FROM_NOTIFICATION".equals(action)) {
            // suppressed is cleared before the notification is hidden, so the service is no longer
            // marked suppressed once the notification goes away.
            this.service.suppressed = false;
            this.service.setNotificationVisible(false);
        }
        else if ("com.dalnoria.touchassistant.ACTION_SCREENSHOT_SHOW".equals(action)) {
            this.service.setFloatingEnabled(true);
        }
        else if ("com.dalnoria.touchassistant.ACTION_SCREENSHOT_HIDE".equals(action)) {
            this.service.setFloatingEnabled(false);
        }
        else if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
            // The launcher's own install-shortcut action is handled here as well, and the whole
            // intent is handed on.
            this.service.showShortcutNotification(intent);
        }
        System.gc();
    }
}
