/*
 * Keeps a Wearable data-layer connection open for the service's lifetime and writes phone status
 * into data items for the watch: battery percent, unread call count and a device-settings JSON
 * snapshot. onCreate builds and connects the GoogleApiClient, then registers a call-state
 * listener, a settings ContentObserver and a face-sync receiver, each built with this service.
 * onDestroy undoes the same four. Every send method checks isConnected first, so a write attempted
 * before the connection is up, or after disconnect, is skipped without error.
 */
package cn.norratix.wearaday.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.utils.SystemSettingsUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pushes the phone's status to the watch: the battery level on every connect, the missed calls
 * (CallStateListener) and the device settings whenever the system settings change
 * (MusicProviderObserver), and the faces the app asks it to send (FaceSyncReceiver). Started with
 * the application.
 */
public class WatchSyncService extends Service {

	/**
	 * The previous call state, as CallStateListener last saw it.
	 */
	static int syncCounter = TelephonyManager.CALL_STATE_IDLE;

	/**
	 * Built and connected once in onCreate, read by every send method, and disconnected in
	 * onDestroy.
	 */
	GoogleApiClient apiClient;
	private CallStateListener callStateListener;
	private MusicProviderObserver settingsObserver;
	private FaceSyncReceiver faceSyncReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// connect is asynchronous, so sends triggered right after onCreate can still find the
		// client unconnected and be skipped.
		apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API)
				.addConnectionCallbacks(new WatchSyncConnectionCallbacks(this)).build();
		apiClient.connect();
		callStateListener = new CallStateListener(this, this);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		settingsObserver = new MusicProviderObserver(this, new Handler());
		// notifyForDescendants is true, so a change to any single setting under the system
		// settings URI fires the observer.
		getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
		faceSyncReceiver = new FaceSyncReceiver(this);
		// Kept in a field because onDestroy must unregister this same instance.
		registerReceiver(faceSyncReceiver, new IntentFilter("com.action.face.sync.cn"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener,
				PhoneStateListener.LISTEN_NONE);
		getContentResolver().unregisterContentObserver(settingsObserver);
		unregisterReceiver(faceSyncReceiver);
		apiClient.disconnect();
	}

	/**
	 * Asks the server for face id; SyncResultCallback saves its icon and CustomFaceTask sends it.
	 * The editor's face 10000001 is not on the server: its temp zip (SaveWatchFaceThread) is sent.
	 */
	void requestFace(int id) {
		if (id == 10000001) {
			// onPostExecute is called directly rather than running the task, so it runs on the
			// caller's thread with the id as a string.
			new CustomFaceTask(this).onPostExecute(String.valueOf(id));
			return;
		}
		// Any other id is fetched from the URL AppUrls builds for it, and the callback is given
		// the id so it can tie the response back to that face.
		HttpRequests.requestJson(this, AppUrls.facerUrl(this, id), new SyncResultCallback(this, id));
	}

	/**
	 * Battery percent from the sticky ACTION_BATTERY_CHANGED intent.
	 */
	int getBatteryPercent() {
		// A null receiver registers nothing; the call just returns the last sticky battery intent.
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Multiplies before dividing to keep integer precision: level 45 of scale 50 gives 4500 /
		// 50 = 90. A missing level reads as 0 and a missing scale as 100.
		return battery.getIntExtra("level", 0) * 100 / battery.getIntExtra("scale", 100);
	}

	void sendBatteryLevel(int percent) {
		if (apiClient.isConnected()) {
			// Each write replaces the one data item at this path, so the watch sees only the
			// latest value.
			PutDataMapRequest map = PutDataMapRequest.create("/norratix/battery_cn");
			map.getDataMap().putInt("battery", percent);
			Wearable.DataApi.putDataItem(apiClient, map.asPutDataRequest())
					.setResultCallback(new WatchSyncSendLogCallback(this));
		}
	}

	void sendUnreadCalls(int count) {
		if (apiClient.isConnected()) {
			PutDataMapRequest map = PutDataMapRequest.create("/norratix/unread/call");
			map.getDataMap().putInt("unreadCall", count);
			Wearable.DataApi.putDataItem(apiClient, map.asPutDataRequest())
					.setResultCallback(new WatchSyncSendLogCallbackAlt(this));
		}
	}

	/**
	 * The same snapshot the watch gets on request ("/init" of "/norratix_cn/setting").
	 */
	void syncDeviceInfo() {
		JSONObject json = SystemSettingsUtils.getDeviceStatus(this);
		// A null snapshot or a missing connection skips the whole sync, battery included.
		if (json != null && apiClient.isConnected()) {
			try {
				// The battery percent rides inside the same JSON. If the put fails it is logged
				// and the snapshot is still sent without it.
				json.put("battery", getBatteryPercent());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			PutDataMapRequest map = PutDataMapRequest.create("/norratix_cn/setting");
			map.getDataMap().putString("/init", json.toString());
			Wearable.DataApi.putDataItem(apiClient, map.asPutDataRequest())
					.setResultCallback(new WatchSyncNoopCallbackA(this));
		}
	}
}
