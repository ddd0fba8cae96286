/*
 * Builds the property editor panel for one ImageCondInfo item on the watch face editing screen.
 * doCreateView inflates the layout, initViews finds the widgets and registers this fragment on
 * them as listener, and applyData fills the fields from the edit item. Clicks reach handleClick,
 * which does one of three things: opens a popup list, starts WatchItemTagActivity for free text,
 * or steps a numeric value. A stepped value is clamped, written to its field and to the inherited
 * watchFace object, and both of the activity's preview views are redrawn. Text from the tag
 * activity comes back through onActivityResult under request code 102, keyed by the flag string
 * that seeTag sent.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.TextListAdapter2;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.ImageCondInfo;
import cn.norratix.wearaday.utils.WatchFaceConstants;
import cn.norratix.wearaday.widgets.common.LongPressImageView;
import cn.norratix.wearaday.widgets.common.LongPressListener;

/**
 * The fragment registers itself as the click, checked-change and long-press listener of its own
 * views. onClick forwards to handleClick, which switches on the view id.
 */
public class WatchFaceEditFragment extends EditorBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LongPressListener {

	View hour24Row;
	View typeRow;
	TextView typeValue;
	View sizeRow;
	TextView alignLabel;
	/**
	 * Choices for the interval popup, taken from WatchFaceConstants.numberValues in doCreateView.
	 * TagItemClickListener parses the chosen entry as a long.
	 */
	public String[] dataSourceOptions;
	/**
	 * Display-type labels from the wearaday_watch_face_types array. TypeItemClickListener compares
	 * the chosen label against three string resources to pick a display code.
	 */
	public String[] typeOptions;
	public CheckBox sizeLockCheck;
	View angleRow;
	EditText angleValue;
	LongPressImageView angleDecrease;
	LongPressImageView angleIncrease;
	EditText secondAngleValue;
	View secondAngleRow;
	LongPressImageView secondAngleDecrease;
	LongPressImageView secondAngleIncrease;
	CheckBox hour24Check;
	TextView hour24Label;
	TextView typeLabel;
	TextView nameLabel;
	TextView sizeLabel;
	TextView alignLabelTwo;
	TextView opacityLabel;
	View firstRow;
	TextView titleText;
	View secondRow;
	LongPressImageView xDecrease;
	LongPressImageView xIncrease;
	EditText xValue;
	View divider;
	LongPressImageView yDecrease;
	LongPressImageView yIncrease;
	EditText yValue;
	View yRow;
	LongPressImageView widthDecrease;
	LongPressImageView widthIncrease;
	EditText widthValue;
	View widthRow;
	LongPressImageView heightDecrease;
	LongPressImageView heightIncrease;
	EditText heightValue;
	View heightRow;
	LongPressImageView opacityDecrease;
	LongPressImageView opacityIncrease;
	EditText opacityValue;
	View dataSourceRow;
	EditText dataSourceValue;
	/**
	 * Mirrors sizeLockCheck. While true, each width or height step also moves the other dimension
	 * by one, clamped on its own. The gap between them therefore only holds until one side reaches
	 * a bound: width 10 and height 0 stepped down give 9 and 0.
	 */
	public boolean hasSizeLock = false;

	/**
	 * Views are found before applyData writes into them. The option arrays are assigned last but
	 * are only read on later clicks. The layout is inflated without a parent, so container is not
	 * used.
	 */
	private ViewGroup doCreateView(LayoutInflater inflater, ViewGroup container) {
		View actorInfoView = inflater.inflate(R.layout.wearaday_actor_info, null);
		ViewGroup actorInfo = (ViewGroup) actorInfoView;
		initViews(actorInfo);
		applyData((ImageCondInfo) getEditItem());
		dataSourceOptions = WatchFaceConstants.numberValues;
		typeOptions = getActivity().getResources().getStringArray(R.array.wearaday_watch_face_types);
		return actorInfo;
	}

