/*
 * Runs a full-screen camera screen that records one video into the file the calling intent names
 * in MediaStore.EXTRA_OUTPUT and hands its URI back as the activity result. The button handlers,
 * the MediaRecorder callbacks and the lifecycle methods all drive one cycle: open the camera,
 * preview it on a SurfaceView, record, stop, then show a thumbnail with play and send controls.
 * The camera, the recorder, the open file descriptor and the mMediaRecorderRecording flag are
 * shared by all of these. The descriptor stays open after a recording ends; that is how a finished
 * clip is detected later. showRecordingUI switches the widgets between the three TYPE_ states.
 */
package com.talnetra.www.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talnetra.www.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

public class ActVideo extends BaseActivity implements
												SurfaceHolder.Callback,
												MediaRecorder.OnErrorListener,
												MediaRecorder.OnInfoListener{
	/**
	 * Values accepted by showRecordingUI; any other value leaves the widgets unchanged.
	 */
	private static final int TYPE_INIT = 0;
	private static final int TYPE_RECORDER = 1;
	private static final int TYPE_RECORDER_END = 2;

	/**
	 * Open handle on the output file. It is non-null from the start of a recording until the clip
	 * is discarded, and btnRecorder reads it to decide whether a clip already exists.
	 */
	private ParcelFileDescriptor mVideoFileDescriptor;
	private Uri mCurrentVideoUri;
	/**
	 * Stays null until the first recording reads the preferences, so earlier previews keep the
	 * camera's default preview size.
	 */
	private CamcorderProfile mProfile;	
	private int mMaxVideoDurationInMs;
	private SurfaceHolder mHolder;
	/**
	 * True only between a successful call into startVideoRecording and the next
	 * stopVideoRecording; the lifecycle, back-key and recorder callbacks use it to decide whether
	 * a stop is needed.
	 */
	private boolean mMediaRecorderRecording = false;
	private MediaRecorder mMediaRecorder;
	private String mFilePath;

	private RelativeLayout tool;
	private ImageView videoView;
	private ImageView btnPlay;
	private Button btnRecorder;
	private Button videoSwitch;
	private LinearLayout surfaceLy;
	private Chronometer videoTime;
	
	private Camera camera;
	
	/**
	 * Camera index passed to openCamera. openCamera also updates it, so btnSwitch flips between
	 * front and back through this field.
	 */
	private int mCameraId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // These window calls come before setContentView, because requestWindowFeature is rejected
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		setContentView(R.layout.act_video);
		
		tool = (RelativeLayout)findViewById(R.id.top_bar);
		videoSwitch = (Button)findViewById(R.id.btnSwitch);
		btnRecorder = (Button)findViewById(R.id.btnRecorder);
		surfaceLy = (LinearLayout)findViewById(R.id.surfaceLy);
		videoTime = (Chronometer)findViewById(R.id.videoTime);
		videoView = (ImageView)findViewById(R.id.videoView);
		btnPlay = (ImageView)findViewById(R.id.videoBtn);
		
		mCameraId = CameraInfo.CAMERA_FACING_BACK;
		
		// The surface callbacks start the preview once the new SurfaceView is attached, and by
		// then openCamera below has already set camera.
		initSurface();
		openCamera(mCameraId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseMediaRecorder();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The recording is finalised before the camera is released. The recorder needs the
		// unlocked camera until stop() returns.
		if(mMediaRecorderRecording){
			stopVideoRecording();
		}
		closeCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preview layout is hidden in the end-of-recording state, so returning to a finished
		// clip leaves the camera closed. It is reopened only when the viewfinder is showing.
		if(camera==null&&surfaceLy.getVisibility()==View.VISIBLE){
			openCamera(mCameraId);
			setCameraPreview();
		}
	}

	private void initSurface(){
		SurfaceView surfaceView = new SurfaceView(this);
		// Each call replaces the previous SurfaceView with a fresh one, so a new surfaceCreated
		// callback restarts the preview for whichever camera is open at that point.
		surfaceLy.removeAllViews();
		surfaceLy.addView(surfaceView);
		surfaceView.getHolder().addCallback(this);
		mHolder = surfaceView.getHolder();
		// Older platforms need push-buffer surfaces to show a camera preview.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Both creation and resize rebind the preview to mHolder, and setCameraPreview does
		// nothing while camera is null.
		setCameraPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		setCameraPreview();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// Codes 800 and 801 and the max-duration code all end an active recording; only 801 also
		// tells the user with a toast.
		if(what == 800){
			if(mMediaRecorderRecording){
				stopVideoRecording();
			}
		}else if(what == 801){
			if(mMediaRecorderRecording){
				stopVideoRecording();
			}
			Toast.makeText(this, "已达文件大小上限。", Toast.LENGTH_LONG).show();
		}else if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            if (mMediaRecorderRecording) {
            	stopVideoRecording();
            }
        }
	}
	
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Only the unknown-error code stops the recording; other error codes are ignored here.
		if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN)
            stopVideoRecording();
	}
	
	@Override
	public void onBackPressed() {
		// While recording, the back key only stops the clip and the activity stays open.
		if(mMediaRecorderRecording){
			stopVideoRecording();
		}else{
			super.onBackPressed();
		}
	}
	
	public void btnPlay(View v){
		Intent intent = new Intent(this,ActPlayVideo.class);
		intent.setDataAndType(Uri.parse(String.format("file://%s",mFilePath)), "video/*");
		startActivity(intent);
	}

	
	public void btnSwitch(View v){
		// The old camera is released first, because the device usually cannot open two cameras at
		// once.
		if(camera!=null){
			closeCamera();
		}
		initSurface();
		if(mCameraId==CameraInfo.CAMERA_FACING_BACK){
			openCamera(CameraInfo.CAMERA_FACING_FRONT);
		}else{
			openCamera(CameraInfo.CAMERA_FACING_BACK);
		}
	}
	
	public void btnRecorder(View v){
		if (mMediaRecorderRecording) {
			stopVideoRecording();
		}else{
			// A still-open descriptor with a known size means a finished clip is waiting. The user
			// must confirm discarding it (dialog 2) before a new recording can start.
			if(mVideoFileDescriptor!=null&&mVideoFileDescriptor.getStatSize()!=-1){
				showDialog(2);
			}else{
				if(camera==null){
					openCamera(mCameraId);
				}
				startVideoRecording();
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		Dialog dialog = null;
		// The activity caches these dialogs by id after the first build; dialog 1 comes from
		// btnBack and dialog 2 from btnRecorder.
		switch (id) {
		case 1:
			builder.setMessage("确认将丢弃之前已拍摄的视频");
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Confirming leaves without a result URI and finishes the activity
							// with RESULT_CANCELED.
							doReturnToCaller(false);
							dialog.dismiss();
							dismissDialog(1);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dismissDialog(1);
						}
					});
			dialog = builder.create();
			break;
		case 2:
			builder.setMessage("确认将丢弃之前已拍摄的视频");
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Discards the finished clip: it gets a new surface and camera, closes
							// the old descriptor so btnRecorder allows a new recording, and brings
							// the viewfinder back.
							initSurface();
							openCamera(mCameraId);
							closeVideoFileDescriptor();
							showRecordingUI(TYPE_INIT);
							dialog.dismiss();
							dismissDialog(2);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dismissDialog(2);
						}
					});
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	public void btnBack(View v){
		showDialog(1);
	}
	
	public void btnSend(View v){
		doReturnToCaller(true);
	}
	
	private void doReturnToCaller(boolean valid) {
		Intent resultIntent = new Intent();
		int resultCode;
		// The data is set only on success. It is mCurrentVideoUri, the same EXTRA_OUTPUT URI the
		// caller supplied.
		if (valid) {
			resultCode = RESULT_OK;
			resultIntent.setData(mCurrentVideoUri);
		} else {
			resultCode = RESULT_CANCELED;
		}
		setResult(resultCode, resultIntent);
		finish();
	}

	/**
	 * 打开硬件
	 */
	@SuppressLint("NewApi")
	private void openCamera(int cameraId) {
		try{
			// The id is stored before opening, so a later reopen uses the requested camera even if
			// this attempt fell back to the default one.
			mCameraId = cameraId;
			// Camera.open(int) is looked up by reflection on SDK levels above 8. Where it cannot
			// be found or fails, the no-argument open() is used instead.
			if (Build.VERSION.SDK_INT > 8) {  
				Class<Camera> mCameraClass = Camera.class;
				try {
					Method CamerOpenMethod = mCameraClass.getMethod("open",int.class); 
					CamerOpenMethod.setAccessible(true);
					camera = (Camera) CamerOpenMethod.invoke(mCameraClass, cameraId);  
				} catch (Exception e) {  
					camera = Camera.open();
				}				
			}else{
				camera = Camera.open();
			}
			if (camera == null) {
				Toast.makeText(this, "相机初始话失败！", Toast.LENGTH_LONG).show();
				finish();
			}
			// Rotates the preview by 90 degrees for a portrait screen; the recorder gets the same
			// angle as an orientation hint.
			camera.setDisplayOrientation(90);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	private void setCameraPreview() {
		try{
			if (camera != null) {
				// Preview must be stopped before its parameters or display surface are changed.
				camera.stopPreview();
				if(mProfile!=null){
					Parameters cameraParams = camera.getParameters();
					cameraParams.setPreviewSize(mProfile.videoFrameWidth,mProfile.videoFrameHeight);
					camera.setParameters(cameraParams);
				}
				camera.setPreviewDisplay(mHolder);
				camera.startPreview();
			}
		}catch(IOException ie){
			ie.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private void releaseMediaRecorder() {
		if (mMediaRecorder != null) {
			// reset() returns the recorder to idle before release(). Nulling the field lets
			// initializeRecorder build a new one next time.
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		// The camera is always closed along with the recorder, so every stop leaves camera null
		// until openCamera is called again.
		closeCamera();
	}

	private void pauseAudioPlayback() {
		// Asks music players that listen for this broadcast action to pause, so playback is not
		// picked up by the microphone.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		sendBroadcast(i);
	}

	private void startVideoRecording() {
		// The flag is set early and cleared on each failure path below. It stays true only once
		// start() has succeeded.
		mMediaRecorderRecording = true;
		initializeRecorder();
		// initializeRecorder leaves the recorder null when the output file cannot be opened or
		// prepare() fails.
		if(mMediaRecorder==null){
			mMediaRecorderRecording = false;
			return;
		}
		pauseAudioPlayback();
		
		// Start recording
		try {
			mMediaRecorder.start();
		} catch (RuntimeException e) {
			e.printStackTrace();
			releaseMediaRecorder();
			mMediaRecorderRecording = false;
			return;
		} 
		showRecordingUI(TYPE_RECORDER);
		videoTime.setBase(SystemClock.elapsedRealtime());
		videoTime.start();
	}
	
	private void readVideoPreferences() {
		// Quality is high unless the caller passes EXTRA_VIDEO_QUALITY of 0 or less, which selects
		// the low profile.
		mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
		Intent intent = getIntent();
		if (intent.hasExtra(MediaStore.EXTRA_VIDEO_QUALITY)) {
			int extraVideoQuality = intent.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY,0);
			if(extraVideoQuality <= 0){
				mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
			}
		}
		// The limit is given in seconds. For example, EXTRA_DURATION_LIMIT of 15 gives 15000 ms;
		// with no extra the limit is 60000 ms.
		if (intent.hasExtra(MediaStore.EXTRA_DURATION_LIMIT)) {
			int seconds = intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0);
			mMaxVideoDurationInMs = 1000 * seconds;
		} else {
			mMaxVideoDurationInMs = 60000;
		}
		// Container and codecs are forced to MP4, H.264 and AAC whichever quality profile was
		// picked.
		mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
		mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
		mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
	}

	
	private void initializeRecorder() {
		if(camera==null){
			openCamera(mCameraId);
			if(camera==null){
				return;
			}
		}
		Intent intent = getIntent();
		Bundle myExtras = intent.getExtras();
		
		readVideoPreferences();
		
		// Any descriptor left from an earlier clip is closed before the output file is opened
		// again.
		closeVideoFileDescriptor();
		
		Uri saveUri = myExtras != null ? (Uri) myExtras.getParcelable(MediaStore.EXTRA_OUTPUT) : null;
		if(saveUri!=null){
			try {
				mFilePath = saveUri.getPath();
				// Opened with "rw" so the recorder can write and seek in the file the caller
				// supplied.
				mVideoFileDescriptor = getContentResolver().openFileDescriptor(saveUri, "rw");
				mCurrentVideoUri = saveUri;
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
		}
		if(mVideoFileDescriptor==null){
			Toast.makeText(this, "无法创建视频文件！", Toast.LENGTH_LONG).show();
			return;
		}
		
		if (mMediaRecorder == null) {
			mMediaRecorder = new MediaRecorder();
		}
		
		// The preview must already be running on mHolder before the camera is handed to the
		// recorder.
		setupMediaRecorderPreviewDisplay();
		
		// The camera must be unlocked before setCamera so the media recorder can take control of
		// it; closeCamera locks it back before releasing.
		camera.unlock();
		mMediaRecorder.setCamera(camera);
		
		// Sources must be set before setProfile, which sets the output format and encoders; the
		// output file and prepare must come after these.
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mMediaRecorder.setProfile(mProfile);
		mMediaRecorder.setMaxDuration(mMaxVideoDurationInMs);
		// The hint is applied by reflection, and any failure is only logged, so the recording goes
		// ahead without it.
		if (Build.VERSION.SDK_INT > 8) {  
			setOrientationHint(mMediaRecorder,90);
		}
		// mVideoFileDescriptor is open here; the method returned earlier when the intent had no
		// EXTRA_OUTPUT or opening it failed.
		mMediaRecorder.setOutputFile(mVideoFileDescriptor.getFileDescriptor());
		try {
			// If prepare fails the recorder is released and set to null, and the method returns
			// so startVideoRecording sees the null recorder and stops.
			mMediaRecorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			releaseMediaRecorder();
			return;
		} 
		// Listeners are attached only after a successful prepare and removed again in
		// stopVideoRecording.
		mMediaRecorder.setOnErrorListener(this);
		mMediaRecorder.setOnInfoListener(this);
	}
	
	@SuppressLint("NewApi")
	private void setOrientationHint(MediaRecorder recorder,int degrees){
		try{
			Method OrientationHintMethod =  recorder.getClass().getMethod("setOrientationHint",int.class);
			OrientationHintMethod.setAccessible(true);
			OrientationHintMethod.invoke(recorder, degrees);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void setupMediaRecorderPreviewDisplay() {
		setCameraPreview();
		// The recorder draws its preview on the same surface the camera preview uses.
		mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
	}

	private void closeVideoFileDescriptor() {
		if (mVideoFileDescriptor != null) {
			try {
				mVideoFileDescriptor.close();
			} catch (IOException e) {
			}
			// The field is cleared even when close throws, because btnRecorder treats null as
			// having no pending clip.
			mVideoFileDescriptor = null;
		}
	}

	/**
	 * type index  
	 * TYPE_INIT 0 Init　　　　　　初始化
	 * TYPE_RECORDER 1 Recorter    开始录像
	 * TYPE_RECORDER_END 2 Stoped      录像结束
	 */
	public void showRecordingUI(int type) {
		switch (type) {
		case TYPE_INIT:
			surfaceLy.setVisibility(View.VISIBLE);
			btnRecorder.setBackgroundResource(R.drawable.btn_new_shutter_video);
			videoSwitch.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			btnPlay.setVisibility(View.GONE);
			tool.setVisibility(View.GONE);
			videoTime.setVisibility(View.GONE);
			videoTime.setBase(SystemClock.elapsedRealtime());
			videoTime.stop();
			break;
		case TYPE_RECORDER:
			surfaceLy.setVisibility(View.VISIBLE);
			btnRecorder.setBackgroundResource(R.drawable.btn_shutter_video_recording);
			videoSwitch.setVisibility(View.GONE);
			videoView.setVisibility(View.GONE);
			btnPlay.setVisibility(View.GONE);
			tool.setVisibility(View.GONE);
			videoTime.setVisibility(View.VISIBLE);
			videoTime.setBase(SystemClock.elapsedRealtime());
			videoTime.start();
			break;
		case TYPE_RECORDER_END:
			// With the chronometer's default format, a clip shorter than one second still reads
			// "00:00". That clip is discarded and the viewfinder is restored just as when
			// discarding from dialog 2.
			if(videoTime.getText().equals("00:00")){
				alertMessage("录制时间太短");
				initSurface();
				openCamera(mCameraId);
				closeVideoFileDescriptor();
				showRecordingUI(TYPE_INIT);
				
			}else{
				surfaceLy.setVisibility(View.GONE);
				btnRecorder.setBackgroundResource(R.drawable.btn_new_shutter_video);
				videoSwitch.setVisibility(View.GONE);
				videoTime.setVisibility(View.GONE);
				videoTime.stop();
				// The thumbnail is read from the file path. When no frame can be decoded it
				// returns null and videoView keeps its previous image.
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mFilePath,
						MediaStore.Images.Thumbnails.MICRO_KIND);
				if (bitmap != null) {
					videoView.setImageBitmap(bitmap);
				}
				tool.setVisibility(View.VISIBLE);
				videoView.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	// Stops recording video, releases the media recorder
	// and the camera, and shows the end-of-recording UI.
	private boolean stopVideoRecording() {
		boolean fail = false;
		if (mMediaRecorderRecording) {
			try {
				// Listeners are removed first so that info or error callbacks fired during stop()
				// cannot call back into this method.
				mMediaRecorder.setOnErrorListener(null);
				mMediaRecorder.setOnInfoListener(null);
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				fail = true;
			}
			// The flag is cleared whether stop() succeeded or threw.
			mMediaRecorderRecording = false;
		}
		// Even without an active recording, the recorder and camera are released and the end UI is
		// shown.
		releaseMediaRecorder();
		showRecordingUI(TYPE_RECORDER_END);
		return fail;
	}
	
	/**
	 * 释放camera
	 */
	private void closeCamera(){
		if (camera != null) {
			camera.stopPreview();
			// Re-locks a camera that may still be unlocked for the recorder, so release() is
			// called from the camera's owning process.
			camera.lock();
			camera.setZoomChangeListener(null);
			camera.setErrorCallback(null);
			camera.release();
			camera = null;
		}
	}

}
