/*
 * Builds and submits a forum post made of a title, a body and optional images, with an emoji
 * picker and a topic-type spinner. Images come from the document picker, the content chooser or
 * the camera. Each one is compressed and checked against a 5 MB limit, then stored in photoFiles
 * and shown as a preview tile. submit() checks the login and the input, then either posts straight
 * away or first starts TagLoadTask for the images; postArticle() adds every path in imagePaths to
 * the body as an img tag before posting. View setup, the emoji page, the type request, both
 * dialogs and the receiver are all set up in onCreate, in a fixed order.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.ImageGridAdapter;
import cn.norratix.wearaday.adapter.TextListAdapter;
import cn.norratix.wearaday.callback.DataCallback;
import cn.norratix.wearaday.model.DeviceInfo;
import cn.norratix.wearaday.forum.model.OptionItem;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.FaceResources;
import cn.norratix.wearaday.utils.ImageCompressor;
import cn.norratix.wearaday.utils.ImagePathUtil;
import cn.norratix.wearaday.utils.MultipartUtil;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.VersionInfo;
import cn.norratix.wearaday.utils.device.AppConfig;
import cn.norratix.wearaday.widgets.common.CircleIndicator;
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
 * 发布/编辑帖子
 */
public class PostEditActivity extends DownloadBaseActivity implements DataCallback {
    /**
     * Package-visible, unlike the other request codes. An RESULT_OK reply for this code that
     * carries data is handed to saveCameraPhoto.
     */
    static int REQUEST_CAPTURE = 0x01;   //请求码

    private static int REQUEST_PICK_PHOTO = 0x02;   //请求码 - 图库
    /**
     * The picker uses this code on KitKat and later; onActivityResult resolves its result with
     * ImagePathUtil.getPath.
     */
    private static int REQUEST_OPEN_DOCUMENT = 0x03;   //请求码 - 存储 for kitkat and higher
    /**
     * The picker uses this code below KitKat; its result shares a branch with REQUEST_PICK_PHOTO
     * and is resolved with ImagePathUtil.getGalleryPath.
     */
    private static int REQUEST_GET_CONTENT = 0x04;   //请求码 - 资源管理器 for below kitkat

    EditText titleEdit;    //主题
    EditText messageEdit;  //内容
    ImageView closeIcon;   //关闭
    ImageView emojiIcon; //表情图标
    Button submitButton; //提交

    TextView photoCountView; //图片张数
    TextView addPhotoView;    //添加图片

    CheckBox publicCheckBox;
    CheckBox anonymousCheckBox;
    Spinner typeSpinner;    //主题分类

    TextListAdapter spinnerAdapter;

    /**
     * Sent as the typeId form field; it stays 0 until the spinner listener changes it.
     */
    int typeId = 0;  //主题分类ID
    /**
     * Default forum id, replaced by the "fid" intent extra when one is present.
     */
    int fid = 5;     //分类ID
    InputMethodManager inputMethodManager;  //输入法管理器

    View photoScroll;       //图片滚动区域 container
    LinearLayout photoContainer;  //添加图片列表容器

    ImagePagerAdapter3 pagerAdapter;
    /**
     * Pages of the emoji ViewPager; pagerAdapter holds this same list, so anything added here
     * needs notifyDataSetChanged.
     */
    ArrayList pageViews = new ArrayList();
    /**
     * Labels shown by the type spinner; spinnerAdapter wraps this same list.
     */
    ArrayList typeNames = new ArrayList();
    ViewPager viewPager;         //表情滚动器
    CircleIndicator pageIndicator;
    AlertDialog progressDialog;
    View gridContainer;

    View dialogView;
    String title;
    String message;
    /**
     * Every picked or captured image that passed the size check, in the order added;
     * addPhotoPreview also reads its size for the count label and the 10-image tile limit.
     */
    ArrayList photoFiles = new ArrayList();  //需要上传的图片文件列表
    /**
     * Paths of uploaded images; postArticle turns each one into an img tag in the body.
     */
    ArrayList imagePaths = new ArrayList();  //压缩上传图片成功之后的路径
    AlertDialog photoDialog;   //输入昵称对话框
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    LocationChangeReceiver receiver = new LocationChangeReceiver(this);  //接收定位及登录状态变化广播

