/*
 * Drives one launch of the app under Robolectric and records what ends up on screen. launch()
 * seeds system broadcasts and starts the requested or launcher activity. It then passes the
 * first-start guide if it shows, follows one activity hand-off, and lets main-looper work and
 * real-time network results settle. The final window is printed as an indented view tree by dump
 * and drawn into a 720 by 1280 px PNG.
 */
package cn.norratix.wearaday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Started by {@link RunApp}; its name keeps it out of the test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppScreen {

    @Test
    public void launch() throws Exception {
        // The device's sticky battery state, which the watch services read, and its network
        // state, as an online phone has it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 80).putExtra("scale", 100));
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // An empty property selects the manifest's launcher activity; otherwise the value names an
        // activity class within the app's package.
        String name = System.getProperty("app.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(
                    RuntimeEnvironment.getApplication(), name));
        }
        // setup() takes the activity through create, start, resume and visible; in both cases the
        // class comes from the intent's component.
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // Two seconds of looper time let delayed main-thread tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Activity activity = controller.get();
        Activity shown = activity;
        // Peeked rather than taken, so the started-activity queue stays as the app left it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // A first start shows the guide: it is passed as the user would, with its skip button.
        View skip = activity.findViewById(activity.getResources().getIdentifier("skip", "id", activity.getPackageName()));
        // The guide is skipped only on the launcher path, only when nothing has started yet, and
        // only when the skip button is visible.
        if (next == null && name.isEmpty() && skip != null && skip.getVisibility() == View.VISIBLE) {
            skip.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).peekNextStartedActivity();
        }
        // Only one hand-off is followed, and only when the first activity is finishing; an
        // activity that starts another but stays open is captured itself.
        if (next != null && activity.isFinishing()) {
            System.out.println(activity.getClass().getName() + " started " + next.getComponent().getClassName());
            shown = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        }
        // The app's requests to the stand-in server answer in real time: their results are let in.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Each 20 ms of real sleep is matched by 20 ms of looper time, so results posted back
            // from other threads run along with timed tasks over roughly 150 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("Activity: " + shown.getClass().getName());
        dump(root, "");
        // 720 by 1280 px is the configured 360 by 640 dp at xhdpi's density of 2.
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("app.screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * Depth-first, one line per view, with children indented two spaces more than their parent.
     */
    private static void dump(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // A failed resource lookup throws a RuntimeException, and the raw id is then
                // printed in hex.
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        // Covers every TextView subclass, including buttons and edit fields.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Both INVISIBLE and GONE print as hidden.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
