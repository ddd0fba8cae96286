/*
 * Exercises the settings and tool screens against StandInServer and StandInWatch. Each test starts
 * one activity, clicks through its views and dialogs, then reads what reached the watch, the
 * server, the toast queue or the started-activity queue. The server is started once for the class,
 * and TestSupport.end runs after every test. Background work is awaited with waitUntil on an
 * observable condition, while work posted to the main thread is run by idling the main looper.
 * qrFrame builds a camera preview frame so the capture screen can decode a code with no real
 * camera.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.model.AppInfo2;
import cn.norratix.wearaday.utils.AppUtils;

import com.google.android.gms.wearable.StandInWatch;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/** Settings and tools: watch settings, update check, feedback, city, QR scan, notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingsToolsTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @BeforeClass
    public static void startServer() {
        // One start serves every test in the class; the help page test also calls start to get the
        // prefix it expects in front of loaded URLs.
        StandInServer.start();
    }

    @Test
    public void settingsReachTheWatchUnderItsKeys() {
        SettingActivity settings = start(SettingActivity.class);
        // Opens the launcher mode dialog; getLatestDialog picks the newest dialog, so tabMode must
        // be clicked before any other dialog opens.
        settings.findViewById(R.id.launcher_mode_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tabMode).performClick();
        ((CheckBox) settings.findViewById(R.id.launcher_enable)).performClick();
        settings.findViewById(R.id.screen_on_mode).performClick();
        Dialog screenOn = ShadowDialog.getLatestDialog();
        // Custom mode makes the typed value count; 30 lies inside the range the next test probes
        // from both sides.
        screenOn.findViewById(R.id.screen_on_mode_custom).performClick();
        ((EditText) screenOn.findViewById(R.id.screen_input)).setText("30");
        screenOn.findViewById(R.id.screen_ok).performClick();
        // Runs what the clicks posted to the main looper, so the messages for the watch are sent
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Each setting reaches the watch under its own path and key: mode 1 from tabMode, the
        // launcher switch as false, and the custom 30.
        assertEquals(1, StandInWatch.getLastSent("/launcher_cn").getInt("key_launcher_mode"));
        assertFalse(StandInWatch.getLastSent("/launcher_enable_cn").getBoolean("key_launcher_enable"));
        assertEquals(30, StandInWatch.getLastSent("/screen_on_mode").getInt("screen_on_time_out"));
        // Mode 1 also swaps the views on the settings screen: modeView1 shown and modeView0 gone.
        assertTrue(settings.modeView1.getVisibility() == View.VISIBLE && settings.modeView0.getVisibility() == View.GONE);
    }

    @Test
    public void customScreenOnTimeOutsideSixToHundredIsRefused() {
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.screen_on_mode).performClick();
        Dialog screenOn = ShadowDialog.getLatestDialog();
        screenOn.findViewById(R.id.screen_on_mode_custom).performClick();
        // Counting before and after, instead of expecting none at all, keeps earlier messages on
        // the same path out of the result.
        int before = StandInWatch.getSent("/screen_on_mode").size();
        // 5 and 101 sit just outside 6 to 100, and the empty string holds no number; each is tried
        // in turn on the same open dialog.
        for (String text : new String[]{"5", "101", ""}) {
            ((EditText) screenOn.findViewById(R.id.screen_input)).setText(text);
            screenOn.findViewById(R.id.screen_ok).performClick();
        }
        // None of the refused values reaches the watch; the toast read is the one for the last
        // try, and the dialog stays open for new input.
        assertEquals(before, StandInWatch.getSent("/screen_on_mode").size());
        assertEquals(settings.getString(R.string.on_danger_input), ShadowToast.getTextOfLatestToast());
        assertTrue(screenOn.isShowing());
    }

    @Test
    public void clearingTheCacheAsksTheWatchToo() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        int before = StandInWatch.getSent("/clear_cache_cn").size();
        settings.findViewById(R.id.clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The clear request reaches the watch off the main thread, so the test waits until the
        // count on that path has grown.
        waitUntil(() -> StandInWatch.getSent("/clear_cache_cn").size() > before);
        assertEquals(settings.getString(R.string.clear_finished), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckOffersTheServersNewerVersion() throws Exception {
        // The update extra makes the screen show update_flag as soon as it starts, before any
        // check is made.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("update", true);
        SettingActivity settings = start(SettingActivity.class, intent);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.update_flag).getVisibility());
        settings.findViewById(R.id.check_new_version).performClick();
        // appItem is set once the server's answer arrives; by then the version dialog is the
        // latest dialog, its text ending in 1.1.
        waitUntil(() -> settings.appItem != null);
        TextView versions = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.promte);
        assertTrue(versions.getText().toString().endsWith("1.1"));
        // The same answer carries the required version 2 and the store id 410 of the app.
        assertEquals(2, settings.requiredVersion);
        assertEquals(410, settings.appItem.getId());
    }

    @Test
    public void feedbackIsPostedAndABadEmailIsNot() throws Exception {
        AdviceActivity advice = start(AdviceActivity.class);
        ((EditText) advice.findViewById(R.id.ly_msng)).setText("The watch face is too dark");
        ((EditText) advice.findViewById(R.id.ly_email)).setText("not an email");
        advice.findViewById(R.id.button).performClick();
        // The bad address is refused before any sending: the toast shows and progressDialog is
        // never created, which assertNull proves.
        assertEquals(advice.getString(R.string.feedback_email_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(advice.progressDialog);

        ((EditText) advice.findViewById(R.id.ly_email)).setText("ann@example.com");
        advice.findViewById(R.id.button).performClick();
        // progressDialog exists only once a valid send has begun; when it is dismissed the latest
        // alert holds the outcome.
        waitUntil(() -> !advice.progressDialog.isShowing());
        ShadowAlertDialog result = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(advice.getString(R.string.dialog_title_send_success), result.getTitle().toString());
    }

    @Test
    public void helpWithAPhotoIsPostedToTheHelpBoard() throws Exception {
        // Posting to the help board needs a signed-in user, so user 1 is signed in before the
        // screen starts.
        TestSupport.signIn(1);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "help.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A real 8 by 8 JPEG is written so the chosen photo can be read and attached like an
            // image from the gallery.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FaceHelpActivity help = start(FaceHelpActivity.class);
        help.findViewById(R.id.imgPhoto).performClick();
        // Answers the picker intent the photo click started, as if the user had chosen the file
        // just written.
        shadowOf(help).receiveResult(shadowOf(help).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        help.titleInput.setText("Face stops syncing");
        help.contentInput.setText("It stops at half way");
        help.findViewById(R.id.tvFaceSubmit).performClick();
        // The success toast marks the end of the post; String.valueOf keeps the check from failing
        // while no toast text exists yet.
        waitUntil(() -> help.getString(R.string.post_feedback_ok).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Reads the board back through the same topic list URL builder the app uses, searching by
        // words of the title, to show the post and its one attachment were stored.
        URL board = new URL(AppUrls.resolve(TopicUrls.topicListUrl("stops syncing", 1, 10, 5)));
        String found = new String(board.openStream().readAllBytes(), "UTF-8");
        assertTrue(found, found.contains("\"title\":\"Face stops syncing\"") && found.contains("\"attachment\":1"));
    }

    @Test
    public void chosenCityIsStoredAndBroadcast() throws Exception {
        ChooseLocationActivity picker = start(ChooseLocationActivity.class);
        // database is set once the city data is ready; typing before that would search nothing.
        waitUntil(() -> picker.database != null);
        picker.searchEdit.setText("zzz");
        // A key that matches nothing shows emptyView, proving the list reacts to each change
        // before the real key is typed.
        waitUntil(() -> picker.emptyView.getVisibility() == View.VISIBLE);
        picker.searchEdit.setText("beijing");
        // The Latin key finds exactly one city, and its Chinese name is what gets stored and
        // broadcast.
        waitUntil(() -> picker.searchResults.size() == 1);
        ListView list = picker.searchResultList;
        list.getAdapter().getView(0, null, list).performClick();

        assertEquals("北京", AppUtils.getCity());
        assertTrue(AppUtils.isLocationSuccess());
        // Several broadcasts may have been sent; filter keeps the location-change ones and reduce
        // keeps the last, so the newest city is checked.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.action.location.change".equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals("北京", sent.getStringExtra("city"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void scannedWdanCodeOpensTheAppDetail() throws Exception {
        CaptureActivity capture = start(CaptureActivity.class);
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Walking a copy keeps the loop from failing if a callback changes the holder's list
        // during surfaceCreated.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            // Reporting the surface as created by hand lets the capture screen open its camera, so
            // cameraManager has one to read below.
            callback.surfaceCreated(holder);
        }
        // The camera is a private field of cameraManager, so it is read by reflection and wrapped
        // in its shadow to push a frame.
        ShadowCamera camera = shadowOf((android.hardware.Camera) ReflectionHelpers.getField(capture.cameraManager, "camera"));
        // One 640 by 480 frame carries the code; the detail screen it leads to is started later,
        // which the wait below watches for.
        camera.invokePreviewCallback(qrFrame("wdan://app1", 640, 480));

        waitUntil(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent detail = shadowOf(capture).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id 1 taken from the scanned text reaches DetailActivity, and the capture screen
        // closes itself.
        assertEquals(1, detail.getIntExtra("id", 0));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void notificationScreenListsAppsAndOpensListenerAccess() {
        // appInfoList lives in the shared AppData instance, so it is emptied first to make the
        // count exactly the one app added.
        AppData.getInstance().appInfoList.clear();
        AppInfo2 app = new AppInfo2();
        app.setPackageName("example.chat");
        app.setLabel("Chat");
        app.setNotifyState(1);
        // The app gets a PackageInfo whose applicationInfo is set rather than null.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        app.setPackageInfo(info);
        AppData.getInstance().appInfoList.add(app);
        NotificationManagerActivity screen = start(NotificationManagerActivity.class);
        assertEquals(1, ((ListView) screen.findViewById(R.id.notify_list)).getAdapter().getCount());

        // The screen shows enableDialog on start; confirming it must open the system
        // notification-listener settings and close the dialog.
        screen.enableDialog.findViewById(R.id.confirm).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(screen.enableDialog.isShowing());
    }

    @Test
    public void levelTwoDialogLayoutHoldsTheButtonsAppCheckListenerLooksUp() {
        // No screen sets an app's level to 2, so no user reaches the dialog; the layout it inflates is checked.
        View dialog = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2130903262, null);
        // Only the id lookups and the TextView type are checked, not what the buttons do.
        assertTrue(dialog.findViewById(R.id.confirm) instanceof TextView && dialog.findViewById(R.id.cancel) instanceof TextView);
    }

    @Test
    public void drawersHelpShowsTheHelpSitesPage() throws Exception {
        // As the drawer's Help row sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("type", 0);
        // Type 0 loads the help site's page; the test fetches the loaded URL itself and checks its
        // heading.
        HelpActivity help = start(HelpActivity.class, intent);
        String page = new String(new URL(shadowOf(help.webView).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("<h1>Help</h1>"));
    }

    @Test
    public void helpPageLoadsTheGivenPageThroughTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)
                .putExtra("type", 3).putExtra("url", "http://help.product.example/faq").putExtra("title", "FAQ");
        HelpActivity help = start(HelpActivity.class, intent);
        assertEquals(StandInServer.start() + "/help.product.example/faq", shadowOf(help.webView).getLastLoadedUrl());
    }

    /** An NV21 preview frame whose luminance shows the QR code of text. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds width times height luminance bytes and then half as many chroma bytes: 640 *
        // 480 * 3 / 2 = 460800; the chroma half stays zero.
        byte[] frame = new byte[width * height * 3 / 2];
        // Centres the code: (640 - 300) / 2 = 170 across and (480 - 300) / 2 = 90 down.
        int left = (width - 300) / 2;
        int top = (height - 300) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels outside the 300 by 300 square stay light, leaving a blank margin round
                // the code.
                boolean dark = x >= left && x < left + 300 && y >= top && y < top + 300 && code.get(x - left, y - top);
                // Dark modules get luminance 0 and everything else 255, the widest contrast a byte
                // allows.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
