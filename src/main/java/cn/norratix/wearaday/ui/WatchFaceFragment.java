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

import cn.norratix.wearaday.adapter.ImageTextAdapter;
import cn.norratix.wearaday.adapter.LabelListAdapter;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.DownloadTask;
import cn.norratix.wearaday.model.ImageInfo;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.utils.AppUtils;

public class WatchFaceFragment extends Fragment {

    GridView gridView;
    ImageTextAdapter adapter;
    ArrayList items = new ArrayList();
    BaseInfo editItem;

    private String colorHex = "#01bbd4";
    private int fontSize = 24;
    private String fontFile = "digital.ttf";
    private String timeFormat = "#DH#:#Dm#:#Ds#";

    private String dateFormat = "#DM#月#Dd#日";

    private String weekFormat = "#DEEEE#";

    private String weatherFormat = "#WCCT#";

    private String batteryFormat = "#BLP#";

    private String datePattern = "yyyy-MM-dd ";

    /**
     * This stores the section under the `section_number` key, which `loadSectionItems` reads back
     * when the view is created.
     */
    public static WatchFaceFragment newInstance(int sectionNumber) {
        WatchFaceFragment fragment = new WatchFaceFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(2130903227, null);
        gridView = (GridView) rootView.findViewById(2131427969);
        gridView.setOnItemClickListener(new ItemClickListener3(this));
        // The list is filled before it is handed to the adapter that is built next.
        loadSectionItems();

        adapter = new cn.norratix.wearaday.adapter.ImageTextAdapter(items, getActivity());
        gridView.setAdapter(adapter);
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * This builds a one-field dialog whose OK handler receives the `EditText`, the target
     * `TextInfo` and the dialog. Cancel has its own listener, separate from the back-key
     * `OptionCancelListener`.
     */
    final void showNameInputDialog(final TextInfo info) {
        View view = LayoutInflater.from(getActivity()).inflate(
                2130903169, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setOnCancelListener(new OptionCancelListener(this))
                .create();

        dialog.show();

        TextView title = (TextView) view.findViewById(2131427744);
        title.setText(getString(2131624185));

        final EditText input = (EditText) view
                .findViewById(2131427746);
        input.setHint(getString(2131624186));

        TextView ok = (TextView) view.findViewById(2131427748);
        TextView cancel = (TextView) view.findViewById(2131427747);

        cancel.setOnClickListener(new DismissClickListener4(this, dialog));

        // OK reads from the `EditText` inflated above, so the view must stay the one passed to
        // `setView`.
        ok.setOnClickListener(new NameInputClickListener(this, input, info, dialog));

    }


    /**
     * This returns without showing anything if the item or either array is null. `values` supplies
     * the visible labels, and both arrays go to the click listener together with the item and the
     * dialog.
     */
    final void showOptionDialog(TextInfo item, final String[] bufferValues, final String[] values) {
        if (item == null || bufferValues == null || values == null) {
            return;
        }

        View view = LayoutInflater.from(getActivity()).inflate(
                2130903174, null);

        TextView title = (TextView) view
                .findViewById(2131427768);
        title.setText(item.getImagePath());

        ListView optionListView = (ListView) view
                .findViewById(2131427695);
        optionListView.setAdapter(new LabelListAdapter(getActivity(),
                values));


        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setOnCancelListener(new ItemCancelListener(this))
                .create();

        // A touch outside the dialog cancels it, which also triggers the `ItemCancelListener` set
        // above.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        // The click listener gets the dialog so that it can dismiss the dialog after a choice.
        optionListView
                .setOnItemClickListener(new OptionSelectListener(this, bufferValues, values, item, dialog));
    }

    /**
     * `section_number` selects the loader, from 0 for text to 8 for markers. Any other number
     * gives an empty grid. With no arguments, nothing is added at all.
     */
    private void loadSectionItems() {
        // Fragments created without `newInstance` reach here with null arguments.
        if (getArguments() != null) {

            int sectionNumber = getArguments().getInt("section_number");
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
                default:
                    loadNoItems();
                    break;
            }

        }
    }


    /**
     * Text items use indices 1, 2, 3, 5, 17 and 7, in that order.
     */
    private void loadTextItems() {
        TextInfo info1 = new TextInfo();
        info1.setDefaultText("text");
        info1.setImagePath(getString(2131624720));
        info1.setText(getTimeFormat());
        // Only the first two text items set an interval.
        info1.setInterval(1000L);
        info1.setFontColor(getColor());
        info1.setPadding(2130838283);
        // Only this first item fixes a size of 48 and a font file. The others take 24 from
        // `getFontSize()` and set no font name.
        info1.setFontSizeInt(48);
        info1.setBold(false);
        info1.setItalic(false);
        info1.setSizeFromInt(120);
        info1.setAngleFromInt(160);
        info1.setFontName("digital.ttf");
        info1.setItemCode(1);
        items.add(info1);

        TextInfo info2 = new TextInfo();
        info2.setDefaultText("text");
        info2.setImagePath(getString(2131624719));
        info2.setPadding(2130838273);
        info2.setText(getDateFormat());
        info2.setInterval(1000L);
        info2.setFontColor(getColor());
        info2.setFontSizeInt(getFontSize());
        info2.setSizeFromInt(120);
        info2.setAngleFromInt(160);
        info2.setItemCode(2);
        items.add(info2);

        TextInfo info3 = new TextInfo();
        info3.setDefaultText("text");
        info3.setImagePath(getString(2131624717));
        info3.setText(getBatteryFormat());
        info3.setFontColor(getColor());
        info3.setFontSizeInt(getFontSize());
        info3.setSizeFromInt(120);
        info3.setAngleFromInt(130);
        info3.setPadding(2130838268);
        info3.setItemCode(3);
        items.add(info3);

        TextInfo info4 = new TextInfo();
        info4.setDefaultText("text");
        info4.setImagePath(getString(2131624721));
        info4.setText(getWeatherFormat());
        info4.setFontColor(getColor());
        info4.setFontSizeInt(getFontSize());
        info4.setSizeFromInt(110);
        info4.setAngleFromInt(170);
        info4.setPadding(2130838286);
        info4.setItemCode(5);
        items.add(info4);

        TextInfo info5 = new TextInfo();
        info5.setDefaultText("text");
        info5.setImagePath(getString(2131624722));
        info5.setText(getWeekFormat());
        info5.setFontColor(getColor());
        info5.setFontSizeInt(getFontSize());
        info5.setSizeFromInt(150);
        info5.setAngleFromInt(180);
        info5.setPadding(2130838278);
        info5.setItemCode(17);
        items.add(info5);

        // No text is set on this item, unlike the five above.
        TextInfo info6 = new TextInfo();
        info6.setDefaultText("text");
        info6.setImagePath(getString(2131624718));
        info6.setFontColor(getColor());
        info6.setFontSizeInt(getFontSize());
        info6.setSizeFromInt(160);
        info6.setAngleFromInt(90);
        info6.setPadding(2130838272);
        info6.setItemCode(7);
        items.add(info6);
    }


    private void loadFaceItems() {
        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(2131624641));
        imageItem1.setPadding(2130838277);
        imageItem1.setWidthValue(320);
        imageItem1.setHeightValue(320);
        imageItem1.setSizeFromInt(160);
        imageItem1.setAngleFromInt(160);
        imageItem1.setZoom(true);
        imageItem1.setFontSize("0");
        imageItem1.setClockwise(1);
        imageItem1.setItemCode(8);
        imageItem1.setSize(4);
        imageItem1.setFacer(false);
        items.add(imageItem1);

        // This shape covers the full 320 x 320 area from (0, 0) and carries an empty colour
        // string.
        ShapeInfo shapeItem1 = new ShapeInfo();
        shapeItem1.setDefaultText("shape");
        shapeItem1.setImagePath(getString(2131624640));
        shapeItem1.setPadding(2130837593);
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

        ArrayList resources = new ArrayList();
        resources.add(2130837785);
        resources.add(2130837787);
        resources.add(2130837788);
        resources.add(2130837789);
        resources.add(2130837790);
        resources.add(2130837791);

        // This array runs parallel to `resources`, six entries each, and the loop below indexes
        // both with the same `i`.
        int names[] = {2131624643, 2131624645, 2131624647, 2131624644, 2131624642, 2131624646};

        for (int i = 0; i < resources.size(); i++) {
            ImageInfo2 imageInfo = new ImageInfo2();
            imageInfo.setDefaultText("image");
            imageInfo.setImagePath(getString(names[i]));
            // The hash is numbered from 1 because of the `i + 1`, giving `default_face1.png`
            // through `default_face6.png` in the order of `resources`.
            imageInfo.setHash("default_face" + (i + 1) + ".png");
            // `resources` is a raw list holding autoboxed ids. The `(int)` cast unboxes an
            // `Integer`, so only `Integer` values may be put in it.
            imageInfo.setPadding((int) resources.get(i));
            imageInfo.setWidthValue(320);
            imageInfo.setHeightValue(320);
            imageInfo.setSizeFromInt(160);
            imageInfo.setAngleFromInt(160);
            imageInfo.setZoom(true);
            imageInfo.setFontSize("0");
            imageInfo.setClockwise(1);
            // Preset faces use index 9, while the first face entry uses 8.
            imageInfo.setItemCode(9);
            imageInfo.setSize(4);
            items.add(imageInfo);
        }

    }


