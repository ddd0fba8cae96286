/*
 * Row click handler for CommunityAdapter that opens the tapped message's topic detail unless the
 * adapter is in edit mode at the moment of the click.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.forum.model.PrivateMessage;

class CommunityClickListener implements View.OnClickListener {
	final CommunityAdapter adapter;
	final PrivateMessage item;

	CommunityClickListener(CommunityAdapter adapter, PrivateMessage item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.isEditMode()) {
			adapter.openDetail(item.getTopicKey());
		}
	}
}
