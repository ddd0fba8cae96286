/*
 * Shows the list of community forum boards. onCreate binds the views and sets the title. It wires
 * the retry-id view to open search and the back button to close the screen. It then attaches
 * ForumListAdapter to the boards list and requests the board list, whose reply goes to
 * CommunityDataCallback.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.ForumListAdapter;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;

import java.util.ArrayList;

public class CommunityBoardActivity extends DownloadBaseActivity {

	ListView boardList;
	ForumListAdapter boardAdapter;
	/**
	 * Shared with boardAdapter, so the boards placed here are the rows the list shows.
	 */
	ArrayList boards = new ArrayList();
	TextView titleView;
	ImageView backButton;
	View emptyView;
	View searchButton;
	
	private void requestBoards() {
		 HttpRequests.requestJson(this, TopicUrls.forumListUrl(), new CommunityDataCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board_list);
		// The view with id retry_view serves as this screen's search button.
		searchButton = findViewById(R.id.retry_view);
		boardList = (ListView) findViewById(R.id.list);
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.settings_back);
		emptyView = findViewById(R.id.empty_view);
		searchButton.setOnClickListener(new OpenSearchClickListener(this));
		titleView.setText("社区");
		backButton.setOnClickListener(new BoardCloseClickListener(this));
		boardAdapter = new ForumListAdapter(this, boards);
		boardList.setAdapter(boardAdapter);
		// The request is made after the adapter is attached, so its reply can fill a list that is
		// already on screen.
		requestBoards();
	}

	
}
