/*
 * Wraps one View and the WindowManager.LayoutParams that show it as a floating overlay window
 * above other apps, anchored at the top-left so x and y are absolute screen offsets. The
 * constructor builds the parameters once, and callers may later change the public layoutParams
 * fields directly. show and hide add and remove the view through the application-context
 * WindowManager. The added flag records whether the view is currently attached, so repeated show
 * or hide calls return early instead of making a second add or remove. A failed add leaves added
 * false, while a failed remove leaves it true so a later hide can try again.
 */
package com.dalnoria.touchassistant.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public final class FloatingView {

    public WindowManager.LayoutParams layoutParams;
    public View view;
    public boolean added = false;

    /**
     * 创建一个窗口覆盖view
     *
     * @param view     你需要显示的View
     * @param size     宽度和高度
     * @param x        位置X
     * @param y        位置Y
     * @param noLimits 是否允许窗口超出屏幕边界
     */
    public FloatingView(View view, int size, int x, int y, boolean noLimits) {
        this.view = view;
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The overlay type lets the view float above other apps' windows; from Android 8 only the
        // application overlay type is allowed for it.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL sends touches
        // outside the square to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (noLimits) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }
    }

    /**
     * Uses the application context so the lookup does not depend on the lifetime of the view's own
     * context.
     */
    public WindowManager getWindowManager() {
        return (WindowManager) view.getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    public final void show() {
        if (added) {
            return;
        }
        try {
            WindowManager windowManager = getWindowManager();
            windowManager.addView(view, layoutParams);
            added = true;
        } catch (Exception e) {
            added = false;
            e.printStackTrace();
        }
    }

    public final void hide() {
        if (!added) {
            return;
        }
        try {
            WindowManager windowManager = getWindowManager();
            windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
            // The view is treated as still attached, so the next hide call tries the removal
            // again.
            added = true;
            return;
        }
        added = false;
    }
}
