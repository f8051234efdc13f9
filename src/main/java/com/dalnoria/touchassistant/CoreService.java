/*
 * An accessibility service that keeps two overlay windows: a floating bubble and a full-screen
 * radial menu, both built in onCreate from AppSettings and FuncHelper values and refreshed by
 * reloadPanel. It follows window-state events to track the foreground package. When that package
 * is in the hide list, the bubble is hidden and an ongoing notification (id 1024) is posted;
 * tapping it broadcasts ACTION_SHOW_FROM_NOTIFICATION. When a listed app is left, the notification
 * is cancelled and the bubble returns. notificationShown keeps the notification and the bubble in
 * step, and suppressed stops foreground changes from touching either. Broadcasts registered in
 * onCreate go to CoreActionReceiver, and onDestroy tears down the receivers, windows, layout
 * listener and detector.
 */
package com.dalnoria.touchassistant;

import android.accessibilityservice.AccessibilityService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalnoria.crash.CrashHandler;
import com.dalnoria.license.LicenceErrorReceiver;
import com.dalnoria.overlay.adapter.ColorPickerDialog;
import com.dalnoria.touchassistant.dao.Func;
import com.dalnoria.touchassistant.pro.R;
import com.dalnoria.touchassistant.util.CheatTimeDetector;
import com.dalnoria.touchassistant.util.LayoutChangeListener;
import com.dalnoria.touchassistant.util.RectChangeListener;
import com.dalnoria.touchassistant.widget.DragMenuButton;
import com.dalnoria.touchassistant.widget.FloatingView;
import com.dalnoria.touchassistant.widget.FuncHelper;
import com.dalnoria.touchassistant.widget.RadialMenuView;

import java.util.ArrayList;

public class CoreService extends AccessibilityService implements RectChangeListener {
    /**
     * True while the notification with id 1024 is posted. setNotificationVisible,
     * updateNotification and onDestroy check it, so the notification is posted or cancelled once
     * per change and the bubble is toggled only along with it.
     */
    private boolean notificationShown = false;
    /**
     * Once suppressOverlay sets this, updateNotification returns at once, so later foreground-app
     * changes no longer switch between bubble and notification.
     */
    boolean suppressed = false;
    RadialMenuView panelView;
    DragMenuButton bubbleView;

    FloatingView bubbleWindow;
    FloatingView panelWindow;

    private CheatTimeDetector cheatDetector;
    private LayoutChangeListener layoutListener;

    private CoreActionReceiver actionReceiver;
    private LicenceErrorReceiver licenceReceiver;

    AppSettings configHolder;

