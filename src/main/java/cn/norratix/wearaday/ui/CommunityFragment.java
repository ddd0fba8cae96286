/*
 * Shows topics in a pull-to-refresh grid, fetched one page at a time from a URL built from the
 * stored user id. loadPage sends the request, and PageLoadCallback passes the JSON to
 * PageLoadTask. That task parses it through parseItemsOf, appends new topics to items, advances
 * page and clears loading. The fields page, items, loading and noMoreData are shared with
 * PageLoadTask and PullRefreshListener2. A connectivity receiver is registered in onCreateView and
 * unregistered in onDestroy.
 */
package cn.norratix.wearaday.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.CommunityAdapter2;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.forum.model.Topic;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.widgets.common.pull.PullToRefreshGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社区
 */
public class CommunityFragment extends BaseFragment {

    CommunityAdapter2 adapter;

    PullToRefreshGridView gridView;
    /**
     * Holds the next page to request. It starts at 1 and PageLoadTask advances it only after a
     * page with at least one topic arrives.
     */
    int page = 1;
    /**
     * Set once a page comes back null or empty, after which a pull-up only shows a no-more toast.
     */
    boolean noMoreData = false;
    ArrayList<Topic> items = new ArrayList<Topic>();
    /**
     * Keeps requests from overlapping; loadPage sets it and PageLoadTask clears it when parsing
     * finishes.
     */
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_community, null);
        gridView = (PullToRefreshGridView) root.findViewById(R.id.gridview);
        registerNetworkReceiver();
        setupGrid();
        return root;
    }


    final void loadPage(){//加载更多
        loading = true;
        String url = AppUrls.myTopicsUrl(getActivity(), PrefsUtils.getUserId(getActivity()),page);
        HttpRequests.requestJson(getActivity(), url, new PageLoadCallback(this));
    }

    private void setupGrid() {//网格视图
        adapter = new CommunityAdapter2(getActivity(), items);
        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(new PullRefreshListener2(this));
        // The two flags keep images loading during a touch scroll but pause loading while the grid
        // flings.
        gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(),false,true));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(networkReceiver != null){
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    private void registerNetworkReceiver() {//注册网络接收器
        networkReceiver = new NetworkStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    private NetworkStateReceiver networkReceiver;


    public void notifyAdapter(){
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reload(){
        loadPage();
    }

    public void onHidden() {//隐藏
    }

    // 供加载任务调用私有的解析方法
    static ArrayList<Topic> parseItemsOf(CommunityFragment fragment, JSONObject json){
        return fragment.parseItems(json);
    }

    private ArrayList<Topic> parseItems(JSONObject json){//解析项目
        int code = json.optInt("code", 0);
        // A missing code counts as 0. Code 0 yields a list, which may be empty, and any other code
        // gives null, which PageLoadTask treats as no more data.
        if(code==0){//返回0代表成功
            JSONArray array = json.optJSONObject("data").optJSONArray("items");
            ArrayList<Topic> items = new ArrayList<Topic>();
            for(int i=0;i<array.length();i++){
                Topic topic = Topic.fromJson(array.optJSONObject(i));
                if(topic!=null) {
                    items.add(topic);
                }
            }
            return items;
        }else{
            return null;
        }

    }


}