    /**
     * 计算图片缩放尺寸
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Picks a downscale factor from the bounds-only decode: each side's ratio is rounded, and
        // the smaller ratio is used so that neither side ends up well below the request. Example:
        // 4000x3000 with a 100x100 request gives ratios 40 and 30, so the factor is 30. Images
        // already within the request keep factor 1.
        int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || options.outWidth > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) options.outWidth / (float) reqWidth);
            inSampleSize = inSampleSize < widthRatio ? inSampleSize : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 解析本地图片
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        // Decodes twice: the first pass only reads the image size, which is used to choose
        // inSampleSize, and the second pass decodes the reduced bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 添加图片的预览图
     */
    private void addPhotoPreview(Bitmap bitmap, File f) {
        // The scroll target is the container width measured before the new tiles are added.
        photoScroll.scrollTo(photoContainer.getWidth(), 0);
        // Callers add the file to photoFiles before calling this method, so the count already
        // includes the new image.
        photoCountView.setText(photoFiles.size() + "");

        // The last child is always the trailing "add" tile; it is removed here so that the new
        // preview goes in front of it.
        if (photoContainer.getChildCount() > 0)
            photoContainer.removeViewAt(photoContainer.getChildCount() - 1);

        View photoItemContainer = getLayoutInflater().inflate(R.layout.photo_item_container, null);
        ImageView imageView = (ImageView) photoItemContainer.findViewById(R.id.photo_item);
        ImageView removeIcon = (ImageView) photoItemContainer.findViewById(R.id.photo_remove);

        imageView.setImageBitmap(bitmap);

        // A fresh "add" tile is built with its remove icon hidden; clicking it starts another
        // image pick.
        View addPhotoItemContainer = getLayoutInflater().inflate(R.layout.photo_item_container, null);
        ImageView imageViewToAdd = (ImageView) addPhotoItemContainer.findViewById(R.id.photo_item);
        ImageView removeIconToAdd = (ImageView) addPhotoItemContainer.findViewById(R.id.photo_remove);
        removeIconToAdd.setVisibility(View.GONE);
        addPhotoItemContainer.setOnClickListener(new PostEditAddPhotoClick(this));

        // The remove handler gets the preview tile, its file and the add tile, so that it can undo
        // what this method built.
        removeIcon.setOnClickListener(new PostEditRemovePhotoClick(this, addPhotoItemContainer, f, photoItemContainer));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_item_container_width_submit_height), getResources().getDimensionPixelSize(R.dimen.photo_item_container_size));

        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_left);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_left);
        photoItemContainer.setLayoutParams(params);
        addPhotoItemContainer.setLayoutParams(params);

        photoContainer.addView(photoItemContainer);
        // The add tile is put back only while fewer than 10 images are held, so the tenth image
        // leaves no add tile.
        if(photoFiles.size() < 10)
            photoContainer.addView(addPhotoItemContainer);
    }

    /**
     * 保存用户昵称
     */
    void saveNickname(String nickName) {
        // The user id comes from preferences and falls back to "0" when nobody is stored.
        HashMap params = new HashMap();
        params.put("userid", PrefsUtils.getString(this, "userid", "0"));
        params.put("nickname", nickName + "");
        String url = "http://api.forum-app.example/post/SaveUserNickname";
        HttpRequests.postJson(url, params, "", new NicknameUpdateCallback2(this, nickName));
    }

    /**
     * 读取FID
     */
    private void readFidFromIntent() {
        Intent intent = getIntent();
        if(intent != null){
            // The current fid is passed as the default, so it stays 5 when the extra is missing.
            fid = intent.getIntExtra("fid",fid);
        }
    }

    /**
     * 创建发布loading对话框
     */
    private void createProgressDialog() {
        View view = getLayoutInflater().inflate(R.layout.progress_layout, null);
        view.setBackground(null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(R.string.post_publishing);
        // The dialog can be dismissed with Back, which triggers PostEditCancelListener, but not by
        // touching outside it.
        progressDialog = new AlertDialog.Builder(this).setView(view).setOnCancelListener(new PostEditCancelListener(this)).setCancelable(true).create();
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 加载主题类型
     */
    private void loadTypeList() {
        // Type names arrive asynchronously through PostEditUploadCallback.
        HttpRequests.requestJson(this, TopicUrls.topicTypeUrl(), new PostEditUploadCallback(this));
    }

    /**
     * 上传所有图片
     */
    final String uploadImages() {
        // Builds a multipart request: the userId form field plus one file per photo, keyed img0,
        // img1 and so on in list order. Two photos give img0 and img1.
        HashMap formfield = new HashMap();
        String userId = PrefsUtils.getString(this, "userid", "0");
        formfield.put("userId", userId);

        HashMap images = new HashMap();
        for (int i = 0; i < photoFiles.size(); i++) {
            File file = (File) photoFiles.get(i);
            images.put("img" + i, file);
        }

        String returnString = null;
        try {
            // Blocking network call, so this method must not run on the main thread. On
            // IOException the method returns null.
            returnString = MultipartUtil.upload(TopicUrls.uploadPicUrl(userId), formfield, images);
            returnString = new String(returnString.getBytes(), "utf-8");
            returnString = new String(returnString.getBytes("ISO8859-1"), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            returnString = null;
        }
        return returnString;
    }

    /**
     * 提交
     */
    final void submit() {
        // A user who is not logged in gets a toast and is sent to LoginActivity; nothing is
        // posted.
        if (!PrefsUtils.isLoggedIn(context)) {
            ToastUtils.showToast(context, R.string.community_detail_replay_host_content_err_user_id);
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        } else {
            title = titleEdit.getText().toString();
            message = messageEdit.getText().toString();
            // Both title and body must be non-empty; otherwise only a toast is shown.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                // The progress dialog is shown before either path starts.
                progressDialog.show();
                // When there are photos, TagLoadTask runs on the shared thread pool rather than
                // the serial executor. With no photos the post is sent at once.
                if (photoFiles.size() > 0)
                    new TagLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                else
                    postArticle();
            } else {
                ToastUtils.showToast(this, R.string.toast_post_notitle_content);
            }
        }
    }

    /**
     * 提交帖子
     */
    final void postArticle() {
        // Appends each uploaded path to the body. Example: body "hi" with paths a and b becomes
        // "hi<br /> <img src=a alt="" /><br /> <img src=b alt="" />".
        if (imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                String str = (String) imagePaths.get(i);
                message = message + "<br /> <img src=" + str + " alt=\"\" />";
            }
        }

        HashMap params = new HashMap();
        // The device description sent as deviceMark comes from AppConfig and VersionInfo, which
        // are loaded here just before their static fields are read.
        DeviceInfo deviceInfo = new DeviceInfo();
        new AppConfig();
        AppConfig.load(this);
        VersionInfo.load(this);
        deviceInfo.setModel(AppConfig.model);
        deviceInfo.setBrand(AppConfig.manufacturer);
        deviceInfo.setReleaseVersion(AppConfig.osRelease);
        deviceInfo.setReleaseVersionCode(AppConfig.releaseVersionCode);
        deviceInfo.setAppVersionName(VersionInfo.versionName);
        deviceInfo.setAppVersionCode(VersionInfo.versionCode);
        params.put("userid", PrefsUtils.getString(this, "userid", "0"));
        params.put("fid",fid + "");
        params.put("title", title);
        params.put("message", message);
        params.put("typeId", typeId + "");

        // isPublic is always sent as "0".
        params.put("isPublic", "0");
        params.put("deviceMark",deviceInfo.toJsonString());
        params.put("identificationCode", AppUtils.readWlanMacAddress());

        // The result is handled by PostEditSubmitCallback.
        HttpRequests.postJson(TopicUrls.postTopicUrl(), params, "WearADay", new PostEditSubmitCallback(this));
    }

    /**
     * 创建输入昵称对话框
     */
    private void createPhotoDialog() {
        // dialogView points at the progress layout inside this dialog's view. The submit button
        // gets the whole view, so NicknameSaveClick can read the dialog's own fields.
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_profile_photo, null);
        view.setBackground(null);
        dialogView = view.findViewById(R.id.progress_layout);
        ImageView closeIcon = (ImageView) view.findViewById(R.id.close);
        closeIcon.setOnClickListener(new PostEditDialogDismissClick(this));
        Button submitButton = (Button) view.findViewById(R.id.dialog_submit);
        submitButton.setOnClickListener(new NicknameSaveClick(this,view));
        // Like the progress dialog, this one closes with Back but not with a tap outside it.
        photoDialog = new AlertDialog.Builder(this).setView(view).setOnCancelListener(new PostEditCancelListener2(this)).setCancelable(true).create();
        photoDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        View back = findViewById(R.id.title_bar_left_menu);
        TextView textView = (TextView) findViewById(R.id.title);
        typeSpinner = (Spinner) findViewById(R.id.type);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        messageEdit = (EditText) findViewById(R.id.message_edit);
        submitButton = (Button) findViewById(R.id.title_bar_right_button);

        addPhotoView = (TextView) findViewById(R.id.photto_to_add);
        photoCountView = (TextView) findViewById(R.id.photo);
        publicCheckBox = (CheckBox) findViewById(R.id.public_);
        anonymousCheckBox = (CheckBox) findViewById(R.id.anonymous);
        closeIcon = (ImageView) findViewById(R.id.close_emoji_icon);
        emojiIcon = (ImageView) findViewById(R.id.emoji_icon);

        gridContainer = findViewById(R.id.grid_container);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageIndicator = (CircleIndicator) findViewById(R.id.page_indicator);
        photoScroll = findViewById(R.id.preview_scroll);
        photoContainer = (LinearLayout) findViewById(R.id.preview_container);

        textView.setText(R.string.post_send_topic);
        submitButton.setText(R.string.post_send);
        submitButton.setVisibility(View.VISIBLE);

        // Each listener is a separate class that takes this activity, so their behaviour lives in
        // those classes.
        addPhotoView.setOnClickListener(new LocationStartClick(this));
        emojiIcon.setOnClickListener(new CameraLaunchClick(this));
        titleEdit.setOnFocusChangeListener(new PostEditFocusListener(this));
        messageEdit.setOnFocusChangeListener(new PostEditCheckFocusListener(this));
        messageEdit.setOnClickListener(new PostEditFocusClickListener(this));

        back.setOnClickListener(new PostEditFinishClickListener(this));
        submitButton.setOnClickListener(new PostEditPublishClickListener(this));
        anonymousCheckBox.setOnCheckedChangeListener(new PostEditCheckedChangeListener(this));
        publicCheckBox.setOnClickListener(new PostEditHideKeyboardClick(this));
        publicCheckBox.setOnCheckedChangeListener(new PostEditToggleListener(this));

        closeIcon.setVisibility(View.GONE);
        closeIcon.setOnClickListener(new PostEditNoopClick(this));
        // The body field gets the initial focus.
        messageEdit.requestFocus();
        // The adapters are built around the shared pageViews and typeNames lists, so initEmojiGrid
        // and the type callback only have to fill those lists.
        pagerAdapter = new ImagePagerAdapter3(this, pageViews);

        viewPager.setAdapter(pagerAdapter);

        spinnerAdapter = new TextListAdapter(typeNames, this);
        typeSpinner.setAdapter(spinnerAdapter);
        typeSpinner.setOnItemSelectedListener(new PostEditSpinnerListener(this));
    }

    final void openImagePicker() {
        // Only JPEG documents that can be opened are offered.
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            startActivityForResult(intent, REQUEST_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_GET_CONTENT);
        }
    }

    /**
     * 读取表情模型集合
     */
    private void initEmojiGrid() {
        // Builds one OptionItem per face resource. code holds the index, count holds the resource
        // id from FaceResources.faceIds, and label is the text inserted into the body.
        int[] nids = FaceResources.faceIds;
        ArrayList list = new ArrayList();
        for (int i = 0; i < nids.length; i++) {
            OptionItem faceItem = new OptionItem();
            // Labels are zero-padded to three digits: index 0 gives "#(001)" and index 9 gives
            // "#(010)".
            faceItem.setLabel("#(0" + ((i + 1 > 9) ? (i + 1) : "0" + (i + 1)) + ")");
            faceItem.setCode(i);
            faceItem.setValue("");
            faceItem.setCount(nids[i]);
            list.add(faceItem);
        }

        View gridView = getLayoutInflater().inflate(R.layout.include_grid_view, null);
        GridView grid = (GridView) gridView.findViewById(R.id.grid_container);
        // The grid reports a tapped face back to this activity through onLoaded.
        grid.setAdapter(new ImageGridAdapter(this, list, this));

        // All faces go on a single page. The indicator is bound only after the adapter knows about
        // that page.
        pageViews.add(grid);
        pagerAdapter.notifyDataSetChanged();
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * 插入选中的表情
     */
    @Override
    public void onLoaded(OptionItem optionItem) {
        // Inserts the label at the cursor and moves the cursor to just after it. Example: cursor 5
        // with "#(001)" puts the cursor at 11.
        int position = messageEdit.getSelectionEnd();
        messageEdit.setText(messageEdit.getEditableText().insert(messageEdit.getSelectionEnd(), optionItem.getLabel()));
        messageEdit.setSelection(position + optionItem.getLabel().length());
    }
    
    /*拍照方法*/
    public void saveCameraPhoto(Intent _data) {

        //创建文件夹
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
            // The name uses "hh", a 12-hour hour, plus minutes and seconds, so captures taken in
            // the same second share one file name.
            DateFormat format = new DateFormat();
            String fileName = format.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            
            // The camera result carries its bitmap under the "data" extra; that bitmap is saved
            // and also used as the preview.
            Bitmap photoBmp = (Bitmap) _data.getExtras().get("data"); 
            File f = new File(AppStorage.ensureDirectory("/FORUMAPP/store/imgs/"));
            f.mkdirs();
            String filePath = AppStorage.ensureDirectory("/FORUMAPP/store/imgs/") + fileName;
            FileOutputStream fos = null;  
            try {  
                fos = new FileOutputStream(filePath);  
                // Written at JPEG quality 100; the smaller copy comes from ImageCompressor
                // afterwards.
                photoBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {  
                e.printStackTrace();  
            } finally {  
                try {  
                    // If the output file could not be opened, the method stops here without adding
                    // anything.
                    if (fos == null) {
                        return;
                    }
                    fos.flush();  
                    fos.close();

                    // The saved file is compressed, and the compressed result must be 5 MB
                    // (5,242,880 bytes) or less to be added.
                    Uri uri = Uri.fromFile(new File(filePath));
                    File file = ImageCompressor.compressImageFile(uri);
                    if (file != null) {
                        if (file.length() > 5 * 1024 * 1024) {
                            ToastUtils.showToast(this, R.string.post_error_msg_pic_size);
                            return;
                        }
                    }
                    photoFiles.add(file);
                    addPhotoPreview(photoBmp,file);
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
        // Gallery and content-chooser results: the path is resolved from the intent, and nothing
        // happens if no path is found.
        if ((requestCode == REQUEST_PICK_PHOTO || requestCode == REQUEST_GET_CONTENT) && resultCode == Activity.RESULT_OK && data != null) {
            String picutePath = ImagePathUtil.getGalleryPath(this, data);
            if (picutePath == null) {
                return;
            }
            Uri uri = Uri.fromFile(new File(picutePath));
            // The compressed file is what gets uploaded; the preview is a separate decode of the
            // source at about 100x100.
            File file = ImageCompressor.compressImageFile(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = decodeSampledBitmap(picutePath, 100, 100);
            if (file != null) {
                // Files over 5 MB are rejected with a toast and are neither stored nor previewed.
                if (file.length() > 5 * 1024 * 1024) {
                    ToastUtils.showToast(this, R.string.post_error_msg_pic_size);
                    return;
                }
            }
            photoFiles.add(file);
            addPhotoPreview(bitmap, file);
        } else if (requestCode == REQUEST_OPEN_DOCUMENT && resultCode == Activity.RESULT_OK && data != null) {
            // Document-picker results resolve a path from the returned URI; otherwise they follow
            // the same compress, check and add steps as the branch above.
            String picutePath = ImagePathUtil.getPath(this, data.getData());

            if(picutePath != null){
                Uri uri = Uri.fromFile(new File(picutePath));

                File file = ImageCompressor.compressImageFile(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = decodeSampledBitmap(picutePath, 100, 100);
                if (file != null) {
                    if (file.length() > 5 * 1024 * 1024) {
                        ToastUtils.showToast(this, R.string.post_error_msg_pic_size);
                        return;
                    }
                }
                photoFiles.add(file);
                addPhotoPreview(bitmap, file);
            }
        } else if(requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && data != null){
            // Camera results are saved, compressed and added in saveCameraPhoto.
            saveCameraPhoto(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_edit);///立即发布发帖
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // initViews must run before initEmojiGrid, because the emoji grid uses the pagerAdapter,
        // viewPager and pageIndicator that initViews sets up.
        initViews();
        initEmojiGrid();
        loadTypeList();
        createProgressDialog();
        createPhotoDialog();
        readFidFromIntent();

        // Listens for the location-change, save-and-exit-user and login-success broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.location.change");
        intentFilter.addAction("com.action.save.exit.user.cn");
        intentFilter.addAction("com.action.login.success.cn");
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        if(receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two check boxes are reset on every resume, but only while no image has been added.
        if(photoFiles.size() == 0){
            if(publicCheckBox != null)
                publicCheckBox.setChecked(false);
            if(anonymousCheckBox != null)
                anonymousCheckBox.setChecked(false);
        }
    }
}
