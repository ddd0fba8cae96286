/*
 * Editor panel for an image item of a watch face: it loads the item's properties into text fields
 * and lets the user change them with plus and minus buttons, a separate tag activity for raw
 * values, popup lists and a color picker. Stepper and tag edits are written both to their field
 * and to the ImageInfo from getWatchFace(), and then the activity's analog clock and rect views
 * are invalidated so the preview redraws. Taps on steppers, tag labels and list labels all pass
 * through onClick into handleClick, which reads the six numeric fields first and then switches on
 * the view id. Tag edits leave through openTagEditor with request code 102 and come back in
 * onActivityResult, which matches on the same flag strings. The handlers use the views found in
 * bindViews, so onCreateView must have run before any of them.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.FontListAdapter;
import cn.norratix.wearaday.adapter.TextListAdapter2;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.ImageInfo;
import cn.norratix.wearaday.utils.WatchFaceConstants;
import cn.norratix.wearaday.widgets.common.LongPressImageView;
import cn.norratix.wearaday.widgets.common.LongPressListener;
import cn.norratix.wearaday.widgets.common.colorpicker.ColorPickerDialog;

public class WatchItemEditFragment2 extends EditorBaseFragment implements View.OnClickListener, LongPressListener {

    EditText angleField;
    LongPressImageView angleIncrement;
    LongPressImageView angleDecrement;
    /**
     * The bundled fonts (WatchFaceConstants.fontFiles) offered by the font label.
     */
    public String[] fontNames;
    /**
     * Labels for the popup opened from alignView by showAlignPopup, taken from
     * WatchFaceConstants.rangeFormats in createContentView.
     */
    String[] styleNames;
    /**
     * Labels for the popup opened from styleView by showStylePopup, loaded from the colors_names
     * string array.
     */
    String[] colorNames;
    /**
     * Each of the x, y, radius, transform, opacity and size rows has a minus button, a plus
     * button, an EditText holding the current value, and a tag label that opens the raw-value
     * editor.
     */
    private LongPressImageView xDecrement;
    private LongPressImageView xIncrement;
    private EditText xField;
    private LongPressImageView yDecrement;
    private LongPressImageView yIncrement;
    private EditText yField;
    private TextView xTag;
    private TextView yTag;
    private LongPressImageView radiusDecrement;
    private LongPressImageView radiusIncrement;
    private EditText radiusField;
    private TextView radiusTag;
    private LongPressImageView transformDecrement;
    private LongPressImageView transformIncrement;
    private EditText transformField;
    private TextView transformTag;
    LongPressImageView opacityDecrement;
    LongPressImageView opacityIncrement;
    EditText opacityField;
    TextView opacityTag;
    LongPressImageView sizeDecrement;
    LongPressImageView sizeIncrement;
    View separatorView;
    EditText sizeField;
    TextView sizeTag;
    /**
     * repeatField shows the item's frame count and repeatLabel its repeat mode; fillFields fills
     * both.
     */
    EditText repeatField;
    TextView repeatLabel;
    public String[] presetValues;
    public String[] alignLabels;
    /**
     * Its background must stay a ColorDrawable, because ColorPickerClickListener reads the current
     * color back from it.
     */
    TextView colorPreview;
    TextView fontView;
    TextView alignView;
    EditText spacingField;
    LongPressImageView spacingDecrement;
    LongPressImageView spacingIncrement;
    TextView titleView;
    TextView styleView;
    EditText weightField;
    LongPressImageView weightDecrement;
    LongPressImageView weightIncrement;

    /**
     * fillFields runs right after bindViews because it writes into the views that bindViews looks
     * up; the popup arrays are filled afterwards and are first read when a label is tapped.
     */
    private ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so container goes unused and the layout root's layout_
        // attributes are not resolved against it.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.watchitem_otheredit, null);
        bindViews(viewGroup);
        // The edited item must be an ImageInfo, or this cast throws.
        fillFields((ImageInfo) getWatchFace());
        presetValues = WatchFaceConstants.numberValues;
        alignLabels = getActivity().getResources().getStringArray(R.array.text_align);
        styleNames = WatchFaceConstants.rangeFormats;
        fontNames = WatchFaceConstants.fontFiles;
        colorNames = getResources().getStringArray(R.array.colors_names);
        return viewGroup;
    }

    /**
     * Looks up every control in the inflated layout and registers this fragment as click listener
     * on the steppers, tag labels and list labels; the steppers also get it as long-press listener
     * with the argument 50. An id missing from the layout yields null, and the first listener call
     * on that view throws.
     */
    private void bindViews(ViewGroup parent) {
        xDecrement = (LongPressImageView) parent.findViewById(R.id.xDecrement);
        xIncrement = (LongPressImageView) parent.findViewById(R.id.xIncrement);
        xField = (EditText) parent.findViewById(R.id.xField);
        xTag = (TextView) parent.findViewById(R.id.xTag);
        yDecrement = (LongPressImageView) parent.findViewById(R.id.yDecrement);
        yIncrement = (LongPressImageView) parent.findViewById(R.id.yIncrement);
        yField = (EditText) parent.findViewById(R.id.yField);
        yTag = (TextView) parent.findViewById(R.id.yTag);
        radiusDecrement = (LongPressImageView) parent.findViewById(R.id.radiusDecrement);
        radiusIncrement = (LongPressImageView) parent.findViewById(R.id.radiusIncrement);
        radiusField = (EditText) parent.findViewById(R.id.radiusField);
        radiusTag = (TextView) parent.findViewById(R.id.radiusTag);
        transformDecrement = (LongPressImageView) parent.findViewById(R.id.transformDecrement);
        transformIncrement = (LongPressImageView) parent.findViewById(R.id.transformIncrement);
        transformField = (EditText) parent.findViewById(R.id.transformField);
        transformTag = (TextView) parent.findViewById(R.id.transformTag);
        opacityDecrement = (LongPressImageView) parent.findViewById(R.id.opacityDecrement);
        opacityIncrement = (LongPressImageView) parent.findViewById(R.id.opacityIncrement);
        opacityField = (EditText) parent.findViewById(R.id.opacityField);
        opacityTag = (TextView) parent.findViewById(R.id.opacityTag);
        sizeDecrement = (LongPressImageView) parent.findViewById(R.id.sizeDecrement);
        sizeIncrement = (LongPressImageView) parent.findViewById(R.id.sizeIncrement);
        separatorView = parent.findViewById(R.id.lineView);
        sizeField = (EditText) parent.findViewById(R.id.sizeField);
        sizeTag = (TextView) parent.findViewById(R.id.sizeTag);
        colorPreview = (TextView) parent.findViewById(R.id.colorPreview);
        View colorButton = parent.findViewById(R.id.colorButton);
        fontView = (TextView) parent.findViewById(R.id.fontName);
        repeatField = (EditText) parent.findViewById(R.id.repeatField);
        repeatLabel = (TextView) parent.findViewById(R.id.repeatTag);
        alignView = (TextView) parent.findViewById(R.id.alignLabel);
        spacingField = (EditText) parent.findViewById(R.id.spacingField);
        spacingDecrement = (LongPressImageView) parent.findViewById(R.id.spacingDecrement);
        spacingIncrement = (LongPressImageView) parent.findViewById(R.id.spacingIncrement);
        titleView = (TextView) parent.findViewById(R.id.titleButton);
        styleView = (TextView) parent.findViewById(R.id.styleLabel);
        weightField = (EditText) parent.findViewById(R.id.weightField);
        weightDecrement = (LongPressImageView) parent.findViewById(R.id.weightDecrement);
        weightIncrement = (LongPressImageView) parent.findViewById(R.id.weightIncrement);
        angleField = (EditText) parent.findViewById(R.id.styleField);
        angleIncrement = (LongPressImageView) parent.findViewById(R.id.styleDecrement);
        angleDecrement = (LongPressImageView) parent.findViewById(R.id.angleDecrement);
        xDecrement.setOnClickListener(this);
        xDecrement.setLongPressListener(this, 50);
        xIncrement.setOnClickListener(this);
        xIncrement.setLongPressListener(this, 50);
        xTag.setOnClickListener(this);
        yDecrement.setOnClickListener(this);
        yDecrement.setLongPressListener(this, 50);
        yIncrement.setOnClickListener(this);
        yIncrement.setLongPressListener(this, 50);
        yTag.setOnClickListener(this);
        radiusDecrement.setOnClickListener(this);
        radiusDecrement.setLongPressListener(this, 50);
        radiusIncrement.setOnClickListener(this);
        radiusIncrement.setLongPressListener(this, 50);
        radiusTag.setOnClickListener(this);
        transformDecrement.setOnClickListener(this);
        transformDecrement.setLongPressListener(this, 50);
        transformIncrement.setOnClickListener(this);
        transformIncrement.setLongPressListener(this, 50);
        transformTag.setOnClickListener(this);
        opacityDecrement.setOnClickListener(this);
        opacityDecrement.setLongPressListener(this, 50);
        opacityIncrement.setOnClickListener(this);
        opacityIncrement.setLongPressListener(this, 50);
        opacityTag.setOnClickListener(this);
        sizeDecrement.setOnClickListener(this);
        sizeDecrement.setLongPressListener(this, 50);
        sizeIncrement.setOnClickListener(this);
        sizeIncrement.setLongPressListener(this, 50);
        sizeTag.setOnClickListener(this);
        fontView.setOnClickListener(this);
        repeatField.setOnClickListener(this);
        repeatLabel.setOnClickListener(this);
        alignView.setOnClickListener(this);
        spacingDecrement.setOnClickListener(this);
        spacingDecrement.setLongPressListener(this, 50);
        spacingIncrement.setOnClickListener(this);
        spacingIncrement.setLongPressListener(this, 50);
        titleView.setOnClickListener(this);
        styleView.setOnClickListener(this);
        angleDecrement.setOnClickListener(this);
        angleDecrement.setLongPressListener(this, 50);
        angleIncrement.setOnClickListener(this);
        angleIncrement.setLongPressListener(this, 50);
        weightDecrement.setOnClickListener(this);
        weightDecrement.setLongPressListener(this, 50);
        weightIncrement.setOnClickListener(this);
        weightIncrement.setLongPressListener(this, 50);
        // The color button is the only control with its own listener; it reaches the picker
        // through showColorPicker.
        colorButton.setOnClickListener(new ColorPickerClickListener(this));
    }

    /**
     * Each field is loaded from the same model property that its stepper and tag result write back
     * to, such as radius from getText and size from getFontName, so reads here and writes in
     * handleClick and onActivityResult stay on one property.
     */
    private void fillFields(ImageInfo imageInfo) {
        xField.setText(imageInfo.getSizeExpr());
        yField.setText(imageInfo.getAngleExpr());
        radiusField.setText(imageInfo.getText());
        transformField.setText(imageInfo.getGyro());
        opacityField.setText(imageInfo.getOpacity());
        sizeField.setText(imageInfo.getFontName());
        repeatField.setText(String.valueOf(imageInfo.getFrameCount()));
        // Alignment 2 shows horizontal repeat, 1 shows vertical, and any other value shows none.
        repeatLabel.setText(imageInfo.getAlignment() == 2 ? getString(R.string.image_repeat_horizontal) : (imageInfo.getAlignment() == 1 ? getString(R.string.image_repeat_vertical) : getString(R.string.image_repeat_none)));
        // The name needs a dot: indexOf returns -1 without one, and substring(0, -1) throws. The
        // cut is at the first dot, so "digital.bold.ttf" shows "digital". An empty or null hash
        // leaves the label as the layout set it.
        if (!TextUtils.isEmpty(imageInfo.getFontHash())) {
            // shown without the file extension
            fontView.setText(imageInfo.getFontHash().substring(0, imageInfo.getFontHash().indexOf(".")));
        }
        alignView.setText(imageInfo.getDateFormat());
        spacingField.setText(String.valueOf(imageInfo.getFontStyle()));
        titleView.setText(imageInfo.getTimeFormat());
        styleView.setText(imageInfo.getLabel());
        weightField.setText(String.valueOf(imageInfo.getFrameIndex()));
        angleField.setText(String.valueOf(imageInfo.getFrameCount()));
    }

    /**
     * Starts WatchItemTagActivity with the row's flag and its current text; the result comes back
     * to onActivityResult under request code 102, which dispatches on the returned "flag" extra,
     * so each flag sent here must equal one compared there, spelling included.
     */
    private void openTagEditor(String fieldName, String fieldData) {
        Intent intent = new Intent(getActivity(), WatchItemTagActivity.class);
        intent.putExtra("flag", fieldName);
        intent.putExtra("content", fieldData);
        startActivityForResult(intent, 102);
    }

    /**
     * Shows a list popup of the given items above the anchor, and sends a pick to
     * FileNameItemClickListener.
     */
    private void showOptionPopup(String title, String[] items, View anchor) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.watchitem_popup_listview, null);
        ((TextView) inflate.findViewById(R.id.title)).setText(title);
        ListView listView = (ListView) inflate.findViewById(R.id.watchitem_listview);
        // Width and height come from the dialog dimensions, cut to whole pixels by the int cast.
        PopupWindow popupWindow = new PopupWindow(inflate, (int) getActivity().getResources().getDimension(R.dimen.watchitem_dialog_width), (int) getActivity().getResources().getDimension(R.dimen.watchitem_dialog_height), false);
        // A transparent background together with outside-touchable lets a touch outside close the
        // popup; focusable lets it take key events such as back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] iArr = new int[2];
        anchor.getLocationOnScreen(iArr);
        // Gravity 0 places the popup at absolute screen coordinates: x equals the anchor's left
        // edge and y is the anchor's top minus the popup height, so the popup's bottom meets the
        // anchor; an anchor at y 900 with a 400 px popup puts the popup's top at 500.
        popupWindow.showAtLocation(anchor, 0, iArr[0], iArr[1] - popupWindow.getHeight());
        // The list is filled after the popup is already showing; with no items it stays visible
        // but empty, and an exception from the adapter or listener is printed rather than
        // propagated.
        try {
            if (items.length > 0) {
                listView.setAdapter(new FontListAdapter(getActivity(), items));
                listView.setOnItemClickListener(new FileNameItemClickListener(this, items, popupWindow));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same popup setup as showOptionPopup, but the height also uses the width dimension, so the
     * popup is square and sits that many pixels above the anchor. Items go to TextListAdapter2 and
     * a pick goes to ColorItemClickListener, with no empty check and no exception catch.
     */
    private void showAlignPopup(String title, String[] items, View anchor) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.watchitem_popup_listview, null);
        ((TextView) inflate.findViewById(R.id.title)).setText(title);
        ListView listView = (ListView) inflate.findViewById(R.id.watchitem_listview);
        PopupWindow popupWindow = new PopupWindow(inflate, (int) getActivity().getResources().getDimension(R.dimen.watchitem_dialog_width), (int) getActivity().getResources().getDimension(R.dimen.watchitem_dialog_width), false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] iArr = new int[2];
        anchor.getLocationOnScreen(iArr);
        popupWindow.showAtLocation(anchor, 0, iArr[0], iArr[1] - popupWindow.getHeight());
        listView.setAdapter(new TextListAdapter2(getActivity(), items));
        listView.setOnItemClickListener(new ColorItemClickListener(this, items, popupWindow));
    }

    /**
     * Same as showAlignPopup, except that a pick goes to TextureItemClickListener.
     */
    private void showStylePopup(String title, String[] items, View anchor) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.watchitem_popup_listview, null);
        ((TextView) inflate.findViewById(R.id.title)).setText(title);
        ListView listView = (ListView) inflate.findViewById(R.id.watchitem_listview);
        PopupWindow popupWindow = new PopupWindow(inflate, (int) getActivity().getResources().getDimension(R.dimen.watchitem_dialog_width), (int) getActivity().getResources().getDimension(R.dimen.watchitem_dialog_width), false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] iArr = new int[2];
        anchor.getLocationOnScreen(iArr);
        popupWindow.showAtLocation(anchor, 0, iArr[0], iArr[1] - popupWindow.getHeight());
        listView.setAdapter(new TextListAdapter2(getActivity(), items));
        listView.setOnItemClickListener(new TextureItemClickListener(this, items, popupWindow));
    }

    /**
     * Opens the picker seeded with initialColor; the ColorPickedListener repaints target and
     * stores the picked color.
     */
    @Override
    public void showColorPicker(int initialColor, TextView target) {
        new ColorPickerDialog(getActivity(), initialColor, new ColorPickedListener(this, target)).show();
    }

    /**
     * Reads all six numeric fields before the switch, even for tag and popup clicks that use none
     * of them; an empty field counts as 0. A stepper then moves its value by one, clamps it,
     * writes the field and the model, and redraws both preview views.
     */
    @Override
    public void handleClick(View v) {
        int currentX;
        int currentY;
        int currentOpacity;
        int currentRadius;
        int currentTransform;
        int currentSize;
        // The result of parseDimension is cast to int for the step arithmetic.
        if (TextUtils.isEmpty(xField.getText().toString())) {
            currentX = 0;
        } else {
            currentX = (int)BaseInfo.parseDimension(xField.getText().toString());
        }
        if (TextUtils.isEmpty(yField.getText().toString())) {
            currentY = 0;
        } else {
            currentY = (int)BaseInfo.parseDimension(yField.getText().toString());
        }
        if (TextUtils.isEmpty(opacityField.getText().toString())) {
            currentOpacity = 0;
        } else {
            currentOpacity = (int)BaseInfo.parseDimension(opacityField.getText().toString());
        }
        if (TextUtils.isEmpty(radiusField.getText().toString())) {
            currentRadius = 0;
        } else {
            currentRadius = (int)BaseInfo.parseDimension(radiusField.getText().toString());
        }
        if (TextUtils.isEmpty(transformField.getText().toString())) {
            currentTransform = 0;
        } else {
            currentTransform = (int)BaseInfo.parseDimension(transformField.getText().toString());
        }
        if (TextUtils.isEmpty(sizeField.getText().toString())) {
            currentSize = 0;
        } else {
            currentSize = (int)BaseInfo.parseDimension(sizeField.getText().toString());
        }
        // Each case returns right after its own update, so a click changes at most one row.
        switch (v.getId()) {
            case R.id.xDecrement:
                currentX--;
                // Only the bound in the step's direction is checked, so a value outside the range,
                // set through the tag editor, moves back by one per tap: 600 decremented becomes
                // 599, not 512.
                if (currentX <= -512) {
                    currentX = -512;
                }
                // The x stepper stores the int through setSizeFromInt, while an x tag result
                // stores the raw text through setSizeExprRaw.
                xField.setText(String.valueOf(currentX));
                ((ImageInfo)watchFace).setSizeFromInt(currentX);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.xIncrement:
                currentX++;
                // At 512 another tap gives 513, which is clamped back, so the value holds at 512.
                if (currentX >= 512) {
                    currentX = 512;
                }
                xField.setText(String.valueOf(currentX));
                ((ImageInfo)watchFace).setSizeFromInt(currentX);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.xTag:
                // The editor receives the field's raw text, not the parsed number.
                openTagEditor("x", xField.getText().toString());
                return;
            case R.id.yDecrement:
                currentY--;
                if (currentY <= -512) {
                    currentY = -512;
                }
                // y uses the same -512..512 range as x and is stored through setAngleFromInt.
                yField.setText(String.valueOf(currentY));
                ((ImageInfo)watchFace).setAngleFromInt(currentY);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.yIncrement:
                currentY++;
                if (currentY >= 512) {
                    currentY = 512;
                }
                yField.setText(String.valueOf(currentY));
                ((ImageInfo)watchFace).setAngleFromInt(currentY);
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.yTag:
                openTagEditor("y", yField.getText().toString());
                return;
            case R.id.opacityDecrement:
                currentOpacity--;
                // Opacity is kept in 0..100 and stored as a decimal string.
                if (currentOpacity <= 0) {
                    currentOpacity = 0;
                }
                opacityField.setText(String.valueOf(currentOpacity));
                ((ImageInfo)watchFace).setOpacity(String.valueOf(currentOpacity));
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.opacityIncrement:
                currentOpacity++;
                if (currentOpacity >= 100) {
                    currentOpacity = 100;
                }
                opacityField.setText(String.valueOf(currentOpacity));
                ((ImageInfo)watchFace).setOpacity(String.valueOf(currentOpacity));
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.opacityTag:
                openTagEditor("opacity", opacityField.getText().toString());
                return;
            case R.id.radiusDecrement:
                currentRadius--;
                // The radius row edits the model's text property, kept in 0..360 here and stored
                // as a string.
                if (currentRadius <= 0) {
                    currentRadius = 0;
                }
                radiusField.setText(String.valueOf(currentRadius));
                ((ImageInfo)watchFace).setText(String.valueOf(currentRadius));
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.radiusIncrement:
                currentRadius++;
                if (currentRadius >= 360) {
                    currentRadius = 360;
                }
                radiusField.setText(String.valueOf(currentRadius));
                ((ImageInfo)watchFace).setText(String.valueOf(currentRadius));
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.radiusTag:
                openTagEditor("radius", radiusField.getText().toString());
                return;
            case R.id.transformDecrement:
                currentTransform--;
                // Transform is kept in -180..180 and stored as a string through setGyro.
                if (currentTransform <= -180) {
                    currentTransform = -180;
                }
                transformField.setText(String.valueOf(currentTransform));
                ((ImageInfo)watchFace).setGyro(String.valueOf(currentTransform));
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.transformIncrement:
                currentTransform++;
                if (currentTransform >= 180) {
                    currentTransform = 180;
                }
                transformField.setText(String.valueOf(currentTransform));
                ((ImageInfo)watchFace).setGyro(String.valueOf(currentTransform));
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.transformTag:
                // The flag "transfrom" must match the string that onActivityResult tests.
                openTagEditor("transfrom", transformField.getText().toString());
                return;
            case R.id.sizeDecrement:
                currentSize--;
                // Size is kept in 0..72 and stored as a string through setFontName.
                if (currentSize <= 0) {
                    currentSize = 0;
                }
                sizeField.setText(String.valueOf(currentSize));
                ((ImageInfo)watchFace).setFontName(String.valueOf(currentSize));
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.sizeIncrement:
                currentSize++;
                if (currentSize >= 72) {
                    currentSize = 72;
                }
                sizeField.setText(String.valueOf(currentSize));
                ((ImageInfo)watchFace).setFontName(String.valueOf(currentSize));
                ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                return;
            case R.id.sizeTag:
                openTagEditor("size", sizeField.getText().toString());
                return;
            case R.id.fontName:
                // Each list label opens its popup just above itself; the font label lists
                // fontNames, loaded in createContentView.
                showOptionPopup(getString(R.string.set_font_title), this.fontNames, this.fontView);
                return;
            case R.id.alignLabel:
                // The align label lists the rangeFormats labels in showAlignPopup.
                showAlignPopup(getString(R.string.set_align_title), this.styleNames, this.alignView);
                return;
            case R.id.styleLabel:
                // The style label lists the color-name labels in showStylePopup.
                showStylePopup(getString(R.string.image_type_title), this.colorNames, this.styleView);
                return;
            // An id with no case above lands here and is ignored.
            default:
                return;
        }
    }

    /**
     * Applies a value returned by WatchItemTagActivity: only request 102 with RESULT_OK (-1) and a
     * non-null intent is used; its "flag" extra picks the row and its "result" extra holds the new
     * text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                // Cancelled results and results without data change nothing.
                if (resultCode == -1 && data != null) {
                    // The returned intent must carry "flag", because a null flag makes the equals
                    // call below throw.
                    String flag = data.getStringExtra("flag");
                    String returnValue = data.getStringExtra("result");
                    // The returned text is stored as is, with no parsing or clamping, so values
                    // outside the stepper ranges can be set here; an unknown flag updates no row
                    // but still redraws.
                    if (flag.equals("x")) {
                        xField.setText(returnValue);
                        ((ImageInfo)watchFace).setSizeExprRaw(returnValue);
                    } else if (flag.equals("y")) {
                        // y tag results go through setAngleExpr, while the y stepper uses
                        // setAngleFromInt.
                        yField.setText(returnValue);
                        ((ImageInfo)watchFace).setAngleExpr(returnValue);
                    } else if (flag.equals("transfrom")) {
                        transformField.setText(returnValue);
                        ((ImageInfo)watchFace).setGyro(returnValue);
                    } else if (flag.equals("radius")) {
                        radiusField.setText(returnValue);
                        ((ImageInfo)watchFace).setText(returnValue);
                    } else if (flag.equals("opacity")) {
                        opacityField.setText(returnValue);
                        ((ImageInfo)watchFace).setOpacity(returnValue);
                    } else if (flag.equals("size")) {
                        sizeField.setText(returnValue);
                        ((ImageInfo)watchFace).setFontName(returnValue);
                    }
                    ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();
                    ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Taps from every view registered in bindViews land here and go to handleClick.
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * savedInstanceState is not read, so each new view is filled again by fillFields from the
     * current model values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }
}
