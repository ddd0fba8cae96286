/*
 * Holds one image cell's thumbnail, check icon and overlay, stores itself as the cell's tag, and
 * binds an ImageItem using the adapter's multi-select flag, selection and cell size.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.ImageItem;

import java.io.File;

class FileViewHolder {
    final FileListAdapter adapter;
    ImageView checkIcon;
    View checkOverlay;
    ImageView thumbnail;

    FileViewHolder(FileListAdapter filelistadapter, View view) {
        adapter = filelistadapter;
        thumbnail = (ImageView) view.findViewById(R.id.image_thumbnail);
        checkIcon = (ImageView) view.findViewById(R.id.image_check);
        checkOverlay = view.findViewById(R.id.checkOverlay);
        view.setTag(this);
    }

    void bind(ImageItem imageitem) {
        // A null item, as at the header position, leaves the cell untouched.
        if (imageitem != null) {
            if (adapter.multiSelect) {
                checkIcon.setVisibility(View.VISIBLE);
                if (adapter.selectedItems.contains(imageitem)) {
                    checkIcon.setImageResource(R.drawable.ic_selected);
                    checkOverlay.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setImageResource(R.drawable.ic_unselected);
                    checkOverlay.setVisibility(View.GONE);
                }
            } else {
                // With multi-select off only the icon is hidden; the overlay keeps whatever
                // visibility it had.
                checkIcon.setVisibility(View.GONE);
            }
            File file = new File(imageitem.path);
            // The thumbnail is loaded only once a positive cell size is known, since it is resized
            // to that square; until then the cell keeps its current image.
            if (adapter.itemSize > 0)
                Picasso.with(adapter.context).load(file).placeholder(R.drawable.ic_no_file).resize(adapter.itemSize, adapter.itemSize).centerCrop().into(thumbnail);
        }
    }
}
