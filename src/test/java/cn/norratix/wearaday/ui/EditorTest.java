/*
 * Robolectric tests for the watch-face editor, each reaching it through the screens a user would
 * pass: the shape picker, My faces, the add-layer screen, the tag screen, the image picker and the
 * file manager. Before each test the battery is fixed at 80 of 100 and user 1 is signed in, so
 * placeholders such as #BLN# read 80. Layers are added either through those screens or straight
 * through AppUtils.sendWatchItemAdded, followed by idling the main looper so the editor has
 * handled them. Saving uploads to the local server, which myFace() queries, and sending pushes a
 * zip on /face_cn that StandInWatch records and sentEntries() opens.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.clickInLatestDialog;
import static cn.norratix.wearaday.TestSupport.fragment;
import static cn.norratix.wearaday.TestSupport.indexOf;
import static cn.norratix.wearaday.TestSupport.signIn;
import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.model.DigitInfo;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.ImageInfo;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.service.WatchHost;
import cn.norratix.wearaday.service.WatchSyncService;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.WatchFaceConstants;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.widgets.RectView;
import cn.norratix.wearaday.widgets.common.Touch;
import cn.norratix.wearaday.widgets.common.colorpicker.ColorPickerDialog;
import cn.norratix.wearaday.widgets.common.dynamicgridview.DynamicLinearLayout;
import standin.server.StandInServer;

/** The watch-face editor (DIY): each job from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Shared application, used for the shadow popup windows and as the context for prefs and the
     * repository.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Before
    public void device() {
        WatchHost.stickyBattery(80, 100);
        signIn(1);
    }

    @Test
    public void theRoundShapeOpensARoundEmptyEditor() {
        DIYWatchActivity shapes = start(DIYWatchActivity.class);
        // watch_shape_two finishes the shape screen and starts the editor, which must be round,
        // with the circular background and no layers.
        shapes.findViewById(R.id.watch_shape_two).performClick();
        Intent started = shadowOf(shapes).getNextStartedActivity();
        assertTrue(shapes.isFinishing());
        WatchFaceEditActivity editor = start(WatchFaceEditActivity.class, started);
        assertEquals(WatchFaceEditActivity.CIRC_WATCH, editor.watchShape);
        assertEquals(R.drawable.edit_circle_background,
                shadowOf(editor.findViewById(R.id.edit_background).getBackground()).getCreatedFromResId());
        assertEquals(0, editor.watchData.getItems().size());
    }

    @Test
    public void aDiyFaceFromMyFacesReopensWithItsLayers() {
        // accounts.json: ann's DIY face 900 is face-4.zip (a shape and two texts).
        WatchFaceEditActivity editor = reopen(900);
        // The saved face loads asynchronously, so the test polls until all three layers are
        // present.
        waitUntil(() -> editor.watchData.getItems().size() == 3);
        assertEquals(3, editor.layerLayout.getChildCount());
        assertTrue(editor.watchData.getItems().get(0) instanceof ShapeInfo);
        assertEquals("#DH#:#Dm#", ((TextInfo) editor.watchData.getItems().get(1)).getText());
    }

    /** My faces (drawer) -> a DIY face's menu -> edit: the editor it opens. */
    private WatchFaceEditActivity reopen(int id) {
        // The "CustomWatch" extra set to "1" opens the centre on its DIY faces.
        WatchManagerCenterActivity centre = start(WatchManagerCenterActivity.class,
                new Intent(app, WatchManagerCenterActivity.class).putExtra("CustomWatch", "1"));
        MyFacerFragment diy = fragment(centre, MyFacerFragment.class);
        // The face list loads from the server; the test waits until id is listed before building
        // its row.
        waitUntil(() -> indexOf(diy.facers, id) >= 0);
        diy.adapter.getView(indexOf(diy.facers, id), null, diy.gridView).findViewById(R.id.im_more).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.pop_local).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        // The editor receives the face id as a string in "watchId".
        assertEquals(String.valueOf(id), started.getStringExtra("watchId"));
        return start(WatchFaceEditActivity.class, started);
    }

    @Test
    public void aCustomTextIsAddedAndMovedInItsPanel() {
        WatchFaceEditActivity editor = editor();
        TextInfo text = addCustomText(editor);
        assertEquals("Hello", text.getText());

        WatchItemEditFragment panel = fragment(editor, WatchItemEditFragment.class);
        assertTrue(panel.isVisible());
        // A single click on the panel's imageView2 moves the text's size to 161.
        panel.getView().findViewById(R.id.imageView2).performClick();
        assertEquals(161, text.getSizeValue());
    }

    @Test
    public void aTouchOnTheTextPanelsColourSwatchOpensThePicker() {
        WatchFaceEditActivity editor = editor();
        addCustomText(editor);
        View panel = fragment(editor, WatchItemEditFragment.class).getView();
        // The panel is laid out first so the swatch has a size and a position.
        TestSupport.layout(panel);
        View swatch = panel.findViewById(R.id.textView3);
        float x = swatch.getWidth() / 2f;
        float y = swatch.getHeight() / 2f;
        // Adding each view's left and top up to the panel turns the swatch's centre into panel
        // coordinates.
        for (View v = swatch; v != panel; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // The touch goes to the panel rather than the swatch, so it passes through the panel's own
        // hit testing first.
        Touch.send(panel, MotionEvent.ACTION_DOWN, x, y);
        Touch.send(panel, MotionEvent.ACTION_UP, x, y);
        // The click runs after the up event, so the looper is idled before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
    }

    @Test
    public void theTextRingsColourRowOpensThePicker() {
        WatchFaceEditActivity editor = editor();
        // Markers (8) -> text ring (1), an ImageInfo layer edited in WatchItemEditFragment2.
        pickLayer(editor, 8, 1);
        fragment(editor, WatchItemEditFragment2.class).getView().findViewById(R.id.colorButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
    }

    @Test
    public void theTextRingsFontPopupSetsItsFont() {
        WatchFaceEditActivity editor = editor();
        pickLayer(editor, 8, 1);
        WatchItemEditFragment2 panel = fragment(editor, WatchItemEditFragment2.class);
        // The size is read before the font change to check that picking a font leaves it alone.
        String size = panel.sizeField.getText().toString();
        panel.fontView.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        click((ListView) popup.getContentView().findViewById(R.id.watchitem_listview), 1);
        // Row 1 of the popup sets fontFiles[1] as the layer's font hash, and the field shows the
        // name without its extension; for example, "a.ttf" shows as "a". The popup closes.
        String font = WatchFaceConstants.fontFiles[1];
        assertEquals(font, ((ImageInfo) panel.watchFace).getFontHash());
        assertEquals(font.substring(0, font.lastIndexOf('.')), panel.fontView.getText().toString());
        assertEquals(size, panel.sizeField.getText().toString());
        assertFalse(popup.isShowing());
    }

    /** Add layer -> text -> custom text "Hello": the new layer. */
    private TextInfo addCustomText(WatchFaceEditActivity editor) {
        // The text section (0): time, date, battery, weather, week, custom text (5).
        AddWatchItemActivity add = pickLayer(editor, 0, 5);
        // Choosing custom text opens this dialog for the text itself.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input_watch_name)).setText("Hello");
        dialog.findViewById(R.id.confirm).performClick();
        // The new layer arrives through a posted message; idling delivers it before the add screen
        // and the layer bar are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        assertEquals(1, editor.layerLayout.getChildCount());
        return (TextInfo) editor.watchData.getItems().get(0);
    }

    @Test
    public void onesOwnPictureBecomesAnImageLayer() throws Exception {
        // A 40x20 JPEG, so the layer's width read back can be told apart from its height.
        File image = new File(app.getCacheDir(), "own.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        TestSupport.mediaRow("_data", image.getAbsolutePath(), "_display_name", image.getName(), "date_added", 1462100000L, "_id", 1L);
        WatchFaceEditActivity editor = editor();
        // The face section (1); its first item is one's own picture.
        AddWatchItemActivity add = pickLayer(editor, 1, 0);
        // The add screen asks for the picker with this intent; its result is passed back by hand.
        Intent asked = shadowOf(add).getNextStartedActivity();

        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, asked);
        PhotoGridFragment grid = fragment(picker, PhotoGridFragment.class);
        waitUntil(() -> grid.imageAdapter.getCount() == 1);
        grid.gridView.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.compress_button).performClick();
        // The picker's result is handed to the add screen, which finishes and passes the picture
        // to the editor.
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(add.isFinishing());

        waitUntil(() -> editor.watchData.getItems().size() == 1);
        ImageInfo2 layer = (ImageInfo2) editor.watchData.getItems().get(0);
        // The layer is keyed by the file name, and the picture is copied into the "default" face
        // directory.
        assertEquals("own.jpg", layer.getHash());
        assertEquals(40, layer.getWidthValue());
        assertTrue(new File(WatchFaceFiles.faceDirectory("default"), "own.jpg").length() > 0);
    }

    @Test
    public void aFontChosenFromTheTextPanelDrawsTheLayer() {
        WatchFaceEditActivity editor = editor();
        AppUtils.sendWatchItemAdded(editor, text("Hi"));
        shadowOf(Looper.getMainLooper()).idle();
        // textView5 opens the font popup, whose list is listView1.
        fragment(editor, WatchItemEditFragment.class).getView().findViewById(R.id.textView5).performClick();
        ListView fonts = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView1);
        // Each row shows the font's name in that font.
        for (int i = 0; i < fonts.getAdapter().getCount(); i++) {
            fonts.getAdapter().getView(i, null, fonts);
        }
        // Row 5 is LaurenScript.ttf, which becomes the layer's font name.
        click(fonts, 5);
        assertEquals("LaurenScript.ttf", ((TextInfo) editor.watchData.getItems().get(0)).getFontName());

        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        editor.analogClock.draw(canvas);
        // The first text drawn on the canvas must use the typeface loaded from assets under
        // fonts/.
        ShadowLegacyTypeface drawn = Shadow.extract(shadowOf(canvas).getDrawnTextEvent(0).paint.getTypeface());
        assertEquals("fonts/LaurenScript.ttf", drawn.getFontDescription().getFamilyName());
    }

    @Test
    public void thePreviewDrawsEachLayerWithItsValues() {
        WatchFaceEditActivity editor = editor();
        // "#BLN#*2" with the battery at 80 draws as 160.
        AppUtils.sendWatchItemAdded(editor, text("#BLN#*2"));
        shadowOf(Looper.getMainLooper()).idle();

        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        editor.analogClock.draw(canvas);
        // The battery (80 %) from PlaceholderResolver, doubled by Lua through LuaTemplate.
        assertEquals("160", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void aLayerIsDraggedAndPinchedOnTheOverlay() {
        WatchFaceEditActivity editor = editor();
        // A shape layer of size 120 and angle 120 (its position), 80 by 80, shape type 1, to be
        // dragged and pinched below.
        ShapeInfo square = new ShapeInfo();
        square.setDefaultText("shape");
        square.setColor("#ff00ff00");
        square.setSizeFromInt(120);
        square.setAngleFromInt(120);
        square.setWidthInt(80);
        square.setHeightInt(80);
        square.setShapeType(1);
        AppUtils.sendWatchItemAdded(editor, square);
        shadowOf(Looper.getMainLooper()).idle();
        RectView overlay = editor.rectView;
        // The overlay is drawn once at its own size before any touch, and the new layer must carry
        // the low-power flag.
        overlay.draw(new Canvas(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888)));
        ShapeInfo layer = (ShapeInfo) editor.watchData.getItems().get(0);
        assertTrue(layer.isLowPower());

        // The 360 px face square is centred (design 320, scale 1.125); the square is outlined at
        // 135..225 from its corner, and a drag puts its far corner under the finger.
        float left = (overlay.getWidth() - 360) / 2f;
        Touch.swipe(overlay, left + 180, 180, left + 260, 260);
        // The drag moves both size and angle from 120 to 160, and the element panel's field
        // follows.
        assertEquals(160, layer.getSizeValue());
        assertEquals(160, layer.getAngleValue());
        ElementEditFragment2 panel = fragment(editor, ElementEditFragment2.class);
        assertEquals("160", ((EditText) panel.getView().findViewById(R.id.sizeEdit)).getText().toString());

        // Two fingers 40 px further apart on each axis grow it by that spacing times the scale.
        long t = SystemClock.uptimeMillis();
        // The first finger goes down at (150,150); the pointer-down adds the second at (200,200),
        // and the first moves to (151,151) before the spread is measured.
        Touch.send(overlay, MotionEvent.ACTION_DOWN, 150, 150);
        overlay.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200));
        overlay.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 151, 200));
        overlay.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 151, 240));
        // The spread grows from 49 to 89 px per axis, 40·√2 ≈ 56.6 diagonally, and times 1.125
        // that is ≈ 63.6; 80 + 63.6 truncates to 143.
        assertEquals((int) (80 + 40 * Math.sqrt(2) * 1.125), layer.getWidthPixels());

        // A stroke typed with a decimal is read whole by the panel's stepper.
        EditText stroke = (EditText) panel.getView().findViewById(R.id.strokeEditText);
        // "2.5" is read as 2, and one plus step gives 3 in both the field and the layer.
        stroke.setText("2.5");
        panel.getView().findViewById(R.id.stokePlusImage).performClick();
        assertEquals("3", stroke.getText().toString());
        assertEquals(3, layer.getStrokeSize());
    }

    @Test
    public void aPositionIsWrittenAsAnExpressionWithATag() {
        WatchFaceEditActivity editor = editor();
        AppUtils.sendWatchItemAdded(editor, text("Hi"));
        shadowOf(Looper.getMainLooper()).idle();
        WatchItemEditFragment panel = fragment(editor, WatchItemEditFragment.class);
        // textView20 asks the tag screen for a value with flag "x"; the result comes back as the
        // layer's size expression.
        panel.getView().findViewById(R.id.textView20).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        assertEquals("x", asked.getStringExtra("flag"));

        // Built through a controller so the screen can be closed in full after confirming.
        ActivityController<WatchItemTagActivity> screen = Robolectric.buildActivity(WatchItemTagActivity.class, asked).setup();
        WatchItemTagActivity tags = screen.get();
        // The content field is emptied so the picked tag is its only text.
        tags.contentEdit.setText("");
        ExpandableListView list = (ExpandableListView) tags.findViewById(R.id.tag_list);
        list.expandGroup(1);
        // Battery: a heading row, then #BLP#, #BLN#...; flat position 4 is #BLN#.
        list.performItemClick(list.getExpandableListAdapter().getChildView(1, 2, false, null, list), 4, 0);
        tags.contentEdit.append("+10");
        // The preview shows the placeholder replaced by 80, with "+10" left as typed.
        waitUntil(() -> "80+10".equals(tags.countView.getText().toString()));
        tags.findViewById(R.id.confirm).performClick();
        // Closed, the screen stops its preview timer.
        screen.pause().stop().destroy();

        // The tag screen's result is passed back to the editor by hand.
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        TextInfo layer = (TextInfo) editor.watchData.getItems().get(0);
        assertEquals("#BLN#+10", layer.getSizeExpr());
        // The expression keeps its tag, and its value is 80 + 10 = 90.
        assertEquals(90, layer.getSizeValue());
    }

    @Test
    public void layersArePickedOrderedAndDeletedInTheLayerBar() {
        WatchFaceEditActivity editor = editor();
        for (String name : new String[]{"A", "B", "C"}) {
            AppUtils.sendWatchItemAdded(editor, text(name));
        }
        // Idling 100 ms lets the bar's queued work run before centre() reads chip positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DynamicLinearLayout bar = editor.layerLayout;

        // A tap on chip 0 selects layer A: it gets the low-power flag and its panel shows while
        // C's stays hidden.
        Touch.send(bar, MotionEvent.ACTION_DOWN, centre(bar, 0), 20);
        Touch.send(bar, MotionEvent.ACTION_UP, centre(bar, 0), 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextInfo) editor.watchData.getItems().get(0)).isLowPower());
        assertTrue(editor.layerFragments.get(0).isVisible());
        assertFalse(editor.layerFragments.get(2).isVisible());

        // A long press starts the edit mode, in which the chip is dragged to the third place.
        Touch.send(bar, MotionEvent.ACTION_DOWN, centre(bar, 0), 20);
        // Idling past the long-press timeout, plus 100 ms, fires the long press while the finger
        // is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        Touch.move(bar, centre(bar, 0), 20, centre(bar, 2), 20);
        Touch.send(bar, MotionEvent.ACTION_UP, centre(bar, 2), 20);
        // A moves from first to third place, and the chips show delete buttons.
        assertEquals("[B, C, A]", texts(editor));
        assertEquals(View.VISIBLE, bar.getChildAt(1).findViewById(R.id.deleteBtn).getVisibility());

        // Deleting the middle chip, C, removes its layer, its chip and its panel.
        bar.getChildAt(1).findViewById(R.id.deleteBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[B, A]", texts(editor));
        assertEquals(2, bar.getChildCount());
        assertEquals(2, editor.layerFragments.size());
    }

    @Test
    public void aFaceFileIsImportedFromThePhone() throws Exception {
        File face = new File(Environment.getExternalStorageDirectory(), "imported.zip");
        // A zip whose only entry is watchface.json holding TWO_TEXTS.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(face))) {
            zip.putNextEntry(new ZipEntry("watchface.json"));
            zip.write(TWO_TEXTS.getBytes("UTF-8"));
        }
        WatchFaceEditActivity editor = importFile("imported.zip");
        waitUntil(() -> editor.watchData.getItems().size() == 2);
        assertEquals("[#DH#, #Dm#]", texts(editor));
        assertEquals(2, editor.layerLayout.getChildCount());

        // Sent as the editor's own face, 10000001, with its font.
        TestSupport.startService(WatchSyncService.class, null);
        // The count is taken first, so the wait below passes only on a new send.
        int before = StandInWatch.getSent("/face_cn").size();
        editor.findViewById(R.id.update_watch_face).performClick();
        waitUntil(() -> StandInWatch.getSent("/face_cn").size() > before);
        assertEquals("10000001", StandInWatch.getLastSent("/face_cn").getString("id"));
        List<String> entries = sentEntries();
        // The font named by the first layer's font_hash travels in the zip with the face.
        assertTrue(entries.toString(), entries.contains("watchface.json") && entries.contains("digital.ttf"));
    }

    /** The names in the zip last sent to the watch on /face_cn. */
    private static List<String> sentEntries() throws Exception {
        DataMap sent = StandInWatch.getLastSent("/face_cn");
        // The zip is the asset stored under "file" in the last DataMap sent on /face_cn.
        ZipInputStream sentZip = new ZipInputStream(new ByteArrayInputStream(StandInWatch.readAsset(sent.getAsset("file"))));
        List<String> entries = new ArrayList<>();
        for (ZipEntry entry = sentZip.getNextEntry(); entry != null; entry = sentZip.getNextEntry()) {
            entries.add(entry.getName());
        }
        return entries;
    }

    @Test
    public void aJsonFaceFileIsImportedAsASealedFaceWithItsLayers() throws Exception {
        // The same JSON as a bare file, with no zip around it.
        Files.write(new File(Environment.getExternalStorageDirectory(), "imported.json").toPath(), TWO_TEXTS.getBytes("UTF-8"));
        WatchFaceEditActivity editor = importFile("imported.json");
        waitUntil(() -> editor.watchData.getItems().size() == 2);
        assertEquals("[#DH#, #Dm#]", texts(editor));
    }

    /**
     * Two text layers at x 10: the first at y 20 uses digital.ttf, the second at y 60 has no font.
     */
    private static final String TWO_TEXTS = "[{\"id\": 1, \"type\": \"text\", \"text\": \"#DH#\", \"font_hash\": \"digital.ttf\", \"x\": \"10\", \"y\": \"20\", \"color\": \"#ffffffff\"},"
            + " {\"id\": 2, \"type\": \"text\", \"text\": \"#Dm#\", \"x\": \"10\", \"y\": \"60\", \"color\": \"#ffffffff\"}]";

    /** The editor's popup -> import -> the file of this name in the phone's storage -> import. */
    private WatchFaceEditActivity importFile(String name) {
        WatchFaceEditActivity editor = editor();
        // menu_my_watch opens a popup list: row 0 imports, row 1 is save as and row 2 clears all,
        // as the tests here use them.
        shadowOf(editor).clickMenuItem(R.id.menu_my_watch);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        click((ListView) menu.getContentView().findViewById(R.id.layer_list), 0);
        Intent asked = shadowOf(editor).getNextStartedActivity();

        FileMangerActivity files = start(FileMangerActivity.class, asked);
        ListView list = (ListView) files.findViewById(R.id.file_list);
        int row = 0;
        // The file row is found by its label; if it is missing, items.get runs past the end and
        // the test fails.
        while (!files.items.get(row).getLabel().equals(name)) {
            row++;
        }
        click(list, row);
        // The import dialog's button makes the file screen return the chosen file, which is handed
        // to the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_import).performClick();
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        return editor;
    }

    @Test
    public void aFaceSavedAsANewNameIsUploadedThenReopensAndIsSentToTheWatch() throws Exception {
        WatchFaceEditActivity editor = editor();
        // Two text layers, the second with a font, so both watchface.json and digital.ttf must end
        // up in the uploaded zip.
        AppUtils.sendWatchItemAdded(editor, text("#DH#:#Dm#"));
        TextInfo day = text("#DD#");
        day.setFontName("digital.ttf");
        AppUtils.sendWatchItemAdded(editor, day);
        shadowOf(Looper.getMainLooper()).idle();
        // menu_filter opens the naming dialog of save as; btn_close confirms it here.
        shadowOf(editor).clickMenuItem(R.id.menu_filter);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.watch_name)).setText("Sunrise");
        dialog.findViewById(R.id.btn_close).performClick();

        waitUntil(editor::isFinishing);
        // After saving, the editor finishes and starts the face manager.
        assertEquals(WatchManagerCenterActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        JSONObject face = myFace("Sunrise");
        // The face was built in the round editor, so the server lists it with CIRC_WATCH as its
        // facertype.
        assertEquals(WatchFaceEditActivity.CIRC_WATCH, face.getInt("facertype"));
        File zip = File.createTempFile("face", ".zip");
        // The uploaded zip is downloaded from its sourceurl into a temp file to be inspected.
        try (InputStream in = new URL(face.getString("sourceurl")).openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Sealed with the archive password: the names can be read, not the contents.
        assertTrue(new net.lingala.zip4j.core.ZipFile(zip).isEncrypted());
        assertNotNull(new net.lingala.zip4j.core.ZipFile(zip).getFileHeader("watchface.json"));
        assertNotNull(new net.lingala.zip4j.core.ZipFile(zip).getFileHeader("digital.ttf"));

        // The application starts the sync service; here the host creates it.
        TestSupport.startService(WatchSyncService.class, null);
        int before = StandInWatch.getSent("/face_cn").size();
        // Reopened through My faces by the id the server gave it.
        WatchFaceEditActivity reopened = reopen(face.getInt("id"));
        waitUntil(() -> reopened.watchData.getItems().size() == 2);
        assertEquals("[#DH#:#Dm#, #DD#]", texts(reopened));
        reopened.findViewById(R.id.update_watch_face).performClick();
        waitUntil(() -> StandInWatch.getSent("/face_cn").size() > before);
        // The id sent to the watch is the server's id for the face.
        assertEquals(face.getString("id"), StandInWatch.getLastSent("/face_cn").getString("id"));
        assertTrue(sentEntries().contains("watchface.json"));
    }

    @Test
    public void aFaceSavedWhileTheServerIsOutOfReachIsKeptForLater() {
        WatchFaceEditActivity editor = editor();
        AppUtils.sendWatchItemAdded(editor, text("#DH#"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).clickMenuItem(R.id.menu_filter);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.watch_name)).setText("Unsent");
        // The server address is kept and put back in finally, so a throwing click cannot leave
        // later tests pointed at port 1.
        String server = System.getProperty("wearaday.server");
        // Nothing listens on port 1, so the upload fails with no reply.
        System.setProperty("wearaday.server", "http://127.0.0.1:1");
        try {
            dialog.findViewById(R.id.btn_close).performClick();
            waitUntil(editor::isFinishing);
        } finally {
            System.setProperty("wearaday.server", server);
        }
        // pendingId is the local id under which the unsent face was kept.
        Facer kept = WatchRepository.queryDiyWatch(app, Integer.parseInt(editor.pendingId));
        assertEquals("Unsent", kept.getTitle());
    }

    @Test
    public void thePopupsSaveAsAsksASignedOutUserToSignInFirst() {
        // An empty "userid" pref counts as signed out.
        PrefsUtils.putString(app, "userid", "");
        WatchFaceEditActivity editor = editor();
        AppUtils.sendWatchItemAdded(editor, text("A"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).clickMenuItem(R.id.menu_my_watch);
        // Row 1 (save as) starts LoginActivity and shows no naming dialog.
        click((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layer_list), 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void clearAllEmptiesTheFace() {
        WatchFaceEditActivity editor = editor();
        AppUtils.sendWatchItemAdded(editor, text("A"));
        AppUtils.sendWatchItemAdded(editor, text("B"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).clickMenuItem(R.id.menu_my_watch);
        // Row 2 clears all after btn_close confirms; layers and chips go to zero and a toast
        // reports success.
        click((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layer_list), 2);
        clickInLatestDialog(R.id.btn_close);
        assertEquals(0, editor.watchData.getItems().size());
        assertEquals(0, editor.layerLayout.getChildCount());
        assertEquals(app.getString(R.string.ui_clear_suc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithUnsavedLayersWarnsAndStays() {
        WatchFaceEditActivity editor = editor();
        AppUtils.sendWatchItemAdded(editor, text("A"));
        shadowOf(Looper.getMainLooper()).idle();
        // A full back press, down then up, with unsaved layers shows the warning and keeps the
        // editor open.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.getString(R.string.warning_info), ((TextView) warning.findViewById(R.id.dialog_info)).getText().toString());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aDigitLayerKeepsItsLowPowerFlagWhenWrittenAndReadBack() throws Exception {
        // A digit layer read with low_power false must keep isFixed false after toJson and
        // fromJson2.
        DigitInfo digit = DigitInfo.fromJson2(new JSONObject().put("low_power", false));
        assertFalse(DigitInfo.fromJson2(DigitInfo.toJson(digit)).isFixed());
    }

    @Test
    public void aPendingDiyFaceIsUploadedWhenWifiComesUp() throws Exception {
        // A face saved while the upload failed: kept among the DIY faces with its zip and preview.
        Facer pending = new Facer(7002);
        pending.setTitle("Offline");
        pending.setName("7002");
        pending.setFacerType(WatchFaceEditActivity.RECT_WATCH);
        pending.setSourceUrl(WatchFaceFiles.getZipFilePath("7002"));
        pending.setPreviewPicture(new File(app.getCacheDir(), "7002.png").getPath());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pending.getSourceUrl()))) {
            zip.putNextEntry(new ZipEntry("watchface.json"));
            zip.write("[]".getBytes("UTF-8"));
        }
        Files.write(new File(pending.getPreviewPicture()).toPath(), new byte[]{1});
        WatchRepository.insertDiyWatch(app, pending);
        WatchFaceEditActivity editor = editor();

        // A connected Wi-Fi network broadcast; the editor's receiver sets wifiConnected and
        // uploads what is pending.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        // The pending face leaves the local repository once uploaded, and the server then lists it
        // as a rectangular face.
        waitUntil(() -> WatchRepository.queryDiyWatch(app, 7002) == null);
        assertTrue(editor.wifiConnected);
        assertEquals(WatchFaceEditActivity.RECT_WATCH, myFace("Offline").getInt("facertype"));
    }

    /** ann's DIY face of this name, as the stand-in server lists it. */
    private static JSONObject myFace(String name) throws Exception {
        // Asks for page 1 of user 1's faces, 50 to a page; if no face has the name, an
        // AssertionError is thrown.
        String url = StandInServer.start() + "/api.facestore.example/v2/facer/GetMyFacerList?userid=1&pageIndex=1&pageSize=50";
        try (InputStream in = new URL(url).openStream()) {
            JSONArray mine = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getJSONArray("items");
            for (int i = 0; i < mine.length(); i++) {
                if (mine.getJSONObject(i).getString("name").equals(name)) {
                    return mine.getJSONObject(i);
                }
            }
        }
        throw new AssertionError("no face " + name);
    }

    private static float centre(View bar, int chip) {
        // The horizontal middle of the chip at that index, for sending touches to it.
        View child = ((DynamicLinearLayout) bar).getChildAt(chip);
        return (child.getLeft() + child.getRight()) / 2f;
    }

    private static String texts(WatchFaceEditActivity editor) {
        List<String> texts = new ArrayList<>();
        for (Object item : editor.watchData.getItems()) {
            // Every layer is cast to TextInfo, so this is only used on faces made of text layers.
            texts.add(((TextInfo) item).getText());
        }
        return texts.toString();
    }

    private static TextInfo text(String value) {
        TextInfo text = new TextInfo();
        // A white text layer with "text" as its default text and value as what it shows.
        text.setDefaultText("text");
        text.setText(value);
        text.setFontColor("#ffffffff");
        return text;
    }

    /** A two-finger event: the first finger at (x, x), the second at (y, y). */
    private static MotionEvent twoFingers(long downTime, int action, float x, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x : y;
            coords[i].y = coords[i].x;
        }
        // Two pointers with ids 0 and 1, no meta or button state, precision 1, device 0, and no
        // edge flags, source or flags.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private WatchFaceEditActivity editor() {
        // The editor opened with "diy_watch_shape" set to 2, used by every test that needs a fresh
        // editor.
        return start(WatchFaceEditActivity.class, new Intent(app, WatchFaceEditActivity.class).putExtra("diy_watch_shape", 2));
    }

    /** Add layer -> a section -> an item of it: the add screen, left open. */
    private AddWatchItemActivity pickLayer(WatchFaceEditActivity editor, int section, int item) {
        editor.findViewById(R.id.add_layer).performClick();
        // The add screen is started from the intent that the add_layer button launched.
        AddWatchItemActivity add = start(AddWatchItemActivity.class, shadowOf(editor).getNextStartedActivity());
        // The first grid picks the section and the second picks the item within it.
        click((GridView) add.findViewById(R.id.gridView1), section);
        click((GridView) add.findViewById(R.id.fragment_list), item);
        return add;
    }

    private static void click(AdapterView<?> list, int position) {
        // Idling before the click lets the adapter fill its rows; idling after runs the work the
        // click posts.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
