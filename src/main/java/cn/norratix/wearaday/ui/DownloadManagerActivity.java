/*
 * Lists download items in a DiyWatchListAdapter. At creation the list is copied once from
 * completedDownloads. On the first successful download this screen is told about, a RefreshHandler
 * bound to the activity is created and sent an empty message after refreshInterval (1000 ms).
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.ListView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.DiyWatchListAdapter;

import java.util.ArrayList;

public class DownloadManagerActivity extends DownloadBaseActivity {
    private ListView listView;
    DiyWatchListAdapter taskAdapter;
    private final int refreshInterval = 1000;
    /**
     * This is a separate list from completedDownloads, filled once in initList. Items added to
     * completedDownloads later are not copied into it by this class.
     */
    private ArrayList tasks = new ArrayList<>();
    Handler refreshHandler = null;

    private void initList() {
        listView = (ListView) findViewById(R.id.download_manager_list);
        tasks.addAll(AppData.getInstance().completedDownloads.getItems());
        taskAdapter = new DiyWatchListAdapter(context, tasks);
        listView.setAdapter(taskAdapter);
    }

    @Override
    public void onDownloadSuccess(int itemId) {
        super.onDownloadSuccess(itemId);

        // The null check means only the first success creates the handler and schedules the
        // delayed message. Later successes schedule nothing here.
        if (refreshHandler == null) {
            refreshHandler = new RefreshHandler(this);
            refreshHandler.sendEmptyMessageDelayed(0, refreshInterval);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_manager);
        // Uses the platform action bar rather than a Toolbar. Showing home is turned off, which
        // hides the app icon while the up arrow stays.
        getActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        initList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
