/*
 * Groups the icon, name and check views of one share-list row with the id of the platform it
 * shows.
 */
package cn.norratix.wearaday.utils.onekeyshare.platformlist;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemHolder{
	public ImageView iconView;
	public TextView nameView;
	public ImageView checkView;
	public Integer platformId;
}
