/*
 * Runs messages for CommentListFragment on the handler's thread. Message 1 is sent when a reply
 * has no items and nothing has been shown yet; it hides the loading view and shows the empty view.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 评论数据为空处理者
 */
class CommentListHandler extends Handler {

    final CommentListFragment fragment;

    CommentListHandler(CommentListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void dispatchMessage(Message msg) {
        // Normal dispatch runs first; any what value other than 1 is ignored.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1:
                fragment.loadingView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