	/**
	 * Looks up each widget by id and registers this fragment on it. Every stepper button gets both
	 * a click listener and a long-press listener, the latter registered with the argument 50L.
	 */
	private void initViews(ViewGroup rootView) {
		titleText = (TextView) rootView.findViewById(R.id.actor_hash);
		xDecrease = (LongPressImageView) rootView.findViewById(R.id.x_lock_decrease);
		xIncrease = (LongPressImageView) rootView.findViewById(R.id.x_lock_increase);
		xValue = (EditText) rootView.findViewById(R.id.x_val);
		yDecrease = (LongPressImageView) rootView.findViewById(R.id.y_decrease);
		yIncrease = (LongPressImageView) rootView.findViewById(R.id.y_increase);
		yValue = (EditText) rootView.findViewById(R.id.y_val);
		widthDecrease = (LongPressImageView) rootView.findViewById(R.id.width_decrease);
		widthIncrease = (LongPressImageView) rootView.findViewById(R.id.width_increase);
		widthValue = (EditText) rootView.findViewById(R.id.width_val);
		heightDecrease = (LongPressImageView) rootView.findViewById(R.id.height_decrease);
		heightIncrease = (LongPressImageView) rootView.findViewById(R.id.height_increase);
		widthRow = rootView.findViewById(R.id.width_row);
		heightValue = (EditText) rootView.findViewById(R.id.height_val);
		opacityDecrease = (LongPressImageView) rootView.findViewById(R.id.opacity_decrease);
		opacityIncrease = (LongPressImageView) rootView.findViewById(R.id.opacity_increase);
		opacityValue = (EditText) rootView.findViewById(R.id.opacity_val);
		dataSourceValue = (EditText) rootView.findViewById(R.id.datasource_val);
		typeValue = (TextView) rootView.findViewById(R.id.type_val);
		alignLabel = (TextView) rootView.findViewById(R.id.align_label);
		firstRow = rootView.findViewById(R.id.actor_first_row);
		secondRow = rootView.findViewById(R.id.actor_second_row);
		divider = rootView.findViewById(R.id.tv_divider);
		yRow = rootView.findViewById(R.id.y_row);
		typeLabel = (TextView) rootView.findViewById(R.id.tv_type_label);
		nameLabel = (TextView) rootView.findViewById(R.id.name_label);
		sizeLabel = (TextView) rootView.findViewById(R.id.size_label);
		alignLabelTwo = (TextView) rootView.findViewById(R.id.align_label_two);
		opacityLabel = (TextView) rootView.findViewById(R.id.opacity_label);
		widthRow = rootView.findViewById(R.id.width_row);
		heightRow = rootView.findViewById(R.id.height_row);
		dataSourceRow = rootView.findViewById(R.id.datasource_row);
		sizeRow = rootView.findViewById(R.id.wearaday_watch_face_size);
		sizeLockCheck = (CheckBox) rootView.findViewById(R.id.wearaday_watch_face_size_lock_state);
		secondAngleRow = rootView.findViewById(R.id.wearaday_watch_face_second_angle_row);
		typeRow = rootView.findViewById(R.id.wearaday_watch_face_data_source_row);
		hour24Row = rootView.findViewById(R.id.wearaday_watch_face_second_hour_24_row);
		hour24Label = (TextView) rootView.findViewById(R.id.wearaday_watch_face_second_hour_24_state_label);
		hour24Check = (CheckBox) rootView.findViewById(R.id.wearaday_watch_face_second_hour_24_state);
		angleRow = rootView.findViewById(R.id.wearaday_watch_face_angle_row);
		angleDecrease = (LongPressImageView) rootView.findViewById(R.id.wearaday_watch_face_angle_decrease);
		angleIncrease = (LongPressImageView) rootView.findViewById(R.id.wearaday_watch_face_angle_increase);
		angleValue = (EditText) rootView.findViewById(R.id.wearaday_watch_face_angle_value);
		secondAngleDecrease = (LongPressImageView) rootView.findViewById(R.id.wearaday_watch_face_second_angle_decrease);
		secondAngleIncrease = (LongPressImageView) rootView.findViewById(R.id.wearaday_watch_face_second_angle_increase);
		secondAngleValue = (EditText) rootView.findViewById(R.id.wearaday_watch_face_second_angle_value);
		// These five labels open WatchItemTagActivity through seeTag, each paired with one field:
		// the type label with x, the name label with y, the size label with width, the second
		// align label with height, and the opacity label with opacity.
		nameLabel.setOnClickListener(this);
		typeLabel.setOnClickListener(this);
		sizeLabel.setOnClickListener(this);
		alignLabelTwo.setOnClickListener(this);
		opacityLabel.setOnClickListener(this);
		// Both checkboxes report to onCheckedChanged. The 24-hour box updates the item, while the
		// size-lock box only sets hasSizeLock.
		hour24Check.setOnCheckedChangeListener(this);
		angleRow.setOnClickListener(this);
		angleDecrease.setOnClickListener(this);
		angleDecrease.setLongPressListener(this, 50L);
		angleIncrease.setOnClickListener(this);
		angleIncrease.setLongPressListener(this, 50L);
		secondAngleRow.setOnClickListener(this);
		secondAngleDecrease.setOnClickListener(this);
		secondAngleDecrease.setLongPressListener(this, 50L);
		secondAngleIncrease.setOnClickListener(this);
		secondAngleIncrease.setLongPressListener(this, 50L);
		sizeLockCheck.setOnCheckedChangeListener(this);
		// Tapping the type or data source field opens a popup list from handleClick.
		typeValue.setOnClickListener(this);
		dataSourceValue.setOnClickListener(this);
		dataSourceRow.setOnClickListener(this);
		// The rows, the divider and the other containers also report clicks, as does the width
		// field. handleClick has no case for their ids, so those taps fall to default and do
		// nothing.
		firstRow.setOnClickListener(this);
		secondRow.setOnClickListener(this);
		divider.setOnClickListener(this);
		yRow.setOnClickListener(this);
		widthRow.setOnClickListener(this);
		heightRow.setOnClickListener(this);
		typeRow.setOnClickListener(this);
		sizeRow.setOnClickListener(this);
		hour24Row.setOnClickListener(this);

		xDecrease.setOnClickListener(this);
		xDecrease.setLongPressListener(this, 50L);
		xIncrease.setOnClickListener(this);
		xIncrease.setLongPressListener(this, 50L);
		yDecrease.setOnClickListener(this);
		yDecrease.setLongPressListener(this, 50L);
		yIncrease.setOnClickListener(this);
		yIncrease.setLongPressListener(this, 50L);
		widthValue.setOnClickListener(this);
		widthDecrease.setOnClickListener(this);
		widthDecrease.setLongPressListener(this, 50L);
		widthIncrease.setOnClickListener(this);
		widthIncrease.setLongPressListener(this, 50L);
		widthRow.setOnClickListener(this);
		heightDecrease.setOnClickListener(this);
		heightDecrease.setLongPressListener(this, 50L);
		heightIncrease.setOnClickListener(this);
		heightIncrease.setLongPressListener(this, 50L);
		opacityDecrease.setOnClickListener(this);
		opacityDecrease.setLongPressListener(this, 50L);
		opacityIncrease.setOnClickListener(this);
		opacityIncrease.setLongPressListener(this, 50L);
	}

