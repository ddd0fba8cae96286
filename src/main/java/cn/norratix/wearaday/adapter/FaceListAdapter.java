/*
 * Shows watch faces as rows with a thumbnail, localized title, favorite icon, and share and
 * collect buttons. getView binds each row and gives each control a listener that holds this
 * adapter and the item. Those listeners either broadcast a request by face id or call back into
 * openFaceDetail or startLogin. The favorite icon is set from the item's flag at bind time, and no
 * listener here changes it.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.ui.FaceDetailActivityV2;
import cn.norratix.wearaday.ui.LoginActivity;
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class FaceListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Caller's raw list, held by reference; each element must be a Facer.
	 */
	private ArrayList items;

	public FaceListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		View view = convertView;
		// Without braces only the inflate is conditional; a row is inflated without a parent when
		// none is recycled.
		if (convertView == null)
			view = LayoutInflater.from(context).inflate(
					R.layout.listitemview_facelist, null);

		final Facer item = (Facer) items.get(index);

		TextView titleTxt = (TextView) ViewFinder.findViewCached(view,
				R.id.titleTxt);
		final ImageView favoriteImg = (ImageView) ViewFinder.findViewCached(
				view, R.id.favoriteImg);
		ImageView thumbImg = (ImageView) ViewFinder.findViewCached(view,
				R.id.thumbImg);
		Button btnShare = (Button) ViewFinder.findViewCached(view, R.id.btnShare);
		Button btnCollect = (Button) ViewFinder.findViewCached(view,
				R.id.btnCollect);

		// Icons go through the app's image helper with displayImage; rows without an icon fall
		// back to the bundled cover.
		if (!TextUtils.isEmpty(item.getIcon())) {
			AppContext.getInstance().getHelper()
					.displayImage(item.getIcon(), thumbImg);
		} else {
			thumbImg.setImageResource(R.drawable.face_cover);
		}

		LocaleUtils.setLocalizedText(context, item.getTitle(),
				item.getEnglishName(), titleTxt);

		updateFavoriteIcon(item, favoriteImg);

		favoriteImg.setOnClickListener(new FavoriteClickListener(this, item));
		btnShare.setOnClickListener(new ShareClickListener(this,item));
		btnCollect.setOnClickListener(new CollectClickListener(this,item));
		view.setOnClickListener(new DetailClickListener2(this, item));
		return view;
	}

	/**
	 * Both branches set an image, so a recycled row's icon is always replaced.
	 */
	private void updateFavoriteIcon(Facer item, ImageView favoriteImg) {
		if (item.isFavorite()) {
			favoriteImg.setImageResource(R.drawable.favorite_bt_selected);
		} else {
			favoriteImg.setImageResource(R.drawable.favorite_bt_normal);
		}
	}

	final void openFaceDetail(int faceId, String faceText,
			String faceEngText) {
		// Only the title is required here; an empty English name is still passed through.
		if (!TextUtils.isEmpty(faceText)) {
			Intent intent = new Intent(context, FaceDetailActivityV2.class);
			intent.putExtra("id", faceId);
			intent.putExtra("title", faceText);
			intent.putExtra("titleEnglish", faceEngText);
			context.startActivity(intent);
		}
	}

	final void startLogin() {

		Intent loginIntent = new Intent(context, LoginActivity.class);
		context.startActivity(loginIntent);
	}
}
