/*
 * Opens a chat with a letter's sender unless that sender is the signed-in user; in that case it
 * shows a toast instead.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.ToastUtils;

class PrivateLetterClickListener implements View.OnClickListener {
    final PrivateLetterAdapter adapter;
    final PrivateLetter item;

    PrivateLetterClickListener(PrivateLetterAdapter privateletteradapter, PrivateLetter privateletter) {
        adapter = privateletteradapter;
        item = privateletter;
    }

    @Override
    public void onClick(View view) {
        String userId = PrefsUtils.getString(adapter.context, "userid", "");
        // Compares strings: the stored "userid" against the decimal form of the sender id. For
        // example, stored "42" and sender 42 shows the toast. With no stored id, the empty string
        // matches no id, so the chat opens.
        if (!userId.equals(String.valueOf(item.getSendUserId()))) {
            adapter.openChat(item.getSendUserId(), item.getSendNickName(), item.getSendHeadPic());
        } else {
            ToastUtils.showToast(adapter.context, adapter.context.getString(R.string.cant_sendMsg_to_yourself));
        }
    }
}
