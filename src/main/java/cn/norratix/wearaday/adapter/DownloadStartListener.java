/*
 * Starts a download for a Facer item from a MixedListAdapter row. On click it sends a face
 * broadcast with the download action and the item id, resets the bar to 0, then passes the bar and
 * the three buttons to the owner's showDownloading.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

/**
 * @explain 下载操作监听器
 */
class DownloadStartListener implements View.OnClickListener {
    final MixedListAdapter owner;
    final Facer item;
    final ProgressBar progressBar;
    final Button downloadButton;
    final Button stopButton;
    final Button openButton;

    DownloadStartListener(MixedListAdapter owner, Facer item, ProgressBar progressBar, Button downloadButton, Button stopButton, Button openButton) {
        this.owner = owner;
        this.item = item;
        this.progressBar = progressBar;
        this.downloadButton = downloadButton;
        this.stopButton = stopButton;
        this.openButton = openButton;
    }

    @Override
    public void onClick(View v) {
        AppUtils.sendFaceBroadcast(owner.context, "com.action.face.search.download.zip.cn", item.id);
        // The bar is reset before the owner gets it, so no earlier progress value carries over.
        progressBar.setProgress(0);
        owner.showDownloading(progressBar, downloadButton, stopButton, openButton);
    }
}
