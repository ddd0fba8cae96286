/*
 * Renders the watch face list: each row shows a Facer's thumbnail, localized title and favorite
 * icon, plus action buttons whose look depends on whether the face file exists locally and whether
 * the entry is downloaded. Every bind attaches fresh click listeners that hold the current entry
 * and the row's views; those listeners send broadcasts, open screens or, for a download, restyle
 * the row directly. Because rows are recycled, getView sets the button state again on each bind.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.ui.FaceDetailActivityV2;
import cn.norratix.wearaday.ui.LoginActivity;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.util.List;

public class ItemListAdapter extends BaseAdapter {
    Context context = null;
    private List items = null;

    public ItemListAdapter(Context context, List list) {
        this.context = context;
        items = list;
    }

    /**
     * Started when a logged-out user taps the favorite icon.
     */
    final void startLogin() {
        final Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * getView passes the download button as first, the choose-face button as start and the reset
     * button as reset. Without a face file the download button is shown and labelled, and reset is
     * greyed and disabled; with one, only the choose-face button is shown and reset is enabled.
     * The progress bar is hidden in both cases.
     */
    private void updateActionButtons(int faceId, Button first, Button start, ProgressBar progress, Button reset) {
        if (!WatchFaceFiles.hasFaceFile(faceId)) {
            first.setVisibility(View.VISIBLE);
            first.setBackgroundResource(R.drawable.ic_face_reset);
            first.setText(R.string.faces_download);
            start.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.INVISIBLE);
            reset.setBackgroundResource(R.drawable.ic_face_no_reset);
            reset.setEnabled(false);
        } else {
            first.setVisibility(View.INVISIBLE);
            start.setVisibility(View.VISIBLE);
            progress.setVisibility(View.INVISIBLE);
            reset.setBackgroundResource(R.drawable.ic_face_reset);
            reset.setEnabled(true);
        }
    }

    /**
     * The downloading look of a row: progress shown, the button relabelled and the delete button
     * set to GONE.
     */
    final void showDownloading(ProgressBar progressBar, Button actionButton, Button deleteButton) {
        progressBar.setVisibility(View.VISIBLE);
        actionButton.setBackgroundResource(R.color.face_progress_model);
        actionButton.setText(context.getString(R.string.face_downloading));
        deleteButton.setVisibility(View.GONE);
    }

    /**
     * Extras use the keys id, title and titleEnglish; an empty or null title in either language
     * means nothing is opened.
     */
    final void openDetail(int id, String title, String titleEnglish) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(titleEnglish)) {
            return;
        }
        final Intent intent = new Intent(context, FaceDetailActivityV2.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("titleEnglish", titleEnglish);
        context.startActivity(intent);
    }

    private void updateStatusIcon(Facer entry, ImageView imageView) {
        if (entry.isFavorite()) {
            imageView.setImageResource(R.drawable.ic_collect);
        } else {
            imageView.setImageResource(R.drawable.ic_collect_gray);
        }
    }

    /**
     * Prefers the record AppUtils.findWatchById returns for the list element's id and falls back
     * to the list element itself; a null list or null element gives null.
     */
    public Facer getEntry(int position) {
        if (items == null || items.get(position) == null) {
            return null;
        }

        return AppUtils.findWatchById(((Facer) items.get(position)).getId()) == null
                ? (Facer) items.get(position) : AppUtils.findWatchById(((Facer) items.get(position)).getId());
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_face_item, parent, false);
        }

        ImageView thumbnail = (ImageView) ViewFinder.findViewCached(convertView, R.id.thumbnail);
        ImageView status = (ImageView) ViewFinder.findViewCached(convertView, R.id.status);
        TextView text = (TextView) ViewFinder.findViewCached(convertView, R.id.text);
        ViewFinder.findViewCached(convertView, R.id.bg);
        Button actionChooseFace = (Button)ViewFinder.findViewCached(convertView, R.id.btnFirst);
        Button actionReset = (Button)ViewFinder.findViewCached(convertView, R.id.btnStartActivity);
        Button actionDownload = (Button)ViewFinder.findViewCached(convertView, R.id.btnDownload);
        ProgressBar progressBar = (ProgressBar)ViewFinder.findViewCached(convertView, R.id.progress);

        final Facer entry = getEntry(position);
        if (!TextUtils.isEmpty(entry.getIcon())) {
            AppContext.getInstance().getHelper().loadImage(entry.getIcon(), thumbnail);
        } else {
            thumbnail.setImageResource(R.drawable.app_icon);
        }
        LocaleUtils.setLocalizedText(context, entry.getTitle(), entry.getEnglishName(), text);
        updateStatusIcon(entry, status);
        // Listeners are created on every bind, so each one holds this position's entry and views,
        // not those of the row's earlier entry.
        actionReset.setOnClickListener(new ResetClickListener(this, entry, actionDownload));
        actionChooseFace.setOnClickListener(new DeleteClickListener(this, entry));
        actionDownload.setOnClickListener(new StartDownloadClickListener(this, entry, progressBar, actionDownload, actionChooseFace));
        // The entry's consumption count is used directly as the bar's progress value.
        progressBar.setProgress(entry.getConsumptionCount());
        status.setOnClickListener(new OpenEntryClickListener(this, entry));
        convertView.setOnClickListener(new DetailClickListener(this, entry));
        // Buttons are recomputed for entries not being downloaded; an entry being downloaded gets
        // the look StartDownloadClickListener gives it, so a recycled row never keeps the button
        // state of its previous entry.
        if(!entry.isDownloaded()){
            updateActionButtons(entry.getId(), actionDownload, actionChooseFace, progressBar, actionReset);
            // Re-enables reset after updateActionButtons, so reset ends enabled in both of its
            // branches and the no-file case keeps only the grey background.
            actionReset.setEnabled(true);
        } else {
            // The download button is made visible because an earlier bind of this recycled row may
            // have hidden it.
            actionDownload.setVisibility(View.VISIBLE);
            showDownloading(progressBar, actionDownload, actionChooseFace);
        }
        return convertView;
    }
}
