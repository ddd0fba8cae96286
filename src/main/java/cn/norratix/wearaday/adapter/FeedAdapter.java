/*
 * Binds a mixed forum feed list in which each item's getIndex picks one of three row layouts. Type
 * 1 is a header with the forum's logo, name and counts, the user's level badge, a credits bar and
 * a daily sign-in button. Type 2 is a post card with author, time, excerpt and up to three
 * thumbnails, and type 3 is a single colored title. Taps go to small listener classes that call
 * back into openDetail, openPictures and joinTask. Sign-in runs joinTask → HttpRequests →
 * JoinRequestCallback → ProgressParseTask, which updates the same row's views and the TopicPage at
 * position 0, so the list expects that header item first.
 */
package cn.norratix.wearaday.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.BaseEntry;
import cn.norratix.wearaday.forum.model.Forum;
import cn.norratix.wearaday.forum.model.PostDetail;
import cn.norratix.wearaday.forum.model.Topic;
import cn.norratix.wearaday.forum.model.TopicBundle;
import cn.norratix.wearaday.forum.model.TopicPage;
import cn.norratix.wearaday.model.UserInfo;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.ui.CommunityDetailActivity;
import cn.norratix.wearaday.ui.LoginActivity;
import cn.norratix.wearaday.ui.PictureActivity;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.widgets.MarqueeText;
import cn.norratix.wearaday.utils.ToastUtils;

import java.util.ArrayList;

public class FeedAdapter extends BaseAdapter {
    Context context;
    /**
     * Passed to every detail screen as its "title" extra.
     */
    String title;
    /**
     * Holds the caller's list reference as given; every element must be a BaseEntry subclass
     * matching its getIndex, or the casts in the builders fail.
     */
    private ArrayList items;

    public FeedAdapter(Context context, ArrayList arrayList, String s) {
        this.context = context;
        items = arrayList;
        title = s;
    }

