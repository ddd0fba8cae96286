/*
 * At start-up the application sets its static instance and crash handler, prepares the image
 * loader, sends earlier crash logs and starts the two long-running services. While clocks are on
 * screen it listens to the accelerometer, magnetometer and gyroscope, keeping the latest readings
 * and a compass azimuth that the getters expose. onClockAttached and onClockDetached must be
 * called in pairs, because a counter decides when the sensors start and stop. The remaining ints
 * are plain values that other code sets and reads.
 */
package cn.norratix.wearaday;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.picture.SearchService;
import cn.norratix.wearaday.service.WatchSyncService;
import cn.norratix.wearaday.utils.ImageLoaderHelper;

/**
 * The application. It is created before any other component, so the static instance is set before
 * AppData and HttpRequests read it. It also holds the sensor values the face preview shows while a
 * clock is attached, the watch battery level and the unread call count.
 */
public class AppContext extends Application implements SensorEventListener {
    private static AppContext instance;
    private ImageLoaderHelper helper;

    private float azimuth;
    private float accelX, accelY, accelZ;
    private float gyroX, gyroY, gyroZ;
    private float[] gravity;
    private float[] geomagnetic;
    private int attachedClocks = 0;

    /**
     * Watch battery level in percent, as the watch last reported it.
     */
    private int threshold = 0;
    /**
     * Unread calls.
     */
    private int displayMode = 0;
    /**
     * Unread messages.
     */
    private int orientationMode = 0;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of onCreate, so anything started below can already reach
        // getInstance.
        instance = this;
        // Installed early, so an exception thrown by the later start-up steps already goes to
        // CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        // The image loader is configured before any screen uses it (BaseActivity clears its
        // memory cache on pause, also where no image was shown yet).
        getHelper();
        // Sends the crash reports of earlier runs.
        HttpRequests.uploadLogs();
        // The phone status push and the photo sync to the watch run as long as the app does.
        startService(new Intent(this, WatchSyncService.class));
        startService(new Intent(this, SearchService.class));
    }

    public PackageInfo getAppPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty PackageInfo has versionCode 0, so MainActivity.onDataLoaded then treats any
            // store version above 0 as newer.
            return new PackageInfo();
        }
    }

    /**
     * Built when the app starts; its constructor configures the image loader.
     */
    public ImageLoaderHelper getHelper() {
        // Built on the first call, which onCreate makes; every later call returns the same object.
        if (helper == null) {
            helper = new ImageLoaderHelper(this);
        }
        return helper;
    }

    /**
     * The sensors run only while at least one clock is on screen.
     */
    public void onClockAttached() {
        // Post-increment: the first call sees 0 and registers the sensors. With two clocks
        // attached the count is 2, but the sensors were registered only once.
        if (attachedClocks++ > 0) {
            return;
        }
        SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE};
        for (int type : types) {
            Sensor sensor = manager.getDefaultSensor(type);
            // A sensor the device lacks comes back null and is skipped, so its readings stay at 0.
            if (sensor != null) {
                manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void onClockDetached() {
        // Only the call that brings the count to 0 unregisters the sensors. An extra call at 0
        // leaves the count at 0 instead of making it negative. Example: going from 2 to 1 keeps
        // the sensors running, and going from 1 to 0 stops them.
        if (attachedClocks > 0 && --attachedClocks == 0) {
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The values are cloned because SensorManager may reuse the event's array for
                // later events.
                gravity = event.values.clone();
                accelX = event.values[0];
                accelY = event.values[1];
                accelZ = event.values[2];
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagnetic = event.values.clone();
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyroX = event.values[0];
                gyroY = event.values[1];
                gyroZ = event.values[2];
                break;
        }
        // The azimuth needs at least one accelerometer reading and one magnetometer reading; until
        // both have arrived it stays 0. When getRotationMatrix returns false, the previous azimuth
        // is kept.
        if (gravity != null && geomagnetic != null) {
            float[] rotation = new float[9];
            if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                float[] orientation = new float[3];
                // orientation[0] is in radians from -π to π. Example: -π/2 becomes -90 after the
                // int cast drops the fraction, adding 360 gives 270, and mod 360 leaves 270.
                SensorManager.getOrientation(rotation, orientation);
                // Degrees clockwise from north, 0 to 359.
                azimuth = ((int) Math.toDegrees(orientation[0]) + 360) % 360;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public float getAzimuth() {
        return azimuth;
    }

    public float getAccelX() {
        return accelX;
    }

    public float getAccelY() {
        return accelY;
    }

    public float getAccelZ() {
        return accelZ;
    }

    public float getGyroX() {
        return gyroX;
    }

    public float getGyroY() {
        return gyroY;
    }

    public float getGyroZ() {
        return gyroZ;
    }

    /**
     * Horizontal shift of the layers that follow the tilt: the lower side draws them nearer.
     */
    public float getShiftX() {
        return -accelX;
    }

    /**
     * Unlike getShiftX, this value is not negated: an accelY of 3 gives a shift of 3.
     */
    public float getShiftY() {
        return accelY;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getOrientationMode() {
        return orientationMode;
    }
}
