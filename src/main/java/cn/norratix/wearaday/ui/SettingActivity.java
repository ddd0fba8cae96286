/*
 * Runs the settings screen. Phone-side switches are read from the "app_settings" preferences,
 * while the launcher mode, show mode and screen-on choices are kept in "settings". The static send
 * methods push values to the watch as Wearable data items over apiClient, which onCreate connects
 * and onDestroy disconnects. The update check asks the store for this app's entry; onUpdateChecked
 * compares version codes, puts the entry in activeDownloads and offers a dialog, and
 * onDownloadFinished installs the finished file. onResume refreshes the city and the cache size
 * each time the screen comes back.
 */
package cn.norratix.wearaday.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.AppInfoUtils;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.ConfirmDialog;
import cn.norratix.wearaday.utils.ToastUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.io.File;

/**
 * Settings: the city, weather and vibration switches kept on the phone, the watch launcher (on/off,
 * mode, show mode) and screen-on time sent to the watch as data items, the cache, the update check
 * of this app (store id 410), about, sign-out and exit.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This app's own id in the store.
     */
    static final int APP_ID = 410;

    /**
     * Each of these is rebuilt every time its show method runs.
     */
    Dialog launcherDialog;
    Dialog showModeDialog;
    Dialog screenOnDialog;
    /**
     * Check marks in the launcher mode dialog, one for each mode from 0 to 2. onCreateDialog shows
     * only the saved mode's mark.
     */
    View modeView0;
    View modeView1;
    View modeView2;
    /**
     * Check marks in the show mode dialog for show mode 0 (left) and 1 (right).
     */
    View launcherView0;
    View launcherView1;
    /**
     * Check marks for screen-on modes 0 to 2, set again each time showScreenOnDialog runs.
     */
    View tabView0;
    View tabView1;
    View tabView2;
    /**
     * The mode last read from "screen_on_time" in the "settings" preferences: 0 is the default, 1
     * is always on and 2 is custom.
     */
    int screenOnMode = 0;
    /**
     * Seconds sent for the preset screen-on modes: 0 the watch's own time-out, -1 always on. Mode 2
     * is the custom time typed in.
     */
    int[] screenOnTimes = new int[]{0, -1};

    /**
     * The downloaded package of the new version.
     */
    String packageName;
    /**
     * The store's version code for the update, set only once it is found to be newer.
     */
    int requiredVersion;
    /**
     * The store entry for the update, which is also placed in activeDownloads. downloadApk and
     * onDownloadFinished read it.
     */
    AppItem appItem;

    private boolean hasUpdate;
    private GoogleApiClient apiClient;
    private SharedPreferences preferences;
    private ConfirmDialog clearDialog;
    private TextView cacheText;
    private View updateFlag;

    /**
     * Builds an item at "/launcher_cn" that holds only this key. Putting it replaces whatever item
     * was at that path before, and DataItemCallbackA receives the result.
     */
    static void sendModeSetting(SettingActivity activity, String key, int mode) {
        PutDataMapRequest request = PutDataMapRequest.create("/launcher_cn");
        request.getDataMap().putInt(key, mode);
        Wearable.DataApi.putDataItem(activity.apiClient, request.asPutDataRequest())
                .setResultCallback(new DataItemCallbackA(activity));
    }

    /**
     * Does the same for any path with an int value, reported to DataItemCallbackB.
     */
    static void sendSettingChange(SettingActivity activity, String path, String key, int value) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putInt(key, value);
        Wearable.DataApi.putDataItem(activity.apiClient, request.asPutDataRequest())
                .setResultCallback(new DataItemCallbackB(activity));
    }

    /**
     * The boolean form, reported to DataItemCallbackC.
     */
    static void sendSwitchSetting(SettingActivity activity, String path, String key, boolean value) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putBoolean(key, value);
        Wearable.DataApi.putDataItem(activity.apiClient, request.asPutDataRequest())
                .setResultCallback(new DataItemCallbackC(activity));
    }

    /**
     * Asks the watch to clear its cache; the time makes each request a change that the watch hears.
     */
    public static void sendClearCache(SettingActivity activity) {
        PutDataMapRequest request = PutDataMapRequest.create("/clear_cache_cn");
        request.getDataMap().putLong("time", System.currentTimeMillis());
        Wearable.DataApi.putDataItem(activity.apiClient, request.asPutDataRequest())
                .setResultCallback(new DataItemCallbackB(activity));
    }

    /**
     * A custom screen-on time is a whole number of seconds.
     */
    static boolean isValidScreenOnInput(SettingActivity activity, String text) {
        // Accepts up to three digits: "0" and "120" pass, while "1200", "-5" and "1.5" fail. The
        // emptiness test comes first because isDigitsOnly treats "" as all digits.
        return !TextUtils.isEmpty(text) && text.length() <= 3 && TextUtils.isDigitsOnly(text);
    }

    /**
     * Whether the new version is still to be fetched; the hint next to the update row follows it.
     */
    static void applyOption(SettingActivity activity, boolean hasUpdate) {
        activity.hasUpdate = hasUpdate;
        activity.updateFlag.setVisibility(hasUpdate ? View.VISIBLE : View.GONE);
    }

    /**
     * The watch operation guide: three pages, each tap shows the next one.
     */
    void showLauncherDialog() {
        // The three pages sit in one layout. Their listeners switch between them, and the third
        // page's listener is the one that closes the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_watch_operation, null);
        RelativeLayout first = (RelativeLayout) view.findViewById(R.id.guide_first_container);
        RelativeLayout second = (RelativeLayout) view.findViewById(R.id.guide_second_container);
        RelativeLayout third = (RelativeLayout) view.findViewById(R.id.guide_third_container);
        first.setOnClickListener(new ShowFirstLayoutClickListener(this, first, second, third));
        second.setOnClickListener(new ShowThirdLayoutClickListener(this, first, second, third));
        third.setOnClickListener(new LauncherDialogDismissClickListener(this));
        launcherDialog = new Dialog(this);
        launcherDialog.setContentView(view);
        launcherDialog.show();
    }

    /**
     * The launcher show mode: sliding left or right.
     */
    void showOptionDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_launcher_show, null);
        launcherView0 = view.findViewById(R.id.launcher_show_left_icon);
        launcherView1 = view.findViewById(R.id.launcher_show_right_icon);
        // A missing preference counts as mode 0, sliding left.
        int mode = preferences.getInt("launcher_show_mode", 0);
        launcherView0.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        launcherView1.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // Each listener is given its own mode and the preferences the mode is stored in.
        view.findViewById(R.id.launcher_show_left).setOnClickListener(new LauncherShowModeClickListener(this, 0, preferences));
        view.findViewById(R.id.launcher_show_right).setOnClickListener(new LauncherShowModeClickListener(this, 1, preferences));
        showModeDialog = new Dialog(this);
        showModeDialog.setContentView(view);
        showModeDialog.show();
    }

    private void showScreenOnDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_screen_on, null);
        tabView0 = view.findViewById(R.id.screen_on_mode_default_icon);
        tabView1 = view.findViewById(R.id.screen_on_mode_keep_on_icon);
        tabView2 = view.findViewById(R.id.screen_on_mode_custom_icon);
        // The mode is stored as an int in "settings". The typed custom time is kept apart, as text
        // under "screenTime" in a preferences file also named "screen_on_time".
        screenOnMode = preferences.getInt("screen_on_time", 0);
        // Runs the saved mode's listener once, with no view, to mark that tab before any tap.
        new TabSelectClickListener(this, screenOnMode).onClick(null);
        view.findViewById(R.id.screen_on_mode_default).setOnClickListener(new TabSelectClickListener(this, 0));
        view.findViewById(R.id.screen_on_mode_keep_on).setOnClickListener(new TabSelectClickListener(this, 1));
        view.findViewById(R.id.screen_on_mode_custom).setOnClickListener(new TabSelectClickListener(this, 2));
        EditText input = (EditText) view.findViewById(R.id.screen_input);
        input.setText(getSharedPreferences("screen_on_time", MODE_PRIVATE).getString("screenTime", ""));
        // ScreenOnTimeClickListener is given the input field so it can read the typed time from
        // it.
        view.findViewById(R.id.screen_ok).setOnClickListener(new ScreenOnTimeClickListener(this, input, preferences));
        view.findViewById(R.id.screen_cancel).setOnClickListener(new DismissClickListener3(this));
        screenOnDialog = new Dialog(this);
        screenOnDialog.setContentView(view);
        screenOnDialog.show();
    }

    /**
     * Asks the store for this app's entry; a newer version than the installed one is offered.
     */
    void showUpdateDialog() {
        // The store is asked for entry APP_ID, and its reply goes to UpdateCheckCallback.
        HttpRequests.requestJson(this, AppUrls.appDetailUrl(this, APP_ID), new UpdateCheckCallback(this));
    }

    void onUpdateChecked(JSONObject json) {
        // Each step tolerates a missing level, so a null reply, a missing "data" or a missing
        // "applicationdetail" all end as version code 0.
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONObject detail = data == null ? null : data.optJSONObject("applicationdetail");
        int versionCode = detail == null ? 0 : detail.optInt("versioncode", 0);
        // For example, installed 41 with store 42 offers the update, while store 41, 40 or 0 only
        // shows the latest-version toast.
        if (versionCode <= AppContext.getInstance().getAppPackageInfo().versionCode) {
            ToastUtils.showToast(this, R.string.latest_version);
            return;
        }
        requiredVersion = versionCode;
        appItem = AppItem.fromJson(detail);
        // Removing first leaves a single entry for this app, built from the new reply.
        AppData.getInstance().activeDownloads.removeById(APP_ID);
        AppData.getInstance().activeDownloads.add(appItem);
        packageName = AppUtils.getApkPath(APP_ID);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_update);
        ((TextView) dialog.findViewById(R.id.content)).setText(R.string.found_new_version);
        ((TextView) dialog.findViewById(R.id.promte)).setText(getString(R.string.dialog_current_version)
                + AppContext.getInstance().getAppPackageInfo().versionName + "\n"
                + getString(R.string.dialog_new_version) + detail.optString("version", ""));
        // The confirm listener is given the dialog along with this activity.
        dialog.findViewById(R.id.confirm).setOnClickListener(new ConfirmDialogClickListener(this, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    void downloadApk() {
        // Needs appItem, which only onUpdateChecked sets.
        ApiClient.startDownload(this, appItem.getId());
    }

    /**
     * Shows the size of the image cache that ClearCacheTask empties.
     */
    public void refreshCacheInfo() {
        // The helper sets the image loader up on first use.
        AppContext.getInstance().getHelper();
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        long size = 0;
        // A missing or unreadable directory gives a size of 0. Only the files directly inside the
        // directory are summed.
        File[] files = dir == null ? null : dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            size += files[i].length();
        }
        cacheText.setText(AppInfoUtils.formatSize(size));
    }

    @Override
    public void onDownloadFinished(int appId) {
        // For the update's own file, its notification is cancelled and InstallApkRunnable runs one
        // second later through a Handler on this thread. Other finished downloads go to the base
        // class.
        if (appItem != null && appId == appItem.getId()) {
            cancelNotification();
            new Handler().postDelayed(new InstallApkRunnable(this), 1000L);
        } else {
            super.onDownloadFinished(appId);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the screen-on row sends its clicks here; the other rows have their own listeners.
        switch (view.getId()) {
            case R.id.screen_on_mode:
                showScreenOnDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The platform calls this once per id and reuses the dialog afterwards, so the marks come
        // from the mode saved when the dialog was first built. Every id gets the launcher mode
        // dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_launcher_mode, null);
        modeView0 = view.findViewById(R.id.launcher_mode_list_icon);
        modeView1 = view.findViewById(R.id.launcher_mode_table_icon);
        modeView2 = view.findViewById(R.id.launcher_mode_classic_icon);
        int mode = preferences.getInt("launcher_mode", 0);
        modeView0.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        modeView1.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        modeView2.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.listMode).setOnClickListener(new LauncherModeClickListener(this, 0, preferences));
        view.findViewById(R.id.tabMode).setOnClickListener(new LauncherModeClickListener(this, 1, preferences));
        view.findViewById(R.id.ra_item_classic_table).setOnClickListener(new LauncherModeClickListener(this, 2, preferences));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        // DialogCancelListener5 runs when the dialog is cancelled by back or by a tap outside it.
        dialog.setOnCancelListener(new DialogCancelListener5(this));
        return dialog;
    }

    /**
     * A switch kept by AppUtils (its "app_settings" preferences), on unless turned off.
     */
    private boolean isOn(String key) {
        // A missing key counts as on.
        return getSharedPreferences("app_settings", MODE_PRIVATE).getBoolean(key, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Holds the launcher and screen-on choices that the dialogs read.
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        // The send methods put their data items through this client, which onDestroy disconnects.
        apiClient.connect();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.settings));
        setToolbar(toolbar);
        getActionBarCompat().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.location).setOnClickListener(new ChooseLocationClickListener(this));
        CheckBox weather = (CheckBox) findViewById(R.id.enable_weather_checkbox);
        // Each switch is set from its stored value before its listener is attached, so setting it
        // does not fire the listener.
        weather.setChecked(isOn("weather_enabled"));
        weather.setOnCheckedChangeListener(new SettingCheckedListenerA(this));
        CheckBox weatherNotify = (CheckBox) findViewById(R.id.weather_notification_checkbox);
        weatherNotify.setChecked(isOn("weather_notify"));
        weatherNotify.setOnCheckedChangeListener(new SettingCheckedListenerB(this));
        CheckBox vibration = (CheckBox) findViewById(R.id.enable_vibration_checkbox);
        vibration.setChecked(isOn("vibration_enabled"));
        vibration.setOnCheckedChangeListener(new SettingCheckedListenerC(this));
        // Checked means the launcher is turned off.
        CheckBox launcher = (CheckBox) findViewById(R.id.launcher_enable);
        launcher.setChecked(!isOn("launcher_enabled"));
        launcher.setOnCheckedChangeListener(new LauncherEnableCheckedListener(this));

        findViewById(R.id.launcher_mode_container).setOnClickListener(new ShowDialogClickListener(this));
        findViewById(R.id.launcher_show_container).setOnClickListener(new ShowSettingClickListener(this));
        findViewById(R.id.screen_on_mode).setOnClickListener(this);
        findViewById(R.id.check_watch_operation).setOnClickListener(new LauncherDialogClickListener(this));
        findViewById(R.id.activate_launcher).setOnClickListener(new AccessibilitySettingsClickListener(this));

        // One confirm dialog is built up front. The clear-cache row shows it, and its buttons get
        // listeners that hold it.
        clearDialog = new ConfirmDialog(this);
        clearDialog.setTitle(getString(R.string.clear_confirm_title));
        clearDialog.setMessage(getString(R.string.clear_confirm_content));
        clearDialog.setCancelListener(new OptionBClickListener(this, clearDialog));
        clearDialog.setConfirmListener(new ClearCacheClickListener(this, clearDialog));
        findViewById(R.id.clear_cache).setOnClickListener(new OptionAClickListener(this, clearDialog));
        cacheText = (TextView) findViewById(R.id.clear_cache_size);

        updateFlag = findViewById(R.id.update_flag);
        // The "update" extra says whether a newer version is already known when the screen opens;
        // it is false when absent.
        applyOption(this, getIntent().getBooleanExtra("update", false));
        findViewById(R.id.check_new_version).setOnClickListener(new UpdateDialogClickListener(this));
        findViewById(R.id.about_us).setOnClickListener(new AboutUsClickListener2(this));
        findViewById(R.id.exit_user).setOnClickListener(new LogoutClickListener(this));
        findViewById(R.id.exit_all).setOnClickListener(new StopServiceClickListener(this));
    }

    @Override
    protected void onResume() {
        // Done on every resume, so a city chosen elsewhere or a cleared cache shows on return.
        super.onResume();
        ((TextView) findViewById(R.id.city_text)).setText(AppUtils.getCity());
        refreshCacheInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the connect made in onCreate.
        apiClient.disconnect();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the item still goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
