/*
 * Camera screen for choosing an image: a SurfaceView shows the camera preview while two side
 * panels animate in, and the album button shows an image taken from a media query. A gallery pick
 * (request code 7) stores its URI in selectedUrl and goes straight to CollocationClipActivity. The
 * capture, album, next and back listener objects call the package-visible methods here. The camera
 * is opened when the preview surface is created and released when the surface is destroyed.
 * onResume only restarts the preview and clears the previous pick.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.util.BitmapUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ImageInfoVo;

import java.io.IOException;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class CollocationChoosePicActivity extends UBaseActivity implements SurfaceHolder.Callback
{


	private SurfaceView previewView;
	private ImageView captureButton;
	private ImageView albumButton;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private String emptyText = "";
	RelativeLayout bottomBar;
	ImageView leftPanel;
	ImageView rightPanel; 

	private int cameraIndex = 1;
	/**
	 * URI string of the chosen image; goToClip refuses to go on while it is null.
	 */
	String selectedUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collocation_choose_pic);
		// Keeps the screen on while the camera preview is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initTitleBar();
		initViews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Clearing this means that after returning from the clip screen a new image must be
		// picked.
		selectedUrl = null;
		// Only a camera that is still held is restarted here; otherwise surfaceCreated opens and
		// starts one.
		if (camera != null)
		{
			camera.startPreview();
		}
	}




	private void startEntryAnimation() {
		Animation animL = AnimationUtils.loadAnimation(this, R.anim.compo_panel_l_i);
		Animation animR = AnimationUtils.loadAnimation(this, R.anim.compo_panel_r_i);
		leftPanel.startAnimation(animL);
		rightPanel.startAnimation(animR);
		// Only the right panel's animation gets a listener, so one callback reports when the entry
		// animation ends.
		animR.setAnimationListener(new EntryAnimationListener(this));
	}

	final void startExitAnimation() {
		Animation animL = AnimationUtils.loadAnimation(this, R.anim.compo_panel_l_o);
		Animation animR = AnimationUtils.loadAnimation(this, R.anim.compo_panel_r_o);
		leftPanel.startAnimation(animL);
		rightPanel.startAnimation(animR);
		animR.setAnimationListener(new ExitAnimationListener(this));
	}
	
	final void goToClip() {
		if(selectedUrl == null)
		{
			UUtil.showToast(this, "请先选择一张图片!");
			return;
		}
		
		Intent intent = new Intent(CollocationChoosePicActivity.this, CollocationClipActivity.class);
		intent.putExtra("url", selectedUrl);
		startActivity(intent);
	}
	
	final void finishWithFade() {
		finish();
    	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	final void autoFocus() {
		// The camera must be open; it is null before surfaceCreated and after surfaceDestroyed.
		camera.autoFocus(new AutoFocusListener(this));
	}

	private void loadRecentImage(){
		// The last entry of the returned list becomes the album button's thumbnail; nothing
		// changes if the list is empty or the bitmap fails to load.
		List<ImageInfoVo> imageList = UUtil.queryImagesBetween(this, new Date(-7), new Date());
		if(imageList !=null && imageList.size()>0) {
			ImageInfoVo imageInfo = imageList.get(imageList.size()-1);
			Bitmap bitmap = BitmapUtils.loadBitmap(this, Uri.parse(AppConfig.fileScheme + imageInfo.imagePath));
			if(bitmap!=null)
				albumButton.setImageBitmap(bitmap);
		}
	}


	final void pickImage() {
	    Intent intent = new Intent(Intent.ACTION_PICK, null);
	    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	    // The picked image comes back in onActivityResult under request code 7.
	    startActivityForResult(intent,7);
	}
	
	
	public void initTitleBar()
	{
		TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.topTitle);
		titleBar.setTitle((String)null);
		titleBar.setTheme(1);
		
		View.OnClickListener clickListener = new NextButtonListener(this);
		titleBar.setActionText("下一步", clickListener);
		titleBar.setBackClickListener(new TitleBarListener(this));
	}

	Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
	
	public void initViews()
	{
		bottomBar = (RelativeLayout) findViewById(R.id.collocation_bottom_bar);
		previewView = (SurfaceView) findViewById(R.id.collocation_sv_camera_preview);
		captureButton = (ImageView) findViewById(R.id.collocation_iv_camera_capture);
		albumButton = (ImageView) findViewById(R.id.collocation_iv_image_tag);
		leftPanel = (ImageView) findViewById(R.id.collocation_compo_panel_l);
		rightPanel = (ImageView) findViewById(R.id.collocation_compo_panel_r);
		
		// The bottom bar starts hidden.
		bottomBar.setVisibility(View.GONE);
		surfaceHolder = previewView.getHolder();
		// Registering this callback ties opening and releasing the camera to the surface
		// lifecycle.
		surfaceHolder.addCallback(this);
		startEntryAnimation();
		loadRecentImage();
		
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		captureButton.setOnClickListener(new CaptureClickListener(this));
		albumButton.setOnClickListener(new AlbumClickListener(this));
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 7:
			// Any returned data with a URI is taken as the pick and opens the clip screen at once.
			if (null != data) {
				if (data.getData() != null) {
					selectedUrl = data.getData().toString();
					goToClip();				
				}
			}
			break;
		default:
			break;			
		}
	}

	@Override
	public void onBackPressed() {
		finishWithFade();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{

		// A camera is opened only when none is held, so a second surfaceCreated call does not open
		// another one.
		if (camera == null)
		{
			camera = Camera.open();
			try
			{
				camera.setPreviewDisplay(holder);
				// The preview is turned 90 degrees to show upright in portrait.
				camera.setDisplayOrientation(90);
				camera.startPreview();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is released and nulled whenever the surface goes away, so the next
		// surfaceCreated opens it again.
		camera.stopPreview();
		camera.release();
		camera = null;
		previewView = null;
	}
	

}
