/*
 * Backs a list of image groups with one extra row at position 0 that stands for all images, so
 * adapter position p shows group p - 1. The row at position 0 totals the image counts of every
 * group and borrows the first group's thumbnail, while other rows are bound by CategoryViewHolder.
 * One selected position, starting at that all row, decides which row shows its check mark.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.NameRef;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private List items = new ArrayList();
    Context context;
    private LayoutInflater inflater;
    int selectedPosition = 0;
    /**
     * Square thumbnail edge in pixels, read once from a dimension resource and also used by
     * CategoryViewHolder.
     */
    int thumbnailSize;

    public CategoryAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        thumbnailSize = this.context.getResources().getDimensionPixelOffset(R.dimen.category_thumb_size);
    }

    /**
     * Sums the image counts of all groups, e.g. groups holding 3 and 5 images give 8; an empty
     * list gives 0.
     */
    private int countAllItems() {
        int i = 0;
        if (items != null && items.size() > 0) {
            for (Iterator iterator = items.iterator(); iterator.hasNext(); )
                i += ((NameRef) iterator.next()).items.size();

        }
        return i;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public NameRef getItemAt(int i) {
        return i == 0 ? null : (NameRef) items.get(i - 1);
    }

    /**
     * A non-empty list is kept by reference, not copied; null or empty clears the list held now,
     * which may be one a caller passed in earlier.
     */
    public void setItems(List arraylist) {
        if (arraylist != null && arraylist.size() > 0) {
            items = arraylist;
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws only when the position actually changes.
     */
    public void setSelectedPosition(int i) {
        if (selectedPosition != i) {
            selectedPosition = i;
            notifyDataSetChanged();
        }
    }

    /**
     * One more than the group count because of the all row, e.g. 4 groups give 5 rows.
     */
    public int getCount() {
        return items.size() + 1;
    }

    public Object getItem(int i) {
        return getItemAt(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertview, ViewGroup viewgroup) {
        CategoryViewHolder categoryviewholder;
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.cat_album_item, viewgroup, false);
            categoryviewholder = new CategoryViewHolder(this, convertview);
        } else {
            categoryviewholder = (CategoryViewHolder) convertview.getTag();
        }
        if (categoryviewholder != null) {
            if (position == 0) {
                categoryviewholder.titleView.setText(context.getString(R.string.image_all));
                categoryviewholder.countView.setText((new StringBuilder()).append(countAllItems()).append(context.getString(R.string.image_images)).toString());
                if (items.size() > 0) {
                    NameRef nameref = (NameRef) items.get(0);

                    Picasso.with(context).load(new File(nameref.owner.path)).error(R.drawable.ic_no_file).resize(thumbnailSize, thumbnailSize).centerCrop().into(categoryviewholder.thumbnail);
                }
            } else {
                categoryviewholder.bind(getItemAt(position));
            }
            // INVISIBLE rather than GONE keeps the check mark's space, so rows do not shift when
            // the selection moves.
            if (selectedPosition == position) {
                categoryviewholder.checkView.setVisibility(View.VISIBLE);
            } else {
                categoryviewholder.checkView.setVisibility(View.INVISIBLE);
            }
        }
        return convertview;
    }
}
