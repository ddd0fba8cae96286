/*
 * Binds a list of Forum objects to rows showing an icon and a name, and gives each row a click
 * listener that opens that forum.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.Forum;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

/**
 * 论坛
 * 
 * */
public class ForumListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Untyped list; getEntity casts every element to Forum, so an element of any other type throws
	 * ClassCastException.
	 */
	private ArrayList items;

	public ForumListAdapter(Context context, ArrayList mItems) {
		this.context = context;
		this.items = mItems;
	}
	public Forum getEntity(int position) {
		return (Forum) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		Forum entity = getEntity(position);
		// The row id is the forum's fid, so the store entry reports -2.
		return entity.getFid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a null convertView is inflated, and without a
		// parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.single_community, null);
		}

		Forum forum = getEntity(position);
		ImageView icon_img = (ImageView) ViewFinder.findViewCached(
				convertView, R.id.icon_img);
		TextView tv_name = (TextView) ViewFinder.findViewCached(convertView,
				R.id.community_item_name);

		// The store entry (fid -2) uses a bundled drawable; other forums load their logo URL
		// through the app's image helper.
		if(forum.getFid() == -2){
			
			icon_img.setImageResource(R.drawable.znj_app_icon);

		}else{
			AppContext.getInstance().getHelper().loadImage(forum.getLogoUrl(), icon_img);
		}
		

		tv_name.setText(forum.getName());

		// A fresh listener is set on every bind, so a recycled row never keeps the click target of
		// the forum it showed before.
		convertView.setOnClickListener(new ForumItemClickListener(this,forum));
		return convertView;
	}

}
