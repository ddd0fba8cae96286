/*
 * Hosts PhotoGridFragment to pick local images and returns the pick to the caller. onCreate copies
 * the intent's limits into the fragment's arguments and wires the cancel and confirm buttons, and
 * the fragment writes its picks straight into selectedImages. A single pick opens showImageDialog,
 * whose compress button gets CompressClickListener2; handleAction then sets the result and
 * finishes. A camera photo reaches handleAction directly.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ImageCompressor;

/**
 * 选择本地图片。extras: show_camera, max_select_count, select_count_mode (0 单选, 1 多选)；
 * 返回 select_result (图片路径列表)
 */
public class MultiImageSelectorActivity extends FragmentActivity {
    /**
     * The same list object that PhotoGridFragment keeps as selectedPaths, so picks made there are
     * already here.
     */
    ArrayList<String> selectedImages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        Intent intent = getIntent();
        Bundle args = new Bundle();
        // Defaults used when an extra is absent: nine images, multi-select, and the camera shown.
        args.putInt("max_select_count", intent.getIntExtra("max_select_count", 9));
        args.putInt("select_count_mode", intent.getIntExtra("select_count_mode", 1));
        args.putBoolean("show_camera", intent.getBooleanExtra("show_camera", true));
        findViewById(R.id.cancel_button).setOnClickListener(new ActivityCancelListener(this));
        View commit = findViewById(R.id.commit_button);
        commit.setOnClickListener(new ActivityConfirmListener(this));
        // Only several images need a confirm; one image is taken through its dialog.
        commit.setVisibility(args.getInt("select_count_mode") == 1 ? View.VISIBLE : View.GONE);
        // After a recreation the fragment manager restores the grid, so adding it again would
        // stack a second grid.
        if (savedInstanceState == null) {
            PhotoGridFragment fragment = new PhotoGridFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid, fragment).commit();
        }
    }

    /**
     * The one picked image: use it compressed, or go back to the grid.
     */
    final void showImageDialog(String path) {
        View view = getLayoutInflater().inflate(R.layout.dialog_image_compress, null);
        ((TextView) view.findViewById(R.id.dialog_text)).setText(new File(path).getName());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.compress_button).setOnClickListener(new CompressClickListener2(this, path));
        view.findViewById(R.id.close_button).setOnClickListener(new DialogDismissListener3(this, dialog));
        dialog.show();
    }

    /**
     * Returns the image as select_result: "compress" hands back the compressed copy, any other
     * action the image itself. The action goes back under "compress", which the editor reads.
     */
    void handleAction(String path, String action) {
        String result = path;
        if ("compress".equals(action)) {
            File file = ImageCompressor.compressImageFile(Uri.fromFile(new File(path)));
            // If compression gives no file, the original path is returned instead.
            if (file != null) {
                result = file.getAbsolutePath();
            }
        }
        // Only this one image is returned, whatever the list held before.
        selectedImages.clear();
        selectedImages.add(result);
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", selectedImages);
        data.putExtra("compress", action);
        setResult(RESULT_OK, data);
        finish();
    }
}
