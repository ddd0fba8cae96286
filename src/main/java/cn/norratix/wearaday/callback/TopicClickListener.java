/*
 * Click handler that opens the screen matching a topic's type and passes the topic id to it as the
 * "id" extra.
 */
package cn.norratix.wearaday.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.model.TopicInfo;
import cn.norratix.wearaday.ui.TopicAppActivity;
import cn.norratix.wearaday.ui.TopicFaceActivity;
import cn.norratix.wearaday.ui.TopicWebListActivity;

public class TopicClickListener implements View.OnClickListener{
	
	private TopicInfo app;
	private Context context;
	
	
	/**
	 * The context must be able to start activities, because it is used both to build each Intent
	 * and to launch it.
	 */
	public TopicClickListener(TopicInfo app,Context context){
		this.app = app;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		if(app != null){
			int id = app.getId();
			int topicType = app.getTopicType();
			// Types 1, 2 and 3 open the app, watch face and website topic screens. Any other type,
			// or a null topic, makes the click do nothing.
			switch (topicType) {
				case 1://应用分类
					Intent intentApp = new Intent(context,TopicAppActivity.class);
					intentApp.putExtra("id", id);
	                context.startActivity(intentApp);
					break;
				case 2://表盘分类
					Intent intentFace = new Intent(context,TopicFaceActivity.class);
					intentFace.putExtra("id", id);
	                context.startActivity(intentFace);
					break;
				case 3://网站分类
					Intent intentWeb = new Intent(context,TopicWebListActivity.class);
					intentWeb.putExtra("id", id);
	                context.startActivity(intentWeb);
					break;
			}
		}
		
	}

}
