/*
 * Runs a camera barcode scanner, or decodes a picked gallery image, and sends the decoded text to
 * the screen it belongs to. In onResume the camera is opened at once if the preview surface
 * already exists; otherwise the code waits for surfaceCreated. initCamera then builds a
 * ScanActivityHandler, and decoded results come back through handleDecodeResult. Each result is
 * stored in the shared text field. analyticContent, handleFromStoreData, handleCloudStore and the
 * asynchronous factory callbacks all read it, and they fill pid, spid and sid for loadCloudData.
 * The fromWhere intent extra picks the branch, and text that cannot be resolved opens
 * DcodeResultActivity.
 */
package com.talnetra.www.designer.cloudstores.scan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.scan.CameraManager;
import com.talnetra.app.scan.activity.BaseScanActivity;
import com.talnetra.app.scan.activity.DcodeResultActivity;
import com.talnetra.app.scan.handler.ScanActivityHandler;
import com.talnetra.app.scan.view.ViewfinderView;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.cloudstores.CloudAssistanceListActivity;
import com.talnetra.www.designer.cloudstores.bean.AppSignResponse;
import com.talnetra.www.designer.cloudstores.bean.OrgBasicInfo;
import com.talnetra.www.designer.cloudstores.factory.CloudStoreFactory;
import com.talnetra.www.designer.cloudstores.manager.CloudInfoManager;
import com.talnetra.www.designer.cloudstores.scan.decoding.ImgDcodeTask;
import com.talnetra.www.designer.cloudstores.scan.decoding.InactivityTimer;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.dialog.DialogShowAssistance;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.extension.mb2c.activity.orderconfirm.Mb2cActConfirmOrder;
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.www.extension.mb2c.model.ScsignreCordFilter;

import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The suppression covers imgHandler, an anonymous Handler subclass that keeps a reference to this
 * activity.
 */
@SuppressLint("HandlerLeak")
public class CaptureActivity extends BaseScanActivity
{
	static final String TAG = CaptureActivity.class.getSimpleName();
	
    /**
     * Passed to MediaPlayer.setVolume for both channels, on its 0 to 1 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds, used by playBeepSoundAndVibrate.
     */
    private static final long VIBRATE_DURATION = 200L;
	
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume reads it to choose between
	 * opening the camera now and waiting for the surface callback.
	 */
	private boolean hasSurface;
	
	/**
	 * Recomputed in every onResume and cleared when the ringer is not in normal mode, so silent
	 * and vibrate modes get no beep.
	 */
	private boolean playBeep;
	
	private boolean vibrate;
	
	
	private InactivityTimer inactivityTimer;
	
	private MediaPlayer mediaPlayer;
	
	/**
	 * Both are reset to null in onResume and passed unchanged to ScanActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	
	private ImageView iv_scan_back;
	private ImageView iv_scan_light; //手电筒
	private ImageView iv_scan_bag;
	
	/**
	 * Mode from the intent extra "fromWhere", default 0; it selects branches in analyticContent,
	 * handleFromStoreData and the loadCloudData callback.
	 */
	private int fromWhere;
	private UserVo userVo;
	
	/**
	 * Last decoded text, set by handleDecodeResult or imgHandler message 1; asynchronous callbacks
	 * read it later, after the request they started returns.
	 */
	private String text;
	
