/*
 * Backs an image grid of square cells whose first cell can be a header, so with the header on,
 * position p shows image p - 1. Selection is a list of ImageItem objects that FileViewHolder reads
 * when drawing each cell; setItems clears it, and restoreSelection rebuilds it from saved paths,
 * which only finds matches once items are set. The cell size comes from setItemSize and is applied
 * to each returned view.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
    Context context;
    boolean multiSelect;
    int itemSize;
    List selectedItems;
    private LayoutInflater inflater;
    private List items;
    private android.widget.AbsListView.LayoutParams itemLayoutParams;
    private boolean showHeader = true;

    public FileListAdapter(Context context, boolean showheader) {
        // Multi-select starts on, so check icons are drawn until setMultiSelect(false) is called.
        multiSelect = true;
        items = new ArrayList();
        selectedItems = new ArrayList();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        showHeader = showheader;
        // -1 is MATCH_PARENT in both directions, used until setItemSize gives a real size.
        itemLayoutParams = new android.widget.AbsListView.LayoutParams(-1, -1);
    }

    /**
     * Returns the first image whose path matches ignoring case, or null when none does or the list
     * is empty.
     */
    private ImageItem findItem(String s) {
        if (items != null && items.size() > 0) {
            Iterator iterator = items.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                ImageItem imageitem = (ImageItem) iterator.next();
                if (imageitem.path.equalsIgnoreCase(s))
                    return imageitem;
            } while (true);
        }
        return null;
    }

    public void setItemSize(int i) {
        if (itemSize != i) {
            itemSize = i;
            // Both dimensions take the same size, so cells stay square.
            itemLayoutParams = new android.widget.AbsListView.LayoutParams(itemSize, itemSize);
            notifyDataSetChanged();
        }
    }

    public void toggleSelected(ImageItem imageitem) {
        if (selectedItems.contains(imageitem)) {
            selectedItems.remove(imageitem);
        } else {
            selectedItems.add(imageitem);
        }
        notifyDataSetChanged();
    }

    /**
     * Paths with no matching image are skipped, and matches are appended without a duplicate
     * check, so calling this twice can list an image twice. It redraws if anything is selected
     * afterwards, including items selected before the call.
     */
    public void restoreSelection(ArrayList arraylist) {
        String s;
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); ) {
            s = (String) iterator.next();
            ImageItem imageitem = findItem(s);
            if (imageitem != null) {
                selectedItems.add(imageitem);
            }
        }
        if (selectedItems.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setItems(List list) {
        // The selection is cleared first because it holds objects from the old list.
        selectedItems.clear();
        if (list != null && list.size() > 0) {
            items = list;
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean flag) {
        multiSelect = flag;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    /**
     * With the header on, position 0 has no image and returns null; e.g. position 3 gives
     * items[2].
     */
    public ImageItem getItemAt(int i) {
        if (showHeader) {
            return i != 0 ? (ImageItem) items.get(i - 1) : null;
        } else {
            return (ImageItem) items.get(i);
        }
    }

    public void setShowHeader(boolean flag) {
        if (showHeader != flag) {
            showHeader = flag;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return showHeader ? items.size() + 1 : items.size();
    }

    public Object getItem(int i) {
        return getItemAt(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public int getItemViewType(int i) {
        return showHeader && i == 0 ? 0 : 1;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View convertview, ViewGroup viewgroup) {
        int i = getItemViewType(position);

        // The header is inflated fresh on every call and tagged null, so a recycled header view is
        // recognised below by its missing holder and not reused as an image cell.
        if (i == 0) {
            convertview = inflater.inflate(R.layout.cat_header_item, viewgroup, false);
            convertview.setTag(null);
        } else if (i == 1) {
            FileViewHolder fileviewholder;
            if (convertview == null) {
                convertview = inflater.inflate(R.layout.cat_image_item, viewgroup, false);
                fileviewholder = new FileViewHolder(this, convertview);
            } else {
                fileviewholder = (FileViewHolder) convertview.getTag();
                if (fileviewholder == null) {
                    convertview = inflater.inflate(R.layout.cat_image_item, viewgroup, false);
                    fileviewholder = new FileViewHolder(this, convertview);
                }
            }
            if (fileviewholder != null)
                fileviewholder.bind(getItemAt(position));
        }
        // The shared params are applied whenever the view's height differs from itemSize, header
        // included; before any size is set, itemSize 0 differs from the initial -1, so cells fill
        // their slot.
        if (((android.widget.AbsListView.LayoutParams) convertview.getLayoutParams()).height != itemSize) {
            convertview.setLayoutParams(itemLayoutParams);
        }
        return convertview;
    }
}