    private void loadHourHandItems() {


        // The first entry of the face and hand sections is always this image, at index 8 and with
        // icon 2130838277. Presets start after it.
        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(2131624661));
        imageItem1.setPadding(2130838277);
        imageItem1.setWidthValue(320);
        imageItem1.setHeightValue(320);
        imageItem1.setSizeFromInt(0);
        imageItem1.setAngleFromInt(0);
        imageItem1.setZoom(true);
        imageItem1.setClockwise(1);
        // The rotation is an expression string, not a number. With `#Dh#` = 3 and `#Dm#` = 30 it
        // gives 3*30 + 30*0.5 = 105. The factor 30 is 360 / 12, and 0.5 is 30 / 60.
        imageItem1.setFontSize("((#Dh#*30)+(#Dm#*0.5))");
        imageItem1.setItemCode(8);
        items.add(imageItem1);

        ArrayList resources = new ArrayList();
        resources.add(2130837795);
        resources.add(2130837796);
        resources.add(2130837797);
        resources.add(2130837798);
        resources.add(2130837799);
        resources.add(2130837800);
        resources.add(2130837801);

        // `names` is read at the same position as `resources`, so it must have at least as many
        // entries (seven here). A shorter array throws `ArrayIndexOutOfBoundsException`.
        int names[] = {2131624663, 2131624665, 2131624668, 2131624664, 2131624662, 2131624667, 2131624666};

