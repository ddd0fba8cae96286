/*
 * Backs a list with one mixed list of row objects that draw their own rows. Text rows and holder
 * rows are appended to the same list. getView and isEnabled cast the entry at a position to
 * ViewProvider and delegate to createView and hasContent, so every entry added must implement that
 * interface.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.norratix.wearaday.callback.ViewProvider;
import cn.norratix.wearaday.model.AppItemHolder;
import cn.norratix.wearaday.model.TextItemView;

import java.util.ArrayList;
import java.util.List;

public class BaseItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Raw list shared with subclasses; insertion order is the row order.
     */
    protected ArrayList items;  

    public BaseItemAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        items = new ArrayList();

    }

    public void addTextItem(String label) {
        TextItemView item = new TextItemView();
        item.setText2(label);
        items.add(item);

    }

    /**
     * A null list is ignored. Each element must be an AppItemHolder for the cast. Entries already
     * present by equals are skipped, so passing the same list again adds nothing.
     */
    public void addItems(List catalogs) {
        if(catalogs == null)
            return;
        for (int i = 0; i < catalogs.size(); i++){
            AppItemHolder catalog = (AppItemHolder)catalogs.get(i);
            if(!items.contains(catalog))
                items.add(catalog);
        }
    }

    public int getCount() {

        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewProvider itemProvider = (ViewProvider) items.get(position);
        return itemProvider.createView(inflater, context, convertView);

    }

    public boolean isEnabled(int position) {
        // each item decides whether it is enabled
        ViewProvider itemProvider = (ViewProvider) items.get(position);
        return itemProvider.hasContent();

    }


}
