/*
 * Runs a first-run setup wizard on a four-page pager whose pages change only from code. A step
 * counter (0, 1, 2) ties the list page's main button, its label and the status text to the install
 * state of the listed downloads. Step 0 starts the local proxy and either a download or an install
 * broadcast. onPackageInstalled moves the step to 2 once every item reports status 2. Each resume
 * connects a Wearable client and queries its nodes. A stored preference makes the help dialog
 * appear only on the first run.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.DownloadListAdapter;
import cn.norratix.wearaday.adapter.PageViewAdapter;
import cn.norratix.wearaday.model.AppDownload;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.proxy.ProxyManager;
import cn.norratix.wearaday.proxy.core.LocalVpnService;
import cn.norratix.wearaday.proxy.core.StatusListener;
import cn.norratix.wearaday.service.InstallService;
import cn.norratix.wearaday.utils.AppInfoUtils;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PlayServicesChecker;
import cn.norratix.wearaday.widgets.common.CustomViewPager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoviceActicity extends DownloadBaseActivity implements
        View.OnClickListener, StatusListener {
    TextView modeText;
    private static ArrayList pendingItems = new ArrayList();
    /**
     * Set by refreshMode to 100 when the SDK is 18 or higher and 101 otherwise; the skip button
     * reads it to choose between page 1 and finishing.
     */
    int sdkCode = 0;
    /**
     * Static, so every instance shares it. It is true from onResume until onDestroy, and
     * onInstallResult launches the wear app only while it is true.
     */
    private static boolean isActive = true;
    private NoviceAppReceiver appReceiver;
    TextView mainButton;
    private View listPage;
    private TextView skipButton;
    TextView faceHelpButton;
    private TextView statusText;
    private TextView installButton;
    CustomViewPager viewPager;
    List items;
    DownloadListAdapter adapter;
    ListView listView;
    View hintView;
    View connectedView;
    /**
     * Wizard step: 0 before starting, 1 while packages are fetched or installed, 2 once all are
     * installed. It indexes the labels array in getButtonLabel, so it must stay within 0..2.
     */
    int step = 0;
    private PlayServicesChecker helper;
    private GoogleApiClient apiClient;
    private boolean ready = true;
    private boolean checking = false;
    private boolean firstConnection = true;


    /**
     * Returns the app id, not the list position, of the first item whose package equals s. It
     * returns -1 for an empty s or when nothing matches; onPackageInstalled passes the result to
     * findById.
     */
    private int indexOfPackage(String s) {
        if (!TextUtils.isEmpty(s)) {
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(((AppDownload) items.get(i)).getPackageName(),
                        s)) {
                    return ((AppDownload) items.get(i)).getAppId();
                }
            }
        }
        return -1;
    }

    /**
     * Defaults to true while the key has never been written, so the help dialog keeps showing
     * until markFirstConnectionDone stores false.
     */
    private Boolean isFirstConnection() {
        SharedPreferences preferences = getSharedPreferences("HelpOperation", Context.MODE_APPEND);
        return preferences.getBoolean("isFirstConn", true);
    }

    /**
     * Runs on every onResume. The client is built on the first call and connected whenever it is
     * not connected. The node query result is handled in NodesResultCallback.
     */
    private void connectClient() {
        if (this.apiClient == null) {
            this.apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        }
        if (!this.apiClient.isConnected()) {
            this.apiClient.connect();
        }
        Wearable.NodeApi
                .getConnectedNodes(this.apiClient)
                .setResultCallback(new NodesResultCallback(this));
    }

    private void markFirstConnectionDone() {
        SharedPreferences.Editor editor = getSharedPreferences("HelpOperation", Context.MODE_APPEND).edit();
        editor.putBoolean("isFirstConn", false);
        editor.commit();
    }

    private void showHelpDialog() {
        // The flag is cleared before the dialog is shown, so the dialog appears only once, however
        // it is closed.
        markFirstConnectionDone();
        View view = LayoutInflater.from(this).inflate(R.layout.nw_dialog_body, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();
        alertDialog.show();
        TextView dialogBackBtn = (TextView) view.findViewById(R.id.nw_dialog_cancel);
        dialogBackBtn.setOnClickListener(new DialogDismissClickListener2(this, alertDialog));
    }

    /**
     * Step 0 and any other value leave the current text unchanged.
     */
    final void updateStatusText(int currentStep) {
        if (currentStep == 1) {
            this.statusText.setText(getString(R.string.instructions1));
        } else if (currentStep == 2) {
            this.statusText.setText(getString(R.string.instructions2));
        }
    }

    final String getButtonLabel(int currentStep) {
        // Indexed by step: 0 gives the install label, 1 connect, 2 the wear app. Any other step
        // throws ArrayIndexOutOfBoundsException.
        int[] labels = new int[]{R.string.install_google_app, R.string.connect, R.string.wear_app};
        if (currentStep == 2) {
            // This is a side effect of fetching the label, so each call with step 2 sends the
            // broadcast again.
            this.context.sendBroadcast(new Intent("cn.norratix.wearaday.googleapp.installed"));
        }
        return getString(labels[currentStep]);
    }

    private void updateModeText() {
        // API 18 is the first Android level with Bluetooth Low Energy support.
        boolean bleSupported = android.os.Build.VERSION.SDK_INT >= 18;
        int resId = (bleSupported ? R.string.bt_ble : R.string.legacy_bluetooth);
        this.modeText.setText(resId);
        int imgId = (bleSupported ? R.drawable.ic_check_circle_green_40dp : R.drawable.ic_error_red_40dp);
        Drawable im = getResources().getDrawable(imgId);
        int width = im.getIntrinsicWidth();
        int height = im.getIntrinsicHeight();
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so the
        // intrinsic size is applied here.
        im.setBounds(0, 0, width, height);
        this.modeText.setCompoundDrawables(null, null, im, null);
    }

    private void refreshMode() {
        updateModeText();
        // For example, API 21 gives 100 and skip opens page 1; API 16 gives 101 and skip finishes
        // the activity.
        this.sdkCode = android.os.Build.VERSION.SDK_INT >= 18 ? 100 : 101;
    }

    /**
     * Returns true for an empty list, and false at the first item whose status is not 2.
     */
    final boolean allInstalled() {
        for (int i = 0; ; i++) {
            if (i >= this.items.size()) {
                return true;
            }
            if (2 != PlayServicesChecker.getPlayServicesStatus(this, ((AppDownload) this.items.get(i)).getAppId())) {
                return false;
            }
        }
    }

    private void registerInstallReceiver() {
        this.appReceiver = new
                NoviceAppReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.google.app.finish");
        filter.addAction("com.action.google.app.progress");
        filter.addAction("com.action.google.app.success");
        filter.addAction("cn.norratix.wearaday.packageAdded");
        this.context.registerReceiver(this.appReceiver, filter);
    }

    private void openInstallPage() {
        AppUtils.sendGoogleAppInstallBroadcast(this);
    }

    /**
     * Items with status 2 are skipped. Any other item makes this return true if its APK file is
     * missing or if isOutdated returns false. It returns false only when the list is empty or
     * every remaining item has its APK and isOutdated returns true.
     */
    private boolean needsInstall() {
        boolean found = false;
        for (int i = 0; ; i++) {
            int appId;
            if (i >= items.size()) {
                return found;
            }
            appId = ((AppDownload) items.get(i)).getAppId();
            if (PlayServicesChecker.getPlayServicesStatus(this, appId) != 0x2) {
                String apkPath = AppUtils.getApkPath(appId);
                File apkFile = new File(apkPath);
                if (!apkFile.exists()) {
                    return true;
                }
                if (!PlayServicesChecker.isOutdated(this, appId)) return true;
            }
        }
    }

    private void onMainButtonClick() {
        if (this.step == 0) {
            if (needsInstall()) {
                // The downloads go through the local proxy; the system asks the user once.
                Intent vpnIntent = VpnService.prepare(this);
                if (vpnIntent != null) {
                    // 0x7c1 is the request code that onActivityResult matches before it starts the
                    // proxy.
                    startActivityForResult(vpnIntent, 0x7c1);
                } else {
                    // prepare returns null when the VPN permission is already granted, so the
                    // result handler is called directly and the proxy starts the same way as after
                    // a prompt.
                    onActivityResult(0x7c1, RESULT_OK, null);
                }
                // Sent right away, without waiting for the user to answer the VPN prompt.
                AppUtils.sendGoogleAppDownloadBroadcast(this);
            } else {
                AppUtils.sendGoogleAppInstallBroadcast(this);
            }
            this.step = 1;
            // Stays disabled until onPackageInstalled sees every item installed and sets step 2.
            this.mainButton.setEnabled(false);
            this.mainButton.setText(getButtonLabel(this.step));
            updateStatusText(this.step);
        } else if (this.step == 1) {
            AppUtils.sendGoogleAppInstallBroadcast(this);
        } else if (this.step == 2) {
            // Page 2 is the face page, following the order in initPages.
            viewPager.switchToPage(2, true);
        }
    }

    private void openWearApp() {
        String packageName = "com.google.android.wearable.app.cn";
        Context appContext = this.context.getApplicationContext();
        AppInfoUtils.launchApp(appContext, packageName);
    }

    final void refreshAdapter() {
        if (this.adapter == null) {
            this.adapter = new DownloadListAdapter(this, items);
            this.listView.setAdapter(this.adapter);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPackageProgress(String packageName) {
    }

    @Override
    public void onInstallResult(String packageName, Boolean installed) {
        if (installed) {
            this.installButton.setEnabled(true);
            this.installButton.setText(R.string.execute_install);
            if (isActive) {
                String wearPackage = "com.google.android.wearable.app";
                Context appContext = this.context.getApplicationContext();
                AppInfoUtils.launchApp(appContext, wearPackage);
            }
        }
    }

    public void onPackageInstalled(String packageName) {
        // Marks the active download for the installed package with install status 0. If the
        // package is not listed, findById receives -1.
        AppItem item = AppData.getInstance().activeDownloads.findById(indexOfPackage(packageName));
        if (item != null) {
            item.setInstallStatus(0);
        }
        // Every matching item calls openInstallPage, so duplicate package entries send the install
        // broadcast more than once.
        for (int i = 0; ; i++) {
            if (i >= items.size()) {
                break;
            }
            if (TextUtils.equals(packageName, ((AppDownload) items.get(i)).getPackageName())) {
                openInstallPage();
            }
        }

        // Checked after every install event, so the button stays disabled until the last item
        // reports status 2.
        if (allInstalled()) {
            this.step = 2;
            this.mainButton.setEnabled(true);
            this.mainButton.setText(getButtonLabel(this.step));
            updateStatusText(this.step);
        }
    }

    public void initPages() {
        this.connectedView = this.findViewById(R.id.nw_downloads_wear_connected);
        connectedView.setVisibility(View.GONE);
        // The connected banner is shown only when the launching intent carries isConnected set to
        // true.
        boolean connected = getIntent().getBooleanExtra("isConnected", false);
        if (connected) {
            connectedView.setVisibility(View.VISIBLE);
        }
        this.viewPager = (CustomViewPager) findViewById(R.id.nw_activity_view_pager);
        LayoutInflater inflater = this.getLayoutInflater();
        final View welcomePage = inflater.inflate(R.layout.nw_activity_welcome_page, null);
        this.listPage = inflater.inflate(R.layout.nw_activity_scan_page, null);
        final View facePage = inflater.inflate(R.layout.nw_activity_face_page, null);
        final View finishPage = inflater.inflate(R.layout.nw_activity_finish_page, null);

        // The insertion order fixes the page indexes: 0 welcome, 1 list, 2 face, 3 finish.
        // switchToPage(1) and switchToPage(2) rely on this order.
        List pages = new ArrayList();
        pages.add(welcomePage);
        pages.add(listPage);
        pages.add(facePage);
        pages.add(finishPage);

        PageViewAdapter pageAdapter = new PageViewAdapter(pages);
        this.viewPager.setAdapter(pageAdapter);
        // With swiping off, pages change only through switchToPage calls.
        this.viewPager.setScrollable(false);
        this.skipButton = (TextView) welcomePage.findViewById(R.id.nw_activity_parse_skip_btn);
        this.skipButton.setOnClickListener(this);
        TextView finishBtn = (TextView) welcomePage.findViewById(R.id.nw_activity_parse_finish_btn);
        finishBtn.setOnClickListener(new NoviceFinishClickListener(this));
        faceHelpButton = (TextView) welcomePage.findViewById(R.id.nw_activity_parse_face_help_btn);
        faceHelpButton.setOnClickListener(this);
        TextView conectWearBtn = (TextView) listPage.findViewById(R.id.nw_activity_scan_help_btn);
        conectWearBtn.setOnClickListener(NoviceActicity.this);
        TextView startFaceBtn = (TextView) facePage.findViewById(R.id.nw_activity_face_start_face_btn);
        startFaceBtn.setOnClickListener(NoviceActicity.this);
        this.mainButton = (TextView) this.listPage.findViewById(R.id.main_button);
        this.hintView = listPage.findViewById(R.id.hint);
        this.statusText = (TextView) listPage.findViewById(R.id.status_text);
        this.mainButton.setOnClickListener(this);
        this.listView = (ListView) this.listPage.findViewById(R.id.nw_activity_download_list);
        this.installButton = (TextView) facePage.findViewById(R.id.nw_activity_explore_wear_installed_btn);
        this.installButton.setOnClickListener(this);
        this.modeText = (TextView) welcomePage.findViewById(R.id.nw_activity_parse_code_text);
        ImageView imgSquare = (ImageView) welcomePage.findViewById(R.id.nw_activity_img_square);
        Animation an = AnimationUtils.loadAnimation(this, R.anim.loop_roate);
        imgSquare.startAnimation(an);
        // 为动画对象添加监听器
        an.setAnimationListener(new NoviceAnimationListener(this));

        TextView finishFaceBtn = (TextView) finishPage.findViewById(R.id.nw_activity_finish_page_finish_btn);
        this.viewPager.setOnPageChangeListener(new NovicePageChangeListener(this));

        finishFaceBtn.setOnClickListener(new NoviceBackClickListener(this));

        // Runs last because updateModeText needs modeText, which is assigned above.
        refreshMode();
    }

    public AppDownload findDownload(int appId) {
        for (int i = 0; i < items.size(); i++) {
            if (((AppDownload) items.get(i)).getAppId() == appId) {
                return (AppDownload) items.get(i);
            }
        }
        return null;
    }


    public void handleDeviceChange(final int caseValue) {
        findDownload(caseValue);
        // If something needs installing, NoviceStartRunnable runs after 0x5dc (1500) ms on the
        // calling thread's looper. Otherwise the install broadcast is sent at once.
        boolean checkInstall = needsInstall();
        if (checkInstall) {
            new Handler().postDelayed(new NoviceStartRunnable(this), 0x5dc);
        } else {
            AppUtils.sendGoogleAppInstallBroadcast(this);
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent data) {
        super.onActivityResult(i, j, data);
        switch (i) {
            case 0x7c1:
                if (j == RESULT_OK) {
                    // The proxy starts only when the user accepted the prompt or permission was
                    // already granted.
                    ProxyManager.start(this);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // One intent serves all three help buttons, which all open FaceHelpActivity.
        Intent intent = new Intent(context, FaceHelpActivity.class);
        switch (id) {
            case R.id.nw_activity_parse_skip_btn:
                if (this.sdkCode == 100) {
                    viewPager.switchToPage(1, true);
                } else {
                    finish();
                }
                break;
            // 帮助页面
            case R.id.nw_activity_scan_help_btn:
            case R.id.nw_activity_face_start_face_btn:
                startActivity(intent);
                break;
            case R.id.nw_activity_parse_face_help_btn:
                startActivity(intent);
                break;
            case R.id.main_button:
                onMainButtonClick();
                break;
            case R.id.nw_activity_explore_wear_installed_btn:
                openWearApp();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.activity_novice);
        // Must run before onResume and the click handlers, which use the views it assigns and the
        // sdkCode it sets.
        initPages();
        registerInstallReceiver();
        // Paired with removeStatusListener in onDestroy.
        LocalVpnService.addStatusListener(this);

        Intent intent = new Intent(this, InstallService.class);
        // InstallService is started in non-root mode.
        intent.putExtra("isRoot", false);
        startService(intent);
        this.firstConnection = isFirstConnection();
        if (firstConnection) {
            showHelpDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is static, so destroying this instance also stops onInstallResult in any other
        // instance from launching the wear app.
        isActive = false;
        LocalVpnService.removeStatusListener(this);
        if (this.appReceiver != null) {
            // Unregistered on the same context used for registration in registerInstallReceiver.
            this.context.unregisterReceiver(this.appReceiver);
        }
        if (this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        connectClient();
        // Skip is enabled, and the mode text refreshed, only when isGmsMissing returns false.
        if (!PlayServicesChecker.isGmsMissing(this.context)) {
            updateModeText();
            this.skipButton.setEnabled(true);
        }
    }
}
