/*
 * Listens to the light sensor between start and stop and switches the torch through
 * CameraManager.setTorch. The two thresholds leave a band in which nothing changes, so the torch
 * does not flicker around a single value.
 */
package cn.norratix.wearaday.utils.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * While scanning, turns the torch on in the dark and off again in bright light, following the
 * light sensor (when the device has one).
 */
public final class InactivityTimer implements SensorEventListener {
    private static final float TOO_DARK_LUX = 45.0f;
    /**
     * Between 45 and 450 lux the torch keeps its state: at 100 lux a lit torch stays on and an
     * unlit one stays off.
     */
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;
    private final Activity activity;
    private CameraManager cameraManager;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Without a light sensor no listener is registered, and the torch is never switched here.
        if (light != null) {
            sensors.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        // Cleared after unregistering, so an event still being delivered does not reach the
        // camera.
        cameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the light sensor, values[0] is the illuminance in lux.
        float lux = event.values[0];
        if (cameraManager != null && lux <= TOO_DARK_LUX) {
            cameraManager.setTorch(true);
        } else if (cameraManager != null && lux >= BRIGHT_ENOUGH_LUX) {
            cameraManager.setTorch(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
