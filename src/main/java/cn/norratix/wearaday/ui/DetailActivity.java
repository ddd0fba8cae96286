/*
 * Shows one app's detail page and drives its download button. onCreate binds the views, then reads
 * the id, title and auto-download flag from the intent, then requests the detail JSON with a
 * DetailLoadCallback. bindDetail fills the title, download count, size, summary and description,
 * and it stores the detail for the share and expand actions. The download button launches the
 * installed app, installs an already-saved APK, or registers a new download and shows its
 * progress. Callbacks from DownloadBaseActivity update the button only when their itemId matches
 * this page. The description area switches between a clipped height and full wrap_content.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AdPlacement;
import cn.norratix.wearaday.model.AppDetail;
import cn.norratix.wearaday.model.AppDetailResponse;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.onekeyshare.ShareParams;
import cn.norratix.wearaday.widgets.CustomScrollView;
import cn.norratix.wearaday.widgets.common.ScrollListener;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.util.ArrayList;

public class DetailActivity extends DownloadBaseActivity implements View.OnClickListener,
        ScrollListener {

    /**
     * Comes from the "id" extra and defaults to 0 when absent; the icon is only loaded for ids
     * above 0. Every download callback compares its argument against this value.
     */
    int itemId = 0;
    private String title = "";

    private View containerView = null;
    private ImageButton backButton = null;
    private TextView titleText = null;

    private TextView sizeView = null, countView = null;

    private CustomScrollView scrollView = null;

    private ImageView iconView = null;
    private TextView nameView = null;
    private Button downloadButton = null;
    private ProgressBar downloadProgress = null;
    private View expandArea = null;
    private Button expandButton = null;
    private TextView descView = null;
    private TextView summaryView = null;
    LinearLayout galleryLayout = null;
    /**
     * Holds picture URL strings filled by collectPictures. It is passed whole, as a Serializable,
     * to PictureActivity.
     */
    ArrayList pictureList = new ArrayList();
    private int pictureCount = 0;
    private TextView helpView = null;

    TextView shareView = null;

    AppDetailResponse detailData = null;
    private AppDetail detailInfo = null;

    /**
     * Set from the "isAuto" extra. When true, bindDetail presses the download button as soon as
     * the detail data is bound.
     */
    private boolean autoDownload = false;

    /**
     * PictureActivity receives the des argument under the "index" key, together with the whole
     * pictureList.
     */
    final void openPicture(int index, int des) {
        new Exception().printStackTrace();
        Intent intent = new Intent(this, PictureActivity.class);
        Bundle args = new Bundle();
        args.putInt("index", des);
        args.putSerializable("list", pictureList);
        intent.putExtras(args);

        startActivity(intent);
    }

    /**
     * A null response, or a response without a detail, leaves the screen unchanged. On success the
     * detail is kept in detailInfo, which share() and the expand toggle read later.
     */
    void bindDetail(AppDetailResponse response) {
        if (response != null) {
            AppDetail detail = response.getDetail();
            if (detail == null) {
                return;
            }
            detailInfo = detail;
            formatCount(detail.getDownloadCount());

            titleText.setText(detail.getTitle());
            nameView.setText(detail.getTitle());

            // The download_count format string gets the raw count, and app_size gets the byte size
            // made readable by Formatter.formatFileSize in the context's locale.
            String text = String.format(context.getString(R.string.download_count),
                    detail.getDownloadCount());
            countView.setText(text);
            text = String.format(context.getString(R.string.app_size),
                    Formatter.formatFileSize(context, detail.getFileSize()));
            sizeView.setText(text);

            String desc = detail.getSummary();
            // The literal text "null" counts as no summary, the same as an empty string. When a
            // summary exists, the description is clipped to app_sub_desc_height, the same height
            // the expand toggle uses while a summary is shown.
            if (TextUtils.isEmpty(desc) || "null".equals(desc)) {
            } else {
                summaryView.setText(Html.fromHtml(desc));
                summaryView.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) descView
                        .getLayoutParams();
                int h = (int) this.getResources().getDimension(
                        R.dimen.app_sub_desc_height);
                params.height = h;
                descView.setLayoutParams(params);
            }
            descView.setText(Html.fromHtml(detail.getDescribe()));
            // callOnClick routes through onClick, so an automatic start follows the same launch,
            // install or download checks as a real tap.
            if (autoDownload) {
                downloadButton.callOnClick();
            }
        }
    }

    /**
     * Walks the list backwards, so URLs end up in reverse order. Only entries of type 0 contribute
     * a URL; nulls and other types are skipped but still counted in pictureCount. For example,
     * [A(0), B(1), C(0)] appends C and A and sets pictureCount to 3. pictureList is appended to,
     * not cleared.
     */
    void collectPictures(ArrayList list) {
        pictureCount = list.size();
        for (int i = pictureCount - 1; i >= 0; i--) {
            AdPlacement ad = (AdPlacement) list.get(i);
            if (ad != null) {
                if (ad.getType() == 1) {
                }
                else if (ad.getType() == 0) {
                    pictureList.add(ad.getUrl());
                }
            }
        }
    }

    /**
     * Each later step relies on the views found by the earlier ones. The whole chain must run
     * before readIntent, which writes into nameView, titleText and iconView.
     */
    private void initPlaceholder() {
        initHeader();
        initBottomViews();
        initBodyViews();
        initShareView();
        initExtra();
    }

    private void initHeader() {
        containerView = findViewById(R.id.container);
        backButton = (ImageButton) findViewById(R.id.header_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.header_text);
        // Marquee scrolling for a marquee-ellipsized TextView only runs while the view is
        // selected.
        titleText.setSelected(true);

        scrollView = (CustomScrollView) findViewById(R.id.scroll_view);

        scrollView.setOnScrollListener(this);
    }

    private void initBottomViews() {
        iconView = (ImageView) findViewById(R.id.appitem_icon);
        nameView = (TextView) findViewById(R.id.appitem_name);
        nameView.setSelected(true);

        downloadButton = (Button) findViewById(R.id.appitem_download);
        downloadButton.setOnClickListener(this);
        downloadProgress = (ProgressBar) findViewById(R.id.progress_bar);
        downloadProgress.setVisibility(View.GONE);

        expandArea = findViewById(R.id.expand_click);
        expandButton = (Button) findViewById(R.id.expand_trigger);
        expandArea.setOnClickListener(this);

        descView = (TextView) findViewById(R.id.app_desc);
        summaryView = (TextView) findViewById(R.id.app_summary);
        galleryLayout = (LinearLayout) findViewById(R.id.picture_gallery);
        galleryLayout.setOnClickListener(this);

        helpView = (TextView) findViewById(R.id.save_help);
        helpView.setOnClickListener(this);

        sizeView = (TextView) findViewById(R.id.app_size);
        countView = (TextView) findViewById(R.id.app_download_count);
    }

    /**
     * Picks a divisor from the number of digits, floor(log10(num)). For example, 45678 gives 4 and
     * formats as "45", and 2500000 gives 6 and formats as "25". For 0, log10 is negative infinity,
     * which casts to Integer.MIN_VALUE and falls to default, giving "0". A negative number gives
     * NaN, which casts to 0 and is printed as is.
     */
    private String formatCount(int num) {
        String format = null;
        int i = (int) Math.log10(num);
        switch (i) {
            case 0:
            case 1:
            case 2:
            default:
                format = Integer.toString(num);
                break;
            case 3:
            case 4:
            case 5:
                format = Integer.toString(num / 1000);
                break;
            case 6:
            case 7:
            case 8:
                format = Integer.toString(num / 100000);
                break;
            case 9:
            case 10:
            case 11:
                format = Integer.toString(num / 100000000);
                break;
            case 12:
                format = Double.toString(num / 100000000000l);
                break;
        }

        return format;
    }

    private void initBodyViews() {

    }

    private void initShareView() {
        shareView = (TextView) findViewById(R.id.btn_share);
        shareView.setOnClickListener(this);
        shareView.setEnabled(false);
    }

    private void initExtra() {
    }

    /**
     * The views must already be bound, because this writes the title and icon into them. A missing
     * "title" extra leaves title null.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            itemId = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");

            autoDownload = intent.getBooleanExtra("isAuto", false);

            if (itemId > 0) {
                AppContext.getInstance().getHelper().loadIcon(itemId, iconView);
            }

            nameView.setText(title);
            titleText.setText(title);
        }
    }

    private void loadDetail() {
        HttpRequests.requestJson(context,
                AppUrls.appDetailUrl(context, itemId),
                new DetailLoadCallback(this));
    }

    /**
     * The order matters: views first, then the intent data written into them, then the request
     * whose callback fills the rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail1);

        initPlaceholder();

        readIntent();
        loadDetail();
    }

    /**
     * Removes the gallery views and empties the picture list, so no image references outlive the
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        galleryLayout.removeAllViews();
        galleryLayout = null;
        pictureList.clear();

        if (detailData != null) {
            detailData.getPictures().clear();
            detailData.getComments().clear();
            detailData = null;
        }

        if (detailInfo != null) {
            detailInfo = null;
        }
    }

    /**
     * Reads the title and logo from detailInfo, so this needs bindDetail to have stored a detail
     * first. The share button starts out disabled in initShareView.
     */
    private void share() {
        ShareSDK.initSDK(context);
        ShareParams oks = new ShareParams();
        oks.setTitle(getString(R.string.share));
        oks.setTitleUrl("http://www.share-link.example");
        oks.setText("【" + detailInfo.getTitle() + "】来自@"
                + getString(R.string.app_name) + " http://www.app-home.example");
        oks.setImageUrl(detailInfo.getLogoUrl());
        oks.setUrl("http://www.share-link.example");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://www.share-link.example");

        oks.share(context);
    }

    /**
     * Looks the item up in activeDownloads by itemId and shows its progress text and percentage on
     * the button and progress bar. It expects that lookup to find the item.
     */
    private void refreshDownloadState() {
        AppItem item = AppData.getInstance().activeDownloads.findById(itemId);
        downloadProgress.setVisibility(View.VISIBLE);
        downloadButton.setBackgroundResource(R.color.btn_bg_app_downloading);
        downloadButton.setText(item.getProgressText());
        downloadProgress.setProgress(item.getProgressPercent());
    }

    /**
     * Runs only when the event is for this page's item. It hides the progress bar and turns the
     * button into a green "install" button.
     */
    @Override
    public void onInstallReady(int itemId) {
        super.onInstallReady(itemId);
        if (this.itemId == itemId) {
            downloadProgress.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText(R.string.install);
            downloadButton.setBackgroundResource(R.drawable.btn_bg_green);
        }
    }

    @Override
    public void showProgressNotification(int itemId) {

    }

    @Override
    public void onDownloadSuccess(int itemId) {
        super.onDownloadSuccess(itemId);

        if (this.itemId == itemId) {
            refreshDownloadState();
        }
    }

    /**
     * If AppUtils.formatDate on the APK name returns 2, the item's state is set to 4. Any item in
     * state 4, whether set here or earlier, shows the continue label on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AppItem item = AppData.getInstance().activeDownloads.findById(itemId);
        if (item != null && AppUtils.formatDate(item.getApkName()) == 2) {
            item.setStateCode(4);
        }
        if (item != null && item.resolveState() == 4) {
            downloadButton.setText(R.string.continue_state);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    new AlertDialog.Builder(this)
                            .setTitle("扫描成功：" + bundle.getString("result"))
                            .setPositiveButton("打开", new OpenResultUrlListener2(this, bundle))
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.btn_share:
                share();
                break;
            // If the app can't be launched, the code builds the path as the APK directory plus the
            // apk name plus ".apk". An existing file is installed directly. Otherwise a non-empty
            // download URL registers a new download, unless the item is already in
            // completedDownloads. An empty URL does nothing.
            case R.id.appitem_download:
                if (!AppUtils.launchAppIfReady(context, itemId)) {
                    AppItem item = AppData.getInstance().activeDownloads.findById(itemId);
                    String url = AppStorage.getApkDirectory() + item.getApkName() + ".apk";
                    boolean isDownloaded = new File(url).exists();
                    if (isDownloaded) {
                        AppUtils.installApk(context, url);
                    } else {
                        if (!TextUtils.isEmpty(item.getApkDownloadUrl())) {
                            AppItem item2 = AppData.getInstance().completedDownloads
                                    .findById(item.getId());
                            // An item already in completedDownloads only gets a toast, so the same
                            // download is not added or reported twice.
                            if (item2 != null) {
                                Toast.makeText(context,
                                        getString(R.string.tip_uploaded_yet),
                                        Toast.LENGTH_LONG).show();
                                break;
                            } else {
                                // The channel is tagged "detail" before the item is added to
                                // completedDownloads and reported with its apk name. The progress
                                // view is then shown straight away.
                                item.setChannel("detail");
                                AppData.getInstance().completedDownloads.add(item);
                                ApiClient.reportDownload(context, item.getApkName());
                                refreshDownloadState();
                            }
                        }
                    }
                    break;
                }
                break;
            case R.id.save_help:
                Intent intent1 = new Intent(this, HelpActivity.class);
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
            case R.id.expand_click:
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) descView
                        .getLayoutParams();
                // A wrap_content height means the description is currently expanded. Collapsing
                // uses app_desc_height, or the smaller app_sub_desc_height when a real summary is
                // shown, which matches the height bindDetail sets.
                if (params.height == LinearLayout.LayoutParams.WRAP_CONTENT) {
                    int h = (int) this.getResources().getDimension(
                            R.dimen.app_desc_height);
                    params.height = h;
                    if (detailInfo != null && !TextUtils.isEmpty(detailInfo.getSummary()) && !"null".equals(detailInfo.getSummary())) {
                        h = (int) this.getResources().getDimension(
                                R.dimen.app_sub_desc_height);
                        params.height = h;
                    }

                    // The expand trigger is visible only while the text is collapsed, and it hides
                    // again on expand.
                    expandButton.setVisibility(View.VISIBLE);
                } else {
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    expandButton.setVisibility(View.GONE);
                }
                descView.setLayoutParams(params);
                break;
            case R.id.app_summary:
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) descView
                        .getLayoutParams();
                if (params2.height == LinearLayout.LayoutParams.WRAP_CONTENT) {
                    int h = (int) this.getResources().getDimension(
                            R.dimen.app_sub_desc_height);
                    params2.height = h;

                    expandButton.setVisibility(View.VISIBLE);
                } else {
                    params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    expandButton.setVisibility(View.GONE);
                }
                descView.setLayoutParams(params2);
                break;
        }
    }

}
