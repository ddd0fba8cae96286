/*
 * Lists apps with a checkbox, a sync button and letter section headers. Rows are grouped by the
 * uppercased first character of each label. A header shows only on the row that positionForLetter
 * finds first for that character, so the list must already be sorted by label for each letter to
 * get a single header. getCheckedCount sums the installed flags for CheckClickListener's limit of
 * five.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppInfo;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class SelectableAdapter extends BaseAdapter {
    ArrayList items;
    Context context;

    public SelectableAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // A null list becomes an empty one, so getCount and the loops never see null.
        if (this.items == null)
            this.items = new ArrayList();
    }

    /**
     * Walks every item on each call and counts those whose installed flag is true.
     */
    final int getCheckedCount() {
        int j = 0;
        for (int i = 0; i < items.size(); i++)
            if (((AppInfo) items.get(i)).getInstalled())
                j++;

        return j;
    }

    public AppInfo getItemAt(int position) {
        return (AppInfo) items.get(position);
    }

    /**
     * The section is the label's uppercased first character as an int. For example, "Music" gives 77 ('M'). A
     * null item or an empty label gives 0.
     */
    public int getSectionForPosition(int position) {
        AppInfo mContent = (AppInfo) items.get(position);
        int section = 0;
        if (mContent != null && mContent.getLabel().length() > 0)
            section = mContent.getLabel().toUpperCase().charAt(0);
        return section;
    }

    /**
     * Returns the first index whose label starts with the given character code, or -1. An empty
     * label stops the search at once with -1, even if a later item matches. For example, labels
     * Alpha, Beta, Bravo with section 66 ('B') give 1.
     */
    public int positionForLetter(int section) {
        int position = -1;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            String firstLetter = ((AppInfo) items.get(i)).getLabel();
            if (firstLetter.length() <= 0) {
                position = -1;
                break;
            }
            if (firstLetter.toUpperCase().charAt(0) == section) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        View v = convertView;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.listitemview_select, parent, false);
        }
        TextView locationTxt = (TextView) ViewFinder.findViewCached(v,
                R.id.locationTxt);

        TextView titleTxt = (TextView) ViewFinder.findViewCached(v,
                R.id.selectTitleTxt);
        TextView detailTxt = (TextView) ViewFinder.findViewCached(v,
                R.id.detailTxt);

        Button btnDownload = (Button) ViewFinder.findViewCached(v,
                R.id.btnDownload);
        CheckBox checkBox = (CheckBox) ViewFinder.findViewCached(v,
                R.id.checkBox);
        ImageView largeImg = (ImageView) ViewFinder.findViewCached(v,
                R.id.largeImg);

        TextView statusTxt = (TextView) ViewFinder.findViewCached(v,
                R.id.statusTxt);

        AppInfo item = getItemAt(index);

        titleTxt.setText(item.getName());
        // The detail line is path, a dash, then version; for example "a" and "1" give "a - 1".
        detailTxt.setText((new StringBuilder(String.valueOf(item.getPath())))
                .append(" - ").append(item.getVersion()).toString());
        // Updatable apps show the status text, hide sync and disable the checkbox. This branch
        // does not set the checkbox's visibility.
        if (!item.getUpdatable()) {
            statusTxt.setVisibility(View.GONE);
            btnDownload.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setEnabled(true);
        } else {
            statusTxt.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.GONE);
            checkBox.setEnabled(false);
        }

        if (item.getInstalled()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // New listeners on each bind make clicks act on this row's item.
        checkBox.setOnClickListener(new CheckClickListener(this, item, checkBox));
        btnDownload.setOnClickListener(new DownloadClickListener(this, item, btnDownload));
        int position = index;
        int section = getSectionForPosition(position);
        // the section header is shown only on the first item of its letter
        if (position == positionForLetter(section)) {
            locationTxt.setVisibility(View.VISIBLE);
            locationTxt.setText(item.getLabel());
        } else
            locationTxt.setVisibility(View.GONE);
        return v;
    }

}
