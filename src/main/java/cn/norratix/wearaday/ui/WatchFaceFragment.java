/*
 * Builds the catalogue of watch-face elements for one editor section and hands a picked image back
 * to the caller. newInstance stores a section number in the fragment arguments, and onCreateView
 * reads it through loadSectionItems, whose switch runs exactly one loader that appends
 * preconfigured TextInfo, ImageInfo2, ShapeInfo, DownloadTask or ImageInfo objects to the shared
 * items list before that list is wrapped in an ImageTextAdapter for the GridView. Grid taps go to
 * ItemClickListener3, and showNameInputDialog and showOptionDialog build dialogs whose buttons and
 * rows are handled by separate listener classes that each receive this fragment. When a result
 * arrives under request code 102, onActivityResult decodes the chosen file, writes its size and
 * ratio into editItem, passes it to AppUtils.sendImageWatchItemAdded and finishes the host
 * activity.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.ImageTextAdapter;
import cn.norratix.wearaday.adapter.LabelListAdapter;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.DownloadTask;
import cn.norratix.wearaday.model.ImageInfo;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.utils.AppUtils;

/**
 * Holds one section's entries plus the defaults (colour, font size, token formats) that the text
 * and marker loaders copy into each entry they create; those values are read through the getters
 * further down.
 */
public class WatchFaceFragment extends Fragment {

    /**
     * Assigned in onCreateView and null until then; its click listener is the only route from a
     * grid tap into this fragment's dialogs.
     */
    GridView gridView;
    /**
     * Built over the very same items list the loaders fill, so the adapter and the loaders share
     * one list object.
     */
    ImageTextAdapter adapter;
    /**
     * Raw list mixing TextInfo, ImageInfo2, ShapeInfo, DownloadTask and ImageInfo objects; entries
     * sit in the order the active loader adds them, and the list is never cleared in this class.
     */
    ArrayList items = new ArrayList();
    /**
     * Within this class editItem is only read, in onActivityResult, which casts it to ImageInfo2;
     * by the time a 102 result arrives it must hold such an object, otherwise the cast throws
     * ClassCastException, or, if it is null, the first setter call throws NullPointerException.
     */
    BaseInfo editItem;

    /**
     * Hex colour string returned by getColor; every TextInfo gets it as font colour, and the
     * marker DownloadTask receives it for both its link and icon URL fields.
     */
    private String colorHex = "#01bbd4";
    /**
     * Default size for text entries two to six; the digital time entry ignores it and sets 48
     * directly.
     */
    private int fontSize = 24;
    private String fontFile = "digital.ttf";
    /**
     * Format strings built from #-delimited tokens; loadTextItems copies them verbatim into
     * TextInfo text through the getters below, and nothing in this class expands the tokens.
     */
    private String timeFormat = "#DH#:#Dm#:#Ds#";

    /**
     * Literal characters between the tokens are part of the string and travel with it into the
     * date entry unchanged.
     */
    private String dateFormat = "#DM#月#Dd#日";

    /**
     * Consists of a single token and becomes the week entry's text.
     */
    private String weekFormat = "#DEEEE#";

    /**
     * Single-token format copied into the weather text entry.
     */
    private String weatherFormat = "#WCCT#";

    /**
     * Single-token format copied into the battery text entry.
     */
    private String batteryFormat = "#BLP#";

    private String datePattern = "yyyy-MM-dd ";

    /**
     * The only factory shown; the key "section_number" must match the one read in
     * loadSectionItems, otherwise getInt falls back to 0 and the text section is shown instead.
     */
    public static WatchFaceFragment newInstance(int sectionNumber) {
        WatchFaceFragment fragment = new WatchFaceFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the grid, wires its tap listener, fills items for the requested section and then
     * attaches the adapter, returning the inflated root for the fragment manager to attach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.watch_item_grid, null);
        // The layout is inflated with a null root, so the returned root has no parent yet; the
        // view lookups here go through that root directly.
        gridView = (GridView) rootView.findViewById(R.id.fragment_list);
        // ItemClickListener3 is handed this fragment; tap handling, including any call into the
        // dialog methods below, lives in that class rather than here.
        gridView.setOnItemClickListener(new ItemClickListener3(this));
        // Fills items from the section argument before the adapter exists; with no arguments at
        // all nothing is added and the grid stays empty.
        loadSectionItems();

