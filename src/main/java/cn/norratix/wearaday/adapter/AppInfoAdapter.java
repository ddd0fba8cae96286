/*
 * Binds AppManageInfo entries to item_app rows, one per app. The constructor fetches the
 * PackageManager once and swaps a null list for an empty one, so getCount and getAppAt never see
 * null. For each row, getView shows or hides the launchable and wear markers and enables delete
 * only for launchable apps. It loads the icon from the PackageManager and falls back to a Base64
 * icon string carried by the item.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppManageInfo;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class AppInfoAdapter extends BaseAdapter {

	Context context;
	/**
	 * Untyped list whose elements are cast to AppManageInfo on read, so any other element type
	 * fails in getAppAt.
	 */
	private ArrayList apps = null;
	private PackageManager pm;

	public AppInfoAdapter(Context context, ArrayList datas) {
		this.context = context;
		this.apps = datas;
		pm = this.context.getPackageManager();
		if (apps == null)
			apps = new ArrayList();
		Logger.e("DownloadAppFragment appManageInfoAdapter new", "LOGTAG");
	}

	/**
	 * Positions at or past the end give null instead of throwing, so getView can skip the row; a
	 * negative position still reaches ArrayList.get and throws.
	 */
	public AppManageInfo getAppAt(int position) {
		return position >= apps.size() ? null : (AppManageInfo) apps
				.get(position);
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getAppAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.e("DownloadAppFragment appManageInfoAdapter getView", "LOGTAG");
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_app, parent, false);
		AppManageInfo item = getAppAt(position);
		if (item != null) {

			ImageView appIcon = ViewFinder.findViewCached(convertView,
					R.id.image_app);
			TextView appLable = ViewFinder.findViewCached(convertView,
					R.id.image_app_lable);
			ImageView launchable = ViewFinder.findViewCached(convertView,
					R.id.image_launchable);
			ImageView wearLaunchable = ViewFinder.findViewCached(convertView,
					R.id.image_wear);
			Button btnDelete = ViewFinder.findViewCached(convertView,
					R.id.btn_delete);
			// The delete button follows the launchable flag: a non-launchable item gets its marker
			// hidden and delete disabled.
			if (item.isLaunchable()) {
				launchable.setVisibility(View.VISIBLE);
				btnDelete.setEnabled(true);
			} else {
				launchable.setVisibility(View.GONE);
				btnDelete.setEnabled(false);
			}

			if (item.isWearLaunchable()) {
				wearLaunchable.setVisibility(View.VISIBLE);
			} else {
				wearLaunchable.setVisibility(View.GONE);
			}
			btnDelete.setOnClickListener(new UninstallClickListener(this,item));
			// Reset to visible first, because the fallback below may have hidden this view for an
			// earlier item in a recycled row.
			appIcon.setVisibility(View.VISIBLE);
			// The installed app's icon wins; NameNotFoundException means the package is not
			// installed here, so the item's own icon string is tried instead.
			try {
				appIcon.setImageDrawable(pm.getApplicationIcon(item
						.getPackageName()));
			} catch (PackageManager.NameNotFoundException e) {
				if (item == null) {
					Logger.e("DownloadAppFragment appManageInfoAdapter appInfo null",
							"LOGTAG");
				}
				if (item.getIcon() == null) {
					Logger.e(
							"DownloadAppFragment appManageInfoAdapter appInfo icon null",
							"LOGTAG");
				}
				// With no stored icon the view is cleared and hidden; otherwise the string is
				// Base64-decoded and the bytes are decoded as a bitmap.
				if (item == null || item.getIcon() == null
						|| item.getIcon().equals("")) {
					appIcon.setImageDrawable(null);
					appIcon.setVisibility(View.GONE);
				} else {
					byte[] b = Base64.decode(item.getIcon(),
							Base64.DEFAULT);
					appIcon.setImageBitmap(BitmapFactory.decodeByteArray(b, 0,
							b.length));
				}

			}
			appLable.setText(item.getLabel());

		}
		return convertView;
	}

}