    final NotificationManager notificationManager() {
        return (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Package from the last accepted window-state event. It starts empty, so updateNotification
     * does nothing until the first event arrives.
     */
    private String currentPackage = "";
    Runnable pendingTask = new GcRunnable(this);

    /**
     * Applies the hide list to the foreground package: a listed app switches to notification mode,
     * and any other app switches back to the bubble. Each branch first checks notificationShown,
     * so repeated events for an unchanged state do nothing.
     */
    private void updateNotification() {
        if (suppressed || TextUtils.isEmpty(currentPackage)) {
            return;
        }
        if (hideAppList.contains(currentPackage)) {
            if (!notificationShown) {
                setNotificationVisible(true);
            }
        } else {
            if (notificationShown) {
                setNotificationVisible(false);
            }
        }
    }

    /**
     * Packages in which the bubble is replaced by the notification. reloadPanel refills it from
     * ConfigStore each time; lookups use contains, so duplicate entries are harmless.
     */
    private ArrayList<String> hideAppList = new ArrayList<>();

    /**
     * Showing hides the bubble window and posts an ongoing notification that is not
     * auto-cancelled; hiding shows the bubble and cancels it. A call that asks for the state
     * already in place is ignored.
     */
    final void setNotificationVisible(boolean visible) {
        if (visible) {
            if (!notificationShown) {
                setFloatingEnabled(false);
                Intent broadcast = new Intent("com.dalnoria.touchassistant.ACTION_SHOW_FROM_NOTIFICATION");
                // The broadcast action is one that onCreate registers for CoreActionReceiver, so a
                // tap on the notification comes back to this service. Request code 0 with
                // FLAG_UPDATE_CURRENT reuses a single PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                        0, broadcast, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(this);
                builder.setTicker(getString(R.string.app_name))
                        .setContentTitle( getResources().getString(R.string.app_name))
                        .setContentText(getString(R.string.notification_content_reshow))
                        .setShowWhen(false)

                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setPriority(NotificationCompat.PRIORITY_MAX) // 通知优先级
                        .setContentIntent(pendingIntent);
                ColorPickerDialog.setNotificationIcon(builder, this);
                notificationShown = true;
                // The fixed id 1024 is the one the hide branch and onDestroy cancel.
                notificationManager().notify(1024, builder.build());
            }
        } else {
            if (notificationShown) {
                setFloatingEnabled(true);
                notificationShown = false;
                notificationManager().cancel(1024);
            }
        }
    }

    /**
     * Sent through the application context and handled by the receiver that onCreate registers for
     * this action.
     */
    public static void reloadConfig(Context context) {
        context.getApplicationContext().sendBroadcast(new Intent("com.dalnoria.touchassistant.ACTION_RELOADCONFIG"));
    }

    /**
     * Picks one of two actions by show; both are in the filter registered in onCreate.
     */
    public static void sendScreenshotBroadcast(Context context , boolean show){
        context.sendBroadcast(new Intent(show ? "com.dalnoria.touchassistant.ACTION_SCREENSHOT_SHOW"
                : "com.dalnoria.touchassistant.ACTION_SCREENSHOT_HIDE"));
    }

    // Notifies that a new shortcut was received; tapping it opens the shortcut's activity
    void showShortcutNotification(Intent intent) {
        String shortcutName = FakeShortcutActivity.getShortcutName(getApplicationContext(), intent);
        Context applicationContext = getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setTicker(shortcutName + " : "
                        + applicationContext.getResources().getString(R.string.shortcut_received_a_new))
                .setContentTitle(shortcutName)
                .setContentText(applicationContext.getResources().getString(R.string.shortcut_notification_content_text))
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentIntent(PendingIntent.getActivity(applicationContext, 0,
                        FakeShortcutActivity.buildActivityIntent(applicationContext, intent),
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .setShowWhen(true)
                .setAutoCancel(true);
        ColorPickerDialog.setNotificationIcon(builder, applicationContext);
        // Tagged with the shortcut name as well as id 2048. Shortcuts with different names each
        // keep their own notification, while a repeat of the same name replaces the earlier one.
        notificationManager().notify(shortcutName, 2048, builder.build());
    }

    /**
     * Does nothing until onCreate has built bubbleView. When showing, the window is shown before
     * animateScale(false); when hiding, animateScale(true) runs before the window is hidden.
     */
    void setFloatingEnabled(boolean enable){
        if(bubbleView==null){
            return;
        }
        if(enable){
            bubbleWindow.show();
            bubbleView.animateScale(false);
        }else{
            bubbleView.animateScale(true);
            bubbleWindow.hide();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the service. If
     * starting the activity throws, the not-supported toast is shown instead of the tip.
     */
    public static void openAccessibilitySettings(Context context, boolean showTip) {
        try {
            Intent intent = new Intent(
                    Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);
            if (showTip) {
                Toast.makeText(context, R.string.toast_please_enable_accessibillityservice, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.toast_not_support_accessibillityservice, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rereads configHolder from storage only when asked. onCreate passes false because it has just
     * built configHolder. The steps then run in order: FuncHelper values, radial menu, bubble and
     * window size, hide list.
     */
    void reloadPanel(boolean reloadConfigFromDB) {
        if(reloadConfigFromDB){
            configHolder.reload();
        }
        {
            // This must run first, because the blocks below read FuncHelper.showMenuTitle,
            // customCircleSize and smallMargin.
            FuncHelper.loadFromConfig(configHolder);
        }
        {
            // RadialMenu
            {
                RadialMenuView pv = panelView;
                pv.showTip = FuncHelper.showMenuTitle;
                pv.showMenuBar = pv.settings.showMenuBar;
                if(pv.showMenuBar){
                    pv.extraPanel.setVisibility(View.VISIBLE);
                }else{
                    pv.extraPanel.setVisibility(View.GONE);
                    pv.tipText.setVisibility(View.GONE); // extra disabled means no tip
                }
                // tipText is only ever hidden here, when either the menu bar or titles are off;
                // nothing in this method makes it visible again.
                if(!pv.showTip){
                    pv.tipText.setVisibility(View.GONE);
                }

                // Func Renew
                final Func[] funcs = pv.settings.funcs;
                // funcs is laid out as 0–4 for main items, 5–11 for secondary items and 12–16 for
                // main-item icons. For i = 0 the main item gets funcs[0] and icon funcs[12]; for i
                // = 4 it gets funcs[4] and funcs[16]. The array therefore needs at least 17
                // entries.
                for (int i = 0; i < 5; i++) {
                    pv.mainItems[i].setFunc(funcs[i]);
                    pv.mainItems[i].iconFunc = funcs[i + 5 + 7];
                }
                pv.updateSecondaryItems(funcs);
                // Secondary items are reassigned only when extra functions are enabled; otherwise
                // they keep what updateSecondaryItems set.
                if(pv.settings.extraEnabled){
                    for (int i = 0; i < 7; i++) {
                        pv.secondaryItems[i].setFunc(funcs[i + 5]);
                    }
                }
                pv.requestLayout();
            }

            // BubbleButton
            {

                DragMenuButton bub = bubbleView;
                bub.setTheme(ConfigStore.getCenterTheme(bub.getContext()));
                bub.snapToEdge(false);
                bub.fadeTo(true, false, "reloadConfig for fade alpha");

                // Resize bubbleWindow
                {
                    FloatingView view = bubbleWindow;

                    // The side is the circle diameter plus smallMargin on each side, matching the
                    // padding set in onCreate. For example, a circle of 120 with a margin of 10
                    // gives 140.
                    int size = FuncHelper.customCircleSize + FuncHelper.smallMargin * 2;
                    view.layoutParams.height = size;
                    view.layoutParams.width = size;
                    // The window manager is updated only for a view already added; otherwise only
                    // the stored params change.
                    if (view.added) {
                        view.getWindowManager().updateViewLayout(view.view, view.layoutParams);
                        view.view.requestLayout();
                    }
                }
            }

            // reload package for notification.
            hideAppList.clear();
            // Clearing first means the list is replaced, not merged. updateNotification then
            // applies the new list to the current app straight away.
            hideAppList.addAll(ConfigStore.getHideAppList(this));
            updateNotification();
        }
    }

    /**
     * Returns true only when accessibility is on globally and the enabled-services string contains
     * this package name, compared case-insensitively. Because it is a substring test on the whole
     * list, any enabled service from this package counts. Any exception while reading settings
     * gives false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        try {
            int accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            if (accessibilityEnabled == 1) {
                String services = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (services != null) {
                    return services.toLowerCase().contains(context.getPackageName().toLowerCase());
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event != null && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            try {
                // 在某个应用中，改变窗口状态
                CharSequence packageName = event.getPackageName();
                // System UI windows such as the notification shade are skipped, so opening them is
                // not treated as leaving the current app.
                if (TextUtils.isEmpty(packageName) ||
                        TextUtils.equals(packageName.toString(), "com.android.systemui")) {
                    return;
                }
                // updateNotification runs only on a real package change, while FuncHelper receives
                // the package on every accepted event.
                if (!TextUtils.equals(currentPackage, packageName)) {
                    currentPackage = packageName.toString();
                    updateNotification();
                }
                FuncHelper.setTargetPackage(this, packageName.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 异常捕获
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        // ConfigStore must be initialised before AppSettings is built and before
        // ConfigStore.instance is read below.
        ConfigStore.init(getApplicationContext());

        // 根据配置显示MainActivity
        configHolder = new AppSettings(this);
        if(ConfigStore.instance.getBool(ConfigStore.KEY_CURRENT_IS_MAINACTIVITY,false)){
            FuncHelper.startActivity(this, MainActivity.class);
        }

        licenceReceiver = new LicenceCheckReceiver(this);
        // onDestroy unregisters this receiver with unregisterReceiver.
        licenceReceiver.register(this);

        // core init
        cheatDetector = new CheatTimeDetector(this);
        // 触动小球
        bubbleView = new DragMenuButton(this, configHolder);
        // 触动按钮
        panelView = new RadialMenuView(this, configHolder);
        bubbleView.listener = new ThemeBackgroundApplier(this);

        // Size
        Point center = new Point(configHolder.positionX, configHolder.positionY);
        {

            // With clipping off and smallMargin padding on every side, the button can draw past
            // its own bounds inside the window.
            FrameLayout outerButton = new FrameLayout(this);
            outerButton.setClipChildren(false);
            outerButton.setClipToPadding(false);
            int smallMargin = FuncHelper.smallMargin;
            outerButton.setPadding(smallMargin, smallMargin, smallMargin, smallMargin);
            outerButton.addView(bubbleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The window is placed so its centre falls on the saved point. For example, positionX
            // 500, circle 120 and margin 10 give a left edge of 500 − 60 − 10 = 430, and 430 plus
            // half of 140 is 500 again.
            bubbleWindow = new FloatingView(outerButton, FuncHelper.customCircleSize + FuncHelper.smallMargin * 2, center.x
                    - FuncHelper.customCircleSize / 2 - FuncHelper.smallMargin, center.y - FuncHelper.customCircleSize / 2
                    - FuncHelper.smallMargin, true);
        }
        {
            // The panel window fills the screen from the origin and is not shown here; only the
            // bubble window is shown below.
            panelWindow = new FloatingView(panelView, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, false);
        }
        {
            // DragMenuButton
            DragMenuButton bub = bubbleView;
            // The current position, previous position and restingY all start at the saved centre,
            // so they agree from the start.
            bub.lastPosition.x = center.x;
            bub.lastPosition.y = center.y;
            bub.position.x = bub.lastPosition.x;
            bub.position.y = bub.lastPosition.y;
            bub.restingY = bub.position.y;
        }
        {
            // panelView
            RadialMenuView pv = panelView;
            Resources resources = Resources.getSystem();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int height;
            if (resourceId > 0) {
                height = resources.getDimensionPixelSize(resourceId);
            } else {
                // Estimate status bar height
                float scale = resources.getDisplayMetrics().density;
                height = (int) (25 * scale + 0.5f);
            }
            pv.setCenter(center, true);
        }

        bubbleView.touchPanelListener = new CoreServiceCallback(this);
        panelView.listener = new PanelCallback(this);

        // currentPackage is still empty at this point, so the notification step inside returns
        // without acting; the hide list is still loaded.
        reloadPanel(false);

        bubbleWindow.show();


        actionReceiver = new CoreActionReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter("com.dalnoria.touchassistant.ACTION_RELOADCONFIG");
        // 注册状态通知方式显示通知栏
        filter.addAction("com.dalnoria.touchassistant.ACTION_SHOW_FROM_NOTIFICATION");
        filter.addAction("com.dalnoria.touchassistant.ACTION_SCREENSHOT_SHOW");
        filter.addAction("com.dalnoria.touchassistant.ACTION_SCREENSHOT_HIDE");
        // The launcher's install-shortcut action is routed to the same receiver as the service's
        // own actions.
        filter.addAction("com.android.launcher.action.INSTALL_SHORTCUT");
        registerReceiver(actionReceiver, filter);

        // This service is passed in, and screen-rect changes reach it through onScreenRectChanged;
        // onDestroy detaches the listener again.
        layoutListener = new LayoutChangeListener(getApplicationContext(), this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The notification is cancelled directly instead of through setNotificationVisible, so the
        // bubble is not shown again just before its window is hidden.
        if (notificationShown) {
            notificationShown = false;
            notificationManager().cancel(1024);
        }
        bubbleWindow.hide();
        panelWindow.hide();

        unregisterReceiver(actionReceiver);
        unregisterReceiver(licenceReceiver);
        LayoutChangeListener listener = layoutListener;
        // The callback is cleared first so no rect change reaches this service during teardown;
        // then the layout listener and its view are removed from the window manager.
        listener.listener = null;
        listener.view.removeOnLayoutChangeListener(listener);
        listener.windowManager.removeView(listener.view);
        cheatDetector.stop();
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * suppressed is set before the notification is shown, so a following window change cannot
     * switch back to the bubble.
     */
    public final void suppressOverlay(){
        suppressed = true;
        setNotificationVisible(true);
    }

    @Override
    public final void onScreenRectChanged(Rect screenRect){
        FuncHelper.setScreenSize(screenRect);
        DragMenuButton bub = bubbleView;
        boolean fullScreen = screenRect.top <= 0;
        if (bub.isPendingHide != fullScreen) {
            bub.isPendingHide = fullScreen;
            if (bub.settings.halfScreen) {
                bub.isHidden = fullScreen;
            }
        }
        bubbleView.snapToEdge(false);
    }

    /**
     * Inflates a new window on each call. One listener, which also holds the window, is set on the
     * root and on every direct child, so a tap anywhere in the panel reaches
     * OrientationClickListener.
     */
    public final void showForceOrientationPanel() {
        ViewGroup panelLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.panel_force_orientation, null);
        FloatingView orientationWindow = new FloatingView(panelLayout, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, true);
        orientationWindow.layoutParams.windowAnimations = android.R.style.Animation_Dialog;
        OrientationClickListener orientationClickListener = new OrientationClickListener(this, orientationWindow);
        panelLayout.setOnClickListener(orientationClickListener);
        for (int i = 0, size = panelLayout.getChildCount(); i < size; i++) {
            panelLayout.getChildAt(i).setOnClickListener(orientationClickListener);
        }
        orientationWindow.show();
    }
}