        // Same adapter class as the import, written with its full name; getActivity is non-null
        // here because onCreateView only runs while the fragment is attached.
        adapter = new cn.norratix.wearaday.adapter.ImageTextAdapter(items, getActivity());
        gridView.setAdapter(adapter);
        return rootView;
    }


    /**
     * Only forwards to the superclass; nothing is captured from the activity, so later code
     * reaches it through getActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Shows a free-text prompt whose confirm and cancel buttons are custom TextViews in the
     * inflated layout rather than dialog buttons, so both behaviours come entirely from the
     * listeners attached at the end.
     */
    final void showNameInputDialog(final TextInfo info) {
        // Inflated with a null root, then handed to the builder as the dialog's content view.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.watch_item_text_input, null);
        // OptionCancelListener runs when the dialog is cancelled, for example by the back key,
        // which is a different path from the custom cancel TextView below.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setOnCancelListener(new OptionCancelListener(this))
                .create();

        // Showing before the lookups is harmless because they go through the inflated view, which
        // already holds every child, not through the dialog window.
        dialog.show();

        // Title text and hint are set after show; changes to views already inside a visible dialog
        // are applied on its next draw.
        TextView title = (TextView) view.findViewById(R.id.prompt_name);
        title.setText(getString(R.string.diy_watch_text_info_custom));

        final EditText input = (EditText) view
                .findViewById(R.id.input_watch_name);
        // Only a hint is set, so the field starts empty and the info's current text is not copied
        // into it.
        input.setHint(getString(R.string.diy_watch_text_info_custom_dialog_hint));

        // Both controls are plain TextViews from the layout used as buttons, so they carry no
        // dialog button behaviour of their own.
        TextView ok = (TextView) view.findViewById(R.id.confirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        // Receives the dialog instance so it can close this particular dialog; this fragment is
        // passed along with it.
        cancel.setOnClickListener(new DismissClickListener4(this, dialog));

        // Gets the EditText itself rather than its text, so the value is read at tap time,
        // together with the target info and the dialog.
        ok.setOnClickListener(new NameInputClickListener(this, input, info, dialog));

    }


    /**
     * Lists labels from values in a cancellable dialog; bufferValues is never displayed and only
     * reaches the row listener, which also gets the item and the dialog.
     */
    final void showOptionDialog(TextInfo item, final String[] bufferValues, final String[] values) {
        // Any null argument makes the method return silently without showing anything.
        if (item == null || bufferValues == null || values == null) {
            return;
        }

        // Inflated with a null root and used as the whole dialog content, just as in the name
        // prompt.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.watch_item_option_list, null);

        TextView title = (TextView) view
                .findViewById(R.id.prompt);
        // Every TextInfo in this class gets a getString label through setImagePath, so the dialog
        // title shows that label, for example the date entry's label when editing it.
        title.setText(item.getImagePath());

        // The view id names a font list, but the list shows whatever labels are passed in values.
        ListView optionListView = (ListView) view
                .findViewById(R.id.font_list_view);
        // Only values is given to LabelListAdapter, so rows follow values' order and length;
        // bufferValues has no effect on what is displayed.
        optionListView.setAdapter(new LabelListAdapter(getActivity(),
                values));


        // Uses ItemCancelListener, not the OptionCancelListener of the name prompt, so cancelling
        // the two dialogs runs different code.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setOnCancelListener(new ItemCancelListener(this))
                .create();

        // A touch outside the dialog cancels it, which also triggers ItemCancelListener.
        dialog.setCanceledOnTouchOutside(true);

        // Shown before the row listener is attached; the list adapter is already set, so rows
        // exist at that point.
        dialog.show();

        // Nothing in this method dismisses the dialog after a selection; closing it on a row tap
        // is left to OptionSelectListener, which holds the dialog reference.
        optionListView
                .setOnItemClickListener(new OptionSelectListener(this, bufferValues, values, item, dialog));
    }

    /**
     * Dispatches on the section number so that exactly one loader appends to items; only the
     * number decides which entries appear.
     */
    private void loadSectionItems() {
        // A fragment created without arguments skips loading entirely, leaving items as it was.
        if (getArguments() != null) {

            // Bundle.getInt returns 0 when the key is absent, so a bundle lacking this key still
            // loads the text section.
            int sectionNumber = getArguments().getInt("section_number");
            // Sections 0 to 8 map to text, face, hour hand, minute hand, second hand, battery,
            // weather, shape and marker loaders in that order.
            switch (sectionNumber) {
                case 0:
                    loadTextItems();
                    break;
                case 1:
                    loadFaceItems();
                    break;
                case 2:
                    loadHourHandItems();
                    break;
                case 3:
                    loadMinuteHandItems();
                    break;
                case 4:
                    loadSecondHandItems();
                    break;
                case 5:
                    loadBatteryItems();
                    break;
                case 6:
                    loadWeatherItems();
                    break;
                case 7:
                    loadShapeItems();
                    break;
                case 8:
                    loadMarkerItems();
                    break;
                // Any other number, for example 9 or -1, runs the empty loader and the grid shows
                // no entries.
                default:
                    loadNoItems();
                    break;
            }

        }
    }


    /**
     * Appends six TextInfo entries: time, date, battery, weather, week and one with no preset
     * text; each takes the shared colour, and all but the first take the shared font size.
     */
    private void loadTextItems() {
        // Only this first entry sets bold, italic and a font file name, and it uses a fixed size
        // of 48 instead of the fontSize field.
        TextInfo info1 = new TextInfo();
        info1.setDefaultText("text");
        // In every loader setImagePath receives a localized label from getString, which
        // showOptionDialog later uses as its title.
        info1.setImagePath(getString(R.string.watch_text_digital));
        // Receives the time format string unchanged, tokens included.
        info1.setText(getTimeFormat());
        // Only the first two text entries set an interval, both 1000L; the other four leave
        // whatever TextInfo's default is.
        info1.setInterval(1000L);
        info1.setFontColor(getColor());
        // In every loader of this class setPadding receives a drawable resource id, one icon per
        // entry.
        info1.setPadding(R.drawable.watch_text_digital_icon);
        info1.setFontSizeInt(48);
        info1.setBold(false);
        info1.setItalic(false);
        // Size and angle values differ per entry (120/160 here, 120/130 for battery, 110/170 for
        // weather, 150/180 for week, 160/90 for the last); they are set, not computed.
        info1.setSizeFromInt(120);
        info1.setAngleFromInt(160);
        info1.setFontName("digital.ttf");
        // The text entries use item codes 1, 2, 3, 5, 17 and 7, each a literal passed straight to
        // setItemCode.
        info1.setItemCode(1);
        items.add(info1);

        // The date entry reads its size through getFontSize rather than the field, so both give
        // the same value.
        TextInfo info2 = new TextInfo();
        info2.setDefaultText("text");
        info2.setImagePath(getString(R.string.watch_text_date));
        info2.setPadding(R.drawable.watch_text_date_icon);
        info2.setText(getDateFormat());
        info2.setInterval(1000L);
        info2.setFontColor(getColor());
        info2.setFontSizeInt(getFontSize());
        info2.setSizeFromInt(120);
        info2.setAngleFromInt(160);
        info2.setItemCode(2);
        items.add(info2);

        // The battery text entry copies batteryFormat and sets no interval.
        TextInfo info3 = new TextInfo();
        info3.setDefaultText("text");
        info3.setImagePath(getString(R.string.watch_text_battery));
        info3.setText(getBatteryFormat());
        info3.setFontColor(getColor());
        info3.setFontSizeInt(getFontSize());
        info3.setSizeFromInt(120);
        info3.setAngleFromInt(130);
        info3.setPadding(R.drawable.watch_text_battery_icon);
        info3.setItemCode(3);
        items.add(info3);

        // The weather text entry copies weatherFormat and uses size 110 and angle 170.
        TextInfo info4 = new TextInfo();
        info4.setDefaultText("text");
        info4.setImagePath(getString(R.string.watch_text_weather));
        info4.setText(getWeatherFormat());
        info4.setFontColor(getColor());
        info4.setFontSizeInt(getFontSize());
        info4.setSizeFromInt(110);
        info4.setAngleFromInt(170);
        info4.setPadding(R.drawable.watch_text_weather_icon);
        info4.setItemCode(5);
        items.add(info4);

        // The week entry copies weekFormat with size 150 and angle 180.
        TextInfo info5 = new TextInfo();
        info5.setDefaultText("text");
        info5.setImagePath(getString(R.string.watch_text_week));
        info5.setText(getWeekFormat());
        info5.setFontColor(getColor());
        info5.setFontSizeInt(getFontSize());
        info5.setSizeFromInt(150);
        info5.setAngleFromInt(180);
        info5.setPadding(R.drawable.watch_text_week_icon);
        info5.setItemCode(17);
        items.add(info5);

        // The last entry has no setText call, unlike the other five, and uses size 160 and angle
        // 90.
        TextInfo info6 = new TextInfo();
        info6.setDefaultText("text");
        info6.setImagePath(getString(R.string.watch_text_custom));
        info6.setFontColor(getColor());
        info6.setFontSizeInt(getFontSize());
        info6.setSizeFromInt(160);
        info6.setAngleFromInt(90);
        info6.setPadding(R.drawable.watch_text_custom_icon);
        info6.setItemCode(7);
        items.add(info6);
    }


    /**
     * Appends one custom image entry, one solid shape entry, then six preset image entries built
     * in a loop from parallel resource and label tables.
     */
    private void loadFaceItems() {
        // Custom entry with item code 8, the same code the three hand loaders give their custom
        // entries; only this one calls setFacer(false) and setSize(4) together.
        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(R.string.watch_bg_custom));
        imageItem1.setPadding(R.drawable.watch_bg_custom_icon);
        imageItem1.setWidthValue(320);
        imageItem1.setHeightValue(320);
        imageItem1.setSizeFromInt(160);
        imageItem1.setAngleFromInt(160);
        imageItem1.setZoom(true);
        // All face image entries get the string "0" through setFontSize, whereas the hand entries
        // get an arithmetic expression through the same setter.
        imageItem1.setFontSize("0");
        imageItem1.setClockwise(1);
        imageItem1.setItemCode(8);
        imageItem1.setSize(4);
        imageItem1.setFacer(false);
        items.add(imageItem1);

        // Shape entry sized 320 by 320 with size and angle 0, shape type 1 (the value the square
        // entry also uses), and a 100L interval instead of the 1000L of the other shapes.
        ShapeInfo shapeItem1 = new ShapeInfo();
        shapeItem1.setDefaultText("shape");
        shapeItem1.setImagePath(getString(R.string.watch_bg_color));
        shapeItem1.setPadding(R.drawable.watch_bg_color_icon);
        shapeItem1.setInterval(100L);
        shapeItem1.setFontSize("0");
        shapeItem1.setSizeFromInt(0);
        shapeItem1.setAngleFromInt(0);
        shapeItem1.setColor("");
        shapeItem1.setWidthInt(320);
        shapeItem1.setHeightInt(320);
        shapeItem1.setStrokeSize(4);
        shapeItem1.setItemCode(10);
        shapeItem1.setShapeType(1);
        items.add(shapeItem1);

        // Raw list of autoboxed Integer drawable ids; its size bounds the loop below.
        ArrayList resources = new ArrayList();
        resources.add(R.drawable.watch_bg_first_image);
        resources.add(R.drawable.watch_bg_second_image);
        resources.add(R.drawable.watch_bg_third_image);
        resources.add(R.drawable.watch_bg_fourth_image);
        resources.add(R.drawable.watch_bg_fifth_image);
        resources.add(R.drawable.watch_bg_sixth_image);

        // Labels parallel to resources by index; the loop reads names[i] for every index of
        // resources, so a longer resources list would throw ArrayIndexOutOfBoundsException.
        int names[] = {R.string.watch_bg_first, R.string.watch_bg_second, R.string.watch_bg_third, R.string.watch_bg_fourth, R.string.watch_bg_fifth, R.string.watch_bg_sixth};

        // Six passes, each building one preset face entry from the same fixed settings plus its
        // own label, icon and hash.
        for (int i = 0; i < resources.size(); i++) {
            ImageInfo2 imageInfo = new ImageInfo2();
            imageInfo.setDefaultText("image");
            imageInfo.setImagePath(getString(names[i]));
            // Built from the 1-based index: i = 0 gives "default_face1.png", i = 5 gives
            // "default_face6.png".
            imageInfo.setHash("default_face" + (i + 1) + ".png");
            // Casting the Object element to int unboxes the stored Integer drawable id.
            imageInfo.setPadding((int) resources.get(i));
            imageInfo.setWidthValue(320);
            imageInfo.setHeightValue(320);
            imageInfo.setSizeFromInt(160);
            imageInfo.setAngleFromInt(160);
            imageInfo.setZoom(true);
            imageInfo.setFontSize("0");
            imageInfo.setClockwise(1);
            // All six presets share item code 9 and setSize(4), so they differ only in label, icon
            // and hash.
            imageInfo.setItemCode(9);
            imageInfo.setSize(4);
            items.add(imageInfo);
        }

    }


    /**
     * Appends one custom hour-hand entry with item code 8 and seven preset entries with item code
     * 11.
     */
    private void loadHourHandItems() {


        // Unlike the presets, the custom entry sets zoom but no hash, display or opacity, and
        // reuses the custom background icon.
        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(R.string.watch_hour_custom));
        imageItem1.setPadding(R.drawable.watch_bg_custom_icon);
        imageItem1.setWidthValue(320);
        imageItem1.setHeightValue(320);
        imageItem1.setSizeFromInt(0);
        imageItem1.setAngleFromInt(0);
        imageItem1.setZoom(true);
        imageItem1.setClockwise(1);
        // Arithmetic over two tokens; if the tokens become 3 and 30, the expression evaluates to
        // 3*30 + 30*0.5 = 105.
        imageItem1.setFontSize("((#Dh#*30)+(#Dm#*0.5))");
        imageItem1.setItemCode(8);
        items.add(imageItem1);

        // Seven drawable ids, one more than the face presets; the loop relies on names below
        // having the same count.
        ArrayList resources = new ArrayList();
        resources.add(R.drawable.watch_hour_first_image);
        resources.add(R.drawable.watch_hour_second_image);
        resources.add(R.drawable.watch_hour_third_image);
        resources.add(R.drawable.watch_hour_fourth_image);
        resources.add(R.drawable.watch_hour_fifth_image);
        resources.add(R.drawable.watch_hour_sixth_image);
        resources.add(R.drawable.watch_hour_seventh_image);

        // Labels parallel to the seven drawables above, indexed with the same i.
        int names[] = {R.string.watch_hour_first, R.string.watch_hour_second, R.string.watch_hour_third, R.string.watch_hour_fourth, R.string.watch_hour_fifth, R.string.watch_hour_sixth, R.string.watch_hour_seventh};

        // Seven passes; every preset gets the same size, angle, expression and flags, varying only
        // in label and icon.
        for (int i = 0; i < resources.size(); i++) {
            ImageInfo2 imageInfo = new ImageInfo2();
            imageInfo.setDefaultText("image");
            imageInfo.setImagePath(getString(names[i]));
            imageInfo.setPadding((int) resources.get(i));
            imageInfo.setWidthValue(320);
            imageInfo.setHeightValue(320);
            imageInfo.setSizeFromInt(0);
            imageInfo.setAngleFromInt(0);
            imageInfo.setFontSize("((#Dh#*30)+(#Dm#*0.5))");
            // All seven hour presets share the hash "hour.png", so only the label and icon tell
            // them apart.
            imageInfo.setHash("hour.png");
            imageInfo.setClockwise(1);
            // Presets set display 0 and opacity "100" but do not set zoom, the reverse of the
            // custom entry.
            imageInfo.setDisplay(0);
            imageInfo.setOpacity("100");
            imageInfo.setItemCode(11);
            items.add(imageInfo);
        }
    }


    /**
     * Same structure as the hour loader: one custom entry with code 8, then seven presets with
     * code 12.
     */
    private void loadMinuteHandItems() {
        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(R.string.watch_minute_custom));
        imageItem1.setPadding(R.drawable.watch_bg_custom_icon);
        imageItem1.setWidthValue(320);
        imageItem1.setHeightValue(320);
        imageItem1.setSizeFromInt(0);
        imageItem1.setAngleFromInt(0);
        imageItem1.setZoom(true);
        imageItem1.setClockwise(1);
        // With tokens 15 and 30 the expression gives 15*6 + 30*0.1 = 93.
        imageItem1.setFontSize("((#Dm#*6)+(#Ds#*0.1))");
        imageItem1.setItemCode(8);
        items.add(imageItem1);

        // Seven drawables matched by index to the seven labels below.
        ArrayList resources = new ArrayList();
        resources.add(R.drawable.watch_minute_first_image);
        resources.add(R.drawable.watch_minute_second_image);
        resources.add(R.drawable.watch_minute_third_image);
        resources.add(R.drawable.watch_minute_fourth_image);
        resources.add(R.drawable.watch_minute_fifth_image);
        resources.add(R.drawable.watch_minute_sixth_image);
        resources.add(R.drawable.watch_minute_seventh_image);


        int names[] = {R.string.watch_minute_first, R.string.watch_minute_second, R.string.watch_minute_third, R.string.watch_minute_fourth, R.string.watch_minute_fifth, R.string.watch_minute_sixth, R.string.watch_minute_seventh};

        for (int i = 0; i < resources.size(); i++) {
            ImageInfo2 imageInfo = new ImageInfo2();
            imageInfo.setDefaultText("image");
            imageInfo.setImagePath(getString(names[i]));
            imageInfo.setPadding((int) resources.get(i));
            imageInfo.setWidthValue(320);
            imageInfo.setHeightValue(320);
            imageInfo.setSizeFromInt(0);
            imageInfo.setAngleFromInt(0);
            imageInfo.setFontSize("((#Dm#*6)+(#Ds#*0.1))");
            // Every minute preset uses the hash "minute.png".
            imageInfo.setHash("minute.png");
            imageInfo.setClockwise(1);
            imageInfo.setDisplay(0);
            imageInfo.setOpacity("100");
            // Code 12 is shared by all seven minute presets.
            imageInfo.setItemCode(12);
            items.add(imageInfo);
        }
    }

    /**
     * Same structure again: one custom entry with code 8, then seven presets with code 13.
     */
    private void loadSecondHandItems() {


        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(R.string.watch_second_custom));
        imageItem1.setPadding(R.drawable.watch_bg_custom_icon);
        imageItem1.setWidthValue(320);
        imageItem1.setHeightValue(320);
        imageItem1.setSizeFromInt(0);
        imageItem1.setAngleFromInt(0);
        imageItem1.setClockwise(1);
        imageItem1.setZoom(true);
        // Single-token expression; a token value of 10 gives 10*6 = 60.
        imageItem1.setFontSize("#Ds#*6");
        imageItem1.setItemCode(8);
        items.add(imageItem1);

        // Seven drawables matched by index to the labels below.
        ArrayList resources = new ArrayList();
        resources.add(R.drawable.watch_second_first_image);
        resources.add(R.drawable.watch_second_second_image);
        resources.add(R.drawable.watch_second_third_image);
        resources.add(R.drawable.watch_second_fourth_image);
        resources.add(R.drawable.watch_second_fifth_image);
        resources.add(R.drawable.watch_second_sixth_image);
        resources.add(R.drawable.watch_second_seventh_image);

        int names[] = {R.string.watch_second_first, R.string.watch_second_second, R.string.watch_second_third, R.string.watch_second_fourth, R.string.watch_second_fifth, R.string.watch_second_sixth, R.string.watch_second_seventh};

        for (int i = 0; i < resources.size(); i++) {
            ImageInfo2 imageInfo = new ImageInfo2();
            imageInfo.setDefaultText("image");
            imageInfo.setImagePath(getString(names[i]));
            imageInfo.setPadding((int) resources.get(i));
            imageInfo.setWidthValue(320);
            imageInfo.setHeightValue(320);
            imageInfo.setSizeFromInt(0);
            imageInfo.setAngleFromInt(0);
            imageInfo.setFontSize("#Ds#*6");
            // Every second preset uses the hash "second.png".
            imageInfo.setHash("second.png");
            imageInfo.setClockwise(1);
            imageInfo.setDisplay(0);
            imageInfo.setOpacity("100");
            // Code 13 is shared by all seven second presets.
            imageInfo.setItemCode(13);
            items.add(imageInfo);
        }
    }


    /**
     * Appends three 80-by-80 shape entries with stroke size 4 and interval 1000L, differing in
     * shape type (1, 0, 4), item code (14, 15, 16), label and icon.
     */
    private void loadShapeItems() {
        ShapeInfo shapeItem1 = new ShapeInfo();
        shapeItem1.setDefaultText("shape");
        shapeItem1.setImagePath(getString(R.string.watch_shape_square));
        shapeItem1.setPadding(R.drawable.watch_shape_square_icon);
        shapeItem1.setInterval(1000L);
        shapeItem1.setSizeFromInt(120);
        shapeItem1.setAngleFromInt(120);
        // Each shape here and the face shape receive the same literal through setColor.
        shapeItem1.setColor("");
        shapeItem1.setWidthInt(80);
        shapeItem1.setHeightInt(80);
        shapeItem1.setStrokeSize(4);
        shapeItem1.setShapeType(1);
        shapeItem1.setItemCode(14);
        items.add(shapeItem1);

        ShapeInfo shapeItem2 = new ShapeInfo();
        shapeItem2.setDefaultText("shape");
        shapeItem2.setImagePath(getString(R.string.watch_shape_circle));
        shapeItem2.setPadding(R.drawable.watch_shape_circle_icon);
        shapeItem2.setInterval(1000L);
        shapeItem2.setSizeFromInt(120);
        shapeItem2.setAngleFromInt(120);
        shapeItem2.setColor("");
        shapeItem2.setWidthInt(80);
        shapeItem2.setHeightInt(80);
        shapeItem2.setStrokeSize(4);
        // Only the circle entry sets a radius, 30; the square and triangle leave it at ShapeInfo's
        // default.
        shapeItem2.setRadiusInt(30);
        shapeItem2.setShapeType(0);
        shapeItem2.setItemCode(15);
        items.add(shapeItem2);

        ShapeInfo shapeItem3 = new ShapeInfo();
        shapeItem3.setDefaultText("shape");
        shapeItem3.setImagePath(getString(R.string.watch_shape_triangle));
        shapeItem3.setPadding(R.drawable.watch_shape_triangle_icon);
        shapeItem3.setInterval(1000L);
        shapeItem3.setSizeFromInt(120);
        shapeItem3.setAngleFromInt(120);
        shapeItem3.setColor("");
        shapeItem3.setWidthInt(80);
        shapeItem3.setHeightInt(80);
        shapeItem3.setStrokeSize(4);
        // Shape type 4 is used only by this entry in the class.
        shapeItem3.setShapeType(4);
        shapeItem3.setItemCode(16);
        items.add(shapeItem3);

    }

    /**
     * Appends eight battery icon entries, all with item code 4; each carries a picker expression
     * that names an image file and a map from those file names to drawable ids.
     */
    private void loadBatteryItems() {

        // The first four battery entries are 48 wide by 24 high; the last four swap to 24 by 48.
        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(R.string.watch_battery_first));
        imageItem1.setPadding(R.drawable.watch_battery_first_icon);
        imageItem1.setWidthValue(48);
        imageItem1.setHeightValue(24);
        imageItem1.setSizeFromInt(100);
        imageItem1.setAngleFromInt(100);
        imageItem1.setFontSize("#");
        // Lua-style and/or chain evaluated left to right: the charging test wins first, otherwise
        // the first threshold at or above the level picks the file, so level 55 not charging skips
        // 20 and 40 and yields battery_half.png, and level 15 yields battery_warn.png.
        imageItem1.setImgPicker(" '#BS#' == 'charging' and 'battery_charging.png' or tonumber('#BLN#') <= 20 and 'battery_warn.png' or tonumber('#BLN#') <= 40 and 'battery_low.png' or tonumber('#BLN#') <= 60 and 'battery_half.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient.png' or tonumber('#BLN#') <= 100 and 'battery_full.png'");
        // Picker entries set an empty hash, unlike the face and hand presets, which name a file.
        imageItem1.setHash("");
        // Keys are exactly the six file names the chain above can produce, each mapped to its
        // drawable so the chosen name can be resolved to a resource.
        HashMap map1 = new HashMap();
        map1.put("battery_warn.png", R.drawable.battery_warn);
        map1.put("battery_half.png", R.drawable.battery_half);
        map1.put("battery_low.png", R.drawable.battery_low);
        map1.put("battery_full.png", R.drawable.battery_full);
        map1.put("battery_sufficient.png", R.drawable.battery_sufficient);
        map1.put("battery_charging.png", R.drawable.battery_charging);
        imageItem1.setPicMap(map1);
        imageItem1.setDisplay(0);
        imageItem1.setOpacity("100");
        // All eight battery entries share item code 4, so only the picker, map, label and size
        // tell them apart.
        imageItem1.setItemCode(4);

        items.add(imageItem1);

        // Second entry: same six thresholds, file names ending in _1.
        ImageInfo2 imageItem2 = new ImageInfo2();
        imageItem2.setDefaultText("image");
        imageItem2.setImagePath(getString(R.string.watch_battery_second));
        imageItem2.setPadding(R.drawable.watch_battery_second_icon);
        imageItem2.setWidthValue(48);
        imageItem2.setHeightValue(24);
        imageItem2.setSizeFromInt(100);
        imageItem2.setAngleFromInt(100);
        imageItem2.setFontSize("#");
        // Identical chain to the first entry with every file name suffixed _1.
        imageItem2.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_1.png' or tonumber('#BLN#') <= 20 and 'battery_warn_1.png' or tonumber('#BLN#') <= 40 and 'battery_low_1.png' or tonumber('#BLN#') <= 60 and 'battery_half_1.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_1.png' or tonumber('#BLN#') <= 100 and 'battery_full_1.png'");
        imageItem2.setHash("");
        // The six keys match the six _1 names the chain can return.
        HashMap map2 = new HashMap();
        map2.put("battery_warn_1.png", R.drawable.battery_warn_1);
        map2.put("battery_half_1.png", R.drawable.battery_half_1);
        map2.put("battery_low_1.png", R.drawable.battery_low_1);
        map2.put("battery_full_1.png", R.drawable.battery_full_1);
        map2.put("battery_sufficient_1.png", R.drawable.battery_sufficient_1);
        map2.put("battery_charging_1.png", R.drawable.battery_charging_1);
        imageItem2.setPicMap(map2);
        imageItem2.setDisplay(0);
        imageItem2.setOpacity("100");
        imageItem2.setItemCode(4);


        items.add(imageItem2);

        // Third entry: same six-step chain with the _2 suffix.
        ImageInfo2 imageItem3 = new ImageInfo2();
        imageItem3.setDefaultText("image");
        imageItem3.setImagePath(getString(R.string.watch_battery_third));
        imageItem3.setPadding(R.drawable.watch_battery_third_icon);
        imageItem3.setWidthValue(48);
        imageItem3.setHeightValue(24);
        imageItem3.setSizeFromInt(100);
        imageItem3.setAngleFromInt(100);
        imageItem3.setFontSize("#");
        imageItem3.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_2.png' or tonumber('#BLN#') <= 20 and 'battery_warn_2.png' or tonumber('#BLN#') <= 40 and 'battery_low_2.png' or tonumber('#BLN#') <= 60 and 'battery_half_2.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_2.png' or tonumber('#BLN#') <= 100 and 'battery_full_2.png'");
        imageItem3.setHash("");
        HashMap map3 = new HashMap();
        map3.put("battery_warn_2.png", R.drawable.battery_warn_2);
        map3.put("battery_half_2.png", R.drawable.battery_half_2);
        map3.put("battery_low_2.png", R.drawable.battery_low_2);
        map3.put("battery_full_2.png", R.drawable.battery_full_2);
        map3.put("battery_sufficient_2.png", R.drawable.battery_sufficient_2);
        map3.put("battery_charging_2.png", R.drawable.battery_charging_2);
        imageItem3.setPicMap(map3);
        imageItem3.setDisplay(0);
        imageItem3.setOpacity("100");
        imageItem3.setItemCode(4);

        items.add(imageItem3);

        // Fourth entry: same six-step chain with the _3 suffix, still 48 by 24.
        ImageInfo2 imageItem4 = new ImageInfo2();
        imageItem4.setDefaultText("image");
        imageItem4.setImagePath(getString(R.string.watch_battery_fourth));
        imageItem4.setPadding(R.drawable.watch_battery_fourth_icon);
        imageItem4.setWidthValue(48);
        imageItem4.setHeightValue(24);
        imageItem4.setSizeFromInt(100);
        imageItem4.setAngleFromInt(100);
        imageItem4.setFontSize("#");
        imageItem4.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_3.png' or tonumber('#BLN#') <= 20 and 'battery_warn_3.png' or tonumber('#BLN#') <= 40 and 'battery_low_3.png' or tonumber('#BLN#') <= 60 and 'battery_half_3.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_3.png' or tonumber('#BLN#') <= 100 and 'battery_full_3.png'");
        imageItem4.setHash("");
        HashMap map4 = new HashMap();
        map4.put("battery_warn_3.png", R.drawable.battery_warn_3);
        map4.put("battery_half_3.png", R.drawable.battery_half_3);
        map4.put("battery_low_3.png", R.drawable.battery_low_3);
        map4.put("battery_full_3.png", R.drawable.battery_full_3);
        map4.put("battery_sufficient_3.png", R.drawable.battery_sufficient_3);
        map4.put("battery_charging_3.png", R.drawable.battery_charging_3);
        imageItem4.setPicMap(map4);
        imageItem4.setDisplay(0);
        imageItem4.setOpacity("100");
        imageItem4.setItemCode(4);

        items.add(imageItem4);

        // Fifth entry is the first tall one, 24 by 48, and still uses the six-step chain, here
        // with the _4 suffix.
        ImageInfo2 imageItem5 = new ImageInfo2();
        imageItem5.setDefaultText("image");
        imageItem5.setImagePath(getString(R.string.watch_battery_fifth));
        imageItem5.setPadding(R.drawable.watch_battery_fifth_icon);
        imageItem5.setWidthValue(24);
        imageItem5.setHeightValue(48);
        imageItem5.setSizeFromInt(100);
        imageItem5.setAngleFromInt(100);
        imageItem5.setFontSize("#");
        imageItem5.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_4.png' or tonumber('#BLN#') <= 20 and 'battery_warn_4.png' or tonumber('#BLN#') <= 40 and 'battery_low_4.png' or tonumber('#BLN#') <= 60 and 'battery_half_4.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_4.png' or tonumber('#BLN#') <= 100 and 'battery_full_4.png'");
        imageItem5.setHash("");
        HashMap map5 = new HashMap();
        map5.put("battery_warn_4.png", R.drawable.battery_warn_4);
        map5.put("battery_half_4.png", R.drawable.battery_half_4);
        map5.put("battery_low_4.png", R.drawable.battery_low_4);
        map5.put("battery_full_4.png", R.drawable.battery_full_4);
        map5.put("battery_sufficient_4.png", R.drawable.battery_sufficient_4);
        map5.put("battery_charging_4.png", R.drawable.battery_charging_4);
        imageItem5.setPicMap(map5);
        imageItem5.setDisplay(0);
        imageItem5.setOpacity("100");
        imageItem5.setItemCode(4);

        items.add(imageItem5);

        // Sixth entry switches to a five-file scheme with no half image.
        ImageInfo2 imageItem6 = new ImageInfo2();
        imageItem6.setDefaultText("image");
        imageItem6.setImagePath(getString(R.string.watch_battery_sixth));
        imageItem6.setPadding(R.drawable.watch_battery_sixth_icon);
        imageItem6.setWidthValue(24);
        imageItem6.setHeightValue(48);
        imageItem6.setSizeFromInt(100);
        imageItem6.setAngleFromInt(100);
        imageItem6.setFontSize("#");
        // Steps of 25 instead of 20: level 55 not charging fails 25 and 50 and yields
        // battery_sufficient_5.png; level 10 yields battery_warn_5.png.
        imageItem6.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_5.png' or tonumber('#BLN#') <= 25 and 'battery_warn_5.png' or tonumber('#BLN#') <= 50 and 'battery_low_5.png' or tonumber('#BLN#') <= 75 and 'battery_sufficient_5.png' or tonumber('#BLN#') <= 100 and 'battery_full_5.png'");
        imageItem6.setHash("");
        // Five keys, matching the five names this shorter chain can return.
        HashMap map6 = new HashMap();
        map6.put("battery_warn_5.png", R.drawable.battery_warn_5);
        map6.put("battery_low_5.png", R.drawable.battery_low_5);
        map6.put("battery_sufficient_5.png", R.drawable.battery_sufficient_5);
        map6.put("battery_full_5.png", R.drawable.battery_full_5);
        map6.put("battery_charging_5.png", R.drawable.battery_charging_5);
        imageItem6.setPicMap(map6);
        imageItem6.setDisplay(0);
        imageItem6.setOpacity("100");
        imageItem6.setItemCode(4);

        items.add(imageItem6);

        // Seventh entry uses the five-file scheme with names suffixed _7.
        ImageInfo2 imageItem7 = new ImageInfo2();
        imageItem7.setDefaultText("image");
        imageItem7.setImagePath(getString(R.string.watch_battery_seventh));
        imageItem7.setPadding(R.drawable.watch_battery_seventh_icon);
        imageItem7.setWidthValue(24);
        imageItem7.setHeightValue(48);
        imageItem7.setSizeFromInt(100);
        imageItem7.setAngleFromInt(100);
        imageItem7.setFontSize("#");
        // Same 25/50/75/100 steps as the sixth entry, with _7 names.
        imageItem7.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_7.png' or tonumber('#BLN#') <= 25 and 'battery_warn_7.png' or tonumber('#BLN#') <= 50 and 'battery_low_7.png' or tonumber('#BLN#') <= 75 and 'battery_sufficient_7.png' or tonumber('#BLN#') <= 100 and 'battery_full_7.png'");
        imageItem7.setHash("");
        HashMap map7 = new HashMap();
        map7.put("battery_warn_7.png", R.drawable.battery_warn_7);
        map7.put("battery_low_7.png", R.drawable.battery_low_7);
        map7.put("battery_sufficient_7.png", R.drawable.battery_sufficient_7);
        map7.put("battery_full_7.png", R.drawable.battery_full_7);
        map7.put("battery_charging_7.png", R.drawable.battery_charging_7);
        imageItem7.setPicMap(map7);
        imageItem7.setDisplay(0);
        imageItem7.setOpacity("100");
        imageItem7.setItemCode(4);

        items.add(imageItem7);

        // Eighth entry uses the five-file scheme with names suffixed _6.
        ImageInfo2 imageItem8 = new ImageInfo2();
        imageItem8.setDefaultText("image");
        imageItem8.setImagePath(getString(R.string.watch_battery_eighth));
        imageItem8.setPadding(R.drawable.watch_battery_eighth_icon);
        imageItem8.setWidthValue(24);
        imageItem8.setHeightValue(48);
        imageItem8.setSizeFromInt(100);
        imageItem8.setAngleFromInt(100);
        imageItem8.setFontSize("#");
        // Same 25-step chain as the two entries before it, returning _6 names, which the map below
        // covers.
        imageItem8.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_6.png' or tonumber('#BLN#') <= 25 and 'battery_warn_6.png' or tonumber('#BLN#') <= 50 and 'battery_low_6.png' or tonumber('#BLN#') <= 75 and 'battery_sufficient_6.png' or tonumber('#BLN#') <= 100 and 'battery_full_6.png'");
        imageItem8.setHash("");
        HashMap map8 = new HashMap();
        map8.put("battery_warn_6.png", R.drawable.battery_warn_6);
        map8.put("battery_low_6.png", R.drawable.battery_low_6);
        map8.put("battery_sufficient_6.png", R.drawable.battery_sufficient_6);
        map8.put("battery_full_6.png", R.drawable.battery_full_6);
        map8.put("battery_charging_6.png", R.drawable.battery_charging_6);
        imageItem8.setPicMap(map8);
        imageItem8.setDisplay(0);
        imageItem8.setOpacity("100");
        imageItem8.setItemCode(4);
        items.add(imageItem8);
    }

    /**
     * Appends seven 32-by-32 weather icon entries with item code 6; each picker compares one token
     * against fixed code strings and the map resolves the resulting file name to a drawable.
     */
    private void loadWeatherItems() {

        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(R.string.watch_weather_first));
        imageItem1.setPadding(R.drawable.watch_weather_first_icon);
        imageItem1.setWidthValue(32);
        imageItem1.setHeightValue(32);
        imageItem1.setSizeFromInt(100);
        imageItem1.setAngleFromInt(100);
        imageItem1.setFontSize("#");
        // The chain tests each code string in turn and returns the first matching name, for
        // example '10n' gives weather_rain_d.png; any unlisted value falls through to the final
        // weather_clear_sky_d.png, and the codes 03n through 50n reuse the names of their day
        // counterparts.
        imageItem1.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain.png'or\n('#WCCI#') == '10d' and 'weather_rain_d.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d.png'or\n('#WCCI#') == '13d' and 'weather_snow_d.png'or\n('#WCCI#') == '50d' and 'weather_mist.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain.png'or\n('#WCCI#') == '10n' and 'weather_rain_d.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d.png'or\n('#WCCI#') == '13n' and 'weather_snow_d.png'or\n('#WCCI#') == '50n' and 'weather_mist.png'or\n'weather_clear_sky_d.png'");
        imageItem1.setHash("");
        // Eleven keys, which are all the distinct file names the chain can return, since the later
        // codes share names with earlier ones.
        HashMap map1 = new HashMap();
        map1.put("weather_clear_sky_d.png", R.drawable.weather_clear_sky_d);
        map1.put("weather_few_clouds_d.png", R.drawable.weather_few_clouds_d);
        map1.put("weather_scattered_clouds.png", R.drawable.weather_scattered_clouds);
        map1.put("weather_broken_clouds.png", R.drawable.weather_broken_clouds);
        map1.put("weather_shower_rain.png", R.drawable.weather_shower_rain);
        map1.put("weather_rain_d.png", R.drawable.weather_rain_d);
        map1.put("weather_thunder_storm_d.png", R.drawable.weather_thunder_storm_d);
        map1.put("weather_snow_d.png", R.drawable.weather_snow_d);
        map1.put("weather_mist.png", R.drawable.weather_mist);
        map1.put("weather_clear_sky_n.png", R.drawable.weather_clear_sky_n);
        map1.put("weather_few_clouds_n.png", R.drawable.weather_few_clouds_n);
        imageItem1.setPicMap(map1);
        imageItem1.setDisplay(0);
        imageItem1.setOpacity("100");
        // All seven weather entries share item code 6 and the size, angle and opacity settings.
        imageItem1.setItemCode(6);

        items.add(imageItem1);

        // Second weather entry: the same code-to-file mapping with every name suffixed _1.
        ImageInfo2 imageItem2 = new ImageInfo2();
        imageItem2.setDefaultText("image");
        imageItem2.setImagePath(getString(R.string.watch_weather_second));
        imageItem2.setPadding(R.drawable.watch_weather_second_icon);
        imageItem2.setWidthValue(32);
        imageItem2.setHeightValue(32);
        imageItem2.setSizeFromInt(100);
        imageItem2.setAngleFromInt(100);
        imageItem2.setFontSize("#");
        // Same order of comparisons and the same fallback as the first entry, with _1 names.
        imageItem2.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_1.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_1.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_1.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_1.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_1.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_1.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_1.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_1.png'or\n('#WCCI#') == '50d' and 'weather_mist_1.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_1.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_1.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_1.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_1.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_1.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_1.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_1.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_1.png'or\n('#WCCI#') == '50n' and 'weather_mist_1.png'or\n'weather_clear_sky_d_1.png'");

        imageItem2.setHash("");
        // Eleven keys matching the eleven distinct _1 names above.
        HashMap map2 = new HashMap();
        map2.put("weather_clear_sky_d_1.png", R.drawable.weather_clear_sky_d_1);
        map2.put("weather_few_clouds_d_1.png", R.drawable.weather_few_clouds_d_1);
        map2.put("weather_scattered_clouds_1.png", R.drawable.weather_scattered_clouds_1);
        map2.put("weather_broken_clouds_1.png", R.drawable.weather_broken_clouds_1);
        map2.put("weather_shower_rain_1.png", R.drawable.weather_shower_rain_1);
        map2.put("weather_rain_d_1.png", R.drawable.weather_rain_d_1);
        map2.put("weather_thunder_storm_d_1.png", R.drawable.weather_thunder_storm_d_1);
        map2.put("weather_snow_d_1.png", R.drawable.weather_snow_d_1);
        map2.put("weather_mist_1.png", R.drawable.weather_mist_1);
        map2.put("weather_clear_sky_n_1.png", R.drawable.weather_clear_sky_n_1);
        map2.put("weather_few_clouds_n_1.png", R.drawable.weather_few_clouds_n_1);
        imageItem2.setPicMap(map2);
        imageItem2.setDisplay(0);
        imageItem2.setOpacity("100");
        imageItem2.setItemCode(6);

        items.add(imageItem2);

        // Third weather entry, names suffixed _2.
        ImageInfo2 imageItem3 = new ImageInfo2();
        imageItem3.setDefaultText("image");
        imageItem3.setImagePath(getString(R.string.watch_weather_third));
        imageItem3.setPadding(R.drawable.watch_weather_third_icon);
        imageItem3.setWidthValue(32);
        imageItem3.setHeightValue(32);
        imageItem3.setSizeFromInt(100);
        imageItem3.setAngleFromInt(100);
        imageItem3.setFontSize("#");
        imageItem3.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_2.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_2.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_2.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_2.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_2.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_2.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_2.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_2.png'or\n('#WCCI#') == '50d' and 'weather_mist_2.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_2.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_2.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_2.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_2.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_2.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_2.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_2.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_2.png'or\n('#WCCI#') == '50n' and 'weather_mist_2.png'or\n'weather_clear_sky_d_2.png'");

        imageItem3.setHash("");
        HashMap map3 = new HashMap();
        map3.put("weather_clear_sky_d_2.png", R.drawable.weather_clear_sky_d_2);
        map3.put("weather_few_clouds_d_2.png", R.drawable.weather_few_clouds_d_2);
        map3.put("weather_scattered_clouds_2.png", R.drawable.weather_scattered_clouds_2);
        map3.put("weather_broken_clouds_2.png", R.drawable.weather_broken_clouds_2);
        map3.put("weather_shower_rain_2.png", R.drawable.weather_shower_rain_2);
        map3.put("weather_rain_d_2.png", R.drawable.weather_rain_d_2);
        map3.put("weather_thunder_storm_d_2.png", R.drawable.weather_thunder_storm_d_2);
        map3.put("weather_snow_d_2.png", R.drawable.weather_snow_d_2);
        map3.put("weather_mist_2.png", R.drawable.weather_mist_2);
        map3.put("weather_clear_sky_n_2.png", R.drawable.weather_clear_sky_n_2);
        map3.put("weather_few_clouds_n_2.png", R.drawable.weather_few_clouds_n_2);
        imageItem3.setPicMap(map3);
        imageItem3.setDisplay(0);
        imageItem3.setOpacity("100");
        imageItem3.setItemCode(6);

        items.add(imageItem3);

        // Fourth weather entry, names suffixed _3.
        ImageInfo2 imageItem4 = new ImageInfo2();
        imageItem4.setDefaultText("image");
        imageItem4.setImagePath(getString(R.string.watch_weather_fourth));
        imageItem4.setPadding(R.drawable.watch_weather_fourth_icon);
        imageItem4.setWidthValue(32);
        imageItem4.setHeightValue(32);
        imageItem4.setSizeFromInt(100);
        imageItem4.setAngleFromInt(100);
        imageItem4.setFontSize("#");
        imageItem4.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_3.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_3.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_3.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_3.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_3.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_3.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_3.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_3.png'or\n('#WCCI#') == '50d' and 'weather_mist_3.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_3.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_3.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_3.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_3.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_3.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_3.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_3.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_3.png'or\n('#WCCI#') == '50n' and 'weather_mist_3.png'or\n'weather_clear_sky_d_3.png'");

        imageItem4.setHash("");
        HashMap map4 = new HashMap();
        map4.put("weather_clear_sky_d_3.png", R.drawable.weather_clear_sky_d_3);
        map4.put("weather_few_clouds_d_3.png", R.drawable.weather_few_clouds_d_3);
        map4.put("weather_scattered_clouds_3.png", R.drawable.weather_scattered_clouds_3);
        map4.put("weather_broken_clouds_3.png", R.drawable.weather_broken_clouds_3);
        map4.put("weather_shower_rain_3.png", R.drawable.weather_shower_rain_3);
        map4.put("weather_rain_d_3.png", R.drawable.weather_rain_d_3);
        map4.put("weather_thunder_storm_d_3.png", R.drawable.weather_thunder_storm_d_3);
        map4.put("weather_snow_d_3.png", R.drawable.weather_snow_d_3);
        map4.put("weather_mist_3.png", R.drawable.weather_mist_3);
        map4.put("weather_clear_sky_n_3.png", R.drawable.weather_clear_sky_n_3);
        map4.put("weather_few_clouds_n_3.png", R.drawable.weather_few_clouds_n_3);
        imageItem4.setPicMap(map4);
        imageItem4.setDisplay(0);
        imageItem4.setOpacity("100");
        imageItem4.setItemCode(6);

        items.add(imageItem4);

        // Fifth weather entry, names suffixed _4.
        ImageInfo2 imageItem5 = new ImageInfo2();
        imageItem5.setDefaultText("image");
        imageItem5.setImagePath(getString(R.string.watch_weather_fifth));
        imageItem5.setPadding(R.drawable.watch_weather_fifth_icon);
        imageItem5.setWidthValue(32);
        imageItem5.setHeightValue(32);
        imageItem5.setSizeFromInt(100);
        imageItem5.setAngleFromInt(100);
        imageItem5.setFontSize("#");
        imageItem5.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_4.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_4.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_4.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_4.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_4.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_4.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_4.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_4.png'or\n('#WCCI#') == '50d' and 'weather_mist_4.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_4.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_4.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_4.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_4.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_4.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_4.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_4.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_4.png'or\n('#WCCI#') == '50n' and 'weather_mist_4.png'or\n'weather_clear_sky_d_4.png'");

        imageItem5.setHash("");
        HashMap map5 = new HashMap();
        map5.put("weather_clear_sky_d_4.png", R.drawable.weather_clear_sky_d_4);
        map5.put("weather_few_clouds_d_4.png", R.drawable.weather_few_clouds_d_4);
        map5.put("weather_scattered_clouds_4.png", R.drawable.weather_scattered_clouds_4);
        map5.put("weather_broken_clouds_4.png", R.drawable.weather_broken_clouds_4);
        map5.put("weather_shower_rain_4.png", R.drawable.weather_shower_rain_4);
        map5.put("weather_rain_d_4.png", R.drawable.weather_rain_d_4);
        map5.put("weather_thunder_storm_d_4.png", R.drawable.weather_thunder_storm_d_4);
        map5.put("weather_snow_d_4.png", R.drawable.weather_snow_d_4);
        map5.put("weather_mist_4.png", R.drawable.weather_mist_4);
        map5.put("weather_clear_sky_n_4.png", R.drawable.weather_clear_sky_n_4);
        map5.put("weather_few_clouds_n_4.png", R.drawable.weather_few_clouds_n_4);
        imageItem5.setPicMap(map5);
        imageItem5.setDisplay(0);
        imageItem5.setOpacity("100");
        imageItem5.setItemCode(6);

        items.add(imageItem5);

        // Sixth weather entry, names suffixed _5.
        ImageInfo2 imageItem6 = new ImageInfo2();
        imageItem6.setDefaultText("image");
        imageItem6.setImagePath(getString(R.string.watch_weather_sixth));
        imageItem6.setPadding(R.drawable.watch_weather_sixth_icon);
        imageItem6.setWidthValue(32);
        imageItem6.setHeightValue(32);
        imageItem6.setSizeFromInt(100);
        imageItem6.setAngleFromInt(100);
        imageItem6.setFontSize("#");
        imageItem6.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_5.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_5.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_5.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_5.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_5.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_5.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_5.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_5.png'or\n('#WCCI#') == '50d' and 'weather_mist_5.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_5.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_5.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_5.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_5.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_5.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_5.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_5.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_5.png'or\n('#WCCI#') == '50n' and 'weather_mist_5.png'or\n'weather_clear_sky_d_5.png'");

        imageItem6.setHash("");
        HashMap map6 = new HashMap();
        map6.put("weather_clear_sky_d_5.png", R.drawable.weather_clear_sky_d_5);
        map6.put("weather_few_clouds_d_5.png", R.drawable.weather_few_clouds_d_5);
        map6.put("weather_scattered_clouds_5.png", R.drawable.weather_scattered_clouds_5);
        map6.put("weather_broken_clouds_5.png", R.drawable.weather_broken_clouds_5);
        map6.put("weather_shower_rain_5.png", R.drawable.weather_shower_rain_5);
        map6.put("weather_rain_d_5.png", R.drawable.weather_rain_d_5);
        map6.put("weather_thunder_storm_d_5.png", R.drawable.weather_thunder_storm_d_5);
        map6.put("weather_snow_d_5.png", R.drawable.weather_snow_d_5);
        map6.put("weather_mist_5.png", R.drawable.weather_mist_5);
        map6.put("weather_clear_sky_n_5.png", R.drawable.weather_clear_sky_n_5);
        map6.put("weather_few_clouds_n_5.png", R.drawable.weather_few_clouds_n_5);
        imageItem6.setPicMap(map6);
        imageItem6.setDisplay(0);
        imageItem6.setOpacity("100");
        imageItem6.setItemCode(6);

        items.add(imageItem6);

        // Seventh weather entry, names suffixed _6; its map again has the eleven distinct names
        // its chain can produce.
        ImageInfo2 imageItem7 = new ImageInfo2();
        imageItem7.setDefaultText("image");
        imageItem7.setImagePath(getString(R.string.watch_weather_seventh));
        imageItem7.setPadding(R.drawable.watch_weather_seventh_icon);
        imageItem7.setWidthValue(32);
        imageItem7.setHeightValue(32);
        imageItem7.setSizeFromInt(100);
        imageItem7.setAngleFromInt(100);
        imageItem7.setFontSize("#");
        imageItem7.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_6.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_6.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_6.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_6.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_6.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_6.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_6.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_6.png'or\n('#WCCI#') == '50d' and 'weather_mist_6.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_6.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_6.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_6.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_6.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_6.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_6.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_6.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_6.png'or\n('#WCCI#') == '50n' and 'weather_mist_6.png'or\n'weather_clear_sky_d_6.png'");
        imageItem7.setHash("");
        HashMap map7 = new HashMap();
        map7.put("weather_clear_sky_d_6.png", R.drawable.weather_clear_sky_d_6);
        map7.put("weather_few_clouds_d_6.png", R.drawable.weather_few_clouds_d_6);
        map7.put("weather_scattered_clouds_6.png", R.drawable.weather_scattered_clouds_6);
        map7.put("weather_broken_clouds_6.png", R.drawable.weather_broken_clouds_6);
        map7.put("weather_shower_rain_6.png", R.drawable.weather_shower_rain_6);
        map7.put("weather_rain_d_6.png", R.drawable.weather_rain_d_6);
        map7.put("weather_thunder_storm_d_6.png", R.drawable.weather_thunder_storm_d_6);
        map7.put("weather_snow_d_6.png", R.drawable.weather_snow_d_6);
        map7.put("weather_mist_6.png", R.drawable.weather_mist_6);
        map7.put("weather_clear_sky_n_6.png", R.drawable.weather_clear_sky_n_6);
        map7.put("weather_few_clouds_n_6.png", R.drawable.weather_few_clouds_n_6);
        imageItem7.setPicMap(map7);
        imageItem7.setDisplay(0);
        imageItem7.setOpacity("100");
        imageItem7.setItemCode(6);

        items.add(imageItem7);
    }


    /**
     * Used for section numbers outside 0 to 8; it adds nothing, so the grid for such a section is
     * empty.
     */
    private void loadNoItems() {
    }

    /**
     * Appends two entries that both carry item code 18: a DownloadTask configured through its
     * setters and an ImageInfo, each with width and height text "0" and interval 1000L.
     */
    private void loadMarkerItems() {
        // A DownloadTask here holds entry settings in its fields; no download is started in this
        // method.
        DownloadTask watchItem = new DownloadTask();

        watchItem.setDefaultText("markers_hm");
        watchItem.setImagePath(getString(R.string.watch_item_type_maker));
        watchItem.setPadding(R.drawable.watch_item_type_maker_icon);
        watchItem.setWidthText("0");
        watchItem.setHeightText("0");
        // setLocalPath and, on the second entry, setText both receive the string "160".
        watchItem.setLocalPath("160");
        watchItem.setStatusText("0");
        // setLink and setIconUrl are both given the colour hex from getColor, so changing colorHex
        // changes both fields.
        watchItem.setLink(getColor());

        watchItem.setIconUrl(getColor());
        // Version name and package name both receive the literal "Medium".
        watchItem.setVersionName("Medium");
        watchItem.setPackageName("Medium");

        watchItem.setInterval(1000L);
        watchItem.setItemCode(18);
        items.add(watchItem);

        // Plain ImageInfo rather than ImageInfo2, with its own setters for gyro, frame index and
        // count, and date format.
        ImageInfo watchItem11 = new ImageInfo();
        watchItem11.setDefaultText("text_ring");
        watchItem11.setImagePath(getString(R.string.watch_item_type_num));
        watchItem11.setPadding(R.drawable.watch_item_type_maker_icon);
        watchItem11.setWidthText("0");
        watchItem11.setHeightText("0");
        watchItem11.setText("160");
        watchItem11.setGyro("0");
        watchItem11.setInterval(1000L);
        watchItem11.setItemCode(18);
        // Frame index and frame count are both 1.
        watchItem11.setFrameIndex(1);
        watchItem11.setFrameCount(1);
        // The date format is set to an empty string rather than to the dateFormat field.
        watchItem11.setDateFormat("");

        items.add(watchItem11);
    }

    /**
     * Read once per entry by the text and marker loaders, so the value they copy is whatever
     * colorHex holds when onCreateView runs.
     */
    public String getColor() {
        return this.colorHex;
    }

    /**
     * Read by text entries two to six; the first entry sets its size directly.
     */
    public int getFontSize() {
        return this.fontSize;
    }

    /**
     * Feeds the time entry's text; the format and date getters below work the same way for their
     * entries.
     */
    public String getTimeFormat() {
        return timeFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getWeekFormat() {
        return weekFormat;
    }

    public String getWeatherFormat() {
        return weatherFormat;
    }

    public String getBatteryFormat() {
        return batteryFormat;
    }

    /**
     * Handles only request code 102: it reads the selection, measures the first decodable image,
     * copies its dimensions into editItem and sends it on, then finishes the activity; every other
     * code falls straight through to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            // 102 is the only request code handled; every other code hits the default case.
            case 102:
                // -1 is Activity.RESULT_OK, so cancelled results and results with no Intent are
                // ignored.
                if (resultCode == -1 && data != null) {

                    // If the "select_result" extra is absent, selectResult is null and the
                    // for-each loop below throws NullPointerException.
                    ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
                    StringBuilder sb = new StringBuilder();

                    // Paths are appended with no separator: a single entry "/a/b.jpg" yields
                    // "/a/b.jpg", while two entries would merge into one string that is not a real
                    // path.
                    for (String img : selectResult) {
                        sb.append(img);
                    }

                    // The joined string is used both for decoding and as the source path handed to
                    // AppUtils.
                    String srcPath = sb.toString();
                    // Read separately from the selection and passed through to AppUtils unchanged;
                    // it is null if the extra is missing.
                    String cachePath = data.getStringExtra("compress");
                    // A file that does not decode (`BitmapFactory.decodeFile` returns null) is
                    // skipped; otherwise its width and height are read straight away.
                    Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
                    // This break leaves the switch, not the method, so super.onActivityResult at
                    // the end still runs and the activity stays open.
                    if (bitmap == null) {
                        break;
                    }

                    ((ImageInfo2) editItem).setZoom(true);
                    ((ImageInfo2) editItem).setWidthValue(bitmap.getWidth());
                    ((ImageInfo2) editItem).setHeightValue(bitmap.getHeight());

                    // height-to-width ratio of the picked image
                    double top = Double.valueOf(bitmap.getWidth());
                    // Converting to double before dividing avoids integer division: a 640 by 480
                    // bitmap gives 480.0 / 640.0 = 0.75 rather than 0.
                    double bottom = Double.valueOf(bitmap.getHeight());
                    ((ImageInfo2) editItem).setSrcScale(bottom / top);

                    // Called only after zoom, width, height and scale are written, so editItem
                    // carries the measured values when it is sent.
                    AppUtils.sendImageWatchItemAdded(getActivity(), srcPath, cachePath, editItem);
                    // Closes the host activity right after sending, so nothing later in this
                    // fragment's view is shown again.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        // Runs for every request code, including the 102 path that breaks early on an undecodable
        // file.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
