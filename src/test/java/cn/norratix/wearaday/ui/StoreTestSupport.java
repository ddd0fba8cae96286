package cn.norratix.wearaday.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.MainActivity;
import standin.server.StandInServer;

/** What the store's tests share: the stand-in server, waiting for background work, the start. */
final class StoreTestSupport {
    private StoreTestSupport() {
    }

    /** Runs the main looper until the condition holds (network and tasks run on their threads). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app's main screen against the stand-in server and waits for the home data. */
    static MainActivity startMain() {
        StandInServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> !AppData.sharedModel.getStoreAdverts().isEmpty()
                && AppData.getInstance().activeDownloads.findById(1) != null);
        return controller.get();
    }

    /** The first view of this class under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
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
}
