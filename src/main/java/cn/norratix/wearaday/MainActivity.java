/*
 * onCreate wires the drawer, the pager and tab strip, three broadcast receivers, a background
 * package scan, a repeating refresh timer and the first home-data request. Answers arrive through
 * callback objects that call back into the package-private methods here: loadUserData feeds the
 * home tab and the drawer, onDelayedStart asks the store for this app's entry, onDataLoaded
 * compares versions and offers an update, and onDownloadStatus reacts to ApiClient's broadcasts.
 * The static pager lets other code switch tabs. saveState and ensureFragments keep the open tab
 * across starts, and onDestroy undoes every registration made in onCreate.
 */
package cn.norratix.wearaday;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.norratix.wearaday.adapter.TabPagerAdapter;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppDownload;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.ui.BaseFragment;
import cn.norratix.wearaday.ui.CaptureActivity;
import cn.norratix.wearaday.ui.FaceTabFragment;
import cn.norratix.wearaday.ui.FacerListFragment;
import cn.norratix.wearaday.ui.HomeFragment;
import cn.norratix.wearaday.ui.TabbedFragment;
import cn.norratix.wearaday.ui.TopicListFragment;
import cn.norratix.wearaday.ui.UserCenterActivity;
import cn.norratix.wearaday.utils.AppInfoUtils;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen: the home, categories, faces, store and topics tabs, with the navigation
 * drawer. It loads the home data, scans the installed apps, pushes the city and health requests to
 * the watch side on a timer, and checks the stand-alone store for a newer version of this app
 * (id 410).
 */
public class MainActivity extends FragmentActivity implements DataCallback {
    /**
     * This app's own id in the store.
     */
    static final int APP_ID = 410;
    static final int FACES_PAGE = 2;

    /**
     * Read once, when the class loads; showUpdateDialog checks the package file found at this
     * path.
     */
    public static String apkPath = AppStorage.apkPath;
    /**
     * Static so that updateProgressNotification and HomeFragment can switch tabs; it holds the
     * pager of the most recently created MainActivity.
     */
    public static ViewPager pager;
    /**
     * Set once the installed apps have been scanned, so a later start skips the splash.
     */
    public static boolean splashShown = false;

    Context context2;
    boolean dataLoaded = false;
    DataCallback listener;
    NavigationDrawerFragment drawerFragment;
    FacerListFragment featureFragment;
    /**
     * The store's versioncode, kept by onDataLoaded so that showUpdateDialog can compare the
     * downloaded package with it.
     */
    int requiredVersion;

    private NavigationCallbacks navigationCallbacks;
    private PagerSlidingTabStrip tabStrip;
    private ArrayList pages;
    private int currentPage = 0;
    private final ActivityHandler handler = new ActivityHandler(this);
    private Timer refreshTimer;
    private ExitLoadReceiver exitLoadReceiver;
    private GoogleAppInstalledReceiver googleAppReceiver;
    private DownloadStatusReceiver downloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context2 = this;
        listener = this;
        // onDestroy sets this back to false.
        AppData.getInstance().isBootMainActivity = true;
        setContentView(R.layout.activity_main);

        drawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        pager = (ViewPager) findViewById(R.id.main_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.main_tab);
        drawerFragment.setViewPager(pager);
        // The tabs are built once the first frame is up.
        handler.sendEmptyMessage(111);

