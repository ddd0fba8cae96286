/*
 * Scans a code with the camera and acts on the decoded text. The camera opens only after onResume
 * has run and a preview surface exists. hasSurface records the surface, and whichever of onResume
 * or surfaceCreated comes second calls initCamera, which creates the CaptureHandler that drives
 * decoding. handleDecode receives each result: it beeps, then either lets SchemeHandler take the
 * text and closes, or asks the user whether to open it. onPause stops the handler and closes the
 * camera, so the next onResume starts over with a new CameraManager.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.SchemeHandler;
import cn.norratix.wearaday.utils.camera.BeepManager;
import cn.norratix.wearaday.utils.camera.CameraLifecycle;
import cn.norratix.wearaday.utils.camera.CameraManager;
import cn.norratix.wearaday.utils.camera.CaptureHandler;
import cn.norratix.wearaday.utils.camera.FinishOnClickListener;
import cn.norratix.wearaday.utils.camera.InactivityTimer;
import cn.norratix.wearaday.utils.camera.ViewfinderView;

import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public final class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	CameraManager cameraManager;
	private CaptureHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
	 * camera at once or must wait for the surface callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private CameraLifecycle cameraLifecycle;
	private Collection decodeFormats;
	private Map decodeHints;
	private String characterSet;
	private Result lastResult;
	boolean resultPending = false;
	SchemeHandler resultHandler;
	Button actionButton;
	
    /**
     * Without a handler the result is only kept. Once a handler exists, any new or kept result is
     * posted as a decode_succeeded message and then cleared, so each result is sent at most once.
     * initCamera calls this with nulls to flush a result kept before the handler existed.
     */
    private void storeResult(Bitmap captureImage, Result rawResult) {
		if (handler == null) {
			lastResult = rawResult;
		} else {
			if (rawResult != null) {
				lastResult = rawResult;
			}
			if (lastResult != null) {
				Message message = Message.obtain(handler,
						R.id.decode_succeeded, lastResult);
				handler.sendMessage(message);
			}
			lastResult = null;
		}
	}
    
	/**
	 * Does nothing without a surface or when the camera is already open; an IO or runtime failure
	 * while opening shows an error dialog whose buttons finish the activity.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
		} else {
			if (cameraManager.isOpen()) {
			} else {
				try {
					cameraManager.openDriver(surfaceHolder);
					// An existing handler is reused, so opening the camera again does not start a
					// second decode loop.
					if (handler == null) {
						handler = new CaptureHandler(this, decodeFormats,
								decodeHints, characterSet, cameraManager);
					}
					storeResult(null, null);
				} catch (IOException ioe) {
					showErrorDialog();
				} catch (RuntimeException e) {
					showErrorDialog();
				}
			}
		}

	}
	
	private void initToolbar() {
		 Toolbar mToolbar = (Toolbar) findViewById(R.id.my_toolbar);
	        setSupportActionBar(mToolbar);
	        mToolbar.setTitle(getString(R.string.scan_app));
	        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
	        setSupportActionBar(mToolbar); 
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setDisplayShowHomeEnabled(true);
	        getSupportActionBar().setHomeButtonEnabled(true);
	        getSupportActionBar().setHomeAsUpIndicator(R.drawable.settings_back_selector);
	}
	
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.msg_camera_problem));
        builder.setMessage(getString(R.string.msg_camera_problem) + "\uff01");
        builder.setPositiveButton("OK", new FinishOnClickListener(this));
        builder.setOnCancelListener(new FinishOnClickListener(this));
        builder.show();
    }
	
	private void showViewfinder() {
		viewfinderView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
        Window window = getWindow();
        // Keeps the screen on while the preview runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.capture);
		initToolbar();
		actionButton = (Button)findViewById(R.id.capture_action);
		actionButton.setOnClickListener(new FlashToggleListener(this));
		// Starts false so the first onResume waits for surfaceCreated before opening the camera.
		hasSurface = false;
		cameraLifecycle = new CameraLifecycle(this);
		beepManager = new BeepManager(this);
		inactivityTimer = new InactivityTimer(this);
		resultHandler = new SchemeHandler(this);
	}

	@Override
	protected void onDestroy() {
		cameraLifecycle.shutdown();
		viewfinderView.recycle();
		super.onDestroy();
	}
	
	// Swallows the hardware camera key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
		   case KeyEvent.KEYCODE_CAMERA:
	            return true;
	       default:
	            return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// The handler is stopped and dropped before the camera closes, so initCamera builds a
		// fresh one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		cameraLifecycle.onPause();
		inactivityTimer.stop();
		cameraManager.closeDriver();
	    // When the surface never arrived, the callback added in onResume is removed, so a late
	    // surfaceCreated cannot open the camera while the activity is paused.
	    if (!hasSurface) {
	        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
	        SurfaceHolder surfaceHolder = surfaceView.getHolder();
	        surfaceHolder.removeCallback(this);
	     }
		super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    // A new CameraManager is made on every resume because onPause closed the previous driver;
	    // the viewfinder gets this same instance.
	    cameraManager = new CameraManager(getApplication());
	    viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
	    viewfinderView.setCameraManager(cameraManager);
	    handler = null;
	    showViewfinder();
	    SurfaceView surfaceView = (SurfaceView)findViewById(R.id.preview_view);
	    SurfaceHolder surfaceHolder = surfaceView.getHolder();
	    if (hasSurface) {
	      initCamera(surfaceHolder);
	    } else {
	      surfaceHolder.addCallback(this);
	      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	    }
	    beepManager.prepare();
	    inactivityTimer.start(cameraManager);
	    cameraLifecycle.onResume();
	    decodeFormats = null;
	    characterSet = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	    // Opens the camera only on the first creation; later calls while hasSurface is true are
	    // ignored.
	    if (!hasSurface) {
	      hasSurface = true;
	      initCamera(holder);
	    }

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume registers for the surface again instead of opening the
		// camera at once.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Null or empty text is replaced by "no data". When handleScheme accepts the text, its dialog
	 * is shown and the scanner closes. Otherwise a dialog shows the text with Open and Cancel
	 * buttons.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
	    cameraLifecycle.onActivity();
	    beepManager.playBeep();
        String contents = rawResult.getText();
        if (contents == null || "".equals(contents)) {
        	contents = "no data";
        }
        if(resultHandler.handleScheme(contents)){
        	resultHandler.showDialog();
        	CaptureActivity.this.finish();
        }else{
	        new AlertDialog.Builder(this).setMessage(getString(R.string.msg_result)+"："+contents)
	        .setPositiveButton(R.string.btn_open, new OpenUrlDialogListener(this,contents))
	        .setNegativeButton(R.string.btn_cancel, new CloseDialogListener2(this))
	        .show();
        }
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

}
