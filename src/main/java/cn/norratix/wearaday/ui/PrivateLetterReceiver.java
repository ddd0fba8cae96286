/*
 * Receives two broadcasts for CommunityPrivateLetterActivity. A connectivity change starts loading
 * when AppUtils reports the network as available and hides the loading view otherwise. A
 * "private_letter" broadcast carries a PrivateLetter extra that may be appended to the open
 * conversation. Any other action is ignored.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.utils.AppUtils;

/**
 * 网络状态及私信广播接收
 */
class PrivateLetterReceiver extends BroadcastReceiver
{

    final CommunityPrivateLetterActivity activity;

    PrivateLetterReceiver(CommunityPrivateLetterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // getAction() must be non-null, because equals is called on it.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            if (AppUtils.isNetworkAvailable(context))
            {
                this.activity.startLoading();
            }
            else
            {
                this.activity.hideLoading();
            }
        }
        else if (action.equals("private_letter"))
        {

            // A pushed letter is appended only when its sender nickname equals nickName.
            // Letters from others are dropped. The list then scrolls to the end.
            PrivateLetter letter = (PrivateLetter) intent.getSerializableExtra("privateLetter");
            if (this.activity.nickName.equals(letter.getSendNickName()))
            {

                this.activity.messages.add(letter);

                this.activity.adapter.notifyDataSetChanged();
                // Selecting getCount() scrolls to the last row, so the new letter is visible.
                this.activity.listView.setSelection(this.activity.listView.getCount());
            }
        }
    }
}
