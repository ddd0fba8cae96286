/*
 * Routes a click on an AdBanner to a screen chosen by its ad type, passing the banner link either
 * parsed as an integer id extra or as a raw URL.
 */
package cn.norratix.wearaday;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.model.AdBanner;
import cn.norratix.wearaday.ui.DetailActivity;
import cn.norratix.wearaday.ui.FaceDetailActivityV2;
import cn.norratix.wearaday.ui.HelpActivity;
import cn.norratix.wearaday.ui.TopicAppActivity;
import cn.norratix.wearaday.ui.TopicFaceActivity;
import cn.norratix.wearaday.ui.TopicWebListActivity;

public class ItemClickListener2 implements View.OnClickListener {
	private AdBanner item;
	private Context context;

	public ItemClickListener2(AdBanner item, Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// A null banner makes the click do nothing, and so does any ad type outside 1 to 8, since
		// the switch has no default.
		if (item != null) {
			String strUrl = item.getLink();
			switch (item.getAdType()) {
			case 1:
				// 前往实用
				Intent intentDetail = new Intent(context,
						DetailActivity.class);
				// Integer.parseInt throws NumberFormatException when the link is not a decimal
				// integer; a link of "42" becomes id 42. Types 2, 4, 5 and 8 parse the link the
				// same way.
				int id = Integer.parseInt(strUrl);
				intentDetail.putExtra("id", id);
				context.startActivity(intentDetail);
				break;
			case 2:
				Intent intentTopicApp = new Intent(
						context, TopicAppActivity.class);
				intentTopicApp.putExtra(
						"id",
						Integer.parseInt(strUrl));
				context.startActivity(intentTopicApp);
				break;
			case 3:
				// Types 3 and 6 open no screen; they call MainActivity.updateProgressNotification
				// with 0 and 1 respectively.
				MainActivity.updateProgressNotification(0);

				break;
			case 4:
				// 前往表盘
				Intent intentFaceDetail = new Intent(context,
						FaceDetailActivityV2.class);
				intentFaceDetail.putExtra("id", Integer.parseInt(strUrl));
				context.startActivity(intentFaceDetail);
				break;
			case 5:
				Intent intentTopic = new Intent(context,
						TopicFaceActivity.class);
				intentTopic.putExtra("id", Integer.parseInt(strUrl));
				context.startActivity(intentTopic);
				break;
			case 6:
				MainActivity.updateProgressNotification(1);
				break;
			case 7:
				// Type 7 is the only case that sends the link unparsed, as the url extra, together
				// with a fixed type of 3.
				Intent intentHelp = new Intent(context, HelpActivity.class);
				intentHelp.putExtra("type", 3);
				intentHelp.putExtra("url", strUrl);
				context.startActivity(intentHelp);
				break;
			case 8:
				Intent intentTopicWeb = new Intent(context,
						TopicWebListActivity.class);
				intentTopicWeb.putExtra("id", Integer.parseInt(strUrl));
				context.startActivity(intentTopicWeb);
				break;
			}
		}

	}
}
