/*
 * Draws a round progress indicator. It has a filled dark disc with the percentage centred as text,
 * a faint ring inset by a small margin, and a blue arc that grows clockwise from the top.
 * setProgress clamps the value, stores it and requests a redraw. onSizeChanged records the view
 * size and the arc bounds that onDraw depends on, so a draw before the first size change uses zero
 * size. The text baseline offset is computed once from the paint's font metrics.
 */
package com.dalnoria.myappcleanram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

final class CircleProgressView extends View {
    /**
     * Percentage shown; it stays within 0..100 because it starts at 0 and is only set through
     * setProgress.
     */
    private int progress;
    /**
     * Arc bounds inset by 2 dp on each side; its left value also serves as the margin subtracted
     * from the ring's radius.
     */
    private RectF arcRect;
    private int width;
    private int height;
    private float density;
    private Paint paint;
    private float textOffset;

    public CircleProgressView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;

        arcRect = new RectF();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        paint.setTextSize(20 * density);
        paint.setStrokeWidth(4 * density);

        textOffset = CleanRamActivity.getTextBaselineOffset(paint);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // draw bg
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xE62B2E33);
        // Centre and radius come from the width alone, so the disc assumes a square view, as the
        // activity sizes it.
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
        paint.setColor(Color.WHITE);
        String progressString = progress + "%";
        // Adding textOffset to the vertical centre puts the baseline where the text box ends up
        // centred on the circle.
        canvas.drawText(progressString, width / 2f, height / 2f + textOffset, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x22777777);
        canvas.drawCircle(width / 2, height / 2, width / 2 - arcRect.left, paint);
        // draw progress bar
        paint.setColor(0xFF03A9F4);
        // At 100 a full circle is drawn instead of an arc. For example, progress 25 sweeps 90
        // degrees clockwise from -90, the 12 o'clock position.
        if (progress < 100) {
            canvas.drawArc(arcRect, -90, 360 * (progress / 100f), false, paint);
        } else {
            canvas.drawCircle(width / 2, height / 2, width / 2 - arcRect.left, paint);
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        float margin = 2f * density;
        arcRect.left = margin;
        arcRect.top = margin;
        arcRect.right = w - margin;
        arcRect.bottom = h - margin;
    }

    public final void setProgress(int progress) {
        // Clamps to 0..100, so 130 becomes 100 and -5 becomes 0, then invalidates so onDraw runs
        // again.
        this.progress = progress > 100? 100: progress < 0? 0: progress;
        invalidate();
    }
}
