/*
 * Fragment panel that edits one text item of a watch face. createView inflates the layout,
 * bindViews wires every control back to this fragment, and showItem copies the item's values into
 * the controls. Every click and long press goes through handleClick, which reparses the five
 * numeric fields and then either steps one value by 1 within a clamp or opens a popup, a dialog or
 * the tag editor activity. The popups pass picks to small listener classes that write into the
 * same TextInfo, and the tag editor reports back through onActivityResult with request code 102.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.app.AlertDialog;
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
import cn.norratix.wearaday.adapter.FontListAdapter;
import cn.norratix.wearaday.adapter.TextListAdapter2;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.utils.WatchFaceConstants;
import cn.norratix.wearaday.widgets.common.LongPressImageView;
import cn.norratix.wearaday.widgets.common.LongPressListener;
import cn.norratix.wearaday.widgets.common.colorpicker.ColorPickerDialog;

/**
 * Editor panel for one text item. Every control writes straight into the TextInfo held by this
 * EditorBaseFragment, then redraws the face and preview views. The casts mean the host must be a
 * WatchFaceEditActivity and the item a TextInfo, or a ClassCastException follows.
 */
public class WatchItemEditFragment extends EditorBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LongPressListener {
	
	/**
	 * handleClick reparses x, y, rotate, opacity and size from these fields on every click, so
	 * their text is the starting value for each stepper.
	 */
	EditText unitInput, sizeInput, xInput, yInput, rotateInput, opacityInput;
	TextView  nameText, tagText, typeText, labelText, colorPreview, colorText;
	View detailsRow, sizeArea;
	TextView  xButton, yButton, sizeButton, transformButton, opacityButton;
	CheckBox visibleCheck, lockCheck;
	
	LongPressImageView xMinus, xPlus, yMinus, yPlus, rotateMinus, rotatePlus, sizePlus, sizeMinus, opacityMinus, opacityPlus;
	/**
	 * Format keys and their sample labels, filled together by showNamePopup. Both start empty, so
	 * the list has no rows until an action type selects a pair.
	 */
	String[] valueKeys = new String[0];
	String[] valueLabels = new String[0];
	
	
	/**
	 * Choices for the font, interval and type popups, assigned in createView after the views are
	 * bound.
	 */
	public String[] tagOptions;
	String[] valueOptions;
	String[] typeOptions;

	private ViewGroup createView(LayoutInflater inflater, ViewGroup container){
		
		// The layout is inflated with no parent, so the passed container is not used.
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_watch_item_edit, null);
		// bindViews must run before showItem, because showItem writes into the bound views.
		bindViews(root);
		
		TextInfo baseinfo = (TextInfo) this.getWatchFace();
		showItem(baseinfo);
		
		tagOptions = WatchFaceConstants.fontFiles;
		valueOptions = WatchFaceConstants.numberValues;
		
		typeOptions = getActivity().getResources().getStringArray(R.array.textType);
		
