/*
 * Lists private messages, one row per PrivateLetter, showing the sender's avatar, nickname,
 * localized relative time and message text. Recycled rows find their children through
 * ViewFinder.findViewCached and get a new PrivateLetterClickListener on every bind. That listener
 * either calls openChat, which opens CommunityPrivateLetterActivity with the sender as the other
 * party, or refuses when the sender is the signed-in user.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.ui.CommunityPrivateLetterActivity;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class PrivateLetterAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list reference; every element must be a PrivateLetter for the cast in
     * getItemAt.
     */
    private ArrayList items;

    public PrivateLetterAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        items = arrayList;
    }

    /**
     * Passes the other party's id, nickname and avatar as the "receiveId", "nickName" and
     * "headPic" extras.
     */
    final void openChat(int uid, String name, String img) {
        Intent intent = new Intent(context, CommunityPrivateLetterActivity.class);
        intent.putExtra("receiveId", uid);
        intent.putExtra("nickName", name);
        intent.putExtra("headPic", img);
        context.startActivity(intent);
    }

    public PrivateLetter getItemAt(int position) {
        return (PrivateLetter) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain list positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.forum_listitem_privateletter, null);
        }

        ImageView avatar = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_headImg);
        TextView tv_name = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_name);
        TextView tv_time = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_time);
        TextView tv_msg = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_msg);

        // Binding a new listener per call keeps a recycled row from opening the previous letter's
        // sender.
        final PrivateLetter letter = getItemAt(position);

        AppContext.getInstance().getHelper().displayHeadImage(letter.getSendHeadPic(), avatar);
        tv_name.setText(letter.getSendNickName());
        tv_time.setText(AppUtils.formatRelativeTimeLocalized(context, letter.getDateTime()));
        tv_msg.setText(letter.getSendMessage());
        convertView.setOnClickListener(new PrivateLetterClickListener(this, letter));
        return convertView;
    }
}
