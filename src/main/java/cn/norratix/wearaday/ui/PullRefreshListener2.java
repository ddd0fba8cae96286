/*
 * Handles pull gestures on the community grid. Pulling down does nothing, while pulling up ends
 * the refresh indicator at once and then either loads the next page or, once noMoreData is set,
 * shows a no-more toast.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.widgets.common.pull.PullEvent;
import cn.norratix.wearaday.widgets.common.pull.PullListener;

class PullRefreshListener2 implements PullListener {

    CommunityFragment owner;

    PullRefreshListener2(CommunityFragment owner){
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullEvent event) {

    }

    @Override
    public void onPullUpToRefresh(PullEvent event) {//上拉
        owner.gridView.onRefreshComplete();
        if(owner.noMoreData){//如果没有更多数据
            ToastUtils.showToast(owner.getActivity(), R.string.error_no_more);
        }else{
            if(!owner.loading){//如果没有加载
                owner.loadPage();//加载更多
                owner.loading = true;//设置为正在加载
            }
        }
    }
}
