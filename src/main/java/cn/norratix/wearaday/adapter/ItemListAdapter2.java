/*
 * Binds forum Post entries to reply rows. Each row has an avatar, poster name, level badge,
 * relative time, floor number, title, an optional quoted block and the HTML message. getView reads
 * the post through getEntry and maps its level through getLevelIcon. It compares the poster id
 * with the id given as selected to show or hide the banzhu image. Both the quote and the message
 * are rendered in WebViews from HTML strings.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.Post;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.List;

/**
 * @explain 帖子列表适配器，
 */
public class ItemListAdapter2 extends BaseAdapter {

    private Context context;
    private List items;
    /**
     * Poster id compared with each post's poster id in getView; a match shows the banzhu image.
     */
    private int selected;

    public ItemListAdapter2(Context context, List items, int selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    /**
     * Maps levels 2 to 18 to their drawables. Any other value, including 1, 0, negatives and
     * values above 18, falls back to level 1. For example, level 12 gives detail_level_12 and
     * level 25 gives detail_level_1.
     */
    private int getLevelIcon(int level) {
        int drawableId = R.drawable.detail_level_1;
        switch (level) {
            case 2:
                drawableId = R.drawable.detail_level_2;
                break;
            case 3:
                drawableId = R.drawable.detail_level_3;
                break;
            case 4:
                drawableId = R.drawable.detail_level_4;
                break;
            case 5:
                drawableId = R.drawable.detail_level_5;
                break;
            case 6:
                drawableId = R.drawable.detail_level_6;
                break;
            case 7:
                drawableId = R.drawable.detail_level_7;
                break;
            case 8:
                drawableId = R.drawable.detail_level_8;
                break;
            case 9:
                drawableId = R.drawable.detail_level_9;
                break;
            case 10:
                drawableId = R.drawable.detail_level_10;
                break;
            case 11:
                drawableId = R.drawable.detail_level_11;
                break;
            case 12:
                drawableId = R.drawable.detail_level_12;
                break;
            case 13:
                drawableId = R.drawable.detail_level_13;
                break;
            case 14:
                drawableId = R.drawable.detail_level_14;
                break;
            case 15:
                drawableId = R.drawable.detail_level_15;
                break;
            case 16:
                drawableId = R.drawable.detail_level_16;
                break;
            case 17:
                drawableId = R.drawable.detail_level_17;
                break;
            case 18:
                drawableId = R.drawable.detail_level_18;
                break;

        }
        return drawableId;
    }

    /**
     * Returns null when the list is null or the element at position is null; otherwise it casts
     * the element to Post. A position out of range still throws from the list.
     */
    public Post getEntry(int position) {
        Post item = null;

        if (items != null && items.get(position) != null) {
            item = (Post) items.get(position);
        }

        return item;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (items == null ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with a null root, so the row's XML root gets no layout params from a parent
            // at inflate time.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.quote_post_item, null);
        }

        TextView name = (TextView) ViewFinder.findViewCached(convertView, R.id.detail_tname);
        TextView time = (TextView) ViewFinder.findViewCached(convertView, R.id.detail_editTime);
        TextView layer = (TextView) ViewFinder.findViewCached(convertView, R.id.tmnumTV);
        ImageView avatar = (ImageView) ViewFinder.findViewCached(convertView, R.id.detail_tface);
        ImageView mRefImg = (ImageView) ViewFinder.findViewCached(convertView, R.id.detail_editIcon);
        ImageView mShowThumbImg = (ImageView) ViewFinder.findViewCached(convertView, R.id.detail_reply_img);
        ViewFinder.findViewCached(convertView, R.id.thread_detail_content);
        TextView replyText = (TextView) ViewFinder.findViewCached(convertView, R.id.detail_replyname);
        WebView message = (WebView) ViewFinder.findViewCached(convertView, R.id.detail_tcontent);
        ImageView levelImg = (ImageView) ViewFinder.findViewCached(convertView, R.id.detail_tlevel);
        TextView targetName = (TextView) ViewFinder.findViewCached(convertView, R.id.detail_pmTV);
        ImageView banzhu = (ImageView) ViewFinder.findViewCached(convertView, R.id.detail_banzhu);
        WebView quoteContent = (WebView)ViewFinder.findViewCached(convertView, R.id.detail_reply_text);

        Post item = getEntry(position);
        AppContext.getInstance().getHelper().displayAvatar(item.getAvatar(), avatar);
        name.setText(item.getPoster());
        levelImg.setImageResource(getLevelIcon(item.getLevel()));
        time.setText(AppUtils.formatRelativeTime(context, item.getPostDateTime()));
        // The floor number followed by the string resource; for example, floor 3 gives "3"
        // followed by that resource's text.
        layer.setText(item.getLayer() + context.getString(R.string.community_detail_replay_floor));
        targetName.setText(item.getTitle());

        // Visibility is set in both branches so a recycled row does not keep the image from an
        // earlier post.
        if (item.getPosterId() == selected) {
            banzhu.setVisibility(View.VISIBLE);
        } else {
            banzhu.setVisibility(View.GONE);
        }

        // The quote is shown only when its trimmed text is neither empty nor the literal "null".
        // The untrimmed text is what gets loaded.
        if (!TextUtils.isEmpty(item.getQuoteContent().trim())
				&& !TextUtils.equals(item.getQuoteContent().trim(), "null")) {
			// Encoding and background are set each time the quote is shown, before loading, so the
			// page uses UTF-8 and the quote color.
			quoteContent.getSettings().setDefaultTextEncodingName("UTF-8");
			quoteContent.setBackgroundColor(context.getResources().getColor(R.color.community_detail_item_quote_content_color));
			quoteContent.loadData(item.getQuoteContent(), "text/html; charset=UTF-8", "UTF-8");
			quoteContent.setVisibility(View.VISIBLE);
		} else {
			quoteContent.setVisibility(View.GONE);
		}

        message.getSettings().setDefaultTextEncodingName("UTF-8");
        // The message is loaded on every bind, replacing whatever page the recycled WebView held.
        message.loadData(item.getMessage(), "text/html; charset=UTF-8", "UTF-8");

        return convertView;
    }
}
