/*
 * Backs a list that mixes app rows (kind 0) with notice rows (kind 1), and uses the kind as the
 * view type, so getView sends each row to bindAppView or bindNoticeView. The click listeners in
 * this package change the same items list: NoticeClickListener calls removeFinished,
 * removeEmptyNotices, sortItems and cancelPending, and RemoveClickListener2 removes a row at its
 * bound position. The counting helpers skip notice rows, so notice labels count only app rows. Of
 * the methods here that change the list, only cancelPending calls notifyDataSetChanged, so callers
 * of the others must call it themselves.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppInfo2;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.SelectableItem;
import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppCardAdapter extends BaseAdapter {

    /**
     * Package-private so the click listeners can start activities and read string resources
     * through it.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Stays 0 until setStatusFilter is called; bindAppView shows the progress layout for rank-4
     * rows only when this equals 201.
     */
    private int statusFilter;
    /**
     * Holds AppItem objects, including notice rows wrapping a SelectableItem. getItems and
     * RemoveClickListener2 reach this same list, not a copy.
     */
    protected ArrayList items;

    public AppCardAdapter(Context ctx) {
        this.context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList();
    }

    /**
     * convertView can be reused here because getItemViewType keeps kind-1 rows out of this method,
     * so a recycled view always comes from merged_card.
     */
    private View bindAppView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.merged_card, null);
        } else {
            view = convertView;
        }


        AppItem task = (AppItem) items.get(position);

        ImageView type = (ImageView) ViewFinder.findViewCached(view, R.id.app_icon);
        TextView title = (TextView) ViewFinder.findViewCached(view, R.id.app_title);
        TextView status = (TextView) ViewFinder.findViewCached(view, R.id.status);
        TextView speed = (TextView) ViewFinder.findViewCached(view, R.id.speed);
        TextView file_size = (TextView) ViewFinder.findViewCached(view, R.id.app_size);
        TextView author = (TextView) ViewFinder.findViewCached(view, R.id.author);
        TextView progress_text = (TextView) ViewFinder.findViewCached(view, R.id.progress_text);
        ProgressBar progress = (ProgressBar) ViewFinder.findViewCached(view, R.id.download_progress);
        View progress_layout = ViewFinder.findViewCached(view, R.id.progress_layout);
        ImageButton action = (ImageButton) ViewFinder.findViewCached(view, R.id.action);
        TextView version = (TextView) ViewFinder.findViewCached(view, R.id.app_version);
        TextView package_size = (TextView) ViewFinder.findViewCached(view, R.id.package_size);

        TextView summary = (TextView) ViewFinder.findViewCached(view, R.id.summary);
        View action_t = ViewFinder.findViewCached(view, R.id.action_t);
        View control = ViewFinder.findViewCached(view, R.id.control);

        // A new listener is attached on every bind, so a recycled view opens the task it currently
        // shows.
        view.setOnClickListener(new CardClickListener(this, task));
        int taskStatus = task.getRank();
        // Rank 4 gets the progress look only under filter 201; with any other filter it falls
        // through to the final branch and shows summary and control instead.
        if (taskStatus == 4 && statusFilter == 201) {

            progress_layout.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            progress_text.setVisibility(View.VISIBLE);
            action_t.setVisibility(View.VISIBLE);

            action.setVisibility(View.GONE);
            summary.setVisibility(View.GONE);
            control.setVisibility(View.GONE);
        } else if (taskStatus == 0) {
            // Only the action button's visibility is set in this branch.
            action.setVisibility(View.VISIBLE);
        } else {
            progress_layout.setVisibility(View.GONE);
            action.setVisibility(View.GONE);
            progress_text.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);

            summary.setVisibility(View.VISIBLE);
            speed.setVisibility(View.GONE);
            action_t.setVisibility(View.GONE);
            control.setVisibility(View.VISIBLE);
        }

        if (task.isDownloaded()) {
            status.setText(R.string.download_complete);
        } else {
            status.setText(AppItem.getStateResId(task.getRank()));
        }

        title.setText(task.getTitle());
        author.setText(task.getDeveloperName());
        speed.setText(task.getSpeedText());
        file_size.setText(task.getSizeText());
        progress_text.setText(task.getProgressText());
        progress.setProgress(task.getProgressPercent());
        version.setText("v" + task.getVersion());
        package_size.setText(FileUtils2.formatFileSize(task.getFileSize()));
        summary.setText(Html.fromHtml(task.getSummary()));

        // For ranks 1 and 2 the installed app's icon is preferred. A drawable loaded from
        // PackageInfo is stored on the AppInfo2, so the next bind reuses it instead of asking the
        // PackageManager again. Without an AppInfo2 or PackageInfo, the icon is loaded by task id.
        if (taskStatus == 1 || taskStatus == 2) {
            AppInfo2 installed = task.getInfoRef();
            if (installed != null) {

                if (installed.getIcon() == null) {
                    if (installed.getPackageInfo() == null) {
                        AppContext.getInstance().getHelper().loadAppIcon(task.getId(), type);
                    } else {
                        installed.setIcon(installed.getPackageInfo().applicationInfo.loadIcon(context.getPackageManager()));
                        type.setImageDrawable(installed.getIcon());
                    }
                } else type.setImageDrawable(installed.getIcon());
            } else {
                AppContext.getInstance().getHelper().loadAppIcon(task.getId(), type);
            }
        } else {
            AppContext.getInstance().getHelper().loadAppIcon(task.getId(), type);
        }

        // The captured position is the row's index at bind time; RemoveClickListener2 removes by
        // that index.
        action.setOnClickListener(new RemoveClickListener2(this, task, position));
        return view;
    }

    /**
     * Starts a download for every item at rank 2, checking rank but not kind, and calls
     * notifyDataSetChanged once for each match.
     */
    final void cancelPending() {

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && ((AppItem) items.get(i)).getRank() == 2) {
                ApiClient.startDownload(context, ((AppItem) items.get(i)).getId());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * For each app row at rank 3 or 4, cancels its download, deletes its .apk and .tmp files,
     * drops it from completedDownloads and re-ranks it through mapStatus. A row that lands on rank
     * 1 or 2 gets a matching notice row, added at most once. Example: update status 1 maps to rank
     * 2, so the row stays and a download_uninstalled notice is added. Rows are removed only after
     * the loop, which keeps the loop's indices valid.
     */
    final void removeFinished() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && (((AppItem) items.get(i)).getRank() == 4 || ((AppItem) items.get(i)).getRank() == 3) && ((AppItem) items.get(i)).getKind() != 1) {
                int taskId = ((AppItem) items.get(i)).getId();
                ApiClient.cancelDownload(context, taskId);

                FileUtils2.deleteFile(AppStorage.getApkDirectory() + taskId + ".apk");
                FileUtils2.deleteFile(AppStorage.getApkDirectory() + taskId + ".tmp");

                // Also drop it from AppData's completed downloads
                AppData.getInstance().completedDownloads.removeById(taskId);

                int newStatus = mapStatus(taskId);
                ((AppItem) items.get(i)).setTaskStatus(-1);
                ((AppItem) items.get(i)).setRank(newStatus);

                if (newStatus == 1) {
                    SelectableItem notice = new SelectableItem();
                    notice.setKey(context.getString(R.string.list_installed));

                    notice.setInstalled(true);
                    notice.setPinned(true);
                    notice.setHidden(false);
                    notice.setSelected(false);

                    if (!hasNotice(notice)) {
                        addNotice(notice, 1);
                    }
                } else if (newStatus == 2) {
                    SelectableItem notice = new SelectableItem();
                    notice.setKey(context.getString(R.string.download_uninstalled));

                    notice.setInstalled(false);
                    notice.setPinned(true);
                    notice.setHidden(true);
                    notice.setSelected(true);
                    if (!hasNotice(notice)) {
                        addNotice(notice, 2);
                    }
                }
            }
        }
        // Rows re-ranked to 0 are removed here with the leftover ranks 3 and 4; rows re-ranked to
        // 1 or 2 stay. Notice rows are never removed by these calls.
        removeItemsOfType(4);
        removeItemsOfType(3);
        removeItemsOfType(0);
    }

    /**
     * Each flag on the SelectableItem controls one part of the row: pinned shows the key,
     * installed shows the label, and hidden shows the button. When the button shows, selected
     * chooses its text.
     */
    public View bindNoticeView(int position, View convertView, ViewGroup parent) {
        SelectableItem checked = ((AppItem) items.get(position)).getDownloader();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notification_block, null);
        }

        TextView unique_id = (TextView) convertView.findViewById(R.id.unique_id);

        TextView shared_file = (TextView) convertView.findViewById(R.id.shared_file);
        Button action = (Button) convertView.findViewById(R.id.title_btn);

        if (checked.isPinned()) {
            unique_id.setVisibility(View.VISIBLE);
            unique_id.setText(checked.getKey());
        } else {
            unique_id.setVisibility(View.GONE);
        }

        if (checked.isInstalled()) {
            shared_file.setVisibility(View.VISIBLE);
            shared_file.setText(checked.getLabel());
        } else {
            shared_file.setVisibility(View.GONE);
        }

        if (checked.isHidden()) {
            action.setVisibility(View.VISIBLE);
            if (checked.isSelected()) action.setText(R.string.show_uninstall);
            else action.setText(R.string.hide_uninstalled);
        } else {
            action.setVisibility(View.GONE);
        }
        action.setOnClickListener(new NoticeClickListener(this, checked));
        return convertView;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setStatusFilter(int filter) {
        this.statusFilter = filter;
    }

    /**
     * Wraps the notice in a kind-1 AppItem with the given rank. A notice that hasNotice already
     * finds is ignored, so repeated calls add one row.
     */
    public void addNotice(SelectableItem key, int rank) {
        if (key != null && !hasNotice(key)) {
            AppItem item = new AppItem();
            item.setRank(rank);
            item.setKind(1);
            item.setDownloader(key);
            items.add(item);
        }
    }

    /**
     * Builds a SelectableItem with only its key set and removes every row whose downloader equals
     * it, so matching depends on SelectableItem.equals. Iterating backward keeps indices valid
     * after each removal.
     */
    public void removeNoticeByText(String id) {
        if (id != null) {
            SelectableItem key = new SelectableItem();
            key.setKey(id);
            for (int i = items.size() - 1; i >= 0; i--) {
                SelectableItem description = ((AppItem) items.get(i)).getDownloader();
                if (description != null && description.equals(key)) {
                    items.remove(i);
                }
            }
        }
    }

    /**
     * Skips values that the list already contains by AppItem.equals. Each check scans the whole
     * list.
     */
    public void addItems(List values) {
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                if (!items.contains(values.get(i))) {
                    items.add(values.get(i));
                }
            }
        }
    }

    public boolean hasNotice(SelectableItem key) {
        if (key == null) return false;
        for (int i = 0; i < items.size(); i++) {
            if (((AppItem) items.get(i)).getDownloader() != null && ((AppItem) items.get(i)).getDownloader().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ordering comes entirely from CountComparator, which receives this adapter.
     */
    public void sortItems() {
        Comparator comparator = new CountComparator(this);
        Collections.sort(items, comparator);
    }

    /**
     * Iterates backward so a removal does not skip the next row; notice rows at the same rank are
     * kept.
     */
    public void removeItemsOfType(int rank) {
        if (items == null) return;
        for (int i = items.size() - 1; i >= 0; i--) {
            AppItem x = (AppItem) items.get(i);
            if (x != null && x.getRank() == rank && x.getKind() != 1) {
                items.remove(i);
            }
        }
    }

    /**
     * Linear scan that returns the first row with that id, notice rows included, or null when none
     * matches.
     */
    public AppItem findTaskById(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (((AppItem) items.get(i)).getId() == id) {
                return (AppItem) items.get(i);
            }
        }
        return null;
    }

    /**
     * A rank-1 or rank-2 notice shows the count of app rows at its own rank. A rank-4 notice adds
     * rank 3 to its count: one row at rank 4 and three at rank 3 give the label "4".
     */
    public void updateNoticeText() {
        for (int i = 0; i < items.size(); i++) {
            if (((AppItem) items.get(i)).getKind() == 1) {
                if (((AppItem) items.get(i)).getRank() == 2 || ((AppItem) items.get(i)).getRank() == 1) {
                    ((AppItem) items.get(i)).getDownloader().setLabel("" + countByStatus(((AppItem) items.get(i)).getRank()));
                } else if (((AppItem) items.get(i)).getRank() == 4) {
                    int installed = countByStatus(((AppItem) items.get(i)).getRank());
                    int launched = countByStatus(3);
                    ((AppItem) items.get(i)).getDownloader().setLabel("" + (installed + launched));
                }
            }
        }
    }

    /**
     * Counts app rows only, because notice rows are excluded by kind.
     */
    public int countByStatus(int status) {
        int sum = 0;
        for (int i = 0; i < items.size(); i++) if (((AppItem) items.get(i)).getRank() == status

                && ((AppItem) items.get(i)).getKind() != 1) {
            sum++;
        }
        return sum;
    }

    /**
     * Uses the same counts as updateNoticeText, so a notice is removed exactly when its label
     * would read 0. Iterating backward keeps indices valid.
     */
    public void removeEmptyNotices() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (((AppItem) items.get(i)).getKind() == 1) {
                int count = countByStatus(((AppItem) items.get(i)).getRank());
                if (((AppItem) items.get(i)).getRank() == 4) {
                    count += countByStatus(3);
                }
                if (count == 0) {
                    items.remove(i);
                }
            }
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are positions, so they change whenever rows are added, removed or sorted.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * The kind must stay 0 or 1 to fit the two view types declared by getViewTypeCount.
     */
    public int getItemViewType(int position) {
        return ((AppItem) items.get(position)).getKind();
    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Notice rows are not clickable as list items; they respond only through their own button.
     */
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

    // Swaps update states 1 and 2; anything else maps to 0
    private int mapStatus(int id) {
        int status = AppUtils.getUpdateStatus(id);
        switch (status) {
            case 1: {
                return 2;
            }

            case 2: {
                return 1;
            }
        }
        return 0;
    }


    /**
     * Routing by view type lets convertView reuse stay within one layout per branch.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemViewType(position) == 1 ? bindNoticeView(position, convertView, parent) : bindAppView(position, convertView, parent);
    }

}
