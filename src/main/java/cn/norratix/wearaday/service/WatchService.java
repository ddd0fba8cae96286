/*
 * Connects the phone app to a paired watch through the Wear data layer. onDataChanged sorts each
 * changed data item by its path and hands it to a handler. The handlers apply system settings,
 * keep the music_sync content provider in step with the watch, merge app info into the shared
 * AppData list, upload step and heart-rate data, and apply watch-face changes. onCreate registers
 * the battery receiver and sets context before it connects apiClient, and onConnected then sends
 * the device status with the battery level to the watch. Data is pushed to the watch only while
 * apiClient is connected; otherwise the push is skipped.
 */
package cn.norratix.wearaday.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppManageInfo;
import cn.norratix.wearaday.ui.MusicListActivity;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.MusicDbHelper;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.SystemSettingsUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchService extends WearableListenerService implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private GoogleApiClient apiClient;
	private BatteryReceiver batteryReceiver;
	/**
	 * Holds the sticky battery intent returned by registerReceiver in onCreate; getBatteryPercent
	 * reads level and scale from it.
	 */
	Intent batteryStatus;

	private MusicDbHelper weatherHelper = null;

	/**
	 * Assigned to this service in onCreate; the content-provider, broadcast and package-manager
	 * calls go through it, so those methods rely on onCreate having run.
	 */
	Context context = null;

	/**
	 * Hold the latest non-null step and heart-rate arrays from handleHealthData, each stored right
	 * after its post call.
	 */
	JSONArray lastHealthSteps = null;
	JSONArray lastHealthRate = null;

	/**
	 * Model string from the "watchmode" field of the latest health payload (empty if absent), sent
	 * with every health upload.
	 */
	private String watchModel = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Registering for ACTION_BATTERY_CHANGED returns the current sticky battery intent, so
		// batteryStatus has a level and scale before any connection callback calls
		// getBatteryPercent.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryReceiver(this);
		batteryStatus = registerReceiver(batteryReceiver, filter);
		weatherHelper = new MusicDbHelper(this);
		// context is assigned before connecting, so handlers triggered by the data layer find it
		// set.
		context = this;
		initApiClient();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guards the case where onCreate did not get as far as creating the receiver.
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}
	}

	final void clearAllSyncMusic()
	{
		// Deletes every row with a positive musicid; rows with musicid 0 or below stay.
		context.getContentResolver().delete(Uri.parse("content://cn.norratix.wearaday.provider/music_sync"),
				"musicid>0", null);
	}


	private void removeSyncedMusic(int musicid) {
		// Queries first and deletes only if a row with this id exists; the cursor is closed
		// whether or not it had rows.
		Cursor mCur = context.getContentResolver().query(Uri.parse("content://cn.norratix.wearaday.provider/music_sync"), null,
				"musicid=?",
				new String[]{String.valueOf(musicid)}, null);
		if (mCur != null && mCur.moveToFirst()){
			context.getContentResolver().delete(Uri.parse("content://cn.norratix.wearaday.provider/music_sync"),
					"musicid=?",
					new String[]{String.valueOf(musicid)});
		}
		if (mCur != null) {
			mCur.close();
		}
	}

	void addSyncedMusic(int musicid,String musicName) {
		// Inserts a row for the id and title without checking for an existing row, so callers
		// decide whether the id is new; syncMusicLists passes an empty title.
		ContentValues values = new ContentValues();
		values.put("musicid", musicid);
		values.put("title", musicName);
		context.getContentResolver().insert(Uri.parse("content://cn.norratix.wearaday.provider/music_sync"), values);
	}

	private void openMusicApp() {
		Logger.e("MusicListActivity openMusicApp isBootMainActivity:"+AppData.getInstance().isBootMainActivity+"isBootMusicActivity"+AppData.getInstance().isBootMusicActivity, "EXAMPLECO");
		// The AppData flags mean this method starts each activity at most once while its flag
		// stays true. FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
		// service rather than an activity.
		if (!AppData.getInstance().isBootMainActivity) {
			AppData.getInstance().isBootMainActivity = true;

			Intent musicList = new Intent(WatchService.this, MainActivity.class);
			musicList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(musicList);
		}
		if (!AppData.getInstance().isBootMusicActivity) {
			AppData.getInstance().isBootMusicActivity = true;

			Intent musicList = new Intent(WatchService.this, MusicListActivity.class);
			musicList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(musicList);
		}
	}


	private void postHealthSteps(JSONArray healthJsonSteps) {
		// Wraps the array under "healthsteps"; if put throws, the post is skipped.
		JSONObject jsonObjectSteps = new JSONObject();
		try {
			jsonObjectSteps.put("healthsteps", healthJsonSteps);
			postHealthStepData(jsonObjectSteps);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void postHealthStepData(JSONObject json) {
		Logger.e("mySensorService receiveHealthData postHealthStep ", "EXAMPLECO");
		// Adds app and device metadata to json and posts it as the single form field "datas". If
		// the package lookup fails, the post still goes out with versionName "" and versionCode
		// "0". userId falls back to "0" when the preference is missing. A JSONException while
		// adding fields does not stop the post, so the body may be partial.
		PackageManager manager = context.getPackageManager();
		String pkName = context.getPackageName();
		String versionName = "";
		int versionCode = 0;
		try {
			versionName = manager.getPackageInfo(pkName, 0).versionName;
			versionCode = manager.getPackageInfo(pkName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {

			json.put("pkName", pkName);
			json.put("versionName", versionName);
			json.put("versionCode", String.valueOf(versionCode));
			json.put("uniqueId", AppUtils.getUniqueId(context));
			json.put("watchModel", watchModel);
			json.put("userId", PrefsUtils
					.getString(context, "userid", "0"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		Logger.e("mySensorService step post data " + json.toString(), "EXAMPLECO");
		params.put("datas", json.toString());
		HttpRequests.postJson(AppUrls.postStepsUrl(), params, "WearADay",
				new HealthStepsCallback(this));
	}


	private void postHealthRate(JSONArray healthJsonRate) {
		JSONObject jsonObjectRate = new JSONObject();
		try {
			jsonObjectRate.put("healthrate", healthJsonRate);
			postHealthRateData(jsonObjectRate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void postHealthRateData(JSONObject json) {

		// Builds the same metadata as postHealthStepData but posts to the heart-rate URL with its
		// own callback.
		HashMap<String, String> params = new HashMap<String, String>();
		PackageManager manager = context.getPackageManager();
		String pkName = context.getPackageName();
		String versionName = "";
		int versionCode = 0;
		try {
			versionName = manager.getPackageInfo(pkName, 0).versionName;
			versionCode = manager.getPackageInfo(pkName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {

			json.put("pkName", pkName);
			json.put("versionName", versionName);
			json.put("versionCode", String.valueOf(versionCode));
			json.put("uniqueId", AppUtils.getUniqueId(context));
			json.put("watchModel", watchModel);
			json.put("userId", PrefsUtils
					.getString(context, "userid", "0"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.e("mySensorService Rate post data " + json.toString(), "EXAMPLECO");
		params.put("datas", json.toString());
		HttpRequests.postJson(AppUrls.postHeartRatesUrl(), params, "WearADay",
				new HealthRateCallback(this));
	}

	private void clearWeatherFlag() {
		// commit writes synchronously, so the flag is already false when resetWeatherAndNotify
		// sends its broadcast.
		SharedPreferences preferences = getSharedPreferences("weather_data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("weather", false);
		editor.commit();
	}

	private void resetWeatherAndNotify() {
		// Clears the flag first and then broadcasts a location change for the current city, so
		// receivers see the cleared flag.
		clearWeatherFlag();
		AppUtils.sendLocationChangeBroadcast(WatchService.this,AppUtils.getCity());
	}

	private int getBatteryPercent() {
		// Integer percent from level and scale. For example, level 45 and scale 50 give 45*100/50
		// = 90. Multiplying first stops integer division from truncating to 0.
		return batteryStatus.getExtras().getInt("level") * 100
				/ batteryStatus.getExtras().getInt("scale");
	}

	private void initApiClient() {
		// Builds the client once and connects it if needed; a successful connect calls
		// onConnected, which sends the init settings.
		if (apiClient == null) {
			apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).build();
		}
		if (!apiClient.isConnected()) {
			apiClient.connect();
		}
	}

	private void handleAppManageSync(String nodeValue) {
		// A missing payload is ignored and no broadcast is sent.
		if (nodeValue == null) {
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(nodeValue);
			AppManageInfo info = AppManageInfo.fromJson(jsonObject);
			// Matches by package name against the shared manageList. If an entry already exists,
			// it is only marked as launchable on the watch and the parsed info is dropped;
			// otherwise the parsed info is appended. So a payload naming an app already in a
			// one-item list leaves the size at 1.
			boolean noSameApp = true;
			for (int i = 0; i < AppData.getInstance().manageList.size(); i++) {
				if (AppData.getInstance().manageList.get(i).getPackageName()
						.equals(info.getPackageName())) {
					noSameApp = false;
					AppData.getInstance().manageList.get(i).setWearLaunchable(true);
					break;
				}
			}

			if (noSameApp) {
				AppData.getInstance().manageList.add(info);
			}

			// The broadcast follows either branch, but it is not sent when the JSON fails to
			// parse.
			Intent i = new Intent();
			i.setAction("cn.norratix.store.appmanagesync");
			context.sendBroadcast(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步音乐列表逻辑
     */
	private void collateSyncMusicList(String musicList,Boolean isNull)
	{
		Logger.e("MusicListActivity collateSyncMusicList musicStr:"+musicList, "EXAMPLECO");

		// When isNull is true, all rows are deleted right here on this thread. Otherwise
		// DeleteMusicTask receives the list string and runs on the shared thread pool.
		if (isNull)
		{
			Logger.e("MusicListActivity collateSyncMusicList delete all:", "EXAMPLECO");
			clearAllSyncMusic();
		}
		else
		{
			Logger.e("MusicListActivity collateSyncMusicList delete some:", "EXAMPLECO");
			AsyncTask<Void, Void, Void> deleteMusic = new DeleteMusicTask(this, musicList);
			deleteMusic.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		// The refresh broadcast goes out at once, so in the task branch listeners may refresh
		// before the task has run.
		Intent i = new Intent();
		i.setAction("com.action.sync.musicrefresh");
		context.sendBroadcast(i);
	}

	/**
	 * 两个列表做对比
     */

	void syncMusicLists(List<String> watchList,List<String> mobileList)
	{
		// Two passes compare the lists by exact string match. Ids found only in mobileList are
		// inserted with an empty title, and ids found only in watchList are removed. For example,
		// watch ["1","2"] and mobile ["2","3"] insert 3 and remove 1, and leave 2 alone. "02" and
		// "2" count as different, a non-numeric id makes Integer.parseInt throw, and an unmatched
		// id that appears twice in mobileList is inserted twice.
		for(int i = 0; i < mobileList.size(); i++)
		{
			Boolean insertGo = true;
			String mobileMusicId = mobileList.get(i);
			for(int j = 0; j < watchList.size(); j++)
			{
				String watchMusicId = watchList.get(j);
				if (watchMusicId.equals(mobileMusicId))
				{
					insertGo = false;
				}
			}
			if(insertGo)
			{
				addSyncedMusic(Integer.parseInt(mobileMusicId),"");
			}
		}

		for(int i = 0; i < watchList.size(); i++)
		{
			Boolean deleteGo = true;
			String watchMusicId = watchList.get(i);
			for(int j = 0; j < mobileList.size(); j++)
			{
				String mobileMusicId = mobileList.get(j);
				if (watchMusicId.equals(mobileMusicId))
				{
					deleteGo = false;
				}
			}
			if(deleteGo)
			{
				removeSyncedMusic(Integer.parseInt(watchMusicId));
			}
		}

	}

	private void handleFaceChange(DataEvent event) {
		DataMap dm = DataMapItem.fromDataItem(event.getDataItem())
				.getDataMap();
		String watchId = dm.getString("faceId");
		// An empty or missing faceId does nothing. The ordered broadcast delivers to receivers one
		// at a time by priority. The id "10000001" is broadcast but not passed to setWatchId,
		// while the weather reset follows for every non-empty id.
		if (!TextUtils.isEmpty(watchId)) {
			// notify updating
			Intent updateIntent = new Intent("com.action.face.receiver.cn");
			updateIntent.putExtra("faceId", watchId);
			sendOrderedBroadcast(updateIntent, null);

			if (!"10000001".equals(watchId)) {
				WatchFaceFiles.setWatchId(watchId, this);
			}

			resetWeatherAndNotify();
		}
	}

	private void handleHealthData(String stepJson) {
		try {
			// watchModel is replaced before the posts so both uploads carry it. A missing array
			// skips only its own post, and a parse failure skips both.
			JSONObject jsonObject = new JSONObject(stepJson);
			JSONArray healthJsonSteps = jsonObject.optJSONArray("healthsteps");
			JSONArray healthJsonRate = jsonObject.optJSONArray("healthrate");
			watchModel = jsonObject.optString("watchmode", "");
			if(healthJsonSteps != null)
			{
				postHealthSteps(healthJsonSteps);
				lastHealthSteps = healthJsonSteps;
			}
			if(healthJsonRate != null)
			{
				postHealthRate(healthJsonRate);
				lastHealthRate = healthJsonRate;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void pushTimedDataItem(String path, String key, String content) {
		// The "time" value makes every put differ, so the watch sees a change even when content
		// repeats. Nothing is sent while disconnected.
		if (apiClient.isConnected()) {
			PutDataMapRequest map = PutDataMapRequest.create(path);
			map.getDataMap().putString(key, content);
			map.getDataMap().putLong("time", System.currentTimeMillis());
			PutDataRequest request = map.asPutDataRequest();
			PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi
					.putDataItem(apiClient, request);
			pendingResult
					.setResultCallback(new TimedPutDataResultCallback(this));
		}
	}

	private void pushDataItem(String key,String value,String path) {
		// With no timestamp, putting the same value on the same path again leaves the item
		// unchanged, so the watch may get no second change event. Nothing is sent while
		// disconnected.
		if (apiClient.isConnected()) {
			PutDataMapRequest map = PutDataMapRequest.create(path);
			map.getDataMap().putString(key, value);
			PutDataRequest request = map.asPutDataRequest();
			PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi
					.putDataItem(apiClient, request);
			pendingResult
					.setResultCallback(new PutDataResultCallback(this));
		}
	}


	final void sendInitSettings() {
		// The battery level is read first. If getDeviceStatus returns null, nothing is sent;
		// otherwise the status JSON goes under key "/init" at the settings path.
		int percent = getBatteryPercent();
		JSONObject json = SystemSettingsUtils.getDeviceStatus(this);
		if(json != null) {
			try {
				json.put("battery", percent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (apiClient.isConnected()){
				pushDataItem("/init",json.toString(),"/norratix_cn/setting");
			}
		}
	}

	@Override
	public void onDataChanged(DataEventBuffer dataEventBuffer) {
		// When disconnected, this blocks the listener thread for up to 30 seconds while it
		// connects; if that fails, the whole buffer is ignored.
		if(apiClient.isConnected()
				|| apiClient.blockingConnect(30, TimeUnit.SECONDS).isSuccess()){
			// only the last watch-face event is handled, after the loop
			DataEvent watchEvent = null;
			Iterator<DataEvent> dataEvents = dataEventBuffer.iterator();
			while (dataEvents.hasNext()) {
				DataEvent event = dataEvents.next();
				// Deletion events are skipped; only TYPE_CHANGED items are handled.
				if(event.getType() != DataEvent.TYPE_CHANGED){
					continue;
				}

				String path = event.getDataItem().getUri().getPath();

				if (path.equals("/norratix_cn/setting")) {
					DataMap setting = DataMapItem.fromDataItem(
							event.getDataItem()).getDataMap();
					// Settings arrive nested under "norratix_wearaday". The else-if chain applies
					// only the first matching key per event, in the order shown. A value that is
					// not a number makes Integer.parseInt throw.
					DataMap data = setting.getDataMap("norratix_wearaday");
					if (data == null) {
						continue;
					}

					if (data.containsKey("/init")) {
						sendInitSettings();
					} else if (data.containsKey("/brightness")) {
						String value = data.getString("/brightness");
						if (value != null
								&& !value.equals("")) {
							int iValue = Integer.parseInt(value);
							SystemSettingsUtils.setScreenBrightness(this, iValue);
						}
					} else if (data.containsKey("/voice_mode")) {
						String value = data.getString("/voice_mode");
						if (value != null
								&& !value.equals("")) {
							int iValue = Integer.parseInt(value);
							SystemSettingsUtils.setRingerMode2(this, iValue);
						}
					} else if (data.containsKey("/wifi")) {
						String value = data.getString("/wifi");
						if (value != null
								&& !value.equals("")) {
							// Boolean.parseBoolean returns true only for "true" in any case, so
							// any other text disables Wi-Fi.
							boolean enable = Boolean.parseBoolean(value);

							SystemSettingsUtils.setWifiEnabled2(this, enable);
						}
					} else if (data.containsKey("/wifi_ap")) {
						String value = data.getString("/wifi_ap");

						if (value != null
								&& !value.equals("")) {
							boolean enable = Boolean.parseBoolean(value);
							SystemSettingsUtils.setWifiApEnabled(this, enable);
						}
					} else if (data.containsKey("/media_volume")) {
						String value = data.getString("/media_volume");

						if (!TextUtils.isEmpty(value)) {
							SystemSettingsUtils.setMediaVolume(this, Integer.parseInt(value));
						}
					} else if (data.containsKey("/play_sound")) {
						// The key alone triggers this; no value is read.
						SystemSettingsUtils.playRingtoneAndRestoreVolume(this);
					}
				} else if (path.equals("/norratix_cn/watch")) {
					watchEvent = event;
				} else if(path.equals("/music_deleted_path_cn")) {
					DataMap dm = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
					int deletedMusicId = dm.getInt("music_deleted_id");
					Logger.e("MusicListActivity mobile delete music ID:"+deletedMusicId, "EXAMPLECO");
					// The refresh broadcast after the removal tells listeners to reload the synced
					// list.
					removeSyncedMusic(deletedMusicId);

					Intent i = new Intent();
					i.setAction("com.action.sync.musicrefresh");
					context.sendBroadcast(i);

				} else if (path.equals("/music_sync_success_path_cn")) {
					DataMap dm = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
					addSyncedMusic(dm.getInt("key_music_id"),dm.getString("key_music_name"));

					Intent i = new Intent();
					i.setAction("com.action.sync.musicrefresh");
					context.sendBroadcast(i);

				} else if (path.equals("/music_sync_open_mobile_app_cn")) {
					DataMap dm = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
					dm.getString("key_music_open_mobile_app");
					// Any change on this path tries to open the app screens, subject to the
					// AppData flags.
					openMusicApp();
				} else if (path.equals("/norratix/battery_cn")) {

				} else if (path.equals("/norratix/battery_wear_cn")) {
					DataMap dm = DataMapItem.fromDataItem(
							event.getDataItem()).getDataMap();
					int wearBattery=  dm.getInt("battery");
					// Passes the battery level reported by the watch to setThreshold.
					AppContext.getInstance().setThreshold(wearBattery);
				} else if (path.equals("/app_manage_wear_sync_cn")) {
					DataMap dm = DataMapItem.fromDataItem(
							event.getDataItem()).getDataMap();
					String nodeValue = dm.getString("key_app_manage_info_cn");
					Logger.e("DownloadAppFragment WATCH_APP_WEAR_MANAGE_SYNC", "EXAMPLECO");
					handleAppManageSync(nodeValue);
				} else if (path.equals("/music_sync_list_mobile_path_cn")) {
					DataMapItem item;
					item = DataMapItem.fromDataItem(event.getDataItem());
					// DataMap.getBoolean returns false when the key is absent, so a missing flag
					// takes the partial-delete path.
					collateSyncMusicList(item.getDataMap().getString("key_music_sync_list_mobile_cn"),item.getDataMap().getBoolean("key_music_sync_list_mobile_is_null_cn"));
				} else if (path.equals("/sensor_path_cn")) {
					DataMap dm = DataMapItem.fromDataItem(
							event.getDataItem()).getDataMap();
					String healthSteps = dm.getString("key_health_step_cn");
					Logger.e("mySensorService healthSteps values:"+healthSteps, "EXAMPLECO");
					// handleHealthData parses this string as a JSON object that holds the step and
					// heart-rate arrays.
					handleHealthData(healthSteps);
				}
			}

			if (watchEvent != null) {
				handleFaceChange(watchEvent);
			}

			// Releases the buffer after every event and the deferred face change have been
			// handled.
			dataEventBuffer.close();
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Every successful connection, including reconnects, sends the device status again.
		sendInitSettings();
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}
}
