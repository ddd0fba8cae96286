/*
 * Lets a logged-in user reply to one forum post while quoting it. The quoted post is found by its
 * id in AppData's cached post list and shown in a grid. Its author, time and text are wrapped in
 * an HTML blockquote that is sent with the reply. The user types text, inserts emoji codes from a
 * grid panel, and attaches compressed images from the gallery, the document picker or the camera;
 * each image is kept as a File in selectedImages and shown as a tile. On send, submit checks the
 * login and that the text is not empty, then shows a progress dialog. It then starts
 * QuoteReplyTagLoadTask when images are attached, or calls postReply directly, which posts the
 * form to the reply URL.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.ImageGridAdapter;
import cn.norratix.wearaday.adapter.ItemListAdapter2;
import cn.norratix.wearaday.callback.DataCallback;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.model.DeviceInfo;
import cn.norratix.wearaday.forum.model.OptionItem;
import cn.norratix.wearaday.forum.model.Post;
import cn.norratix.wearaday.forum.model.PostItem;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.ImageCompressor;
import cn.norratix.wearaday.utils.ImagePathUtil;
import cn.norratix.wearaday.utils.MultipartUtil;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.VersionInfo;
import cn.norratix.wearaday.utils.device.AppConfig;
import cn.norratix.wearaday.utils.signalR.NotifyService;
import cn.norratix.wearaday.widgets.common.CircleIndicator;
import cn.norratix.wearaday.widgets.common.pull.PullToRefreshGridView;
import cn.norratix.wearaday.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Also serves as the click listener for its buttons and as the DataCallback that receives emoji
 * picks from the grid adapter.
 */
public class CommunityQuoteReplyActivity extends BaseActivity implements View.OnClickListener, DataCallback {
    private PullToRefreshGridView pullRefreshGrid;
    private ImageView emojiButton;
    EditText contentInput;
    Button sendButton;
    //面板的容器
    View emojiPanel;
    private ImageView photoButton;

    //表情的Pager

    ViewPager emojiPager;

    CircleIndicator pageIndicator;

    View photoPanel;
    View imageScroll;
    LinearLayout imageContainer;

    private TextView galleryText;
    private TextView cameraText;


    //对话框
    AlertDialog sendingDialog;
    AlertDialog confirmDialog;
    //内容
    String content;
    String key;
    String quotedAuthor;
    String quotedDate;
    String nickName;
    int quotedFloor;
    /**
     * 被引用楼层作者的id和主题标题（取自被引用的回帖）
     */
    int quoteAuthorId;
    String topicTitle;

    View imageHint;
    private ItemListAdapter2 listAdapter;
    /**
     * Posts whose pid equals parentId, filled by loadQuotedPost and shown in the grid through
     * listAdapter.
     */
    private ArrayList quotes = new ArrayList();

    /**
     * 父亲楼的id
     */
    private int parentId;

    /**
     * 发帖人的id
     */
    int posterId;

    /**
     * 父亲楼的TopicId
     */
    int tid;

    private String quotedContent;
    private String postTime;
    private int floorNum;
    private String floorTitle;

    LoginReceiver loginReceiver;

    /**
     * Pages for emojiPager; bindViews hands this same list to the pager adapter, and
     * initEmojiPanel fills it afterwards.
     */
    ArrayList emojiPages = new ArrayList();

    /**
     * Each entry becomes an img tag appended to the message text by postReply.
     */
    ArrayList imageUrls = new ArrayList();

    QuoteReplyImagePagerAdapter emojiPagerAdapter;


    //Service Connection
    ServiceConnection serviceConnection = new QuoteReplyServiceConnection(this);

    /**
     * Set from the result of bindService in onCreate, so it stays false when the user is logged
     * out or binding fails.
     */
    private boolean serviceBound;

    //服务

    NotifyService notifyService;

