/*
 * Draws a progress ring as a grey full circle with a pink arc over it, both stroked 12 dp wide.
 * setProgress stores the fraction and asks for a redraw, and onDraw recomputes the ring's bounds
 * from the view's current size on every pass.
 */
package com.garrivia.hiitapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 1).
 */
public class CircularSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
        trackPaint.setColor(Color.LTGRAY);
        // The track's stroke style and width are copied before the colour and round cap are
        // changed, so both rings share one thickness and line up.
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.parseColor("#FF4081"));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the thick line inside the view; with a 12 px stroke
        // on a 100 px view the circle spans 6 to 94.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, the top. Progress 0.25 sweeps 90 degrees to three
        // o'clock, and 1 closes the ring; the value is used as given.
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
    }
}
