/*
 * A share sheet anchored to the bottom of the screen whose grid items name a channel by their icon
 * resource id: WeChat chat, WeChat Moments, QQ, Weibo and in-app sharing. The url/title/imageUrl
 * constructor shares at once through toShared. The Share constructor first requests the address
 * for the share type, fills the template's placeholders in getShareAddress and then dispatches
 * through toShareType while a ProgressDialog covers the request. Pictures for WeChat are fetched
 * with Volley and delivered through EventHandler callbacks, and the static mHandler is passed to
 * the WeChat and QQ managers.
 */
package com.talnetra.www.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.talnetra.app.utils.BitmapUtil;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.ActFriendList;
import com.talnetra.www.extension.mb2c.adapter.CollocationShareMenuAdapter;
import com.talnetra.www.extension.mb2c.dialog.DialogImShare;
import com.talnetra.www.extension.mb2c.manager.QQManager;
import com.talnetra.www.extension.mb2c.manager.WXManager;
import com.talnetra.www.extension.mb2c.manager.WbManager;
import com.talnetra.www.extension.mb2c.model.MenuItem;
import com.talnetra.www.manager.ShareManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateShareDialog extends Dialog {
	private Activity activity;
	/**
	 * The progress dialog covering the address request; null when none is open.
	 */
	private ProgressDialog proDialog;
	private Share share;
	private ImShareInfo imShareInfo;
	/**
	 * Only forwarded to the Weibo activity as the "isSendMsg" extra.
	 */
	private boolean isSendMsg;
	private CollocationShareMenuAdapter adater;

	/**
	 * This constructor shows an empty white layout with no share menu and leaves share and
	 * imShareInfo null.
	 */
	public CreateShareDialog(Activity activity, boolean isSendMsg) {
		super(activity,R.style.u_dialog);
		this.activity = activity;
		LinearLayout view = new LinearLayout(activity);
		view.setBackgroundColor(activity.getResources().getColor(R.color.white));
		this.isSendMsg = isSendMsg;
		this.setContentView(view);
	}

	/**
	 * Sets up the sheet for a known link: a tap shares url with title as the description and
	 * imageUrl as the picture, without requesting an address.
	 */
	public CreateShareDialog(final Activity context, final String url, final String title, final String imageUrl) {
		super(context, R.style.u_dialog);
		this.activity = context;
		setContentView(R.layout.collocation_share_layout);
		Window wind = this.getWindow();
		// Full width, height fitted to the content and bottom gravity make the dialog sit as a
		// panel at the foot of the screen.
		WindowManager.LayoutParams layoutParams = wind.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		this.getWindow().setAttributes(layoutParams);
		GridView sharesLv = (GridView) this.findViewById(R.id.sharesLv);
		TextView tvCancel = (TextView) findViewById(R.id.share_cancle);
		adater = new CollocationShareMenuAdapter(activity);
		sharesLv.setAdapter(adater);
		sharesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuItem item = adater.getItem(position);
				// No progress dialog is opened on this path, so cancelDialog in toShared has
				// nothing to close unless one is left from earlier.
				toShared(activity, item.getResid(), url, title, imageUrl);
				CreateShareDialog.this.dismiss();
				
			}
		});
		tvCancel.setOnClickListener(myOnCliclListener);
	}

	// 先请求分享地址，再按所选渠道分享
	public CreateShareDialog(final Activity activity, final Share share, final ImShareInfo imShareInfo, boolean isSendMsg,
			Handler mHandler) {
		super(activity, R.style.u_dialog);
		this.activity = activity;
		this.share = share;
		this.imShareInfo = imShareInfo;
		// The handler is stored in a static field, so the most recently constructed dialog
		// replaces it for every instance and for CreateShareDialog3, which reads it after a Weibo
		// share.
		CreateShareDialog.mHandler = mHandler;
		this.isSendMsg = isSendMsg;
		setContentView(R.layout.collocation_share_layout);
		Window wind = this.getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		this.getWindow().setAttributes(layoutParams);
		GridView sharesLv = (GridView) this.findViewById(R.id.sharesLv);
		TextView tvCancel = (TextView) findViewById(R.id.share_cancle);
		adater = new CollocationShareMenuAdapter(activity);
		sharesLv.setAdapter(adater);
		sharesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuItem item = adater.getItem(position);
				// The progress dialog is opened before the address request and is closed in
				// toShareType or on an invalid URL; the share dialog itself is dismissed right
				// after the request starts.
				createDialog(activity);
				getShareAddress(activity, share, item.getResid(), imShareInfo);
				CreateShareDialog.this.dismiss();
			}
		});
		tvCancel.setOnClickListener(myOnCliclListener);
	}
	
	/**
	 * Uses the application object, so the toast can still show after the dialog is dismissed.
	 */
	public void showToast(String message){
		Toast.makeText(FaFa.getApp(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 请求分享URL地址，填入参数后按所选渠道分享
	 * @param share
	 */
	public void getShareAddress(final Context context, final Share share, final int id, final ImShareInfo imShareInfo){
		
		// The reply arrives after this dialog has already been dismissed by the item click, so
		// only the activity, share and handler captured here may be used in it.
		ShareManager.getInstance().getShareAddress(share.getType(), new ShareManager.QueryRefresh() {
			@Override
			public void queryCallBack(JSONObject obj) {
				// When the request fails or isSuccess is false, the progress dialog opened by
				// createDialog is dismissed on that path.
				if(obj != null && obj.optBoolean("isSuccess")){
					try {
						// getJSONArray also throws when "results" is missing, which ends in the
						// same catch.
						JSONArray jsonArray = obj.getJSONArray("results");
						if(jsonArray != null){
							// Only the first element of "results" is read; an empty array throws
							// JSONException, which is caught and logged, and the progress dialog
							// is then dismissed.
							String url = ((JSONObject)jsonArray.get(0)).getString("paraM_VALUE");
							String[] split = url.split("\\?");
							// The URL must contain exactly one "?" to be used; a template with no
							// query or with a second "?" is rejected with a toast and the progress
							// dialog is closed.
							if(split.length==2){
								if(share.getType()==1){
									// Only two template shapes exist: type 1 fills D_ID, COLL_ID,
									// PROD_CLS_ID and shareuser; any other type fills only cid and
									// shareuser. Placeholders not matched literally, such as
									// "D_ID={0}", stay in the URL unchanged.
									share.setUrl(url.replace("D_ID={0}", "D_ID="+share.getDesignerId()).replace("COLL_ID={1}", "COLL_ID="+share.getProCollId()).replace("PROD_CLS_ID={2}", "PROD_CLS_ID="+share.getResouceId()).replace("shareuser={3}", "shareuser="+share.getUserId()));
								}else{
									// For example, a template ending "?cid={0}&shareuser={1}" with
									// resource id 12 and user id 7 becomes "?cid=12&shareuser=7".
									share.setUrl(url.replace("cid={0}", "cid="+share.getResouceId()).replace("shareuser={1}", "shareuser="+share.getUserId()));
								}
								toShareType(context, share, id, imShareInfo);
							}else{
								Toast.makeText(FaFa.getApp(), "无效的URL地址", Toast.LENGTH_LONG).show();
								cancelDialog();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						cancelDialog();
					}
				}else{
					cancelDialog();
				}
			}
		});
		
	}

	/**
	 * 按所选渠道分享已准备好的分享内容
	 * 
	 * @param type
	 */
	private void toShareType(final Context context, final Share share, int type, final ImShareInfo imShareInfo) {
		// The progress dialog is closed before any check, so every outcome below, including those
		// that only show a toast, ends with it closed.
		cancelDialog();
		// The channel is identified by the drawable resource id of the tapped menu item, so these
		// cases must match the icons that CollocationShareMenuAdapter supplies.
		switch (type) {
		case R.drawable.btn_wechat_normal:
			if (!WXManager.getInstance(activity).isWXAppInstalled()) {
				showToast("未安装微信客户端");
				break;
			}
			List<String> imageList = share.getImageList();
			// Both WeChat paths need at least one image, because the first image is downloaded and
			// attached as the share bitmap.
			if(imageList.size()==0){
				showToast("图片不能为空");
				break;
			}
			// The bitmap arrives later, so mHandler is read and passed to WXManager only when the
			// download finishes.
			httpGetCollectionBitmap(activity, imageList.get(0), new EventHandler() {

				@Override
				public void handler(Bitmap bm) {
					WXManager.getInstance(activity).setmHandle(mHandler);
					share.setBitmap(bm);
					share.setShareMode(WXManager.ShareMode.WECHAT);
					// Both WeChat targets use the same sharedFriendCircle call; only the ShareMode
					// set on the share differs.
					WXManager.getInstance(activity).sharedFriendCircle(activity, share);
				}
			});
			break;
		case R.drawable.btn_friend_normal:
			if (!WXManager.getInstance(activity).isWXAppInstalled()) {
				showToast("未安装微信客户端");
				break;
			}
			if(!WXManager.getInstance(activity).isSupportShareFriend()){//当前版本不支持分享到朋友圈
				showToast("微信当前版本不支持分享到朋友圈");
				break;
			}
			List<String> imageList1 = share.getImageList();
			if(imageList1.size()==0){
				showToast("图片不能为空");
				break;
			}
			
			httpGetCollectionBitmap(context, imageList1.get(0), new EventHandler() {

				@Override
				public void handler(Bitmap bm) {
					WXManager.getInstance(activity).setmHandle(mHandler);
					share.setBitmap(bm);
					share.setShareMode(WXManager.ShareMode.FRIEND_CIRCLE);
					WXManager.getInstance(activity).sharedFriendCircle(context, share);
				}
			});
			break;
		case R.drawable.btn_qq_normal:
			// The share's own image list is used as it is, with false as the third argument, where
			// toShared passes true.
			QQManager.getInstance(context).shareToQQzone(share, mHandler, false);
			break;
		case R.drawable.btn_weibo_normal:
			WbManager.getInstance(activity).registSina();
			// Weibo sharing is handed to the CreateShareDialog3 activity, which sends the share
			// and receives the Weibo callback. The share, its image list and isSendMsg are passed
			// as extras.
			Intent intentShare = new Intent(activity, CreateShareDialog3.class);
			Bundle bundleShare = new Bundle();
			bundleShare.putParcelable("shareInfo", share);
			bundleShare.putStringArrayList("imgList", share.getImageList());
			intentShare.putExtra("shareBundle", bundleShare);
			intentShare.putExtra("isSendMsg", isSendMsg);
			intentShare.putExtra("isShow", true);
			// Sharing goes on in that activity, started from the stored activity, not from the
			// context argument.
			activity.startActivity(intentShare);
			break;
		case R.drawable.ico_droupfriendsnews:
			new DialogImShare(context, imShareInfo,share).show();
			break;
		case R.drawable.app_logo:
			// The app logo item opens the friend list with key_share set, imShareInfo under
			// key_share_json and the share under shareinfo.
			Intent intent = new Intent(context, ActFriendList.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("key_share", true);
			bundle.putParcelable("key_share_json", imShareInfo);
			bundle.putParcelable("shareinfo", share);
			intent.putExtras(bundle);
			context.startActivity(intent);
			break;
		// An unrecognised icon id shares nothing, and the progress dialog is already closed.
		default:
			break;
		}
	}

	/**
	 * 设置好分享标题、描述、图片URL后按所选渠道分享
	 * 
	 * @param id
	 */
	private void toShared(final Context context, int id, String url, String context_str, String imageUrl) {
		cancelDialog();
		// Each call builds a fresh Share, which replaces any share given to the other constructor.
		// The title is always fixed and the description is the caller's title text.
		share = new Share();
		share.setUrl(url);
		share.setDescription(context_str);
		share.setTitleName("有范");
		switch (id) {
		case R.drawable.btn_wechat_normal:
			if (!WXManager.getInstance(activity).isWXAppInstalled()) {
				showToast("未安装微信客户端");
				break;
			}
			// With an image URL, the share waits for the download; with null or an empty string,
			// the app logo is used at once.
			if(imageUrl!=null && !imageUrl.equals("")){
				httpGetCollectionBitmap(context, imageUrl, new EventHandler() {
					
					@Override
					public void handler(Bitmap bm) {
						share.setShareMode(WXManager.ShareMode.WECHAT);
						share.setBitmap(bm);
						WXManager.getInstance(activity).sharedFriendCircle(activity, share);
					}
				});
			}else{
				// Unlike toShareType, this path never passes mHandler to WXManager, so WXManager
				// keeps whatever handler it was given before.
				Bitmap bp = BitmapUtil.getBitmap(context, R.drawable.app_logo);
				share.setShareMode(WXManager.ShareMode.WECHAT);
				share.setBitmap(bp);
				WXManager.getInstance(activity).sharedFriendCircle(activity, share);
			}
			break;
		case R.drawable.btn_friend_normal:
			if (!WXManager.getInstance(activity).isWXAppInstalled()) {
				showToast("未安装微信客户端");
				break;
			}
			if(!WXManager.getInstance(activity).isSupportShareFriend()){//当前版本不支持分享到朋友圈
				showToast("微信当前版本不支持分享到朋友圈");
				break;
			}
			
			if(imageUrl==null || imageUrl.equals("")){
				Bitmap bp = BitmapUtil.getBitmap(context, R.drawable.app_logo);
				share.setBitmap(bp);
				share.setShareMode(WXManager.ShareMode.FRIEND_CIRCLE);
				WXManager.getInstance(activity).sharedFriendCircle(context, share);
			}else{
				httpGetCollectionBitmap(context, imageUrl, new EventHandler() {

					@Override
					public void handler(Bitmap bm) {
						share.setBitmap(bm);
						share.setShareMode(WXManager.ShareMode.FRIEND_CIRCLE);
						WXManager.getInstance(activity).sharedFriendCircle(context, share);
					}
				});
			}
			break;
		case R.drawable.btn_qq_normal:
			ArrayList<String> imageUrlList = new ArrayList<String>();
			// Only null falls back to the app logo saved as a file; an empty string is added to
			// the list as it is, unlike the WeChat cases, which treat empty like null.
			if(imageUrl==null){
				Bitmap bp = BitmapUtil.getBitmap(context, R.drawable.app_logo);
				imageUrl = BitmapUtil.saveBitmap("log",bp, 1);
				
			}
			imageUrlList.add(imageUrl);
			share.setImageList(imageUrlList);
			QQManager.getInstance(context).shareToQQzone(share, mHandler, true);
			break;
		default:
			break;
		}
	}
	
	/***
	 * 描述：取网络Bitmap
	 * @param imgurl
	 * @param eventHandler
	 */
	private void httpGetCollectionBitmap(final Context context, String imgurl, final EventHandler eventHandler) {
		// The bitmap is decoded as RGB_565 with 0,0, meaning no size limit. Errors are ignored, so
		// on failure the handler never runs and nothing is shared.
		ImageRequest imageRequest = new ImageRequest(imgurl, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				// Volley's default delivery calls this on the main thread, so the share managers
				// are started from there.
				eventHandler.handler(bitmap);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		// A new request queue is created on every call.
		RequestQueue mQueue = Volley.newRequestQueue(context);
		mQueue.add(imageRequest);
	}
	
	/**
	 * Null until a dialog is built with the Share constructor; the other constructors leave it as
	 * it is.
	 */
	public static Handler mHandler;
	/**
	 * Cancel only dismisses the sheet; no share or request starts.
	 */
	private View.OnClickListener myOnCliclListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CreateShareDialog.this.dismiss();
		}
	};
	/**
	 * The progress dialog is built on the given context, which on the item tap is the activity
	 * passed to the constructor.
	 */
	public void createDialog(Context context) {
		proDialog = new ProgressDialog(context);
		proDialog.setMessage("正在初始化分享数据...");
		proDialog.show();
	}

	/**
	 * This is safe to call repeatedly; the field is cleared so a second call does nothing.
	 */
	public void cancelDialog() {
		if (proDialog != null) {
			proDialog.dismiss();
			proDialog = null;
		}
	}
	/**
	 * Callback for a downloaded bitmap; it is called only on a successful download, never with an
	 * error.
	 */
	public interface EventHandler {
		public void handler(Bitmap bitmap);
	}
}
