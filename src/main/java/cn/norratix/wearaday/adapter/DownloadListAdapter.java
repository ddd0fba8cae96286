/*
 * Shows each AppDownload as a row with its icon, name and download progress, then decides whether
 * the progress bar stays visible from the face file on disk, PlayServicesChecker's status for the
 * app id and the download's timestamp. The checks run in a fixed order and later ones override
 * earlier ones, so a positive timestamp always leaves the bar visible.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppDownload;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PlayServicesChecker;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {
    List items;
    Context context;

    public DownloadListAdapter(Context context, List list) {
        items = list;
        this.context = context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        if (view == null) {
            // With no parent given, layout attributes on the row's root element are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.list_face_item_download, null);
        }

        ImageView icon = (ImageView) ViewFinder.findViewCached(view, R.id.icon);
        TextView txtname = (TextView) ViewFinder.findViewCached(view, R.id.download_name);
        ProgressBar progressbar = (ProgressBar) ViewFinder.findViewCached(view, R.id.progressBar1);
        AppDownload appinfo = (AppDownload) items.get(position);
        txtname.setText(appinfo.getAppName());
        progressbar.setProgress(appinfo.getProgress());

        AppContext.getInstance().getHelper().loadIcon(appinfo.getLogoUrl(), icon);

        int key = appinfo.getAppId();

        // A face file that exists but is outdated shows a full bar; e.g. a bar with max 100 gets
        // progress 100.
        if (AppUtils.isFaceFileExists(key)) {
            if (PlayServicesChecker.isOutdated(context, key)) {
                progressbar.setProgress(progressbar.getMax());
                progressbar.setVisibility(View.VISIBLE);
            }
        }

        // Visibility is only changed by these checks and never reset first, so a recycled row
        // keeps the visibility its previous item left unless one of them applies.
        if (PlayServicesChecker.getPlayServicesStatus(context, key) == 2) {
            progressbar.setVisibility(View.INVISIBLE);
        }

        if (PlayServicesChecker.getPlayServicesStatus(context, key) == 0 && !AppUtils.isFaceFileExists(key))
            progressbar.setVisibility(View.INVISIBLE);

        if (appinfo.getTimestamp() > 0)
            progressbar.setVisibility(View.VISIBLE);

        return view;
    }
}
