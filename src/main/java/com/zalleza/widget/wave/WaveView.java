package com.zalleza.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves filling the lower half of the view, a lighter one behind a darker one, inside a
 * circle or the whole square. {@link WaveAnimator} moves them sideways.
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    /** Height of the still water line, as a share of the view height measured from the top. */
    private static final float WATER_LEVEL_RATIO = 0.5f;
    /** Wave height above and below the water line, as a share of the view height. */
    private static final float AMPLITUDE_RATIO = 0.05f;
    /** The behind wave runs a quarter wave length ahead of the front one. */
    private static final float BEHIND_SHIFT = 0.25f;

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waveShiftRatio;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWaveColor(Color.parseColor("#28FFFFFF"), Color.parseColor("#3CFFFFFF"));
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    /**
     * Sideways position of the waves as a share of one wave length (the view width); 0 and 1
     * look the same.
     */
    void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        canvas.save();
        if (shapeType == ShapeType.CIRCLE) {
            clipPath.reset();
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        drawWave(canvas, behindPaint, waveShiftRatio + BEHIND_SHIFT, width, height);
        drawWave(canvas, frontPaint, waveShiftRatio, width, height);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, Paint paint, float shift, int width, int height) {
        float waterLevel = height * WATER_LEVEL_RATIO;
        float amplitude = height * AMPLITUDE_RATIO;
        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x += 2) {
            double angle = 2 * Math.PI * ((float) x / width + shift);
            wavePath.lineTo(x, waterLevel + amplitude * (float) Math.sin(angle));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
