/*
 * Searches the store for apps and watch faces and lists both on one screen. search shows the
 * progress view and sends the keyword to the search URL with SearchResultCallback2. parseResults
 * turns the reply into section, app and face rows, adds them to results and shares them with
 * AppData, and showResultList reveals the list. FaceSearchReceiver is registered in onCreate for
 * three face actions and removed in onDestroy, and findFace looks up a face row by its id.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.MixedListAdapter;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.BasicItem;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索应用和表盘：结果按类别分段，应用行可下载，表盘行可下载、删除和同步。
 */
public class SearchActivity extends DownloadBaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * The trimmed text typed so far, updated on every edit by afterTextChanged.
     */
    String keyword = "";
    /**
     * The adapter shows this very list, so any change to it needs notifyDataSetChanged.
     */
    ArrayList results = new ArrayList();
    MixedListAdapter resultAdapter;
    View progressView;
    private EditText searchEdit;
    private ListView resultList;
    private FaceSearchReceiver receiver = null;

    /**
     * The face with this id among the results, or a face holding only the id.
     */
    Facer findFace(int faceId) {
        // A linear scan over all rows. The fallback Facer is not added to results.
        for (int i = 0; i < results.size(); i++) {
            Object item = results.get(i);
            if (item instanceof Facer && ((Facer) item).getId() == faceId) {
                return (Facer) item;
            }
        }
        return new Facer(faceId);
    }

    final void search(String key) {
        progressView.setVisibility(View.VISIBLE);
        // Refreshes the rows already shown while the new request runs.
        resultAdapter.notifyDataSetChanged();
        HttpRequests.requestJson(this, AppUrls.searchUrl(this, key), new SearchResultCallback2(this));
    }

    /**
     * Turns data.apps and data.facers into one list: a section row (type 3) before each non-empty
     * group, then app rows (type 2) and face rows (type 1). Apps are also kept in activeDownloads
     * and faces in the shared face list, where the download and detail screens look them up.
     */
    ArrayList parseResults(JSONObject response) throws JSONException {
        // A missing code reads as -1, so a reply without one also gives null.
        if (response.optInt("code", -1) != 0) {
            return null;
        }
        JSONObject data = response.getJSONObject("data");
        // getJSONArray throws JSONException when either array is missing, and then results is left
        // untouched.
        JSONArray apps = data.getJSONArray("apps");
        JSONArray facers = data.getJSONArray("facers");
        ArrayList list = new ArrayList();
        // For example, 2 apps and 3 faces give 7 rows: section, app, app, section, face, face,
        // face. An empty group gets no section row.
        if (apps.length() > 0) {
            BasicItem section = new BasicItem();
            section.setTitle(getString(R.string.search_type_app));
            section.setPosition(3);
            list.add(section);
            for (int i = 0; i < apps.length(); i++) {
                AppItem app = AppItem.fromJson(apps.getJSONObject(i));
                if (!AppData.getInstance().activeDownloads.contains(app)) {
                    AppData.getInstance().activeDownloads.add(app);
                }
                // The row is the shared AppItem, whether it was just added or already there, so
                // download state kept on it shows in this row.
                app = AppData.getInstance().activeDownloads.findById(app.getId());
                app.setPosition(2);
                list.add(app);
            }
            // Called once, after all of this search's apps are in the shared list.
            AppUtils.updateAppStates(this);
        }
        if (facers.length() > 0) {
            BasicItem section = new BasicItem();
            section.setTitle(getString(R.string.search_type_watch_face));
            section.setPosition(3);
            list.add(section);
            for (int i = 0; i < facers.length(); i++) {
                Facer face = Facer.fromJson(facers.getJSONObject(i));
                face.setPosition(1);
                // Unlike apps, the row is the newly parsed Facer even when an equal one is already
                // shared.
                if (!AppData.getInstance().facers.contains(face)) {
                    AppData.getInstance().facers.add(face);
                }
                list.add(face);
            }
        }
        // Appended, so rows from earlier searches stay above these.
        results.addAll(list);
        return list;
    }

    final void showResultList() {
        resultList.setVisibility(View.VISIBLE);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * This is the class's own no-argument overload; the call inside it is Activity's
     * registerReceiver.
     */
    private void registerReceiver() {
        receiver = new FaceSearchReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.search.delete.cn");
        filter.addAction("com.action.face.search.download.zip.cn");
        filter.addAction("com.action.face.download.zip.notify.cn");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.search_back).setOnClickListener(this);
        progressView = findViewById(R.id.progress);
        progressView.setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));
        resultList = (ListView) findViewById(R.id.list);
        resultAdapter = new MixedListAdapter(this, results);
        resultList.setAdapter(resultAdapter);
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDownloadSuccess(int itemId) {
        super.onDownloadSuccess(itemId);
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInstallReady(int itemId) {
        super.onInstallReady(itemId);
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 answers with a "result" string. It becomes the title of a scan-success
        // dialog whose open button goes to OpenResultLinkListener.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            new AlertDialog.Builder(this)
                    .setTitle("扫描成功：" + bundle.getString("result"))
                    .setPositiveButton("打开", new OpenResultLinkListener(this, bundle))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_back) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only records the text; typing does not start a search.
        keyword = s.toString().trim();
    }
}