		return root;
	}

	private void bindViews(ViewGroup root) {
		
		nameText = (TextView) root.findViewById(R.id.textView1);
		
		xMinus = (LongPressImageView) root.findViewById(R.id.imageView1);
		xPlus = (LongPressImageView) root.findViewById(R.id.imageView2);
		xInput = (EditText) root.findViewById(R.id.editText1);

		yMinus = (LongPressImageView) root.findViewById(R.id.imageView3);
		yPlus = (LongPressImageView) root.findViewById(R.id.imageView4);
		yInput = (EditText) root.findViewById(R.id.editText2);

		rotateMinus = (LongPressImageView) root.findViewById(R.id.imageView9);
		rotatePlus = (LongPressImageView) root.findViewById(R.id.imageView10);
		rotateInput = (EditText) root.findViewById(R.id.editText5);

		sizeMinus = (LongPressImageView) root.findViewById(R.id.imageView7);
		sizePlus = (LongPressImageView) root.findViewById(R.id.imageView8);
		sizeArea = root.findViewById(R.id.area2);
		sizeInput = (EditText) root.findViewById(R.id.editText3);

		colorPreview = (TextView) root.findViewById(R.id.textView3);
		
		opacityMinus = (LongPressImageView) root.findViewById(R.id.imageView12);
		opacityPlus = (LongPressImageView) root.findViewById(R.id.imageView13);
		opacityInput = (EditText) root.findViewById(R.id.editText6);
		
		unitInput = (EditText) root.findViewById(R.id.editText7);
		
		visibleCheck = (CheckBox) root.findViewById(R.id.checkBox1);
		lockCheck = (CheckBox) root.findViewById(R.id.checkBox2);
		
		tagText = (TextView) root.findViewById(R.id.textView5);
		typeText = (TextView) root.findViewById(R.id.textView7);
		labelText = (TextView) root.findViewById(R.id.textView9);
		colorText = (TextView) root.findViewById(R.id.textView2);
		
		xButton = (TextView) root.findViewById(R.id.textView20);
		yButton = (TextView) root.findViewById(R.id.textView21);
		transformButton = (TextView) root.findViewById(R.id.textView22);
		sizeButton = (TextView) root.findViewById(R.id.textView23);
		opacityButton = (TextView) root.findViewById(R.id.textView24);
		
		// These text buttons open the tag editor for x, y, rotation, size and opacity through
		// handleClick.
		xButton.setOnClickListener(this);
		yButton.setOnClickListener(this);
		transformButton.setOnClickListener(this);
		sizeButton.setOnClickListener(this);
		opacityButton.setOnClickListener(this);
		
		// The listeners are attached before showItem runs. Its setChecked calls can therefore fire
		// onCheckedChanged, which writes the same bold and italic values back and invalidates the
		// activity's views.
		visibleCheck.setOnCheckedChangeListener(this);
		lockCheck.setOnCheckedChangeListener(this);
		
		unitInput.setOnClickListener(this);
		tagText.setOnClickListener(this);
		typeText.setOnClickListener(this);
		xMinus.setOnClickListener(this);
		// Each stepper sends both taps and long presses to this fragment. The 50L value is passed
		// to LongPressImageView unchanged.
		xMinus.setLongPressListener(this, 50L);
		
		xPlus.setOnClickListener(this);
		xPlus.setLongPressListener(this, 50L);
		yMinus.setOnClickListener(this);
		yMinus.setLongPressListener(this, 50L);
		yPlus.setOnClickListener(this);
		yPlus.setLongPressListener(this, 50L);
		
		rotateMinus.setOnClickListener(this);
		rotateMinus.setLongPressListener(this, 50L);
		rotatePlus.setOnClickListener(this);
		rotatePlus.setLongPressListener(this, 50L);
		
		sizeArea.setOnClickListener(this);
		sizeMinus.setOnClickListener(this);
		sizeMinus.setLongPressListener(this, 50L);
		sizePlus.setOnClickListener(this);
		sizePlus.setLongPressListener(this, 50L);
		
		opacityMinus.setOnClickListener(this);
		opacityMinus.setLongPressListener(this, 50L);
		opacityPlus.setOnClickListener(this);
		opacityPlus.setLongPressListener(this, 50L);
		
		// Every area row below reports to onClick, but only ids that have a case in handleClick do
		// anything. The others reach the default branch.
		detailsRow=root.findViewById(R.id.area1);
		View nameArea = root.findViewById(R.id.nameArea);
		View xArea = root.findViewById(R.id.area);
		View yArea = root.findViewById(R.id.area3);
		View sizeAreaLinear = root.findViewById(R.id.area2);
		View colorArea = root.findViewById(R.id.area5);
		View opacityArea = root.findViewById(R.id.area6);
		
		View animationTypeArea = root.findViewById(R.id.area7);
		View animationInArea = root.findViewById(R.id.area8);
		View animationOutArea = root.findViewById(R.id.area9);
		View showTimeArea = root.findViewById(R.id.area10);
		View typeArea = root.findViewById(R.id.area11);
		View liveArea = root.findViewById(R.id.area12);
		
		detailsRow.setOnClickListener(this);
		nameArea.setOnClickListener(this);
		xArea.setOnClickListener(this);
		yArea.setOnClickListener(this);
		sizeAreaLinear.setOnClickListener(this);
		colorArea.setOnClickListener(this);
		opacityArea.setOnClickListener(this);
		
		animationTypeArea.setOnClickListener(this);
		animationInArea.setOnClickListener(this);
		animationOutArea.setOnClickListener(this);
		showTimeArea.setOnClickListener(this);
		typeArea.setOnClickListener(this);
		liveArea.setOnClickListener(this);
		
		// area5 was already given this fragment as its listener above. Setting a listener again
		// replaces the first one, so colour row taps go to ColorClickListener2. The local
		// colorPreview looks up the same textView3 view as the field.
		View colorRow=root.findViewById(R.id.area5);
		final TextView colorPreview = (TextView) root.findViewById(R.id.textView3);
		
		colorRow.setOnClickListener(new ColorClickListener2(this, colorPreview));
		
	}

	private void showItem(TextInfo dataBean) {

		// Action type 0 hides the row that opens the name popup.
		if (dataBean.getActionType() == 0)
			detailsRow.setVisibility(View.GONE);
		else
			detailsRow.setVisibility(View.VISIBLE);

		nameText.setText(dataBean.getExtraText().trim());
		xInput.setText(String.valueOf(dataBean.getSizeValue()));
		yInput.setText(String.valueOf(dataBean.getAngleValue()));
		rotateInput.setText(String.valueOf(dataBean.getTransformDegrees()));
		sizeInput.setText(String.valueOf(dataBean.getFontSizePixels()));
		// Color.parseColor throws IllegalArgumentException if the stored font colour is not a form
		// it accepts, such as #RRGGBB or #AARRGGBB.
		colorPreview.setBackgroundColor(Color.parseColor(dataBean.getFontColor()));
		opacityInput.setText(dataBean.getDescriptionText());
		unitInput.setText(String.valueOf(dataBean.getInterval()));
		
		visibleCheck.setChecked(dataBean.isBold());
		lockCheck.setChecked(dataBean.isItalic());
		
		colorText.setText(dataBean.getFontColor());
		
		// The font name is cut at the first dot, so "digits.ttf" shows as "digits".
		if(!TextUtils.isEmpty(dataBean.getFontName())){
			String tag = dataBean.getFontName().substring(0, dataBean.getFontName().indexOf("."));
			tagText.setText(tag);
		}

		// Display 2 selects the always label, 1 the drag label, and any other value the appear
		// label.
		typeText.setText(dataBean.getDisplay() == 2 ? this.getString(R.string.text_display_always_text) : (
						dataBean.getDisplay() == 1 ? this.getString(R.string.text_display_drag_text) : this.getString(R.string.text_display_apear_text)));

	}
	
	private void showNamePopup(String label, View anchor) {

		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.popup_payee_add2, null);
		TextView mTVName = (TextView) layout.findViewById(R.id.popupTitle);
		mTVName.setText(label);

		ListView itemList = (ListView) layout.findViewById(R.id.listView1);

		int w = (int) getActivity().getResources().getDimension(R.dimen.popupWidth);
		int h = (int) getActivity().getResources().getDimension(R.dimen.popupHeight);
		final PopupWindow mPopupWindow = new PopupWindow(layout, w, h, false);
		// The background is transparent. Together with outside-touchable and focusable, this lets
		// a tap outside close the popup.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);

		int location[] = new int[2];
		anchor.getLocationOnScreen(location);
		// The popup is placed with its bottom edge on the anchor's top. For example, an anchor at
		// screen y 800 and a popup 400 px tall put the popup's top at y 400.
		mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - mPopupWindow.getHeight());

		// format keys and sample labels depend on the item's action type
		int actionType = ((TextInfo) watchFace).getActionType();
		// Only an item whose display text contains "#" and whose action type is not 7 gets a
		// format list. Any other item gets the free-text dialog instead.
		if (actionType != 7 && ((TextInfo) watchFace).getDisplayText().contains("#")) {
			
			// Types 1, 2, 3 and 5 map to time, date, battery and weather formats, and type 17
			// pairs day formats with week samples. Any other type keeps the arrays from the
			// previous call, or the empty initial ones.
			if (actionType == 1) {
				valueKeys = WatchFaceConstants.timeFormats;
				valueLabels = WatchFaceConstants.timeSamples;
			} else if (actionType == 2) {
				valueKeys = WatchFaceConstants.dateFormats;
				valueLabels = WatchFaceConstants.dateSamples;
			} else if (actionType == 3) {
				valueKeys = WatchFaceConstants.batteryFormats;
				valueLabels = WatchFaceConstants.batterySamples;
			} else if (actionType == 5) {
				valueKeys = WatchFaceConstants.weatherFormats;
				valueLabels = WatchFaceConstants.weatherSamples;
			} else if (actionType == 17) {
				valueKeys = WatchFaceConstants.dayFormats;
				valueLabels = WatchFaceConstants.weekSamples;
			}
			
		} else {
			
			// The popup was already shown, so it is closed here, and the dialog opens with action
			// "text", which pre-fills it with the current name.
			mPopupWindow.dismiss();
			showTextDialog(getString(R.string.add_label_text), "text");
			
		}

		// Rows show valueLabels. ValueItemClickListener reads the key at the same position.
		itemList.setAdapter(new TextListAdapter2(getActivity(), valueLabels));

		itemList.setOnItemClickListener(new ValueItemClickListener(this, mPopupWindow));
	}
	
	private void openTagEditor(String flag, String content){
		Intent intent = new Intent(this.getActivity(), WatchItemTagActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("content", content);
		// onActivityResult matches request code 102. The flag comes back with the result so that
		// the value lands in the matching field.
		startActivityForResult(intent, 102);
	}

	private void showTagPopup(String title, final String[] items, View anchor) {

		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.popup_payee_add2, null);
		TextView header = (TextView) layout.findViewById(R.id.popupTitle);
		header.setText(title);

		ListView list = (ListView) layout.findViewById(R.id.listView1);

		int w = (int) getActivity().getResources().getDimension(R.dimen.popupWidth2);
		int h = (int) getActivity().getResources().getDimension(R.dimen.popupHeight2);
		final PopupWindow mPopupWindow = new PopupWindow(layout, w, h, false);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);

		int location[] = new int[2];
		anchor.getLocationOnScreen(location);
		mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - mPopupWindow.getHeight());

		try {
			// With no items, the popup opens with an empty list and no item listener.
			if (items.length > 0) {
				FontListAdapter adapter = new FontListAdapter(getActivity(), items);
				list.setAdapter(adapter);

				list.setOnItemClickListener(new TagItemClickListener2(this, items, mPopupWindow));
			}

		} catch (Exception e) {
			// An exception thrown while building the list is only printed, and the popup stays
			// open.
			e.printStackTrace();
		}

	}

	private void showTextDialog(String title, final String action) {

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_text, null);

		// CancelListener runs when the dialog is cancelled, which includes a tap outside as
		// enabled below.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).setOnCancelListener(new CancelListener(this)).create();

		dialog.setCanceledOnTouchOutside(true);

		// The child views are looked up after show(), on the view that was passed to setView.
		dialog.show();

		TextView mTVTitle = (TextView) view.findViewById(R.id.textTitle);
		mTVTitle.setText(title);

		final EditText mETTextAdd = (EditText) view.findViewById(R.id.add_new_text);
		// Only the "text" action pre-fills the field with the current name. Other actions, such as
		// "background", leave the field as it was inflated.
		if(action.equals("text")){
			mETTextAdd.setText(nameText.getText().toString());
		}

		TextView textDismiss = (TextView) view.findViewById(R.id.dismiss_button);
		textDismiss.setOnClickListener(new DismissClickListener5(this, dialog));

		TextView textConfirm = (TextView) view.findViewById(R.id.confirm_button);
		// TextConfirmClickListener receives the field, the action string and the dialog, so one
		// dialog layout serves every action.
		textConfirm.setOnClickListener(new TextConfirmClickListener(this, mETTextAdd, action, dialog));

	}

	private void showValuePopup(String title, final String[] items, View anchor) {

		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.popup_payee_add2, null);
		TextView header = (TextView) layout.findViewById(R.id.popupTitle);
		header.setText(title);
		
		ListView list = (ListView) layout.findViewById(R.id.listView1);

		int w = (int) getActivity().getResources().getDimension(R.dimen.popupWidth2);
		int h = (int) getActivity().getResources().getDimension(R.dimen.popupHeight2);
		final PopupWindow mPopupWindow = new PopupWindow(layout, w, h, false);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);

		int location[] = new int[2];
		anchor.getLocationOnScreen(location);
		mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - mPopupWindow.getHeight());

		list.setAdapter(new TextListAdapter2(getActivity(), items));
		// Picks go to LongValueItemClickListener, which gets the item list and the popup.
		list.setOnItemClickListener(new LongValueItemClickListener(this, items, mPopupWindow));

	}

	private void showTypePopup(String title, final String[] items, View anchor) {

		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.popup_payee_add2, null);
		TextView header = (TextView) layout.findViewById(R.id.popupTitle);
		header.setText(title);

		ListView list = (ListView) layout.findViewById(R.id.listView1);

		int w = (int) getActivity().getResources().getDimension(R.dimen.popupWidth2);
		int h = (int) getActivity().getResources().getDimension(R.dimen.popupWidth2);
		final PopupWindow mPopupWindow = new PopupWindow(layout, w, h, false);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);

		int location[] = new int[2];
		anchor.getLocationOnScreen(location);
		mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - mPopupWindow.getHeight());

		list.setAdapter(new TextListAdapter2(getActivity(), items));
		// Picks go to OptionItemClickListener, which gets the item list and the popup.
		list.setOnItemClickListener(new OptionItemClickListener(this, items, mPopupWindow));

	}
	
	/**
	 * Only the size field's text changes. The TextInfo is not written here.
	 */
	public void setSize(int size){
		sizeInput.setText(String.valueOf(size));
	}
	
	/**
	 * Only the x and y fields change. The TextInfo is left as it is.
	 */
	public void setPosition(int x, int y){
		xInput.setText(String.valueOf(x));
		yInput.setText(String.valueOf(y));
	}
	
	@Override
	public void showColorPicker(int defaultColor, TextView colorPreview) {

		// ColorPickHandler receives the chosen colour and writes it to the swatch, the colour text
		// and the font colour.
		ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), defaultColor, new ColorPickHandler(this, colorPreview));
		dialog.show();

	}
	
	@Override
	public void handleClick(View v) {
		
		// An empty field counts as 0, so pressing plus on an empty x field gives 1. All five
		// values are parsed on every click, even when the case uses none of them.
		int  intX = 0;
		if( !TextUtils.isEmpty(xInput.getText().toString()) ){
			intX = (int) BaseInfo.parseDimension(xInput.getText().toString());
		}
		
		int  intY = 0;
		if( !TextUtils.isEmpty(yInput.getText().toString()) ){
			intY = (int) BaseInfo.parseDimension(yInput.getText().toString());
		}

		int  intRotate = 0;
		if( !TextUtils.isEmpty(rotateInput.getText().toString()) ){
			intRotate = (int) BaseInfo.parseDimension(rotateInput.getText().toString());
		}
		
		int  intOpacity = 0;
		if( !TextUtils.isEmpty(opacityInput.getText().toString()) ){
			intOpacity = (int) BaseInfo.parseDimension(opacityInput.getText().toString());
		}

		int  intSize = 0;
		if( !TextUtils.isEmpty(sizeInput.getText().toString()) ){
			intSize = (int) BaseInfo.parseDimension(sizeInput.getText().toString());
		}
		
		switch (v.getId()) {

		case R.id.textView2: // colorText

			showTextDialog(getString(R.string.text_background_color), "background");
			break;
		case R.id.imageView1:  // xMinus
			
			// Each stepper clamps only on the side it moves toward. x is bounded to [-512, 512],
			// yet minus on 600 gives 599, and only plus brings 600 down to 512.
			intX -= 1;
			if (intX <= -512)
				intX = -512;
			
			// Each stepper sets the field text first, then the TextInfo, then invalidates both
			// activity views so the face redraws.
			xInput.setText(String.valueOf(intX));
			((TextInfo) watchFace).setSizeFromIntAlias(intX);

			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			break;
		case R.id.imageView2:  // xPlus
			
			intX += 1;
			if (intX >= 512)
				intX = 512;
			
			xInput.setText(String.valueOf(intX));
			((TextInfo) watchFace).setSizeFromIntAlias(intX);

			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			break;
		case R.id.textView20:
			// Opens the tag editor with flag "x" and the current text. The edited value returns in
			// onActivityResult.
			this.openTagEditor("x", xInput.getText().toString());
			break;
		case R.id.imageView3:  // yMinus
			
			intY -= 1;
			if (intY <= -512)
				intY = -512;
			
			yInput.setText(String.valueOf(intY));
			((TextInfo) watchFace).setAngleFromIntAlias(intY);

			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			break;
		case R.id.imageView4:  // yPlus
			
			intY += 1;
			if (intY >= 512)
				intY = 512;
			
			yInput.setText(String.valueOf(intY));
			((TextInfo) watchFace).setAngleFromIntAlias(intY);

			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			break;
		case R.id.textView21:
			
			this.openTagEditor("y", yInput.getText().toString());
			break;
			
		case R.id.imageView9: //rotateMinus
			
			intRotate -= 1;
			// Rotation is clamped to [-180, 180] in the same one-sided way.
			if (intRotate <= -180)
				intRotate = -180;
			
			rotateInput.setText(String.valueOf(intRotate));
			((TextInfo) watchFace).setTransformInt(intRotate);

			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			break;
		case R.id.imageView10: //rotatePlus
			
			intRotate += 1;
			if (intRotate >= 180)
				intRotate = 180;
			
			rotateInput.setText(String.valueOf(intRotate));
			((TextInfo) watchFace).setTransformInt(intRotate);

			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			
			break;
		case R.id.textView22: // transform
			
			this.openTagEditor("transfrom", rotateInput.getText().toString());
			break;
			
		case R.id.imageView7: //sizeMinus
			
			intSize -= 1;
			// Size is kept within [0, 72], so plus on 72 computes 73 and stores 72.
			if (intSize <= 0)
				intSize = 0;
			
			sizeInput.setText(String.valueOf(intSize));
			((TextInfo) watchFace).setFontSizeInt(intSize);

			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			
			break;
		case R.id.imageView8: //sizePlus
			
			intSize += 1;
			if (intSize >= 72)
				intSize = 72;
			
			sizeInput.setText(String.valueOf(intSize));
			((TextInfo) watchFace).setFontSizeInt(intSize);

			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			
			break;
		case R.id.textView23: // 大小
			
			this.openTagEditor("size", sizeInput.getText().toString());
			break;
		
		case R.id.imageView12: //opacityMinus
			
			// Opacity is kept within [0, 100] and is written as a string through setSizeExpr.
			// onActivityResult uses the same setter for the "opacity" flag.
			intOpacity -= 1;
			if (intOpacity <= 0)
				intOpacity = 0;
			
			opacityInput.setText(String.valueOf(intOpacity));
			((TextInfo) watchFace).setSizeExpr(String.valueOf(intOpacity));

			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			break;
		case R.id.imageView13: //opacityPlus
			
			intOpacity += 1;
			if (intOpacity >= 100)
				intOpacity = 100;
			
			opacityInput.setText(String.valueOf(intOpacity));
			((TextInfo) watchFace).setSizeExpr(String.valueOf(intOpacity));

			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			
			break;
		case R.id.textView24: // 不透明度
			
			this.openTagEditor("opacity", opacityInput.getText().toString());
			break;
			
		case R.id.editText7: //unitInput
			
			showValuePopup(getString(R.string.add_interval_text), valueOptions, unitInput);
			break;
			
		case R.id.textView7: //typeText
			showTypePopup(getString(R.string.add_type), typeOptions, typeText);
			break;
			
		case R.id.area1: //detailsRow
			
			// The details row opens the name popup, anchored to the name text.
			showNamePopup(getString(R.string.add_label_text), nameText);
			break;
			
		case R.id.textView5: //选字体  tagText
			
			showTagPopup(getString(R.string.add_tag_label_text), tagOptions, tagText);
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 102:
				// A cancelled editor or a null intent changes nothing. The flag extra must be
				// present, because equals is called on it.
				if (resultCode == Activity.RESULT_OK && data != null) {
						String flag = data.getStringExtra("flag");
						String msg = data.getStringExtra("result");
						// Editor results are stored as the returned strings through the string
						// setters, while the steppers use the int setters. Every branch ends by
						// redrawing both face views.
						if(flag.equals("x")){
							xInput.setText(msg);
							((TextInfo)watchFace).setSizeExprRaw(msg);
						}else if(flag.equals("y")){
							yInput.setText(msg);
							((TextInfo)watchFace).setAngleExpr(msg);
						}else if(flag.equals("transfrom")){
							rotateInput.setText(msg);
							((TextInfo)watchFace).setTransform(msg);
						}else if(flag.equals("size")){
							sizeInput.setText(msg);
							((TextInfo)watchFace).setFontSizeText(msg);
						}else if(flag.equals("opacity")){
							opacityInput.setText(msg);
							((TextInfo)watchFace).setSizeExpr(msg);
						}
						
						((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
						((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
				}
			break;
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean b) {
		switch (button.getId()) {
		// checkBox1 (visibleCheck) drives setBold and checkBox2 (lockCheck) drives setItalic. Each
		// change redraws both views.
		case R.id.checkBox1:

			((TextInfo) watchFace).setBold(b);
			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			break;
		case R.id.checkBox2:

			((TextInfo) watchFace).setItalic(b);
			((WatchFaceEditActivity)this.getActivity()).getRectView().invalidate();
			((WatchFaceEditActivity)this.getActivity()).getAnalogClock().invalidate();
			
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Taps and long presses share one path through handleClick.
		handleClick(v);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return createView(inflater, container);
	}


}
