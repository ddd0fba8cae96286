/*
 * Lets the user search community topics and scan QR codes. Pressing the keyboard's search action
 * shows the loading view and requests one page of results with a SearchResultCallback bound to
 * this activity. parseResults rebuilds the shared results list from a response, and refreshResults
 * redraws the FeedAdapter that displays that same list. Clearing the search field empties the list
 * at once. The scan menu item opens CaptureActivity and offers to open the scanned text through
 * ACTION_VIEW.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.FeedAdapter;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.forum.model.TopicBundle;

public class CommunitySearchActivity extends BaseActivity {
    private ListView listView;
    View loadingView;
    String keyword = "";
    FeedAdapter adapter;
    /**
     * The adapter is built on this exact list object, so the code changes it in place and then
     * calls notifyDataSetChanged. Assigning a new list here would leave the adapter showing the
     * old one.
     */
    ArrayList<TopicBundle> results = new ArrayList<TopicBundle>();
    private Toolbar toolbar;
    private EditText searchInput;
    /**
     * Page numbers start at 1. A new keyboard search resets the page to 1, and nothing in this
     * class ever advances it.
     */
    private int page = 1;

    /**
     * A null json leaves the previous results untouched. Any non-null json clears the list first,
     * so a non-zero "code" or a missing "data" gives an empty list. The method returns the shared
     * list itself, not a copy.
     */
    ArrayList<TopicBundle> parseResults(JSONObject json){
        if(json!=null){
            results.clear();
            if(json.optInt("code")==0){
                JSONObject data = json.optJSONObject("data");
                if(data!=null){
                    JSONArray items = data.optJSONArray("items");
                    for(int i=0;i<items.length();i++){
                        JSONObject item = items.optJSONObject(i);
                        TopicBundle topic = TopicBundle.fromJson(item);
                        // Each topic gets index 2 before the duplicate check. Equal topics (by
                        // TopicBundle.equals) are kept once, at the position of their last
                        // occurrence. For example, items A, B, A end up as B, A.
                        topic.setIndex(2);
                        // move an already listed topic to the end
                        if(results.contains(topic)){
                            results.remove(topic);
                            results.add(topic);
                        }else{
                            results.add(topic);
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * The parameter shadows the keyword field, which is left unchanged. The request asks for the
     * current page with 12 items per page.
     */
    private void search(String keyword){
        loadingView.setVisibility(View.VISIBLE);
        HttpRequests.requestJson(this,TopicUrls.topicListUrl(keyword,page,12,0),new SearchResultCallback(this));
    }

    private void initToolbar(){

        // This must run before initViews, because initViews looks up the search field inside this
        // toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
    }
    private void initViews(){
        listView=(ListView)findViewById(R.id.feedList);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        searchInput = (EditText)toolbar.findViewById(R.id.searchInput);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query. Returning false leaves the event
                // unconsumed, so the editor's default action handling still runs.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    page = 1;
                    String key = searchInput.getText().toString();
                    search(key);
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field clears the list without a network call. The adapter already
                // exists by then, because it is created in the same initViews call before any
                // typing can happen.
                if(s.toString().isEmpty()){
                    results.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The adapter receives the results list itself, which is why parseResults mutates that
        // list instead of replacing it.
        adapter=new FeedAdapter(this,results,"");
        listView.setAdapter(adapter);

    }
    /**
     * The null check allows this to be called before initViews has created the adapter.
     */
    public void refreshResults(){
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);
        initToolbar();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) // 加载menu文件到布局
    {
        this.getMenuInflater().inflate(R.menu.menu_feed_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Request code 1 is what onActivityResult matches to recognise the scanner's answer.
            case R.id.action_scan: {
                // 二维码扫码
                Intent intent = new Intent();
                intent.setClass(CommunitySearchActivity.this, CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
            }
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // On RESULT_OK the scanner's "result" extra is shown in the dialog title. The same
                // string is parsed as a Uri if the user chooses to open it.
                if (resultCode == RESULT_OK) {
                    final Bundle bundle = data.getExtras();
                    new AlertDialog.Builder(this)
                            .setTitle("扫描成功：" + bundle.getString("result"))
                            .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // 跳转
                                    Uri uri = Uri.parse(bundle.getString("result"));
                                    // Uri.parse accepts any string. Whether anything opens depends
                                    // on an installed app handling that Uri, and the catch below
                                    // absorbs the case where none does.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // no installed app can open the scanned content
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
        }
    }
}