	/**
	 * The x field holds getSizeValue and the y field holds getAngleValue; these are the properties
	 * that handleClick writes back through setSizeFromIntAlias and setAngleFromIntAlias. The
	 * opacity field holds the description text.
	 */
	private void applyData(ImageCondInfo actor) {
		titleText.setText(actor.getHash());
		xValue.setText(String.valueOf(actor.getSizeValue()));
		yValue.setText(String.valueOf(actor.getAngleValue()));
		widthValue.setText(String.valueOf(actor.getWidthValue()));
		heightValue.setText(String.valueOf(actor.getHeightValue()));
		opacityValue.setText(actor.getDescriptionText());
		dataSourceValue.setText(String.valueOf(actor.getInterval()));
		// Display code 2 shows the digital clock label and 1 shows the image timer label. Any
		// other value shows the date image label.
		typeValue.setText(actor.getDisplay() == 2 ? getString(R.string.wearaday_watch_face_data_source_value_digital_clock) : actor.getDisplay() == 1 ? getString(R.string.wearaday_watch_face_data_source_value_image_timer) : getString(R.string.wearaday_watch_face_data_source_value_date_image));
		// A clockwise value of 0 shows the false 24-hour label; any other value shows the true
		// label.
		hour24Label.setText(actor.getClockwise() ==  0 ? getString(R.string.wearaday_watch_face_second_hour_24_state_false) : getString(R.string.wearaday_watch_face_second_hour_24_state_true));
		angleValue.setText(String.valueOf(actor.getFromRegion()));
		secondAngleValue.setText(String.valueOf(actor.getToRegion()));
	}

	/**
	 * Opens WatchItemTagActivity with the field's current text under "content" and the field key
	 * under "flag". onActivityResult uses the flag returned in the result to choose the field and
	 * setter for the returned text.
	 */
	private void seeTag(String label, String content) {
		Intent intent = new Intent(getActivity(), WatchItemTagActivity.class);
		intent.putExtra("flag", label);
		intent.putExtra("content", content);
		startActivityForResult(intent, 102);
	}

