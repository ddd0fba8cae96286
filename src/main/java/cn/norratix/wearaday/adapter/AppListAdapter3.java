/*
 * Binds a list of AppItem rows to list_app_item, each with a download button and a progress bar.
 * Whenever AppData.activeDownloads holds an entry with the row's id, that entry is shown in place
 * of the list's own object, so progress comes from the shared download state. Clicking the button
 * goes to DownloadClickListener3, and clicking the row goes to ItemClickListener; both read
 * context from this adapter.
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

import java.util.List;

public class AppListAdapter3 extends BaseAdapter {

    Context context = null;
    private List items = null;

    public AppListAdapter3(Context pContext, List pItems) {
        context = pContext;
        items = pItems;
    }

    /**
     * Switches the button and bar to the in-progress look, using the entry that
     * activeDownloads.findById returns for the task id.
     */
    final void bindDownloadButton(Button static_button, ProgressBar progress, int appId) {
        // findById must find the id; a null result makes the next getProgressText call throw.
        AppItem task = AppData.getInstance().activeDownloads.findById(appId);
        progress.setVisibility(View.VISIBLE);
        static_button.setBackgroundResource(R.color.transparent);
        static_button.setText(task.getProgressText());
        progress.setProgress(task.getProgressPercent());
    }

    /**
     * Returns null only when items is null; the position must be in range. The lookup runs twice
     * when it succeeds.
     */
    public AppItem getAppTask(int position) {
        if (items == null) return null;

        // Prefer the copy held by AppData
        AppData data = AppData.getInstance();
        if (data.activeDownloads.findById(((AppItem) items.get(position)).getId()) != null) {
            return data.activeDownloads.findById(((AppItem) items.get(position)).getId());
        }

        // Otherwise use the list's own item
        return (AppItem) items.get(position);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Can return the AppData copy rather than the object stored in items.
     */
    public Object getItem(int position) {
        return getAppTask(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_app_item, parent, false);
        } else view = convertView;
        // Skip binding while the pull list is loading
        if (parent instanceof PullLayout && ((PullLayout) parent).isRefreshing()) {
            return view;
        }
        ImageView type = (ImageView) ViewFinder.findViewCached(view, R.id.type);
        TextView title = (TextView) ViewFinder.findViewCached(view, R.id.title);
        TextView file_size = (TextView) ViewFinder.findViewCached(view, R.id.file_size);
        TextView version = (TextView) ViewFinder.findViewCached(view, R.id.version);
        TextView summary = (TextView) ViewFinder.findViewCached(view, R.id.summary);
        ProgressBar progress = (ProgressBar) ViewFinder.findViewCached(view, R.id.download_progress);
        Button static_button = (Button) ViewFinder.findViewCached(view, R.id.static_button);

        AppItem task = getAppTask(position);
        int id = task.getId();

        progress.setProgress(task.getProgressPercent());

        AppContext.getInstance().getHelper().loadImage(task.getLogoUrl(), type);
        title.setText(task.getTitle());
        file_size.setText(FileUtils2.formatFileSize(task.getFileSize()));
        // getSummary must not return null. The literal text "null" is treated as empty.
        if (!task.getSummary().equals("") && !task.getSummary().equals("null")) {
            summary.setText(Html.fromHtml(task.getSummary()));
        } else summary.setText("");
        version.setText("v" + task.getVersion());

        // A row shows progress at rank 3 or while partly downloaded. Example: 512 of 2048 bytes
        // gives progress text on a transparent background, while 2048 of 2048 gives the status
        // text on the bordered button.
        if (task.getRank() == 3 || (task.getDownloadedBytes() > 0 && task.getDownloadedBytes() < task.getFileSize())) {
            static_button.setText(task.getProgressText());
            progress.setVisibility(View.VISIBLE);
            static_button.setBackgroundResource(R.color.transparent);

        } else {
            static_button.setText(task.getStatusText());
            progress.setVisibility(View.GONE);
            static_button.setBackgroundResource(R.drawable.g_btn_border);

        }

        static_button.setOnClickListener(new DownloadClickListener3(this, task, static_button, progress, id));
        view.setOnClickListener(new ItemClickListener(this, task));

        return view;
    }
}