        // Registered here, before any download can be started from this screen, so ApiClient's
        // status broadcasts reach onDownloadStatus.
        registerReceivers();
        new PackageScanTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        refreshTimer = new Timer();
        // Converts hours to milliseconds; for example, a frequency of 3 gives 10,800,000 ms.
        // Timer.schedule throws IllegalArgumentException for a period of 0 or less, so the
        // frequency must be at least 1.
        long period = AppUtils.getWeatherUpdateFrequency() * 3600000L;
        // The first run comes after 5 s, then one per period; onDestroy cancels the timer.
        refreshTimer.schedule(new RefreshTimerTask(this), 5000L, period);
        loadUserData();
    }

    private void registerReceivers() {
        exitLoadReceiver = new ExitLoadReceiver(this);
        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction("com.action.save.exit.all.cn");
        exitFilter.addAction("cn.action.load.data");
        // Both actions go to the same receiver; the first is the one ActivityManagerUtils.exitApp
        // sends.
        registerReceiver(exitLoadReceiver, exitFilter);

        googleAppReceiver = new GoogleAppInstalledReceiver(this);
        registerReceiver(googleAppReceiver, new IntentFilter("cn.norratix.wearaday.googleapp.installed"));

        downloadReceiver = new DownloadStatusReceiver(this);
        registerReceiver(downloadReceiver, new IntentFilter(ApiClient.ACTION_STATUS));
    }

    /**
     * Builds the tabs once; the faces tab is featureFragment. The order is the one HomeFragment's
     * "more" buttons (faces 2, store 3) and FacerListFragment's first-run guide (2) count on; the
     * pager makes each page as the user reaches it.
     */
    void ensureFragments() {
        // Returns at once after the first build, so repeated calls keep the same fragments and
        // adapter.
        if (pages != null) {
            return;
        }
        pages = new ArrayList();
        HomeFragment home = new HomeFragment();
        home.setViewPager(pager);
        home.setTitle(getString(R.string.main_tab_home));
        pages.add(home);
        FaceTabFragment categories = new FaceTabFragment();
        categories.setTitle(getString(R.string.main_tab_categories));
        pages.add(categories);
        // FACES_PAGE is also the index this fragment lands at, and onPrepareOptionsMenu shows the
        // filter for that index.
        featureFragment = FacerListFragment.newInstance(FACES_PAGE, pager);
        featureFragment.setTitle(getString(R.string.face_store));
        pages.add(featureFragment);
        // The store tab holds the recommended apps and faces (TabbedFragment: ItemListFragment and
        // StoreFragment).
        TabbedFragment store = new TabbedFragment();
        store.setTitle(getString(R.string.app_store));
        pages.add(store);
        TopicListFragment topics = TopicListFragment.newInstance(4);
        topics.setTitle(getString(R.string.subject));
        pages.add(topics);

        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages));
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
        // Reopens the tab that saveState stored, or tab 0 (home) when nothing was saved.
        pager.setCurrentItem(getSharedPreferences("main", MODE_PRIVATE).getInt("page", 0));
    }

    /**
     * Loads the home data for the signed-in user (or nobody): the store lists, the user's favourite
     * faces and the companion apps the drawer installs.
     */
    void loadUserData() {
        onLoadStart();
        String userId = PrefsUtils.getString(this, "userid", "");
        // An empty userid is sent as "0".
        HttpRequests.requestJson(this, AppUrls.homeDataUrl(this, 12, 12, "", TextUtils.isEmpty(userId) ? "0" : userId),
                new JsonTaskCallbackV(this));
    }

    /**
     * The home tab shows the new home data, once its views exist.
     */
    void refreshFirstFragment() {
        // The cast relies on index 0 being the HomeFragment that ensureFragments adds first.
        // Before the tabs exist, or before that fragment has made its view, nothing happens.
        if (pages != null && ((HomeFragment) pages.get(0)).getView() != null) {
            ((HomeFragment) pages.get(0)).refreshData();
        }
    }

    /**
     * Fetches the apps this user or phone downloaded before, so the download list shows them.
     */
    void syncDownloadApps() {
        try {
            String userId = PrefsUtils.getString(this, "userid", "");
            // Model and brand are URL-encoded because device names can hold spaces or other
            // reserved characters.
            String url = "http://api.vendor.example/v1/apps/GetMyApplication?userid="
                    + (TextUtils.isEmpty(userId) ? "0" : userId) + "&type=1&uniqueid=" + AppUtils.getUniqueId(this)
                    + "&model=" + URLEncoder.encode(Build.MODEL, "UTF-8") + "&brand=" + URLEncoder.encode(Build.BRAND, "UTF-8");
            HttpRequests.requestJson(this, url, new JsonTaskCallbackW(this));
        } catch (Exception e) {
            // Any failure, such as one from the encoding, is printed and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Reads the downloaded apps: each is listed, and those whose package is on the phone go to the
     * download list.
     */
    ArrayList parseResult(JSONObject json) {
        // A missing or non-zero code gives null rather than an empty list, so callers can tell a
        // failed answer from one that lists no apps.
        if (json.optInt("code", -1) != 0) {
            return null;
        }
        JSONArray data = json.optJSONArray("data");
        ArrayList apps = new ArrayList();
        // A missing data array yields an empty list.
        for (int i = 0; data != null && i < data.length(); i++) {
            AppItem app = AppItem.fromJson(data.optJSONObject(i));
            AppData.getInstance().activeDownloads.add(app);
            // Looked up again after the add, so the rest of the loop uses whatever entry
            // activeDownloads holds under that id.
            app = AppData.getInstance().activeDownloads.findById(app.getId());
            // A package file already present at AppUtils.getApkPath(id) counts as a finished
            // download.
            if (new File(AppUtils.getApkPath(app.getId())).exists()) {
                AppData.getInstance().completedDownloads.add(app);
            }
            apps.add(app);
        }
        return apps;
    }

    /**
     * Three seconds after the home data arrived: asks the store whether this app has a newer
     * version.
     */
    void onDelayedStart() {
        HttpRequests.requestJson(this, AppUrls.appDetailUrl(this, APP_ID), new MainDataCallback(this));
    }

    /**
     * The store's entry for this app. A newer version is listed for the drawer and settings, and
     * the user is asked to update.
     */
    void onDataLoaded(JSONObject json) {
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONObject detail = data == null ? null : data.optJSONObject("applicationdetail");
        // Each null check guards the read after it. Any missing part, or a non-zero code, ends the
        // method without a dialog.
        if (json == null || json.optInt("code", -1) != 0 || detail == null) {
            return;
        }
        int versionCode = detail.optInt("versioncode", 0);
        // Example: with 25 installed and 26 in the store, the method goes on; a store version of
        // 25 or lower returns here.
        if (versionCode <= AppContext.getInstance().getAppPackageInfo().versionCode) {
            return;
        }
        requiredVersion = versionCode;
        AppItem app = AppItem.fromJson(detail);
        // The old entry is removed first, so the store entry replaces any older one with the same
        // id.
        AppData.getInstance().activeDownloads.removeById(APP_ID);
        AppData.getInstance().activeDownloads.add(app);
        try {
            JSONObject entry = new JSONObject();
            entry.put("appid", APP_ID);
            entry.put("versioncode", versionCode);
            entry.put("packagename", getPackageName());
            entry.put("apklink", detail.optString("apklink"));
            AppDownload download = AppDownload.fromJson(entry);
            // Same remove-then-add order, so the new download entry replaces a matching old one.
            AppData.getInstance().downloadEntries.remove(download);
            AppData.getInstance().downloadEntries.add(download);
        } catch (Exception e) {
            // A failed put or fromJson skips only this entry; the drawer hint and the dialog still
            // follow.
            e.printStackTrace();
        }
        drawerFragment.updateLearnedHint();
        showUpdateDialog(detail.optString("version", ""));
    }

    private void showUpdateDialog(String version) {
        // When the package already at apkPath has the new versioncode, the user is offered an
        // install instead of a download.
        if (AppInfoUtils.getApkVersionCode(this, apkPath) == requiredVersion) {
            new AlertDialog.Builder(this).setTitle(R.string.found_new_version)
                    .setMessage(R.string.install_prompt)
                    .setPositiveButton(R.string.install, new OpenStoreClickListener(this))
                    .setNegativeButton(R.string.cancel, new DismissClickListener(this)).show();
            return;
        }
        // Otherwise a custom dialog shows the installed and the store version names. Its button
        // listeners receive the dialog so they can close it.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_update);
        ((TextView) dialog.findViewById(R.id.content)).setText(R.string.found_new_version);
        ((TextView) dialog.findViewById(R.id.promte)).setText(getString(R.string.dialog_current_version)
                + AppContext.getInstance().getAppPackageInfo().versionName + "\n"
                + getString(R.string.dialog_new_version) + version);
        dialog.findViewById(R.id.confirm).setOnClickListener(new ConfirmDialogClickListener(this, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Downloads the new version; it is installed when the download ends.
     */
    void forceUpdateApp() {
        // startDownload ignores the call while this download runs or when APP_ID is not listed;
        // onDataLoaded put it in activeDownloads.
        ApiClient.startDownload(this, APP_ID);
    }

    /**
     * Whether the first-run guide has been seen; cleared so that a new version shows it again.
     */
    void saveGuideFlag(boolean shown) {
        // commit writes synchronously, so the flag is stored by the time this returns.
        getSharedPreferences("guide", MODE_PRIVATE).edit().putBoolean("shown", shown).commit();
    }

    /**
     * A download ended or failed: the drawer's companion apps move on, and a finished update of
     * this app is installed.
     */
    void onDownloadStatus(int id, int status) {
        // Handles only other apps that are in activeDownloads, and only once the drawer has
        // supplied its callbacks. STARTED and PAUSED statuses reach none of the branches.
        if (navigationCallbacks != null && id != APP_ID && AppData.getInstance().activeDownloads.findById(id) != null) {
            if (status == ApiClient.STATUS_FINISHED) {
                navigationCallbacks.onItemInstalled(id);
            } else if (status == ApiClient.STATUS_FAILED) {
                navigationCallbacks.onItemRemoved(id);
            } else if (status == ApiClient.STATUS_PROGRESS) {
                navigationCallbacks.onItemUpdated(id);
            }
        }
        if (id == APP_ID && status == ApiClient.STATUS_FINISHED) {
            // Runs DelayedOpenRunnable one second later, on the looper of the thread that received
            // the broadcast.
            new Handler().postDelayed(new DelayedOpenRunnable(this), 1000L);
        } else if (id == APP_ID && status == ApiClient.STATUS_FAILED) {
            AppItem app = AppData.getInstance().activeDownloads.findById(APP_ID);
            Bundle bundle = new Bundle();
            // The open button receives the package link, or the help page when the app is no
            // longer listed.
            bundle.putString("result", app == null ? AppUrls.helpUrl() : app.getApkDownloadUrl());
            new AlertDialog.Builder(this).setMessage(R.string.download_error_alter_text)
                    .setPositiveButton(R.string.btn_open, new UpdateDialogClickListener(this, bundle))
                    .setNegativeButton(R.string.cancel, new DismissClickListener(this)).show();
        }
    }

    void setNavigationCallbacks(NavigationCallbacks callbacks) {
        navigationCallbacks = callbacks;
    }

    /**
     * The filter shows on the faces tab only.
     */
    void updateMenuItems(int position) {
        currentPage = position;
        // Makes the system call onPrepareOptionsMenu again, which reads currentPage.
        invalidateOptionsMenu();
    }

    /**
     * Keeps the open tab for the next start.
     */
    void saveState() {
        if (pager != null) {
            getSharedPreferences("main", MODE_PRIVATE).edit().putInt("page", pager.getCurrentItem()).commit();
        }
    }

    void openCaptureActivity() {
        startActivity(new Intent(this, CaptureActivity.class));
    }

    void openUserCenter() {
        startActivity(new Intent(this, UserCenterActivity.class));
    }

    /**
     * Opens the tab at position.
     */
    public static void updateProgressNotification(int position) {
        // Does nothing until some MainActivity has set the static pager.
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open the main menu is not inflated, so the filter and menu items are
        // absent.
        if (!drawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem filter = menu.findItem(R.id.face_type_filter);
        if (filter != null) {
            filter.setVisible(currentPage == FACES_PAGE);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.face_type_filter) {
            showFilterPopup();
            return true;
        } else if (item.getItemId() == R.id.face_menu_choice) {
            showMenuPopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private View popupAnchor() {
        View anchor = findViewById(R.id.main_tab);
        // Uses the tab strip when the layout has it, and the pager otherwise.
        return anchor != null ? anchor : pager;
    }

    private void showFilterPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_face_filter, null);
        // Created focusable, so the popup takes key events such as back while it is shown.
        PopupWindow popup = new PopupWindow(view, getResources().getDimensionPixelSize(R.dimen.popup_window_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        RadioGroup group = (RadioGroup) view.findViewById(R.id.filter_group);
        String type = FacerListFragment.getFilterType();
        // "round" checks the circle option, "rect" the square one, and anything else, including
        // null, checks all.
        group.check("round".equals(type) ? R.id.filter_circle : "rect".equals(type) ? R.id.filter_square : R.id.filter_all);
        group.setOnCheckedChangeListener(new FilterCheckedListener(this, popup));
        popup.showAsDropDown(popupAnchor());
    }

    private void showMenuPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_main_menu, null);
        PopupWindow popup = new PopupWindow(view, getResources().getDimensionPixelSize(R.dimen.popup_window_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        ListView list = (ListView) view.findViewById(R.id.main_menu_list);
        // The entries appear in this order: QR code, notification, search. The item click listener
        // receives positions in that order.
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.popup_main_menu_item, new String[]{
                getString(R.string.face_main_menu_choice_qr_code),
                getString(R.string.face_main_menu_choice_notification),
                getString(R.string.face_main_menu_choice_search)}));
        list.setOnItemClickListener(new MenuItemClickListener(this, popup));
        popup.showAsDropDown(popupAnchor());
    }

    // DataCallback: the home data and the drawer.

    @Override
    public void onLoadStart() {
        // Reset at the start of every load; isLoaded reports this value.
        dataLoaded = false;
    }

    /**
     * The companion apps are known now, so the drawer can show and install them.
     */
    @Override
    public void onLoadComplete() {
        if (navigationCallbacks != null) {
            navigationCallbacks.onSetupComplete();
        }
    }

    @Override
    public boolean isLoaded() {
        return dataLoaded;
    }

    @Override
    public void onWearAppLaunched() {
        drawerFragment.updateGoogleAppVisibility();
    }

    /**
     * The header's refresh turn ended: the user's data is loaded again.
     */
    @Override
    public void onIconHidden() {
        loadUserData();
    }

    /**
     * Lets the user keep this app out of battery optimisation, so the watch stays in sync.
     */
    @Override
    public void onNoticeClicked() {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        // resolveActivity returns null when no settings screen handles the action. Nothing opens
        // then, instead of an ActivityNotFoundException being thrown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppData.getInstance().isBootMainActivity = false;
        // Each registration made in onCreate is undone here, and messages still queued on the
        // handler are dropped so none reach the destroyed screen.
        refreshTimer.cancel();
        unregisterReceiver(exitLoadReceiver);
        unregisterReceiver(googleAppReceiver);
        unregisterReceiver(downloadReceiver);
        handler.removeCallbacksAndMessages(null);
    }
}
