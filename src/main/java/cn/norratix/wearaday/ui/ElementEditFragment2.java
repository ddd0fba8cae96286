/*
 * Edits one shape element of a watch face: the view is bound, filled from the element cast to
 * ShapeInfo, and then every button, label and text field routes back into handleClick. Stepper
 * buttons read all the numeric text fields, move one value by one within a fixed range, and write
 * the new value to the text and to the element. They then redraw the host activity's clock and
 * rect views. Tapping a label opens a tag-editor activity, and onActivityResult uses the flag
 * string it returns to replace both the text and the element's value. List popups and the color
 * dialog hand their picks to separate listener classes that receive this fragment. A shared
 * keepSizeLinked flag, set by the checkbox, makes width and height steps move together.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.utils.WatchFaceConstants;
import cn.norratix.wearaday.widgets.common.LongPressImageView;
import cn.norratix.wearaday.widgets.common.LongPressListener;
import cn.norratix.wearaday.widgets.common.colorpicker.ColorPickerDialog;

/**
 * This one object is the click, checkbox and long-press listener for nearly every control. The
 * view fields below stay null until onCreateView runs buildView, so the public setters must not be
 * called before then.
 */
public class ElementEditFragment2 extends EditorBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LongPressListener {
    TextView shapeLabel;
    LongPressImageView xMinus;
    LongPressImageView xPlus;
    EditText xEdit;
    LongPressImageView yPlus;
    LongPressImageView yMinus;
    EditText yEdit;
    LongPressImageView widthMinus;
    LongPressImageView widthPlus;
    LongPressImageView heightPlus;
    LongPressImageView heightMinus;
    EditText widthEdit;
    EditText heightEdit;
    LongPressImageView opacityMinus;
    LongPressImageView opacityPlus;
    EditText opacityEdit;
    CheckBox linkSizeCheck;
    EditText styleEdit;
    TextView typeView;
    TextView colorHexText;
    String[] typeNames;
    /**
     * fillFromElement and the flag popup index entries 0 and 1 of this array, so the resource
     * array needs at least two items.
     */
    String[] onOffNames;
    LongPressImageView angleMinus;
    LongPressImageView anglePlus;
    EditText angleEdit;
    EditText flagEdit;
    LongPressImageView radiusMinus;
    LongPressImageView radiusPlus;
    EditText radiusEdit;
    LongPressImageView strokeMinus;
    LongPressImageView strokePlus;
    EditText strokeEdit;
    TextView colorSwatch;
    TextView colorPreview;
    TextView xLabel;
    TextView yLabel;
    TextView widthLabel;
    TextView heightLabel;
    TextView opacityLabel;
    TextView radiusLabel;

    View sizeRow;
    View typeRow;
    View shapeRow;
    View xRow;
    View yRow;
    View widthRow;
    View heightRow;
    View opacityRow;
    View fontRow;
    View colorRow;
    View cornerRow;
    View fillRow;
    View angleRow;
    View strokeRow;
    /**
     * Points at WatchFaceConstants.numberValues after buildView and supplies the items of the wide
     * popup that is opened from styleEdit.
     */
    public String[] sampleNames;
    // when checked, width and height are stepped together
    boolean keepSizeLinked = true;

    /**
     * The order of steps matters. bindViews fills the view fields, and both string arrays are
     * loaded, before fillFromElement writes into those views and indexes onOffNames.
     */
    private ViewGroup buildView(LayoutInflater inflator, ViewGroup container) {
        ViewGroup body = (ViewGroup) inflator.inflate(R.layout.watchface_element_edit2, null);

        bindViews(body);
        typeNames = getActivity().getResources().getStringArray(R.array.watch_type_array);
        onOffNames = getActivity().getResources().getStringArray(R.array.watchface_on_off);
        sampleNames = WatchFaceConstants.numberValues;
        // The edited element is cast to ShapeInfo here, so an element of any other class makes
        // view creation throw ClassCastException.
        fillFromElement((ShapeInfo) getWatchFace());

        return body;
    }