    /**
     * Starts PictureActivity with the tapped image's zero-based index and the post's whole picture
     * list. The list travels in a Bundle as a Serializable.
     */
    final void openPictures(int index, ArrayList arraylist) {
        (new Exception()).printStackTrace();
        Intent intent = new Intent(context, PictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putSerializable("list", arraylist);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens CommunityDetailActivity for a post key. As the two post listeners pass them, i is the
     * viewer's user id, j the topic id and k the poster id. A null or empty key does nothing.
     */
    final void openDetail(String id, int i, int j, int k, String s) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, CommunityDetailActivity.class);
            intent.putExtra("key", id);
            intent.putExtra("userId", i);
            intent.putExtra("tId", j);
            intent.putExtra("posterId", k);
            intent.putExtra("title", s);
            context.startActivity(intent);
        }
    }

    /**
     * Maps a user level to its badge drawable: 2 to 9 map to level_2 through level_9, and 10 to 18
     * map to level_a through level_i. Every other value, including 1, 0, negatives and anything
     * above 18, keeps the level_1 default. For example, 12 gives level_c and 25 gives level_1.
     */
    final int getIconRes(int level) {
        int resid = R.drawable.level_1;
        switch (level) {
            case 2:
                resid = R.drawable.level_2;
                break;
            case 3:
                resid = R.drawable.level_3;
                break;
            case 4:
                resid = R.drawable.level_4;
                break;
            case 5:
                resid = R.drawable.level_5;
                break;
            case 6:
                resid = R.drawable.level_6;
                break;
            case 7:
                resid = R.drawable.level_7;
                break;
            case 8:
                resid = R.drawable.level_8;
                break;
            case 9:
                resid = R.drawable.level_9;
                break;
            case 10:
                resid = R.drawable.level_a;
                break;
            case 11:
                resid = R.drawable.level_b;
                break;
            case 12:
                resid = R.drawable.level_c;
                break;
            case 13:
                resid = R.drawable.level_d;
                break;
            case 14:
                resid = R.drawable.level_e;
                break;
            case 15:
                resid = R.drawable.level_f;
                break;
            case 16:
                resid = R.drawable.level_g;
                break;
            case 17:
                resid = R.drawable.level_h;
                break;
            case 18:
                resid = R.drawable.level_i;
                break;
            default:
                break;
        }
        return resid;
    }

    /**
     * Fills the header row from the TopicPage at this position and hands the row's views to
     * ProgressTaskClickListener, so that a later sign-in result can update them in place without
     * rebinding.
     */
    public View buildProgressView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.forum_item_progress, null);
        }

        ImageView ivLogo = (ImageView) ViewFinder.findViewCached(convertView, R.id.trade_minebase_head);
        TextView tvName = (TextView) ViewFinder.findViewCached(convertView, R.id.trade_minebase_nickname);
        TextView tvTopicCount = (TextView) ViewFinder.findViewCached(convertView, R.id.forum_nav_topicCount);
        TextView tvPostCount = (TextView) ViewFinder.findViewCached(convertView, R.id.forum_nav_postCount);
        ProgressBar progressBar = (ProgressBar) ViewFinder.findViewCached(convertView, R.id.progress);
        ProgressBar loading = (ProgressBar) ViewFinder.findViewCached(convertView, R.id.loading);
        ImageView ivLevelIcon = (ImageView) ViewFinder.findViewCached(convertView, R.id.level_icon);
        TextView tvLevelTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.level_title);
        View joinTask = ViewFinder.findViewCached(convertView, R.id.jointask);
        MarqueeText tvTitle = (MarqueeText) ViewFinder.findViewCached(convertView, R.id.task_title);
        ImageView ivTitleIcon = (ImageView) ViewFinder.findViewCached(convertView, R.id.task_icon);

        // The cast requires a TopicPage at every position whose index is 1.
        TopicPage card = (TopicPage) getItemAt(position);
        UserInfo user = card.getUser();
        Forum forum = card.getForum();
        AppContext.getInstance().getHelper().displayForumLogo(forum.getLogoUrl(), ivLogo);
        tvName.setText(forum.getName());
        tvTopicCount.setText("" + forum.getTopics());
        tvPostCount.setText("" + forum.getPosts());
        ivLevelIcon.setImageResource(getIconRes(user.getLevel()));
        tvLevelTitle.setText(user.getLevelTitle());
        progressBar.setMax(user.getLevelCredits());
        // Animates the bar from its current value up to the user's credits over one second, within
        // the range set just above. For example, max 200 and credits 150 end three quarters full.
        ObjectAnimator oa = ObjectAnimator.ofInt(progressBar, "progress", new int[]{user.getCurrentLevelCredits()});
        oa.setDuration(1000L);
        oa.setInterpolator(new AccelerateDecelerateInterpolator());
        oa.start();
        progressBar.setProgress(user.getCurrentLevelCredits());
        // Not yet signed in: shows the gray sign-in prompt and the keep_time icon. Signed in:
        // shows the acquired_time icon and sic_in_str followed by getSignDays().
        if (!card.isSigInState()) {
            ivTitleIcon.setImageResource(R.drawable.keep_time);
            tvTitle.setTextColor(context.getResources().getColor(R.color.config_color_gray_9));
            tvTitle.setText(R.string.sign_in_title);
        } else {
            ivTitleIcon.setImageResource(R.drawable.acquired_time);
            tvTitle.setTextColor(context.getResources().getColor(R.color.config_color_gray_1));
            tvTitle.setText(new StringBuilder().append(context.getString(R.string.sic_in_str)).append("")
                    .append(user.getSignDays())
                    .append(user.getSignDays() > 1 ? context.getString(R.string.min) : context.getString(R.string.min)).toString());
        }

        // The listener receives the spinner, title, title icon, level title, level icon and
        // credits bar in this order. These same views end up as JoinRequestCallback fields, which
        // ProgressParseTask writes to.
        joinTask.setOnClickListener(new ProgressTaskClickListener(this, card, joinTask, loading, tvTitle, ivTitleIcon,
                tvLevelTitle, ivLevelIcon, progressBar));
        return convertView;
    }

    /**
     * Casts without checking, so a non-BaseEntry element throws ClassCastException here.
     */
    public BaseEntry getItemAt(int position) {
        return (BaseEntry) items.get(position);
    }

    /**
     * When logged in, sends the sign-in request for the stored "userid" and leaves the row
     * disabled until a callback re-enables it. When logged out, re-enables the row, shows a toast,
     * opens LoginActivity and hides the spinner that ProgressTaskClickListener just showed.
     */
    public void joinTask(final View jointask, final TextView ss, final ImageView level_icon, final TextView level_title,
                         final ImageView task_icon, final ProgressBar progress, final ProgressBar loading) {
        if (PrefsUtils.isLoggedIn(context)) {
            HttpRequests.requestJson(context, TopicUrls.signInUrl(PrefsUtils.getString(context, "userid", ""), ""), new JoinRequestCallback(this, loading,
                    ss, level_icon, level_title, task_icon, progress, jointask));
        } else {
            jointask.setEnabled(true);
            ToastUtils.showToast(context, R.string.nologin);
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
            loading.setVisibility(View.GONE);
        }

    }

    /**
     * Fills a post card from the TopicBundle at this position and wires thumbnail and row taps.
     * The message text is set only when a PostDetail is present; otherwise the view keeps whatever
     * text it already had.
     */
    public View buildPostView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.forum_item_post, null);
        }

        TextView tvAuthor = (TextView) ViewFinder.findViewCached(convertView, R.id.board_comment_nickname);

        TextView tvTime = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_time);
        TextView tvTopicContent = (TextView) ViewFinder.findViewCached(convertView, R.id.forum_nav_topicContent);
        TextView tvReplies = (TextView) ViewFinder.findViewCached(convertView, R.id.forum_topic_hits);
        TextView tvTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.forum_topic_title);
        ImageView ivAvatar = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_headImg);
        ImageView ivCream = (ImageView) ViewFinder.findViewCached(convertView, R.id.forum_topic_good);

        WebView wv = (WebView) ViewFinder.findViewCached(convertView, R.id.forum_topic_content);
        View thumbLayout = ViewFinder.findViewCached(convertView, R.id.layout_three_image);
        ImageView ivFirst = (ImageView) ViewFinder.findViewCached(convertView, R.id.first);
        ImageView ivSecond = (ImageView) ViewFinder.findViewCached(convertView, R.id.second);
        ImageView ivThird = (ImageView) ViewFinder.findViewCached(convertView, R.id.third);
        TextView tvPicNum = (TextView) ViewFinder.findViewCached(convertView, R.id.img_num);
        TextView tvMessage = (TextView) ViewFinder.findViewCached(convertView, R.id.forum_topic_picNum);

        // The item at this position must be a TopicBundle whose picture list is non-null, since
        // its size is read below.
        TopicBundle card = (TopicBundle) getItemAt(position);
        Topic post = card.getTopic();
        PostDetail detail = card.getPostDetail();
        ArrayList pics = card.getPictures();
        tvTitle.setText(post.getTitle());
        tvAuthor.setText(post.getPoster());
        tvReplies.setText("" + post.getReplies());
        // A non-empty avatar URL is loaded; an empty one falls back to the default user icon.
        if (!post.getAvatar().equals("") && post.getAvatar().length() > 0) {
            AppContext.getInstance().getHelper().displayAvatar(post.getAvatar(), ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.default_user_icon);
        }
        tvTime.setText(AppUtils.formatRelativeTime(context, post.getLastPost()));
        if (post.isCream()) {
            ivCream.setVisibility(View.VISIBLE);
        } else {
            ivCream.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(post.getHighlight())) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.config_color_gray_1));
        } else {
            // Color.parseColor accepts forms such as "#RRGGBB" or a named color and throws
            // IllegalArgumentException for anything else.
            tvTitle.setTextColor(Color.parseColor(post.getHighlight()));
        }
        if (detail != null) {
            tvMessage.setText(Html.fromHtml(detail.getMessage()));


        }
        int picNum = pics.size();


        // Thumbnail slots follow the picture count: 0 hides the strip, 1 shows the first slot, 2
        // the first two, and 3 or more the first three. Unused slots are INVISIBLE so the strip
        // keeps its spacing. The count label gets its text but stays hidden in every case.
        if (picNum == 0) {
            thumbLayout.setVisibility(View.GONE);
            tvPicNum.setVisibility(View.GONE);
        } else {
            tvPicNum.setText("" + picNum);
            thumbLayout.setVisibility(View.VISIBLE);
            tvPicNum.setVisibility(View.GONE);
            if (pics.size() == 2) {
                AppContext.getInstance().getHelper().displayThumbnail((String) pics.get(0), ivFirst);
                AppContext.getInstance().getHelper().displayThumbnail((String) pics.get(1), ivSecond);
                ivFirst.setVisibility(View.VISIBLE);
                ivSecond.setVisibility(View.VISIBLE);
                ivThird.setVisibility(View.INVISIBLE);
            } else if (pics.size() == 1) {
                AppContext.getInstance().getHelper().displayThumbnail((String) pics.get(0), ivFirst);
                ivFirst.setVisibility(View.VISIBLE);
                ivSecond.setVisibility(View.INVISIBLE);
                ivThird.setVisibility(View.INVISIBLE);
            } else {
                AppContext.getInstance().getHelper().displayThumbnail((String) pics.get(0), ivFirst);
                AppContext.getInstance().getHelper().displayThumbnail((String) pics.get(1), ivSecond);
                AppContext.getInstance().getHelper().displayThumbnail((String) pics.get(2), ivThird);
                ivFirst.setVisibility(View.VISIBLE);
                ivSecond.setVisibility(View.VISIBLE);
                ivThird.setVisibility(View.VISIBLE);
            }
        }

        // Each listener keeps picNum and opens the viewer only when its slot holds a picture; for
        // example, with 2 pictures the third listener does nothing.
        ivFirst.setOnClickListener(new FirstImageClickListener(this, picNum, pics));
        ivSecond.setOnClickListener(new SecondImageClickListener(this, picNum, pics));
        ivThird.setOnClickListener(new ThirdImageClickListener(this, picNum, pics));
        // The stored user id defaults to "0" and is parsed to an int only when the row is tapped.
        String userId = PrefsUtils.getString(context, "userid", "0");
        convertView.setOnClickListener(new PostClickListener(this, post, userId));
        return convertView;
    }

    /**
     * Shows one colored title for a TopicBundle and opens its detail on tap. The viewer id comes
     * from the user of the TopicPage at position 0, so this row type needs a header item first in
     * the list.
     */
    public View buildQuoteView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.forum_item_quote, null);
        }


        TextView tvTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.trade_minebase_nickname);
        TopicBundle card = (TopicBundle) getItemAt(position);
        Topic post = card.getTopic();
        TopicPage taskCard = (TopicPage) getItemAt(0);
        UserInfo user = taskCard.getUser();

        if (TextUtils.isEmpty(post.getHighlight())) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.config_color_gray_1));
        } else {
            tvTitle.setTextColor(Color.parseColor(post.getHighlight()));
        }
        tvTitle.setText(post.getTitle());
        convertView.setOnClickListener(new PostTaskClickListener(this, post, user));

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain list positions.
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        // The item's own index is the view type, so it must lie between 0 and 3 to match
        // getViewTypeCount. ListView recycles a row only into a row of the same type, so each
        // builder gets back its own layout.
        return getItemAt(i).getIndex();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Types 1, 2 and 3 each pick a builder; any other type returns the passed view unchanged.
        switch (getItemViewType(i)) {
            default:
                break;
            case 1:
                view = buildProgressView(i, view, viewgroup);
                break;
            case 2:
                view = buildPostView(i, view, viewgroup);
                break;
            case 3:
                view = buildQuoteView(i, view, viewgroup);
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Four types cover indexes 0 through 3, while builders exist only for 1 through 3.
        return 4;
    }
}
