/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees and passes it to
 * a single CompassChangeListener. registerSensor stores the listener and subscribes to both
 * sensors at game rate. Each event replaces the latest reading of its own sensor, then the two
 * latest readings are combined through a rotation matrix into an azimuth. unregisterSensor ends
 * the subscription and drops the listener, and getInstance gives a shared instance.
 */
package com.calsaren.base.map.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class DeviceDirectionSensorUtils implements SensorEventListener {
    private CompassChangeListener mListener;

    private float[] accelerometerValues = new float[3];

    private float[] magneticValues = new float[3];

    private SensorManager mSensorManager;

    private static DeviceDirectionSensorUtils sInstance;

    /**
     * Double-checked locking creates the shared instance on the first call only.
     */
    public static DeviceDirectionSensorUtils getInstance() {
        if (sInstance == null){
            synchronized (DeviceDirectionSensorUtils.class){
                if (sInstance == null){
                    sInstance = new DeviceDirectionSensorUtils();
                }
            }
        }
        return sInstance;
    }

    public DeviceDirectionSensorUtils() {

    }

    /**
     * Replaces any earlier listener, and both sensors report to this same object.
     */
    public void registerSensor(Context mContext, CompassChangeListener listener) {
        this.mListener = listener;
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mSensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Does nothing unless registerSensor has run; unregisterListener(this) removes this object
     * from every sensor at once.
     */
    public void unregisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mListener = null;
            mSensorManager = null;
        }
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        // The values are copied because the framework may reuse an event's array for later events.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
            //TYPE_ACCELEROMETER：加速度传感器
            accelerometerValues = sensorEvent.values.clone();
        }else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
            //TYPE_MAGNETIC_FIELD：地磁场传感器
            magneticValues = sensorEvent.values.clone();
        }

        float[] R = new float[9];
        float[] values = new float[3];
        // getRotationMatrix returns false when the readings cannot form a matrix, for example
        // while an array still holds its initial zeros; no heading is sent in that case.
        if (!SensorManager.getRotationMatrix(R,null,accelerometerValues,magneticValues)) return;
        SensorManager.getOrientation(R, values);
        // values[0]: 方位角（绕z轴旋转的弧度）
        float x = (float) Math.toDegrees(values[0]);
        // values[0] lies between -π and π, so x lies between -180 and 180; the listener receives
        // the negated value, so an azimuth of 90° arrives as -90.
        if (mListener != null) {
            mListener.onCompassChange(-x);
        }
    }

    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public interface CompassChangeListener {
        void onCompassChange(float angle);
    }
}
