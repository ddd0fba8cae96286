/*
 * Feedback screen where the user enters a title and body, can insert face codes from a paged grid,
 * attaches images from the gallery or camera, and submits a post. Each picked or captured image
 * goes through ImageCompressor, is rejected above 5 MB, and otherwise is added to imageFiles and
 * shown as a thumbnail in a horizontal strip that ends with an add-more placeholder. onClick
 * routes the buttons. submit checks the input and the login, shows a loading popup, and then
 * either starts HelpImageLoadTask when images exist or calls postFeedback directly. postFeedback
 * appends an img tag for each entry in imagePaths to the message and posts it with device details
 * from buildDeviceInfo, handing the reply to HelpSubmitCallback.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.ImageGridAdapter;
import cn.norratix.wearaday.callback.DataCallback;
import cn.norratix.wearaday.model.DeviceInfo;
import cn.norratix.wearaday.forum.model.OptionItem;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.utils.FaceResources;
import cn.norratix.wearaday.utils.ImageCompressor;
import cn.norratix.wearaday.utils.ImagePathUtil;
import cn.norratix.wearaday.utils.MultipartUtil;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.VersionInfo;
import cn.norratix.wearaday.utils.device.AppConfig;
import cn.norratix.wearaday.widgets.PopupHelper;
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
 * 反馈页面
 */
public class FaceHelpActivity extends DownloadBaseActivity implements View.OnClickListener, DataCallback {

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them to choose
     * how the returned image path is resolved.
     */
    private static int REQUEST_CAPTURE = 1;
    private static int REQUEST_PICK = 2;
    private static int REQUEST_OPEN_DOCUMENT = 3;
    private static int REQUEST_GET_CONTENT = 4;
    ViewPager viewPager;
    CircleIndicator indicator;
    /**
     * Pages for viewPager; initFaceGrid adds the face grid page here and the indicator is attached
     * to the pager afterwards.
     */
    ArrayList pageViews = new ArrayList();
    ImagePagerAdapter2 pagerAdapter;
    View scrollView;
    LinearLayout imageContainer;
    View loadingView;
    /**
     * Image paths that postFeedback turns into img tags inside the message body.
     */
    ArrayList imagePaths = new ArrayList();
    private ImageView backButton;
    EditText titleInput;
    EditText contentInput;
    private ImageView albumIcon;
    private ImageView cameraIcon;
    CheckBox panelToggle;
    CheckBox publicCheck;
    /**
     * Sent as isPublic; starts at 0, and checkbox changes on publicCheck go to the
     * HelpToggleListener set in bindViews.
     */
    int publicFlag = 0;
    /**
     * Filled by submit from the trimmed inputs; postFeedback reads them later and appends image
     * tags to content.
     */
    private String title;
    private String content;
    private TextView submitText;
    Handler handler = new HelpMessageHandler(this);

    PopupWindow loadingPopup;
    /**
     * Compressed files to upload, in the order added; its size drives the 10-image limit in
     * addImageItem and on the camera button, and uploadImages names them by index.
     */
    ArrayList imageFiles = new ArrayList();
    View facePanel;
    View optionRow;
    View toolbar;
    TextView cancelText;
    TextView infoText;