    /**
     * Field names and view ids differ. The x controls use the size ids, the y controls use the
     * angle ids, and the opacity controls (opacityMinus, opacityPlus, opacityEdit) use the count
     * ids. handleClick switches on the ids, so rename both together.
     */
    private void bindViews(ViewGroup body) {
        shapeLabel = (TextView) body.findViewById(R.id.shapeTextView);

        xMinus = (LongPressImageView) body.findViewById(R.id.sizeMinusImage);
        xPlus = (LongPressImageView) body.findViewById(R.id.sizePlusImage);
        xEdit = (EditText) body.findViewById(R.id.sizeEdit);

        yMinus = (LongPressImageView) body.findViewById(R.id.angleMinusImage);
        yPlus = (LongPressImageView) body.findViewById(R.id.anglePlusImage);
        yEdit = (EditText) body.findViewById(R.id.angleEdit);

        widthMinus = (LongPressImageView) body.findViewById(R.id.widthMinusImage);
        widthPlus = (LongPressImageView) body.findViewById(R.id.widthPlusImage);
        widthEdit = (EditText) body.findViewById(R.id.widthEdit);

        heightMinus = (LongPressImageView) body.findViewById(R.id.heightMinusImage);
        heightPlus = (LongPressImageView) body.findViewById(R.id.heightPlusImage);
        heightRow = body.findViewById(R.id.heightRow);
        heightEdit = (EditText) body.findViewById(R.id.heightEdit);

        opacityMinus = (LongPressImageView) body.findViewById(R.id.countMinusImage);
        opacityPlus = (LongPressImageView) body.findViewById(R.id.countPlusImage);
        opacityEdit = (EditText) body.findViewById(R.id.countEdit);

        styleEdit = (EditText) body.findViewById(R.id.styleEdit);
        typeView = (TextView) body.findViewById(R.id.typeTextView);

        angleMinus = (LongPressImageView) body.findViewById(R.id.angleMonImage);
        anglePlus = (LongPressImageView) body.findViewById(R.id.anglePluImage);
        angleEdit = (EditText) body.findViewById(R.id.angleEditText);
        flagEdit = (EditText) body.findViewById(R.id.flagEditText);

        strokeMinus = (LongPressImageView) body.findViewById(R.id.stokeMinusImage);
        strokePlus = (LongPressImageView) body.findViewById(R.id.stokePlusImage);
        strokeEdit = (EditText) body.findViewById(R.id.strokeEditText);

        radiusMinus = (LongPressImageView) body.findViewById(R.id.radiusMinusImage);
        radiusPlus = (LongPressImageView) body.findViewById(R.id.radiusPlusImage);
        radiusEdit = (EditText) body.findViewById(R.id.radiusEditText);

        colorSwatch = (TextView) body.findViewById(R.id.colorTextView);
        colorPreview = (TextView) body.findViewById(R.id.colorPreviewTxt);

        sizeRow = body.findViewById(R.id.sizeRow);
        shapeRow = body.findViewById(R.id.shapeRowLayout);
        xRow = body.findViewById(R.id.xRow);
        yRow = body.findViewById(R.id.yRow);
        widthRow = body.findViewById(R.id.widthRow);
        opacityRow = body.findViewById(R.id.opacityRow);
        typeRow = body.findViewById(R.id.typeRowLayout);
        fontRow = body.findViewById(R.id.fontRow);
        angleRow = body.findViewById(R.id.angleRow);
        fillRow = body.findViewById(R.id.flagRow);
        strokeRow = body.findViewById(R.id.stokeRow);
        cornerRow = body.findViewById(R.id.cornerLayout);
        colorRow = body.findViewById(R.id.colorRowLayout);
        linkSizeCheck = (CheckBox) body.findViewById(R.id.styleCheck);
        colorHexText = (TextView) body.findViewById(R.id.hexaTextView);
        xLabel = (TextView) body.findViewById(R.id.xTagTextView);
        yLabel = (TextView) body.findViewById(R.id.yTagTextView);
        widthLabel = (TextView) body.findViewById(R.id.widthTagTextView);
        heightLabel = (TextView) body.findViewById(R.id.heightTagTextView);
        opacityLabel = (TextView) body.findViewById(R.id.countTagTextView);
        radiusLabel = (TextView) body.findViewById(R.id.radiusTagTextView);

        // Tapping any of these six labels reaches handleClick, which opens the tag editor with
        // that label's flag and its field's current text.
        xLabel.setOnClickListener(this);
        yLabel.setOnClickListener(this);
        heightLabel.setOnClickListener(this);
        widthLabel.setOnClickListener(this);
        opacityLabel.setOnClickListener(this);
        radiusLabel.setOnClickListener(this);
        linkSizeCheck.setOnCheckedChangeListener(this);

        // Taps on styleEdit, typeView and flagEdit open the wide, standard and narrow popup lists
        // from handleClick.
        styleEdit.setOnClickListener(this);
        fontRow.setOnClickListener(this);

        typeView.setOnClickListener(this);

        flagEdit.setOnClickListener(this);

        // Row taps also go through handleClick, but no case there matches a row id, so they fall
        // into its default branch and change nothing.
        shapeRow.setOnClickListener(this);
        xRow.setOnClickListener(this);
        yRow.setOnClickListener(this);
        widthRow.setOnClickListener(this);
        heightRow.setOnClickListener(this);
        opacityRow.setOnClickListener(this);
        typeRow.setOnClickListener(this);
        angleRow.setOnClickListener(this);
        fillRow.setOnClickListener(this);
        strokeRow.setOnClickListener(this);
        cornerRow.setOnClickListener(this);

        // Each stepper image registers this fragment as both its click listener and its long-press
        // listener, with the same 50L argument every time.
        xMinus.setOnClickListener(this);
        xMinus.setLongPressListener(this, 50L);
        xPlus.setOnClickListener(this);
        xPlus.setLongPressListener(this, 50L);
        yMinus.setOnClickListener(this);
        yMinus.setLongPressListener(this, 50L);
        yPlus.setOnClickListener(this);
        yPlus.setLongPressListener(this, 50L);
        widthMinus.setOnClickListener(this);
        widthMinus.setLongPressListener(this, 50L);
        widthPlus.setOnClickListener(this);
        widthPlus.setLongPressListener(this, 50L);
        heightMinus.setOnClickListener(this);
        heightMinus.setLongPressListener(this, 50L);
        heightPlus.setOnClickListener(this);
        heightPlus.setLongPressListener(this, 50L);
        opacityMinus.setOnClickListener(this);
        opacityMinus.setLongPressListener(this, 50L);
        opacityPlus.setOnClickListener(this);
        opacityPlus.setLongPressListener(this, 50L);

        angleMinus.setOnClickListener(this);
        angleMinus.setLongPressListener(this, 50L);
        anglePlus.setOnClickListener(this);
        anglePlus.setLongPressListener(this, 50L);

        strokeMinus.setOnClickListener(this);
        strokeMinus.setLongPressListener(this, 50L);
        strokePlus.setOnClickListener(this);
        strokePlus.setLongPressListener(this, 50L);

        radiusMinus.setOnClickListener(this);
        radiusMinus.setLongPressListener(this, 50L);
        radiusPlus.setOnClickListener(this);
        radiusPlus.setLongPressListener(this, 50L);

        // Only the color row gets a listener of its own. That listener casts colorPreview's
        // background, so fillFromElement must have painted it before the first tap.
        colorRow.setOnClickListener(new ColorClickListener(this));
    }

