/*
 * Callback that receives one OptionItem once it has been loaded.
 */
package cn.norratix.wearaday.callback;

import cn.norratix.wearaday.forum.model.OptionItem;

public interface DataCallback {
	public void onLoaded(OptionItem item);
}