    /**
     * 计算图片缩放值
     *
     * @param options   配置项
     * @param reqWidth  请求宽度
     * @param reqHeight 请求高度
     * @return 缩放值
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Takes the smaller of the two rounded ratios. Example: a 4000x3000 image with a 50x50
        // request gives widthRatio 80 and heightRatio 60, so 60 is returned; an image already
        // within the request keeps 1.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 获得缩小的位图
     *
     * @param imgPath   图片文件完整路径
     * @param reqWidth  要求的宽度
     * @param reqHeight 要求的高度
     */
    public static Bitmap decodeSampledBitmap(String imgPath, int reqWidth,
                                             int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass fills only outWidth and outHeight without allocating pixels, which is what
        // calculateInSampleSize reads.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Second pass decodes the pixels at the reduced scale; decodeFile returns null if the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * Adds a thumbnail cell for a newly accepted image. The strip's last child is removed first,
     * because this method leaves the add-more placeholder in that slot. The image cell is then
     * appended, and a fresh placeholder is appended again only while fewer than 10 files are held.
     */
    private void addImageItem(Bitmap imageBitmap, File imageFile) {
        loadingView.setVisibility(View.VISIBLE);
        // Scrolls to the end of the strip so the new cell is in view.
        scrollView.scrollTo(imageContainer.getWidth(), 0);
        if (imageContainer.getChildCount() > 0) {
            imageContainer.removeViewAt(imageContainer.getChildCount() - 1);
        }
        View itemView = getLayoutInflater().inflate(
                R.layout.view_image_container, null);
        ImageView img = (ImageView) itemView.findViewById(R.id.imageView);
        ImageView delete = (ImageView) itemView.findViewById(R.id.imgCancle);
        img.setImageBitmap(imageBitmap);
        View clickContainer = getLayoutInflater().inflate(
                R.layout.view_image_container, null);
        ImageView clickImg = (ImageView) clickContainer
                .findViewById(R.id.imageView);
        ImageView clickDelete = (ImageView) clickContainer
                .findViewById(R.id.imgCancle);
        // The placeholder reuses the image cell layout with its delete icon hidden, and a tap on
        // it goes to HelpAddClickListener.
        clickDelete.setVisibility(View.GONE);
        clickContainer.setOnClickListener(new HelpAddClickListener(this));
        // The delete listener receives the placeholder, this image's file and this cell.
        delete.setOnClickListener(new ImageRemoveListener(this,clickContainer,imageFile,itemView));
        // One LayoutParams instance is set on both views, so the image cell and the placeholder
        // get the same size and side margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(
                        R.dimen.topic_Image_container_width),
                getResources().getDimensionPixelSize(
                        R.dimen.topic_Image_container_height));
        layoutParams.leftMargin = getResources().getDimensionPixelSize(
                R.dimen.topic_imageMargin);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(
                R.dimen.topic_imageMargin);
        itemView.setLayoutParams(layoutParams);
        clickContainer.setLayoutParams(layoutParams);
        imageContainer.addView(itemView);
        // Callers add the file to imageFiles before calling, so the count already includes this
        // image; the tenth image leaves no placeholder.
        if (imageFiles.size() < 10) {
            imageContainer.addView(clickContainer);
        }
    }

    /**
     * Finds the views and attaches the listeners; it must run before initFaceGrid, which uses the
     * pagerAdapter, indicator and viewPager set up here.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleInput = (EditText) findViewById(R.id.et_help_title);
        contentInput = (EditText) findViewById(R.id.et_help_content);
        albumIcon = (ImageView) findViewById(R.id.imgPhoto);
        cameraIcon = (ImageView) findViewById(R.id.imgCamera);
        panelToggle = (CheckBox) findViewById(R.id.title_bar_heart_checkbox);
        publicCheck = (CheckBox) findViewById(R.id.checkboxPrivate);
        submitText = (TextView) findViewById(R.id.tvFaceSubmit);
        viewPager = (ViewPager) findViewById(R.id.vpFaceGrid);
        indicator = (CircleIndicator) findViewById(R.id.ciRound);
        scrollView = findViewById(R.id.hsvFaceImages);
        imageContainer = (LinearLayout) findViewById(R.id.llFaceImages);
        loadingView = findViewById(R.id.relHelpProgress);
        facePanel = findViewById(R.id.gvFace);
        optionRow = findViewById(R.id.llFaceOption);
        toolbar = findViewById(R.id.llTitle);
        cancelText = (TextView) findViewById(R.id.tvTopicCancel);
        infoText = (TextView) findViewById(R.id.deviceInfoText);
        pagerAdapter = new ImagePagerAdapter2(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        backButton.setOnClickListener(this);
        albumIcon.setOnClickListener(this);
        panelToggle.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        submitText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // Checkbox state changes go to separate listener objects, so panelToggle has both this
        // checked-change listener and the click listener above.
        publicCheck.setOnCheckedChangeListener(new HelpToggleListener(this));
        panelToggle.setOnCheckedChangeListener(new HelpSwitchListener(this));
    }

    /**
     * Checks run in order: an empty title or body shows a toast; a logged-out user gets a toast
     * and LoginActivity; only after both pass is the loading popup shown. loadingPopup must
     * already exist, and onClick creates it just before calling here.
     */
    private void submit() {
        title = titleInput.getText().toString().trim();
        content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(title)) {
            ToastUtils
                    .showToast(FaceHelpActivity.this, R.string.help_cannot_empty);
        } else {
            if (!PrefsUtils.isLoggedIn(FaceHelpActivity.this)) {
                ToastUtils
                        .showToast(FaceHelpActivity.this, R.string.login_first);
                startActivity(new Intent(FaceHelpActivity.this, LoginActivity.class));
            } else {
                loadingPopup.showAtLocation(infoText, Gravity.CENTER, 0, 0);
                // With images, HelpImageLoadTask runs on the thread pool executor; with none,
                // postFeedback is called directly on this thread.
                if (imageFiles.size() > 0) {
                    new HelpImageLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    postFeedback();
                }
            }
        }
    }

    /**
     * Each call reloads AppConfig and VersionInfo and builds a new DeviceInfo from their static
     * fields, so the load calls must come before the reads.
     */
    private DeviceInfo buildDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        new AppConfig();
        AppConfig.load(this);
        VersionInfo.load(this);
        deviceInfo.setBrand(AppConfig.brand);
        deviceInfo.setModel(AppConfig.model);
        deviceInfo.setReleaseVersionCode(AppConfig.releaseVersionCode);
        deviceInfo.setReleaseVersion(AppConfig.releaseVersion);
        deviceInfo.setAppVersionCode(VersionInfo.versionCode);
        deviceInfo.setAppVersionName(VersionInfo.versionName);
        return deviceInfo;
    }

    final void postFeedback() {
        // Appends one tag per stored path to the content field itself; a path p becomes "<br />
        // <img src=p alt="" />".
        if (imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                content += "<br /> <img src=" + imagePaths.get(i)
                        + " alt=\"\" />";
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id falls back to "0" when none is stored, fid and typeId are fixed values, and
        // isPublic is publicFlag as text.
        params.put("userid", PrefsUtils.getString(this, "userid", "0"));
        params.put("fid", "5");
        params.put("title", title);
        params.put("message", content);
        params.put("typeId", "14");
        params.put("isPublic", publicFlag + "");
        // deviceMark carries the device details as a JSON string.
        params.put("deviceMark", buildDeviceInfo().toJsonString());
        HttpRequests.postJson(TopicUrls.postTopicUrl(), params, "WearADay",
                new HelpSubmitCallback(this));
    }

    /**
     * Sends every file in imageFiles in one multipart request, with the user id as a form field
     * and in the URL. Returns the response text, or null when the upload throws IOException.
     */
    final String uploadImages() {
        String response = null;
        HashMap<String, String> params = new HashMap<String, String>();
        String userId = PrefsUtils.getString(this, "userid", "0");
        params.put("userId", userId);
        HashMap<String, File> files = new HashMap<String, File>();
        for (int i = 0; i < imageFiles.size(); i++) {
            File imageFile = (File) imageFiles.get(i);
            // Part names are img plus the index, so three files give img0, img1 and img2.
            files.put("img" + i, imageFile);

        }
        try {
            response = MultipartUtil.upload(TopicUrls.uploadPicUrl(userId), params,
                    files);
            // The text is encoded with the platform default charset and read as UTF-8, then
            // encoded as ISO-8859-1 and read as UTF-8 again.
            response = new String(response.getBytes(), "utf-8");
            response = new String(response.getBytes("ISO8859-1"), "utf-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * Builds one OptionItem per face id and shows them in a GridView added as a pager page. Each
     * label is the code written into the message, count holds the face's resource id, and code
     * holds the index.
     */
    private void initFaceGrid() {
        int[] faceIds = FaceResources.faceIds;
        ArrayList optionItems = new ArrayList();
        for (int i = 0; i < faceIds.length; i++) {
            OptionItem model = new OptionItem();
            // The inner ternary pads one-digit numbers after the fixed leading 0: index 0 gives
            // "#(001)", and index 11 gives "#(012)".
            model.setLabel("#(0" + (i + 1 > 9 ? i + 1 : "0" + (i + 1)) + ")");
            model.setCode(i);
            model.setValue("");
            model.setCount(faceIds[i]);
            optionItems.add(model);
        }
        View view = (GridView) getLayoutInflater().inflate(
                R.layout.view_option_grid, null)
                .findViewById(R.id.gvFace);
        ImageGridAdapter gridAdapter = new ImageGridAdapter(this, optionItems,
                this);
        ((GridView) view).setAdapter(gridAdapter);
        pageViews.add(view);
        // The adapter is notified before setViewPager, so the pager already holds the page when
        // the indicator is attached.
        pagerAdapter.notifyDataSetChanged();
        indicator.setViewPager(viewPager);
    }

    /**
     * Opens a system picker limited to JPEG images; the result returns to onActivityResult.
     */
    final void openGallery() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        // The request code chosen here decides the resolver in onActivityResult. OPEN_DOCUMENT
        // results go through ImagePathUtil.getPath, and GET_CONTENT results through its
        // getGalleryPath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            startActivityForResult(intent, REQUEST_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, REQUEST_GET_CONTENT);
        }
    }

    @Override
    public void onLoaded(OptionItem model) {
        // Appends the chosen face label, such as "#(003)", to the body and moves the cursor to the
        // end so typing continues after it.
        contentInput.setText(contentInput.getEditableText()
                .append(model.getLabel()));
        contentInput.setSelection(contentInput.getEditableText().length());
    }

    /**
     * Takes the bitmap from the camera intent's "data" extra, saves it as a JPEG at quality 100
     * under a time-based name, compresses it, and adds it like a gallery image. When external
     * storage is not mounted it only logs.
     */
    public void saveCameraImage(Intent intent) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            DateFormat format = new DateFormat();
            String fileExt;
            fileExt = "yyyyMMdd_hhmmss";
            // The name is the current time formatted with the pattern above, plus ".jpg".
            String fileName = format.format(fileExt, Calendar.getInstance(Locale.CHINA)) + ".jpg";
            Bundle extras = intent.getExtras();
            Bitmap bitmap = (Bitmap) extras.get("data");
            File file = new File(AppStorage.ensureDirectory("/NORRATIX/store/imgs/"));
            file.mkdirs();
            String filePath = AppStorage.ensureDirectory("/NORRATIX/store/imgs/") + fileName;
            FileOutputStream fos = null;
            try {
                try {
                    fos = new FileOutputStream(filePath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    // If the stream never opened, the method returns from finally without adding
                    // an image.
                    if (fos == null) {
                        return;
                    }
                    fos.flush();
                    fos.close();
                    File imageFile = ImageCompressor.compressImageFile(Uri.fromFile(new File(filePath)));
                    // Files over 5 * 1024 * 1024 = 5,242,880 bytes are rejected with a toast and
                    // not added.
                    if (imageFile != null && imageFile.length() > 5 * 1024 * 1024) {
                        ToastUtils.showToast(this, R.string.image_too_large);
                        return;
                    } else {
                        imageFiles.add(imageFile);
                        // The strip shows the bitmap from the intent, while the compressed file is
                        // the one kept for upload.
                        addImageItem(bitmap, imageFile);
                    }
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
        // REQUEST_PICK and REQUEST_GET_CONTENT share the ImagePathUtil.getGalleryPath resolver. A null path, such
        // as a Samsung gallery URI, is ignored without notice.
        if ((requestCode == REQUEST_PICK
                || requestCode == REQUEST_GET_CONTENT)
                && resultCode == RESULT_OK && data != null) {
            String imagePath =ImagePathUtil.getGalleryPath(this,data);
            if (imagePath != null) {
                // The compressed file is the one size-checked and uploaded, while a separate
                // decode of the original path with a 50x50 target gives the thumbnail.
                File imageFile = ImageCompressor
                        .compressImageFile(Uri.fromFile(new File(imagePath)));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = decodeSampledBitmap(imagePath, 50, 50);

                // Same 5 MB limit as the camera path; the file joins imageFiles before
                // addImageItem reads the count.
                if (imageFile != null && imageFile.length() > 5 * 1024 * 1024) {
                    ToastUtils.showToast(this, R.string.image_too_large);
                } else {
                    imageFiles.add(imageFile);
                    addImageItem(bitmap, imageFile);
                }
            }
        } else if (requestCode == REQUEST_OPEN_DOCUMENT
                && resultCode == RESULT_OK && data != null) {
            // Document results are resolved from the returned URI with ImagePathUtil.getPath, and
            // a null path is ignored.
            String imagePath = ImagePathUtil.getPath(this, data.getData());
            if (imagePath != null) {
                File imageFile = ImageCompressor.compressImageFile(Uri.fromFile(new File(imagePath)));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = decodeSampledBitmap(imagePath, 50, 50);
                if (imageFile != null && imageFile.length() > 5 * 1024 * 1024) {
                    ToastUtils.showToast(this, R.string.image_too_large);
                } else {
                    imageFiles.add(imageFile);
                    addImageItem(bitmap, imageFile);
                }
            }
        } else if (requestCode == REQUEST_CAPTURE
                && resultCode == RESULT_OK && data != null) {
            // Camera results are handled by saveCameraImage using the intent's extras.
            saveCameraImage(data);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (id) {
            case R.id.iv_back:
                // Back and cancel both close the screen and then hide the keyboard for both
                // inputs.
                finish();
                imm.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
                break;
            case R.id.imgPhoto:
                // Picking from the gallery also closes the face panel, unchecks its toggle and
                // shows the image strip.
                openGallery();
                facePanel.setVisibility(View.GONE);
                panelToggle.setChecked(false);
                scrollView.setVisibility(View.VISIBLE);
                break;
            case R.id.imgCamera:
                facePanel.setVisibility(View.GONE);
                panelToggle.setChecked(false);
                scrollView.setVisibility(View.VISIBLE);
                // Capture is allowed only with fewer than 10 images; otherwise a toast reports the
                // limit.
                if (imageFiles.size() < 10) {
                    startActivityForResult(
                            new Intent(
                                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE),
                            REQUEST_CAPTURE);
                } else
                    ToastUtils
                            .showToast(this, R.string.maximum_images_exceed);
                break;
            case R.id.tvFaceSubmit:
                // A new popup is created on each submit tap, before submit shows it.
                loadingPopup = PopupHelper.createPopup(this,
                        getString(R.string.loading_topic));
                submit();
                break;
            case R.id.tvTopicCancel:
                finish();
                imm.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews runs before initFaceGrid because the grid setup uses the pager adapter and
        // indicator bound there.
        setContentView(R.layout.activity_post_help);
        bindViews();
        initFaceGrid();
        buildDeviceInfo();
        // Shows the brand, model and system release version; each buildDeviceInfo call here
        // reloads the config.
        infoText.setText(getString(R.string.device_brand) + ":"
                + buildDeviceInfo().getBrand() + " "
                + buildDeviceInfo().getModel() + " "
                + getString(R.string.system_version) + ":"
                + buildDeviceInfo().getReleaseVersion());
    }

}