    /**
     * Copies the element into the views, writing only text, colors and row visibility, and never
     * changes the element. The shape type picks the label and the rows to hide: types 0 and 4 hide
     * sizeRow, type 1 hides cornerRow, and an unknown type leaves the label empty.
     */
    private void fillFromElement(ShapeInfo element) {
        String name = "";

        switch (element.getShapeType()) {
            case 0:
                // Type 5 below reuses this same label string and hides no row.
                name = "\u5706\u5f62";
                sizeRow.setVisibility(View.GONE);
                break;
            case 1:
                // Type 1 gets a different label when its action type is 10; both variants hide the
                // corner row.
                if (element.getActionType() == 10) {
                    name = "\u80cc\u666f";
                } else {
                    name = "\u77e9\u5f62";
                }

                cornerRow.setVisibility(View.GONE);
                break;
            case 2:
                name = "\u591a\u8fb9\u5f62";
                break;
            case 3:
                name = "\u7ebf\u6761";
                break;
            case 4:
                name = "\u4e09\u89d2\u5f62";
                sizeRow.setVisibility(View.GONE);
                break;
            case 5:
                name = "\u5706\u5f62";
                break;
            default:
                break;
        }

        shapeLabel.setText(name);

        // The text sources do not follow the field names: xEdit shows getSizeValue, yEdit shows
        // getAngleValue and opacityEdit shows getDescriptionText. These match the setters that
        // handleClick and onActivityResult use for the same fields.
        xEdit.setText(String.valueOf(element.getSizeValue()));
        yEdit.setText(String.valueOf(element.getAngleValue()));
        widthEdit.setText(String.valueOf(element.getWidthPixels()));
        heightEdit.setText(String.valueOf(element.getHeightPixels()));
        opacityEdit.setText(element.getDescriptionText());

        // styleEdit shows the element's interval, and angleEdit shows its start degrees.
        styleEdit.setText(String.valueOf(element.getInterval()));
        angleEdit.setText(String.valueOf(element.getStartDegrees()));
        radiusEdit.setText(String.valueOf(element.getRadiusPixels()));
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a bad
        // stored color stops the view from being built.
        colorSwatch.setBackgroundColor(Color.parseColor(element.getColor()));

        colorHexText.setText(element.getColor());
        // setBackgroundColor leaves colorPreview with a ColorDrawable background, which
        // ColorClickListener casts to read the current color back.
        colorPreview.setBackgroundColor(Color.parseColor(element.getColor()));

        strokeEdit.setText(String.valueOf(element.getStrokeSize()));
        // A display value of 2 shows watch_type_5 and 1 shows watch_type_4; every other value,
        // including 0 and negatives, shows watch_type_3.
        typeView.setText(element.getDisplay() == 2 ? getString(R.string.watch_type_5) : (element.getDisplay() == 1 ? getString(R.string.watch_type_4) : getString(R.string.watch_type_3)));

        // Only shapeOpt 1 selects the second on/off entry; any other value shows the first.
        flagEdit.setText(element.getShapeOpt() == 1 ? onOffNames[1] : onOffNames[0]);

    }

