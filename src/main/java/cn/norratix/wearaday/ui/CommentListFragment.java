/*
 * Shows the stored user's private letters as a paged list, twelve per page. requestComments sets
 * loading and sends the request. CommentListCallback passes the reply to CommentFetchTask, which
 * calls parseComments off the main thread and then shows the merged, sorted rows.
 * CommentPagingScrollListener raises page and requests again when the list reaches its end and
 * totalCount exceeds the rows held. A receiver for connectivity changes and the private_letter
 * action is registered when the view is created and unregistered in onDestroy.
 */
package cn.norratix.wearaday.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.PrivateLetterAdapter;
import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.utils.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListFragment extends BaseFragment {

    ListView listView;
    View emptyView;
    View loadingView;
    // 请求到的评论数据
    ArrayList comments = new ArrayList();
    // 私信的适配器
    PrivateLetterAdapter adapter;
    // 分页的总数量
    int totalCount;
    // 当前请求的是第几页
    int page = 1;
    // 是否正在请求数据
    boolean loading = false;
    // 用户ID
    private String userId;
    // 列表是否被加载完了，没有更多数据了
    private boolean isEnd;

    /**
     * Kept so that onDestroy unregisters the same instance that was registered.
     */
    private CommentConnectivityReceiver receiver;

    /**
     * Created without a looper argument, so it binds to the thread that builds the fragment;
     * parseComments sends message 1 to it from the background thread.
     */
    Handler handler = new CommentListHandler(this);

    /**
     * 解析评论数据
     */
    ArrayList parseComments(JSONObject result) {
        // Called from CommentFetchTask.doInBackground, so this runs off the main thread and fills
        // a copy; CommentFetchTask puts it in the shown list. This endpoint uses lowercase code
        // and data keys.
        ArrayList parsed = new ArrayList(comments);
        // optInt returns 0 when code is missing, so a reply without a code takes the success path.
        if (result != null && result.optInt("code") == 0) {
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                // 获取分页总数量
                totalCount = data.optInt("count", 0);
                JSONArray array = data.optJSONArray("items");
                if (array != null && array.length() > 0) {
                    PrivateLetter pl;
                    for (int i = 0; i < array.length(); i++) {
                        pl = PrivateLetter.fromJson(array.optJSONObject(i));
                        // contains relies on PrivateLetter.equals, so a letter equal to one
                        // already held is not added a second time.
                        if (!parsed.contains(pl)) {
                            parsed.add(pl);
                        }
                    }
                } else {
                    // 标记加载完成
                    isEnd = true;
                    // This checks the shown list, not parsed, so the empty view is requested only
                    // when nothing has been shown yet.
                    if (comments != null && comments.size() <= 0) {
                        handler.sendEmptyMessage(1);
                    }
                }
                // 排序按时间数据
                sortComments(parsed);
                // The copy is returned, already sorted newest first.
                return parsed;
            }
        }
        // A null result makes CommentFetchTask leave the shown list unchanged.
        return null;
    }

    /**
     * 将获取到的评论进行排序
     */
    private void sortComments(ArrayList comments) {
        Collections.sort(comments, new CommentDateComparator(
                this));
    }

    /**
     * 请求数据
     */
    final void requestComments() {
        // Set before the request so that loadIfNeeded and the scroll listener do not send a second
        // one; onEmpty or CommentFetchTask clears it.
        loading = true;
        HttpRequests.requestJson(getActivity(), buildRequestUrl(), new CommentListCallback(
                this));
    }

    /**
     * 构建请求的数据路径
     */
    private String buildRequestUrl() {
        // userid is read again on every request, so a newly stored user id applies from the next
        // page on.
        userId = PrefsUtils.getString(getActivity(),
                "userid", "");
        // Page size 12 and the current page number; page starts at 1.
        return TopicUrls.privateLettersUrl(userId, page, 12);
    }

    /**
     * 注册网络变化监听者
     */
    private void registerNetworkReceiver() {
        receiver = new CommentConnectivityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("private_letter");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * 仅仅需要时加载
     */
    public void loadIfNeeded() {
        // 请求标识防重复
        if (!loading) {
            loadingView.setVisibility(View.VISIBLE);
            requestComments();
        }
    }

    public void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.list_comment);
        emptyView = view.findViewById(R.id.empty);
        loadingView = view.findViewById(R.id.loading);
        listView.setOnScrollListener(new CommentPagingScrollListener(this));
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_comment_list, null);
        // 绑定控件
        bindViews(view);
        // The adapter is given the comments list itself, so changes made by CommentFetchTask
        // appear after notifyDataSetChanged.
        adapter = new PrivateLetterAdapter(getActivity(), comments);
        listView.setAdapter(adapter);
        //  注册网络监听
        registerNetworkReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver stays null if onCreateView never ran, and then nothing is unregistered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }
}
