/*
 * Lets the user view and edit their profile: nickname, phone, gender and avatar. onCreate binds
 * the views and requests the account JSON for the stored user id, handing the response to
 * UserInfoFetchCallback, while fillUserInfo copies stored preferences into the fields. Nickname
 * and phone edits come back through onActivityResult with result codes 100 and 102. The avatar
 * path runs Crop.pickImage, then startCrop, then handleCropResult, which compresses the cached
 * crop and starts AvatarUploadTask. saveUserInfo posts the edited fields, with
 * UserInfoUpdateCallback handling the reply.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.utils.ImageCompressor;
import cn.norratix.wearaday.utils.LoadingDialog;
import cn.norratix.wearaday.utils.MultipartUtil;
import cn.norratix.wearaday.utils.PrefsUtils;

import com.soundcloud.android.crop.Crop;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 用户中心详情界面
 * 
 */
public class UserCenterDetailActivity extends DownloadBaseActivity implements
		View.OnClickListener {
	RadioButton maleRadio;
	RadioButton femaleRadio;
	private RadioButton secretRadio;
	CircleImageView avatarView;
	private ImageView avatarEditButton;
	private ImageButton backButton;
	EditText nicknameEdit;
	private EditText usernameView;
	EditText phoneEdit;
	private Button saveButton;
	EditText emailEdit;
	LoadingDialog progressDialog;
	View loadingView;

	/**
	 * Sends the same upload as the user center screen: the stored user id as "userId" and the file
	 * as "img". The response is re-decoded from its ISO-8859-1 bytes as UTF-8, and an IOException
	 * gives null. The call blocks on the network.
	 */
	String uploadAvatar(final File file) {
		String ret = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefsUtils.getString(this, "userid", "0"));
		HashMap<String, File> files = new HashMap<String, File>();
		files.put("img", file);
		try {
			ret = MultipartUtil.upload(getUploadUrl(), params, files);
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
			progressDialog.show();
			final File imgFile = new File(getCacheDir(), "cropped"); // 剪切缓存路径
			final Uri uri = Uri.fromFile(imgFile);
			// The cache file is compressed before upload, and the compressed file, not the raw
			// crop, is what AvatarUploadTask receives.
			final File compressFile = ImageCompressor.compressImageFile(uri);

			new AvatarUploadTask(this, data, compressFile)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			if (resultCode == 404) {
				Toast.makeText(this, getString(R.string.updatephotofailed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void startCrop(final Uri uri) {
		final File imgFile = new File(getCacheDir(), "cropped"); // 剪切结果缓存路径
		imgFile.deleteOnExit(); // 退出时删除缓存图片
		final Uri cropUri = Uri.fromFile(imgFile); // 获取剪切结果缓存路径Uri
		// The crop destination is the file that ImageCompressor.compressImageFile returns for the
		// cache Uri, not the cache file itself.
		final Uri compressUri = Uri.fromFile(ImageCompressor
				.compressImageFile(cropUri));
		Crop.of(uri, compressUri).asSquare().start(this); // 使用第三方工具进行剪切
	}

	private void loadUserInfo() {
		// The loading view is shown before the request; nothing in this class hides it again.
		loadingView.setVisibility(View.VISIBLE);
		HttpRequests.requestJson(context,
				AppUrls.accountUrl(PrefsUtils.getUserId(this)),
				new UserInfoFetchCallback(this));
	}

	private String getUploadUrl() {
		return "http://api.upload.example/api/UploadHeadPic";
	}

	// 保存用户信息
	private void saveUserInfo() {
		progressDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("global", "1");
		params.put("userId", PrefsUtils.getString(this, "userid", "0"));

		params.put("nickname", nicknameEdit.getText().toString()); // 昵称
		params.put("phone", phoneEdit.getText().toString()); // 电话
		// Gender code: "1" when male is checked, "0" for female, and "-1" otherwise, which covers
		// the secret option or no choice. The email field is not sent.
		String gender = maleRadio.isChecked() ? "1" : femaleRadio.isChecked() ? "0"
				: "-1";
		params.put("gender", gender); // 性别
		HttpRequests.postJson(AppUrls.saveUserInfoUrl(), params,
				"WearADay", new UserInfoUpdateCallback(this));
	}

	public void bindViews() {
		maleRadio = (RadioButton) findViewById(R.id.male);
		femaleRadio = (RadioButton) findViewById(R.id.female);
		secretRadio = (RadioButton) findViewById(R.id.secret);
		loadingView = findViewById(R.id.loading);
		backButton = (ImageButton) findViewById(R.id.back); // 返回按钮
		avatarView = (CircleImageView) findViewById(R.id.avatar); // 头像
		avatarEditButton = (ImageView) findViewById(R.id.avatar_edit);
		usernameView = (EditText) findViewById(R.id.username);
		nicknameEdit = (EditText) findViewById(R.id.nickname);
		phoneEdit = (EditText) findViewById(R.id.phone);
		saveButton = (Button) findViewById(R.id.select_dishes);
		emailEdit = (EditText) findViewById(R.id.email);
		final TextView headerView = (TextView) findViewById(R.id.title1);
		headerView.setText(getString(R.string.userInfo));
		progressDialog = new LoadingDialog(this, getString(R.string.waitting));

		backButton.setOnClickListener(this); // 设置返回按钮单击事件
		avatarView.setOnClickListener(this); // 设置头像 单击事件
		saveButton.setOnClickListener(this); // 设置保存按钮单击事件
		avatarEditButton.setOnClickListener(this); // 设置头像编辑按钮单击事件
		emailEdit.setOnClickListener(new ProfileNoOpClickListener(this));
		nicknameEdit.setOnClickListener(new EditNicknameClickListener(this)); // 编辑昵称
		phoneEdit.setOnClickListener(new EditMobileClickListener(this)); // 编辑电话
	}

	// 填充用户信息显示到输入框里
	public void fillUserInfo() {
		final String headPicUrl = PrefsUtils.getString(this, "headpic", "");
		if (!TextUtils.isEmpty(headPicUrl)) {
			AppContext.getInstance().getHelper()
					.loadImage(headPicUrl, avatarView);
		}
		final String email = PrefsUtils.getString(this, "email", "");
		final String nickName = PrefsUtils.getString(this, "nickname", "");
		final String userName = PrefsUtils.getString(this, "username", "");
		final String mobile = PrefsUtils.getString(this, "mobile", "");
		final String gender = PrefsUtils.getGender(this);
		// The four text fields are filled only when a nickname is stored; with an empty nickname
		// they keep their layout text.
		if (nickName.length() > 0) {
			usernameView.setText(userName);
			nicknameEdit.setText(nickName);
			phoneEdit.setText(mobile);
			emailEdit.setText(email);
		}
		// Gender maps back the way saveUserInfo writes it: "1" checks male, "0" checks female, and
		// any other non-empty value such as "-1" checks secret. An empty value changes nothing.
		if (!TextUtils.isEmpty(gender)) {
			if (TextUtils.equals("1", gender)) {
				maleRadio.setChecked(true);
			} else if (TextUtils.equals("0", gender)) {
				femaleRadio.setChecked(true);
			} else {
				secretRadio.setChecked(true);
			}
		}
		// 昵称与用户名不同时，不允许修改昵称
		if (!TextUtils.equals(nickName, userName)) {
			nicknameEdit.setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Request codes are tested before result codes, so the 100 and 102 branches run only for
		// other requests.
		if (requestCode == 9162 && resultCode == RESULT_OK) { // 图片选取后返回
			final Uri inputUri = data.getData(); // 选的原始图片
			startCrop(inputUri); // 开始剪切
		} else if (requestCode == 6709) {
			handleCropResult(resultCode, data); // 剪切后返回
		} else if (resultCode == 100) { // 编辑昵称后返回
			final String stringExtra = data
					.getStringExtra(EditUserInfoActivity.fieldNames[0]);
			nicknameEdit.setText(stringExtra);
		} else if (resultCode == 102) { // 编辑手机号码后返回
			final String stringExtra = data
					.getStringExtra(EditUserInfoActivity.fieldNames[2]);
			phoneEdit.setText(stringExtra);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.back:
			finish();
			break;
		// 头像
		case R.id.avatar:
			// The avatar and its edit button both start the same image pick.
			Crop.pickImage(this);
			break;
		// 编辑头像按钮
		case R.id.avatar_edit:
			Crop.pickImage(this);
			break;

		case R.id.select_dishes:// 保存按钮
			saveUserInfo(); // 保存用户信息
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_edit);
		bindViews();
		// bindViews must run first, because loadUserInfo uses loadingView.
		loadUserInfo();
	}
}
