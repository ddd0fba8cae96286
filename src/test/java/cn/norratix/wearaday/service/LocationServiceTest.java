/*
 * Runs LocationService with a shadowed LocationManager and Geocoder. The network provider is
 * enabled with a last known fix, and the geocoder inside the service's location client is given a
 * ready answer by reflection. The test then starts tracking through AppUtils, waits until AppUtils
 * reports success, and checks that the city was saved and broadcast.
 */
package cn.norratix.wearaday.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LocationService finds the city for posts and the weather over the Baidu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void aLocationRequestStoresAndBroadcastsTheCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        AppUtils.saveLocationSuccess(true);
        LocationService service = TestSupport.startService(LocationService.class, null).get();
        Address address = new Address(Locale.CHINA);
        address.setLocality("上海");
        address.setSubLocality("黄浦");
        // The geocoder is a private field of the client's class, so it is read by reflection and
        // its shadow is primed to return this one address for any location.
        Field geocoder = service.locationClient.getClass().getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(service.locationClient)).setFromLocation(Collections.singletonList(address));

        // what PostEditActivity and the city picker do
        AppUtils.startLocationTracking(app);
        TestSupport.waitUntil(() -> AppUtils.isLocationSuccess());
        // Locality and sublocality are joined with a dot.
        assertEquals("上海.黄浦", AppUtils.getCity());
        Intent change = null;
        // The whole list is scanned and the last matching broadcast is kept.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.action.location.change".equals(intent.getAction())) {
                change = intent;
            }
        }
        // change stays null if no such broadcast was sent, and this line then throws.
        assertEquals("上海.黄浦", change.getStringExtra("city"));
        assertTrue(AppUtils.isLocationSuccess());
    }
}
