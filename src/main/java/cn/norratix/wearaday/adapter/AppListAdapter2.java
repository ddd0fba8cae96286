/*
 * Binds AppItem rows in a list, each with an icon, title, size, version, summary and one operation
 * button over a progress bar. Each row's item comes from getAppAt, which swaps in the matching
 * entry from AppData's activeDownloads when one exists. The button gets a DownloadClickListener2
 * and the row gets an AppDetailClickListener. After starting a download, the download listener
 * calls back into showProgress, so the row switches to its progress look without a rebind.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.widgets.common.pull.PullLayout;

import java.util.ArrayList;

public class AppListAdapter2 extends BaseAdapter {

    /**
     * Read directly by AppDetailClickListener and DownloadClickListener2 to build intents and API
     * calls.
     */
    Context context = null;
    private ArrayList items = null;

    public AppListAdapter2(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The appId argument is passed on to activeDownloads.findById. DownloadClickListener2 calls
     * this with the item id it was given.
     */
    final void showProgress(Button button, ProgressBar progressBar, int appId) {
        AppItem item = AppData.getInstance().activeDownloads.findById(appId);
        progressBar.setVisibility(View.VISIBLE);
        button.setBackgroundResource(R.color.transparent);
        button.setText(item.getProgressText());
        progressBar.setProgress(item.getProgressPercent());
    }

    /**
     * Returns null only when the list itself is null. Otherwise an entry found in activeDownloads
     * by the element's id takes precedence over the element. For example, if the list holds an
     * item with id 7 and activeDownloads also holds id 7, the activeDownloads object is returned.
     */
    public AppItem getAppAt(int position) {
        if (this.items == null) {
            return null;
        }

        if (AppData.getInstance().activeDownloads.findById(((AppItem) this.items.get(position)).getId()) != null) {
            return AppData.getInstance().activeDownloads.findById(((AppItem) this.items.get(position)).getId());
        }

        return ((AppItem) this.items.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return (items == null ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        return (getAppAt(position));
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered. Passing parent with false uses its
        // layout params without attaching the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_app_item, parent,
                    false);
        }
        // Rows are not bound while the pull layout reports this state
        if (!(parent instanceof PullLayout) || !((PullLayout) parent).isRefreshing()) {

            ImageView icon = (ImageView) ViewFinder.findViewCached(convertView, R.id.app_icon);
            TextView title = (TextView) ViewFinder.findViewCached(convertView, R.id.app_title);
            TextView size = (TextView) ViewFinder.findViewCached(convertView, R.id.app_size);
            TextView versionName = (TextView) ViewFinder.findViewCached(convertView, R.id.app_version_name);
            TextView info = (TextView) ViewFinder.findViewCached(convertView, R.id.app_info);
            ProgressBar progressBar = (ProgressBar) ViewFinder.findViewCached(convertView, R.id.progress_bar);
            Button operate = (Button) ViewFinder.findViewCached(convertView, R.id.app_operation);

            final AppItem item = getAppAt(position);
            final int itemId = item.getId();
            progressBar.setProgress(item.getProgressPercent());

            AppContext.getInstance().getHelper().displayIcon(item.getLogoUrl(), icon);

            title.setText(item.getTitle());
            size.setText(FileUtils2.formatFileSize(item.getFileSize()));


            // A literal "null" is treated like an empty summary. The text is cleared so that a
            // recycled row keeps no old summary.
            if (!item.getSummary().equals("") && !item.getSummary().equals("null")) {
                info.setText(Html.fromHtml(item.getSummary()));
            } else {
                info.setText("");
            }

            versionName.setText("v" + item.getVersion());

            // The button shows the status text unless rank is 3 or a partial download is under
            // way. For example, rank 1 with 500 of 1000 bytes downloaded takes the progress
            // branch, while 0 or 1000 bytes takes the status branch.
            if (item.getRank() != 3
                    && (item.getDownloadedBytes() <= 0
                    || item.getDownloadedBytes() >= item.getFileSize())) {
                operate.setText(item.getStatusText());
                progressBar.setVisibility(View.GONE);
                operate.setBackgroundResource(R.drawable.button_selector_normal);
            } else {

                operate.setText(item.getProgressText());
                progressBar.setVisibility(View.VISIBLE);
                operate.setBackgroundResource(R.color.transparent);
            }

            // The last argument is the item id, not the row position. The listener keeps it in its
            // field appId.
            operate.setOnClickListener(new DownloadClickListener2(this, item, operate, progressBar, itemId));

            convertView.setOnClickListener(new AppDetailClickListener(this, item));
        }
        return convertView;
    }
}
