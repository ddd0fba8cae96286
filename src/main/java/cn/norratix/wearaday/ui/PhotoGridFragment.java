/*
 * Shows the device's images in a grid for MultiImageSelectorActivity, with a footer that picks the
 * folder. onActivityCreated starts loader 0, whose MediaCursorCallbacks fill the image and folder
 * adapters, and the grid's listeners and the footer's popup work on those adapters and on the
 * fields here. selectImage changes selectedPaths, which is the activity's own list. A camera photo
 * goes straight to the activity's handleAction.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.CategoryAdapter;
import cn.norratix.wearaday.adapter.FileListAdapter;
import cn.norratix.wearaday.model.ImageItem;
import cn.norratix.wearaday.model.NameRef;
import cn.norratix.wearaday.utils.FileUtils;
import cn.norratix.wearaday.utils.ToastUtils;

/**
 * 图片选择网格：全部图片或某个文件夹的图片，底部切换文件夹
 */
public class PhotoGridFragment extends Fragment {
    /**
     * Identifies the camera's reply in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;

    boolean folderLoaded = false;
    /**
     * Whether the camera cell is shown (in the "all images" folder only).
     */
    boolean multiSelect = false;
    List<NameRef> folders = new ArrayList<NameRef>();
    FileListAdapter imageAdapter;
    CategoryAdapter folderAdapter;
    ArrayList<String> selectedPaths;
    GridView gridView;
    int screenWidth, screenHeight;
    ListPopupWindow folderPopup;
    TextView folderNameText, dateText;
    MediaCursorCallbacks loaderCallbacks = new MediaCursorCallbacks(this);
    private int maxCount;
    private int mode;
    private File cameraFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_grid, container, false);
        MultiImageSelectorActivity activity = (MultiImageSelectorActivity) getActivity();
        Bundle args = getArguments();
        // The same defaults as the activity, used when an argument is missing.
        maxCount = args.getInt("max_select_count", 9);
        mode = args.getInt("select_count_mode", 1);
        multiSelect = args.getBoolean("show_camera", true);
        selectedPaths = activity.selectedImages;

        imageAdapter = new FileListAdapter(getActivity(), multiSelect);
        // Check marks only when several images may be picked.
        imageAdapter.setMultiSelect(mode == 1);
        folderAdapter = new CategoryAdapter(getActivity());

        folderNameText = (TextView) view.findViewById(R.id.category_btn);
        folderNameText.setText(R.string.folder_all);
        folderNameText.setOnClickListener(new FolderPopupClickListener(this));
        dateText = (TextView) view.findViewById(R.id.timeline_area);
        dateText.setVisibility(View.GONE);
        view.findViewById(R.id.footer).setOnClickListener(new NoOpClickListener(this));

        gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new FolderItemClickListener(this, mode));
        gridView.setOnScrollListener(new GridScrollListener(this));
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses loader id 0. If a loader with that id already exists, initLoader reuses it instead
        // of starting a new query.
        getActivity().getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    /**
     * The folder list pops up over the grid: full width, five eighths of its height.
     */
    final void createFolderPopup(int width, int height) {
        folderPopup = new ListPopupWindow(getActivity());
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setContentWidth(width);
        folderPopup.setWidth(width);
        // For example, a width of 720 and a height of 800 give a 720 by 500 popup, anchored to the
        // footer.
        folderPopup.setHeight(height * 5 / 8);
        folderPopup.setAnchorView(getView().findViewById(R.id.footer));
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new FolderPopupItemListener(this));
    }

    final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no app can take pictures, and then the toast is shown
        // instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // A null Uri means no file could be made for the photo.
            Uri imageUri = FileUtils.createImageUri();
            if (imageUri == null) {
                ToastUtils.showToast(getActivity(), R.string.msg_no_camera);
                return;
            }
            // Kept in a field so that onActivityResult knows which file to hand on or delete.
            cameraFile = new File(imageUri.getPath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            ToastUtils.showToast(getActivity(), R.string.msg_no_camera);
        }
    }

    /**
     * Mode 1 toggles the image in the selection (up to max_select_count); mode 0 hands the one
     * image to the activity.
     */
    final void selectImage(ImageItem image, int selectMode) {
        if (image == null) {
            return;
        }
        MultiImageSelectorActivity activity = (MultiImageSelectorActivity) getActivity();
        if (selectMode == 1) {
            // Tapping a picked image unpicks it. A new image is refused with a toast once maxCount
            // images are picked, for example the tenth when the limit is nine.
            if (selectedPaths.contains(image.path)) {
                selectedPaths.remove(image.path);
            } else {
                if (selectedPaths.size() >= maxCount) {
                    ToastUtils.showToast(activity, R.string.msg_amount_limit);
                    return;
                }
                selectedPaths.add(image.path);
            }
            // Reached only when the list changed, so a refused tap leaves the check marks as they
            // were.
            imageAdapter.toggleSelected(image);
        } else {
            activity.showImageDialog(image.path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cameraFile is null unless openCamera started a capture from this fragment.
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            // An empty action returns the photo uncompressed. A cancelled capture deletes the file
            // that was made for it.
            if (resultCode == Activity.RESULT_OK) {
                ((MultiImageSelectorActivity) getActivity()).handleAction(cameraFile.getAbsolutePath(), "");
            } else {
                cameraFile.delete();
            }
        }
    }
}
