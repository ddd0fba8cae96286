/*
 * Starts a watch face zip download for one entry and restyles the row it was bound with, using the
 * views captured when ItemListAdapter last bound that row.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class StartDownloadClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Facer entry;
    final ProgressBar progressBar;
    /**
     * ItemListAdapter passes the row's download button here and its choose-face button as
     * deleteButton, which showDownloading hides.
     */
    final Button actionButton;
    final Button deleteButton;

    StartDownloadClickListener(ItemListAdapter adapter, Facer entry, ProgressBar progressBar, Button actionButton, Button deleteButton) {
        this.adapter = adapter;
        this.entry = entry;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.deleteButton = deleteButton;
    }

    /**
     * Requests the zip by broadcast, then switches the row to its downloading look at once, with
     * progress reset to 0.
     */
    @Override
    public void onClick(View view) {
        AppUtils.sendFaceDownloadZipBroadcast(adapter.context, entry.getId());
        progressBar.setProgress(0);
        adapter.showDownloading(progressBar, actionButton, deleteButton);
    }
}
