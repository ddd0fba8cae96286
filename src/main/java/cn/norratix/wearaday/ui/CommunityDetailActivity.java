/*
 * Shows one forum topic and its replies in a pull-to-refresh grid, and lets the user write a reply
 * with emoji and up to ten attached images. onCreate reads the topic key from the launching
 * Intent, finds the views, builds the dialogs and the emoji page, then requests the list. JSON
 * replies go through parseTopicResponse, which rebuilds the list with the topic first, or through
 * parseReplyList, which appends replies. commentList is shared with PostListAdapter, and
 * selectedImages is shared by the camera and gallery results, the thumbnail strip and
 * uploadImages. Sending checks login, shows sendingDialog, then either posts at once through
 * postComment or starts CommentIdLoadTask when images are attached.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.ImageGridAdapter;
import cn.norratix.wearaday.adapter.PostListAdapter;
import cn.norratix.wearaday.callback.DataCallback;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.model.DeviceInfo;
import cn.norratix.wearaday.forum.model.OptionItem;
import cn.norratix.wearaday.forum.model.PostItem;
import cn.norratix.wearaday.forum.model.Topic;
import cn.norratix.wearaday.forum.model.TopicDetail;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.FaceResources;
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

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the composer buttons, dispatched by view id in onClick. It is
 * also the DataCallback handed to ImageGridAdapter, so a tapped emoji comes back through onLoaded.
 */
