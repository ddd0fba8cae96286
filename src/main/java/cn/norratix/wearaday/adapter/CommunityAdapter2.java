/*
 * Shows forum topics as rows with a title and a relative post time, and opens a topic's detail
 * screen when its row is tapped. getView fills a recycled or newly inflated row and attaches a
 * CommunityItemClickListener. That listener calls back into openCommunityDetail, which starts the
 * detail activity only when the topic key is non-empty.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.Topic;
import cn.norratix.wearaday.ui.CommunityDetailActivity;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class CommunityAdapter2 extends BaseAdapter {
    /**
     * Caller's raw list, held by reference; each element must be a Topic for getItemAt's cast.
     */
    ArrayList items;
    Context context;

    public CommunityAdapter2(Context context, ArrayList items) {
        this.context = context;
        this.items = items;

    }

    public Topic getItemAt(int index) {
        return (Topic) items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        View v = convertView;
        // Rows are inflated without a parent only when none is recycled. The title, date and click
        // listener are rewritten on every call, so a reused row shows only the current topic.
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.listitemview_community, null);
        }

        TextView titleTxt = (TextView) ViewFinder.findViewCached(v,
                R.id.communityTitleTxt);
        TextView dateTxt = (TextView) ViewFinder.findViewCached(v,
                R.id.communityDateTxt);

        Topic item = getItemAt(index);

        titleTxt.setText(item.getTitle());
        String postDateTime = item.getPostDateTime();
        dateTxt.setText(AppUtils.formatRelativeTimeLocalized(context, postDateTime));

        // A fresh listener per bind ties the row to the topic shown now, not the one it held
        // before recycling.
        v.setOnClickListener(new CommunityItemClickListener(this, item));

        return v;
    }

    final void openCommunityDetail(String key, int userId, int tId,
            int posterId, String title) {
        if (!TextUtils.isEmpty(key)) {
            Intent intent = new Intent(context, CommunityDetailActivity.class);
            intent.putExtra("key", key);
            intent.putExtra("userId", userId);
            intent.putExtra("tId", tId);
            intent.putExtra("posterId", posterId);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

}
