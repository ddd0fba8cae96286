/*
 * Runs a watch-face editor in which each layer is a model object kept in the ListStore
 * `watchData`, drawn by `AnalogClock` and `RectView`, edited in its own fragment, and shown as a
 * thumbnail in `layerLayout`. `onCreate` wires the views, creates an empty default store, and then
 * may fetch or reuse a face zip named in the launch intent; `loadRemoteWatch` hands that zip to
 * `LoadWatchDataTask`. `addLayer` appends to `watchData` items, `layerFragments` and the
 * `layerLayout` children in the same call, so index i names the same layer in all three.
 * `onItemMove` and `deleteSelectedLayer` rely on that shared indexing. Saving runs through
 * `uploadWatch`, the upload methods and `saveWatch`, which records the face in `WatchRepository`,
 * resets the editor and opens the watch manager.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.WatchItemAdapter;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.DownloadTask;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.ImageCondInfo;
import cn.norratix.wearaday.model.ImageInfo;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.ImagePathUtil;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.VersionInfo;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.widgets.AnalogClock;
import cn.norratix.wearaday.widgets.ListStore;
import cn.norratix.wearaday.widgets.RectView;
import cn.norratix.wearaday.widgets.common.dynamicgridview.DragAdapterInterface;
import cn.norratix.wearaday.widgets.common.dynamicgridview.DragListUtils;
import cn.norratix.wearaday.widgets.common.dynamicgridview.DynamicLinearLayout;
import cn.norratix.wearaday.utils.ToastUtils;

import com.loopj.android.http.RequestParams;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WatchFaceEditActivity extends BaseActivity implements View.OnClickListener,
                                                                           AdapterView.OnItemClickListener,
                                                                           DragAdapterInterface,
                                                                           GoogleApiClient.ConnectionCallbacks,
                                                                           GoogleApiClient.OnConnectionFailedListener
{
  /**
   * Request codes for `startActivityForResult`, matched in `onActivityResult`. `openFileManager`
   * uses `FILE_IMPORT_REQ`; the zip and image codes are the other two cases handled there.
   */
  public static final int FILE_IMPORT_REQ      = 1;
  public static final int FILE_IMAGE_REQ       = 101;
  public static final int FILE_ZIP_REQ         = 102;

  /**
   * Values of the "diy_watch_shape" intent extra. `CIRC_WATCH` picks the circular edit background,
   * and any other value is treated as rectangular.
   */
  public static final int RECT_WATCH           = 1;
  public static final int CIRC_WATCH           = 2;
  public int watchShape                        = RECT_WATCH;
  
  private HorizontalScrollView scrollView;
  private ImageView backgroundView;
  private ImageView addButton;
  private ImageView deleteButton;
  
  /**
   * Holds the layer models in draw order and is shared by reference with `analogClock` and
   * `rectView`. It is null until `createDefaultWatch` runs in `onCreate`, which is why several
   * handlers check it before counting items.
   */
  ListStore watchData = null;
  RectView rectView;
  AnalogClock analogClock;  // draw clock
  
  /**
   * One editor fragment per layer, at the same index as its model in `watchData` items and its
   * thumbnail in `layerLayout`.
   */
  ArrayList<EditorBaseFragment> layerFragments = new ArrayList<EditorBaseFragment>();
  DynamicLinearLayout layerLayout;
  public Fragment currentFragment;
  Fragment defaultFragment;
  LoadWatchDataTask loadTask = null;
  
  /**
   * Path of the face zip being edited. Its file name up to the last dot is used as the face id by
   * `loadRemoteWatch` and the update button, and an empty value makes the update button report
   * that no watch is selected.
   */
  String filePath = "";
  String watchId = "";
  String imagePath;
  Facer facer;
  String lastValue;
  /**
   * Read by EditActivityHandler and UploadResponseHandler: upload the saved face as an update and
   * then open the watch manager. Nothing in this screen sets it, so a saved face goes up as new.
   */
  boolean publishAfterUpload = false;
  /**
   * Kept in step with Wi-Fi state broadcasts by WifiStateReceiver.
   */
  boolean wifiConnected = false;
  /**
   * The "compress" extra of the last picked image; "compress" makes CopyFileTask compress the copy.
   */
  String imageMode = "";
  boolean needsReload = false;
  /**
   * Set by a file import and cleared by `saveWatch`. While true, the update button saves and
   * uploads the face instead of sending a sync broadcast.
   */
  boolean imported= false;
  boolean modified = false;
  /**
   * Index of the highlighted layer. It is set by `addLayerView` and clamped by
   * `deleteSelectedLayer` before use.
   */
  int selectedIndex = 0;
  
  private WifiStateReceiver wifiReceiver;

  /**
   * Built once by `prepareErrorDialog` in `onCreate`, and dismissed by `saveWatch` after a
   * successful save.
   */
  AlertDialog progressDialog;
  /**
   * Parsed with `Integer.valueOf` in `saveWatch` as the saved face's id, so by then it must hold a
   * decimal integer or a `NumberFormatException` is thrown.
   */
  String pendingId = "";
  
  // init the handler
  public Handler handler = new EditActivityHandler(this);
  
  String watchName;
  /**
   * Parallel arrays built in `onCreate`: label i is shown with icon i in the popup opened from the
   * overflow menu item.
   */
  private String[] popupLabels; 
  private int[] popupIcons;
  
  ImageView watchPreview;
  
  /**
   * Registered in `onCreate` for the two "watchitem.added" actions and unregistered in
   * `onDestroy`.
   */
  BroadcastReceiver watchReceiver = new ItemAddedReceiver(this);
  
  /**
   * Must run after `createDefaultWatch`. When the intent carries a `watchId`, it looks the face up
   * in `AppData`, shows its preview, and either downloads the source zip or loads a cached copy.
   */
  private void loadIntentWatch()
  {
    Intent intent = getIntent();
    // A missing extra defaults to the rectangular shape.
    watchShape = intent.getIntExtra("diy_watch_shape", RECT_WATCH);
    //
    backgroundView = (ImageView)this.findViewById(R.id.edit_background);
    watchPreview=(ImageView)this.findViewById(R.id.watch_preview);
    if (watchShape == CIRC_WATCH)
    {
      backgroundView.setBackgroundResource(R.drawable.edit_circle_background);
    }
    else
    {
      backgroundView.setBackgroundResource(R.drawable.edit_textview_style);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)backgroundView.getLayoutParams();
      backgroundView.setLayoutParams(params);
    }
    watchId = intent.getStringExtra("watchId");
    needsReload = true;  // whether load the downloaded watch
    // With no `watchId`, the editor stays on the empty default face created just before.
    if (!TextUtils.isEmpty(watchId))
    {
      // This local shadows the `facer` field, which is left untouched. An id not found in
      // `AppData` returns early with no preview and no load.
      Facer facer = findWatchById(watchId);
      if (facer == null)
        return;
      this.watchName = facer.getTitle();
      if (facer.isSelected())
    	  AppContext.getInstance().getHelper().displayImage(facer.getPreviewPicture(), watchPreview);
      else
    	AppContext.getInstance().getHelper().displayImage("file://"+facer.getPreviewPicture(), watchPreview);
      AppContext.getInstance().getHelper().displayImage(facer.getPreviewPicture(), watchPreview);
      // The download response goes to `WatchFaceResponseHandler`; a zip already cached for this id
      // is loaded at once without a request.
      if (!WatchFaceFiles.hasZipFile(watchId))
      {
    	   String url = facer.getSourceUrl();
    	   HttpRequests.enqueueRequest(url, new WatchFaceResponseHandler(this));
      }
      else  // reuse existing file under cache directory
      {
        filePath = WatchFaceFiles.getZipFilePath(watchId);
        loadRemoteWatch();
      }
    }  
  }
  
  /**
   * Delete selected layer
   */
  private void deleteSelectedLayer()
  {
    // Does nothing when there is no store or no thumbnails, so an empty editor ignores the delete
    // button.
    if (watchData != null)
    {
      if (layerLayout.getChildCount() > 0)
      {
    	  // Clamps the index to the last thumbnail; for example, with 3 children and
    	  // `selectedIndex` 5 it becomes 2.
    	  if(selectedIndex>=layerLayout.getChildCount()-1)
    		  selectedIndex=layerLayout.getChildCount()-1;    	  
    	  int index = selectedIndex;
        BaseInfo info = layerFragments.get(index).getWatchFace();
        // The low-power flag marks the selected layer in this editor (`addLayerView` sets it on
        // the active one), so it is cleared before the model leaves the list.
        info.setLowPower(false);  // make this layer inactive
        watchData.getItems().remove(info);
        this.deleteItemFiles(info);
        // Empties the clock's layer and picker lists before the repaint below, so the clock is not
        // left holding the removed layer.
        this.clearLayers();
        analogClock.invalidate();
        rectView.invalidate();
        
        // remove the fragment as well
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment removal is only queued here; it takes effect with the `commit` at the end,
        // together with any `show` added below.
        ft.remove((Fragment)layerFragments.get(index));
        // delete the file if image type
        if (info.getDefaultText().equals("image"))
        {
          String hash = ((ImageInfo2)info).getHash();
          String myDir = WatchFaceFiles.faceDirectory("default");
          File file = new File(myDir, hash);   
          if (file.exists())
            file.delete();
        }
        // Removing at the same index keeps `layerFragments` aligned with `watchData` items and the
        // thumbnails.
        layerFragments.remove(index);
        
        // remove the view
        View view = layerLayout.getChildAt(index);
        layerLayout.removeView(view);
        // The removed view can still be queried, so its selected state shows whether the deleted
        // layer was the highlighted one.
        ImageView layerView = (ImageView)view.findViewById(R.id.layer_image);
        // show default fragment if the deleted layer is the currently selected one
        if (layerView.isSelected())
        {
          // If thumbnails remain, every attached `WatchFaceInfoFragment` is shown; if none remain,
          // the thumbnail strip is hidden.
          if (layerLayout.getChildCount() >= 1)
          // show the menu screen
          {
            List<Fragment> fragList = getSupportFragmentManager().getFragments();
            for (int i=0; i<fragList.size(); i++)
            {
              if (fragList.get(i) instanceof WatchFaceInfoFragment)
              {
                ft.show((WatchFaceInfoFragment)fragList.get(i));
              }
            }
          }
          else  // just hide the container
          {
            layerLayout.setVisibility(View.GONE);
          }
        }
        ft.commit();
      }      
    }
  }
  
  /**
   * Show rename dialog
   */
  void showRenameDialog()
  {
    // Opens a rename dialog prefilled with `watchName`. Cancel only dismisses it, while confirm
    // passes the edit text and the dialog to `NameConfirmClickListener`.
    View customView = LayoutInflater.from(WatchFaceEditActivity.this).inflate(R.layout.rename_layout, null);
    TextView title = (TextView)customView.findViewById(R.id.update_title);
    title.setText(getString(R.string.rename_watch));
    final AlertDialog dlg = new AlertDialog.Builder(WatchFaceEditActivity.this)
    .setView(customView)
    .setOnCancelListener(new EditCancelListener(this))
    .create();
    dlg.show();
    
    final EditText editText = (EditText)customView.findViewById(R.id.watch_name);
    editText.setText(watchName);
    
    TextView cancel = (TextView)customView.findViewById(R.id.btn_clear);
    cancel.setOnClickListener(new DismissDialogClickListener3(this, dlg));
    
    TextView confirm = (TextView)customView.findViewById(R.id.btn_close);
    confirm.setOnClickListener(new NameConfirmClickListener(this, editText, dlg));
  }
  
  /**
   * `nextInt(10000000)` gives 0 to 9999999, so the result lies in 10000001 to 20000000 inclusive.
   */
  final int generateId()
  {
    return new Random().nextInt(10000000) + 10000001;
  }
  
  final void clearLayers()
  {
    // clear all layers
    if (analogClock != null)
    {
      // Clears both lists the clock keeps for its layers; does nothing if the clock is already
      // gone after `onDestroy`.
      analogClock.getLayerList().clear();
      analogClock.getLayerPickerList().clear();
    }    
  }
 
  private void createDefaultWatch()
  {
    // Empties the default face storage first, so the new store starts from no leftover files. It
    // then gives the same `ListStore` to the clock and the selector view and starts drawing.
    WatchFaceFiles.clearDefaultWatchFaces();
    
    watchData = new ListStore("default");
    analogClock.setWatchData(watchData);
    analogClock.startDrawing();  // display the backgound image
    rectView.setWatchData(watchData);
  }
  
  final void loadSavedWatch()
  {
    // Takes the first DIY face on record. If its source file still exists it is uploaded as an
    // update; otherwise the stale record is deleted by title.
    Facer facer = WatchRepository.queryFirstDiyWatch(this);
    if (null != facer)
    {
      String filePath = facer.getSourceUrl();
      File file = new File(filePath);
      if (file.exists())
        uploadWatchUpdate(facer);
      else  // the watch faces are deleted, also delete the database info
        WatchRepository.deleteDiyWatchByName(WatchFaceEditActivity.this, facer.getTitle());
    }     
  }
  
  final void openWatchManager()
  {
    // Same navigation as the end of `saveWatch`: opens the watch manager with the "CustomWatch"
    // extra and closes the editor.
    Intent intent = new Intent(this, WatchManagerCenterActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("CustomWatch", "customWatch");
    startActivity(intent);
    this.finish();
  }
  
  /**
   * Ask before clearing the layers, or warn that there are none
   */
  final void saveOrWarn()
  {
    int count = new File(WatchFaceFiles.faceDirectory("default")).list().length;
    // With layers present, asks for confirmation, and confirming goes to `ClearAllClickListener`.
    // With none, it only shows a hint toast.
    if (watchData !=null && watchData.getItems().size() > 0)
      showConfirmDialog(getString(R.string.clear_title), getString(R.string.clear_content));
    else
      ToastUtils.showToast(WatchFaceEditActivity.this, getString(R.string.save_hint_content));
  }
  
  final void openFileManager()
  {
    // The picked file path comes back in `onActivityResult` under `FILE_IMPORT_REQ` as the "file"
    // extra.
    Intent intent = new Intent(WatchFaceEditActivity.this, FileMangerActivity.class);
    intent.putExtra("import", "import");
    startActivityForResult(intent, FILE_IMPORT_REQ);
  }
  
  /**
   * Delete the files corresponding to TextInfo object
   * 
   * @param watchFace
   */
  private void deleteTextFiles(TextInfo watchFace)
  {
    // The font file is looked up in `watchFaceDirectory("default")`, which is a different helper
    // from the `faceDirectory` used for images. Nothing is deleted when the font name or directory
    // is empty.
    String fileName = watchFace.getFontName();
    if (!TextUtils.isEmpty(fileName))
    {
      String directory = WatchFaceFiles.watchFaceDirectory("default");
      if (!TextUtils.isEmpty(directory))
      {
        File file = new File(directory, fileName);
        if (file.exists())
          file.delete();
      }
    }    
  }
  
  private void deleteShapeFile(ImageCondInfo watchFace)
  {
    if (watchFace != null)
    {
      // delete the image file
      String hash = watchFace.getHash();
      // Layers with no hash have no file to remove.
      if (!TextUtils.isEmpty(hash))
      {
        deleteFileNamed(hash);
      }
    }      
  }
  
  /**
   *Delete image files for ImageInfo2 object 
   *
   *@param watchFace
   */
  private void deleteImageFiles(ImageInfo2 watchFace)
  {
    if (watchFace != null)
    {
      // delete the image files
      String hash = watchFace.getHash();
      // Only one source of names is used, in this order: the hash, else every key of `picMap`,
      // else every entry of `picList`. For example, with an empty hash, 2 map keys and 5 list
      // entries, only the 2 keyed files are deleted.
      HashMap picMap = watchFace.getPicMap();
      int arrayCount = picMap.size();
      ArrayList picList = watchFace.getPicList();
      int listSize = picList.size();
      
      if (!TextUtils.isEmpty(hash))
      {
        deleteFileNamed(hash);
      }
      else if (arrayCount > 0) // delete all files, no matter how many there are
      {
        Iterator<String> iterator = picMap.keySet().iterator();
        while (iterator.hasNext())
        {
          deleteFileNamed(iterator.next());
        }
      }
      else if (listSize > 0)
      {
        for (int i=0; i<listSize; i++)
          deleteFileNamed((String)picList.get(i));
      }
    }      
  }
  
  /**
   * Show the selected layer fragment
   * 
   */
  private void showLayerFragment(EditorBaseFragment fragment)
  {
    // Adds the fragment to the container on first use, hides every other layer fragment, and shows
    // this one in a single transaction. `commitAllowingStateLoss` avoids the exception a plain
    // commit throws after state has been saved.
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    if (!fragment.isAdded())
      ft.add(R.id.fragment_container, fragment);
    for (int i=0; i<layerFragments.size(); i++)
    {
      if (!((Fragment)layerFragments.get(i)).equals(fragment))
      {
        ft.hide((Fragment)layerFragments.get(i));
      }
    }
    ft.show(fragment);  // then show the desired one
    ft.commitAllowingStateLoss();
  }
  
  private void showPopupMenu(String labels[], View view)
  {
    // inflate the custom view
    LayoutInflater inflater = LayoutInflater.from(WatchFaceEditActivity.this);
    View menuView = inflater.inflate(R.layout.layer_listview, null);
    
    ListView layerList = (ListView)menuView.findViewById(R.id.layer_list);
    // The popup is sized from dimension resources and is not focusable at construction; focus and
    // outside-touch dismissal are turned on below.
    PopupWindow popup = new PopupWindow(menuView, 
        (int)getResources().getDimension(R.dimen.popup_width), 
        (int)getResources().getDimension(R.dimen.popup_height), false);
    
    // `PopupWindow` needs a background drawable for outside touches to dismiss it on older
    // platform versions, so a transparent one is set.
    popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Closes the popup window when touch outside of it - when looses focus
    popup.setOutsideTouchable(true);
    popup.setFocusable(true);
    
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    popup.showAsDropDown(view);
    
    layerList.setAdapter(new WatchItemAdapter(WatchFaceEditActivity.this, labels, popupIcons));
    
    // Item clicks are handled by `MenuItemClickListener`, which receives the popup so it can close
    // it.
    layerList.setOnItemClickListener(new MenuItemClickListener(this, popup));
  }
  
  /**
   * Delete files related to the selected layer
   * 
   * @param watchFace
   */
  void deleteItemFiles(BaseInfo watchFace)
  {
    // Picks the cleanup by model type. Models of any other type, such as `ShapeInfo`, have no
    // files removed here.
    if (watchFace != null)
    {
      // delete the text file
      if (watchFace instanceof TextInfo)
        this.deleteTextFiles((TextInfo)watchFace);
      else if (watchFace instanceof ImageInfo2)  // image file
        deleteImageFiles((ImageInfo2)watchFace);
      else if (watchFace instanceof ImageCondInfo)
        deleteShapeFile((ImageCondInfo)watchFace);
    }
  }
  
  /**
   * 
   * @param face
   */
  void uploadNewWatch(Facer face)
  {
    // Sends the face as a multipart upload, and the reply goes to `SaveResponseHandler`. The
    // "userid" preference is passed through `Integer.valueOf`, so it must be numeric; only a
    // missing file is caught, and then nothing is sent.
    try
    {
      if (face != null)
      {
        String url = getPostUrl();
        RequestParams params = new RequestParams(); 
        params.put("userId", Integer.valueOf(PrefsUtils.getString(this, "userid", "")));
        params.put("facerType", face.getFacerType());
        params.put("name", face.getTitle());
        params.put("password", "");
        params.put("isShared", 0);
        // `RequestParams.put` with a `File` throws `FileNotFoundException` when the file is
        // missing, which skips the request.
        params.put("file", new File(face.getSourceUrl()));
        params.put("img", new File(face.getPreviewPicture()));    
        
        // set the version name
        VersionInfo.load(this);
        // `VersionInfo.load` must run before reading `versionName`, which it fills from this
        // context.
        params.put("versionName", VersionInfo.versionName);
        
        HttpRequests.enqueueUpload(url, params, new SaveResponseHandler(WatchFaceEditActivity.this, face));      
      }
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * 
   * @param face
   */
  void uploadWatchUpdate(Facer face)
  {
    // Builds the same request fields as `uploadNewWatch`; the only difference is the reply
    // handler, `UploadResponseHandler`, which is the upload-as-update path.
    try
    {
      if (face != null)
      {
        String url = getPostUrl();
        RequestParams params = new RequestParams(); 
        params.put("userId", Integer.valueOf(PrefsUtils.getString(this, "userid", "")));
        params.put("facerType", face.getFacerType());
        params.put("name", face.getTitle());
        params.put("password", "");
        params.put("isShared", 0);
        params.put("file", new File(face.getSourceUrl()));
        params.put("img", new File(face.getPreviewPicture()));    
        
        VersionInfo.load(this);
        params.put("versionName", VersionInfo.versionName);
        
        HttpRequests.enqueueUpload(url, params, new UploadResponseHandler(this, face));      
      }
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * 
   * @param title
   * @param content
   */
  private void showMessageDialog(String title, String content)
  {
    // Shows the unsaved-layers warning used by the back key and the home button. Cancel only
    // dismisses it, while confirm dismisses it and finishes the activity.
    View customView = LayoutInflater.from(WatchFaceEditActivity.this).inflate(R.layout.warning_layout, null);
    TextView dlgTitle = (TextView)customView.findViewById(R.id.uploading);
    dlgTitle.setText(title);
    TextView info = (TextView)customView.findViewById(R.id.dialog_info);  // warning message
    info.setText(content);
    final AlertDialog dlg = new AlertDialog.Builder(WatchFaceEditActivity.this)
    .setView(customView)
    .setOnCancelListener(new ExitCancelListener(this))
    .create();
    dlg.show();
    
    TextView cancel = (TextView)customView.findViewById(R.id.btn_clear);
    cancel.setOnClickListener(new DismissDialogListener3(this, dlg));
    
    TextView confirm = (TextView)customView.findViewById(R.id.btn_close);
    confirm.setOnClickListener(new DismissAndFinishListener(this, dlg));
  }
  
  private void addLayerView(BaseInfo watchFace)
  {
    // The thumbnail strip is made visible again, since deleting the last layer hides it.
    layerLayout.setVisibility(View.VISIBLE);
    View view = getLayoutInflater().inflate(R.layout.layer_item, null);
    view.setId(View.generateViewId());
    ImageView layerView = (ImageView)view.findViewById(R.id.layer_image);
    // A zero padding means the icon is chosen from the model's type and fields; any other value is
    // used directly as a drawable resource id.
    if (watchFace.getPadding() == 0)
    {
      if (watchFace instanceof ImageInfo2)
      {
        String myDir = WatchFaceFiles.faceDirectory("default");
        File file = new File(myDir + ((ImageInfo2)watchFace).getHash());
        // When the image file exists, it is decoded and sampled down to the thumbnail size.
        // Otherwise an alarm icon is chosen by the "#B" or "#W" token in the picker string.
        if (file.exists())
        {
          int size = (int)(getResources().getDimension(R.dimen.select_layer_size));
          Bitmap bitmap = FaceHelpActivity.decodeSampledBitmap(file.getAbsolutePath(), size, size);
          layerView.setImageBitmap(bitmap);
        }
        else
        {
          String imgPicker = ((ImageInfo2)watchFace).getImgPicker();
          if (imgPicker.contains("#B"))
            layerView.setImageResource(R.drawable.alarm_b_icon);
          else if (imgPicker.contains("#W"))
            layerView.setImageResource(R.drawable.alarm_w_icon);
          else
            layerView.setImageResource(R.drawable.alarm_o_icon);
        }
      }
      else if (watchFace instanceof TextInfo)
      {
        String icon = ((TextInfo)watchFace).getDisplayText();
        // Text layers get a date icon chosen by the prefix of their display text, with the "o"
        // icon as the fallback.
        if (icon.startsWith("#D"))
        layerView.setImageResource(R.drawable.date_d_icon);
        else if (icon.startsWith("#B"))
          layerView.setImageResource(R.drawable.date_b_icon);
        else if (icon.startsWith("#W"))
          layerView.setImageResource(R.drawable.date_w_icon);
        else
          layerView.setImageResource(R.drawable.date_o_icon);
      }
      else if (watchFace instanceof ShapeInfo)
      {
        int shapeType = ((ShapeInfo)watchFace).getShapeType();
        // Shape types 0, 1 and 4 have their own icons, and every other type shows the filled
        // circle.
        if (shapeType == 0)
          layerView.setImageResource(R.drawable.rect_fill_icon);
        else if (shapeType == 1)
          layerView.setImageResource(R.drawable.rect_hollow_icon);
        else if (shapeType == 4)
          layerView.setImageResource(R.drawable.rect_packline_icon);
        else
          layerView.setImageResource(R.drawable.circle_fill_icon);
      }
    }
    else
      layerView.setImageResource(watchFace.getPadding());
    final ImageView deleteView = (ImageView)view.findViewById(R.id.deleteBtn);
    deleteView.setOnClickListener(new DeleteItemClickListener(this, view, layerView));
    // adjust the view size
    int size = (int)getResources().getDimension(R.dimen.select_layer_size);
    int padding = (int)getResources().getDimension(R.dimen.select_layer_padding);
    // Square thumbnails with no left margin, so neighbouring items are separated only by each
    // item's right margin.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
    params.setMargins(0, padding, padding, padding);
    view.setLayoutParams(params);
    // add it
    layerLayout.addView(view);
    // highlight the active image
    layerView.setSelected(true);
    // make other active one inactive
    for (int i=0; i<layerLayout.getChildCount(); i++)
    {
      if (!view.equals(layerLayout.getChildAt(i)))
      {
        layerLayout.getChildAt(i).findViewById(R.id.layer_image).setSelected(false);  // make it inactive
        layerFragments.get(i).getWatchFace().setLowPower(false);  // make it inactive also
      }
      else  // get the last active fragment
      {
    	  BaseInfo lastItem = layerFragments.get(i).getWatchFace();
    	  lastItem.setLowPower(true);
    	  rectView.setSelectorItem(lastItem);
          
	      rectView.setFragment(layerFragments.get(i));	      
	      selectedIndex = i;
      }
    }    
  }
  
  /**
   * Show the confirm dialog 
   */
  private void showConfirmDialog(String title, String content)
  {
    // Same warning layout as `showMessageDialog`, but confirm goes to `ClearAllClickListener`
    // instead of finishing.
    View customView = LayoutInflater.from(WatchFaceEditActivity.this).inflate(R.layout.warning_layout, null);
    TextView dlgTitle = (TextView)customView.findViewById(R.id.uploading);
    dlgTitle.setText(title);
    TextView info = (TextView)customView.findViewById(R.id.dialog_info);  // warning message
    info.setText(content);
    final AlertDialog dlg = new AlertDialog.Builder(WatchFaceEditActivity.this)
    .setView(customView)
    .setOnCancelListener(new UploadCancelListener(this))
    .create();
    dlg.show();
    
    TextView cancel = (TextView)customView.findViewById(R.id.btn_clear);
    cancel.setOnClickListener(new CloseDialogClickListener2(this, dlg));
    
    TextView confirm = (TextView)customView.findViewById(R.id.btn_close);
    confirm.setOnClickListener(new ClearAllClickListener(this, dlg));
  }
  
  private Facer findWatchById(String watchId)
  {
    // Linear scan of the faces held in `AppData`. Selected faces are compared with the field
    // `this.watchId` and the others with the parameter; the only caller passes the field, so both
    // compare the same id.
    int count = AppData.getInstance().facers.size();
    Facer facer;
    for (int i=0; i<count; i++)
    {
      facer = (Facer)AppData.getInstance().facers.get(i);
      if (facer.isSelected()){
    	// `Integer.valueOf` runs on every pass, so a non-numeric id throws `NumberFormatException`
    	// instead of returning null.
    	if (facer.getId() == Integer.valueOf(this.watchId))
    	  return facer;
      }else{
    	  if (facer.getId() == Integer.valueOf(watchId))
    	      return facer;
      }
      
    }
    
    return null;
  }
  
  /**
   * Assign a unique id for each layer
   * 
   * @param watchFace
   */
  private void assignUniqueId(BaseInfo watchFace)
  {
    if (watchFace != null && watchData != null)
    {
      // Each time the new layer's alignment equals an existing item's, it is replaced by a random
      // value from 10 to 1009 and the scan continues with it. Earlier items are not checked again,
      // so with alignments [5, 12] and a new 5, a redraw to 12 at i=0 is redrawn again at i=1.
      for (int i=0; i<watchData.getItems().size(); i++)
      {
        if (((BaseInfo)watchData.getItems().get(i)).getAlignment() == watchFace.getAlignment())
          watchFace.setAlignment(new Random().nextInt(1000) + 10);
      }
    }
  }
  
  /**
   * Delete a file by its name
   * @param filename
   */
  private void deleteFileNamed(String filename)
  {
    String myDir = WatchFaceFiles.faceDirectory("default");
    // The name is appended straight to the directory string, so the file is found only if that
    // string already ends in a separator.
    String imagePath = myDir + filename;
    File file = new File(imagePath);
    if (file.exists())
      file.delete();
  }
  
  private void prepareErrorDialog(String text)
  {
    // Only builds the dialog; nothing in this class shows it, while `saveWatch` dismisses it.
    View customView = LayoutInflater.from(WatchFaceEditActivity.this).inflate(R.layout.progress_dialog_layout, null);
    TextView dlgTitle = (TextView)customView.findViewById(R.id.progress_content);
    dlgTitle.setText(text);
    progressDialog = new AlertDialog.Builder(WatchFaceEditActivity.this)
    .setView(customView)
    .setOnCancelListener(new ProgressCancelListener2(this))
    .create();
  }
  
  private void showDefaultFragment()
  {
  	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
  	if (defaultFragment != null)
  	{
  		// `replace` removes every fragment in the container before adding the default one. Nothing
  		// is committed when `defaultFragment` is null.
  		ft.replace(R.id.fragment_container, defaultFragment);
  		ft.commit();
  	}
  }
  
  final void showDeleteButtons()
  {
    View view;
    for (int i=0; i< layerLayout.getChildCount(); i++)
    {
      view = layerLayout.getChildAt(i).findViewById(R.id.deleteBtn);
      if (view != null)
        view.setVisibility(View.VISIBLE);
    }
  }
  
  final void hideDeleteButtons()
  {
    // The first child's delete button is taken as the state of all of them: the loop runs only if
    // that one is visible.
    if (layerLayout != null && layerLayout.getChildAt(0) != null)
    {
      View view = layerLayout.getChildAt(0).findViewById(R.id.deleteBtn);
      if (view != null && view.getVisibility() == View.VISIBLE)
      {
        for (int i=0; i<layerLayout.getChildCount(); i++)
          layerLayout.getChildAt(i).findViewById(R.id.deleteBtn).setVisibility(View.GONE);
      }
    }
  }
  
  private void registerWifiReceiver()
  {
    wifiReceiver = new WifiStateReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    // Wi-Fi network state broadcasts go to `WifiStateReceiver`; it is unregistered in `onDestroy`.
    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    registerReceiver(wifiReceiver, intentFilter);
  }
  
  public String renameToZip(String filename, String fileext)
  {
    String originPath = filename;
    File file = new File(originPath);
    // Builds `<parent>/<fileext>.zip`; for example, "/a/b/x.tmp" with "123" gives "/a/b/123.zip".
    // The result of `renameTo` is not checked, so this path is returned whether or not the rename
    // happened.
    String filePath = file.getParent() + File.separator + fileext + ".zip";
    File newFile = new File(filePath);
    file.renameTo(newFile);
    return newFile.getPath();    
  }
  
  @Override
  public void onItemMove(int oldPosition, int newPosition)
  {
    // A drop beyond the last thumbnail is ignored. Otherwise the fragment list, the model list
    // (which sets draw order) and the thumbnail are moved by the same positions, keeping all three
    // aligned; for example, moving 0 to 2 with three layers puts the first layer on top.
    if (newPosition < layerLayout.getChildCount())
    {
      DragListUtils.moveItem(layerFragments, oldPosition, newPosition);
      DragListUtils.moveItem(watchData.getItems(), oldPosition, newPosition);
      // repaint the screen
      analogClock.invalidate(); 
      rectView.invalidate();
      // move the layer item
      View view = layerLayout.getChildAt(oldPosition);
      layerLayout.removeView(view);
      layerLayout.addView(view, newPosition); 
    }    
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
  {
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.update_watch_face:
      // The update button needs at least one layer. An imported face is saved and uploaded, while
      // an already stored face is synced by id.
      if (watchData != null && watchData.getItems().size() > 0)
      {
        if (imported)
          uploadWatch(watchData.getItems());  // upload imported watch
        else
        {
          if(TextUtils.isEmpty(filePath)){
        	  ToastUtils.showToast(WatchFaceEditActivity.this, getString(R.string.watch_no_selected));
        	  return;
          }
          File file = new File(filePath);
		  String fileName = file.getName();
		  // The zip's name without extension must be an integer; for example, "12345678.zip" sends
		  // id 12345678, and a name with no dot or with letters throws.
		  String fileNewName = fileName.substring(0, fileName.lastIndexOf("."));
		  AppUtils.sendFaceSyncBroadcast(WatchFaceEditActivity.this.context,Integer.parseInt(fileNewName));
        }
      }
      else
        ToastUtils.showToast(WatchFaceEditActivity.this, getString(R.string.watch_no_selected));
      break;
      
    case R.id.delete_layer:
      deleteSelectedLayer();
      break;
    }
  }

  /**
   * Required by the `GoogleApiClient` callback interfaces; these three methods do not react to
   * connection events.
   */
  @Override
  public void onConnected(Bundle connectionHint)
  {
  }

  @Override
  public void onConnectionSuspended(int cause)
  {
  }

  @Override
  public void onConnectionFailed(ConnectionResult result)
  {
  }
  
  public void addLayer(BaseInfo watchFace)
  {
    // The first `instanceof` that matches decides which editor fragment type is used; the model is
    // passed through that type's copy helper. A model of any other type leaves both the fragment
    // and the layer null.
    BaseInfo layer = null;
    Fragment fragment = null;
    
    if (watchFace instanceof TextInfo)
    {
      fragment = new WatchItemEditFragment();
      layer = TextInfo.copy((TextInfo)watchFace);
    }
    else if (watchFace instanceof ImageInfo2)
    {
      fragment = new WatchFaceEditFragment2();
      layer = ImageInfo2.copy((ImageInfo2)watchFace);
    }
    else if (watchFace instanceof ShapeInfo)
    {
      fragment = new ElementEditFragment2();
      layer = ShapeInfo.copy((ShapeInfo)watchFace);
    }
    else if (watchFace instanceof ImageCondInfo)
    {
      fragment = new WatchFaceEditFragment();
      layer = ImageCondInfo.copy((ImageCondInfo)watchFace);
    }
    else if (watchFace instanceof DownloadTask)
    {
    	fragment = new ElementEditFragment();
    	layer = DownloadTask.copyOf((DownloadTask)watchFace);
    }
    else if (watchFace instanceof ImageInfo)
    {
    	fragment = new WatchItemEditFragment2();
    	layer = ImageInfo.copy((ImageInfo)watchFace);
    }
    
    if (fragment != null)
    {
      ((EditorBaseFragment)fragment).setWatchFace(layer);  // set watch data for the added layer
    }
      
    // The layer copy gets a distinct alignment before joining `watchData`, so it enters the drawn
    // list only when there is a fragment holding a model.
    if (fragment != null && ((EditorBaseFragment)fragment).getWatchFace() != null)
    {
      // assign the unique id for the layer
      assignUniqueId(((EditorBaseFragment)fragment).getWatchFace());
      //add it to the ListStore
      watchData.getItems().add(((EditorBaseFragment)fragment).getWatchFace());
    }    
    
    // The fragment must be appended before `addLayerView`, which reads `layerFragments` at every
    // thumbnail index.
    layerFragments.add((EditorBaseFragment)fragment);  // add the new fragments to the layer
    showLayerFragment((EditorBaseFragment)fragment);
    currentFragment = fragment;
    analogClock.invalidate(); // repaint the screen
    rectView.invalidate(); 
    
    // The thumbnail icon is chosen from the model passed in, not from the layer copy.
    addLayerView(watchFace);     
  }
  
  public void saveWatch(Facer facerInfo)
  {
    if (facerInfo != null)
    {
      // The id comes from `pendingId`. If a DIY face with that id is already recorded, a toast is
      // shown and the method returns before the dialog is dismissed or the editor reset.
      facerInfo.setId(Integer.valueOf(pendingId));
      
      // check if the same watch exists
      if (WatchRepository.queryDiyWatch(WatchFaceEditActivity.this, facerInfo.getId()) != null)
      {
        ToastUtils.showToast(WatchFaceEditActivity.this, getString(R.string.exist_diy_watch));
        return;
      }
      WatchRepository.insertDiyWatch(WatchFaceEditActivity.this, facerInfo);
    }
    
    // show only the WatchInfoFragment
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    for (int i=0; i<layerFragments.size(); i++)
    {
      if ((Fragment)layerFragments.get(i) instanceof WatchFaceInfoFragment)
        ft.show((Fragment)layerFragments.get(i));
      else
        ft.hide((Fragment)layerFragments.get(i));
    }
    
    ft.commit();
    progressDialog.dismiss();
    
    // After a save, the editor is emptied, the default face files are cleared, and the screen
    // hands over to the watch manager. A null face skips the database insert but still follows
    // this path.
    imported = false;
    // reset the selected layer
    resetEditor();
    
    // show toast message
    ToastUtils.showToast(WatchFaceEditActivity.this, getString(R.string.download_watch_done));
    
    // show the watch manager screen
    Intent intent = new Intent(WatchFaceEditActivity.this, WatchManagerCenterActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("CustomWatch", "customWatch");
    startActivity(intent);
    this.finish();  // close this screen finally
  }
  
  public void uploadWatch(ArrayList watchFaces)
  {
    // Any files already stored under "10000001" are removed before `SaveWatchFaceThread` writes
    // the face from the given layer list.
    if (WatchFaceFiles.hasZipFile("10000001"))
    {
    	WatchFaceFiles.deleteFaceFiles("10000001");
    }
    
    new SaveWatchFaceThread(this, watchFaces).start();
  }
  
  public void setWatchName(String value)
  {
	  watchName = value;
  }
  
  @Override
  public boolean isDraggable(int position)
  {
    // Every thumbnail position may be dragged, and the drag count is the number of layer
    // fragments.
    return true;
  }

  @Override
  public int getCount()
  {
    return layerFragments.size(); 
  }

  public void resetEditor()
  {
    // Tears down every layer in one pass: clock resources, fragments, the fragment list, the
    // thumbnails, the model list, and the default face files. `watchData` must already exist here.
    if (analogClock != null)
    analogClock.recycle();
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    for (int i=0; i<layerFragments.size(); i++)
      ft.remove((Fragment)layerFragments.get(i));
    ft.commitAllowingStateLoss();
    layerFragments.clear();
    layerLayout.removeAllViews();
    watchData.getItems().clear();
    WatchFaceFiles.clearDefaultFaces();
  }
  
  public void loadRemoteWatch()
  {
    // Uses the file name before its last dot as the face id; for example, "/cache/20481234.zip"
    // gives "20481234". Nothing is loaded unless `WatchFaceFiles` has a zip for that id, and the
    // load then runs in `LoadWatchDataTask`.
    if (filePath != null)
    {
      File file = new File(filePath);
      String fileName = file.getName();
      String fileNewName = fileName.substring(0, fileName.lastIndexOf("."));
      if (WatchFaceFiles.hasZipFile(fileNewName))
      {
        loadTask = new LoadWatchDataTask(this);
        loadTask.execute(fileNewName);
      }
    }
    
  }

  public AnalogClock getAnalogClock()
  {
    return analogClock;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
    case FILE_IMPORT_REQ:  // file has been imported
      // An import replaces the current face: the new path is stored, the editor is reset, and the
      // imported zip is loaded.
      if (resultCode == RESULT_OK && data != null)
      {
        filePath = data.getStringExtra("file"); // the file path to the empty watch
        imported  = true;  // set flag
        resetEditor();
        needsReload = true;
        loadRemoteWatch();  // load imported file
      }
      break;
    
    case FILE_ZIP_REQ :
      if (resultCode == RESULT_OK && data != null)
      {
        String zipFile = data.getStringExtra("file");
        // copy the file into the default face directory
        try
        {
          // The picked zip is copied into the default face directory; a failed copy is only
          // logged.
          String destPath = WatchFaceFiles.faceDirectory("default");
          if (!TextUtils.isEmpty(destPath))
            FileUtils2.copyFile(new File(zipFile), new File(destPath));
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      break;
    
    case FILE_IMAGE_REQ:  // for img selected
      if (resultCode == RESULT_OK)
      {        
        // The picked image's URI is handed to `ImagePathUtil`; this branch expects `data` to be
        // present whenever the result is OK.
        ImagePathUtil.handleResult(this, data.getData());
      }
      break;
    }
    // The superclass call passes every result on, so fragments that started their own requests
    // still receive them.
    super.onActivityResult(requestCode, resultCode, data);
  }

  public RectView getRectView()
  {
    return rectView;
  }
  
  public String getFilePath()
  {
    return filePath;
  }
  
  public String getWatchName()
  {
	  return watchName;
  }
  
 
  public String getPostUrl() {
		// Target endpoint for both upload methods.
		return "http://api.facer-service.example/post/MakeMyFacer";
	}
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit);

    this.popupLabels = new String[]{getString(R.string.import_file), getString(R.string.save_as), getString(R.string.clear_all)};
    this.popupIcons = new int[]{R.drawable.import_icon, R.drawable.save_as_icon, R.drawable.clear_icon};
    // Until the user renames it, the face uses the default new-watch title.
    watchName = getString(R.string.new_watch_title);
    // create the error dialog
    prepareErrorDialog(getString(R.string.progress_info));     
    
    // bind the screen button click
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	  setSupportActionBar(toolbar);
	  CharSequence title = getString(R.string.title_diy_watch_face);
	  toolbar.setTitle(title);
	  toolbar.setTitleTextColor(getResources().getColor(R.color.white));
	  
	  setSupportActionBar(toolbar);
	  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	  getSupportActionBar().setDisplayShowHomeEnabled(true);
	  getSupportActionBar().setHomeButtonEnabled(true);
	  getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
	  
	  ((ViewGroup)findViewById(R.id.top_layout)).setOnClickListener(new DeselectAllClickListener(this));
    findViewById(R.id.add_layer).setOnClickListener(new AddItemClickListener(this));
    
    analogClock = (AnalogClock)findViewById(R.id.analogClock);
    rectView = (RectView)findViewById(R.id.rect_view);    
    // The clock and selector view hold references to each other, and both must be set before
    // `createDefaultWatch` gives them the store.
    rectView.setAnalogClock(analogClock);  // set the reference
    analogClock.setRect(rectView);  // set reference for later use
    scrollView =  (HorizontalScrollView)findViewById(R.id.scroll_view);

    // The info fragment is put into the container before any layer fragment is added on top of it.
    defaultFragment = new WatchFaceInfoFragment();
    
    showDefaultFragment();
    
    layerLayout = (DynamicLinearLayout) findViewById(R.id.layer_layout);
    // The selector view receives the thumbnail strip before drag and edit-mode listeners are
    // attached.
    rectView.setEditFiled(layerLayout);
    addButton = (ImageView)findViewById(R.id.update_watch_face);
    addButton.setOnClickListener(this);
    layerLayout.setDragAdapter(this);
    // The edge border dimension sets how far the strip scrolls while an item is dragged near its
    // edge.
    layerLayout.setmSmoothScrollAmountAtEdge((int)getResources().getDimension(R.dimen.select_layer_border));
    layerLayout.setOnLongClickListener(new ItemLongClickListener(this));
    layerLayout.setOnEditModeChangeListener(new EditModeChangeListener(this));
    layerLayout.setAdapterInterface(this);
    layerLayout.setOnClickListener(new ItemClickListener2(this));
    
    deleteButton = (ImageView)findViewById(R.id.delete_layer);
    deleteButton.setOnClickListener(this);
    
    // register a BroadcastReceiver for adding watch items
    IntentFilter filter = new IntentFilter("cn.norratix.wearaday.watchitem.added");
    filter.addAction("cn.norratix.wearaday.image.watchitem.added");
    registerReceiver(watchReceiver, filter);
    
    createDefaultWatch();
    // After createDefaultWatch, which empties the face folder that a cached face is extracted to.
    loadIntentWatch();
    
    // register WiFi state receiver
    registerWifiReceiver();
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_edit, menu);
    return true;
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Both receivers registered in `onCreate` are unregistered here.
    if (watchReceiver != null)
    {
      unregisterReceiver(watchReceiver);
    }
    
    if (analogClock != null)
    {
      analogClock.recycle();
      analogClock = null;  // set to null to flag it for destoryed
    }
    
    if (wifiReceiver != null)
      unregisterReceiver(wifiReceiver);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // A held key repeats with counts above zero, and those repeats are left to the superclass.
    // With layers present, the warning dialog is shown and `true` consumes the key; with none, the
    // screen closes.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    {
      // ask user first
      if (watchData !=null && watchData.getItems().size() > 0)
      {
        showMessageDialog(getString(R.string.warning), getString(R.string.warning_info));
        return true;
      }
      else
      {
        this.finish();
        return false;
      }
    }      
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case R.id.menu_filter:  // save as function
      // Save-as requires a logged-in user, opening `LoginActivity` otherwise, and at least one
      // layer before the rename dialog appears.
      if (!PrefsUtils.isLoggedIn(this))
      {
        this.startActivity(new Intent(WatchFaceEditActivity.this, LoginActivity.class));
        return false;
      }
      
      if (watchData != null && watchData.getItems().size() > 0)
        showRenameDialog();
      else
      {
        ToastUtils.showToast(WatchFaceEditActivity.this, getString(R.string.you_have_no_watch));
        return false;
      }
      break;
      
    case R.id.menu_my_watch:  // show custom more buttons
      // The popup is anchored under the toolbar view of this menu item.
      View view = findViewById(R.id.menu_my_watch);
      showPopupMenu(this.popupLabels, view);
      break;
      
    case android.R.id.home: // back button
      // ask user first
      if (watchData !=null && watchData.getItems().size() > 0)
        showMessageDialog(getString(R.string.warning), getString(R.string.warning_info));
      else
        this.finish();
      break;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    // Drawing is stopped while the screen is not visible; `onResume` restarts it under the same
    // condition.
    if (analogClock != null && watchData != null)
    {
      analogClock.stopDrawing();
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // recontinue the display thread
    if (analogClock != null && watchData != null)
    {
      analogClock.startDrawing();
    }
  }
}
