/*
 * Robolectric tests that drive the face detail screen end to end. openDetail builds the launch
 * intent and starts the screen through TestSupport. Each test then clicks views and polls with
 * waitUntil until the background work settles. The first test signs in and makes the screen fetch,
 * download, collect and favourite a face. The second starts signed out against StandInServer,
 * passes through the login screen and checks that the favourite reached the server.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.clickInLatestDialog;
import static cn.norratix.wearaday.TestSupport.signIn;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static cn.norratix.wearaday.service.WatchHost.stickyBattery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FaceDetailActivityV2Test {

    /**
     * JUnit runs this after every test, even one whose assertion threw, so TestSupport.end is
     * never skipped.
     */
    @After
    public void tearDown() {
        TestSupport.end();
    }

    /** The detail of face id as a face row opens it. */
    static FaceDetailActivityV2 openDetail(int id, String title, String titleEnglish) {
        // The live preview reads the battery status that the system keeps.
        stickyBattery(80, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceDetailActivityV2.class)
                .putExtra("id", id).putExtra("title", title).putExtra("titleEnglish", titleEnglish);
        return TestSupport.start(FaceDetailActivityV2.class, intent);
    }

    @Test
    public void aFaceIsFetchedDownloadedAndPreviewedThenKeptAndCollected() {
        signIn(1);
        // Face 2 is cleared from the unpacked files, the local watch store and the shared list.
        // The screen must then take the server path described below, and the collect button starts
        // from not collected.
        WatchFaceFiles.deleteFace(2);
        WatchRepository.deleteLocalWatchById(RuntimeEnvironment.getApplication(), 2);
        AppData.getInstance().facers.remove(new Facer(2));
        FaceDetailActivityV2 detail = openDetail(2, "绿色运动", "Green Sport");

        // Not in the shared list: fetched from the server, its zip downloaded and unpacked, and
        // the live preview shown in place of the picture.
        waitUntil(() -> detail.clockView != null && detail.clockView.getVisibility() == View.VISIBLE);
        assertEquals("Green Sport", ((android.widget.TextView) detail.findViewById(R.id.watch_name)).getText().toString());
        // Outside China the toolbar shows the English name too.
        assertEquals("Green Sport", detail.toolbarTitle);
        assertTrue(WatchFaceFiles.hasFaceFile(2));
        assertTrue(new File(WatchFaceFiles.faceDirectory("2") + "watchface.json").exists());
        assertEquals(View.INVISIBLE, detail.thumbView.getVisibility());

        // Add to my faces, then send becomes the button.
        waitUntil(() -> detail.collectButton.getVisibility() == View.VISIBLE);
        // Collecting stores the face locally, which is why hasLocalWatch holds and the share
        // button now shows.
        detail.collectButton.performClick();
        assertTrue(WatchRepository.hasLocalWatch(detail, 2));
        assertEquals(View.VISIBLE, detail.shareButton.getVisibility());

        // Collect, then remove it from the favourites through the dialog.
        detail.favoriteIcon.performClick();
        // The favourite changes asynchronously, so it is polled first. The icon is then checked by
        // the resource id its drawable was created from.
        waitUntil(() -> detail.face.isFavorite());
        assertEquals(R.drawable.watch_list_collect_icon_select, shadowOf(detail.favoriteIcon.getDrawable()).getCreatedFromResId());
        // A second click on a favourite only opens a confirm dialog; the favourite is cleared only
        // after the confirm button is clicked.
        detail.favoriteIcon.performClick();
        clickInLatestDialog(R.id.tv_alert_confirm);
        waitUntil(() -> !detail.face.isFavorite());
        assertFalse(detail.face.isFavorite());
        assertEquals(R.drawable.watch_list_collect_icon, shadowOf(detail.favoriteIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFaceFavouritedAfterSigningInFromItsDetailIsMarked() throws Exception {
        StandInServer.start();
        AppData.getInstance().facers.remove(new Facer(1));
        FaceDetailActivityV2 detail = openDetail(1, "蓝色经典", "Blue Classic");
        waitUntil(() -> detail.clockView != null);
        // Signed out: the favourite asks for a sign-in, which empties the faces the app keeps.
        detail.favoriteIcon.performClick();
        // getNextStartedActivity returns the intent the favourite click fired, so the login screen
        // is started exactly as the click asked.
        LoginActivity login = TestSupport.start(LoginActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.user_name)).setText("chen@example.com");
        ((EditText) login.findViewById(R.id.pw_edit)).setText("secret3");
        login.loginButton.performClick();
        // The login counts as done only once its screen is finishing, so the next click runs
        // signed in.
        waitUntil(login::isFinishing);

        detail.favoriteIcon.performClick();
        waitUntil(() -> detail.face.isFavorite());
        assertEquals(R.drawable.watch_list_collect_icon_select, shadowOf(detail.favoriteIcon.getDrawable()).getCreatedFromResId());
        // The home data for user 3 must list face 1 as its only favourite face. That proves the
        // favourite was saved on the server and not only shown on screen.
        try (InputStream in = new URL(StandInServer.start() + "/api.vendor.example/v2/apps/GetHomeData?userid=3").openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"favoritefaceridlist\":[1]"));
        }
    }
}
