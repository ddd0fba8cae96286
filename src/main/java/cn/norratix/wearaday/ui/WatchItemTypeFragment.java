/*
 * Fragment showing a grid of nine element types, from text and background through the hands,
 * battery, weather and shape to markers. onCreate builds the entries once into the items list.
 * Each onCreateView wraps that same list in a new ImageTextAdapter and sends taps to
 * WatchItemTypeClickListener.
 */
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
import cn.norratix.wearaday.model.DownloadTask;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;

import java.util.ArrayList;

public class WatchItemTypeFragment extends Fragment {
GridView gridView;
ImageTextAdapter adapter;
/**
 * Filled in onCreate and reused by every adapter built in onCreateView, so a recreated view does
 * not rebuild the entries.
 */
ArrayList items = new ArrayList();

public static WatchItemTypeFragment newInstance(int sectionNumber) {
	WatchItemTypeFragment fragment = new WatchItemTypeFragment();
	Bundle args = new Bundle();
	args.putInt("section_number", sectionNumber);
	fragment.setArguments(args);
	return fragment;
}

/**
 * Appends one entry per section of WatchFaceFragment, in its section order (0 text ... 8 markers),
 * since a tapped position is passed on as the section number. The list is never cleared here, so
 * each call adds nine more entries.
 */
private void loadItems() {
	TextInfo text = new TextInfo();
	// Each entry gets its label string through setImagePath and its icon drawable id through
	// setPadding.
	text.setImagePath(getString(R.string.watch_item_type_text));
	text.setPadding(R.drawable.txt_icon);
	items.add(text);

	ImageInfo2 face = new ImageInfo2();
	face.setImagePath(getString(R.string.watch_item_type_bg));
	face.setPadding(R.drawable.cicoimg);
	items.add(face);

	ImageInfo2 hour = new ImageInfo2();
	hour.setImagePath(getString(R.string.watch_item_type_hour_hand));
	hour.setPadding(R.drawable.date_icon);
	items.add(hour);

	ImageInfo2 minute = new ImageInfo2();
	minute.setImagePath(getString(R.string.watch_item_type_minute_hand));
	minute.setPadding(R.drawable.pyqimg);
	items.add(minute);

	ImageInfo2 second = new ImageInfo2();
	second.setImagePath(getString(R.string.watch_item_type_second_hand));
	second.setPadding(R.drawable.heart_rate_icon);
	items.add(second);

	ImageInfo2 battery = new ImageInfo2();
	battery.setImagePath(getString(R.string.watch_item_type_battery));
	battery.setPadding(R.drawable.baidushareimgs);
	items.add(battery);

	ImageInfo2 weather = new ImageInfo2();
	weather.setImagePath(getString(R.string.watch_item_type_weather));
	weather.setPadding(R.drawable.constellation_icon);
	items.add(weather);

	// The shape and marker entries use their own classes, ShapeInfo and DownloadTask, unlike the
	// ImageInfo2 entries above.
	ShapeInfo shape = new ShapeInfo();
	shape.setImagePath(getString(R.string.watch_item_type_shape));
	shape.setPadding(R.drawable.draw_icon);
	items.add(shape);

	DownloadTask markers = new DownloadTask();
	markers.setImagePath(getString(R.string.watch_item_type_maker));
	markers.setPadding(R.drawable.marker_icon);
	items.add(markers);
}

@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Runs once per fragment instance, so views recreated through onCreateView do not add
	// duplicate entries.
	loadItems();
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	ViewGroup rootView = (ViewGroup) inflater.inflate(
			R.layout.fragment_watch_add_sub3, null);
	gridView = (GridView) rootView.findViewById(R.id.gridView1);
	gridView.setOnItemClickListener(new WatchItemTypeClickListener(this));
	adapter = new ImageTextAdapter(items, getActivity());
	gridView.setAdapter(adapter);
	return rootView;
}

}