    /**
     * Starts WatchItemTagActivity with the flag and the current text, using request code 102, the
     * one code onActivityResult handles. The flag is expected back in the result's "flag" extra
     * and picks the field to update, while the new text arrives in "result".
     */
    private void openTagEditor(String sign, String content) {
        Intent intent = new Intent(getActivity(), WatchItemTagActivity.class);
        intent.putExtra("flag", sign);
        intent.putExtra("content", content);
        startActivityForResult(intent, 102);
    }

    /**
     * Shows the display-type list in a popup whose width and height both use the listitem width
     * dimension. The narrow and wide variants below differ only in their height dimension and in
     * the listener class that gets the pick.
     */
    private void showPopupList(String title, String[] items, View view) {

        View titleLayout = LayoutInflater.from(getActivity()).inflate(R.layout.watchface_common_popup_list, null);
        TextView titleView = (TextView) titleLayout.findViewById(R.id.popAppTitle);
        titleView.setText(title);
        ListView listView = (ListView) titleLayout.findViewById(R.id.popListView);

        PopupWindow pw = new PopupWindow(titleLayout, (int) getActivity().getResources().getDimension(R.dimen.watchface_popup_listitem_width)
                , (int) getActivity().getResources().getDimension(R.dimen.watchface_popup_listitem_width)
                , false);
        // Color 0 gives the window a fully transparent background drawable.
        pw.setBackgroundDrawable(new ColorDrawable(0));
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Gravity 0 with the anchor's screen coordinates puts the popup's top-left corner at the
        // anchor's x and one popup height above the anchor's top, so the list opens above the
        // tapped view. For example, an anchor at y 900 with a popup 400 high places the window at
        // y 500.
        pw.showAtLocation(view, 0, location[0], location[1] - pw.getHeight());

        // The adapter and the item listener are attached after the window is shown, and both take
        // the same items array.
        listView.setAdapter(new TextListAdapter2(getActivity(), items));
        listView.setOnItemClickListener(new OptionPickListener(this, items, pw));
    }

