/*
 * Holds the views of one group row, finds them once and stores itself as the row's tag so
 * CategoryAdapter can get it back when the row is recycled; bind fills the row from a NameRef.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.NameRef;

import java.io.File;

class CategoryViewHolder {
    final CategoryAdapter adapter;
    ImageView checkView;
    ImageView thumbnail;
    TextView countView;
    TextView titleView;

    CategoryViewHolder(CategoryAdapter categoryadapter, View view) {
        adapter = categoryadapter;
        thumbnail = (ImageView) view.findViewById(R.id.album_thumbnail);
        titleView = (TextView) view.findViewById(R.id.title);
        countView = (TextView) view.findViewById(R.id.count);
        checkView = (ImageView) view.findViewById(R.id.album_check);
        view.setTag(this);
    }

    void bind(NameRef nameref) {
        titleView.setText(nameref.refId);
        // The count text is the group's image count followed by a localized suffix, e.g. 12
        // followed by the suffix string.
        countView.setText((new StringBuilder()).append(nameref.items.size()).append(adapter.context.getString(R.string.image_images)).toString());
        // The thumbnail is the group owner's file, cropped to the adapter's square size, with a
        // placeholder shown while it loads.
        Picasso.with(adapter.context).load(new File(nameref.owner.path)).placeholder(R.drawable.ic_no_file).resize(adapter.thumbnailSize, adapter.thumbnailSize).centerCrop().into(thumbnail);
    }
}
