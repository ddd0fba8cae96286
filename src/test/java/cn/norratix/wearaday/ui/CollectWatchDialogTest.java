/*
 * Opens the collect dialog for a face after signIn(1), waits for the server's category list, and
 * collects the face into a category. Each test checks the success toast and that the dialog
 * finishes. The first test also creates a category through the dialog and checks that the face
 * object kept in AppData.facers ends up marked favourite. The second shows collecting works while
 * that list is empty.
 */
package cn.norratix.wearaday.ui;

import static cn.norratix.wearaday.TestSupport.signIn;
import static cn.norratix.wearaday.TestSupport.start;
import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.WatchFaceInfo;

@RunWith(RobolectricTestRunner.class)
public class CollectWatchDialogTest {

    @After
    public void tearDown() {
        TestSupport.end();
    }

    @Test
    public void aNewCategoryIsMadeAndTheFaceCollectedIntoIt() {
        signIn(1);
        // The face, as a store list keeps it.
        Facer face = new Facer(4);
        // Removing first leaves one entry, this very object, whose favourite flag is checked at
        // the end.
        AppData.getInstance().facers.remove(face);
        AppData.getInstance().facers.add(face);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectWatchDialog.class).putExtra("faceId", 4);
        CollectWatchDialog dialog = start(CollectWatchDialog.class, intent);
        ListView list = (ListView) dialog.findViewById(R.id.category_list);
        // Waits for at least two categories from the server before the test adds one.
        waitUntil(() -> list.getAdapter() != null && dialog.categoryAdapter.getCount() >= 2);

        // "New category" opens the name field under the list; the name is added on the server.
        String name = "G" + System.nanoTime() % 1000;
        dialog.findViewById(R.id.create_category).performClick();
        ((EditText) dialog.findViewById(R.id.category_edit_text)).setText(name);
        dialog.findViewById(R.id.category_edit_dialog).performClick();
        // Polled until the new name shows up in the reloaded list.
        waitUntil(() -> position(dialog, name) >= 0);

        // Picking it and OK collect the face into it, and the dialog closes.
        int position = position(dialog, name);
        // Tapping the item's radio button selects that category, seen in categoryId after idling.
        dialog.categoryAdapter.getView(position, null, list).findViewById(R.id.itemRadioButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(((WatchFaceInfo) dialog.categoryAdapter.getItem(position)).getId(), dialog.categoryId);
        dialog.findViewById(R.id.action_ok).performClick();
        waitUntil(dialog::isFinishing);
        assertEquals(dialog.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        // The face kept in AppData is marked favourite after the collect.
        assertTrue(face.isFavorite());
    }

    @Test
    public void aFaceIsCollectedWhileTheStoreKeepsNoFaces() {
        signIn(1);
        // Empty, so the collect must work without any face in the list.
        AppData.getInstance().facers.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectWatchDialog.class).putExtra("faceId", 5);
        CollectWatchDialog dialog = start(CollectWatchDialog.class, intent);
        ListView list = (ListView) dialog.findViewById(R.id.category_list);
        waitUntil(() -> list.getAdapter() != null && dialog.categoryAdapter.getCount() >= 1);
        // The first category is picked.
        dialog.categoryAdapter.getView(0, null, list).findViewById(R.id.itemRadioButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.action_ok).performClick();
        waitUntil(dialog::isFinishing);
        assertEquals(dialog.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The index of the first category with the name, or -1 while it is not listed yet.
     */
    private static int position(CollectWatchDialog dialog, String name) {
        for (int i = 0; i < dialog.categoryAdapter.getCount(); i++) {
            if (name.equals(((WatchFaceInfo) dialog.categoryAdapter.getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }
}