    /**
     * Same as showPopupList, except that the narrow height dimension sizes it and
     * VisibilityPickListener answers the pick; it serves the on/off flag list.
     */
    private void showNarrowPopupList(String title, String[] items, View view) {
        View titleLayout = LayoutInflater.from(getActivity()).inflate(R.layout.watchface_common_popup_list, null);
        TextView titleView = (TextView) titleLayout.findViewById(R.id.popAppTitle);
        titleView.setText(title);
        ListView listView = (ListView) titleLayout.findViewById(R.id.popListView);
        PopupWindow pw = new PopupWindow(titleLayout, (int) getActivity().getResources().getDimension(R.dimen.watchface_popup_listitem_width)
                , (int) getActivity().getResources().getDimension(R.dimen.watchface_popup_list_narrow_height)
                , false);
        pw.setBackgroundDrawable(new ColorDrawable(0));
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        pw.showAtLocation(view, 0, location[0], location[1] - pw.getHeight());

        listView.setAdapter(new TextListAdapter2(getActivity(), items));
        listView.setOnItemClickListener(new VisibilityPickListener(this, items, pw));
    }

    /**
     * Same layout again, with the wide height dimension and SizePickListener; it serves the
     * sampleNames list that is opened from styleEdit.
     */
    private void showWidePopupList(String title, String[] items, View view) {

        View titleLayout = LayoutInflater.from(getActivity()).inflate(R.layout.watchface_common_popup_list, null);
        TextView titleView = (TextView) titleLayout.findViewById(R.id.popAppTitle);
        titleView.setText(title);
        ListView listView = (ListView) titleLayout.findViewById(R.id.popListView);

        PopupWindow pw = new PopupWindow(titleLayout, (int) getActivity().getResources().getDimension(R.dimen.watchface_popup_listitem_width)
                , (int) getActivity().getResources().getDimension(R.dimen.watchface_popup_list_wide_height)
                , false);
        pw.setBackgroundDrawable(new ColorDrawable(0));
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        pw.showAtLocation(view, 0, location[0], location[1] - pw.getHeight());

        listView.setAdapter(new TextListAdapter2(getActivity(), items));
        listView.setOnItemClickListener(new SizePickListener(this, items, pw));
    }

    /**
     * This setter and the two like it only change text fields. The element is not updated and
     * nothing is redrawn, so a caller has to update the model and invalidate the views itself.
     */
    public void setRadiusText(int value) {
        radiusEdit.setText(String.valueOf(value));
    }

    /**
     * x fills xEdit and y fills yEdit, the fields whose steppers store size and angle values in
     * the element.
     */
    public void setPosition(int x, int y) {
        xEdit.setText(String.valueOf(x));
        yEdit.setText(String.valueOf(y));
    }

