/*
 * Edit panel for one watch-face element, tying steppers, text inputs, color swatches and dropdowns
 * to the DownloadTask held by the editor. createView inflates the layout, bindViews looks up and
 * wires every control, and populateFields then copies the task's values in. Clicks go through
 * onClick to handleClick, which either steps a number inside a clamp, opens the tag editor
 * activity, or shows one of three popups whose listener classes write back to the task. After each
 * change the activity's rect view and analog clock are invalidated so the preview redraws.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.TextListAdapter2;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.DownloadTask;
import cn.norratix.wearaday.utils.WatchFaceConstants;
import cn.norratix.wearaday.widgets.common.LongPressImageView;
import cn.norratix.wearaday.widgets.common.LongPressListener;
import cn.norratix.wearaday.widgets.common.colorpicker.ColorPickerDialog;

/**
 * onClick forwards to handleClick, so taps on steppers, edit buttons and dropdown fields share one
 * dispatch on view id.
 */
public class ElementEditFragment extends EditorBaseFragment implements
        View.OnClickListener, LongPressListener {


    /**
     * The x, y, radius, rotation and opacity groups each have a decrease stepper, an increase
     * stepper, an EditText holding the value or expression, and a button that opens the tag
     * editor.
     */
    private LongPressImageView xDecreaseButton;
    private LongPressImageView xIncreaseButton;
    private EditText xInput;
    private TextView xEditButton;
    private LongPressImageView yDecreaseButton;
    private LongPressImageView yIncreaseButton;
    private EditText yInput;
    private TextView yEditButton;

    /**
     * bindViews must run before populateFields, which writes into the bound views. The three
     * option arrays are read only later by handleClick's popups, so loading them last is enough.
     */
    private ViewGroup createView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_element_edit, null);
        bindViews(view);
        populateFields((DownloadTask) getWatchFace());
        durationOptions = WatchFaceConstants.numberValues;
        alignmentOptions = getActivity().getResources().getStringArray(R.array.alignment_text);
        optionValues = getActivity().getResources().getStringArray(R.array.options_values);
        return view;
    }

    /**
     * Copies the task's stored values into the inputs. Radius comes from getLocalPath, rotation
     * from getStatusText, and option one and two from getVersionName and getPackageName.
     */
    private void populateFields(DownloadTask watchItem) {
        // X is read from getSizeExpr and Y from getAngleExpr. The steppers write them back with
        // setSizeFromInt and setAngleFromInt, while the tag editor writes setSizeExprRaw and
        // setAngleExpr.
        xInput.setText(watchItem.getSizeExpr());
        yInput.setText(watchItem.getAngleExpr());
        radiusInput.setText(watchItem.getLocalPath());
        rotationInput.setText(watchItem.getStatusText());
        opacityInput.setText(watchItem.getOpacity());
        optionOneText.setText(watchItem.getVersionName());
        optionTwoText.setText(watchItem.getPackageName());
        // Color.parseColor throws IllegalArgumentException on text it cannot read, so getIconUrl
        // and getLink must hold a form such as "#RRGGBB" or "#AARRGGBB", as ColorPickCallback
        // writes them.
        startColorView.setBackgroundColor(Color.parseColor(watchItem.getIconUrl()));
        endColorView.setBackgroundColor(Color.parseColor(watchItem.getLink()));
        // The interval is shown as its decimal text. DurationSelectListener parses the same text
        // back when a new value is picked.
        durationInput.setText(String.valueOf(watchItem.getInterval()));
        // Alignment 2 is right, 1 is left, and any other value is center, as AlignmentSelectListener
        // writes them.
        alignmentText.setText(watchItem.getSize() == 2?getString(R.string.right):
                watchItem.getSize() == 1?getString(R.string.left):getString(R.string.center) );
   }

    private LongPressImageView radiusDecreaseButton;
    private LongPressImageView radiusIncreaseButton;
    private EditText radiusInput;
    private TextView radiusEditButton;
    private LongPressImageView rotationDecreaseButton;
    private LongPressImageView rotationIncreaseButton;
    private EditText rotationInput;
    private TextView rotationEditButton;

    /**
     * These are package-private because OptionOneSelectListener writes optionOneText and
     * optionTwoText directly.
     */
    LongPressImageView opacityDecreaseButton;
    LongPressImageView opacityIncreaseButton;
    EditText opacityInput;
    TextView opacityEditButton;
    TextView optionOneText;
    TextView optionTwoText;

    /**
     * DurationSelectListener and AlignmentSelectListener set the text of these two views after a
     * popup pick.
     */
    EditText durationInput;
    TextView alignmentText;

    /**
     * durationOptions is WatchFaceConstants.numberValues. alignmentOptions and optionValues come
     * from string-array resources, and all three are assigned in createView.
     */
    public String[] durationOptions;
    public String[] alignmentOptions;
    String[] optionValues;

    /**
     * Marks results from WatchItemTagActivity; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CODE_TAG = 102;

    /**
     * Finds every control by id and registers listeners. populateFields and handleClick both
     * dereference these fields, so this must run first.
     */
    private void bindViews(ViewGroup view) {
        // X表达式
        xDecreaseButton = (LongPressImageView) view.findViewById(R.id.decrease_x);
        xIncreaseButton = (LongPressImageView) view.findViewById(R.id.increase_x);
        xInput = (EditText) view.findViewById(R.id.edit_x);
        xEditButton = (TextView) view.findViewById(R.id.input_x);
        // Y表达式
        yDecreaseButton = (LongPressImageView) view.findViewById(R.id.decrease_y);
        yIncreaseButton = (LongPressImageView) view.findViewById(R.id.increase_y);
        yInput = (EditText) view.findViewById(R.id.edit_y);
        yEditButton = (TextView) view.findViewById(R.id.input_y);
        // 半径表达式
        radiusDecreaseButton = (LongPressImageView) view.findViewById(R.id.decrease_radius);
        radiusIncreaseButton = (LongPressImageView) view.findViewById(R.id.increase_radius);
        radiusInput = (EditText) view.findViewById(R.id.edit_radius);
        radiusEditButton = (TextView) view.findViewById(R.id.input_radius);
        // 旋转表达式
        rotationDecreaseButton = (LongPressImageView) view.findViewById(R.id.decrease_rotation);
        rotationIncreaseButton = (LongPressImageView) view.findViewById(R.id.increase_rotation);
        rotationInput = (EditText) view.findViewById(R.id.edit_rotation);
        rotationEditButton = (TextView) view.findViewById(R.id.input_rotation);

        opacityDecreaseButton = (LongPressImageView) view.findViewById(R.id.decrease_opacity);
        opacityIncreaseButton = (LongPressImageView) view.findViewById(R.id.increase_opacity);
        opacityInput = (EditText) view.findViewById(R.id.edit_opacity);
        opacityEditButton = (TextView) view.findViewById(R.id.input_opacity);

        optionOneText = (TextView) view.findViewById(R.id.option_one_text);
        optionTwoText = (TextView) view.findViewById(R.id.option_two_text);

        startColorView = (TextView) view.findViewById(R.id.start_color);
        endColorView = (TextView) view.findViewById(R.id.end_color);
        startColorArrow = (ImageView) view.findViewById(R.id.start_color_arrow);
        endColorArrow = (ImageView) view.findViewById(R.id.end_color_arrow);
        endColorRow = view.findViewById(R.id.end_color_row);
        startColorRow = view.findViewById(R.id.start_color_row);

        durationInput = (EditText) view.findViewById(R.id.edit_time_duration);
        alignmentText = (TextView)view.findViewById(R.id.alignment_text);

        // Each stepper gets a click listener and a long-press listener with 50L as the second
        // argument; the edit button gets only a click listener.
        xDecreaseButton.setOnClickListener(this);
        xDecreaseButton.setLongPressListener(this, 50L);
        xIncreaseButton.setOnClickListener(this);
        xIncreaseButton.setLongPressListener(this, 50L);
        xEditButton.setOnClickListener(this);
        // Y表达式
        yDecreaseButton.setOnClickListener(this);
        yDecreaseButton.setLongPressListener(this, 50L);
        yIncreaseButton.setOnClickListener(this);
        yIncreaseButton.setLongPressListener(this, 50L);
        yEditButton.setOnClickListener(this);
        // 半径表达式
        radiusDecreaseButton.setOnClickListener(this);
        radiusDecreaseButton.setLongPressListener(this, 50L);
        radiusIncreaseButton.setOnClickListener(this);
        radiusIncreaseButton.setLongPressListener(this, 50L);
        radiusEditButton.setOnClickListener(this);
        // 旋转表达式
        rotationDecreaseButton.setOnClickListener(this);
        rotationDecreaseButton.setLongPressListener(this, 50L);
        rotationIncreaseButton.setOnClickListener(this);
        rotationIncreaseButton.setLongPressListener(this, 50L);
        rotationEditButton.setOnClickListener(this);
        opacityDecreaseButton.setOnClickListener(this);
        opacityDecreaseButton.setLongPressListener(this, 50L);
        opacityIncreaseButton.setOnClickListener(this);
        opacityIncreaseButton.setLongPressListener(this, 50L);
        opacityEditButton.setOnClickListener(this);

        optionOneText.setOnClickListener(this);
        optionTwoText.setOnClickListener(this);

        // The swatches and rows are first given the fragment as click listener. handleClick has no
        // case for their ids, so a swatch tap reaches only its default branch.
        startColorView.setOnClickListener(this);
        endColorView.setOnClickListener(this);
        endColorRow.setOnClickListener(this);
        startColorRow.setOnClickListener(this);

        durationInput.setOnClickListener(this);
        alignmentText.setOnClickListener(this);

        // These replace the listener set on the rows just above, since a View keeps only its last
        // OnClickListener. A row tap then opens the color picker.
        startColorRow.setOnClickListener(new StartColorClickListener(this));
        endColorRow.setOnClickListener(new EndColorClickListener(this));


    }





    /**
     * Sends the field's flag and current text to WatchItemTagActivity. onActivityResult routes the
     * edited text by reading the "flag" extra back, so the spelling here, including "transfrom",
     * must match there exactly.
     */
    private void startTagEditor(String flag, String result) {
        Intent intent = new Intent(getActivity(), WatchItemTagActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("content", result);
        startActivityForResult(intent, REQUEST_CODE_TAG);
    }

    /**
     * Builds a focusable popup list of contents anchored on dropView. Width and height are both
     * read from R.dimen.pop_width. Picks go to AlignmentSelectListener, so this popup serves the
     * alignment field.
     */
    private void showOptionPopup(String flag,String[] contents, View dropView) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_edit_layout, null);
        TextView headerText = (TextView)popupView.findViewById(R.id.pop_title);
        headerText.setText(flag);
        ListView listView = (ListView) popupView.findViewById(R.id.text_list);
        int width = (int)(getActivity().getResources().getDimension(R.dimen.pop_width));
        int height = (int)(getActivity().getResources().getDimension(R.dimen.pop_width));
        PopupWindow popupWindow = new PopupWindow(popupView,width, height, false);
        // The transparent background together with setOutsideTouchable lets a tap outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        dropView.getLocationOnScreen(location);
        // The popup's top edge is placed at the view's screen y minus the popup height. A view at
        // (40, 600) with a 300-pixel popup puts the popup at (40, 300), directly above the view.
        popupWindow.showAtLocation(dropView, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
        listView.setAdapter(new TextListAdapter2(getActivity(),contents));
        listView.setOnItemClickListener(new AlignmentSelectListener(this,contents,popupWindow));
    }

    /**
     * Same popup as showOptionPopup, but picks go to OptionOneSelectListener with index. Index 1
     * writes option one and any other value writes option two.
     */
    private void showIndexedOptionPopup(String flag,String[] contents, View dropView,int index) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_edit_layout, null);
        TextView headerText = (TextView)popupView.findViewById(R.id.pop_title);
        headerText.setText(flag);
        ListView listView = (ListView) popupView.findViewById(R.id.text_list);
        int width = (int)(getActivity().getResources().getDimension(R.dimen.pop_width));
        int height = (int)(getActivity().getResources().getDimension(R.dimen.pop_width));
        PopupWindow popupWindow = new PopupWindow(popupView,width, height, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        dropView.getLocationOnScreen(location);
        popupWindow.showAtLocation(dropView, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
        listView.setAdapter(new TextListAdapter2(getActivity(),contents));
        listView.setOnItemClickListener(new OptionOneSelectListener(this,index,contents,popupWindow));
    }

    /**
     * Same popup, but its height comes from R.dimen.pop_height_small, and picks go to
     * DurationSelectListener.
     */
    private void showDurationPopup(String flag,String[] contents,View dropView) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_edit_layout, null);
        TextView headerText = (TextView)popupView.findViewById(R.id.pop_title);
        headerText.setText(flag);
        ListView listView = (ListView) popupView.findViewById(R.id.text_list);
        int width = (int)(getActivity().getResources().getDimension(R.dimen.pop_width));
        int height = (int)(getActivity().getResources().getDimension(R.dimen.pop_height_small));
        PopupWindow popupWindow = new PopupWindow(popupView,width, height, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        dropView.getLocationOnScreen(location);
        popupWindow.showAtLocation(dropView, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
        listView.setAdapter(new TextListAdapter2(getActivity(),contents));
        listView.setOnItemClickListener(new DurationSelectListener(this,contents,popupWindow));
    }


    /**
     * start color
     */
    TextView startColorView;
    /**
     * end color
     */
    TextView endColorView;

    ImageView startColorArrow;
    ImageView endColorArrow;

    /**
     * These rows carry StartColorClickListener and EndColorClickListener, which open the picker
     * seeded with the swatch's current color.
     */
    View endColorRow;
    View startColorRow;



    /**
     * Opens the picker at color. colorMode 1 stores the result as the start color through
     * setIconUrl, any other value stores it as the end color through setLink, and colorView is
     * repainted with the pick.
     */
    public void showColorPicker(int color,TextView colorView,int colorMode) {
        new ColorPickerDialog(getActivity(), color, new ColorPickCallback(this,colorView,colorMode)).show();
    }

    /**
     * Parses the five numeric fields, then dispatches on the clicked view's id. A stepper moves
     * its value by one within a clamp, writes it to the EditText and the task, and redraws. An
     * input button opens the tag editor, and a dropdown field opens its popup.
     */
    @Override
    public void handleClick(View view) {
        int x,y,percent,radius,rotation;
        // all fields are parsed up front, whichever view was clicked
        if (TextUtils.isEmpty(xInput.getText().toString())) {
            x = 0;
        } else {
            x = (int) BaseInfo.parseDimension(xInput.getText().toString());
        }
        if (TextUtils.isEmpty(yInput.getText().toString())) {
            y = 0;
        } else {
            y = (int) BaseInfo.parseDimension(yInput.getText().toString());
        }
        if (TextUtils.isEmpty(opacityInput.getText().toString())) {
            percent = 0;
        } else {
            percent = (int) BaseInfo.parseDimension(opacityInput.getText().toString());
        }
        if (TextUtils.isEmpty(radiusInput.getText().toString())) {
            radius = 0;
        } else {
            radius = (int) BaseInfo.parseDimension(radiusInput.getText().toString());
        }
        if (TextUtils.isEmpty(rotationInput.getText().toString())) {
            rotation = 0;
        } else {
            rotation = (int) BaseInfo.parseDimension(rotationInput.getText().toString());
        }
        switch (view.getId()) {
            case R.id.decrease_x:
                // X and Y are clamped to [-512, 512]. At -512 a decrease stays -512, from 511 an
                // increase gives 512, and a typed 600 increased snaps to 512.
                x = x -1 > -512?x - 1: -512;
                xInput.setText(String.valueOf(x));
               ((DownloadTask)watchFace).setSizeFromInt(x);
                ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
                ((WatchFaceEditActivity)getActivity()).getAnalogClock().invalidate();
                break;
            case R.id.increase_x:
                x = x + 1 < 512?x + 1: 512;
                xInput.setText(String.valueOf(x));
                ((DownloadTask)watchFace).setSizeFromInt(x);
               ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
                ((WatchFaceEditActivity)getActivity()).getAnalogClock().invalidate();
                break;
            case R.id.input_x:
                startTagEditor("x", xInput.getText().toString());
                break;
            case R.id.decrease_y:
                y = y - 1 > -512? y - 1: -512;
                yInput.setText(String.valueOf(y));
                ((DownloadTask)watchFace).setAngleFromInt(y);
                ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
                ((WatchFaceEditActivity)getActivity()).getAnalogClock().invalidate();
                break;
            case R.id.increase_y:
                y = y+1 < 512?y + 1: 512;
                yInput.setText(String.valueOf(y));
                ((DownloadTask)watchFace).setAngleFromInt(y);
                ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
                ((WatchFaceEditActivity)getActivity()).getAnalogClock().invalidate();
                break;
            case R.id.input_y:
                startTagEditor("y", yInput.getText().toString());
                break;
            case R.id.decrease_radius:
                // Radius is clamped to [0, 360] and stored as text through setLocalPath. A radius
                // of 0 decreased stays 0, and 359 increased gives 360.
                radius = radius - 1 > 0?radius - 1: 0;
                radiusInput.setText(String.valueOf(radius));
                ((DownloadTask)watchFace).setLocalPath(String.valueOf(radius));
                ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
                ((WatchFaceEditActivity)getActivity()).getAnalogClock().invalidate();
                break;
            case R.id.increase_radius:
                radius = radius + 1 < 360?radius + 1: 360;
                radiusInput.setText(String.valueOf(radius));
                ((DownloadTask)watchFace).setLocalPath(String.valueOf(radius));
                ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
                ((WatchFaceEditActivity)getActivity()).getAnalogClock().invalidate();
                break;
            case R.id.input_radius:
                startTagEditor("radius", radiusInput.getText().toString());
                break;
            case R.id.decrease_rotation:
                // Rotation is clamped to [-180, 180] and stored as text through setStatusText. A
                // rotation of 180 increased stays 180.
                rotation = rotation - 1>-180?rotation - 1:-180;
                rotationInput.setText(String.valueOf(rotation));
                ((DownloadTask)watchFace).setStatusText(String.valueOf(rotation));
                ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
                ((WatchFaceEditActivity)getActivity()).getAnalogClock().invalidate();
                break;
            case R.id.increase_rotation:
                rotation = rotation + 1 < 180?rotation + 1: 180;
                rotationInput.setText(String.valueOf(rotation));
                ((DownloadTask)watchFace).setStatusText(String.valueOf(rotation));
                ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
                ((WatchFaceEditActivity)getActivity()).getAnalogClock().invalidate();
                break;
            case R.id.input_rotation:
                // The flag "transfrom" is the key onActivityResult checks to route rotation
                // results.
                startTagEditor("transfrom", rotationInput.getText().toString());
                break;
            case R.id.decrease_opacity:
                // Opacity is clamped to [0, 100] and stored as text through setOpacity. A value of
                // 1 decreased gives 0, and 100 increased stays 100.
                percent = percent - 1 > 0?percent - 1: 0;
                opacityInput.setText(String.valueOf(percent));
                ((DownloadTask)watchFace).setOpacity(String.valueOf(percent));
                ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
                ((WatchFaceEditActivity)getActivity()).getAnalogClock().invalidate();
                break;
            case R.id.increase_opacity:
                percent = percent + 1 < 100?percent + 1: 100;
                opacityInput.setText(String.valueOf(percent));
                ((DownloadTask)watchFace).setOpacity(String.valueOf(percent));
                ((WatchFaceEditActivity)getActivity()).getRectView().invalidate();
                ((WatchFaceEditActivity)getActivity()).getAnalogClock().invalidate();
                break;
            case R.id.input_opacity:
                startTagEditor("opacity", opacityInput.getText().toString());
                break;
            // Each dropdown is anchored on its own text view. The two option rows share
            // optionValues and differ only by index 1 or 2.
            case R.id.alignment_text:
                showOptionPopup(getString(R.string.align), alignmentOptions, alignmentText);
                break;
            case R.id.option_one_text:
                showIndexedOptionPopup(getString(R.string.menu_item_string), optionValues, optionOneText,1);
                break;
            case R.id.option_two_text:
                showIndexedOptionPopup(getString(R.string.ring_value),optionValues, optionTwoText,2);
                break;
            case R.id.edit_time_duration:
                showDurationPopup(getString(R.string.interval_string),durationOptions,durationInput);
                break;
            default:
                break;
        }


    }

    /**
     * Applies text returned by WatchItemTagActivity to the field named in the "flag" extra,
     * setting both the EditText and the matching task setter to the raw result. X is written with
     * setSizeExprRaw, not the setSizeFromInt the steppers use.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_TAG:
                // Only an OK result with a non-null Intent is applied, so a cancelled editor
                // leaves the fields as they were. The result must carry "flag", because equals is
                // called on it.
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    String flag = data.getStringExtra("flag");
                    String result = data.getStringExtra("result");
                    if (flag.equals("x")) {
                        xInput.setText(result);
                        ((DownloadTask) watchFace).setSizeExprRaw(result);
                    } else if (flag.equals("y")) {
                        yInput.setText(result);
                        ((DownloadTask) watchFace).setAngleExpr(result);
                    } else if (flag.equals("transfrom")) {
                        rotationInput.setText(result);
                        ((DownloadTask) watchFace).setStatusText(result);
                    } else if (flag.equals("radius")) {
                        radiusInput.setText(result);
                        ((DownloadTask) watchFace).setLocalPath(result);
                    } else if (flag.equals("opacity")) {
                        opacityInput.setText(result);
                        ((DownloadTask) watchFace).setOpacity(result);
                    }
                    ((WatchFaceEditActivity) getActivity()).getRectView().invalidate();
                    ((WatchFaceEditActivity) getActivity()).getAnalogClock().invalidate();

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
     * The view is rebuilt through createView, so field values are copied from the task each time
     * the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return createView(inflater, container);

    }

    /**
     * Every control registered with the fragment as click listener ends up in handleClick.
     */
    @Override
    public void onClick(View view) {
        handleClick(view);
    }

}
