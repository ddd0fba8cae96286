/*
 * Removes one picked image's thumbnail and file from FaceHelpActivity. The steps are ordered: the
 * held view is restored when the list was full, then the file and its container are removed, and
 * an emptied list clears the image row.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import java.io.File;

class ImageRemoveListener implements View.OnClickListener {
	
	final FaceHelpActivity activity;
	final View imageView;
	final File file;
	final View container;
	
	ImageRemoveListener(FaceHelpActivity activity, View view, File file, View container) {
		this.activity = activity;
		this.imageView = view;
		this.file = file;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		// Runs before the removal. With exactly 10 files, imageView is put back into the
		// container, and the count then drops to 9.
		if (activity.imageFiles.size() == 10) {
			activity.imageContainer.addView(imageView);
		}
		// A null file leaves the file count unchanged.
		if (file != null) {
			activity.imageFiles.remove(file);
		}
		activity.imageContainer.removeView(container);
		// Once no files remain, every child of the container is removed, including any view
		// re-added above.
		if (activity.imageFiles.size() <= 0) {
			activity.imageContainer.removeAllViews();
			activity.loadingView.setVisibility(View.GONE);
		}
	}

}
