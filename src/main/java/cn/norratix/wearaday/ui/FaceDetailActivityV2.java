/*
 * Shows one watch face in detail together with the app's brand categories. readIntentExtras looks
 * for the Facer in the shared AppData list and otherwise requests it through
 * FaceListResultCallback. bindViews then fills the name, blurred background, consumption icon,
 * statistics, price, favorite state and the selected category's banner, and setupCategoryDots adds
 * one tappable item per brand entry. updateProgressNotification and showBanner both turn a
 * category type ID into a position, mapping 28 to 0 and 31 to 1. startFaceTask works on the parent
 * face's file for derived faces, either running a FaceCacheTaskV2 or enqueueing a download, and
 * onDestroy cancels a started task and unregisters the receiver.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpParams;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.WatchBrandInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.widgets.AnalogClock;
import cn.norratix.wearaday.widgets.CustomScrollView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceDetailActivityV2 extends BaseActivity {

    AnalogClock clockView;
    String toolbarTitle;
    FaceDetailV2Receiver collectReceiver;
    CircleImageView avatarView;
    TextView ratingView;
    TextView priceView;
    ProgressBar loadingBar;
    Button downloadButton;
    Button collectButton;
    Button shareButton;
    ImageView coverView;
    TextView subtitleView;
    TextView descriptionView;
    ImageView favoriteIcon;
    ImageView thumbView;
    View touchArea;
    ImageView bannerView;
    CustomScrollView scrollView;
    ImageView backgroundView;
    /**
     * Holds one check-mark view per brand entry, at the same index as in brandItemList; slots for
     * null entries stay null.
     */
    ImageView[] dotViews;
    /**
     * The shared brandInfoList, taken in onCreate before any binding so bindViews can pick the
     * banner.
     */
    ArrayList categoryItems;
    int selectedCategory;
    int selectedPage;
    int faceId;
    String title, titleEnglish;          // Raw text extras
    Facer face;
    ArrayList relatedFaces;
    boolean fetching;
    boolean taskIdle;
    /**
     * Kept so onDestroy can cancel it while taskIdle is false.
     */
    FaceCacheTaskV2 collectTask;
    int pendingId;
    int currentPage;
    /**
     * Filled in bindViews with the on-screen bounds of the form layout.
     */
    private Rect visibleRect;
    private ViewGroup thumbContainer;
    private TextView nameView;
    float touchDownX;
    float touchDownY;
    float touchLastX;
    float touchLastY;
    float swipeStartX;
    float swipeStartY;
    int resolvedId;             // Resolved watch face ID
    int lastTouchIndex;

    public FaceDetailActivityV2() {
        this.faceId = 0;
        this.title = "";
        this.titleEnglish = "";
        this.face = null;
        this.relatedFaces = new ArrayList();
        this.fetching = false;
        this.taskIdle = true;
        this.collectTask = null;
        this.pendingId = 0;
        this.currentPage = 0;
        this.visibleRect = new Rect();
        this.touchDownX = 0.0F;
        this.touchDownY = 0.0F;
        this.touchLastX = 0.0F;
        this.touchLastY = 0.0F;
        this.swipeStartX = 0.0F;
        this.swipeStartY = 0.0F;
        this.resolvedId = 0;
        this.lastTouchIndex = 0;
    }

    /**
     * Loads an image into an ImageView with placeholder.
     */
    void loadImage(String url, ImageView view) {
        // Picasso shows a placeholder while loading, then resizes to the ui_160px by ui_151px
        // dimensions and center-crops to fill them.
        Picasso.with(this).load(url).placeholder(R.drawable.download_default)
                .resize((int) getResources().getDimension(R.dimen.ui_160px),
                        (int) getResources().getDimension(R.dimen.ui_151px))
                .centerCrop().into(view);
    }

    /**
     * Shows the scheme icon for the given level.
     */
    private void setDotIcon(int index, ImageView dotView) {
        // Levels 2 to 5 pick the matching scheme drawable; any other value, including 1, 0 or 7,
        // falls back to the first. Example: consumption state 3 shows small_scheme3.
        int drawableId = R.drawable.small_scheme1;
        switch (Integer.valueOf(index)) {
            case 2:
                drawableId = R.drawable.small_scheme2;
                break;
            case 3:
                drawableId = R.drawable.small_scheme3;
                break;
            case 4:
                drawableId = R.drawable.small_scheme4;
                break;
            case 5:
                drawableId = R.drawable.small_scheme5;
                break;
        }
        dotView.setImageResource(drawableId);
    }

    /**
     * Shows the remove confirmation dialog.
     */
    void showRemoveDialog(Facer facer) {
        // Uses the same alert layout and texts as the delete prompt. The confirm label passes the
        // facer and dialog to FaceShareClickListener, cancel goes to DialogDismissListenerV2, and
        // back or outside touches go to FaceDialogCancelListenerV2.
        View view = LayoutInflater.from(context).inflate(R.layout.alert_layout, null);
        ((TextView) view.findViewById(R.id.tv_alert_title)).setText(getString(R.string.delete_photo));
        ((TextView) view.findViewById(R.id.tv_alert_msg)).setText(getString(R.string.delete_photo_info));
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view)
                .setOnCancelListener(new FaceDialogCancelListenerV2(this)).create();
        dialog.show();
        ((TextView) view.findViewById(R.id.tv_alert_cancel)).setOnClickListener(new DialogDismissListenerV2(this, dialog));
        ((TextView) view.findViewById(R.id.tv_alert_confirm)).setOnClickListener(new FaceShareClickListener(this, facer, dialog));
    }

    /**
     * Shows the check mark of the selected brand item only.
     */
    final void updateProgressNotification(int count) {
        // Type ID 28 maps to index 0 and 31 to index 1; any other value is used as the index
        // itself. Only the check mark at that index is shown and all others are hidden; null slots
        // are skipped, and an index outside the array hides every mark. Example: 31 shows
        // dotViews[1], and 2 shows dotViews[2].
        int index = 0;
        switch (count) {
            case 28:
                index = 0;
                break;
            case 31:
                index = 1;
                break;
            default:
                index = count;
                break;
        }
        if (dotViews != null && dotViews.length > 0) {
            for (int i = 0; i < dotViews.length; ++i) {
                if (dotViews[i] == null) continue;
                if (index == i) {
                    dotViews[i].setVisibility(View.VISIBLE);
                } else {
                    dotViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shows the banner image for the selected category.
     */
    final void showBanner(int index) {
        // Uses the same mapping of 28 to 0 and 31 to 1. Any other value must already be a valid
        // position in categoryItems, since get is not range-checked here.
        switch (index) {
            case 28:
                index = 0;
                break;
            case 31:
                index = 1;
                break;
            default:
                break;
        }
        if (categoryItems != null && categoryItems.size() > 0) {
            // Example: showBanner(28) loads the picture URL of categoryItems entry 0 into the
            // banner view.
            String bannerUrl = ((WatchBrandInfo) categoryItems.get(index)).getPicUrl();
            loadImage(bannerUrl, bannerView);
        }
    }

    /**
     * Looks up a face by its ID.
     */
    final Facer findFaceById(int id) {
        // Scans the shared facers list in order and returns the first entry whose ID equals the
        // faceId field, or null.
        AppData appData = AppData.getInstance();
        int size = appData.facers.size();
        for (int i = 0; i < size; ++i) {
            Facer facer = (Facer) AppData.getInstance().facers.get(i);
            if (facer.getId() == faceId) {
                return facer;
            }
        }
        return null;
    }

    /**
     * Posts a download log entry for the given face.
     */
    final void sendCollectRequest(int id) {
        // An absent stored user ID becomes an empty string. Example: id 42 posts facerId "42",
        // categoryId "0" and the device's unique ID under the tag "collect_watch", and
        // FaceCollectV2Callback receives 42.
        String userId = PrefsUtils.getString(this, "userid", "");
        HashMap params = new HashMap();
        params.put("userId", userId);
        params.put("facerId", String.valueOf(id));
        params.put("categoryId", String.valueOf(0));
        params.put("uniqueId", AppUtils.getUniqueId(this));
        HttpRequests.postJson(getRemarkUrl(), params, "collect_watch", new FaceCollectV2Callback(this, id));
    }

    /**
     * Registers the download broadcast receiver.
     */
    private void registerDownloadReceiver() {
        // The receiver is given this activity and listens for the download broadcast action;
        // onDestroy unregisters it once created.
        collectReceiver = new FaceDetailV2Receiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.download.cn");
        registerReceiver(collectReceiver, filter);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // toolbarTitle is still null here when the intent had no title or the face is still being
        // fetched.
        toolbar.setTitle(toolbarTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_icon_white);
    }

    /**
     * Reads face ID and labels from the launching intent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Only the shared list is searched. On a miss, the server request is sent and the method
        // returns, leaving views unbound and the toolbar title unset.
        if (intent != null) {
            faceId = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");
            titleEnglish = intent.getStringExtra("titleEnglish");
            face = findFaceById(faceId);
            if (face == null) {
                requestFaceDetail();
                return;
            }
        }
        bindViews();
        // A null or empty title leaves toolbarTitle unset; otherwise LocaleUtils chooses between
        // the two title texts.
        if (!TextUtils.isEmpty(title)) {
            toolbarTitle = LocaleUtils.pickLocalizedText(context, title, titleEnglish);
        }
    }

    final void startFaceTask() {
        if (face == null) return;
        // An original face, or one without a parent ID, uses its own ID; any other uses its
        // parent's ID, parsed from the string. The parse throws NumberFormatException when the
        // parent ID is not numeric. Example: face 120 with parent ID "45" checks and loads the
        // file for 45.
        if (face.isOriginal() || TextUtils.isEmpty(face.getParentId())) {
            resolvedId = face.getId();
        } else {
            resolvedId = Integer.valueOf(face.getParentId());
        }
        int id = resolvedId;
        // An existing file runs FaceCacheTaskV2 on the thread pool, or on the serial default
        // executor when fetching is true. Without a file, the face's source URL with parameters
        // built for "store_facer" is enqueued for FaceDetailDownloadHandler, which is given no ID.
        if (WatchFaceFiles.hasFaceFile(id) && !fetching) {
            taskIdle = false;
            collectTask = new FaceCacheTaskV2(this);
            collectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{id});
        } else if (WatchFaceFiles.hasFaceFile(id)) {
            taskIdle = false;
            collectTask = new FaceCacheTaskV2(this);
            collectTask.execute(new Integer[]{id});
        } else {
            HttpRequests.enqueueRequest(face.getSourceUrl() + "?" + HttpParams.buildParams(this, "store_facer"), new FaceDetailDownloadHandler(this));
        }
    }

    final void bindViews() {
        // Looks up every view first; the later steps read face without null checks, so callers
        // need a resolved face.
        clockView = (AnalogClock) findViewById(R.id.preview_clock);
        nameView = (TextView) findViewById(R.id.watch_name);
        thumbContainer = (ViewGroup) findViewById(R.id.tab_after);
        avatarView = (CircleImageView) findViewById(R.id.image_avatar);
        ratingView = (TextView) findViewById(R.id.tab_download_num);
        priceView = (TextView) findViewById(R.id.tab_title);
        loadingBar = (ProgressBar) findViewById(R.id.download_progress);
        collectButton = (Button) findViewById(R.id.deletephoto);
        downloadButton = (Button) findViewById(R.id.btn_download);
        shareButton = (Button) findViewById(R.id.download_container);
        subtitleView = (TextView) findViewById(R.id.ed_reason_text);
        descriptionView = (TextView) findViewById(R.id.tab_desc);
        coverView = (ImageView) findViewById(R.id.topic_dro);
        favoriteIcon = (ImageView) findViewById(R.id.collect_image);
        thumbView = (ImageView) findViewById(R.id.watch_preview);
        touchArea = findViewById(R.id.rl_name);
        bannerView = (ImageView) findViewById(R.id.blurReason);
        scrollView = (CustomScrollView) findViewById(R.id.img_collect);
        View contentView = findViewById(R.id.form_layout);
        backgroundView = (ImageView) findViewById(R.id.watch_blur_big);
        // Records where the form layout sits on screen at bind time.
        contentView.getGlobalVisibleRect(visibleRect);
        if (face != null) {
            LocaleUtils.setLocalizedText(this.context, face.getTitle(), face.getEnglishName(), this.nameView);
            AppContext.getInstance().getHelper().displayBlurImage(face.getIcon(), backgroundView);
        }
        // With a local file, the download button hides. The collect button shows only when the
        // repository lacks the watch; otherwise the share button shows. Without a file, these
        // buttons keep their layout visibility.
        if (WatchFaceFiles.hasFaceFile(face.getId())) {
            downloadButton.setVisibility(View.INVISIBLE);
            if (!WatchRepository.hasLocalWatch(this.context, face.getId())) {
                collectButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            } else {
                collectButton.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }
        }
        // The consumption state picks the scheme icon; download count and price fill the two stat
        // views through AppUtils.bindStats.
        setDotIcon(face.getConsumptionState(), coverView);
        AppUtils.bindStats(face.getDownloadCount(), subtitleView, descriptionView, this, face.getPrice());
        if (!face.isFavorite()) {
            favoriteIcon.setImageResource(R.drawable.watch_list_collect_icon);
        } else {
            favoriteIcon.setImageResource(R.drawable.watch_list_collect_icon_select);
        }
        collectButton.setOnClickListener(new FaceDownloadClickListenerV2(this));
        favoriteIcon.setOnClickListener(new FaceLoadClickListenerV2(this));
        // The banner loads only when the stored selected index is not -1 and lies inside the
        // category list.
        if (categoryItems != null && categoryItems.size() > 0
                && AppUtils.getSelectedIndex(this) < categoryItems.size()
                && AppUtils.getSelectedIndex(this) != -1) {
            String bannerUrl = ((WatchBrandInfo) categoryItems.get(AppUtils.getSelectedIndex(this))).getPicUrl();
            loadImage(bannerUrl, bannerView);
        }
        downloadButton.setOnClickListener(new FaceRefreshClickListener(this));
        shareButton.setOnClickListener(new FaceUnlockClickListenerV2(this));
        // Share accepts taps only when a face file exists for this face.
        shareButton.setEnabled(face != null && WatchFaceFiles.hasFaceFile(face.getId()));
        touchArea.setOnTouchListener(new FaceSwipeTouchListener(this));
        scrollView.setOnTouchListener(new FaceTouchListener(this));
        priceView.setText(AppUtils.formatNumber(face.getPrice()));
        // Each call appends one item per brand entry to thumbContainer and builds a new dotViews
        // array.
        setupCategoryDots();
    }

    /**
     * Shows a face fetched from the server: its views, the toolbar title and its preview.
     */
    final void refreshViews() {
        // Needs the toolbar from setupToolbar; views are bound before startFaceTask reads the same
        // face.
        bindViews();
        getSupportActionBar().setTitle(toolbarTitle);
        startFaceTask();
    }

    /**
     * The URL comes from AppUrls for the current faceId; the JSON result goes to
     * FaceListResultCallback.
     */
    private void requestFaceDetail() {
        String url = AppUrls.facerUrl(this, faceId);
        HttpRequests.requestJson(context, url, new FaceListResultCallback(this));
    }

    private void setupCategoryDots() {
        AppData appData = AppData.getInstance();
        ArrayList watchBrandInfoList = appData.brandItemList;

        // The array is sized from brandItemList, so a position in it matches a position in that
        // list.
        dotViews = new ImageView[watchBrandInfoList.size()];

        int index = 0;
        while (index < watchBrandInfoList.size()) {
            WatchBrandInfo watchBrandInfo = (WatchBrandInfo) watchBrandInfoList.get(index);
            if (watchBrandInfo != null) {
                // Each non-null entry inflates its own item view, and the item's check-mark image
                // is kept in dotViews. The brand icon loads from the entry's picture URL or falls
                // back to the bundled default, and taps pass the entry to FaceItemClickListener.
                View itemView = getLayoutInflater().inflate(R.layout.face_item_layout, null);
                ImageView brandIcon = (ImageView) ViewFinder.findViewCached(itemView, R.id.number_icon);
                ImageView activeBorder = (ImageView) ViewFinder.findViewCached(itemView, R.id.img_checked);
                dotViews[index] = activeBorder;

                String iconUrl = watchBrandInfo.getPicUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    AppContext.getInstance().getHelper().displayIcon(iconUrl, brandIcon);
                } else {
                    brandIcon.setImageResource(R.drawable.watch_default);
                }
                itemView.setOnClickListener(new FaceItemClickListener(this, watchBrandInfo));
                thumbContainer.addView(itemView);
            }
            ++index;
        }

        // This local list, brandInfoList, hides the field of the same name; its selected entry's
        // type ID goes to updateProgressNotification to show one check mark. Example: a selected
        // entry with type ID 28 shows dotViews[0].
        ArrayList categoryItems = appData.brandInfoList;
        if (AppUtils.getSelectedIndex(this) < categoryItems.size() && categoryItems.size() > 0
                && AppUtils.getSelectedIndex(this) != -1) {
            updateProgressNotification(((WatchBrandInfo) categoryItems.get(AppUtils.getSelectedIndex(this))).getTypeId());
        }
    }

    final void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        this.context.startActivity(intent);
    }

    private String getRemarkUrl() {
        return "http://api.facestore.example/post/RemarkDownloadFacerLog";
    }

    /**
     * Removes the face from the user's download log on the server.
     */
    public void cancelCollect(String userId, Facer facer) {
        // Posts userId and facerId under the tag "collect_delete"; FaceDownloadCallbackV2 receives
        // the facer.
        HashMap params = new HashMap();
        params.put("userId", userId);
        params.put("facerId", String.valueOf(facer.getId()));
        HttpRequests.postJson("http://api.facestore.example/post/RemoveDownloadFacerLog", params, "collect_delete", new FaceDownloadCallbackV2(this, facer));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detail_v2);
        // Must come before readIntentExtras, because bindViews reads categoryItems to choose the
        // banner. readIntentExtras must come before setupToolbar so the title is ready.
        categoryItems = AppData.getInstance().brandInfoList;
        readIntentExtras();
        setupToolbar();
        startFaceTask();
        registerDownloadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with interruption only while a started task is recorded, then drops the face and
        // clock references.
        if (!taskIdle && collectTask != null) {
            collectTask.cancel(true);
        }
        face = null;
        if (clockView != null) {
            clockView.recycle();
            clockView = null;
        }
        if (collectReceiver != null) {
            unregisterReceiver(collectReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the home item, shown as the close icon, is handled; every item still reaches
            // the base class.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Besides stopping the clock, this makes the blurred background visible; onResume only
        // restarts drawing and leaves it shown.
        if (clockView != null) {
            clockView.stopDrawing();
            backgroundView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (clockView != null) {
            clockView.startDrawing();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The switch has no cases, so every touch goes straight to the base class.
        switch (event.getAction()) {
        }
        return super.onTouchEvent(event);
    }
}
