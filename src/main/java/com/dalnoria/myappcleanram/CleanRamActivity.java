/*
 * Shows a popup-style screen with a CircleProgressView above a title, and starts a RamCleanTask as
 * soon as it is created. launch passes the root-mode flag in an intent extra, which onCreate reads
 * before it builds the title and the task. The task reads the whitelist saved by
 * CleanRamSettingsActivity and writes to circleView and titleView, which is why those fields are
 * package-visible. onDestroy cancels the task with interruption. The same popup animation pair is
 * applied on open, back and pause.
 */
package com.dalnoria.myappcleanram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.os.AsyncTaskCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnoria.touchassistant.pro.R;

public class CleanRamActivity extends Activity {

    /**
     * One task per activity instance; onCreate only creates it while the field is null.
     */
    private RamCleanTask task;
    private boolean rootMode;
    CircleProgressView circleView;
    TextView titleView;

    public static void launch(Context context, boolean rootMode, boolean silentRun) {
        Intent intent = new Intent(context, CleanRamActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward rather than stacking
        // another. NEW_TASK is required when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_USEROOT", rootMode);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 加上关闭动画
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves rootMode false.
        if (getIntent() != null) {
            rootMode = getIntent().getBooleanExtra("EXTRA_USEROOT", false);
        }

        // Translucent status and navigation bar flags exist from KitKat on, so they are added only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// sdk_ver >= 4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // 加上打开动画
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
        // ui
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(0x33000000);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);
        circleView = new CircleProgressView(this);
        Resources res = getResources();
        float density = res.getDisplayMetrics().density;
        // The circle is an 80 dp square, and the title below it gets half that height.
        int viewSize = (int) (80 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize, viewSize);
        rootLayout.addView(circleView, params);

        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setGravity(Gravity.CENTER);
        // The title depends on root mode until the task replaces it with the memory summary.
        titleView.setText(rootMode ? R.string.cleanram_title_root : R.string.cleanram_title);

        rootLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, viewSize / 2);

        setContentView(rootLayout);

        if (task == null) {
            task = new RamCleanTask(this, rootMode,
                    CleanRamSettingsActivity.getWhiteList(this));
            // Runs on the parallel executor, so the task does not wait behind other AsyncTasks on
            // the serial one.
            AsyncTaskCompat.executeParallel(task);
        }
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            // cancel(true) interrupts the worker thread; in non-root mode the sleep between kills
            // then returns false and ends the clean.
            task.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 加上关闭动画
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
    }

    /**
     * 获取文字baseline相对垂直中心的偏移
     */
    public static float getTextBaselineOffset(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // With top -20 and bottom 6 the text box is 26 tall, so the offset is -13 + 20 = 7. The
        // baseline then sits 7 px below the centre, which centres the glyph box.
        return -(fm.bottom-fm.top)/2 - fm.top;
    }
}
