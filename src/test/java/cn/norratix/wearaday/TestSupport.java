/*
 * Helpers shared by the Robolectric tests. They start activities and services through controllers
 * kept in one static list, and end() tears those down in reverse order after letting background
 * work settle. Waiting means turning the main looper in 10 ms steps while the real clock runs, so
 * work on real threads can finish and post its results back. These threads include the AsyncTask
 * pool, the request queue and Picasso. Fragment and view lookups lay out the window themselves,
 * because nothing draws under the test. mediaRow fills the static row of the nested Media provider
 * and registers it under the MediaStore authority. Every test that starts something must call
 * end(), as the tests do from an @After method, or the static list carries its controllers into
 * the next test.
 */
package cn.norratix.wearaday;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;

import com.squareup.picasso.Picasso;
import cn.norratix.wearaday.utils.PrefsUtils;
import standin.server.StandInServer;

/**
 * The host's part that the tests share: screens and services started and ended as Android does,
 * the stand-in server and a signed-in user, the device's media store, and waiting for the app's
 * background work.
 */
public final class TestSupport {
    /** The controllers of the screens and services the test started. */
    private static final List<Object> started = new ArrayList<Object>();

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private TestSupport() {
    }

    /** Starts the screen as the system does (created, started, resumed, shown); end() closes it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is kept rather than the activity, so that end() can drive the rest of the
        // lifecycle later.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        return screen.get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Creates the service, as the system does for a start or a bind; end() destroys it. */
    public static <T extends Service> ServiceController<T> startService(Class<T> type, Intent intent) {
        // Only create() runs, so onStartCommand and onBind are never called here. A test that
        // needs them calls them on the returned controller.
        ServiceController<T> service = Robolectric.buildService(type, intent).create();
        started.add(service);
        return service;
    }

    /**
     * Closes what the test started, as the system does when the app goes: each screen still open
     * is paused, stopped and destroyed (MainActivity's refresh timer stops with it), each service
     * destroyed. Their timers and threads would otherwise run on into the next test.
     */
    public static void end() {
        // Background work is settled while the screens and services still exist, so pending
        // results are delivered before anything is destroyed.
        settleBackgroundWork();
        settleImageLoads();
        // A copy is iterated and the shared list is cleared up front, so even a teardown that
        // throws leaves the list empty for the next test.
        List<Object> open = new ArrayList<Object>(started);
        started.clear();
        // The last started first: a screen is closed before the service it binds.
        Collections.reverse(open);
        RuntimeException failed = null;
        for (Object controller : open) {
            try {
                // A screen that finished itself during the test is already destroyed and is left
                // alone. Services are always destroyed.
                if (controller instanceof ServiceController) {
                    ((ServiceController<?>) controller).destroy();
                } else if (!((ActivityController<?>) controller).get().isDestroyed()) {
                    ((ActivityController<?>) controller).pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // The rest is closed all the same; the test fails with the first error.
                failed = failed == null ? e : failed;
            }
        }
        if (failed != null) {
            throw failed;
        }
    }

    /** The main screen against the stand-in server, once its home data has come. */
    public static MainActivity startMain() {
        // The server is started before the activity is created, because waiting begins only after
        // setup() has already run the screen.
        StandInServer.start();
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> main.dataLoaded);
        return main;
    }

    /** The stand-in server is up and its user (ann is 1, bo 2, chen 3) is signed in. */
    public static void signIn(int userId) {
        StandInServer.start();
        // The id is stored as a decimal string under the "userid" preference, so 2 becomes "2".
        // Nothing here clears it again.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "userid", String.valueOf(userId));
    }