    /**
     * 计算图片大小的比例
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int rqsW, int rqsH) {

        final int height = options.outHeight;    // 得到图片原始的宽高
        final int width = options.outWidth;
        int inSampleSize = 1;    // 初始化压缩比例为1


        if (height > rqsH || width > rqsW) {    // 如果图片的原始宽高比我们规定的宽高大的话

            // Example: a 4000 wide, 3000 high image with a 100 by 100 request gives a height ratio
            // of 30 and a width ratio of 40, so 30 is used; an image already within 100 by 100
            // keeps 1.
            final int heightRatio = Math.round((float) height / (float) rqsH);    // 计算出实际宽高和目标宽高的比率

            final int widthRatio = Math.round((float) width / (float) rqsW);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio; // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高一定都会大于等于目标的宽和高。

        }

        return inSampleSize;
    }

    /**
     * 解码图片
     */
    public static Bitmap decodeSampledBitmap(
            String path, int rqsW, int rqsH) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns no
        // bitmap, so the sample size is chosen before any pixels are loaded.
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, rqsW, rqsH);
        options.inJustDecodeBounds = false;

        // Second pass decodes the pixels, shrunk by inSampleSize; callers here ask for 100 by 100
        // to get preview tiles.
        return BitmapFactory.decodeFile(path, options);
    }


    /**
     * Compressed image files to upload, in the order added; uploadImages names them img0, img1 and
     * so on by their index here.
     */
    ArrayList selectedImages = new ArrayList();
    /**
     * 动态添加图片View
     */
    private void addImageView(final Bitmap bitmap, final File file) {
        // The last child of imageContainer is treated as the add tile: it is removed here and
        // appended again after the new image, which keeps it at the end of the strip.
        imageScroll.scrollTo(imageContainer.getWidth(), 0);
        if (imageContainer.getChildCount() > 0) {
            imageContainer.removeViewAt(imageContainer.getChildCount() - 1);
        }
        final View v = getLayoutInflater().inflate(R.layout.photo_item, null);
        ImageView img = (ImageView) v.findViewById(R.id.photo_img);
        ImageView os = (ImageView) v.findViewById(R.id.photo_operate);
        img.setImageBitmap(bitmap);
        // A second photo_item with its operate icon hidden acts as the add tile; taps on it go to
        // QuoteReplyAddImageClickListener.
        final View addView = getLayoutInflater().inflate(R.layout.photo_item, null);
        ImageView addImg = (ImageView) addView.findViewById(R.id.photo_img);
        ImageView os2 = (ImageView) addView.findViewById(R.id.photo_operate);
        os2.setVisibility(View.GONE);
        addView.setOnClickListener(new QuoteReplyAddImageClickListener(this));
        // The remove icon's listener is given the image tile, the add tile and the file that the
        // tile shows.
        os.setOnClickListener(new QuoteReplyImageRemoveListener(this, addView, file, v));

        int imgWidth = getResources().getDimensionPixelSize(R.dimen.space_140);
        int imgHeight = getResources().getDimensionPixelSize(R.dimen.space_120);
        // Both tiles share one LayoutParams object: a fixed width and height from dimension
        // resources, with equal left and right margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.space_10);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.space_10);
        v.setLayoutParams(params);
        addView.setLayoutParams(params);

        imageContainer.addView(v);
        // Callers add the file to selectedImages before calling this method, so the count already
        // includes the new image; once it reaches 10, no add tile is put back.
        if (selectedImages.size() < 10) {
            imageContainer.addView(addView);
        }
    }


    /**
     * Reads floorTitle, so it must run after bindViews has set it; the up arrow it enables is
     * handled in onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle(floorTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
    }

    /**
     * 初始化表情面板
     */
    private void initEmojiPanel() {
        final int[] emojiLabels = {R.drawable.emoji_tu01, R.drawable.emoji_tu02, R.drawable.emoji_tu03, R.drawable.emoji_tu04,
                R.drawable.emoji_tu05, R.drawable.emoji_tu06, R.drawable.emoji_tu07, R.drawable.emoji_tu08, R.drawable.emoji_tu09,
                R.drawable.emoji_tu10, R.drawable.emoji_tu11, R.drawable.emoji_tu12, R.drawable.emoji_tu13, R.drawable.emoji_tu14,
                R.drawable.emoji_tu15, R.drawable.emoji_tu16, R.drawable.emoji_tu17, R.drawable.emoji_tu18, R.drawable.emoji_tu19,
                R.drawable.emoji_tu20, R.drawable.emoji_tu21, R.drawable.emoji_tu22, R.drawable.emoji_tu23, R.drawable.emoji_tu24};

        ArrayList emojiItems = new ArrayList();
        for (int i = 0; i < emojiLabels.length; i++) {
            OptionItem item = new OptionItem();
            // The label is the text inserted into the reply: i = 0 gives "#(001)", i = 9 gives
            // "#(010)" and i = 23 gives "#(024)". code holds the index and count holds the
            // drawable resource id that the grid shows.
            item.setLabel("#(0" + ((i + 1) > 9 ? (i + 1) : "0" + (i + 1)) + ")");
            item.setCode(i);
            item.setValue("");
            item.setCount(emojiLabels[i]);
            emojiItems.add(item);
        }
        View view = getLayoutInflater().inflate(R.layout.emoji_gridview_content, null);
        GridView gridView = (GridView) view.findViewById(R.id.chat_custom_emoji_grid_view);
        // The activity is passed as the DataCallback; onLoaded appends the label of the OptionItem
        // it receives.
        gridView.setAdapter(new ImageGridAdapter(this, emojiItems, this));
        // All 24 emoji go into one grid, which is added as a single page.
        emojiPages.add(gridView);
        // Needs emojiPagerAdapter and pageIndicator, both set in bindViews, which
        // onCreate runs first.
        emojiPagerAdapter.notifyDataSetChanged();
        pageIndicator.setViewPager(emojiPager);
    }

    /**
     * 上传图片到服务器,并返回服务器的响应
     */
    final String uploadImages() {
        // Builds a multipart request: a userId field (from prefs, "0" if missing) plus one file
        // part per selected image, keyed img0, img1 and so on.
        HashMap params = new HashMap();
        String userId = PrefsUtils.getString(this, "userid", "0");
        params.put("userId", userId);
        HashMap files = new HashMap();

        for (int i = 0; i < selectedImages.size(); i++) {
            File f = (File) selectedImages.get(i);
            files.put("img" + i, f);
        }
        String charSet = null;
        String url = TopicUrls.uploadPicUrl(userId);
        try {
            // The response text is decoded twice: its default-charset bytes are read as UTF-8,
            // then that string's ISO-8859-1 bytes are read as UTF-8 again.
            charSet = MultipartUtil.upload(url, params, files);
            String str1 = new String(charSet.getBytes(), "utf-8");
            String str2 = new String(str1.getBytes("ISO8859-1"), "utf-8");
            return str2;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null is returned when the upload throws an IOException.
        return null;
    }


    private void submit() {
        // A logged-out user is sent to LoginActivity and nothing is posted.
        if (!PrefsUtils.isLoggedIn(this)) {
            ToastUtils.showToast(this, R.string.login);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }


        // content is re-read from the input on each attempt, because postReply appends image tags
        // to it.
        content = contentInput.getText().toString().trim();
        // After trim, text made only of whitespace counts as empty and is rejected.
        if (content.length() <= 0 || content.equals("")) {
            Toast.makeText(this, getString(R.string.user_content_not_null), Toast.LENGTH_SHORT).show();
            return;
        }

        sendingDialog.show();

        // With images attached, the work is handed to QuoteReplyTagLoadTask on the thread pool
        // executor instead of calling postReply here.
        if (selectedImages.size() > 0) {
            new QuoteReplyTagLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            postReply();
        }
    }

    private void createSendingDialog() {
        View view = getLayoutInflater().inflate(R.layout.progress_bar_layout, null);
        view.setBackground(null);
        TextView text = (TextView) view.findViewById(R.id.progress_bar_text);
        text.setText("发送中...");
        sendingDialog =
                new AlertDialog.Builder(this).setView(view)
                        .setOnCancelListener(new QuoteReplyCancelListener(this)).setCancelable(true)
                        .create();
        // Back can cancel the dialog (handled by QuoteReplyCancelListener), but touching
        // outside cannot.
        sendingDialog.setCanceledOnTouchOutside(false);
    }

    final void postReply() {

        // Each URL adds "<br /> <img src=URL alt="" />" after the text; with no URLs the content
        // is sent unchanged.
        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                content += "<br /> <img src=" + (String) imageUrls.get(i) + " alt=\"\" />";
            }
        }

        // The quote is plain HTML: the author and formatted time in a small grey line, then the
        // quoted message, all taken from loadQuotedPost.
        String quotedMark = "<blockquote>\n" +
                "            <span>\n" +
                "                <font color=\"#999999\" style=\"font-size:80%;\">" + quotedAuthor + "&nbsp;发表于&nbsp;" + postTime + "</font>&nbsp;\n" +
                "                <a href=\"\"><img border=\"0\" alt=\"\" src=\"/Content/Images/assets/back.gif\"> </a>\n" +
                "            </span>\n" +
                "            <br>" + quotedContent +
                "\n        </blockquote>\n";



        HashMap params = new HashMap();

        // Device details go into DeviceInfo and are sent as JSON in deviceMark; AppConfig and
        // VersionInfo are loaded first so that their static fields hold this device's values.
        DeviceInfo deviceMark = new DeviceInfo();
        new AppConfig();
        AppConfig.load(this);
        VersionInfo.load(this);

        deviceMark.setBrand(AppConfig.brand);
        deviceMark.setModel(AppConfig.model);
        deviceMark.setReleaseVersion(AppConfig.osVersion);
        deviceMark.setReleaseVersion(AppConfig.releaseVersion);
        deviceMark.setAppVersionCode(VersionInfo.versionCode);
        deviceMark.setAppVersionName(VersionInfo.versionName);


        // All values are sent as strings: tid comes from the quoted post, parentId from the
        // intent, and isPublic is always "0".
        params.put("userid", PrefsUtils.getString(this, "userid", "0"));
        params.put("tid", tid + "");
        params.put("message", content);
        params.put("parentId", parentId + "");
        params.put("quotecontent", quotedMark);
        params.put("isPublic", "0");
        params.put("deviceMark", deviceMark.toJsonString());
        params.put("identificationCode", AppUtils.readWlanMacAddress());
        // Posts to TopicUrls.postReplyUrl; QuoteReplySubmitCallback handles the result.
        HttpRequests.postJson(getBaseUrl(), params, "", new QuoteReplySubmitCallback(this));
    }

    /**
     * 选择本地图片
     */
    final void pickImage() {
        // Only JPEG files are offered. From API 19 the document picker is used with
        // REQUEST_OPEN_DOCUMENT, and older versions use GET_CONTENT with REQUEST_GET_CONTENT, so
        // onActivityResult resolves the file path differently for each.
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= 19) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            startActivityForResult(intent, REQUEST_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_GET_CONTENT);
        }
    }

    /**
     * Request codes that onActivityResult uses to tell camera, gallery and document results apart.
     */
    private static int REQUEST_CAMERA = 0x001;
    private static int REQUEST_PICK_IMAGE = 0x002;
    private static int REQUEST_OPEN_DOCUMENT = 0x003;
    private static int REQUEST_GET_CONTENT = 0x004;

    /**
     * Binds views and listeners. It must run after readIntentExtras, since floorTitle is built
     * from floorNum (e.g. 5 gives "5楼").
     */
    public void bindViews() {
        pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.quote_reply_grid_view);
        emojiButton = (ImageView) findViewById(R.id.quote_reply_emoji);
        contentInput = (EditText) findViewById(R.id.quote_reply_content_edit);
        sendButton = (Button) findViewById(R.id.quote_reply_send_button);
        emojiPanel = findViewById(R.id.emoji_panel);
        photoButton = (ImageView) findViewById(R.id.quote_reply_photo);
        emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
        pageIndicator = (CircleIndicator) findViewById(R.id.emoji_pager_layout);
        photoPanel = findViewById(R.id.chat_custom_emoji_grid_view);
        imageScroll = findViewById(R.id.image_s);
        imageContainer = (LinearLayout) findViewById(R.id.images);
        galleryText = (TextView) findViewById(R.id.gallery);
        cameraText = (TextView) findViewById(R.id.camera);
        imageHint = findViewById(R.id.image_hint);
        floorTitle = floorNum + "楼";
        // The adapter gets the emojiPages list while it is still empty; initEmojiPanel fills it
        // later and calls notifyDataSetChanged.
        emojiPagerAdapter = new QuoteReplyImagePagerAdapter(this, emojiPages);
        emojiPager.setAdapter(emojiPagerAdapter);
        // The input and grid listeners are helper objects given this activity; the buttons and
        // option texts all route to onClick.
        contentInput.setOnClickListener(new QuoteReplyHideEmojiListener(this));
        contentInput.addTextChangedListener(new QuoteReplyTextWatcher(this));
        contentInput.setOnFocusChangeListener(new QuoteReplyFocusListener(this));
        pullRefreshGrid.setOnScrollListener(new QuoteReplyScrollListener(this));
        sendButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        emojiPanel.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        galleryText.setOnClickListener(this);
        cameraText.setOnClickListener(this);
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to -1: floorNum -1 gives the title "-1楼", and parentId -1
            // is the id that loadQuotedPost then searches for; key and nickName stay null.
            parentId = intent.getIntExtra("pid", -1);
            floorNum = intent.getIntExtra("floor_num", -1);
            posterId = intent.getIntExtra("posterId", -1);
            key = intent.getStringExtra("key");
            nickName = intent.getStringExtra("userNickName");
        }
    }

    public void loadQuotedPost() {
        // Scans the cached post list for the post whose pid equals parentId and copies its topic
        // id, text, author, time, floor, author id and title into the fields that postReply uses.
        ArrayList posts = AppData.getInstance().postItems;
        if (posts != null && posts.size() > 0) {
            int postSize = posts.size();
            for (int i = 0; i < postSize; i++) {
                PostItem postItem = (PostItem) posts.get(i);

                Post post = postItem.getPost();
                // If no post matches, tid stays 0 and the quoted strings stay null; string
                // concatenation in postReply turns those nulls into "null".
                if (post.getPid() == parentId) {
                    tid = post.getTid();
                    quotedContent = post.getMessage();
                    postTime = AppUtils.formatTime(this, post.getPostDateTime());
                    quotedAuthor = post.getPoster();
                    quotedFloor = post.getLayer();
                    quotedDate = post.getPostDateTime();
                    quoteAuthorId = post.getPosterId();
                    topicTitle = post.getTitle();
                    quotes.add(post);
                    // A new adapter over the quotes list is built on each match, with posterId
                    // passed in.
                    listAdapter = new ItemListAdapter2(this, quotes, posterId);
                    pullRefreshGrid.setAdapter(listAdapter);
                }
            }
        }
    }

    /**
     * 保存拍照得到的图片并显示
     */
    public void handleCameraResult(Intent data) {
        Bitmap bitmap = null;
        // Runs only while external storage is mounted; otherwise it logs a message and the picture
        // is not added.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String fileName = DateFormat.format("yyyyMMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA))
                    + ".jpg";
            // With ACTION_IMAGE_CAPTURE and no output Uri, the "data" extra is the camera's small
            // thumbnail bitmap, and that bitmap is what gets saved and shown.
            bitmap = (Bitmap) data.getExtras().get("data");
            File dir = new File(AppStorage.ensureDirectory("/EXAMPLECO/store/imgs/"));
            dir.mkdirs();
            String filePath = AppStorage.ensureDirectory("/EXAMPLECO/store/imgs/") + fileName;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(filePath);
                // Saved at JPEG quality 100, then recompressed by ImageCompressor once the stream
                // is closed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // If opening the stream failed, out is null and the method returns from finally
                // without adding anything.
                if (out == null) {
                    return;
                }
                try {
                    out.flush();
                    out.close();
                    File file = ImageCompressor.compressImageFile(Uri.fromFile(new File(filePath)));
                    // 5 * 1024 * 1024 is 5,242,880 bytes; a larger compressed file is refused with
                    // a toast and is not added.
                    if (file != null && file.length() > 5 * 1024 * 1024) {
                        ToastUtils.showToast(this, R.string.user_post_upload_large_file);
                        return;
                    }
                    selectedImages.add(file);
                    addImageView(bitmap, file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.i("TestFile",
                    "SD card is not avaiable/writeable right now.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hides the hint whenever images are already selected, even when this result was
        // cancelled.
        if (selectedImages.size() > 0) {
            imageHint.setVisibility(View.GONE);
        }

        // Gallery results get their path from the whole intent through getGalleryPath. The preview
        // is decoded from the original path, while the size check and the upload use the
        // compressed file.
        if ((requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_GET_CONTENT) && resultCode == RESULT_OK && data != null) {
            imageHint.setVisibility(View.GONE);
            String filePath = ImagePathUtil.getGalleryPath(this, data);
            if (filePath != null) {
                File file = ImageCompressor.compressImageFile(Uri.fromFile(new File(filePath)));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = decodeSampledBitmap(filePath, 100, 100);
                if (file != null && file.length() > 5 * 1024 * 1024) {
                    ToastUtils.showToast(this, R.string.user_post_upload_large_file);
                    return;
                }
                selectedImages.add(file);
                addImageView(bitmap, file);
            }

        } else if (requestCode == REQUEST_OPEN_DOCUMENT && resultCode == RESULT_OK && data != null) {
            imageHint.setVisibility(View.GONE);
            // Document results get a path from the returned content Uri instead.
            String filePath = ImagePathUtil.getPath(this, data.getData());
            if (filePath != null) {
                File file = ImageCompressor.compressImageFile(Uri.fromFile(new File(filePath)));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = decodeSampledBitmap(filePath, 100, 100);
                if (file != null && file.length() > 5 * 1024 * 1024) { //文件大于5M
                    ToastUtils.showToast(this, R.string.user_post_upload_large_file);
                    return;
                }
                selectedImages.add(file);
                addImageView(bitmap, file);
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            imageHint.setVisibility(View.GONE);
            // Camera results are saved, checked and added by handleCameraResult.
            handleCameraResult(data);
        }
    }


    @Override
    public void onClick(View v) {
        // Each panel button hides the soft keyboard first, so the panel takes its place on screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.quote_reply_send_button:
                submit();
                break;
            case R.id.quote_reply_emoji:
                imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
                // Emoji: the panel container shows together with the image hint, while the photo
                // options and the image strip are hidden.
                emojiPanel.setVisibility(View.VISIBLE);
                imageHint.setVisibility(View.VISIBLE);
                photoPanel.setVisibility(View.GONE);
                imageScroll.setVisibility(View.GONE);
                break;
            case R.id.quote_reply_photo:
                imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
                // Photo: the same container shows, but with the gallery and camera options instead
                // of the hint.
                emojiPanel.setVisibility(View.VISIBLE);
                photoPanel.setVisibility(View.VISIBLE);
                imageHint.setVisibility(View.GONE);
                imageScroll.setVisibility(View.GONE);
                break;
            case R.id.gallery:  //从图库中选择
                // The picker opens only while no image is selected; after that, this button only
                // reveals the strip with its add tile.
                if (selectedImages.size() <= 0) {
                    pickImage();
                } else {
                    imageHint.setVisibility(View.GONE);
                }
                imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
                photoPanel.setVisibility(View.GONE);
                imageScroll.setVisibility(View.VISIBLE);
                break;
            case R.id.camera:   //拍照上传
                imageScroll.setVisibility(View.VISIBLE);
                // Counts images already selected, so the camera opens for the tenth image and an
                // eleventh is refused with a toast.
                if (selectedImages.size() < 10) {  //最多10张图片
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePicture, REQUEST_CAMERA);
                } else {
                    ToastUtils.showToast(this, R.string.upload_more_piture);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quote_reply_layout);
        // Order matters: extras come before bindViews because of floorTitle, and bindViews comes
        // before the toolbar, the emoji panel and the quoted-post lookup, which use the views and
        // adapter that it creates.
        readIntentExtras();
        bindViews();
        initToolbar();
        createSendingDialog();
        // Shown when the server refuses the reply until the user has a nickname (code 99).
        confirmDialog = new AlertDialog.Builder(this).setMessage(R.string.community_set_nickname)
                .setPositiveButton(android.R.string.ok, null).create();
        initEmojiPanel();
        loadQuotedPost();

        //注册登录监听
        loginReceiver = new LoginReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.save.exit.user.cn");
        filter.addAction("com.action.login.success.cn");
        registerReceiver(loginReceiver, filter);

        // NotifyService is bound only for a logged-in user.
        if (PrefsUtils.isLoggedIn(this)) {
            Intent intent = new Intent(this, NotifyService.class);
            serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE); //绑定service

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        // Unbinds only what onCreate bound.
        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
    }

    private String getBaseUrl() {
        return TopicUrls.postReplyUrl();
    }

    @Override
    public void onLoaded(OptionItem data) {
        // Appends the chosen emoji's label, such as "#(003)", and moves the cursor to the end of
        // the text.
        contentInput.setText(contentInput.getEditableText().append(data.getLabel()));
        contentInput.setSelection(contentInput.getEditableText().length());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes this screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
