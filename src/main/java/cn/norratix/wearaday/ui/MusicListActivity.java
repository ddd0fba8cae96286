/*
 * Lists the device's audio tracks for choosing which to send to a paired watch. onCreate binds
 * views, builds two dialogs, registers a receiver for two sync broadcast actions, connects a
 * Wearable GoogleApiClient and starts MusicScanTask on the thread pool. loadMusicFromMediaStore
 * refills musicItems (the adapter's own list), sorts it with MusicComparator and marks tracks that
 * already have a row in the app's music_sync content provider. Once the client connects,
 * sendSyncList puts a timestamped data item for the watch. The activity sets AppData's
 * musicListActive flag between onResume and onPause, and finishes itself on pause.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.SelectableAdapter;
import cn.norratix.wearaday.adapter.WatchItemAdapter;
import cn.norratix.wearaday.model.AppInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PinyinHelper;
import cn.norratix.wearaday.widgets.SlideBar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.orhanobut.logger.Logger;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;

public class MusicListActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    private static final BitmapFactory.Options DECODE_OPTIONS = new BitmapFactory.Options();

    /**
     * Taken from AppData's shared instance in onCreate.
     */
    ArrayList       sourceList;
    FrameLayout     emptyContainer;
    TextView        syncMessage = null;
    SlideBar        letterBar;
    TextView        letterHint;

    Handler handler = new MusicListHandler(this);
    /**
     * Open only while loadMusicFromMediaStore runs; it is closed and set back to null on both the
     * empty path and the normal path.
     */
    Cursor  mediaCursor = null;

    SelectableAdapter musicAdapter;
    ListView          musicListView;
    /**
     * The same list object is passed to musicAdapter in initViews, so the scan refills it in place
     * rather than replacing it. Each entry's installed flag serves as its selection flag (see
     * getCheckedItems).
     */
    ArrayList<AppInfo> musicItems = new ArrayList<AppInfo>();
    /**
     * The tracks being sent to the watch.
     */
    ArrayList<AppInfo> musicList = new ArrayList<AppInfo>();
    /**
     * The title of the track being sent, shown in the sync dialog.
     */
    String currentName;

    AlertDialog syncDialog;
    private AlertDialog progressDialog;

    GoogleApiClient apiClient = null;

    /**
     * Paired by index with popupItems: both are set in onCreate, with index 0 for uninstall and
     * index 1 for select all.
     */
    private int[]   popupIcons;
    private String[] popupItems;

    /**
     * Bytes per data item when a track is sent: ChunkReader's block, which the watch counts on.
     */
    long chunkSize = 65536;
    MusicSyncReceiver syncReceiver;

    String currentLetter = null;


    /**
     * Width and height come from dimension resources. The transparent background,
     * outside-touchable and focusable settings let a touch outside the window dismiss it. Row
     * clicks go to MusicListItemClickListener, which is given the window.
     */
    private void showPopupMenu(String[] popups, View parentView) {
        View menuView = LayoutInflater.from(this).inflate(R.layout.layout_popup_menu, null);
        ListView menuList = (ListView) menuView.findViewById(R.id.watchList);

        PopupWindow popupWindow = new PopupWindow(menuView, (int) getResources().getDimension(R.dimen.popup_window_width),
                (int) getResources().getDimension(R.dimen.popup_window_height), false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        popupWindow.showAsDropDown(parentView);

        WatchItemAdapter itemAdapter = new WatchItemAdapter(MusicListActivity.this, popups, popupIcons);
        menuList.setAdapter(itemAdapter);
        menuList.setOnItemClickListener(new MusicListItemClickListener(this, popupWindow));
    }

    /**
     * Linear scan that returns the first track whose icon path equals key. loadMusicFromMediaStore
     * fills the icon path with the media DATA column, so key is a file path. Returns null when key
     * is null or empty, or when nothing matches.
     */
    private AppInfo findItemByKey(String key) {
        if (musicItems == null || TextUtils.isEmpty(key)) return null;
        int count = musicItems.size();
        for (int i = 0; i < count; i++) {
            AppInfo appInfo = musicItems.get(i);
            if (TextUtils.equals(appInfo.getIconPath(), key)) {
                return appInfo;
            }
        }
        return null;
    }

    /**
     * The listed track whose file is path, or null.
     */
    static AppInfo makeMusicItem(MusicListActivity activity, String path) {
        return activity.findItemByKey(path);
    }

    /**
     * Deletes the music_sync provider rows whose musicid equals musicId. The scan uses this for
     * recorded tracks that no longer appear in the media store.
     */
    private void updateProgressNotification(int musicId) {
        Uri uri = Uri.parse("content://cn.norratix.wearaday.provider/music_sync");
        context.getContentResolver().delete(uri, "musicid=?", new String[]{String.valueOf(musicId)});
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view is handled, and it closes the screen; any other id is ignored.
        switch (view.getId()) {
            case R.id.cancelTv:
                finish();
                break;
            default:
        }
    }

    /**
     * Needs emptyContainer already bound. The list and the letter bar start hidden and the empty
     * container starts visible.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.sync_music_tracks));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_drawer);

        emptyContainer.setVisibility(View.VISIBLE);
        letterBar = (SlideBar) findViewById(R.id.letterBar);
        letterBar.setVisibility(View.GONE);

        // isFirstLaunch stores false as soon as it reads true, so the tip image appears on the
        // first launch only; it hides the empty container and the letter bar.
        if (isFirstLaunch()) {
            ImageView tipsView = (ImageView) findViewById(R.id.tipsImage);
            tipsView.setVisibility(View.VISIBLE);
            letterBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
            tipsView.setOnClickListener(new HideViewClickListener(this, tipsView));
        }

        musicAdapter = new SelectableAdapter(MusicListActivity.this, musicItems);
        musicListView = (ListView) findViewById(R.id.musicListView);
        musicListView.setVisibility(View.GONE);
        musicListView.setAdapter(musicAdapter);

        letterHint = (TextView) findViewById(R.id.letterHint);

        letterBar.setOnTouchLetterChangeListenner(new IndexTouchListener(this));
    }


    /**
     * On API 19 and later it asks MediaScannerConnection to scan the external storage root; on
     * older versions it sends ACTION_MEDIA_MOUNTED straight to the media scanner receiver. Both
     * requests run asynchronously, so the query below reads whatever the media store holds at that
     * moment.
     */
    final void loadMusicFromMediaStore() {
        //扫描系统媒体库
        if(android.os.Build.VERSION.SDK_INT >= 19){
            String[] paths = {Environment.getExternalStorageDirectory().toString()};
            MediaScannerConnection.scanFile(context, paths, null, null);
        }else{
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
            intent.setClassName("com.android.providers.media",
                    "com.android.providers.media.MediaScannerReceiver");
            intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            context.sendBroadcast(intent);
        }

        //读取Media数据库
        mediaCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.TITLE_KEY,
                        MediaStore.Audio.Media.DATA
                },
                MediaStore.Audio.Media.DURATION + " > 60000", null, MediaStore.Audio.Media.TITLE);

        // The query keeps only tracks longer than 60000 ms and orders them by title. With a null
        // or empty cursor the method returns early and musicItems keeps its previous contents.
        if (mediaCursor == null || mediaCursor.getCount() <= 0) {
            if (mediaCursor != null) mediaCursor.close();
            mediaCursor = null;
            return ;
        }

        // Cleared before refilling so a repeated scan does not duplicate entries.
        musicItems.clear();
        mediaCursor.moveToFirst();

        do {
            AppInfo appInfo = new AppInfo();

            // AppInfo's fields are reused for audio: path holds the artist, version the album,
            // sizeText the duration string and iconPath the file path.
            appInfo.setId(mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Audio.Media._ID)));
            appInfo.setName(mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
            appInfo.setPath(mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
            appInfo.setVersion(mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
            appInfo.setSizeText(mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
            appInfo.setIconPath(mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
            // Every track starts unselected. updatable is set to true further down for tracks that
            // already have a sync record.
            appInfo.setInstalled(false);
            appInfo.setUpdatable(false);

                    // Title and album are passed through AppUtils.convertEncoding with "GBK"
                    // before the label is taken from the title.
                    appInfo.setName(AppUtils.convertEncoding(appInfo.getName(), "GBK"));
            appInfo.setVersion(AppUtils.convertEncoding(appInfo.getVersion(), "GBK"));

            try {
                // Label rule: if the first character of the trimmed title is A–Z, the label
                // becomes PinyinHelper.getSortKey of that letter (the plain letter set just before
                // is overwritten). Otherwise the first letter of the title's pinyin is used if it
                // is A–Z, else "#". A blank title makes substring throw, and the catch sets "#".
                String firstLetter = appInfo.getName().trim().substring(0, 1).toUpperCase();
                if (firstLetter.matches("[A-Z]")) {
                            appInfo.setLabel(firstLetter.toUpperCase());
                    appInfo.setLabel(PinyinHelper.getSortKey(firstLetter.toUpperCase()));
                } else {
                    firstLetter = PinyinHelper.toPinyin(appInfo.getName().trim()).substring(0, 1).toUpperCase();
                            appInfo.setLabel(PinyinHelper.getSortKey(firstLetter));
                    if (firstLetter.matches("[A-Z]")) {
                                        appInfo.setLabel(firstLetter.toUpperCase());
                    } else {
                        appInfo.setLabel("#");
                    }
                }
            } catch (Exception e) {
                appInfo.setLabel("#");
            }

            musicItems.add(appInfo);
        } while (mediaCursor.moveToNext());

        if (musicItems != null) {
            MusicComparator byLetter = new MusicComparator(this);
            Collections.sort(musicItems, byLetter);
        }

        // readSyncRecords returns null when the provider has no rows. For each record, every track
        // with the same id is marked updatable, and a record that matches no track is deleted from
        // the provider. Example: records {5, 9} and tracks {5, 7} leave track 5 updatable and
        // remove record 9.
        ArrayList appList = readSyncRecords();
        if (appList != null && appList.size() > 0) {
            for (int index = 0; index < appList.size(); index++) {
                boolean isDeleted = true;

                for (int removeIdx = 0; removeIdx < musicItems.size(); removeIdx++) {
                    AppInfo item = musicItems.get(removeIdx);
                    if (item.getId() == ((AppInfo)appList.get(index)).getId()) {
                        musicItems.get(removeIdx).setUpdatable(true);
                        isDeleted = false;
                    }
                }

                if (isDeleted) {
                    updateProgressNotification(((AppInfo) appList.get(index)).getId());
                }
            }
        }

        mediaCursor.close();
        mediaCursor = null;
    }

    /**
     * Builds a new client on each call. A fresh client is not yet connected, so connect() always
     * runs here, and onConnected then sends the sync list.
     */
    private void connectWearClient() {
        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        if (!apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    /**
     * syncMessage is kept in a field so the dialog's text can change while a track is sent.
     * Cancelling the dialog goes to MusicListCancelListener.
     */
    private void createSyncDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_progress, null);
        syncMessage = (TextView) v.findViewById(R.id.syncMessage);

        syncDialog = new AlertDialog.Builder(context).setView(v).setOnCancelListener(
                new MusicListCancelListener(this)).create();
    }

    /**
     * Uses the same layout as the sync dialog, but hides the progress wheel and shows the
     * tip_nousb string. It is only created here, not shown.
     */
    private void createProgressDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_dialog_progress, null);
        ProgressWheel progress = (ProgressWheel) v.findViewById(R.id.progressBar);
        TextView tipTv = (TextView) v.findViewById(R.id.syncMessage);
        progress.setVisibility(View.GONE);
        tipTv.setText(getString(R.string.tip_nousb));

        progressDialog = new AlertDialog.Builder(context).setView(v).setOnCancelListener(new MusicListDialogCancelListener(this)).create();
    }

    /**
     * Returns true only until the first call has stored false. commit() writes the change
     * synchronously.
     */
    private boolean isFirstLaunch() {
        SharedPreferences sharedPreferences = getSharedPreferences("music", MODE_PRIVATE);
        boolean firstLaunch = sharedPreferences.getBoolean("isFirst", true);
        if (firstLaunch) {
            SharedPreferences.Editor isFirstEditor = sharedPreferences.edit();
            isFirstEditor.putBoolean("isFirst", false);
            isFirstEditor.commit();
        }
        return firstLaunch;
    }

    /**
     * Returns a new list of the tracks whose installed flag is set, in musicItems order. The list
     * is empty when nothing is selected, and the method returns null only if musicItems is null.
     */
    final ArrayList getCheckedItems() {
        if (musicItems == null) return null;
        int count2 = musicItems.size();
        ArrayList checkedItems = new ArrayList();

        checkedItems.clear();
        for (int k = 0; k < count2; k++) {
            AppInfo appInfo = musicItems.get(k);
            if (appInfo.getInstalled()) {
                checkedItems.add(appInfo);
            }
        }
        return checkedItems;
    }

    /**
     * Reads every row of the app's music_sync provider, taking the id from musicid and the name
     * from title. It returns null, not an empty list, when the cursor is null or has no rows, so
     * callers must check for null.
     */
    private ArrayList readSyncRecords() {
        Uri uri = Uri.parse("content://cn.norratix.wearaday.provider/music_sync");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        ArrayList appList = new ArrayList();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                AppInfo appInfo = new AppInfo();

                appInfo.setId(cursor.getInt(cursor.getColumnIndex("musicid")));
                appInfo.setName(cursor.getString(cursor.getColumnIndex("title")));
                appList.add(appInfo);
            } while (cursor.moveToNext());
            cursor.close();
        }else{
            appList = null;
        }
        return appList;
    }

    /**
     * Does nothing unless the client is connected. The data map carries only the current time, so
     * every call changes the item at this path; the Data Layer notifies listeners only when an
     * item changes. The result goes to DataItemResultCallback.
     */
    private void sendSyncList() {
        if (apiClient.isConnected()) {
            Logger.e("MusicListActivity collateSyncMusicList sendListSync to Wear", "NORRATIX");
            PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/music_sync_list_wear_path_cn");
            DataMap dataMap = dataMapRequest.getDataMap();
            dataMap.putLong("time", System.currentTimeMillis());
            PutDataRequest request = dataMapRequest.asPutDataRequest();
            PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi
                    .putDataItem(apiClient, request);
            pendingResult.setResultCallback(new DataItemResultCallback(this));
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Each successful connection sends one list update.
        sendSyncList();
    }

    /**
     * Order matters: setContentView comes before any findViewById, and emptyContainer is bound
     * before initViews uses it. The receiver registered here is unregistered in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_music_list);
        // popupItems is paired by index with popupIcons, which is set a few lines below.
        popupItems = new String[]{getString(R.string.uninstall), getString(R.string.select_all)};

        emptyContainer = (FrameLayout) findViewById(R.id.emptyContainer);
        emptyContainer.setVisibility(View.GONE);

        popupIcons = new int[]{R.mipmap.uninstall, R.mipmap.select};
        sourceList = AppData.getInstance().sourceList;

        initViews();
        createSyncDialog();
        createProgressDialog();
        syncReceiver = new MusicSyncReceiver(this);

        IntentFilter filterSync = new IntentFilter();
        filterSync.addAction("com.action.sync.music");
        filterSync.addAction("com.action.sync.musicrefresh");
        // The receiver listens for the music sync action and the music refresh action; onDestroy
        // unregisters it.
        registerReceiver(syncReceiver, filterSync);
        connectWearClient();

        // Runs the scan on the shared thread pool instead of AsyncTask's default serial executor.
        new MusicScanTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_music_list_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the active flag, unregisters the receiver and disconnects the client if it is
        // connected.
        AppData.getInstance().musicListActive = false;
        if (syncReceiver != null) unregisterReceiver(syncReceiver);
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.more:
                View moreView = findViewById(R.id.more);
                showPopupMenu(popupItems, moreView);
                break;

            default:
                break;
        }

        // Every item, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppData.getInstance().musicListActive = false;
        // Leaving the screen finishes it, so onDestroy's cleanup follows each pause.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list and marks the screen active in AppData.
        if (musicAdapter != null) musicAdapter.notifyDataSetChanged();
        AppData.getInstance().musicListActive = true;
    }
}
