/*
 * Dialog-style screen for saving a watch face, whose id comes from the intent, into one of the
 * user's favourite categories. onCreate reads the user id from preferences, requests the category
 * list, and listens for a category broadcast. parseCategories merges the returned categories into
 * AppData's watchFaceInfos list, which the radio list displays. addCategory posts a new category
 * name, and collectWatch posts the user, face and category ids together with the device unique id.
 */
package cn.norratix.wearaday.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.RadioListAdapter;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.WatchFaceInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectWatchDialog extends DownloadBaseActivity{

	ListView categoryList;
	RadioListAdapter categoryAdapter;
	private CategoryReceiver categoryReceiver;
	private TextView createCategoryView;
	private ImageView closeButton;
	private TextView confirmButton;
	/**
	 * Parsed from the "userid" preference and sent with every request this screen makes.
	 */
	private int userId = 0;
	int faceId = 0;
	/**
	 * Starts at 0 and is sent unchanged by collectWatch.
	 */
	int categoryId = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_watch_dialog);
		String userIdStr = PrefsUtils.getString(this, "userid", "");
		userId = Integer.valueOf(userIdStr);
		readFaceId();
		initViews();
		loadCategories();
		registerCategoryReceiver();
	}
	
	private void readFaceId() {
		// Defaults to 0 when the intent has no "faceId" extra.
		faceId = getIntent().getIntExtra("faceId", 0);
	}

	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.category_close);
		closeButton.setOnClickListener(new CancelClickListener2(this));
		categoryList = (ListView) findViewById(R.id.category_list);
		createCategoryView = (TextView) findViewById(R.id.create_category);
		createCategoryView.setOnClickListener(new AddFooterClickListener(this));
		confirmButton = (TextView) findViewById(R.id.action_ok);
		confirmButton.setOnClickListener(new SubmitClickListener(this));
		// The adapter shares AppData's watchFaceInfos list, so categories added by parseCategories
		// land in the same list it shows.
		categoryAdapter = new RadioListAdapter(this,AppData.getInstance().watchFaceInfos);
		categoryList.setAdapter(categoryAdapter);
	}
	
	private void registerCategoryReceiver() {
		categoryReceiver = new CategoryReceiver(this);
		IntentFilter mFilter = new IntentFilter();
	    mFilter.addAction("cn.action.collect.category");
	    registerReceiver(categoryReceiver, mFilter);
	}

	final void loadCategories() {
		// The reply is handled by CollectRequestCallback.
		HttpRequests.requestJson(this, buildCategoryListUrl(), new CollectRequestCallback(this));
	}

	/**
	 * A null payload or a missing "data" array leaves the list unchanged. Entries equal to an
	 * existing category are skipped, and a malformed entry is logged and skipped without stopping
	 * the loop.
	 */
	void parseCategories(JSONObject payload) {
		if(payload == null) return;
		JSONArray category = payload.optJSONArray("data");
		if(category == null) return;
		for(int i = 0; i < category.length(); i++){ 
			try {
				// Each element is serialized and parsed again into a new JSONObject before it is
				// passed to fromJson.
				String data = category.getJSONObject(i).toString();
				WatchFaceInfo face = WatchFaceInfo.fromJson(new JSONObject(data));
				if(!AppData.getInstance().watchFaceInfos.contains(face)){
					AppData.getInstance().watchFaceInfos.add(face);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	final void collectWatch() {
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("userId", String.valueOf(userId));
		params.put("facerId", String.valueOf(faceId));
		params.put("categoryId", String.valueOf(categoryId));
		params.put("uniqueId", AppUtils.getUniqueId(this));
		// Posts under the tag "collect_watch"; CollectWatchCallback handles the reply.
		HttpRequests.postJson(buildCollectWatchUrl(), params, "collect_watch", new CollectWatchCallback(this));
	}
	
	private String buildCategoryListUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.vendor.example/v2/facer/GetMyFavoriteCategoryList?");
		sb.append("userId=").append(userId).append("&uniqueid=").append(AppUtils.getUniqueId(this));
		return sb.toString();
	}
	
	private String buildAddCategoryUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.vendor.example/post/AddUserFacerCategory");
		return sb.toString();
	}
	
	private String buildCollectWatchUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.vendor.example/post/RemarkDownloadFacerLog");
		return sb.toString();
	}

	/**
	 * Posts the new category name under the tag "collect_category"; CollectResponseCallback
	 * handles the reply.
	 */
	void addCategory(String name) {
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("userId", String.valueOf(userId));
		params.put("categoryName", name);
		params.put("uniqueId", AppUtils.getUniqueId(this));
		HttpRequests.postJson(buildAddCategoryUrl(), params, "collect_category", new CollectResponseCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(categoryReceiver != null){
			unregisterReceiver(categoryReceiver);
		}
	}
	
	/**
	 * Returns null when AppData's facers list is null or empty. Otherwise it searches the list
	 * linearly by id and, when nothing matches, returns a new Facer with that id; for example, id
	 * 7 missing from the list gives Facer(7).
	 */
	final Facer findFacer(int faceId) {
		ArrayList facers = AppData.getInstance().facers;
		if(facers == null || facers.size() == 0){
			return null;
		}
        int count = facers.size();
		for(int i = 0; i < count; i++){
			Facer f = (Facer)facers.get(i);
			if(f.id == faceId)
				return f;
		}
		return new Facer(faceId);
	}

	/**
	 * Places the cursor after any existing text in the category field and wires the add button to
	 * the field and its enclosing view.
	 */
	void bindEditText(View view) {
		EditText inputTag = (EditText) view.findViewById(R.id.category_edit_text);
		Editable editable = inputTag.getText();
        Selection.setSelection(editable, editable.length());
        ImageView addButton = (ImageView)view.findViewById(R.id.category_edit_dialog);
        addButton.setOnClickListener(new AddTagClickListener(this,inputTag,view));
	}
}
