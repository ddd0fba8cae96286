/*
 * Shows one watch face in detail and starts work on its file. readIntentExtras looks for the Facer
 * with the intent's ID in the shared AppData list, then in the local watch repository, and
 * otherwise sends a server request through FaceDetailCallback without binding any views. Once a
 * face is found, bindViews sets the name, preview, clock and button states according to whether a
 * face file exists on disk. startFaceTask then either runs a FaceCacheTask on that file or
 * enqueues a download of the face's source. The clock draws only between onResume and onPause, and
 * onDestroy cancels a started task, recycles the clock and unregisters the download receiver
 * registered in onCreate.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.widgets.AnalogClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.List;

public class FaceDetailActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    Button downloadButton;
    TextView nameView;
    View downloadArea;
    ImageView favoriteIcon;

    AnalogClock clockView;
    ProgressBar progressBar;
    String title, titleEnglish;          // Raw text from intent
    String displayTitle;                 // Resolved display title
    DownloadReceiver downloadReceiver;
    Button favoriteButton;
    Button removeButton;
    ImageView previewImage;
    Facer face;
    int faceId;                  // Watch face ID
    /**
     * Chooses the executor in startFaceTask: false runs the cache task on the thread pool, true
     * runs it on the serial default executor.
     */
    boolean fetching;
    boolean started;             // Set once onCreate has run
    /**
     * Kept so onDestroy can cancel the task while taskIdle is false.
     */
    FaceCacheTask collectTask;
    int selectedIndex;
    /**
     * Cleared by startFaceTask when a cache task starts; onDestroy cancels only when this is
     * false.
     */
    boolean taskIdle;
    boolean inFlight;
    int downloadProgress;                // Last download percentage
    boolean autoSync;                    // Send the face once its download ends

    public FaceDetailActivity() {
        this.face = null;
        this.faceId = 0;
        this.title = "";
        this.titleEnglish = "";
        this.fetching = false;
        this.started = false;
        this.collectTask = null;
        this.taskIdle = true;
        this.downloadArea = null;
        this.favoriteIcon = null;
        this.inFlight = false;
    }

    /**
     * Shows the remove/delete confirmation dialog.
     */
    void showRemoveDialog(final Facer facer) {
        // Inflates the shared alert layout with the delete texts. Cancelling by back or outside
        // touch goes to FaceDialogCancelListener, the cancel label goes to DialogDismissListener,
        // and the confirm label hands the facer and dialog to ConfirmClickListener.
        View view = LayoutInflater.from(context).inflate(R.layout.alert_layout, null);
        ((TextView) view.findViewById(R.id.tv_alert_title)).setText(getString(R.string.delete_photo));
        ((TextView) view.findViewById(R.id.tv_alert_msg)).setText(getString(R.string.delete_photo_info));
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view)
                .setOnCancelListener(new FaceDialogCancelListener(this)).create();
        dialog.show();
        ((TextView) view.findViewById(R.id.tv_alert_cancel)).setOnClickListener(new DialogDismissListener(this, dialog));
        ((TextView) view.findViewById(R.id.tv_alert_confirm)).setOnClickListener(new ConfirmClickListener(this, facer, dialog));
    }

    /**
     * Posts a download log entry for the given face.
     */
    final void updateProgressNotification(int id) {
        // The user ID falls back to an empty string when none is stored, so the post is still sent
        // for a logged-out user. Example: id 42 sends facerId "42" and categoryId "0" with the tag
        // "collect_watch", and FaceCollectCallback receives the same id.
        String userId = PrefsUtils.getString(this, "userid", "");
        String uniqueId = AppUtils.getUniqueId(this);
        HashMap params = new HashMap();
        params.put("userId", userId);
        params.put("facerId", String.valueOf(id));
        params.put("categoryId", String.valueOf(0));
        params.put("uniqueId", uniqueId);
        HttpRequests.postJson(getRemarkUrl(), params, "collect_watch", new FaceCollectCallback(this, id));
    }

    /**
     * Searches local cache for a face by ID.
     */
    private Facer findCachedFace(int id) {
        // Returns null for a missing or empty local list; otherwise scans in order and returns the
        // first entry whose id field equals the argument.
        List facers = WatchRepository.queryLocalWatches(this);
        if (facers == null || facers.size() == 0) {
            return null;
        }
        int size = facers.size();
        for (int i = 0; i < size; ++i) {
            Facer facer = (Facer) facers.get(i);
            if (facer.id == id) {
                return facer;
            }
        }
        return null;
    }

    /**
     * Registers the toolbar with the action bar.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // displayTitle is still null here when the intent had no title or the face had to be
        // requested from the server.
        setSupportActionBar(toolbar);
        toolbar.setTitle(displayTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The close icon replaces the up arrow; tapping it arrives as android.R.id.home, which
        // onOptionsItemSelected answers by finishing.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_icon_white);
    }

    private void registerDownloadReceiver() {
        // The receiver is given this activity and listens for the download broadcast action;
        // onDestroy unregisters it whenever it was created.
        downloadReceiver = new DownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.download.cn");
        registerReceiver(downloadReceiver, filter);
    }

    /**
     * Looks up a face by its ID from the main list.
     */
    final Facer findFaceById(int id) {
        // Scans the shared facers list in order and returns the first entry whose ID equals the
        // faceId field, or null when none does.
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
     * Requests full face detail from the server.
     */
    private void requestFaceDetail() {
        // The URL comes from AppUrls for the current faceId; the JSON result goes to
        // FaceDetailCallback.
        String url = AppUrls.facerUrl(this, faceId);
        HttpRequests.requestJson(context, url, new FaceDetailCallback(this));
    }

    /**
     * Binds all views and sets up click listeners.
     */
    final void bindViews() {
        // Name and preview are set only when there is a face; the preview falls back to a bundled
        // default image when the icon URL is empty.
        this.progressBar = (ProgressBar) findViewById(R.id.download_progress);
        this.removeButton = (Button) findViewById(R.id.deletephoto);
        this.favoriteButton = (Button) findViewById(R.id.favorite);
        this.nameView = (TextView) findViewById(R.id.watch_name);
        this.downloadArea = findViewById(R.id.download_container);
        if (face != null) {
            LocaleUtils.setLocalizedText(this.context, face.getTitle(), face.getEnglishName(), this.nameView);
        }
        this.previewImage = (ImageView) findViewById(R.id.watch_preview);
        if (face != null) {
            if (!TextUtils.isEmpty(face.getIcon())) {
                AppContext.getInstance().getHelper().displayImage(face.getIcon(), previewImage);
            } else {
                previewImage.setImageResource(R.drawable.watch_default);
            }
        }
        this.clockView = (AnalogClock) findViewById(R.id.preview_clock);
        // From here on face is dereferenced without a check, so callers must have resolved it
        // first.
        clockView.setFACE_TYPE(face.getFacerType());
        this.downloadButton = (Button) findViewById(R.id.btn_download);
        // With a local face file, the download button hides and the favorite button is enabled.
        // The remove button shows only when the repository lacks the watch; otherwise the download
        // area shows. Without a file, the favorite button is disabled and given its grey
        // background.
        if (WatchFaceFiles.hasFaceFile(face.getId())) {
            downloadButton.setVisibility(View.INVISIBLE);
            favoriteButton.setBackgroundResource(R.drawable.btn_collect_selector);
            favoriteButton.setEnabled(true);
            if (!WatchRepository.hasLocalWatch(this.context, face.getId())) {
                removeButton.setVisibility(View.VISIBLE);
                downloadArea.setVisibility(View.INVISIBLE);
            } else {
                removeButton.setVisibility(View.INVISIBLE);
                downloadArea.setVisibility(View.VISIBLE);
            }
        } else {
            favoriteButton.setBackgroundResource(R.drawable.btn_collect_disable);
            favoriteButton.setEnabled(false);
        }
        this.favoriteIcon = (ImageView) findViewById(R.id.watch_favorite);
        // The small favorite icon shows the selected drawable only when the face is marked
        // favorite.
        if (!face.isFavorite()) {
            favoriteIcon.setImageResource(R.drawable.watch_list_collect_icon);
        } else {
            favoriteIcon.setImageResource(R.drawable.watch_list_collect_icon_select);
        }
        removeButton.setOnClickListener(new FaceDeleteClickListener(this));
        favoriteButton.setOnClickListener(new FaceLoadClickListener(this));
        favoriteIcon.setOnClickListener(new FaceRetryClickListener(this));
        downloadButton.setOnClickListener(new FaceUnlockClickListener(this));
        downloadArea.setOnClickListener(new FaceDownloadButtonListener(this));
        // The download area accepts taps only when a face file exists for this face.
        downloadArea.setEnabled(face != null && WatchFaceFiles.hasFaceFile(face.getId()));
        // Runs last because it resizes the clock and preview views bound above.
        layoutClock();
    }

    /**
     * Navigates to the login screen.
     */
    final void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        this.context.startActivity(intent);
    }

    /**
     * Reads face ID and labels from the launching intent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Lookup order is the in-memory list, then the local repository, then the server. On a
        // server request the method returns early, so views stay unbound and displayTitle stays
        // unset.
        if (intent != null) {
            faceId = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");
            titleEnglish = intent.getStringExtra("titleEnglish");
            face = findFaceById(faceId);
            if (face == null) {
                face = findCachedFace(faceId);
                if (face == null) {
                    requestFaceDetail();
                    return;
                }
            }
        }
        bindViews();
        // A null or empty title leaves displayTitle unset; otherwise LocaleUtils picks between the
        // two title texts.
        if (!TextUtils.isEmpty(title)) {
            displayTitle = LocaleUtils.pickLocalizedText(context, title, titleEnglish);
        }
    }

    // --- Lifecycle ---

    @Override
    public void onConnected(Bundle bundle) {
    }

    /**
     * All three connection callbacks have empty bodies, so connection events change nothing on
     * this screen.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Scales and positions the clock, preview and shadow for face type 1.
     */
    private void layoutClock() {
        // Applies only to faces of type 1; other types keep the layout's own sizes.
        if (face == null || face.getFacerType() != 1) return;

        float density = 0.8f;
        // Base size from dimension
        int baseSize = (int) getResources().getDimension(R.dimen.ui_300px);
        // Example: if ui_300px resolves to 300 px, scaledSize is (int)(300 × 0.8) = 240. The clock
        // is then told to map a 320 design (280 for size type 1) onto 240 × 240.
        int scaledSize = (int) ((float) baseSize * density);
        int designSize = 320; // default design pixel size
        if (face.getSizeType() == 1) {
            designSize = 280;
        }
        clockView.setDesignSize(scaledSize, scaledSize, designSize, designSize);

        // Clock view layout
        final float VAL_1PX = 1.0f;
        // The cast assumes the clock sits in a FrameLayout; any other parent would throw
        // ClassCastException.
        FrameLayout.LayoutParams clockParams = (FrameLayout.LayoutParams) clockView.getLayoutParams();
        int marginTopPx = (int) getResources().getDimension(R.dimen.ui_33px);
        clockParams.width = scaledSize;
        clockParams.height = scaledSize;
        // Offsets the clock one pixel to the right and one pixel above the ui_33px top margin. The
        // preview below uses the same square size with ui_38px.
        clockParams.setMargins((int) VAL_1PX, (int) ((float) marginTopPx - VAL_1PX), 0, 0);
        clockView.setLayoutParams(clockParams);

        // Preview image layout
        FrameLayout.LayoutParams previewParams = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
        int previewTopPx = (int) getResources().getDimension(R.dimen.ui_38px);
        previewParams.width = scaledSize;
        previewParams.height = scaledSize;
        previewParams.setMargins((int) VAL_1PX, (int) ((float) previewTopPx - VAL_1PX), 0, 0);
        previewImage.setLayoutParams(previewParams);

        // Shadow view layout
        ImageView shadowView = (ImageView) findViewById(R.id.preview_shadow);
        shadowView.setBackgroundResource(R.drawable.watch_shadow_default_circle);
        FrameLayout.LayoutParams shadowParams = (FrameLayout.LayoutParams) shadowView.getLayoutParams();
        float tempWidth = getResources().getDimension(R.dimen.ui_405px);
        float tempHeight = getResources().getDimension(R.dimen.ui_400px);
        float tempTop = getResources().getDimension(R.dimen.ui_242px);
        // Shadow width and height are scaled by the same 0.8, but its ui_242px top margin is not.
        shadowParams.width = (int) (tempWidth * density);
        shadowParams.height = (int) (tempHeight * density);
        shadowParams.setMargins(0, (int) tempTop, 0, 0);
        shadowView.setLayoutParams(shadowParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before readIntentExtras, since bindViews looks views up in
        // it. readIntentExtras must run before initToolbar so displayTitle is ready. startFaceTask
        // returns at once while the face is still being fetched.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detail);
        readIntentExtras();
        initToolbar();
        started = true;
        startFaceTask();
        registerDownloadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with interruption only while a started task is recorded; the face and clock
        // references are then dropped.
        if (!taskIdle && collectTask != null) {
            collectTask.cancel(true);
        }
        face = null;
        if (clockView != null) {
            clockView.recycle();
            clockView = null;
        }
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the home item is handled; every item still goes through the base class
            // afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock is null after onDestroy or if bindViews never ran, hence the checks here and
        // in onResume.
        if (clockView != null) {
            clockView.stopDrawing();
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
    protected void onStop() {
        super.onStop();
    }

    /**
     * Starts the face task, or requests the face from its URL when there is no local file.
     */
    final void startFaceTask() {
        // Example: face 7 with a file on disk and fetching false runs FaceCacheTask with {7} on
        // the thread pool; with fetching true, the same task runs through execute. With no file,
        // the source URL plus "?" and the parameters built for "store_facer" is enqueued, and
        // FaceDownloadHandler receives 7.
        if (face == null) return;
        int id = face.getId();
        if (WatchFaceFiles.hasFaceFile(id) && !fetching) {
            taskIdle = false;
            collectTask = new FaceCacheTask(this);
            collectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{id});
        } else if (WatchFaceFiles.hasFaceFile(id)) {
            taskIdle = false;
            collectTask = new FaceCacheTask(this);
            collectTask.execute(new Integer[]{id});
        } else {
            String downloadUrl = face.getSourceUrl() + "?" + HttpParams.buildParams(this, "store_facer");
            HttpRequests.enqueueRequest(downloadUrl, new FaceDownloadHandler(this, id));
        }
    }

    /**
     * Shows a face fetched from the server: its views, the toolbar title and its preview.
     */
    final void refreshViews() {
        // Needs the toolbar set up by initToolbar; views are bound before startFaceTask reads the
        // same face.
        bindViews();
        getSupportActionBar().setTitle(displayTitle);
        startFaceTask();
    }

    private String getRemarkUrl() {
        return "http://api.facestore.example/post/RemarkDownloadFacerLog";
    }

    /**
     * Removes the face from the user's download log on the server.
     */
    public void cancelCollect(String userId, Facer facer) {
        // Posts userId and facerId under the tag "collect_delete"; FaceFavoriteCallback receives
        // the facer.
        HashMap params = new HashMap();
        params.put("userId", userId);
        params.put("facerId", String.valueOf(facer.getId()));
        HttpRequests.postJson("http://api.facestore.example/post/RemoveDownloadFacerLog", params, "collect_delete", new FaceFavoriteCallback(this, facer));
    }
}
