/*
 * Shows the signed-in user's profile header above four tabbed fragment pages, and handles cropping
 * and uploading a new avatar. onCreate reads the avatar URL and nickname from PrefsUtils and shows
 * the current city as the slogan. It then joins a TabPagerAdapter holding the basic-info,
 * community-list, comment-list and community fragments to the ViewPager and the
 * PagerSlidingTabStrip. A picked image returns through onActivityResult to startCrop, and the crop
 * result goes to handleCropResult, which starts HeadPicUploadTask on the thread pool. A broadcast
 * receiver for the location-change and photo-upload actions lives from onCreate until onDestroy.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.TabPagerAdapter;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.LoadingDialog;
import cn.norratix.wearaday.utils.MultipartUtil;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;

import com.soundcloud.android.crop.Crop;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人中心
 * 
 */
public class UserCenterActivity extends AppDownloadActivity implements
		View.OnClickListener {

	CircleImageView avatarView;
	TextView sloganView;
	LoadingDialog progressDialog;
	/**
	 * Avatar URL read from the "headpic" preference in initViews; it is empty when none is stored.
	 */
	String headPicUrl = null; // 头像url

	private UserCenterReceiver photoReceiver;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private BasicInfoFragment basicInfoFragment; // 基本信息fragment
	private TextView nicknameView;

	/**
	 * Registers the UserCenterReceiver for the location-change and photo-upload actions.
	 * onDestroy unregisters it.
	 */
	private void registerUserCenterReceiver() {
		photoReceiver = new UserCenterReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.action.location.change");
		intentFilter.addAction("com.action.upload.photo");
		registerReceiver(photoReceiver, intentFilter);
	}

	/**
	 * Posts a multipart form to getUploadUrl, with the stored user id (default "0") as field
	 * "userId" and the image as part "img". The response text is re-encoded with the platform
	 * charset, and then its ISO-8859-1 bytes are decoded as UTF-8. An IOException gives null. The
	 * call blocks on the upload.
	 */
	String uploadAvatar(final File file) {
		String ret = null;
		HashMap<String, String> formFields = new HashMap<String, String>();
		formFields.put("userId", PrefsUtils.getString(this, "userid", "0"));
		HashMap<String, File> files = new HashMap<String, File>();
		files.put("img", file);
		try {
			ret = MultipartUtil.upload(getUploadUrl(), formFields, files); // 上传图片
			ret = new String(ret.getBytes(), "utf-8");
			ret = new String(ret.getBytes("ISO8859-1"), "utf-8");
		} catch (final IOException e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	private void handleCropResult(final int resultCode, final Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The dialog is shown before the task starts. The task receives the crop data and the
			// same "cropped" cache file that startCrop named as the output.
			progressDialog.show();
			final File cropImage = new File(getCacheDir(), "cropped");
			new HeadPicUploadTask(this, data, cropImage).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			// Any result other than RESULT_OK or 404 is ignored without a message.
			if (resultCode == 404) {
				Toast.makeText(this, getString(R.string.updatephotofailed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void startCrop(final Uri uri) {
		final File cropImage = new File(getCacheDir(), "cropped");
		// Every crop reuses the one cache file, so each crop overwrites the last; deleteOnExit
		// removes it only when the VM exits.
		cropImage.deleteOnExit(); // 退出时删除
		final Uri outputUri = Uri.fromFile(cropImage);
		// asSquare fixes a 1:1 aspect, and the crop result comes back to onActivityResult.
		Crop.of(uri, outputUri).asSquare().start(this);
	}

	private void initViews() {
		final ImageView backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(this);
		avatarView = (CircleImageView) findViewById(R.id.avatar);
		avatarView.setOnClickListener(this);
		headPicUrl = PrefsUtils.getString(this, "headpic", "");
		if (!TextUtils.isEmpty(headPicUrl)) {
			AppContext.getInstance().getHelper()
					.loadImage(headPicUrl, avatarView);
		}
		nicknameView = (TextView) findViewById(R.id.nickname);
		final String nickName = PrefsUtils.getNickname(this); // 从本地读取昵称
		// The TextView keeps its layout text when no nickname is stored.
		if (nickName.length() > 0) {
			nicknameView.setText(nickName);
		}
		sloganView = (TextView) findViewById(R.id.slogan);
		sloganView.setText(AppUtils.getCity());
		progressDialog = new LoadingDialog(this, getString(R.string.uploading));
		// tabStrip is looked up here, so initViews must run before initTabStrip and initPages use
		// it.
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
	}

	private void initTabStrip() {
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		tabStrip.setShouldExpand(true); // 填充满父控件
		tabStrip.setDividerColor(Color.TRANSPARENT); // 分隔线颜色
		// Converts dp and sp to pixels for the screen density, and the int cast truncates.
		// Example: 1 dp at density 1.5 gives 1.5, which is stored as 1 px.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm)); // 横线高度
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		tabStrip.setIndicatorColorResource(R.color.darkblue); // 底部指示线颜色
		tabStrip.setTextColorResource(R.color.darkblue2); // 选项卡颜色
		tabStrip.setSelectedTextColorResource(R.color.darkblue); // 选中颜色
		tabStrip.setTabBackground(0); // 设置样式
		tabStrip.setBackgroundColor(getResources().getColor(R.color.gray0));
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		// viewPager is assigned here and initPages uses it, so this call must come before
		// initPages.
		viewPager.setOnPageChangeListener(new UserCenterPageChangeListener(this));
	}

	private void initPages() {
		ArrayList pages = new ArrayList();
		// 用户基本信息fragment
		basicInfoFragment = new BasicInfoFragment();
		final String account = getString(R.string.account); // 账户
		basicInfoFragment.setTitle(account); // 设置标题

		// 穿衣逛逛fragment
		final CommunityListFragment communityListFragment = new CommunityListFragment();
		final String wearClothings = getString(R.string.wearClothings);
		communityListFragment.setTitle(wearClothings);
		// 评论列表fragment
		final CommentListFragment commentListFragment = new CommentListFragment();
		final String commentList = getString(R.string.commentList);
		commentListFragment.setTitle(commentList);

		// 穿衣圈fragment
		final CommunityFragment communityFragment = new CommunityFragment();
		final String wearCircle = getString(R.string.wearCircle);
		communityFragment.setTitle(wearCircle);

		// Tabs follow the add order: index 0 is the basic-info page, then the community list, the
		// comment list and the community page.
		pages.add(basicInfoFragment);
		pages.add(communityListFragment);
		pages.add(commentListFragment);
		pages.add(communityFragment);
		final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(
				getSupportFragmentManager(), pages);
		viewPager.setAdapter(tabPagerAdapter);
		// The strip is bound only after the pager has its adapter.
		tabStrip.setViewPager(viewPager);
	}

	private String getUploadUrl() {
		return "http://api.upload.example/api/UploadHeadPic";
	}

	/**
	 * This override and the task and package callbacks below only forward to AppDownloadActivity.
	 */
	@Override
	public void enqueueTask(final int id) {
		super.enqueueTask(id);
	}

	@Override
	public void onTaskCompleted(final int id) {
		super.onTaskCompleted(id);
	}

	@Override
	public void onPackageAdded(final String packagePath) {
		super.onPackageAdded(packagePath);
	}

	@Override
	public void onTaskFinished(final int id) {
		super.onTaskFinished(id);
	}

	@Override
	public void onTaskError(final int id) {
		super.onTaskError(id);
	}

	@Override
	public void onTaskPaused(final int id) {
		super.onTaskPaused(id);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// A picked image goes on to cropping only on RESULT_OK, while a crop result is passed on
		// whatever its result code.
		if (requestCode == 9162 && resultCode == RESULT_OK) {
			final Uri inputUri = data.getData(); // 选的原始图片
			startCrop(inputUri); // 开始剪切
		} else if (requestCode == 6709) {
			handleCropResult(resultCode, data); // 剪切后返回
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back: // 返回按钮
			finish();
			break;
		case R.id.avatar: // 头像
			startActivity(new Intent(this, UserCenterDetailActivity.class));
			break;

		case R.id.exit: // 退出登录
			// Logging out overwrites the four stored keys with empty strings instead of removing
			// them, then opens MainActivity and closes this screen.
			PrefsUtils.putString(this, "nickname", "");
			PrefsUtils.putString(this, "userid", "");
			PrefsUtils.putString(this, "email", "");
			PrefsUtils.putString(this, "headpic", "");
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_main_center);
		initViews();
		initTabStrip(); // fragment tab 样式设置
		initViewPager(); // fragment 设置
		initPages(); // fragment tab 页面初始化
		registerUserCenterReceiver(); // 注册位置信息更新广播接收器
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Marks the shared crop file for deletion at VM exit; nothing deletes it right away.
		final File cropImage = new File(getCacheDir(), "cropped");
		cropImage.deleteOnExit();
		// The null check covers a destroy that happens before registerUserCenterReceiver has run.
		if (photoReceiver != null) {
			unregisterReceiver(photoReceiver);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
		case android.R.id.home: // 单击左上角图标按钮时返回
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * These lifecycle overrides add nothing beyond the superclass call.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
