/*
 * A Robolectric test that opens the app detail screen for app 1 against the local server and
 * checks the description and summary it shows. It also checks that share launches a chooser around
 * an ACTION_SEND intent, and that tapping the one screenshot opens PictureActivity with the
 * picture list. open() starts the screen with an id and title and returns once detailData has
 * loaded.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    /**
     * Starts DetailActivity with the app id and title extras, then polls until detailData is set,
     * so the views are filled before any assert reads them.
     */
    private static DetailActivity open(int id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("id", id).putExtra("title", title);
        final DetailActivity activity = start(DetailActivity.class, intent);
        waitUntil(() -> activity.detailData != null);
        return activity;
    }

    @Test
    public void showsTheAppFromTheServerSharesItAndOpensItsScreenshots() {
        // The server must be running before the screen asks it for the detail.
        StandInServer.start();
        DetailActivity activity = open(1, "秒表");
        assertEquals("Start, stop and lap times on the watch.",
                ((TextView) activity.findViewById(R.id.app_desc)).getText().toString());
        assertEquals("A stopwatch with laps", ((TextView) activity.findViewById(R.id.app_summary)).getText().toString());
        activity.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser; the SEND intent it wraps is read from EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text begins with the title passed in open(), wrapped in 【】.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("【秒表】"));
        LinearLayout gallery = activity.findViewById(R.id.picture_gallery);
        // The gallery holds one child for the app's single screenshot.
        assertEquals(1, gallery.getChildCount());

        gallery.getChildAt(0).performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        // The picture list passed to PictureActivity starts with the screenshot's path, ending in
        // files/blue.png.
        assertTrue(((ArrayList) picture.getSerializableExtra("list")).get(0).toString().endsWith("files/blue.png"));
    }
}
