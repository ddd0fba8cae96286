/*
 * Edits the properties of one ImageInfo2 watch-face item through a form of text fields, plus and
 * minus buttons, checkboxes and option popups. createView inflates the layout, bindViews finds
 * every view and makes this fragment its listener, and populateFields copies the item's current
 * values into the form. Each tap goes to handleClick, which rereads the numeric fields, steps and
 * clamps the one that was pressed, writes it to both the field and the item, and redraws the
 * activity's analog clock and rect views. The duration and type popups write back through
 * package-visible fields. Tapping a label opens WatchItemTagActivity, and onActivityResult stores
 * its answer as raw text.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.TextListAdapter2;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.utils.WatchFaceConstants;
import cn.norratix.wearaday.widgets.common.LongPressImageView;
import cn.norratix.wearaday.widgets.common.LongPressListener;

public class WatchFaceEditFragment2 extends EditorBaseFragment implements
		OnClickListener, OnCheckedChangeListener,LongPressListener {

	View rowType;

	/**
	 * Duration choices for the popup, set from WatchFaceConstants.numberValues in createView.
	 * DurationItemListener parses each one with Long.parseLong.
	 */
	public String[] presetNames;
	
	/**
	 * Labels for the type popup, loaded from the choose_item_type array. TypeItemListener turns a
	 * picked label into a display code by comparing it with string resources.
	 */
	public String[] typeNames;

	TextView widthLabel;

	public CheckBox linkCheckBox;

	EditText offsetEdit;

	View rowScale;

	// When true, width and height change together
	public boolean linked = true;

	LongPressImageView xMinus;

	LongPressImageView xPlus;

	View rowX;

	TextView xLabel;

	EditText xEdit;

	View rowHeight;

	View rowOpacity;

	LongPressImageView heightMinus;

	EditText opacityEdit;

	EditText heightEdit;

	View rowOffset;

	LongPressImageView widthMinus;

	View rowName;

	View linkRow;

	EditText widthEdit;

	TextView heightLabel;

	TextView typeValue;

	LongPressImageView angleMinus;

	EditText angleEdit;

	TextView alignText;

	LongPressImageView opacityMinus;

	LongPressImageView offsetMinus;

	LongPressImageView opacityPlus;

	LongPressImageView offsetPlus;

	LongPressImageView heightPlus;

	LongPressImageView widthPlus;

	CheckBox alignCheckBox;

	LongPressImageView yPlus;

	LongPressImageView anglePlus;

	LongPressImageView yMinus;

	TextView opacityLabel;

	View rowY;

	EditText yEdit;

	/**
	 * Package-visible so DurationItemListener can write the picked value. Tapping it opens the
	 * duration popup.
	 */
	EditText durationEdit;

	/**
	 * Request code sent by openTagEditor and checked in onActivityResult, which ignores any other
	 * code.
	 */
	protected final static int REQUEST_TEXT = 102;

	/**
	 * Package-visible so TypeItemListener can show the picked label. Tapping it opens the type
	 * popup.
	 */
	TextView typeText;

	TextView yLabel;

	TextView nameText;

	View rowWidth;

	View rowDuration;

	View rowAlign;

	/**
	 * Shows list in a popup sized by the popup_duration dimensions, with its bottom edge at the
	 * anchor's top. For example, an anchor at screen y 600 and a popup height of 300 put the
	 * window's top at y 300. Picks go to DurationItemListener.
	 */
	private void showOptionPopup(String title, final String[] list,
			View anchor) {
		View popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_time_format, null);
		TextView tvTitle = (TextView) popupView
				.findViewById(R.id.popup_time_title);
		tvTitle.setText(title);
		ListView lvTimeList = (ListView) popupView
				.findViewById(R.id.popup_time_list);
		// getDimension returns pixels as a float, and the cast drops the fraction.
		int sreenWidth = (int) getActivity().getResources().getDimension(
				R.dimen.popup_duration_screen_width);
		int screenHeight = (int) getActivity().getResources().getDimension(
				R.dimen.popup_duration_screen_hight);

		// The last argument makes the window non-focusable at first; setFocusable below turns
		// focus on before it is shown.
		final PopupWindow popup = new PopupWindow(popupView, sreenWidth,
				screenHeight, false);

		// The transparent background works with setOutsideTouchable so that a touch outside the
		// window dismisses it.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// getHeight returns the height given to the constructor, so the upward offset is known
		// before any layout pass.
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
				location[1] - popup.getHeight());

		TextListAdapter2 adapter = new TextListAdapter2(getActivity(), list);
		lvTimeList.setAdapter(adapter);
		// The listener keeps a reference to the popup so it can dismiss it after a pick.
		lvTimeList.setOnItemClickListener(new DurationItemListener(this, list, popup));

	}
	
	/**
	 * Same as showOptionPopup, except that the height is read from the width dimension and picks
	 * go to TypeItemListener, which sets the item's display code.
	 */
	private void showOptionPopupWide(String title, final String[] list,
			View anchor) {
		View popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_time_format, null);
		TextView tvTitle = (TextView) popupView
				.findViewById(R.id.popup_time_title);
		tvTitle.setText(title);
		ListView lvTimeList = (ListView) popupView
				.findViewById(R.id.popup_time_list);
		int sreenWidth = (int) getActivity().getResources().getDimension(
				R.dimen.popup_duration_screen_width);
		int screenHeight = (int) getActivity().getResources().getDimension(
				R.dimen.popup_duration_screen_width);

		final PopupWindow popup = new PopupWindow(popupView, sreenWidth,
				screenHeight, false);

		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
				location[1] - popup.getHeight());

		TextListAdapter2 adapter = new TextListAdapter2(getActivity(), list);
		lvTimeList.setAdapter(adapter);
		lvTimeList.setOnItemClickListener(new TypeItemListener(this, list, popup));

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	/**
	 * The rootView argument is replaced by the layout, which is inflated with no parent. The item
	 * from getWatchFace must be an ImageInfo2, or the cast throws ClassCastException.
	 */
	private ViewGroup createView(LayoutInflater inflater, ViewGroup rootView) {

		rootView = (ViewGroup) inflater
				.inflate(R.layout.item_options2, null);
		// bindViews must run before populateFields, because populateFields writes into the views
		// that bindViews looks up.
		bindViews(rootView);
		populateFields((ImageInfo2) getWatchFace());

		// The popup arrays are only read when a popup opens, so setting them after the form is
		// filled is enough.
		presetNames = WatchFaceConstants.numberValues;
		
		typeNames = getActivity().getResources().getStringArray(R.array.choose_item_type);

		return (rootView);

	}

	/**
	 * Looks up every form view by id and makes this fragment its listener. Clicks go to onClick
	 * and checkbox changes go to onCheckedChanged. Each plus or minus image also gets a long-press
	 * listener, registered with the value 50.
	 */
	private void bindViews(ViewGroup rootView) {
		nameText = (TextView) rootView
				.findViewById(R.id.item_options_title2);
		xMinus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_x_minus2);
		xPlus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_x_plus2);
		xEdit = (EditText) rootView.findViewById(R.id.item_options_x_edittext2);
		yMinus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_y_minus2);
		yPlus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_y_plus2);
		yEdit = (EditText) rootView.findViewById(R.id.item_options_y_edittext2);
		widthMinus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_width_minus2);
		widthPlus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_width_plus2);
		widthEdit = (EditText) rootView
				.findViewById(R.id.item_options_width_edittext2);
		heightMinus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_height_minus2);
		heightPlus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_height_plus2);
		heightEdit = (EditText) rootView
				.findViewById(R.id.item_options_height_edittext2);
		opacityMinus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_opacity_minus2);
		opacityPlus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_opacity_plus2);
		opacityEdit = (EditText) rootView
				.findViewById(R.id.item_options_opacity_edittext2);
		durationEdit = (EditText) rootView
				.findViewById(R.id.item_options_duration_edittext2);
		
		typeText = (TextView) rootView
				.findViewById(R.id.item_options_type_text2);
		typeValue = (TextView) rootView
				.findViewById(R.id.item_options_type_value2);

		rowName = rootView.findViewById(R.id.item_options_row_name2);
		rowX = rootView.findViewById(R.id.item_options_row_x2);
		rowY = rootView.findViewById(R.id.item_options_row_y2);
		rowWidth = rootView.findViewById(R.id.item_options_row_width2);
		rowHeight = rootView.findViewById(R.id.item_options_row_height2);
		linkRow = rootView.findViewById(R.id.item_options_link2);
		rowDuration = rootView
				.findViewById(R.id.item_options_row_duration2);
		rowType = rootView.findViewById(R.id.item_options_row_type2);
		rowOpacity = rootView
				.findViewById(R.id.item_options_row_opacity2);
		linkCheckBox = (CheckBox) rootView
				.findViewById(R.id.item_options_link_checkbox2);
		rowAlign = rootView
				.findViewById(R.id.item_options_row_align2);
		alignText = (TextView) rootView
				.findViewById(R.id.item_options_row_align_text2);
		alignCheckBox = (CheckBox) rootView
				.findViewById(R.id.item_options_row_align_checkbox2);
		rowScale = rootView
				.findViewById(R.id.item_options_row_scale2);
		angleMinus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_row_scale_minus2);
		anglePlus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_row_scale_plus2);
		angleEdit = (EditText) rootView
				.findViewById(R.id.item_options_row_scale_edittext2);
		offsetMinus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_row_offset_minus2);
		offsetPlus = (LongPressImageView) rootView
				.findViewById(R.id.item_options_row_offset_plus2);
		offsetEdit = (EditText) rootView
				.findViewById(R.id.item_options_row_offset_edittext2);
		rowOffset = rootView
				.findViewById(R.id.item_options_row_offset2);

		
		xLabel = (TextView) rootView.findViewById(R.id.item_options_x_text2);
		yLabel = (TextView) rootView.findViewById(R.id.item_options_y_text2);
		widthLabel = (TextView) rootView
				.findViewById(R.id.item_options_width_text2);
		heightLabel = (TextView) rootView
				.findViewById(R.id.item_options_height_text2);
		opacityLabel = (TextView) rootView
				.findViewById(R.id.item_options_opacity_text2);

		// Label taps open the tag editor. A tap on a row, or on an edit text with no case in
		// handleClick, does nothing beyond rereading the fields.
		yLabel.setOnClickListener(this);
		xLabel.setOnClickListener(this);
		widthLabel.setOnClickListener(this);
		heightLabel.setOnClickListener(this);
		opacityLabel.setOnClickListener(this);
		alignCheckBox.setOnCheckedChangeListener(this);
		rowScale.setOnClickListener(this);
		angleMinus.setOnClickListener(this);
		angleMinus.setLongPressListener(this, 50);
		anglePlus.setOnClickListener(this);
		anglePlus.setLongPressListener(this, 50);
		rowOffset.setOnClickListener(this);
		offsetMinus.setOnClickListener(this);
		offsetMinus.setLongPressListener(this, 50);
		offsetPlus.setOnClickListener(this);
		offsetPlus.setLongPressListener(this, 50);
		// linked changes only when this checkbox's state changes.
		linkCheckBox.setOnCheckedChangeListener(this);
		typeText.setOnClickListener(this);
		durationEdit.setOnClickListener(this);
		rowOpacity.setOnClickListener(this);
		rowName.setOnClickListener(this);
		rowX.setOnClickListener(this);
		rowY.setOnClickListener(this);
		rowWidth.setOnClickListener(this);
		rowHeight.setOnClickListener(this);
		linkRow.setOnClickListener(this);
		rowDuration.setOnClickListener(this);
		rowType.setOnClickListener(this);
		rowAlign.setOnClickListener(this);

		xMinus.setOnClickListener(this);
		xMinus.setLongPressListener(this, 50);
		xPlus.setOnClickListener(this);
		xPlus.setLongPressListener(this, 50);
		yMinus.setOnClickListener(this);
		yMinus.setLongPressListener(this, 50);
		yPlus.setOnClickListener(this);
		yPlus.setLongPressListener(this, 50);
		widthEdit.setOnClickListener(this);
		widthMinus.setOnClickListener(this);
		widthMinus.setLongPressListener(this, 50);
		widthPlus.setOnClickListener(this);
		widthPlus.setLongPressListener(this, 50);
		rowHeight.setOnClickListener(this);
		heightMinus.setOnClickListener(this);
		heightMinus.setLongPressListener(this, 50);
		heightPlus.setOnClickListener(this);
		heightPlus.setLongPressListener(this, 50);
		opacityMinus.setOnClickListener(this);
		opacityMinus.setLongPressListener(this, 50);
		opacityPlus.setOnClickListener(this);
		opacityPlus.setLongPressListener(this, 50);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container);
	}

	/**
	 * Copies the item's values into the form and leaves the item untouched. Display code 2 shows
	 * the timer-only label, 1 the shown label, and any other value the hidden label. A clockwise
	 * value of 0 shows off, and any other value shows on.
	 */
	private void populateFields(ImageInfo2 watchFaceItem) {
		nameText.setText(watchFaceItem.getHash());
		// xEdit shows the size value and yEdit the angle value. The x and y buttons write back
		// through the matching setters in handleClick.
		xEdit.setText(String.valueOf(watchFaceItem.getSizeValue()));
		yEdit.setText(String.valueOf(watchFaceItem.getAngleValue()));
		widthEdit.setText(String.valueOf(watchFaceItem.getWidthValue()));
		heightEdit.setText(String.valueOf(watchFaceItem.getHeightValue()));
		// Opacity is shown from the description text as it is, without converting it to a number.
		opacityEdit.setText(watchFaceItem.getDescriptionText());
		durationEdit.setText(String.valueOf(watchFaceItem.getInterval()));
		typeText.setText(watchFaceItem.getDisplay() == 2 ? getString(R.string.display_timer_only) : (watchFaceItem.getDisplay() == 1 ? getString(R.string.display_shown) :getString(R.string.display_hidden)));
		alignText.setText(watchFaceItem.getClockwise() == 0 ? getString(R.string.clockwise_off) : getString(R.string.clockwise_on));
		angleEdit.setText(String.valueOf(watchFaceItem.getFromRegion()));
		offsetEdit.setText(String.valueOf(watchFaceItem.getToRegion()));
	}

	/**
	 * Updates only the x and y text fields. The item is not changed here.
	 */
	public void setPosition(final int x, final int y) {
		xEdit.setText(String.valueOf(x));
		yEdit.setText(String.valueOf(y));
	}

	@Override
	public void onClick(View v) {
		handleClick(v);
	}

	/**
	 * Rereads every numeric field on each call, so a step starts from whatever text the field
	 * holds now. An empty field counts as 0, and the parsed value is truncated to int. Each button
	 * case changes its value by one and clamps it. It then writes the field and the item and
	 * redraws both preview views so the change shows at once.
	 */
	@Override
	public void handleClick(View v) {
		int xNum = TextUtils.isEmpty(xEdit.getText().toString()) ? 0
				: (int) BaseInfo.parseDimension(xEdit.getText()
						.toString());
		int yNum = TextUtils.isEmpty(yEdit.getText().toString()) ? 0
				: (int) BaseInfo.parseDimension(yEdit.getText()
						.toString());
		int wNum = TextUtils.isEmpty(widthEdit.getText().toString()) ? 0
				: (int) BaseInfo.parseDimension(widthEdit
						.getText().toString());
		int alphaNum = TextUtils.isEmpty(opacityEdit.getText().toString()) ? 0
				: (int) BaseInfo.parseDimension(opacityEdit
						.getText().toString());
		int hNum = TextUtils.isEmpty(heightEdit.getText().toString()) ? 0
				: (int) BaseInfo.parseDimension(
						heightEdit.getText().toString());
		
		// The angle and offset fields are read as numbers truncated to integers. Text that is
		// not a number counts as 0, like an empty field.
		int angleValue = TextUtils.isEmpty(angleEdit.getText().toString()) ? 0
				: (int) BaseInfo.parseDimension(angleEdit.getText().toString());
		int offsetValue = TextUtils.isEmpty(offsetEdit.getText().toString()) ? 0
				: (int) BaseInfo.parseDimension(offsetEdit.getText().toString());
		switch (v.getId()) {
		
		// x and y stay within -512..512. With xEdit at -512, a minus tap gives -513, which is
		// clamped back to -512.
		case R.id.item_options_x_minus2:
			xNum--;
			if (xNum <= -512) {
				xNum = -512;
				
			}
			xEdit.setText(String.valueOf(xNum));
			((ImageInfo2)watchFace).setSizeFromIntAlias(xNum);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			
			break;
		case R.id.item_options_x_plus2:
			xNum++;
			if (xNum >= 512) {
				xNum = 512;
				
			}
			xEdit.setText(String.valueOf(xNum));
			((ImageInfo2)watchFace).setSizeFromIntAlias(xNum);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();

			break;
		case R.id.item_options_y_minus2:
			yNum--;
			if (yNum <= -512) {
				yNum = -512;
				
			}
			yEdit.setText(String.valueOf(yNum));
			((ImageInfo2)watchFace).setAngleFromIntAlias(yNum);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			
			break;
		case R.id.item_options_y_plus2:
			yNum++;
			if (yNum >= 512) {
				yNum = 512;
				
			}
			yEdit.setText(String.valueOf(yNum));
			((ImageInfo2)watchFace).setAngleFromIntAlias(yNum);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		// Width and height stay within 0..512. When linked is set, the other dimension moves by
		// the same step and is clamped on its own. For example, width 5 and height 0 with linked
		// set give width 4 and height 0 after a minus tap.
		case R.id.item_options_width_minus2:
			wNum--;
			if (wNum <= 0) {
				wNum = 0;

			}
			if(linked) {
				hNum--;
				if (hNum <= 0) {
					hNum = 0;
				}
				heightEdit.setText(String.valueOf(hNum));
				((ImageInfo2)watchFace).setHeightValue(hNum);
			}
			widthEdit.setText(String.valueOf(wNum));
			((ImageInfo2)watchFace).setWidthValue(wNum);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		// Plus clamps at 512 in the same way. With linked set, width 511 and height 512 become 512
		// and 512.
		case R.id.item_options_width_plus2:
			wNum++;
			if (wNum >= 512) {
				wNum = 512;

			}
			if(linked) {
				hNum++;
				if (hNum >= 512) {
					hNum = 512;
				}
				heightEdit.setText(String.valueOf(hNum));
				((ImageInfo2)watchFace).setHeightValue(hNum);
			}
			widthEdit.setText(String.valueOf(wNum));
			((ImageInfo2)watchFace).setWidthValue(wNum);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		// The height buttons mirror the width buttons and move width too when linked is set.
		case R.id.item_options_height_minus2:
			hNum--;
			if (hNum <= 0) {
				hNum = 0;

			}
			if(linked) {
				wNum--;
				if (wNum <= 0) {
					wNum = 0;
				}
				widthEdit.setText(String.valueOf(wNum));
				((ImageInfo2)watchFace).setWidthValue(wNum);
			}
			heightEdit.setText(String.valueOf(hNum));
			((ImageInfo2)watchFace).setHeightValue(hNum);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		case R.id.item_options_height_plus2:
			hNum++;
			if (hNum >= 512) {
				hNum = 512;

			}
			if(linked) {
				wNum++;
				if (wNum >= 512) {
					wNum = 512;
				}
				widthEdit.setText(String.valueOf(wNum));
				((ImageInfo2)watchFace).setWidthValue(wNum);
			}
			heightEdit.setText(String.valueOf(hNum));
			((ImageInfo2)watchFace).setHeightValue(hNum);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		// Opacity stays within 0..100 and is stored through setSizeExpr as a decimal string.
		case R.id.item_options_opacity_minus2:
			alphaNum--;
			if (alphaNum <= 0) {
				alphaNum = 0;

			}
			opacityEdit.setText(String.valueOf(alphaNum));
			((ImageInfo2)watchFace).setSizeExpr(String.valueOf(alphaNum));
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		case R.id.item_options_opacity_plus2:
			alphaNum++;
			if (alphaNum >= 100) {
				alphaNum = 100;

			}
			opacityEdit.setText(String.valueOf(alphaNum));
			((ImageInfo2)watchFace).setSizeExpr(String.valueOf(alphaNum));
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		// The duration field is never stepped. Tapping it opens the preset list just above it.
		case R.id.item_options_duration_edittext2:
			showOptionPopup(getString(R.string.choose_item_duration),
					presetNames, durationEdit);
			break;
			
		case R.id.item_options_type_text2:
			showOptionPopupWide(getString(R.string.choose_item_type),
					typeNames, typeText);
			break;
		// The scale-row and offset-row buttons stay within 0..360. They write the item's
		// from-region and to-region values.
		case R.id.item_options_row_scale_minus2:
			angleValue--;
			if (angleValue <= 0) {
				angleValue = 0;
			}
			angleEdit.setText(String.valueOf(angleValue));
			((ImageInfo2)watchFace).setFromRegion(angleValue);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		case R.id.item_options_row_scale_plus2:
			angleValue++;
			if (angleValue >= 360) {
				angleValue = 360;
			}
			angleEdit.setText(String.valueOf(angleValue));
			((ImageInfo2)watchFace).setFromRegion(angleValue);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		case R.id.item_options_row_offset_minus2:
			offsetValue--;
			if (offsetValue <= 0) {
				offsetValue = 0;
			}
			offsetEdit.setText(String.valueOf(offsetValue));
			((ImageInfo2)watchFace).setToRegion(offsetValue);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		case R.id.item_options_row_offset_plus2:
			offsetValue++;
			if (offsetValue >= 360) {
				offsetValue = 360;
			}
			offsetEdit.setText(String.valueOf(offsetValue));
			((ImageInfo2)watchFace).setToRegion(offsetValue);
			((WatchFaceEditActivity) getActivity()).getAnalogClock()
					.invalidate();
			((WatchFaceEditActivity) getActivity()).getRectView()
			.invalidate();
			break;
		// Label taps send the field's current text, numeric or not, to the tag editor. The answer
		// arrives in onActivityResult.
		case R.id.item_options_x_text2:
			openTagEditor("x", xEdit.getText().toString());
			break;
		case R.id.item_options_y_text2:
			openTagEditor("y", yEdit.getText().toString());
			break;
		case R.id.item_options_width_text2:
			openTagEditor("width", widthEdit.getText().toString());
			break;
		case R.id.item_options_height_text2:
			openTagEditor("height", heightEdit.getText().toString());
			break;
		case R.id.item_options_opacity_text2:
			openTagEditor("opacity", opacityEdit.getText().toString());
			break;
		// Rows and other registered views land here and change nothing, although the fields have
		// already been reread.
		default:
			break;
		}
	}

	/**
	 * Updates only the width and height text fields. The item is not changed here.
	 */
	public void setSize(int width, int height) {
		widthEdit.setText(String.valueOf(width));
		heightEdit.setText(String.valueOf(height));
	}



	/**
	 * The align checkbox sets the item's clockwise value to 1 or 0, updates its label and redraws
	 * the previews. The link checkbox only updates linked, which handleClick reads on the next
	 * width or height step.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()) {
			case R.id.item_options_row_align_checkbox2:
				if(isChecked) {
					((ImageInfo2)watchFace).setClockwise(1);
					alignText.setText(getString(R.string.clockwise_on));
				}
				else {
					((ImageInfo2)watchFace).setClockwise(0);
					alignText.setText(getString(R.string.clockwise_off));
				}
				((WatchFaceEditActivity) getActivity()).getAnalogClock()
						.invalidate();
				((WatchFaceEditActivity) getActivity()).getRectView()
				.invalidate();
				break;
			case R.id.item_options_link_checkbox2:
				linked = isChecked;
				break;
			default:
				break;
		}
	}



	/**
	 * Applies the tag editor's answer only when the result is OK and data is present. Any other
	 * outcome leaves the form and the item as they were.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TEXT:
			String result;
			String flag;
			if (resultCode == Activity.RESULT_OK && (data != null)) {
				flag = data.getStringExtra("flag");
				result = data.getStringExtra("result");
				// A null or empty result becomes an empty string, so the fields and setters never
				// receive null.
				if (TextUtils.isEmpty(result)) {
					result = "";
				}
				// The flag picks the field. x, y, width and height go to the raw or expression
				// setters, and opacity goes to setSizeExpr, so text that is not a number is stored
				// as typed. An unknown flag changes nothing, but the previews are still redrawn.
				if (flag.equals("x")) {
					xEdit.setText(result);
					((ImageInfo2)watchFace).setSizeExprRaw(result);
	
				} else if (flag.equals("y")) {
					yEdit.setText(result);
					((ImageInfo2)watchFace).setAngleExpr(result);
				} else if (flag.equals("width")) {
					widthEdit.setText(result);
					((ImageInfo2)watchFace).setWidthRaw(result);
				}
				else if (flag.equals("height")) {
					heightEdit.setText(result);
					((ImageInfo2)watchFace).setHeightRaw(result);
				}
				else if (flag.equals("opacity")) {
					opacityEdit.setText(result);
					((ImageInfo2)watchFace).setSizeExpr(result);
				}
				((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
				((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts WatchItemTagActivity with the field's flag and current text. onActivityResult expects
	 * the same value back in the flag extra and the new text in the result extra.
	 */
	private void openTagEditor(String flag, String content) {
		Intent intent = new Intent(getActivity(), WatchItemTagActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("content", content);
		startActivityForResult(intent,
				WatchFaceEditFragment2.REQUEST_TEXT);
	}

}
