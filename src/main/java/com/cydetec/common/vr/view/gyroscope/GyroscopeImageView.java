/*
 * Draws the picture scaled up by SCALE and shifts it by an offset worked out from gyroscope
 * readings. The listener is registered on attach and removed on detach. Each reading adds rate ×
 * elapsed time to two clamped angles, sets the offsets from them, and redraws.
 */
package com.cydetec.common.vr.view.gyroscope;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture, drawn a little larger than the view, shifts as the phone turns,
 * while the view is attached. getOffsetX / getOffsetY give the present shift in pixels.
 */
public class GyroscopeImageView extends ImageView implements SensorEventListener {
    /**
     * At 1.2 the picture overhangs each edge by 10% of the view's size, and that overhang is the
     * most the picture is ever shifted.
     */
    private static final float SCALE = 1.2f;
    private static final double MAX_ROTATE_RADIAN = Math.PI / 9;
    /**
     * Converts nanosecond event timestamps to seconds. For example, timestamps of 1,000,000,000
     * and 1,100,000,000 give dT = 0.1 s.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;

    private final SensorManager mSensorManager;
    private long mLastTimestamp;
    private double mRotateRadianX;
    private double mRotateRadianY;
    private float mOffsetX;
    private float mOffsetY;

    public GyroscopeImageView(Context context) {
        this(context, null);
    }

    public GyroscopeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Sensor gyroscope = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscope != null) {
            // Resetting to 0 makes the first reading after attach only record its time. This keeps
            // the time spent detached from being added to the angles.
            mLastTimestamp = 0;
            mSensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mSensorManager.unregisterListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Turning about the phone's y axis moves the picture sideways, about its x axis up and down,
     * up to MAX_ROTATE_RADIAN each way.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // With readings {0.5, 1, 0} rad/s and dT = 0.1 s, the angles become X = 0.05 and Y = 0.1,
        // both inside ±π/9 (about 0.349). For a 500 px wide view, maxOffsetX = 50, so mOffsetX =
        // 0.1 / 0.349 × 50 ≈ 14.3 px.
        if (mLastTimestamp != 0) {
            float dT = (event.timestamp - mLastTimestamp) * NS2S;
            mRotateRadianX = clamp(mRotateRadianX + event.values[0] * dT);
            mRotateRadianY = clamp(mRotateRadianY + event.values[1] * dT);
            float maxOffsetX = getWidth() * (SCALE - 1) / 2;
            float maxOffsetY = getHeight() * (SCALE - 1) / 2;
            mOffsetX = (float) (mRotateRadianY / MAX_ROTATE_RADIAN * maxOffsetX);
            mOffsetY = (float) (mRotateRadianX / MAX_ROTATE_RADIAN * maxOffsetY);
            invalidate();
        }
        mLastTimestamp = event.timestamp;
    }

    private static double clamp(double radian) {
        return Math.max(-MAX_ROTATE_RADIAN, Math.min(MAX_ROTATE_RADIAN, radian));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The translation is applied before the scale about the view's centre, so the offset is in
        // view pixels and is not multiplied by SCALE.
        canvas.translate(mOffsetX, mOffsetY);
        canvas.scale(SCALE, SCALE, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
