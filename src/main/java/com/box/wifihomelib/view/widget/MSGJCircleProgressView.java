/*
 * Draws two stroked arcs over the same sweep: a translucent track at full length and a green arc
 * whose sweep is scaled by progress, which setProgress clamps and redraws. ProgressListener is the
 * callback WifiSpeedLayout drives while animating this view.
 */
package com.box.wifihomelib.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge: an arc of 270 degrees, filled to the progress from 0 to 1.
 */
public class MSGJCircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    public float progress;

    public MSGJCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(16f);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(16f);
        progressPaint.setColor(0xFF4CAF50);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the 16 px stroke width keeps the stroke, which is centred on the oval's
        // edge, inside the view.
        bounds.set(16f, 16f, getWidth() - 16f, getHeight() - 16f);
        // Starting at 135 degrees, clockwise from three o'clock, and sweeping 270 leaves the open
        // quarter at the bottom; a progress of 0.5 sweeps 135 degrees, up to twelve o'clock.
        canvas.drawArc(bounds, 135f, 270f, false, trackPaint);
        canvas.drawArc(bounds, 135f, 270f * progress, false, progressPaint);
    }

    public interface ProgressListener {
        /** Called when the gauge has run through its values. */
        void init();

        /**
         * Receives each animated value, from 0 to 1, as the gauge is set to it.
         */
        void onProgress(float progress);
    }
}
