/*
 * Shows images full screen in a ScrollLayout. onCreate reads the "list" path extra and the "index"
 * extra, adds one full-size ImageView per path, and scrolls to the start index. Tapping any image
 * finishes the activity.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.widgets.common.ScrollLayout;

import java.util.ArrayList;

public class PictureActivity extends Activity implements View.OnClickListener {

	private ScrollLayout scrollLayout;
	private ArrayList viewList = new ArrayList();
	private ArrayList imagePaths;
	private int startIndex = 0;

	/**
	 * A null list adds no views. Each entry is cast to String, so any other type throws
	 * ClassCastException.
	 */
	private void addImages(ArrayList paths) {
		if (paths != null) {
			for (int i = 0; i < paths.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
				AppContext.getInstance().getHelper()
						.displayImage((String) paths.get(i), imageView);
				scrollLayout.addView(imageView);
				imageView.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		getActionBar().hide();
		this.scrollLayout = ((ScrollLayout) findViewById(R.id.example_scrolllayout));
		Intent intent = getIntent();
		this.imagePaths = ((ArrayList) intent.getSerializableExtra("list"));
		// Defaults to 0 when the extra is absent, so the first image is shown.
		this.startIndex = intent.getIntExtra("index", 0);
		addImages(this.imagePaths);
		this.scrollLayout.setToScreen(this.startIndex);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the image views when the activity is destroyed.
		if (this.scrollLayout != null)
			this.scrollLayout.removeAllViews();
	}
}
