/*
 * Lists font files from the app's assets, one row per file. Each row shows the file name without
 * its extension, drawn in that font.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ViewFinder;

/**
 * @explain 页面字体文件列表适配器，
 */
public class FontListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Plain file names, each resolved under the assets folder "fonts/". The array must not be
     * null, since getCount reads its length.
     */
    private String[] fontFiles;

    public FontListAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return (fontFiles.length);
    }

    @Override
    public Object getItem(int position) {
        return (fontFiles[position]);
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.option_list_row, null);
        }

        String fontFileName = fontFiles[position];
        TextView family = (TextView) ViewFinder.findViewCached(convertView, R.id.settingTV);
        // Cuts at the last dot, so "Sample.bold.ttf" gives "Sample.bold". A name with no dot makes
        // substring throw.
        family.setText(fontFileName.substring(0, fontFileName.lastIndexOf(".")));
        // A new Typeface is created from assets on every bind, including for recycled rows.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFiles[position]);
        family.setTypeface(face);
        return convertView;
    }
}
