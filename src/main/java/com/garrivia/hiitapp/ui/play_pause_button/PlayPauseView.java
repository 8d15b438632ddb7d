/*
 * Draws a round play/pause control. The filled circle always shows; the icon on it depends on a
 * single flag that toggle flips, and each toggle asks for a redraw. All shapes scale with the
 * view's current width and height.
 */
package com.garrivia.hiitapp.ui.play_pause_button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round play/pause control: it shows the play icon until toggled, then the pause icon.
 */
public class PlayPauseView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Starts false, so the play triangle shows first.
     */
    private boolean playing;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#3F51B5"));
        iconPaint.setColor(Color.WHITE);
    }

    public void toggle() {
        playing = !playing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The radius is half the shorter side, so a non-square view still gets a centred, uncut
        // circle.
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, circlePaint);
        if (playing) {
            // Each of the two bars is a tenth of the width; on a 100 px view they span x 35 to 45
            // and 55 to 65, y 30 to 70.
            canvas.drawRect(w * 0.35f, h * 0.3f, w * 0.45f, h * 0.7f, iconPaint);
            canvas.drawRect(w * 0.55f, h * 0.3f, w * 0.65f, h * 0.7f, iconPaint);
        } else {
            // The path is reused, so it must be reset or each draw would add another triangle; on
            // a 100 px view the points are (40,30), (70,50) and (40,70).
            path.reset();
            path.moveTo(w * 0.4f, h * 0.3f);
            path.lineTo(w * 0.7f, h * 0.5f);
            path.lineTo(w * 0.4f, h * 0.7f);
            path.close();
            canvas.drawPath(path, iconPaint);
        }
    }
}
