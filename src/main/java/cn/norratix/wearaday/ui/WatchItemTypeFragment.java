package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.ImageTextAdapter;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;

import java.util.ArrayList;

/**
 * Grid of item types that can be added to a watch face. Each cell's kind is carried by its model
 * class: TextInfo, ImageInfo2 or ShapeInfo.
 */
public class WatchItemTypeFragment extends Fragment {
GridView gridView;
ImageTextAdapter adapter;
ArrayList items = new ArrayList();

/**
 * Stores the section number under "section_number"; nothing in this class reads it back.
 */
public static WatchItemTypeFragment newInstance(int sectionNumber) {
	WatchItemTypeFragment fragment = new WatchItemTypeFragment();
	Bundle args = new Bundle();
	args.putInt("section_number", sectionNumber);
	fragment.setArguments(args);
	return fragment;
}

/**
 * Appends eight entries, and grid positions follow this order. The list is never cleared here, so
 * each call adds eight more entries.
 */
private void loadItems() {
	TextInfo text = new TextInfo();
	text.setTitle(getString(R.string.add_text));
	text.setIconRes(R.drawable.txt_icon);
	items.add(text);

	ImageInfo2 date = new ImageInfo2();
	date.setTitle(getString(R.string.add_date));
	date.setIconRes(R.drawable.date_icon);
	items.add(date);

	ImageInfo2 shareText = new ImageInfo2();
	shareText.setTitle(getString(R.string.add_weather));
	shareText.setIconRes(R.drawable.baidushareimgs);
	items.add(shareText);

	ImageInfo2 shareCircle = new ImageInfo2();
	shareCircle.setTitle(getString(R.string.add_shareCircle));
	shareCircle.setIconRes(R.drawable.cicoimg);
	items.add(shareCircle);

	ImageInfo2 shareFriends = new ImageInfo2();
	shareFriends.setTitle(getString(R.string.add_shareFriends));
	shareFriends.setIconRes(R.drawable.pyqimg);
	items.add(shareFriends);

	ImageInfo2 constellation = new ImageInfo2();
	constellation.setTitle(getString(R.string.add_horoscope));
	constellation.setIconRes(R.drawable.constellation_icon);
	items.add(constellation);

	ImageInfo2 heartRate = new ImageInfo2();
	heartRate.setTitle(getString(R.string.add_heartRate));
	heartRate.setIconRes(R.drawable.heart_rate_icon);
	items.add(heartRate);

	ShapeInfo shape = new ShapeInfo();
	shape.setTitle(getString(R.string.add_shape));
	shape.setIconRes(R.drawable.draw_icon);
	items.add(shape);
}

@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	loadItems();
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	// Inflated with no parent, so the container's layout params are not applied; the returned view
	// is attached by the fragment manager.
	ViewGroup rootView = (ViewGroup) inflater.inflate(
			R.layout.fragment_watch_add_sub3, null);
	gridView = (GridView) rootView.findViewById(R.id.gridView1);
	gridView.setOnItemClickListener(new WatchItemTypeClickListener(this));
	// The adapter shares the list filled in onCreate, which runs before onCreateView.
	adapter = new ImageTextAdapter(items, getActivity());
	gridView.setAdapter(adapter);
	return rootView;
}

}
