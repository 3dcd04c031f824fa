/*
 * Draws a 270-degree arc that turns while the spinning flag is set. spin() and stopSpinning() flip
 * the flag and ask for a redraw. Each onDraw made while spinning posts the next frame, so the loop
 * runs until stopSpinning.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round loading indicator: an arc that turns while spinning.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean spinning;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 3 dp turned into pixels; e.g. density 2 gives a 6 px stroke.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFD83A3A);
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!spinning) {
            return;
        }
        float inset = paint.getStrokeWidth();
        // Insetting by the stroke width keeps the stroke inside the view; the start angle runs 0
        // to 360, e.g. uptime 1250 ms gives 250 × 0.36 = 90 degrees.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // One turn a second.
        canvas.drawArc(oval, SystemClock.uptimeMillis() % 1000 * 0.36f, 270, false, paint);
        postInvalidateOnAnimation();
    }
}