    /**
     * Opens a ColorPickerDialog seeded with defColor. The chosen color goes to a HexColorListener
     * that holds this fragment and the target text view.
     */
    @Override
    public void showColorPicker(int defColor, TextView textView) {
        ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), defColor, new HexColorListener(this, textView));
        dialog.show();
    }

    /**
     * Each click first parses all the numeric fields, whatever view was tapped, and then acts on
     * the view id. A stepper case moves one value by one and clamps it only on the side it moved
     * toward. It then writes the text back, stores the value in the element and redraws both
     * preview views of the host WatchFaceEditActivity; any other host activity fails the cast.
     */
    @Override
    public void handleClick(final View view) {
        int angleValue = 0;
        int radiusValue = 0;
        // An empty field reads as 0 before stepping, so tapping plus on an empty x field shows 1.
        int x = TextUtils.isEmpty(xEdit.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(xEdit.getText().toString());
        int y = TextUtils.isEmpty(yEdit.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(yEdit.getText().toString());
        int width = TextUtils.isEmpty(widthEdit.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(widthEdit.getText().toString());
        int opacityValue = TextUtils.isEmpty(opacityEdit.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(opacityEdit.getText().toString());
        int heightValue = TextUtils.isEmpty(heightEdit.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(heightEdit.getText().toString());
        // strokeEdit is read like the other fields: a decimal such as "2.5" is truncated toward
        // zero, and text that is not a number reads as 0.
        int strokeValue = TextUtils.isEmpty(strokeEdit.getText().toString()) ? 0 : (int) BaseInfo.parseDimension(strokeEdit.getText().toString());

        if (TextUtils.isEmpty(angleEdit.getText().toString())) {
            angleValue = 0;
        } else {
            // The angle is parsed as a float and then truncated toward zero, so "12.7" becomes 12
            // and "-3.9" becomes -3. Text that is not a number reads as 0.
            angleValue = (int) BaseInfo.parseDimension(angleEdit.getText().toString());
        }
        // radiusValue keeps its starting 0 when the field is empty, just as the other fields do.
        if (!TextUtils.isEmpty(radiusEdit.getText().toString())) {
            radiusValue = (int) BaseInfo.parseDimension(radiusEdit.getText().toString());
        }

        switch (view.getId()) {

            case R.id.xTagTextView:
                openTagEditor("x", xEdit.getText().toString());
                break;

            case R.id.sizeMinusImage:
                // The clamp applies only in the direction of the step: minus at -512 stays at
                // -512, but a typed 600 steps down to 599 and is not pulled back into range.
                if (--x <= -512) {
                    x = -512;
                }
                // x is stored with setSizeFromIntAlias, which matches the size ids this control is
                // bound to.
                xEdit.setText(String.valueOf(x));
                ((ShapeInfo) watchFace).setSizeFromIntAlias(x);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.sizePlusImage:
                if (++x >= 512) {
                    x = 512;
                }
                xEdit.setText(String.valueOf(x));
                ((ShapeInfo) watchFace).setSizeFromIntAlias(x);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            // y uses the angle ids, is stored with setAngleFromIntAlias and is clamped to the same
            // -512 to 512 range as x.
            case R.id.angleMinusImage:
                if (--y <= -512) {
                    y = -512;
                }
                yEdit.setText(String.valueOf(y));
                ((ShapeInfo) watchFace).setAngleFromIntAlias(y);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;

            case R.id.anglePlusImage:
                if (++y >= 512) {
                    y = 512;
                }
                yEdit.setText(String.valueOf(y));
                ((ShapeInfo) watchFace).setAngleFromIntAlias(y);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;

            case R.id.yTagTextView:
                openTagEditor("y", yEdit.getText().toString());
                break;

            // Width and height clamp at 0 and 512. With keepSizeLinked set, the other side moves
            // by the same step and is clamped on its own, so width 10 and height 20 become 9 and
            // 19, but width 0 and height 5 become 0 and 4.
            case R.id.widthMinusImage:
                if (--width <= 0) {
                    width = 0;
                }
                // The linked height is written to its text field and to the element before the
                // width is.
                if (keepSizeLinked) {
                    --heightValue;
                    if (heightValue <= 0) {
                        heightValue = 0;
                    }
                    heightEdit.setText(String.valueOf(heightValue));
                    ((ShapeInfo) watchFace).setHeightInt(heightValue);
                }
                widthEdit.setText(String.valueOf(width));
                ((ShapeInfo) watchFace).setWidthInt(width);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.widthPlusImage:
                if (++width >= 512) {
                    width = 512;
                }
                if (keepSizeLinked) {
                    ++heightValue;
                    if (heightValue >= 512) {
                        heightValue = 512;
                    }
                    heightEdit.setText(String.valueOf(heightValue));
                    ((ShapeInfo) watchFace).setHeightInt(heightValue);
                }
                widthEdit.setText(String.valueOf(width));
                ((ShapeInfo) watchFace).setWidthInt(width);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.widthTagTextView:
                openTagEditor("width", widthEdit.getText().toString());
                break;
            // Mirrors the width cases: height steps, and when keepSizeLinked is set, width follows
            // by the same one.
            case R.id.heightMinusImage:
                if (--heightValue <= 0) {
                    heightValue = 0;
                }
                if (keepSizeLinked) {
                    --width;
                    if (width <= 0) {
                        width = 0;
                    }
                    widthEdit.setText(String.valueOf(width));
                    ((ShapeInfo) watchFace).setWidthInt(width);
                }
                heightEdit.setText(String.valueOf(heightValue));
                ((ShapeInfo) watchFace).setHeightInt(heightValue);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.heightPlusImage:
                if (++heightValue >= 512) {
                    heightValue = 512;
                }
                if (keepSizeLinked) {
                    ++width;
                    if (width >= 512) {
                        width = 512;
                    }
                    widthEdit.setText(String.valueOf(width));
                    ((ShapeInfo) watchFace).setWidthInt(width);
                }
                heightEdit.setText(String.valueOf(heightValue));
                ((ShapeInfo) watchFace).setHeightInt(heightValue);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.heightTagTextView:
                openTagEditor("height", heightEdit.getText().toString());
                break;

            // The opacity steppers keep the value between 0 and 100 and store it as text through
            // setSizeExpr, the same setter the opacity tag result uses.
            case R.id.countMinusImage:
                if (--opacityValue <= 0) {
                    opacityValue = 0;
                }
                opacityEdit.setText(String.valueOf(opacityValue));
                ((ShapeInfo) watchFace).setSizeExpr(String.valueOf(opacityValue));
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.countPlusImage:
                if (++opacityValue >= 100) {
                    opacityValue = 100;
                }
                opacityEdit.setText(String.valueOf(opacityValue));
                ((ShapeInfo) watchFace).setSizeExpr(String.valueOf(opacityValue));
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.countTagTextView:
                openTagEditor("opacity", opacityEdit.getText().toString());
                break;
            // styleEdit opens the wide list of sampleNames anchored to itself, and typeView opens
            // the standard list of typeNames.
            case R.id.styleEdit:
                showWidePopupList(getString(R.string.watch_digital_font_style), sampleNames, styleEdit);
                break;
            case R.id.typeTextView:
                showPopupList(getString(R.string.watchface_element_display), typeNames, typeView);
                break;
            // Stroke never steps below 1: a field that reads 0 goes to -1 and is clamped, so minus
            // turns 0 into 1.
            case R.id.stokeMinusImage:
                if (--strokeValue <= 1) {
                    strokeValue = 1;
                }
                strokeEdit.setText(String.valueOf(strokeValue));
                ((ShapeInfo) watchFace).setStrokeSize(strokeValue);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.stokePlusImage:
                if (++strokeValue >= 100) {
                    strokeValue = 100;
                }
                strokeEdit.setText(String.valueOf(strokeValue));
                ((ShapeInfo) watchFace).setStrokeSize(strokeValue);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            // The angle stays within -180 to 180 and is stored as a float start angle. Because the
            // field was truncated when read, stepping down from 12.7 gives 11.
            case R.id.angleMonImage:
                if (--angleValue <= -180) {
                    angleValue = -180;
                }
                angleEdit.setText(String.valueOf(angleValue));
                ((ShapeInfo) watchFace).setStartDegrees((float) angleValue);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.anglePluImage:
                if (++angleValue >= 180) {
                    angleValue = 180;
                }
                angleEdit.setText(String.valueOf(angleValue));
                ((ShapeInfo) watchFace).setStartDegrees((float) angleValue);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            // flagEdit opens the narrow list of onOffNames anchored to itself.
            case R.id.flagEditText:
                showNarrowPopupList(getString(R.string.watchface_str11), onOffNames, flagEdit);
                break;

            // Radius stays within 0 to 360 and is stored through setRadiusInt, while the radius
            // tag result stores the returned text through setRadius.
            case R.id.radiusMinusImage:
                if (--radiusValue <= 0) {
                    radiusValue = 0;
                }
                radiusEdit.setText(String.valueOf(radiusValue));
                ((ShapeInfo) watchFace).setRadiusInt(radiusValue);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.radiusPlusImage:
                if (++radiusValue >= 360) {
                    radiusValue = 360;
                }
                radiusEdit.setText(String.valueOf(radiusValue));
                ((ShapeInfo) watchFace).setRadiusInt(radiusValue);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                break;
            case R.id.radiusTagTextView:
                openTagEditor("radius", radiusEdit.getText().toString());
                break;
            // Row ids and any other view reach this branch and change nothing.
            default:
                break;
        }

    }

    public void setWidthHeightText(int width, int height) {
        widthEdit.setText(String.valueOf(width));
        heightEdit.setText(String.valueOf(height));
    }


    /**
     * Handles only the tag editor's request code. The returned flag decides both which text field
     * shows the new content and which element setter stores it. An unmatched flag changes no field
     * but still redraws both preview views.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                // result of the tag editor opened by openTagEditor
                if (getActivity().RESULT_OK != resultCode || data == null) {
                    return;
                }
                String flag = data.getStringExtra("flag");
                String content = data.getStringExtra("result");
                // Every tag result goes to a string setter, such as setSizeExprRaw for x and
                // setAngleExpr for y, rather than to the int setters the steppers use.
                if (flag.equals("x")) {
                    xEdit.setText(content);
                    ((ShapeInfo) watchFace).setSizeExprRaw(content);
                } else if (flag.equals("y")) {
                    yEdit.setText(content);
                    ((ShapeInfo) watchFace).setAngleExpr(content);
                } else if (flag.equals("width")) {
                    widthEdit.setText(content);
                    ((ShapeInfo) watchFace).setWidthText(content);
                } else if (flag.equals("height")) {
                    heightEdit.setText(content);
                    ((ShapeInfo) watchFace).setHeightText(content);
                } else if (flag.equals("opacity")) {
                    opacityEdit.setText(content);
                    ((ShapeInfo) watchFace).setSizeExpr(content);
                } else if (flag.equals("radius")) {
                    radiusEdit.setText(content);
                    ((ShapeInfo) watchFace).setRadius(content);
                }
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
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
     * keepSizeLinked starts true from its initializer and changes only here, when the checkbox
     * state changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isBy) {
        keepSizeLinked = isBy;
    }

    /**
     * Every registered click, including the label and row taps, is passed to handleClick.
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * A new view tree is built and filled from the element each time the framework asks for one.
     */
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        return buildView(inflator, container);
    }

}
