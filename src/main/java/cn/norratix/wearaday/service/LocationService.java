/*
 * Runs a Baidu location client inside a started service and turns each location it reports into a
 * city string that AppUtils saves and broadcasts. onCreate builds and configures the client, calls
 * stopLocation when AppUtils reports no earlier successful fix, and registers a
 * LocationRequestReceiver for the "com.action.location.request" action. onDestroy calls e on the
 * client and unregisters that receiver.
 */
package cn.norratix.wearaday.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import cn.norratix.wearaday.utils.AppUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class LocationService extends Service implements BDLocationListener {

	/**
	 * Null until onCreate runs setupLocationClient; stopLocation and onDestroy both act on it.
	 */
	public LocationClient locationClient = null;

	private LocationRequestReceiver locationReceiver;

	/**
	 * Builds the client on the application context, passes this service (the BDLocationListener)
	 * to b, and applies an option in battery-saving mode.
	 */
	private void setupLocationClient() {
		locationClient = new LocationClient(getApplicationContext());
		locationClient.b(this);
		LocationClientOption option = new LocationClientOption();
		option.b(true);
		option.a(true);
		option.setLocationMode(LocationMode.Battery_Saving);
		locationClient.setLocOption(option);
	}

	final void stopLocation() {
		locationClient.d();
		if (locationClient != null) {
			if (locationClient.c()) {
				locationClient.b();
				locationClient.e();
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super
				.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onReceiveLocation(BDLocation pos) {
		// 发送广播
		if (pos != null && pos.h() != null) {
			// Joins h and i with a dot when i is non-empty; for example h "X" and i "Y" give
			// "X.Y", while an empty i leaves "X".
			String local = pos.h();
			if (!TextUtils.isEmpty(pos.i())) {
				local += "." + pos.i();
			}
			// The success flag set after saving is what a later onCreate reads through
			// AppUtils.isLocationSuccess.
			AppUtils.saveCity(local);
			AppUtils
					.sendLocationChangeBroadcast(LocationService.this, local);
			AppUtils
					.saveLocationSuccess(true);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means binding yields no interface.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setupLocationClient();
		if (!AppUtils.isLocationSuccess()) {
			stopLocation();
		}
		// The receiver is given this service, and it is unregistered again in onDestroy.
		locationReceiver = new LocationRequestReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.action.location.request");
		registerReceiver(locationReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded because either field may still be null if onCreate did not get that far.
		if (locationClient != null) {
			locationClient.e();
		}
		if (locationReceiver != null) {
			unregisterReceiver(locationReceiver);
		}
	}

}
