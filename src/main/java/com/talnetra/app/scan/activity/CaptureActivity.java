/*
 * Runs the scan screen. The camera opens when the preview surface exists, either at once in
 * onResume or later in surfaceCreated. A ScanActivityHandler is then made, which starts preview
 * and decoding. A decoded result plays a beep and vibrates, then opens DcodeResultActivity with
 * the text. Album images go through ImageDecodeTask, and onDecodeFinished shows the text or a
 * toast. onPause stops decoding before it releases the camera, so each resume builds a fresh
 * handler.
 */
package com.talnetra.app.scan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.talnetra.app.R;
import com.talnetra.app.scan.CameraManager;
import com.talnetra.app.scan.Constant;
import com.talnetra.app.scan.decode.ImageDecodeTask;
import com.talnetra.app.scan.handler.ScanActivityHandler;
import com.talnetra.app.scan.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 扫一扫:相机取景解码条码/二维码(或切换到台标模式),也可从相册图片解码或手动输入;
 * 解码得到的文字在结果页显示。
 */
public class CaptureActivity extends BaseScanActivity {

	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	/** 闪光灯是否打开,各扫码界面共用 */
	static boolean torchOn;

	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
	 * camera directly.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on each resume and passed through the handler to the decode thread.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	ImageView codeModeIcon;
	TextView codeModeLabel;
	ImageView altModeIcon;
	TextView altModeLabel;
	/** 从相册解码时的进度框 */
	Dialog decodeDialog;
	/** 从相册解码得到的文字 */
	String decodeText;
	/**
	 * Receives the album decode task's messages on the main thread.
	 */
	private final Handler imageDecodeHandler = new DecodeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_capture);
		// Must run before any CameraManager.get() call below.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		findViewById(R.id.scan_back).setOnClickListener(new CaptureFinishClickListener(this));
		ImageView torch = (ImageView) findViewById(R.id.scan_torch);
		// The torch icon reflects the shared flag, which onPause resets when the camera is
		// released.
		torch.setImageResource(torchOn ? R.drawable.flash_pre : R.drawable.flash);
		torch.setOnClickListener(new TorchToggleClickListener(this));
		codeModeIcon = (ImageView) findViewById(R.id.scan_code_mode_icon);
		codeModeLabel = (TextView) findViewById(R.id.scan_code_mode_label);
		altModeIcon = (ImageView) findViewById(R.id.scan_alt_mode_icon);
		altModeLabel = (TextView) findViewById(R.id.scan_alt_mode_label);
		// The mode listeners are kept in locals so the saved mode can be shown at once by calling
		// one of them with a null view.
		View.OnClickListener codeMode = new CodeModeEnableClickListener(this);
		View.OnClickListener altMode = new CodeModeDisableClickListener(this);
		findViewById(R.id.scan_code_mode).setOnClickListener(codeMode);
		findViewById(R.id.scan_alt_mode).setOnClickListener(altMode);
		// 显示上次选择的模式
		(isCodeEnabled() ? codeMode : altMode).onClick(null);
		findViewById(R.id.scan_album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				// The picker is limited to the JPEG MIME type from Constant.
				intent.setType(Constant.MIME_TYPE_IMAGE_JPEG);
				startActivityForResult(intent, Constant.ACTIVITY_GET_IMAGE);
			}
		});
		findViewById(R.id.scan_input).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static flag is set before the input screen starts, so it is in place when
				// that screen reads it.
				DcodeInputActivity.inputMode = true;
				startActivity(new Intent(CaptureActivity.this, DcodeInputActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// Without a surface, the callback registered below opens the camera from surfaceCreated
		// instead.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// A silent or vibrate ringer turns off the beep; vibration stays on.
		if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 先停解码,再关相机
		if (handler != null) {
			// Decoding stops first because the decode thread still uses the camera; handler is
			// cleared so the next resume builds a new one.
			handler.quitSynchronously();
			handler = null;
		}
		// Releasing the camera turns its torch off, so the shared flag is reset to match.
		torchOn = false;
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (decodeDialog != null) {
			// Dismissing here keeps an album-decode progress dialog from outliving the activity.
			decodeDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			showCameraError();
			return;
		} catch (RuntimeException e) {
			showCameraError();
			return;
		}
		// Building the handler starts preview, the decode thread and the first frame request.
		if (handler == null) {
			handler = new ScanActivityHandler(this, decodeFormats, characterSet);
		}
	}

	private void showCameraError() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.scan_camera_error)
				.setPositiveButton(R.string.general_dialog_ok, new CaptureFinishDialogListener(this))
				.setCancelable(false)
				.show();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void handleDecodeResult(Result result, Bitmap barcode) {
		// Scanning stays stopped after a result until onDecodeRestart asks the handler to restart.
		playBeepSoundAndVibrate();
		showResult(result.getText());
	}

	@Override
	public void onDecodeRestart() {
		// After onPause the handler is null and the restart is skipped.
		if (handler != null) {
			handler.restartPreviewAndDecode();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick that carries a content URI starts a decode.
		if (requestCode == Constant.ACTIVITY_GET_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			new ImageDecodeTask(imageDecodeHandler, getContentResolver()).execute(data.getData());
		}
	}

	/**
	 * 从相册图片解码结束:有文字则显示结果,否则提示
	 */
	void onDecodeFinished() {
		// The text is cleared before use, so a later finish with no new text shows the toast
		// instead.
		if (decodeText != null) {
			String text = decodeText;
			decodeText = null;
			showResult(text);
		} else {
			Toast.makeText(this, R.string.scan_image_no_code, Toast.LENGTH_SHORT).show();
		}
	}

	private void showResult(String text) {
		Intent intent = new Intent(this, DcodeResultActivity.class);
		intent.putExtra(DcodeResultActivity.EXTRA_TEXT, text);
		startActivity(intent);
	}

	private void initBeepSound() {
		// The player is built once and reused on later resumes.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(new BeepCompletionListener(this));
			try {
				AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor can be closed once setDataSource has taken it.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves no player, so results arrive without a beep.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// playBeep comes from the ringer check made in the latest onResume.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(VIBRATE_DURATION);
			}
		}
	}
}