	/**
	 * Shows the interval choices in a popup placed just above the anchor view.
	 * TagItemClickListener closes the popup after a pick.
	 */
	private void showSetItemDialog(String title, String[] strs, View tagView) {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.wearaday_layout_timinning_dropdown, null);
		TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title);
		titleView.setText(title);

		ListView timinningItemList = (ListView) contentView.findViewById(R.id.list_group_items);
		int width = (int) getActivity().getResources().getDimension(R.dimen.wearaday_dimen_250);
		int height = (int) getActivity().getResources().getDimension(R.dimen.wearaday_dimen_150);
		// The window is created unfocusable and then made focusable. With a non-null background
		// and outside touches enabled, a tap outside the popup dismisses it.
		final PopupWindow popwnd = new PopupWindow(contentView, width, height, false);
		popwnd.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popwnd.setOutsideTouchable(true);
		popwnd.setFocusable(true);
		int locations[] = new int[2];
		// getLocationOnScreen writes the x and then the y of the anchor's top-left corner into the
		// array.
		tagView.getLocationOnScreen(locations);
		// show the list just above the anchor view
		popwnd.showAtLocation(tagView, Gravity.NO_GRAVITY, locations[0], locations[1] - popwnd.getHeight());
		timinningItemList.setAdapter(new TextListAdapter2(getActivity(), strs));
		timinningItemList.setOnItemClickListener(new TagItemClickListener(this, strs, popwnd));
	}

	/**
	 * Builds the same popup as showSetItemDialog, but with the taller wearaday_dimen_250 height.
	 * It uses TypeItemClickListener, which sets the display type instead of the interval.
	 */
	private void showSetDisplayTypeDialog(String title, String[] strs, View tagView) {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.wearaday_layout_timinning_dropdown, null);
		TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title);
		titleView.setText(title);

		ListView timinningItemList = (ListView) contentView.findViewById(R.id.list_group_items);
		int width = (int) getActivity().getResources().getDimension(R.dimen.wearaday_dimen_250);
		int height = (int) getActivity().getResources().getDimension(R.dimen.wearaday_dimen_250);
		final PopupWindow popwnd = new PopupWindow(contentView, width, height, false);
		popwnd.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popwnd.setOutsideTouchable(true);
		popwnd.setFocusable(true);
		int locations[] = new int[2];
		tagView.getLocationOnScreen(locations);
		// Example: if the anchor's top is at screen y 900 and the popup is 500 px tall, the
		// popup's top lands at 400, so its bottom edge meets the anchor.
		popwnd.showAtLocation(tagView, Gravity.NO_GRAVITY, locations[0], locations[1] - popwnd.getHeight());
		timinningItemList.setAdapter(new TextListAdapter2(getActivity(), strs));
		timinningItemList.setOnItemClickListener(new TypeItemClickListener(this, strs, popwnd));
	}

	/**
	 * Only the x and y text change here; the item is left as it is.
	 */
	public void setPositionValues(int horizontal, int vertical) {
		xValue.setText(String.valueOf(horizontal));
		yValue.setText(String.valueOf(vertical));
	}

	/**
	 * Parses all seven numeric fields before the switch, whichever view was tapped. Empty text
	 * counts as 0, and the parseDimension result is truncated to int. Each stepper case then moves
	 * one value by one, clamps it, writes the text and the item, and invalidates both preview
	 * views.
	 */
	@Override
	public void handleClick(View v) {
		int limit;
		int id = v.getId();
		int xval = TextUtils.isEmpty(xValue.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(xValue.getText().toString());
		int yval = TextUtils.isEmpty(yValue.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(yValue.getText().toString());
		int widthVal = TextUtils.isEmpty(widthValue.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(widthValue.getText().toString());
		int opacityVal = TextUtils.isEmpty(opacityValue.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(opacityValue.getText().toString());
		int heightVal = TextUtils.isEmpty(heightValue.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(heightValue.getText().toString());
		int angleVal = TextUtils.isEmpty(angleValue.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(angleValue.getText().toString());
		int secondAngleVal = TextUtils.isEmpty(secondAngleValue.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(secondAngleValue.getText().toString());
		switch (id) {
		case R.id.datasource_val:
			showSetItemDialog(this.getString(R.string.wearaday_dialog_title_for_datasource), dataSourceOptions, dataSourceValue);
			break;
		case R.id.type_val:
			showSetDisplayTypeDialog(this.getString(R.string.wearaday_watch_face_data_source), typeOptions, typeValue);
			break;
		// Each x step clamps only on the side it moves toward. From -512 a decrease stays at -512,
		// and from 512 an increase stays at 512. A typed 600, however, becomes 512 on an increase
		// but 599 on a decrease.
		case R.id.x_lock_decrease:
			xval--;
			limit = xval <= -512 ? -512 : xval;
			xValue.setText(String.valueOf(limit));
			((ImageCondInfo) watchFace).setSizeFromIntAlias(limit);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.x_lock_increase:
			xval++;
			limit = xval >= 512 ? 512 : xval;
			xValue.setText(String.valueOf(limit));
			((ImageCondInfo) watchFace).setSizeFromIntAlias(limit);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		// Labels open the free-text editor for their paired field instead of stepping it.
		case R.id.tv_type_label:
			seeTag("x", xValue.getText().toString());
			break;
		// y uses the same one-sided clamps as x, with bounds -512 and 512, and writes through
		// setAngleFromIntAlias.
		case R.id.y_decrease:
			yval--;
			int y_val = yval <= -512 ? -512 : yval;
			yValue.setText(String.valueOf(y_val));
			((ImageCondInfo) watchFace).setAngleFromIntAlias(y_val);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.y_increase:
			yval++;
			int y_val1 = yval >= 512 ? 512 : yval;
			yValue.setText(String.valueOf(y_val1));
			((ImageCondInfo) watchFace).setAngleFromIntAlias(y_val1);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.name_label:
			seeTag("y", yValue.getText().toString());
			break;
		// The width moved by a step stays within 0 to 512. With the size lock on, height moves by
		// the same step first and is clamped separately. Example: width 512, height 500, lock on;
		// an increase gives height 501 and width 512.
		case R.id.width_decrease:
			widthVal--;
			int widthDecVal = widthVal <= 0 ? 0 : widthVal;
			if (hasSizeLock) {
				heightVal--;
				int heightDecValAlt = heightVal <= 0 ? 0 : heightVal;
				heightValue.setText(String.valueOf(heightDecValAlt));
				((ImageCondInfo) watchFace).setHeightValue(heightDecValAlt);
			}
			widthValue.setText(String.valueOf(widthDecVal));
			((ImageCondInfo) watchFace).setWidthValue(widthDecVal);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.width_increase:
			widthVal++;
			int widthIncVal = widthVal >= 512 ? 512 : widthVal;
			if (hasSizeLock) {
				heightVal++;
				int heightIncVal = heightVal >= 512 ? 512 : heightVal;
				heightValue.setText(String.valueOf(heightIncVal));
				((ImageCondInfo) watchFace).setHeightValue(heightIncVal);
			}
			widthValue.setText(String.valueOf(widthIncVal));
			((ImageCondInfo) watchFace).setWidthValue(widthIncVal);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.size_label:
			seeTag("width", widthValue.getText().toString());
			break;
		// Mirror of the width cases with the roles swapped. Under the lock, width is written
		// before height.
		case R.id.height_decrease:
			heightVal--;
			int heightDecVal = heightVal <= 0 ? 0 : heightVal;
			if (hasSizeLock) {
				widthVal--;
				int widthDecValAlt = widthVal <= 0 ? 0 : widthVal;
				widthValue.setText(String.valueOf(widthDecValAlt));
				((ImageCondInfo) watchFace).setWidthValue(widthDecValAlt);
			}
			heightValue.setText(String.valueOf(heightDecVal));
			((ImageCondInfo) watchFace).setHeightValue(heightDecVal);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.height_increase:
			heightVal++;
			int heightIncVal = heightVal >= 512 ? 512 : heightVal;
			if (hasSizeLock) {
				widthVal++;
				int widthIncValAlt = widthVal >= 512 ? 512 : widthVal;
				widthValue.setText(String.valueOf(widthIncValAlt));
				((ImageCondInfo) watchFace).setWidthValue(widthIncValAlt);
			}
			heightValue.setText(String.valueOf(heightIncVal));
			((ImageCondInfo) watchFace).setHeightValue(heightIncVal);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.align_label_two:
			seeTag("height", heightValue.getText().toString());
			break;
		// Opacity steps stay between 0 and 100. The value is stored as text through setSizeExpr,
		// the same setter onActivityResult uses for the opacity field.
		case R.id.opacity_decrease:
			opacityVal--;
			int opacityDecVal = opacityVal <= 0 ? 0 : opacityVal;
			opacityValue.setText(String.valueOf(opacityDecVal));
			((ImageCondInfo) watchFace).setSizeExpr(String.valueOf(opacityDecVal));
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.opacity_increase:
			opacityVal++;
			int opacityIncVal = opacityVal >= 100 ? 100 : opacityVal;
			opacityValue.setText(String.valueOf(opacityIncVal));
			((ImageCondInfo) watchFace).setSizeExpr(String.valueOf(opacityIncVal));
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.opacity_label:
			seeTag("opacity", opacityValue.getText().toString());
			break;
		// Both angles step within 0 to 360. The second angle writes setToRegion and the first
		// writes setFromRegion. Example: 360 increased becomes 361, then clamps back to 360.
		case R.id.wearaday_watch_face_second_angle_decrease:
			secondAngleVal--;
			secondAngleVal = secondAngleVal > 0 ? secondAngleVal : 0;
			secondAngleValue.setText(String.valueOf(secondAngleVal));
			((ImageCondInfo) watchFace).setToRegion(secondAngleVal);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.wearaday_watch_face_second_angle_increase:
			secondAngleVal++;
			secondAngleVal = secondAngleVal < 360 ? secondAngleVal : 360;
			secondAngleValue.setText(String.valueOf(secondAngleVal));
			((ImageCondInfo) watchFace).setToRegion(secondAngleVal);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.wearaday_watch_face_angle_decrease:
			angleVal--;
			angleVal = angleVal > 0 ? angleVal : 0;
			angleValue.setText(String.valueOf(angleVal));
			((ImageCondInfo) watchFace).setFromRegion(angleVal);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		case R.id.wearaday_watch_face_angle_increase:
			angleVal++;
			angleVal = angleVal < 360 ? angleVal : 360;
			angleValue.setText(String.valueOf(angleVal));
			((ImageCondInfo) watchFace).setFromRegion(angleVal);
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
			default:
				break;
		}
	}

	/**
	 * Like setPositionValues, this changes only the width and height text, not the item.
	 */
	public void setSizeValues(int width, int height) {
		widthValue.setText(String.valueOf(width));
		heightValue.setText(String.valueOf(height));
	}

	/**
	 * Request code 102 matches seeTag. The flag extra chooses which field and setter receive the
	 * "result" text. Both previews are redrawn even when the flag matches none of the five keys.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 102:
			getActivity();
			// A cancelled editor or missing data changes nothing. The flag is compared with
			// equals, so it must be present in the returned intent.
			if (resultCode == Activity.RESULT_OK && data != null) {
				String actionLabel = data.getStringExtra("flag");
				String minAngle = data.getStringExtra("result");
				// Returned text goes to string setters (raw or expression for x, y, width and
				// height, setSizeExpr for opacity), whereas the steppers use int setters for all
				// but opacity.
				if (actionLabel.equals("x")) {
					xValue.setText(minAngle);
					((ImageCondInfo) watchFace).setSizeExprRaw(minAngle);
				} else if (actionLabel.equals("y")) {
					yValue.setText(minAngle);
					((ImageCondInfo) watchFace).setAngleExpr(minAngle);
				} else if (actionLabel.equals("width")) {
					widthValue.setText(minAngle);
					((ImageCondInfo) watchFace).setWidthRaw(minAngle);
				} else if (actionLabel.equals("height")) {
					heightValue.setText(minAngle);
					((ImageCondInfo) watchFace).setHeightRaw(minAngle);
				} else if (actionLabel.equals("opacity")) {
					opacityValue.setText(minAngle);
					((ImageCondInfo) watchFace).setSizeExpr(minAngle);
				}
				((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
				((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * The size-lock box only records its state for the width and height steppers. The 24-hour box
	 * stores 1 or 0 through setClockwise, sets its label by the same rule applyData uses, and
	 * redraws both previews.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.wearaday_watch_face_size_lock_state:
			hasSizeLock = isChecked;
			break;
		case R.id.wearaday_watch_face_second_hour_24_state:
			if (isChecked) {
				((ImageCondInfo) watchFace).setClockwise(1);
				hour24Label.setText(getString(R.string.wearaday_watch_face_second_hour_24_state_true));
			} else {
				((ImageCondInfo) watchFace).setClockwise(0);
				hour24Label.setText(getString(R.string.wearaday_watch_face_second_hour_24_state_false));
			}
			((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			break;
		default:
			break;
		}
	}

	/**
	 * Each registered click goes through handleClick, whose switch ignores ids it does not list.
	 */
	@Override
	public void onClick(View v) {
		handleClick(v);
	}

	/**
	 * Builds the panel through doCreateView; the saved state bundle is not used.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return doCreateView(inflater, container);
	}

}