public class CommunityDetailActivity extends android.support.v7.app.AppCompatActivity
        implements View.OnClickListener, DataCallback
{
    
    /**
     * These view fields are null until initViews runs, so any method that touches them must be
     * called after it.
     */
    View rootView;//主视图
    PullToRefreshGridView refreshGridView;//下拉刷新的GridView
    TextView titleView;
    
    private View normalPanel;//底部普通按钮栏和编辑栏
    private View editPanel;
    
    private View editButton;
    private ImageView keyboardToggleButton;
    private ImageView emojiButton;
    private TextView pickImageButton;
    
    private TextView cameraButton;
    
    private View gridPanel;//图情列表面板视图
    
    EditText commentInput;//评论框
    Button sendButton;//发送按钮
    ViewPager emojiPager;//图标表情ViewPager
    CircleIndicator pageIndicator;//ViewPager指示器
    /**
     * Request codes are passed to startActivityForResult and matched back with == in
     * onActivityResult, so they must stay distinct. Being non-final, they cannot serve as switch
     * case labels.
     */
    private static int REQUEST_CAMERA = 1;//请求相机
    private static int REQUEST_GALLERY = 2;//图库请求
    
    private static int REQUEST_OPEN_DOCUMENT = 3;//4.4及以上图库请求
    private static int REQUEST_GET_CONTENT = 4;//4.4以下图库请求
    
    /**
     * Reads outHeight and outWidth, which a bounds-only decode has filled in, and returns 1 when
     * the image already fits both targets. Example: a 1000x800 image with a 100x100 target gives
     * ratios 10 and 8, so 8 is returned and the image decodes to about 125x100. Each ratio is
     * rounded with Math.round, not truncated.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        
        if (height > reqHeight || width > reqWidth)
        {
            
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    
    /**
     * Decodes in two passes. The first pass allocates no pixels and only measures the file. The
     * second pass decodes at the reduced sample size, so a large photo never has to be loaded at
     * full size. BitmapFactory returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String image, int reqWidth, int reqHeight)
    {
        
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(image, options);
        
        return bitmap;
    }
    
    ImagePagerAdapter pagerAdapter;//表情图标适配器
    /**
     * Each entry is a GridView page shown by ImagePagerAdapter. initEmojiPages currently adds a
     * single page.
     */
    ArrayList emojiPages = new ArrayList();//存放各表情页
    /**
     * Holds the compressed File objects to upload, in the order they were picked. uploadImages
     * names the parts img0, img1 and so on from this order. The camera button and
     * addImageThumbnail cap the count at 10.
     */
    ArrayList selectedImages = new ArrayList();//存放选择的事件图片
    /**
     * Read by postComment as String URLs, each of which becomes an img tag in the message.
     */
    ArrayList uploadedUrls = new ArrayList();//上传后的网络地址
    
    View imageScroller;
    LinearLayout imageStrip;
    View imagePanel;
    
    View panelView;
    /**
     * The same list instance is held by commentAdapter. After parseTopicResponse, index 0 is the
     * TopicDetail header (setIndex 1) and every later entry is a PostItem reply (setIndex 2).
     */
    ArrayList commentList = new ArrayList();
    PostListAdapter commentAdapter;
    
    
    private String titleText = "";//跳转标题
    String postKey;//主贴key
    int topicId;//论坛贴ID
    int totalCount;
    int topicCount;//论坛贴回复数
    String commentText;//回复内容
    String topicTitle;//贴子标题
    String topicSubtitle;
    
    /**
     * Either 0 (all replies) or the topic author's id (that author's replies only). buildListUrl
     * sends it in both of its URL forms.
     */
    private int sortMode = 0;//排序模式
    int pageOffset = 0;//偏移量索引
    private int pageSize = 12;//每页记录数
    boolean isRefreshing = false;//是否正在下拉刷新
    public boolean isEnabled = false;
    
    TopicDetail topicDetail;//包含帖子内容的对象
    /**
     * buildListUrl forces this back to 1 whenever isTopicMode is false, so it only advances in
     * topic mode.
     */
    int pageNumber = 1;//当前加载页面
    int replyCount;
    int topicUserId;//主题作者ID
    int jumpPage;//跳转页码
    boolean noMoreData = false;//没有更多回复
    View loadingView;
    
    /**
     * Selects the id-based URL in buildListUrl when true. Toggling the sort always resets it to
     * false.
     */
    boolean isTopicMode = false;
    
    private boolean isHotSort = false;
    
    /**
     * Built in createSendingDialog during onCreate. submitComment calls show() on it, so that
     * creation must come first.
     */
    AlertDialog sendingDialog;
    
    
    View dialogProgress;
    AlertDialog dialogAlertDialog;
    
    /**
     * NotifyService访问接口
     */
    NotifyService notifyService;
    
    /**
     * 数据更新广播接收
     */
    private ActionBroadcastReceiver updateReceiver;
    
    /**
     * 服务连接。这个是用来获取Service的IBinder对象。
     */
    ServiceConnection serviceConnection = new CommunityServiceConnection(this);
    
    /**
     * Holds the result of bindService, so onDestroy unbinds only a connection that was actually
     * made.
     */
    private boolean serviceBound = false;
    
    /**
     * 解析主贴内容
     *
     * @param jsonObject 返回对象
     * @return 解析后的列表，包含主贴和回帖
     */
    ArrayList parseTopicResponse(JSONObject jsonObject)
    {
        if (jsonObject != null)
        {
            int code = jsonObject.optInt("code");
            if (code == 0)
            {
                try
                {
                    topicDetail = TopicDetail.fromJson(jsonObject);
                    topicDetail.setIndex(1);
                    Topic topic = topicDetail.getTopic();
                    // topicId is later sent as "tid" by postComment and used by the topic-mode URL
                    // in buildListUrl.
                    topicId = topic.getTid();
                    // The poster id is what the "only the author" sort sends as posterId.
                    topicUserId = topic.getPosterId();
                    replyCount = topic.getReplies();
                    topicTitle = topic.getTitle();
                    postKey = topic.getKey();
                    topicSubtitle = topic.getPoster();
                    topicCount = topic.getReplies();
                    
                    ArrayList replies = topicDetail.getComments();
                    for (int i = 0; i < replies.size(); i++)
                    {
                        PostItem item = (PostItem) replies.get(i);
                        if (item != null)
                        {
                            // An item goes into the shared AppData store only if equals finds no
                            // match there, so the store holds at most one copy of each reply.
                            if (!AppData.getInstance().postItems.contains(item))
                            {
                                AppData.getInstance().postItems.remove(item);
                                AppData.getInstance().postItems.add(item);
                            }
                            item.setIndex(2);
                        }
                        
                    }
                    // The list is cleared and the header added before the replies, which keeps
                    // TopicDetail at position 0 even when the same topic is parsed again.
                    commentList.clear();
                    commentList.add(topicDetail);
                    commentList.addAll(replies);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return commentList;
        }
        return null;
    }
    
    /**
     * 保存照相的照片
     *
     * @param data intent数据
     */
    public void saveCameraPhoto(Intent data)
    {
        // Runs only while external storage is mounted; otherwise it just logs. The bitmap comes
        // from the "data" extra, which the capture intent returns when no output file is given. It
        // is written as a JPEG at quality 100 to a file named by the time to the second, then
        // passed through ImageCompressor.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            DateFormat dateFormat = new DateFormat();
            String filePath = dateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            Bitmap photo = (Bitmap) data.getExtras().get("data"); //get bitmap
            // 文件
            new File(AppStorage.ensureDirectory("/COMMUNITY/store/imgs/")).mkdirs();
            String cropSavePath = AppStorage.ensureDirectory("/COMMUNITY/store/imgs/") + filePath;
            FileOutputStream outputStream = null;
            try
            {
                outputStream = new FileOutputStream(cropSavePath);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    // A null stream means the file could not be opened. The method then returns
                    // from finally without adding anything.
                    if (outputStream == null)
                    {
                        return;
                    }
                    outputStream.flush();
                    outputStream.close();
                    File image = ImageCompressor.compressImageFile(Uri.fromFile(new File(cropSavePath)));
                    // 5242880 bytes is 5 × 1024 × 1024. A larger compressed file only raises a
                    // toast and is not attached.
                    if (image != null && image.length() > 5242880L)
                    {
                        ToastUtils.showToast(this, R.string.image_out);
                        return;
                    }
                    selectedImages.add(image);
                    // The thumbnail is the in-memory camera bitmap, not a decode of the compressed
                    // file.
                    addImageThumbnail(photo, image);//添加到底部缩略图面板
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            Log.i("TestFile", "SD card is not avaiable/writeable right now.");
        }
    }
    
    
    /**
     * The strip holds the picked thumbnails followed by one trailing "add" tile. Each call removes
     * the last child (the old add tile), appends the new thumbnail, then appends a fresh add tile
     * only while fewer than 10 images are selected. Example: [t1, t2, add] becomes [t1, t2, t3,
     * add]. At the tenth image no add tile returns. Callers must add the file to selectedImages
     * first, as both callers do, or the count check is off by one.
     */
    private void addImageThumbnail(Bitmap thumbnail, File sourcePath)
    {
        // The scroll uses the strip width from before the new views are laid out.
        imageScroller.scrollTo(imageStrip.getWidth(), 0);//滚动到最后1条
        
        if (imageStrip.getChildCount() > 0)
        {
            imageStrip.removeViewAt(imageStrip.getChildCount() - 1);
        }
        LayoutInflater inflater = getLayoutInflater();
        View imageView2 = inflater.inflate(R.layout.dynamic_image_item, null);
        ImageView deleteButton2 = (ImageView) imageView2.findViewById(R.id.image_delete_button);
        ImageView imageThumb2 = (ImageView) imageView2.findViewById(R.id.image_thumbnail);
        imageThumb2.setImageBitmap(thumbnail);
        
        View imageView = getLayoutInflater().inflate(R.layout.dynamic_image_item, null);//添加图片的占位视图
        ImageView imageThumb = (ImageView) imageView.findViewById(R.id.image_thumbnail);
        ImageView deleteButton = (ImageView) imageView.findViewById(R.id.image_delete_button);
        // The add tile reuses the thumbnail layout but hides its delete button, so only a tap on
        // the whole tile is handled.
        deleteButton.setVisibility(View.GONE);
        imageView.setOnClickListener(new AddImageClickListener(this));
        // The remove listener gets the thumbnail view, the current add tile and the file. These
        // are what it needs to update the strip and the selection together.
        deleteButton2.setOnClickListener(new RemoveImageClickListener(this, imageView, sourcePath, imageView2));
        
        // The same LayoutParams object is given to both the thumbnail and the add tile, so both
        // get the same size and margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.image_panel_availbale), getResources()
                .getDimensionPixelSize(R.dimen.image_panel_height));
        lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.dialog_padding);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dialog_padding);
        imageView2.setLayoutParams(lp);
        imageView.setLayoutParams(lp);
        imageStrip.addView(imageView2);
        if (selectedImages.size() < 10)
        {
            imageStrip.addView(imageView);
        }
    }
    
    /**
     * 解析回复列表
     *
     * @param jsonObject 返回对象
     * @return 解析后的回复列表
     */
    ArrayList parseReplyList(JSONObject jsonObject)
    {
        if (jsonObject != null)
        {
            int code = jsonObject.optInt("code");
            if (code == 0)
            {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null)
                {
                    JSONArray itemArray = dataObject.optJSONArray("items");
                    if (itemArray != null)
                    {
                        for (int i = 0; i < itemArray.length(); i++)
                        {
                            JSONObject comment = itemArray.optJSONObject(i);
                            PostItem item = PostItem.fromJson(comment);
                            if (item != null)
                            {
                                item.setIndex(2);
                            }
                            // Removing and then adding moves an existing reply to the end instead
                            // of duplicating it.
                            if (commentList.contains(item))
                            {
                                commentList.remove(item);
                                commentList.add(item);
                            }
                            else
                            {
                                commentList.add(item);
                            }
                            if (!AppData.getInstance().postItems.contains(item))
                            {
                                AppData.getInstance().postItems.remove(item);
                                AppData.getInstance().postItems.add(item);
                            }
                        }
                        return commentList;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * 顶部toolbar菜单 点击更多时弹出
     */
    private void showPopupMenu(View anchor)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popupView = layoutInflater.inflate(R.layout.popup_menu, null);
        TextView nicknameItemView = (TextView) popupView.findViewById(R.id.nickname_item);
        TextView locationItemView = (TextView) popupView.findViewById(R.id.location_item);
        int width = (int) getResources().getDimension(R.dimen.popup_width);
        int height = (int) getResources().getDimension(R.dimen.popup_item_height);
        PopupWindow popup = new PopupWindow(popupView, width, height, false);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popup.showAsDropDown(anchor);
        nicknameItemView.setOnClickListener(new PopupDismissClickListener(this, popup));
        locationItemView.setOnClickListener(new SortOrderClickListener(this, locationItemView, popup));
    }
    
    /**
     * 保存昵称
     *
     * @param nickname 昵称
     */
    void saveNickname(String nickname)
    {
        HashMap params = new HashMap();
        params.put("userid", PrefsUtils.getString(this, "userid", "0"));
        params.put("nickname", String.valueOf(nickname));
        String url = "http://api.community.example/post/SaveUserNickname";
        HttpRequests.postJson(url, params, "", new NicknameUpdateCallback(this, nickname));
    }
    
    /**
     * 初始化图情列表
     */
    private void initEmojiPages()
    {
        int[] iconRes = FaceResources.faceIds;
        ArrayList optionItemArrayList = new ArrayList();
        for (int i = 0; i < iconRes.length; i++)
        {
            OptionItem optionItem = new OptionItem();
            // The label is "#(0" plus the one-based position, padded to two digits, plus ")". i =
            // 0 gives "#(001)" and i = 11 gives "#(012)". onLoaded inserts this label into the
            // reply text.
            optionItem.setLabel("#(0" + (i + 1 > 9 ? i + 1 : "0" + (i + 1)) + ")");
            optionItem.setCode(i);
            optionItem.setValue("");
            optionItem.setCount(iconRes[i]);
            optionItemArrayList.add(optionItem);
        }
        View emojiPageView = getLayoutInflater().inflate(R.layout.emojis_page, null);
        GridView emojiGrid = (GridView) emojiPageView.findViewById(R.id.emoji_grid);
        emojiGrid.setAdapter(new ImageGridAdapter(this, optionItemArrayList, this));
        emojiPages.add(emojiGrid);
        pagerAdapter.notifyDataSetChanged();
        pageIndicator.setViewPager(emojiPager);
    }
    
    /**
     * 初始化各视图
     */
    private void initViews()
    {
        rootView = findViewById(R.id.root_view);
        normalPanel = findViewById(R.id.normal_panel);
        editPanel = findViewById(R.id.edit_panel);
        editButton = findViewById(R.id.edit_button);
        keyboardToggleButton = (ImageView) findViewById(R.id.keyboard_button);
        imagePanel = findViewById(R.id.image_panel);
        emojiButton = (ImageView) findViewById(R.id.emoji_button);
        gridPanel = findViewById(R.id.emoji_grid);
        commentInput = (EditText) findViewById(R.id.comment_editor);
        sendButton = (Button) findViewById(R.id.send_button);
        pickImageButton = (TextView) findViewById(R.id.pick_image_button);
        panelView = findViewById(R.id.emoji_panel);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        loadingView = findViewById(R.id.view_loading);
        refreshGridView = (PullToRefreshGridView) findViewById(R.id.comments_list);
        emojiPager = (ViewPager) findViewById(R.id.emoji_pane);//图情ViewPager
        pageIndicator = (CircleIndicator) findViewById(R.id.indicator);
        imageScroller = findViewById(R.id.image_scroller);
        imageStrip = (LinearLayout) findViewById(R.id.image_strip_list);
        cameraButton = (TextView) findViewById(R.id.camera_button);
        // 创建列表适配器，评论列表,主贴也在该列表中
        commentAdapter = new PostListAdapter(this, commentList);
        //初始化下拉刷新视图
        refreshGridView.setAdapter(commentAdapter);
        refreshGridView.setOnRefreshListener(new PullRefreshListener(this));
        //添加滑动加载图片支持
        refreshGridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        //添加滑动隐藏键盘支持
        refreshGridView.setOnScrollListener(new KeyboardHideScrollListener(this));
        // Input clicks and focus changes have their own listeners so the emoji and image panels
        // can react to typing. The text watcher is attached separately and tracks changes to the
        // content.
        commentInput.setOnClickListener(new HidePanelClickListener(this));
        commentInput.setOnFocusChangeListener(new InputFocusListener(this));
        // 文本框监听
        commentInput.addTextChangedListener(new SendButtonTextWatcher(this)); // 输入框内容监听
        pagerAdapter = new ImagePagerAdapter(this, emojiPages);
        emojiPager.setAdapter(pagerAdapter);
        emojiButton.setOnClickListener(this);
        pickImageButton.setOnClickListener(this);
        keyboardToggleButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }
    
    /**
     * 上传图片
     *
     * @return 上传接口的返回内容
     */
    final String uploadImages()
    {
        String userId = PrefsUtils.getString(this, "userid", "0");
        HashMap params = new HashMap();
        params.put("userId", userId);
        HashMap filePaths = new HashMap();
        for (int i = 0; i < selectedImages.size(); i++)
        {
            File image = (File) selectedImages.get(i);
            filePaths.put("img" + i, image);
        }
        String result = null;
        try
        {
            String urlRe = TopicUrls.uploadPicUrl(userId);
            byte[] resultBytes = MultipartUtil.upload(urlRe, params, filePaths).getBytes();
            result = new String(resultBytes, "utf-8");
            result = new String(result.getBytes("ISO8859-1"), "utf-8");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * 点击发送按钮，发送回复内容
     */
    private void submitComment()
    {
        // Two checks are applied: the logged-in flag, then a positive numeric user id. Failing the
        // first also opens LoginActivity. Failing the second only shows a toast.
        if (!PrefsUtils.isLoggedIn(this))
        {
            ToastUtils.showToast(this, R.string.login_toast);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (Integer.valueOf(PrefsUtils.getString(this, "userid", "0")) <= 0)
        {
            Toast.makeText(this, getString(R.string.login_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed text must not be empty; an image with no text is refused. The dialog is
        // shown before either send path starts. Replies with images go through the background task
        // on the thread pool, and text-only replies are posted at once.
        commentText = commentInput.getText().toString().trim();
        if (commentText.length() > 0 && !commentText.equals(""))
        {
            sendingDialog.show();
            if (selectedImages.size() > 0)
            {
                CommentIdLoadTask commentIdLoadTask = new CommentIdLoadTask(this);
                commentIdLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                postComment();
            }
        }
        else
        {
            Toast.makeText(this, getString(R.string.string_empty), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 创建取等待提示框
     */
    private void createSendingDialog()
    {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        dialogView.setBackground(null);
        TextView textView = (TextView) dialogView.findViewById(R.id.dialog_text);
        textView.setText("正在发送中...");
        sendingDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setOnCancelListener(new SortDialogCancelListener(this))
                .setCancelable(true)
                .create();
        sendingDialog.setCanceledOnTouchOutside(false);
    }
    
    /**
     * dialogProgress is kept as a field so the progress view inside this dialog can be reached
     * after creation.
     */
    private void createImageDialog()
    {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_detail_image, null);
        dialogView.setBackground(null);
        dialogProgress = dialogView.findViewById(R.id.progress);
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.btn_close_buy);
        closeButton.setOnClickListener(new DetailDismissListener(this));
        Button confirmButton = (Button) dialogView.findViewById(R.id.btn_buy);
        confirmButton.setOnClickListener(new NicknameSubmitListener(this, dialogView));
        dialogAlertDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setOnCancelListener(new DetailCancelListener(this))
                .setCancelable(true)
                .create();
        dialogAlertDialog.setCanceledOnTouchOutside(false);
    }
    
    /**
     * 发送回复内容
     *
     */
    final void postComment()
    {
        if (uploadedUrls.size() > 0)
        {
            for (int i = 0; i < uploadedUrls.size(); i++)
            {
                String url = (String) uploadedUrls.get(i);
                commentText += "<br /> <img src=" + url + " alt=\"\" />";
            }
        }
        final HashMap values = new HashMap();
        DeviceInfo deviceInfo = new DeviceInfo();
        new AppConfig();
        AppConfig.load(this);
        VersionInfo.load(this);
        deviceInfo.setBrand(AppConfig.brand);
        deviceInfo.setModel(AppConfig.model);
        deviceInfo.setReleaseVersion(AppConfig.releaseVersion);
        deviceInfo.setReleaseVersionCode(AppConfig.releaseVersionCode);
        deviceInfo.setAppVersionCode(VersionInfo.versionCode);
        deviceInfo.setAppVersionName(VersionInfo.versionName);
        values.put("userid", PrefsUtils.getString(this, "userid", "0"));
        values.put("tid", String.valueOf(topicId));
        values.put("message", commentText);
        values.put("isPublic", "0");
        values.put("deviceMark", deviceInfo.toJsonString());
        values.put("identificationCode", AppUtils.readWlanMacAddress());
        final String urlPost = getPostUrl();
        HttpRequests.postJson(urlPost, values, "", new CommentPostCallback(this));
    }
    
    final void pickImage()
    {
        Intent intent = new Intent();
        // CATEGORY_OPENABLE and the image/jpeg type limit the picker to JPEG content that can be
        // opened as a stream. The result comes back in onActivityResult under the matching request
        // code.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        // API 19 is Android 4.4. From there on, ACTION_OPEN_DOCUMENT returns document URIs that
        // ImagePathUtil resolves. Older versions go through ImagePathUtil.getGalleryPath.
        if (android.os.Build.VERSION.SDK_INT >= 19)
        {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            startActivityForResult(intent, REQUEST_OPEN_DOCUMENT);
        }
        else
        {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_GET_CONTENT);
        }
        
    }
    
    /**
     * The URL is built from the current sortMode, isTopicMode, page and key. Callers must set
     * these before calling, as the sort toggle does.
     */
    final void refreshList()
    {
        isRefreshing = true;
        String url = buildListUrl();
        HttpRequests.requestJson(this, url, new CommentLoadCallback(this));
    }
    
    /**
     * The emoji label is always appended at the end of the text, not at the cursor. The cursor is
     * then moved to the new end.
     */
    @Override
    public void onLoaded(OptionItem optionItem)
    {
        commentInput.setText(commentInput.getEditableText().append(optionItem.getLabel()));
        commentInput.setSelection(commentInput.getEditableText().length());
    }
    
    /**
     * Listens for three app broadcast actions. The receiver is kept in a field so onDestroy can
     * unregister it, and it is unregistered only when it was created.
     */
    public void registerUpdateReceiver()
    {
        updateReceiver = new ActionBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.update_community.cn");
        intentFilter.addAction("com.action.save.exit.user.cn");
        intentFilter.addAction("com.action.login.success.cn");
        registerReceiver(updateReceiver, intentFilter);
    }
    
    /**
     * 读取跳转传入的主贴key和标题
     */
    public void readIntentExtras()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            postKey = intent.getStringExtra("key");
            titleText = intent.getStringExtra("title");
            if (TextUtils.isEmpty(titleText))
            {
                titleText = getString(R.string.comment_item_label);
            }
        }
    }
    
    /**
     * The dialog is shown first, then its buttons are found in the inflated view and wired. The
     * confirm listener gets both the text field and the dialog.
     */
    public void showNicknameDialog()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.dialog_nickname, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(promptView)
                .setOnCancelListener(new PostCancelListener(this))
                .create();
        alertDialog.show();
        final View confirmButton = promptView.findViewById(R.id.confirm_button);
        final EditText nicknameInput = (EditText) promptView.findViewById(R.id.nickname_editor);
        confirmButton.setOnClickListener(new PageJumpConfirmListener(this, nicknameInput, alertDialog));
        promptView.findViewById(R.id.cancel_button).setOnClickListener(new DialogDismissClickListener(this, alertDialog));
    }
    
    /**
     * 构建下拉刷新URL
     *
     * @return url
     */
    public String buildListUrl()
    {
        String url;
        if (isTopicMode)
        {
            url = TopicUrls.postPageUrl(topicId, pageNumber, pageSize, sortMode, pageOffset);
        }
        else
        {
            String userId = PrefsUtils.getString(this, "userid", "0");
            pageNumber = 1;
            if (TextUtils.isEmpty(userId))
            {
                userId = "0";
            }
            url = TopicUrls.postDetailUrl(postKey, pageNumber, pageSize, sortMode, pageOffset, Integer.parseInt(userId));
        }
        return url;
    }
    
    /**
     * 构建发送URL
     *
     * @return url
     */
    public String getPostUrl()
    {
        return TopicUrls.postReplyUrl();
    }
    
    /**
     * Each branch runs only for RESULT_OK with non-null data. Both gallery branches compress the
     * chosen file, decode a 100x100 thumbnail from the source file, and attach the compressed file
     * unless it exceeds 5 MiB. The camera branch delegates to saveCameraPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the request code is checked, so the image panel is hidden on any result,
        // including a cancel, once an image is already selected.
        if (selectedImages.size() > 0)
        {
            imagePanel.setVisibility(View.GONE);
        }
        if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_GET_CONTENT) && resultCode == RESULT_OK && data != null)
        {
            imagePanel.setVisibility(View.GONE);
            String sourcePath = ImagePathUtil.getGalleryPath(this, data);
            // A path that cannot be resolved ends the method with nothing attached.
            if (sourcePath == null)
            {
                return;
            }
            File imgPath = ImageCompressor.compressImageFile(Uri.fromFile(new File(sourcePath)));
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            Bitmap thumbnail = decodeSampledBitmap(sourcePath, 100, 100);
            if (imgPath != null && imgPath.length() > 5242880L)
            {
                ToastUtils.showToast(this, R.string.image_out);
            }
            else
            {
                selectedImages.add(imgPath);
                addImageThumbnail(thumbnail, imgPath);
            }
        }
        //4.4及以上图库选择
        else if (requestCode == REQUEST_OPEN_DOCUMENT && resultCode == RESULT_OK && data != null)
        {
            imagePanel.setVisibility(View.GONE);
            Uri uri = data.getData();
            String sourcePath = ImagePathUtil.getPath(this, uri);
            if (sourcePath != null)
            {
                File imgPath = ImageCompressor.compressImageFile(Uri.fromFile(new File(sourcePath)));
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                Bitmap thumbnail = decodeSampledBitmap(sourcePath, 100, 100);
                // 限制图片大小为5M
                if (imgPath != null && imgPath.length() > 5242880L)
                {
                    ToastUtils.showToast(this, R.string.image_out);
                }
                else
                {
                    selectedImages.add(imgPath);
                    addImageThumbnail(thumbnail, imgPath);
                }
            }
        }
        // 拍照
        else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null)
        {
            imagePanel.setVisibility(View.GONE);
            saveCameraPhoto(data);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        final InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId())
        {
            case R.id.send_button:
                submitComment();
                break;
            case R.id.keyboard_button:
                inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                panelView.setVisibility(View.VISIBLE);
                imagePanel.setVisibility(View.VISIBLE);
                gridPanel.setVisibility(View.GONE);
                imageScroller.setVisibility(View.GONE);
                break;
            case R.id.edit_button:
                normalPanel.setVisibility(View.GONE);
                editPanel.setVisibility(View.VISIBLE);
                commentInput.setFocusable(true);
                break;
            case R.id.emoji_button:
                inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                panelView.setVisibility(View.VISIBLE);
                gridPanel.setVisibility(View.VISIBLE);
                imagePanel.setVisibility(View.GONE);
                imageScroller.setVisibility(View.GONE);
                break;
            case R.id.pick_image_button:
                // The picker opens directly only when nothing is selected yet. After that, the
                // strip's add tile is how more images get picked.
                if (selectedImages.size() <= 0)
                {
                    pickImage();
                }
                else
                {
                    imagePanel.setVisibility(View.GONE);
                }
                inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                gridPanel.setVisibility(View.GONE);
                imageScroller.setVisibility(View.VISIBLE);
                break;
            case R.id.camera_button:
                imageScroller.setVisibility(View.VISIBLE);
                // The same 10-image limit that addImageThumbnail uses to drop the add tile.
                if (!(selectedImages.size() < 10))
                {
                    ToastUtils.showToast(this, R.string.image_max_hint);
                }
                else
                {
                    // This is the standard image capture action. With no output extra, the result
                    // carries a small bitmap under "data", which saveCameraPhoto reads.
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    startActivityForResult(getImageByCamera, REQUEST_CAMERA);
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        readIntentExtras();
        // 使用toolbar替换默认ActionBar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(titleText);
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_left);//返回图标
        AppData.getInstance().postItems.clear();
        initViews();
        createSendingDialog();
        createImageDialog();
        initEmojiPages();
        refreshList();
        registerUpdateReceiver();
        // Bind is gated on isLoggedIn; unbind follows whether the bind was made.
        if (PrefsUtils.isLoggedIn(this))
        {
            Intent serviceIntent = new Intent(this, NotifyService.class);
            serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_community_detail, menu);
        return true;
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (updateReceiver != null)
        {
            unregisterReceiver(updateReceiver);
        }
        if (serviceBound)
        {
            serviceBound = false;
            unbindService(serviceConnection);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_sort_mode:
                AppData.getInstance().postItems.clear();
                isTopicMode = false;
                // Toggles between mode 0 (all replies, ic_action_new) and the topic author's id
                // (only the author's replies, ic_action_hot).
                if (sortMode == 0)
                {
                    isHotSort = true;
                    sortMode = topicUserId;
                    item.setIcon(R.drawable.ic_action_hot);
                }
                else
                {
                    isHotSort = false;
                    sortMode = 0;
                    item.setIcon(R.drawable.ic_action_new);
                }
                refreshList();
                break;
            case R.id.action_more:
                showPopupMenu(findViewById(R.id.action_more));
                break;
            case android.R.id.home://后退事件
                finish();
                break;
            default:
                break;
        }
        // The superclass is called for every item, including those already handled above.
        return super.onOptionsItemSelected(item);
    }
}
