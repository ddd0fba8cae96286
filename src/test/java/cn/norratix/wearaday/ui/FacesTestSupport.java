package cn.norratix.wearaday.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Adapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.norratix.wearaday.utils.PrefsUtils;
import standin.server.StandInServer;

/** What the watch-face tests share: the stand-in server, a signed-in user, waiting, finding. */
final class FacesTestSupport {
    private FacesTestSupport() {
    }

    /** The stand-in server is up and its seed user ann (id 1) is signed in, as after a login. */
    static void signedIn() {
        StandInServer.start();
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "userid", "1");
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

    /** The activity's fragment (or a fragment's fragment) of this type. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.getHost() == null ? null : find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Row position of the list, bound as the list would bind it. */
    static View row(Adapter adapter, int position, ViewGroup parent) {
        return adapter.getView(position, null, parent);
    }

    /** Clicks the view of this id in the dialog shown last. */
    static void clickInLatestDialog(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