    /**
     * Gives the app's requests and background tasks up to 3 s to end before the screens close, so
     * that none of them finishes in a later test (a list parsed after its screen has gone).
     */
    private static void settleBackgroundWork() {
        // AsyncTask's shared pool counts as busy while a task runs or waits in its queue.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The queue's private set of unfinished requests is read once by reflection. The live set
        // is then polled, so later checks see it shrink.
        Set<?> requests = ReflectionHelpers.getField(HttpRequests.requestQueue, "mCurrentRequests");
        // Unlike waitUntil, running out of time here is not a failure: the loop simply stops and
        // teardown goes on.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end
                && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || !requests.isEmpty())) {
            // Turning the main looper lets finished tasks and responses deliver their callbacks,
            // which removes them from the counts. The sleep gives the worker threads real time to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets Picasso's image loads finish and their statistics be counted before the test ends:
     * Robolectric drops what is still queued on background loopers then, and Picasso 2.5.2 divides
     * by the count of decoded images when it counts a transformed one, so a lost "decoded" message
     * made its statistics thread throw in a later test.
     */
    private static void settleImageLoads() {
        // The private singleton field is null when Picasso was never built during the test, and
        // then there is nothing to settle.
        Picasso picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        if (picasso == null) {
            return;
        }
        Object dispatcher = ReflectionHelpers.getField(picasso, "dispatcher");
        ThreadPoolExecutor loads = ReflectionHelpers.getField(dispatcher, "service");
        Handler dispatcherHandler = ReflectionHelpers.getField(dispatcher, "handler");
        Handler statsHandler = ReflectionHelpers.getField(ReflectionHelpers.getField(picasso, "stats"), "handler");
        // The dispatcher's looper runs first, so submitted requests reach the load pool. The pool
        // is then waited for, and both loopers run again to deliver completions and the stats
        // messages they post.
        shadowOf(dispatcherHandler.getLooper()).idle();
        // Unlike settleBackgroundWork, this wait fails the test if a load is still running after
        // 15 s.
        waitUntil(() -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        shadowOf(dispatcherHandler.getLooper()).idle();
        shadowOf(statsHandler.getLooper()).idle();
    }

    /**
     * Runs the main looper, its clock 10 ms on each turn, until the condition holds (network,
     * tasks and the watch's side run on their own threads); at most 15 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not the looper's clock, which idleFor moves on by 10 ms
        // each turn.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only after the condition, so a condition that is true on
            // entry never fails and only runs the final idle.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever is already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen's fragment (or a fragment's fragment) of this class, once it has its view. The
     * window is laid out meanwhile: a pager makes its pages when it is laid out.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A list is used because the lambda cannot assign a local variable. It holds exactly one
        // element once waitUntil returns.
        List<T> found = new ArrayList<T>();
        waitUntil(() -> {
            T fragment = find(activity.getSupportFragmentManager().getFragments(), type);
            if (fragment == null) {
                // While the fragment is missing, the window is laid out again on each turn until
                // it appears or the 15 s run out.
                layout(activity.getWindow().getDecorView());
                return false;
            }
            found.add(fragment);
            return true;
        });
        return found.get(0);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            // The class must match exactly, so subclasses do not count. The fragment must also
            // have its view, so one that is added but not yet created is passed over.
            if (fragment.getClass() == type && fragment.getView() != null) {
                return type.cast(fragment);
            }
            // Children are searched only for fragments attached to a host. The search is depth
            // first, so a match in an earlier fragment's subtree wins over a later sibling.
            T child = fragment.getHost() == null ? null : find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Lays the view out tall enough for every row (no draw pass runs under the test). */
    public static void layout(View view) {
        // Both sizes are exact, 720 by 20000 pixels. At 100 px per row, a list would make views
        // for 200 rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 20000);
    }

    /** The first view of this class under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts. isInstance also matches subclasses, unlike the exact class test
        // used for fragments.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view of this id in the dialog shown last. */
    public static void clickInLatestDialog(int id) {
        // Idling first lets a dialog that was posted to the main looper appear. If the id is not
        // in that dialog, findViewById returns null and the click throws.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(id).performClick();
        // The second idle runs what the click posted before the test goes on to check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the face with this id in the list, -1 when it is not there. */
    public static int indexOf(List<?> faces, int id) {
        // Every element must be a Facer, or the cast throws a ClassCastException. When ids repeat,
        // the first match wins.
        for (int i = 0; i < faces.size(); i++) {
            if (((Facer) faces.get(i)).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Puts one row in the device's media store: column, value pairs; other columns read "x". */
    public static void mediaRow(Object... pairs) {
        // Only one row is held, because each call clears the last one. Pairs are read two at a
        // time, so an odd count throws on the last key.
        Media.row.clear();
        for (int i = 0; i < pairs.length; i += 2) {
            Media.row.put((String) pairs[i], pairs[i + 1]);
        }
        // A new Media instance is registered for MediaStore's authority, so media queries made
        // through the resolver reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** The device's media store, holding the row mediaRow put. */
    public static class Media extends ContentProvider {
        /**
         * The row is static and shared by every instance, so the provider that Robolectric creates
         * sees what mediaRow put.
         */
        static final Map<String, Object> row = new HashMap<String, Object>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Exactly one row is returned for any uri and selection, with the caller's projection
            // as its columns, so callers must name their columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // After mediaRow("_id", 5), a query for _id and _data gives the row 5, "x".
                values[i] = row.containsKey(projection[i]) ? row.get(projection[i]) : "x";
            }
            cursor.addRow(values);
            return cursor;
        }

        /**
         * Only query is used. The other operations do nothing and report that nothing changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