        for (int i = 0; i < resources.size(); i++) {
            ImageInfo2 imageInfo = new ImageInfo2();
            imageInfo.setDefaultText("image");
            imageInfo.setImagePath(getString(names[i]));
            imageInfo.setPadding((int) resources.get(i));
            imageInfo.setWidthValue(320);
            imageInfo.setHeightValue(320);
            imageInfo.setSizeFromInt(0);
            imageInfo.setAngleFromInt(0);
            // Every preset in this loop uses the same rotation and the same hash, `hour.png`.
            // Presets differ only by name and icon.
            imageInfo.setFontSize("((#Dh#*30)+(#Dm#*0.5))");
            imageInfo.setHash("hour.png");
            imageInfo.setClockwise(1);
            imageInfo.setDisplay(0);
            imageInfo.setOpacity("100");
            imageInfo.setItemCode(11);
            items.add(imageInfo);
        }
    }


    private void loadMinuteHandItems() {
        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(2131624686));
        imageItem1.setPadding(2130838277);
        imageItem1.setWidthValue(320);
        imageItem1.setHeightValue(320);
        imageItem1.setSizeFromInt(0);
        imageItem1.setAngleFromInt(0);
        imageItem1.setZoom(true);
        imageItem1.setClockwise(1);
        // With `#Dm#` = 15 and `#Ds#` = 30 this gives 15*6 + 30*0.1 = 93. The factor 6 is 360 /
        // 60, and 0.1 is 6 / 60.
        imageItem1.setFontSize("((#Dm#*6)+(#Ds#*0.1))");
        imageItem1.setItemCode(8);
        items.add(imageItem1);

        ArrayList resources = new ArrayList();
        resources.add(2130837803);
        resources.add(2130837804);
        resources.add(2130837805);
        resources.add(2130837806);
        resources.add(2130837807);
        resources.add(2130837808);
        resources.add(2130837809);


        int names[] = {2131624688, 2131624690, 2131624693, 2131624689, 2131624687, 2131624692, 2131624691};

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
            imageInfo.setHash("minute.png");
            imageInfo.setClockwise(1);
            imageInfo.setDisplay(0);
            imageInfo.setOpacity("100");
            imageInfo.setItemCode(12);
            items.add(imageInfo);
        }
    }

    private void loadSecondHandItems() {


        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(2131624701));
        imageItem1.setPadding(2130838277);
        imageItem1.setWidthValue(320);
        imageItem1.setHeightValue(320);
        imageItem1.setSizeFromInt(0);
        imageItem1.setAngleFromInt(0);
        imageItem1.setClockwise(1);
        imageItem1.setZoom(true);
        // Each unit of `#Ds#` adds 6; for example, 45 gives 270.
        imageItem1.setFontSize("#Ds#*6");
        imageItem1.setItemCode(8);
        items.add(imageItem1);

        ArrayList resources = new ArrayList();
        resources.add(2130837813);
        resources.add(2130837814);
        resources.add(2130837815);
        resources.add(2130837816);
        resources.add(2130837817);
        resources.add(2130837818);
        resources.add(2130837819);

        int names[] = {2131624703, 2131624705, 2131624708, 2131624704, 2131624702, 2131624707, 2131624706};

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
            imageInfo.setHash("second.png");
            imageInfo.setClockwise(1);
            imageInfo.setDisplay(0);
            imageInfo.setOpacity("100");
            imageInfo.setItemCode(13);
            items.add(imageInfo);
        }
    }


    /**
     * The three shapes share position and size (80 x 80 at 120, 120), and their indices run 14-16.
     */
    private void loadShapeItems() {
        ShapeInfo shapeItem1 = new ShapeInfo();
        shapeItem1.setDefaultText("shape");
        shapeItem1.setImagePath(getString(2131624710));
        shapeItem1.setPadding(2130838203);
        shapeItem1.setInterval(1000L);
        shapeItem1.setSizeFromInt(120);
        shapeItem1.setAngleFromInt(120);
        shapeItem1.setColor("");
        shapeItem1.setWidthInt(80);
        shapeItem1.setHeightInt(80);
        shapeItem1.setStrokeSize(4);
        shapeItem1.setShapeType(1);
        shapeItem1.setItemCode(14);
        items.add(shapeItem1);

        ShapeInfo shapeItem2 = new ShapeInfo();
        shapeItem2.setDefaultText("shape");
        shapeItem2.setImagePath(getString(2131624709));
        shapeItem2.setPadding(2130838204);
        shapeItem2.setInterval(1000L);
        shapeItem2.setSizeFromInt(120);
        shapeItem2.setAngleFromInt(120);
        shapeItem2.setColor("");
        shapeItem2.setWidthInt(80);
        shapeItem2.setHeightInt(80);
        shapeItem2.setStrokeSize(4);
        // Only the type 0 shape sets a radius; the type 1 and type 4 shapes leave it unset.
        shapeItem2.setRadiusInt(30);
        shapeItem2.setShapeType(0);
        shapeItem2.setItemCode(15);
        items.add(shapeItem2);

        ShapeInfo shapeItem3 = new ShapeInfo();
        shapeItem3.setDefaultText("shape");
        shapeItem3.setImagePath(getString(2131624711));
        shapeItem3.setPadding(2130838205);
        shapeItem3.setInterval(1000L);
        shapeItem3.setSizeFromInt(120);
        shapeItem3.setAngleFromInt(120);
        shapeItem3.setColor("");
        shapeItem3.setWidthInt(80);
        shapeItem3.setHeightInt(80);
        shapeItem3.setStrokeSize(4);
        shapeItem3.setShapeType(4);
        shapeItem3.setItemCode(16);
        items.add(shapeItem3);

    }

    private void loadBatteryItems() {

        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(2131624634));
        imageItem1.setPadding(2130837625);
        imageItem1.setWidthValue(48);
        imageItem1.setHeightValue(24);
        imageItem1.setSizeFromInt(100);
        imageItem1.setAngleFromInt(100);
        imageItem1.setFontSize("#");
        // The picker is an `and`/`or` chain in Lua syntax (`tonumber`), and the first true test
        // wins. The charging check comes first, so it overrides any level. Otherwise the value of
        // `#BLN#` falls into bands of 0-20, 21-40, 41-60, 61-80 and 81-100; for example, 35 gives
        // `battery_low.png` and 90 gives `battery_full.png`. A value over 100 matches no band.
        imageItem1.setImgPicker(" '#BS#' == 'charging' and 'battery_charging.png' or tonumber('#BLN#') <= 20 and 'battery_warn.png' or tonumber('#BLN#') <= 40 and 'battery_low.png' or tonumber('#BLN#') <= 60 and 'battery_half.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient.png' or tonumber('#BLN#') <= 100 and 'battery_full.png'");
        imageItem1.setHash("");
        HashMap map1 = new HashMap();
        map1.put("battery_warn.png", 2130837649);
        map1.put("battery_half.png", 2130837617);
        map1.put("battery_low.png", 2130837633);
        map1.put("battery_full.png", 2130837609);
        map1.put("battery_sufficient.png", 2130837641);
        map1.put("battery_charging.png", 2130837601);
        // The map keys are file names that the picker above can produce, each paired with a
        // drawable id. The two must be edited together.
        imageItem1.setPicMap(map1);
        imageItem1.setDisplay(0);
        imageItem1.setOpacity("100");
        // All eight battery items share index 4, so they differ only by name, icon, size and image
        // set.
        imageItem1.setItemCode(4);

        items.add(imageItem1);

        ImageInfo2 imageItem2 = new ImageInfo2();
        imageItem2.setDefaultText("image");
        imageItem2.setImagePath(getString(2131624636));
        imageItem2.setPadding(2130837626);
        imageItem2.setWidthValue(48);
        imageItem2.setHeightValue(24);
        imageItem2.setSizeFromInt(100);
        imageItem2.setAngleFromInt(100);
        imageItem2.setFontSize("#");
        // This has the same band layout as the first battery item, but every file name carries the
        // `_1` suffix, and the keys in `map2` must use that suffix too.
        imageItem2.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_1.png' or tonumber('#BLN#') <= 20 and 'battery_warn_1.png' or tonumber('#BLN#') <= 40 and 'battery_low_1.png' or tonumber('#BLN#') <= 60 and 'battery_half_1.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_1.png' or tonumber('#BLN#') <= 100 and 'battery_full_1.png'");
        imageItem2.setHash("");
        HashMap map2 = new HashMap();
        map2.put("battery_warn_1.png", 2130837650);
        map2.put("battery_half_1.png", 2130837618);
        map2.put("battery_low_1.png", 2130837634);
        map2.put("battery_full_1.png", 2130837610);
        map2.put("battery_sufficient_1.png", 2130837642);
        map2.put("battery_charging_1.png", 2130837602);
        imageItem2.setPicMap(map2);
        imageItem2.setDisplay(0);
        imageItem2.setOpacity("100");
        imageItem2.setItemCode(4);


        items.add(imageItem2);

        ImageInfo2 imageItem3 = new ImageInfo2();
        imageItem3.setDefaultText("image");
        imageItem3.setImagePath(getString(2131624639));
        imageItem3.setPadding(2130837627);
        imageItem3.setWidthValue(48);
        imageItem3.setHeightValue(24);
        imageItem3.setSizeFromInt(100);
        imageItem3.setAngleFromInt(100);
        imageItem3.setFontSize("#");
        imageItem3.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_2.png' or tonumber('#BLN#') <= 20 and 'battery_warn_2.png' or tonumber('#BLN#') <= 40 and 'battery_low_2.png' or tonumber('#BLN#') <= 60 and 'battery_half_2.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_2.png' or tonumber('#BLN#') <= 100 and 'battery_full_2.png'");
        imageItem3.setHash("");
        HashMap map3 = new HashMap();
        map3.put("battery_warn_2.png", 2130837651);
        map3.put("battery_half_2.png", 2130837619);
        map3.put("battery_low_2.png", 2130837635);
        map3.put("battery_full_2.png", 2130837611);
        map3.put("battery_sufficient_2.png", 2130837643);
        map3.put("battery_charging_2.png", 2130837603);
        imageItem3.setPicMap(map3);
        imageItem3.setDisplay(0);
        imageItem3.setOpacity("100");
        imageItem3.setItemCode(4);

        items.add(imageItem3);

        ImageInfo2 imageItem4 = new ImageInfo2();
        imageItem4.setDefaultText("image");
        imageItem4.setImagePath(getString(2131624635));
        imageItem4.setPadding(2130837628);
        imageItem4.setWidthValue(48);
        imageItem4.setHeightValue(24);
        imageItem4.setSizeFromInt(100);
        imageItem4.setAngleFromInt(100);
        imageItem4.setFontSize("#");
        imageItem4.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_3.png' or tonumber('#BLN#') <= 20 and 'battery_warn_3.png' or tonumber('#BLN#') <= 40 and 'battery_low_3.png' or tonumber('#BLN#') <= 60 and 'battery_half_3.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_3.png' or tonumber('#BLN#') <= 100 and 'battery_full_3.png'");
        imageItem4.setHash("");
        HashMap map4 = new HashMap();
        map4.put("battery_warn_3.png", 2130837652);
        map4.put("battery_half_3.png", 2130837620);
        map4.put("battery_low_3.png", 2130837636);
        map4.put("battery_full_3.png", 2130837612);
        map4.put("battery_sufficient_3.png", 2130837644);
        map4.put("battery_charging_3.png", 2130837604);
        imageItem4.setPicMap(map4);
        imageItem4.setDisplay(0);
        imageItem4.setOpacity("100");
        imageItem4.setItemCode(4);

        items.add(imageItem4);

        ImageInfo2 imageItem5 = new ImageInfo2();
        imageItem5.setDefaultText("image");
        imageItem5.setImagePath(getString(2131624633));
        imageItem5.setPadding(2130837629);
        // From this item on, width and height are swapped to 24 x 48 instead of 48 x 24.
        imageItem5.setWidthValue(24);
        imageItem5.setHeightValue(48);
        imageItem5.setSizeFromInt(100);
        imageItem5.setAngleFromInt(100);
        imageItem5.setFontSize("#");
        imageItem5.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_4.png' or tonumber('#BLN#') <= 20 and 'battery_warn_4.png' or tonumber('#BLN#') <= 40 and 'battery_low_4.png' or tonumber('#BLN#') <= 60 and 'battery_half_4.png' or tonumber('#BLN#') <= 80 and 'battery_sufficient_4.png' or tonumber('#BLN#') <= 100 and 'battery_full_4.png'");
        imageItem5.setHash("");
        HashMap map5 = new HashMap();
        map5.put("battery_warn_4.png", 2130837653);
        map5.put("battery_half_4.png", 2130837621);
        map5.put("battery_low_4.png", 2130837637);
        map5.put("battery_full_4.png", 2130837613);
        map5.put("battery_sufficient_4.png", 2130837645);
        map5.put("battery_charging_4.png", 2130837605);
        imageItem5.setPicMap(map5);
        imageItem5.setDisplay(0);
        imageItem5.setOpacity("100");
        imageItem5.setItemCode(4);

        items.add(imageItem5);

        ImageInfo2 imageItem6 = new ImageInfo2();
        imageItem6.setDefaultText("image");
        imageItem6.setImagePath(getString(2131624638));
        imageItem6.setPadding(2130837630);
        imageItem6.setWidthValue(24);
        imageItem6.setHeightValue(48);
        imageItem6.setSizeFromInt(100);
        imageItem6.setAngleFromInt(100);
        imageItem6.setFontSize("#");
        // This style uses four bands of 25 instead of five of 20, so 30 gives `battery_low_5.png`
        // and 80 gives `battery_full_5.png`. There is no `half` image, and its map has five keys.
        imageItem6.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_5.png' or tonumber('#BLN#') <= 25 and 'battery_warn_5.png' or tonumber('#BLN#') <= 50 and 'battery_low_5.png' or tonumber('#BLN#') <= 75 and 'battery_sufficient_5.png' or tonumber('#BLN#') <= 100 and 'battery_full_5.png'");
        imageItem6.setHash("");
        HashMap map6 = new HashMap();
        map6.put("battery_warn_5.png", 2130837654);
        map6.put("battery_low_5.png", 2130837638);
        map6.put("battery_sufficient_5.png", 2130837646);
        map6.put("battery_full_5.png", 2130837614);
        map6.put("battery_charging_5.png", 2130837606);
        imageItem6.setPicMap(map6);
        imageItem6.setDisplay(0);
        imageItem6.setOpacity("100");
        imageItem6.setItemCode(4);

        items.add(imageItem6);

        ImageInfo2 imageItem7 = new ImageInfo2();
        imageItem7.setDefaultText("image");
        imageItem7.setImagePath(getString(2131624637));
        imageItem7.setPadding(2130837632);
        imageItem7.setWidthValue(24);
        imageItem7.setHeightValue(48);
        imageItem7.setSizeFromInt(100);
        imageItem7.setAngleFromInt(100);
        imageItem7.setFontSize("#");
        imageItem7.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_7.png' or tonumber('#BLN#') <= 25 and 'battery_warn_7.png' or tonumber('#BLN#') <= 50 and 'battery_low_7.png' or tonumber('#BLN#') <= 75 and 'battery_sufficient_7.png' or tonumber('#BLN#') <= 100 and 'battery_full_7.png'");
        imageItem7.setHash("");
        HashMap map7 = new HashMap();
        map7.put("battery_warn_7.png", 2130837656);
        map7.put("battery_low_7.png", 2130837640);
        map7.put("battery_sufficient_7.png", 2130837648);
        map7.put("battery_full_7.png", 2130837616);
        map7.put("battery_charging_7.png", 2130837608);
        imageItem7.setPicMap(map7);
        imageItem7.setDisplay(0);
        imageItem7.setOpacity("100");
        imageItem7.setItemCode(4);

        items.add(imageItem7);

        ImageInfo2 imageItem8 = new ImageInfo2();
        imageItem8.setDefaultText("image");
        imageItem8.setImagePath(getString(2131624632));
        imageItem8.setPadding(2130837631);
        imageItem8.setWidthValue(24);
        imageItem8.setHeightValue(48);
        imageItem8.setSizeFromInt(100);
        imageItem8.setAngleFromInt(100);
        imageItem8.setFontSize("#");
        // The suffix `_6` here belongs to the item added last, while `_7` belongs to the one
        // before it. Each picker and its own map must keep the same suffix.
        imageItem8.setImgPicker(" '#BS#' == 'charging' and 'battery_charging_6.png' or tonumber('#BLN#') <= 25 and 'battery_warn_6.png' or tonumber('#BLN#') <= 50 and 'battery_low_6.png' or tonumber('#BLN#') <= 75 and 'battery_sufficient_6.png' or tonumber('#BLN#') <= 100 and 'battery_full_6.png'");
        imageItem8.setHash("");
        HashMap map8 = new HashMap();
        map8.put("battery_warn_6.png", 2130837655);
        map8.put("battery_low_6.png", 2130837639);
        map8.put("battery_sufficient_6.png", 2130837647);
        map8.put("battery_full_6.png", 2130837615);
        map8.put("battery_charging_6.png", 2130837607);
        imageItem8.setPicMap(map8);
        imageItem8.setDisplay(0);
        imageItem8.setOpacity("100");
        imageItem8.setItemCode(4);
        items.add(imageItem8);
    }

    private void loadWeatherItems() {

        ImageInfo2 imageItem1 = new ImageInfo2();
        imageItem1.setDefaultText("image");
        imageItem1.setImagePath(getString(2131624727));
        imageItem1.setPadding(2130838335);
        imageItem1.setWidthValue(32);
        imageItem1.setHeightValue(32);
        imageItem1.setSizeFromInt(100);
        imageItem1.setAngleFromInt(100);
        imageItem1.setFontSize("#");
        // The picker compares the value of `#WCCI#` against fixed codes in order, and anything
        // unmatched falls to the last name. For codes `03n` through `50n` it returns the same file
        // names as their `d` counterparts. That is why the map needs only the nine day names plus
        // the two `_n` names, 11 keys in total.
        imageItem1.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain.png'or\n('#WCCI#') == '10d' and 'weather_rain_d.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d.png'or\n('#WCCI#') == '13d' and 'weather_snow_d.png'or\n('#WCCI#') == '50d' and 'weather_mist.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain.png'or\n('#WCCI#') == '10n' and 'weather_rain_d.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d.png'or\n('#WCCI#') == '13n' and 'weather_snow_d.png'or\n('#WCCI#') == '50n' and 'weather_mist.png'or\n'weather_clear_sky_d.png'");
        imageItem1.setHash("");
        HashMap map1 = new HashMap();
        map1.put("weather_clear_sky_d.png", 2130838307);
        map1.put("weather_few_clouds_d.png", 2130838321);
        map1.put("weather_scattered_clouds.png", 2130838357);
        map1.put("weather_broken_clouds.png", 2130838300);
        map1.put("weather_shower_rain.png", 2130838364);
        map1.put("weather_rain_d.png", 2130838350);
        map1.put("weather_thunder_storm_d.png", 2130838378);
        map1.put("weather_snow_d.png", 2130838371);
        map1.put("weather_mist.png", 2130838342);
        map1.put("weather_clear_sky_n.png", 2130838314);
        map1.put("weather_few_clouds_n.png", 2130838328);
        // Every name the picker can return has a key here, with the same suffix as the picker
        // string. Adding a code with a new file name requires a new map entry as well.
        imageItem1.setPicMap(map1);
        imageItem1.setDisplay(0);
        imageItem1.setOpacity("100");
        // All seven weather items share index 6.
        imageItem1.setItemCode(6);

        items.add(imageItem1);

        ImageInfo2 imageItem2 = new ImageInfo2();
        imageItem2.setDefaultText("image");
        imageItem2.setImagePath(getString(2131624729));
        imageItem2.setPadding(2130838336);
        imageItem2.setWidthValue(32);
        imageItem2.setHeightValue(32);
        imageItem2.setSizeFromInt(100);
        imageItem2.setAngleFromInt(100);
        imageItem2.setFontSize("#");
        imageItem2.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_1.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_1.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_1.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_1.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_1.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_1.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_1.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_1.png'or\n('#WCCI#') == '50d' and 'weather_mist_1.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_1.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_1.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_1.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_1.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_1.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_1.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_1.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_1.png'or\n('#WCCI#') == '50n' and 'weather_mist_1.png'or\n'weather_clear_sky_d_1.png'");

        imageItem2.setHash("");
        HashMap map2 = new HashMap();
        map2.put("weather_clear_sky_d_1.png", 2130838308);
        map2.put("weather_few_clouds_d_1.png", 2130838322);
        map2.put("weather_scattered_clouds_1.png", 2130838358);
        map2.put("weather_broken_clouds_1.png", 2130838301);
        map2.put("weather_shower_rain_1.png", 2130838365);
        map2.put("weather_rain_d_1.png", 2130838351);
        map2.put("weather_thunder_storm_d_1.png", 2130838379);
        map2.put("weather_snow_d_1.png", 2130838372);
        map2.put("weather_mist_1.png", 2130838343);
        map2.put("weather_clear_sky_n_1.png", 2130838315);
        map2.put("weather_few_clouds_n_1.png", 2130838329);
        imageItem2.setPicMap(map2);
        imageItem2.setDisplay(0);
        imageItem2.setOpacity("100");
        imageItem2.setItemCode(6);

        items.add(imageItem2);

        ImageInfo2 imageItem3 = new ImageInfo2();
        imageItem3.setDefaultText("image");
        imageItem3.setImagePath(getString(2131624732));
        imageItem3.setPadding(2130838337);
        imageItem3.setWidthValue(32);
        imageItem3.setHeightValue(32);
        imageItem3.setSizeFromInt(100);
        imageItem3.setAngleFromInt(100);
        imageItem3.setFontSize("#");
        imageItem3.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_2.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_2.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_2.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_2.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_2.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_2.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_2.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_2.png'or\n('#WCCI#') == '50d' and 'weather_mist_2.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_2.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_2.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_2.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_2.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_2.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_2.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_2.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_2.png'or\n('#WCCI#') == '50n' and 'weather_mist_2.png'or\n'weather_clear_sky_d_2.png'");

        imageItem3.setHash("");
        HashMap map3 = new HashMap();
        map3.put("weather_clear_sky_d_2.png", 2130838309);
        map3.put("weather_few_clouds_d_2.png", 2130838323);
        map3.put("weather_scattered_clouds_2.png", 2130838359);
        map3.put("weather_broken_clouds_2.png", 2130838302);
        map3.put("weather_shower_rain_2.png", 2130838366);
        map3.put("weather_rain_d_2.png", 2130838352);
        map3.put("weather_thunder_storm_d_2.png", 2130838380);
        map3.put("weather_snow_d_2.png", 2130838373);
        map3.put("weather_mist_2.png", 2130838344);
        map3.put("weather_clear_sky_n_2.png", 2130838316);
        map3.put("weather_few_clouds_n_2.png", 2130838330);
        imageItem3.setPicMap(map3);
        imageItem3.setDisplay(0);
        imageItem3.setOpacity("100");
        imageItem3.setItemCode(6);

        items.add(imageItem3);

        ImageInfo2 imageItem4 = new ImageInfo2();
        imageItem4.setDefaultText("image");
        imageItem4.setImagePath(getString(2131624728));
        imageItem4.setPadding(2130838338);
        imageItem4.setWidthValue(32);
        imageItem4.setHeightValue(32);
        imageItem4.setSizeFromInt(100);
        imageItem4.setAngleFromInt(100);
        imageItem4.setFontSize("#");
        imageItem4.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_3.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_3.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_3.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_3.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_3.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_3.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_3.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_3.png'or\n('#WCCI#') == '50d' and 'weather_mist_3.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_3.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_3.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_3.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_3.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_3.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_3.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_3.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_3.png'or\n('#WCCI#') == '50n' and 'weather_mist_3.png'or\n'weather_clear_sky_d_3.png'");

        imageItem4.setHash("");
        HashMap map4 = new HashMap();
        map4.put("weather_clear_sky_d_3.png", 2130838310);
        map4.put("weather_few_clouds_d_3.png", 2130838324);
        map4.put("weather_scattered_clouds_3.png", 2130838360);
        map4.put("weather_broken_clouds_3.png", 2130838303);
        map4.put("weather_shower_rain_3.png", 2130838367);
        map4.put("weather_rain_d_3.png", 2130838353);
        map4.put("weather_thunder_storm_d_3.png", 2130838381);
        map4.put("weather_snow_d_3.png", 2130838374);
        map4.put("weather_mist_3.png", 2130838345);
        map4.put("weather_clear_sky_n_3.png", 2130838317);
        map4.put("weather_few_clouds_n_3.png", 2130838331);
        imageItem4.setPicMap(map4);
        imageItem4.setDisplay(0);
        imageItem4.setOpacity("100");
        imageItem4.setItemCode(6);

        items.add(imageItem4);

        ImageInfo2 imageItem5 = new ImageInfo2();
        imageItem5.setDefaultText("image");
        imageItem5.setImagePath(getString(2131624726));
        imageItem5.setPadding(2130838339);
        imageItem5.setWidthValue(32);
        imageItem5.setHeightValue(32);
        imageItem5.setSizeFromInt(100);
        imageItem5.setAngleFromInt(100);
        imageItem5.setFontSize("#");
        imageItem5.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_4.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_4.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_4.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_4.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_4.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_4.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_4.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_4.png'or\n('#WCCI#') == '50d' and 'weather_mist_4.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_4.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_4.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_4.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_4.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_4.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_4.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_4.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_4.png'or\n('#WCCI#') == '50n' and 'weather_mist_4.png'or\n'weather_clear_sky_d_4.png'");

        imageItem5.setHash("");
        HashMap map5 = new HashMap();
        map5.put("weather_clear_sky_d_4.png", 2130838311);
        map5.put("weather_few_clouds_d_4.png", 2130838325);
        map5.put("weather_scattered_clouds_4.png", 2130838361);
        map5.put("weather_broken_clouds_4.png", 2130838304);
        map5.put("weather_shower_rain_4.png", 2130838368);
        map5.put("weather_rain_d_4.png", 2130838354);
        map5.put("weather_thunder_storm_d_4.png", 2130838382);
        map5.put("weather_snow_d_4.png", 2130838375);
        map5.put("weather_mist_4.png", 2130838346);
        map5.put("weather_clear_sky_n_4.png", 2130838318);
        map5.put("weather_few_clouds_n_4.png", 2130838332);
        imageItem5.setPicMap(map5);
        imageItem5.setDisplay(0);
        imageItem5.setOpacity("100");
        imageItem5.setItemCode(6);

        items.add(imageItem5);

        ImageInfo2 imageItem6 = new ImageInfo2();
        imageItem6.setDefaultText("image");
        imageItem6.setImagePath(getString(2131624731));
        imageItem6.setPadding(2130838340);
        imageItem6.setWidthValue(32);
        imageItem6.setHeightValue(32);
        imageItem6.setSizeFromInt(100);
        imageItem6.setAngleFromInt(100);
        imageItem6.setFontSize("#");
        imageItem6.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_5.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_5.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_5.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_5.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_5.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_5.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_5.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_5.png'or\n('#WCCI#') == '50d' and 'weather_mist_5.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_5.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_5.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_5.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_5.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_5.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_5.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_5.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_5.png'or\n('#WCCI#') == '50n' and 'weather_mist_5.png'or\n'weather_clear_sky_d_5.png'");

        imageItem6.setHash("");
        HashMap map6 = new HashMap();
        map6.put("weather_clear_sky_d_5.png", 2130838312);
        map6.put("weather_few_clouds_d_5.png", 2130838326);
        map6.put("weather_scattered_clouds_5.png", 2130838362);
        map6.put("weather_broken_clouds_5.png", 2130838305);
        map6.put("weather_shower_rain_5.png", 2130838369);
        map6.put("weather_rain_d_5.png", 2130838355);
        map6.put("weather_thunder_storm_d_5.png", 2130838383);
        map6.put("weather_snow_d_5.png", 2130838376);
        map6.put("weather_mist_5.png", 2130838347);
        map6.put("weather_clear_sky_n_5.png", 2130838319);
        map6.put("weather_few_clouds_n_5.png", 2130838333);
        imageItem6.setPicMap(map6);
        imageItem6.setDisplay(0);
        imageItem6.setOpacity("100");
        imageItem6.setItemCode(6);

        items.add(imageItem6);

        ImageInfo2 imageItem7 = new ImageInfo2();
        imageItem7.setDefaultText("image");
        imageItem7.setImagePath(getString(2131624730));
        imageItem7.setPadding(2130838341);
        imageItem7.setWidthValue(32);
        imageItem7.setHeightValue(32);
        imageItem7.setSizeFromInt(100);
        imageItem7.setAngleFromInt(100);
        imageItem7.setFontSize("#");
        imageItem7.setImgPicker("('#WCCI#') == '01d' and 'weather_clear_sky_d_6.png' or \n('#WCCI#') == '02d' and 'weather_few_clouds_d_6.png' or\n ('#WCCI#') ==  '03d'and 'weather_scattered_clouds_6.png'or\n ('#WCCI#') == '04d' and 'weather_broken_clouds_6.png'or\n('#WCCI#') == '09d' and 'weather_shower_rain_6.png'or\n('#WCCI#') == '10d' and 'weather_rain_d_6.png'or\n('#WCCI#') == '11d' and 'weather_thunder_storm_d_6.png'or\n('#WCCI#') == '13d' and 'weather_snow_d_6.png'or\n('#WCCI#') == '50d' and 'weather_mist_6.png'or\n('#WCCI#') == '01n' and 'weather_clear_sky_n_6.png' or \n('#WCCI#') == '02n' and 'weather_few_clouds_n_6.png' or\n ('#WCCI#') ==  '03n'and 'weather_scattered_clouds_6.png'or\n ('#WCCI#') == '04n' and 'weather_broken_clouds_6.png'or\n('#WCCI#') == '09n' and 'weather_shower_rain_6.png'or\n('#WCCI#') == '10n' and 'weather_rain_d_6.png'or\n('#WCCI#') == '11n' and 'weather_thunder_storm_d_6.png'or\n('#WCCI#') == '13n' and 'weather_snow_d_6.png'or\n('#WCCI#') == '50n' and 'weather_mist_6.png'or\n'weather_clear_sky_d_6.png'");
        imageItem7.setHash("");
        HashMap map7 = new HashMap();
        map7.put("weather_clear_sky_d_6.png", 2130838313);
        map7.put("weather_few_clouds_d_6.png", 2130838327);
        map7.put("weather_scattered_clouds_6.png", 2130838363);
        map7.put("weather_broken_clouds_6.png", 2130838306);
        map7.put("weather_shower_rain_6.png", 2130838370);
        map7.put("weather_rain_d_6.png", 2130838356);
        map7.put("weather_thunder_storm_d_6.png", 2130838384);
        map7.put("weather_snow_d_6.png", 2130838377);
        map7.put("weather_mist_6.png", 2130838348);
        map7.put("weather_clear_sky_n_6.png", 2130838320);
        map7.put("weather_few_clouds_n_6.png", 2130838334);
        imageItem7.setPicMap(map7);
        imageItem7.setDisplay(0);
        imageItem7.setOpacity("100");
        imageItem7.setItemCode(6);

        items.add(imageItem7);
    }


    private void loadNoItems() {
    }

    /**
     * `DownloadTask` is reused as a plain holder here. The local path gets `"160"`, and both the
     * link and the icon URL get the colour string from `getColor()`. Whatever reads this item must
     * read those fields in that sense.
     */
    private void loadMarkerItems() {
        DownloadTask watchItem = new DownloadTask();

        watchItem.setDefaultText("markers_hm");
        watchItem.setImagePath(getString(2131624673));
        watchItem.setPadding(2130838267);
        watchItem.setWidthText("0");
        watchItem.setHeightText("0");
        watchItem.setLocalPath("160");
        watchItem.setStatusText("0");
        watchItem.setLink(getColor());

        watchItem.setIconUrl(getColor());
        watchItem.setVersionName("Medium");
        watchItem.setPackageName("Medium");

        watchItem.setInterval(1000L);
        watchItem.setItemCode(18);
        items.add(watchItem);

        // This also uses index 18, the same as the item above, with `"160"` placed in its text
        // field.
        ImageInfo watchItem11 = new ImageInfo();
        watchItem11.setDefaultText("text_ring");
        watchItem11.setImagePath(getString(2131624675));
        watchItem11.setPadding(2130838267);
        watchItem11.setWidthText("0");
        watchItem11.setHeightText("0");
        watchItem11.setText("160");
        watchItem11.setGyro("0");
        watchItem11.setInterval(1000L);
        watchItem11.setItemCode(18);
        watchItem11.setFrameIndex(1);
        watchItem11.setFrameCount(1);
        watchItem11.setDateFormat("");

        items.add(watchItem11);
    }

    /**
     * This is the colour used for text items and marker fields, `#01bbd4` unless the field is
     * changed.
     */
    public String getColor() {
        return this.colorHex;
    }

    /**
     * This supplies 24 to every text item except the first, which fixes 48.
     */
    public int getFontSize() {
        return this.fontSize;
    }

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
     * Request code 102 expects `editItem` to hold an `ImageInfo2` by the time the result arrives.
     * Any other type makes the casts below throw `ClassCastException`.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 102:
                // -1 is `Activity.RESULT_OK`. A cancelled picker or a missing Intent leaves
                // `editItem` untouched and only reaches the super call.
                if (resultCode == -1 && data != null) {

                    // Every entry of `select_result` is appended into one string that is used as a
                    // single file path. A one-entry list gives that entry unchanged, while two
                    // entries give both paths run together. The extra must be present whenever the
                    // result is OK, or the loop has nothing to iterate.
                    ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
                    StringBuilder sb = new StringBuilder();

                    for (String img : selectResult) {
                        sb.append(img);
                    }

                    String srcPath = sb.toString();
                    String cachePath = data.getStringExtra("compress");
                    // A file that does not decode (`BitmapFactory.decodeFile` returns null) is
                    // skipped; otherwise its width and height are read straight away.
                    Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
                    if (bitmap == null) {
                        break;
                    }

                    ((ImageInfo2) editItem).setZoom(true);
                    ((ImageInfo2) editItem).setWidthValue(bitmap.getWidth());
                    ((ImageInfo2) editItem).setHeightValue(bitmap.getHeight());

                    // height-to-width ratio of the picked image
                    double top = Double.valueOf(bitmap.getWidth());
                    // Both dimensions are widened to double before dividing, so the ratio is not
                    // cut by integer division. For example, a 640 x 480 picture gives 480 / 640 =
                    // 0.75, and a 300 x 600 picture gives 2.0.
                    double bottom = Double.valueOf(bitmap.getHeight());
                    ((ImageInfo2) editItem).setSrcScale(bottom / top);

                    // This runs only after zoom, size and scale are set on `editItem`, so the item
                    // carries the picked image's measurements when it is passed on.
                    AppUtils.sendImageWatchItemAdded(getActivity(), srcPath, cachePath, editItem);
                    // The host activity closes right after the item is sent, so the send must stay
                    // above this call.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        // This is reached for every request code, including 102 after it has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
