/*
 * Stand-in for Baidu location's LocationClient, handing on to Android's LocationManager and
 * Geocoder: a fix is the newest last known location of the allowed providers, or else the next one
 * they report; its address (city, district) comes from the Geocoder. The listeners hear each fix
 * on the main thread. The members keep the names the app calls (b(listener) registers a listener,
 * d() starts, c() tells whether started, b() requests a fix, e() stops); the SDK's own names cannot
 * be checked here.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            manager.removeUpdates(this);
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(context.getApplicationContext());
    }

    /** Registers a listener for the fixes. */
    public void b(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts the client, which then locates once. */
    public void d() {
        started = true;
        b();
    }

    /** Whether the client is started. */
    public boolean c() {
        return started;
    }

    /** Requests a fix; the listeners hear it when it comes. */
    public void b() {
        Location newest = null;
        for (String provider : providers()) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        if (newest != null) {
            report(newest);
            return;
        }
        for (String provider : providers()) {
            try {
                manager.requestSingleUpdate(provider, updates, Looper.getMainLooper());
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
    }

    /** Stops the client; a fix not yet come is not reported. */
    public void e() {
        started = false;
        manager.removeUpdates(updates);
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<String>(manager.getProviders(true));
        if (!option.openGps || option.mode == LocationClientOption.LocationMode.Battery_Saving) {
            providers.remove(LocationManager.GPS_PROVIDER);
        }
        return providers;
    }

    /** Looks up the address off the main thread (the Geocoder may use the network), then tells the listeners. */
    private void report(final Location location) {
        final boolean needAddress = option.needAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String city = null;
                String district = null;
                if (needAddress && Geocoder.isPresent()) {
                    try {
                        List<Address> found = geocoder.getFromLocation(
                                location.getLatitude(), location.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            city = found.get(0).getLocality();
                            district = found.get(0).getSubLocality();
                        }
                    } catch (IOException e) {
                        // no address: the fix is reported without one
                    }
                }
                final BDLocation fix = new BDLocation(city, district);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                            listener.onReceiveLocation(fix);
                        }
                    }
                });
            }
        }).start();
    }
}