	/**
	 * Static, so the torch state outlives one instance of this activity and is not reset in
	 * onCreate.
	 */
	static boolean openLight;
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.overridePendingTransition(R.anim.anim_activitycreate_enter, R.anim.anim_activitycreate_leave);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		
		// isCameraCanUse actually opens and releases the camera; on failure the dialog's only way
		// out finishes the activity, but the setup below still runs.
		if(!isCameraCanUse())
		{
			AlertDialog.Builder buidler = new AlertDialog.Builder(this);
			buidler.setMessage("相机功能已经禁止，请去设置中打开");
			buidler.setPositiveButton("确定", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					CaptureActivity.this.finish();
				}
			});
			AlertDialog dialog = buidler.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
		
		
		fromWhere = getIntent().getIntExtra("fromWhere", 0);
		setContentView(R.layout.activity_capture);
		
		// Must run before initCamera, which reaches the camera through CameraManager.get().
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		
		// Starting false makes the first onResume register the surface callback instead of opening
		// the camera.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		
        iv_scan_back = (ImageView) findViewById(R.id.iv_scan_back);
        iv_scan_back.setOnClickListener(backOnclickListener);
        
        iv_scan_light = (ImageView) findViewById(R.id.iv_scan_light);
        iv_scan_light.setOnClickListener(lightBtnOnclickListener);
        
        iv_scan_bag = (ImageView) findViewById(R.id.iv_scan_bag);
        iv_scan_bag.setOnClickListener(imgDcodeBtnOnclickListener);
        
	}
	
	
	View.OnClickListener backOnclickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) 
		{
			finish();
		}
		
	};
	View.OnClickListener imgDcodeBtnOnclickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) 
		{
			// 从图库选择图片进行解码
			Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
			mIntent.addCategory(Intent.CATEGORY_OPENABLE);
            mIntent.setType("image/*");  
            // Request code 91 is what onActivityResult matches to decode the picked image.
            startActivityForResult(mIntent, 91);
		}
		
	};
	
    /**
     * Message 0 shows a progress dialog, 1 hides it and routes the text from the message bundle,
     * and 2 hides it and routes whatever text already held, which is null on a first use and so
     * ends in DcodeResultActivity.
     */
    Handler imgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                	dialog = new ProgressDialog(CaptureActivity.this);
        	        ((ProgressDialog)dialog).setMessage("正在解码中...");
        	        dialog.show();
                    break;
                case 1:
                	if(dialog != null && dialog.isShowing())
            			dialog.hide();
                	text = msg.getData().getString("text");
                	analyticContent();
                    break;
                case 2:
                	if(dialog != null && dialog.isShowing())
            			dialog.hide();
                	analyticContent();
                	break;
            }
        }
    };
    /**
     * Shared by imgHandler, which creates it, and onDestroy, which dismisses it.
     */
    private Dialog dialog;
	View.OnClickListener lightBtnOnclickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) 
		{
			try
			{
				ImageView bt = (ImageView)v;
				if(openLight == true)
				{
					bt.setImageResource(R.drawable.closelight);
					CameraManager.get().setTorch(false);
					openLight = false;
				}
				else
				{
					bt.setImageResource(R.drawable.openlight);
					CameraManager.get().setTorch(true);
					openLight = true;
				}
			}
			catch( IOException e)
			{
			}
		}
		
	};
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Result code 99 from any activity started here closes the scanner; other non-OK results
        // are ignored.
        if (resultCode == RESULT_OK) 
        {
            switch (requestCode) 
            {
                case 91:  
                {  
                    // 获得图片的uri  
                    Uri uri = data.getData();  
                    ContentResolver cr = this.getContentResolver();
                    // The task gets imgHandler, so its outcome arrives as the messages handled
                    // there.
                    ImgDcodeTask iTask = new ImgDcodeTask(imgHandler, cr);
                    iTask.execute(uri);
                    break;
                }
            }
          
        }  
        else if (resultCode == 99) 
        {
            this.finish();
        }
    }  
    
	@Override
	public void onResume()
	{
		super.onResume();
		
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface)
		{
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else
		{
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Needed only by old Android camera previews; newer releases ignore this call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			playBeep = false;
		}
		// initBeepSound runs after playBeep is set, so no player is built while the ringer is
		// muted.
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The handler is nulled so the next initCamera builds a fresh one rather than reusing a
		// stopped one.
		if (handler != null)
		{
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy()
	{
    	if(dialog != null)
			dialog.dismiss();
		inactivityTimer.shutdown();
		super.onDestroy();
		
	}

	/**
	 * An open failure returns quietly with handler still null, so no decoding starts and
	 * onDecodeRestart does nothing.
	 */
	private void initCamera(SurfaceHolder surfaceHolder)
	{
	    try
	    {
	    	CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe)
		{
			return;
		} catch (RuntimeException e)
		{
			return;
		}
		if (handler == null)
		{
			handler = new ScanActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The flag stops a second initCamera if the surface is reported again before it is
		// destroyed.
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView()
	{
		return viewfinderView;
	}

	public Handler getHandler()
	{
		return handler;
	}

	public void drawViewfinder()
	{
		this.viewfinderView.drawViewfinder();
	}

	@Override
	public void onDecodeRestart()
	{
		if (handler != null)
		{
			handler.restartPreviewAndDecode();
		}
	}

	@Override
	public void handleDecodeResult(Result obj, Bitmap barcode)
	{
		// The barcode bitmap is not used; only the text is routed.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		
		text = obj.getText();
		analyticContent();
		System.out.println("text: " + text);

	}

	/**
	 * Builds the player once. If loading the raw beep fails, mediaPlayer stays null and
	 * playBeepSoundAndVibrate skips the sound.
	 */
	private void initBeepSound()
	{
		if (playBeep && mediaPlayer == null)
		{
			// The volume on STREAM_SYSTEM is not adjustable, and users found it
			// too loud,
			// so we now play on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try
			{
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The player already holds the offset and length, so the descriptor can be closed
				// before prepare.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e)
			{
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Rewinding after each play lets the next start() replay the beep from its beginning.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener()
	{
		public void onCompletion(MediaPlayer mediaPlayer)
		{
			mediaPlayer.seekTo(0);
		}
	};

	private void playBeepSoundAndVibrate()
	{
		if (playBeep && mediaPlayer != null)
		{
			mediaPlayer.start();
		}
		if (vibrate)
		{
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}
	
    /**
     * Any exception from Camera.open counts as unusable. On success the camera is released at once
     * so the scanner can open it afterwards.
     */
    public static boolean isCameraCanUse(){
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        }
        catch (Exception e) {
            canUse = false;
        }
        if(canUse) {
            mCamera.release();
        }
        return canUse;
    }
    
    /**
     * These keep their values across scans, since each parsing path sets only the ids it finds.
     */
    private String pid = null;
    private String spid = null;
    private String sid = null;
    
    /**
     * Nothing here assigns these, so getOrgBasicInfoFilter receives the int default 0 for both.
     */
    private int pageIndex;
    private int pageSize;
    
    private void analyticContent() 
    {
    	if(text == null || Utils.isEmpty(text) || text.equals(""))
    	{
    		tipDcodeResult();
    		return;
    	}
		// "fun_" codes scanned with fromWhere 0 open the personal home page; every other non-empty
		// text goes to the store handling for fromWhere.
		if (text.contains("fun_") && text.startsWith("fun_") && fromWhere == 0) 
		{
    		String userId = null;
    		if(text.contains("fun_"))
    		{
    			// For "fun_123" userId becomes "123"; plain "fun_" gives an empty userId and falls
    			// to DcodeResultActivity.
    			userId = text.substring("fun_".length());
    		}
			if (userId != null && userId != null && !userId.equals("")) 
			{
				ChangeActivityProxy.gotoPersonalHomePageActivity(this, userId);
				this.finish();
			}
			else
			{
				tipDcodeResult();
			}
		} 
		else
		{
			handleFromStoreData(fromWhere);
		}
    	
    }
    
    /**
     * 处理Cloudstore 的逻辑
     */
    private void handleCloudStore()
    {
    	// A text of exactly 13 digits, such as "6901234567890", becomes pid as is.
    	if(Pattern.matches("^[\\d]{13}", text))
    	{
    		pid = text;
    	}
    	else
    	{
    		{
    			// Only links on the single host named in this pattern take the goods-number path;
    			// other URLs are read by query parameter.
    			String bgUrl = getMatcher("[http|https]+://(\\w+(-\\w+)*)(\\.(banggo\\.com*))(\\S+)", text);
    			if(bgUrl != null && !bgUrl.equals("")) //邦购链接
    			{
    				String temp = getMatcher("\\b(goods_sn=|goodsSn=|Goods/|product/)(\\d{11})", text);
    				if(temp != null && temp.length() > 11)
    				{
    					// For "...goods_sn=12345678901" temp is "goods_sn=12345678901" (20 chars),
    					// and its last 11 chars give pid "12345678901".
    					pid = temp.substring(temp.length() - 11, temp.length());
    				}
    			}
    			else
    			{
    				// A spid link wins over pid: when "spid" is present, any pid parameter is not
    				// read here.
    				if(text.contains("spid"))
    				{
    					Uri uri = Uri.parse(text);
    					spid = uri.getQueryParameter("spid");
    					sid = uri.getQueryParameter("sid");
    				}
    				else
    				{
    					if(text.contains("pid"))
    					{
    						Uri uri = Uri.parse(text);
    						pid = uri.getQueryParameter("pid");
    					}
    				}
    			}
    			
    		}
    	}
    }
    
    /**
     * 提示二维码扫描结果
     */
    private void tipDcodeResult()
    {
    	// The scanner is not finished, so the user comes back to it after viewing the raw text.
    	Intent intent = new Intent(this, DcodeResultActivity.class);
    	intent.putExtra(DcodeResultActivity.EXTRA_TEXT, text);
    	startActivity(intent);
    }
    
    /**
     * 从商店扫描过来的扫描逻辑处理
     */
    private void handleFromStoreData(int flag)
    {
    	// tag tells getCloudScanInfo the scan kind: 1 for a store, 2 for a coupon; fromWhere 0
    	// keeps 1.
    	int tag = 1;
    	if(flag == 0)
    	{
    		handleCloudStore();
    	}
    	else if(flag == 3) //购物车
    	{
    		OrgBasicInfo orgBasicInfo = CloudInfoManager.getInstance(this).getOrgBasicInfo();
    		if(orgBasicInfo != null)
    			if(!Utils.isEmpty(orgBasicInfo.getOrG_CODE()))
    			{
    				// With a stored org code the sign-in check runs with a null bundle;
    				// isSignedCloud then parses text itself and calls loadCloudData with this tag.
    				isSignedCloud(orgBasicInfo.getOrG_CODE(), orgBasicInfo.getUserSid(), null, tag);
    				return;
    			}
    		handleCloudStore();
    		return;
    	}
    	else 
    	{
    		//2为优惠券，店铺二维码为1
    		tag = flag == 2 ? 2 : 1;
    		// fromWhere 1, 2 and any value other than 0 or 3 need a spid link, or the text is
    		// shown raw.
    		if(!text.contains("spid"))
        	{
        		tipDcodeResult();
        		return;
        	}
        	Uri uri = Uri.parse(text);
			spid = uri.getQueryParameter("spid");
			sid = uri.getQueryParameter("sid");
    	}
    	
    	loadCloudData(tag);
    	
    }
    
    private void loadCloudData(final int tag)
    {
    	CloudStoreFactory.getInstance().getCloudScanInfo(getBaseContext(), spid, sid, pid, tag, 
    			new CloudStoreFactory.OrgSuperSellerFilter()
    	{
			@Override
			public void getOrgSuperSellerFilter(boolean status, String Message, boolean flag, int type, AppSignResponse result) 
			{
				if(status)
				{
					// An empty ORG_CODE from the server falls back to the scanned spid when one
					// was parsed.
					if(Utils.isEmpty(result.getORG_CODE()))
					{
						if(spid != null && !spid.equals(""))
							result.setORG_CODE(spid);
					}
					// id stays 0 when ORG_ID is empty or does not match the numeric pattern.
					int id = 0;
					if(!Utils.isEmpty(result.getORG_ID()))
					{
						if(result.getORG_ID().matches("\\d+\\.?\\d*"))
							id = Integer.parseInt(result.getORG_ID());
					}
					// With fromWhere 0 the server's type decides: 1 store and 2 super seller both
					// go to getOrgBasicInfo, and 3 is a product.
					if(fromWhere == 0)
					{
						Bundle mBundle = new Bundle();
						if(type == 1) //店铺
						{
							getOrgBasicInfo(type, id, flag, result.getORG_CODE(), result.getORG_NAME(), result.getUSER_ID());
						}
						else if(type == 2) //超级导购
						{
							getOrgBasicInfo(type, id, flag, result.getORG_CODE(), result.getORG_NAME(), result.getUSER_ID());
						}
						else if(type == 3)
						{
							//商品
							mBundle.putString("id", result.getPROD_CLS_ID());
							mBundle.putString("code", result.getPROD_CLS_CODE());
							{
								// A product opens directly only when no org code is stored;
								// otherwise the sign-in check decides, with tag 0 and the product
								// bundle.
								OrgBasicInfo orgBasicInfo = CloudInfoManager.getInstance(CaptureActivity.this).getOrgBasicInfo();
								if(orgBasicInfo != null)
								if(!Utils.isEmpty(orgBasicInfo.getOrG_CODE()))
								{
									isSignedCloud(orgBasicInfo.getOrG_CODE(), orgBasicInfo.getUserSid(), mBundle, 0);
									return;
								}
								Tools.jump(CaptureActivity.this, Mb2cActProductDetail.class, mBundle);
								finish();
							}
						}
					}
					else if(fromWhere == 1)
					{
						// fromWhere 1 always treats the result as a store, whatever type came
						// back.
						getOrgBasicInfo(1, id, flag, result.getORG_CODE(), result.getORG_NAME(), result.getUSER_ID());
					}
					else if(fromWhere == 3) //购物车
					{
						//type为商品
						Bundle mBundle = new Bundle();
						mBundle.putString("id", result.getPROD_CLS_ID());
						mBundle.putString("code", result.getPROD_CLS_CODE());
						{
							OrgBasicInfo orgBasicInfo = CloudInfoManager.getInstance(CaptureActivity.this).getOrgBasicInfo();
							if(orgBasicInfo != null)
							if(!Utils.isEmpty(orgBasicInfo.getOrG_CODE()))
							{
								isSignedCloud(orgBasicInfo.getOrG_CODE(), orgBasicInfo.getUserSid(), mBundle, 0);
								return;
							}
							Tools.jump(CaptureActivity.this, Mb2cActProductDetail.class, mBundle);
							finish();
						}
					}
					else
					{
						//提交订单页面特别处理
						Intent intent = new Intent(CaptureActivity.this, Mb2cActConfirmOrder.class);
						// Any fromWhere other than 0, 1 or 3 returns the org to the caller with
						// result code 1, under "orgBasicInfo" inside the "orgInfoBundle" extra.
						OrgBasicInfo info = new OrgBasicInfo();
						info.setOrG_CODE(result.getORG_CODE());
						info.setId(result.getORG_ID());
						info.setOrG_NAME(result.getORG_NAME());
						info.setUserSid(result.getUSER_ID());
						
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("orgBasicInfo", info);
						intent.putExtra("orgInfoBundle", mBundle);
						setResult(1, intent);
						finish();
					}
				}
				else
				{
					tipDcodeResult();
				}
			}
		});
    }
    
    /**
     * Queries the sign-in records for shopCode and decides from the first record only: an isLose
     * of "false" counts as signed. A failed or empty query, or a non-"false" value, opens the
     * product detail with the given bundle, which may be null.
     */
    public void isSignedCloud(String shopCode, final String shareUserId, final Bundle mBundle, final int tag)
    {
		OrderFactory.queryShopDoor(CaptureActivity.this, shopCode,
				new OrderFactory.QueryScsignreCordResult() 
		{
					@Override
					public void queryResult(boolean isSuccess, List<ScsignreCordFilter> scsignreCordFilters) 
					{
						if (isSuccess && scsignreCordFilters != null && scsignreCordFilters.size() > 0) 
						{
							if(scsignreCordFilters.get(0).getIsLose().equals("false"))
							{
								//已经签到
								if(mBundle != null)
								{
									// The "appointment" extra of this scanner's own intent is
									// forwarded to the product page, together with the share id
									// and the from_cloud flag.
									mBundle.putSerializable("appointment", 
											getIntent().getSerializableExtra("appointment"));
									if (shareUserId != null && !shareUserId.equals(""))
										mBundle.putString("shareid", shareUserId);
									mBundle.putBoolean("from_cloud", true);
									Tools.jump(CaptureActivity.this, Mb2cActProductDetail.class, mBundle);
									finish();
								}
								else
								{
							    	// With no bundle (the cart path) the text is parsed here, like
							    	// handleCloudStore but with early rejection; the ids then go
							    	// to loadCloudData(tag).
							    	if(Pattern.matches("^[\\d]{13}", text))
							    	{
							    		pid = text;
							    	}
							    	else
							    	{
							    		String temp = null;
						    			String bgUrl = getMatcher("[http|https]+://(\\w+(-\\w+)*)(\\.(banggo\\.com*))(\\S+)", text);
						    			if(bgUrl != null && !bgUrl.equals("")) //邦购链接
						    			{
						    				temp = getMatcher("\\b(goods_sn=|goodsSn=|Goods/|product/)(\\d{11})", text);
							    			if(temp == null || temp.length() <= 11)
							    			{
							    				tipDcodeResult();
							    				return;
							    			}
							    			
							    			pid = temp.substring(temp.length() - 11, temp.length());
						    			}
						    			else
							    		{
						    				if(!text.contains("pid"))
									    	{
									    		tipDcodeResult();
									    		return;
									    	}
									    	Uri uri = Uri.parse(text);
									    	pid = uri.getQueryParameter("pid");
							    		}
							    	}
							    	loadCloudData(tag);
								}
							}
							else
							{
								if(mBundle != null)
								{
									if (shareUserId != null && !shareUserId.equals(""))
										mBundle.putString("shareid", shareUserId);
								}
								
								// Unlike the signed path, from_cloud is not set here.
								Tools.jump(CaptureActivity.this, Mb2cActProductDetail.class, mBundle);
								finish();
							}
						}
						else
						{
							if(mBundle != null)
							{
								if (shareUserId != null && !shareUserId.equals(""))
									mBundle.putString("shareid", shareUserId);
							}
							
							Tools.jump(CaptureActivity.this, Mb2cActProductDetail.class, mBundle);
							finish();
						}
					}
				});
    }
    
    /**
     * Joins the text of every match, in order, and returns null when there is none. With
     * "goods_sn=11111111111" and "product/22222222222" both present, the 11-char suffix taken by
     * callers comes from the second.
     */
    private String getMatcher(String regex, String source) 
    {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        StringBuffer sb = new StringBuffer("");
        while (matcher.find()) 
        {
            sb.append(matcher.group());
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
    
    /**
     * 处理店铺或超级伙伴的签到接口
     */
    private void getOrgBasicInfo(final int type, int id, final boolean flag, String orG_CODE,
    		String orG_NAME, final String userSid)
    {
    	// The callback acts only on success with total above 0; otherwise the scanner stays open
    	// and shows nothing.
    	CloudStoreFactory.getInstance().getOrgBasicInfoFilter(this, id, orG_CODE, orG_NAME, pageIndex, pageSize,
    			new CloudStoreFactory.OrgBasicInfoFilter() 
    	{	
			@Override
			public void getOrgBasicInfo(boolean isSuccess, String message, OrgBasicInfo orgBasicInfo, int total) 
			{
				if (isSuccess && total > 0) 
				{
					if(type == 1)
					{
						// The user id is attached before the org is stored under "info_key", so
						// later cart and product scans find an org code in CloudInfoManager.
						orgBasicInfo.setUserSid(userSid);
						CloudInfoManager.getInstance(CaptureActivity.this).setString("info_key", orgBasicInfo); 
						//店铺
						if(!flag) //未签到
						{
							// When not signed in, the dialog opens over the scanner and the
							// scanner stays open.
							DialogShowAssistance dialogShowAssistance = new DialogShowAssistance
									(CaptureActivity.this, orgBasicInfo, userSid, type);
							dialogShowAssistance.show();
						}
						else //跳到列表页面
						{
							Bundle bundle = new Bundle();
							bundle.putString("orgCode", orgBasicInfo.getOrG_CODE());
							bundle.putString("store.name", orgBasicInfo.getOrG_NAME());
							Tools.jump(CaptureActivity.this, CloudAssistanceListActivity.class, bundle);
							finish();
						}
					}
					else if(type == 2)
					{
						orgBasicInfo.setUserSid(userSid);
						
						CloudInfoManager.getInstance(CaptureActivity.this).setString("info_key", orgBasicInfo); 
						if(!flag) //未签到
						{
							DialogShowAssistance dialogShowAssistance = new DialogShowAssistance
									(CaptureActivity.this, orgBasicInfo, userSid, type);
							dialogShowAssistance.show();
						}
						else
						{
							// A signed super seller opens that user's page, keyed by the user id
							// set just above.
							Utils.toOtherPageInfo(CaptureActivity.this, orgBasicInfo.getUserSid(), null);
							finish();
						}
						
					}
				} 
			} 
		});
    }
    
    /**
     * Finishes the activity passed in, which need not be this one.
     */
    public class CloseOnclickListener implements View.OnClickListener
    {
    	Context context;
    	Activity activity;
    	
    	public CloseOnclickListener(Context context, Activity activity){
    		this.context = context;
    		this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			this.activity.finish();
		}
    	
    }
    
    @Override
    public void finish()
    {
    	super.finish();
    	// The preview is stopped and the camera closed as soon as finish is called; onPause calls
    	// closeDriver too.
    	CameraManager.get().stopPreview();
    	CameraManager.get().closeDriver();
    }
    
}
