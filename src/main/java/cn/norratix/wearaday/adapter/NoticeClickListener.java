/*
 * Handles the button on a notice row of AppCardAdapter, acting on the notice's selected flag.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.SelectableItem;

class NoticeClickListener implements View.OnClickListener {

    final AppCardAdapter adapter;
    final SelectableItem notice;

    NoticeClickListener(AppCardAdapter adapter, SelectableItem notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    public void onClick(View v) {
        // Selected notices remove every download_uninstalled notice, then call cancelPending,
        // which refreshes the list only when a rank-2 row exists.
        if (notice.isSelected()) {
            adapter.removeNoticeByText(adapter.context.getString(R.string.download_uninstalled));
            adapter.cancelPending();
        } else {
            // The order matters: removeFinished re-ranks rows and adds notices, removeEmptyNotices
            // then drops notices with no matching rows, and only afterward are the rows sorted,
            // the list refreshed and the system notification cancelled.
            adapter.removeFinished();
            adapter.removeEmptyNotices();
            adapter.sortItems();
            adapter.notifyDataSetChanged();
            AppData.getInstance().getNotificationManager().cancel(DownloadBaseActivity.NOTIFICATION_ID);
        }
    }
}
