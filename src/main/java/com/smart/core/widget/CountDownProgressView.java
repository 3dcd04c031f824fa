/*
 * A TextView that draws a ring under its text, and the ring shrinks as the set time passes.
 * start() records the start time and posts a tick that redraws every 100 ms until timeMillis has
 * passed, then calls the listener. Before start() the full ring is drawn.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Round countdown (a splash "skip" button): a ring that empties over the set time, then tells
 * its listener.
 */
public class CountDownProgressView extends TextView {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Default length is 3000 ms.
     */
    private long timeMillis = 3000;
    /**
     * -1 marks "not started"; onDraw then draws a full ring.
     */
    private long startedAt = -1;
    private OnFinishListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // e.g. with 3000 ms the tick redraws about every 100 ms; the first tick with 3000 ms
            // or more elapsed draws the last frame and calls onFinish.
            if (SystemClock.uptimeMillis() - startedAt < timeMillis) {
                postDelayed(this, 100);
            } else if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFD83A3A);
    }

    /**
     * Read on every tick and draw, so changing it during a countdown moves its end.
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing any pending tick first keeps a restart from running two tick chains and calling
        // onFinish twice.
        removeCallbacks(tick);
        startedAt = SystemClock.uptimeMillis();
        post(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fraction of time left; e.g. 750 ms into 3000 gives 0.75, a 270-degree ring, and the
        // value never drops below 0 once time is up.
        float left = startedAt < 0 ? 1 : Math.max(0, 1 - (SystemClock.uptimeMillis() - startedAt) / (float) timeMillis);
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at the top (-90 degrees), so the ring's end moves back toward the top as time
        // runs out.
        canvas.drawArc(oval, -90, 360 * left, false, paint);
        // The text is drawn after the ring, so it sits on top.
        super.onDraw(canvas);
    }
}
