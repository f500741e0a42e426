/*
 * Wraps the Tencent QQ SDK for one app id. A singleton holds the current Activity and a Tencent
 * instance, supports logout, and shares a Share object to QQ Zone. shareToQQzone builds the SDK
 * parameter bundle, choosing remote image URLs or a locally saved logo, and hands an inner
 * listener to the SDK. That listener reports the outcome through Utils.showMsg. For non-theme
 * shares it also records the share through ShareManager and notifies the caller's Handler.
 */
package com.talnetra.www.extension.mb2c.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talnetra.app.utils.BitmapUtil;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.ShareManager;
import com.talnetra.www.model.Share;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

public class QQManager {
	private Context mContext;
	public static final String MB2C_QQ_APPID = "YOUR_QQ_APP_ID";
	public static final String MB2C_QQ_LOGIN_INTERFACE="/api/http/thirdparty/tencentlogin";
	private Tencent mTencent;

	private static QQManager instance;
	/**
	 * Double-checked creation without volatile. The latest Activity passed in is kept, and
	 * shareToQQzone later casts it to Activity.
	 */
	public static QQManager getInstance(Context context){
		if(instance==null){
			synchronized (QQManager.class) {
				if(instance==null){
					instance = new QQManager(context);
				}
			}
		}
		if(context instanceof Activity){
			instance.mContext = context;
		}
		return instance;
	}
	private QQManager(Context context){
		this.mContext = context;
		mTencent = Tencent.createInstance(MB2C_QQ_APPID, mContext);
	}
	/*
	 * 腾讯登出
	 */
	public void loginOut() {
		// Logout is skipped when the SDK reports no valid session.
		if (mTencent.isSessionValid()) {
			mTencent.logout(mContext);
		}
	}
	public Tencent getTencent(){
		return mTencent;
	}
	/*
	 * 分享到QQ空间
	 */
	public void shareToQQzone(Share share,Handler mhandler,boolean theme){
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", share.getTitleName());// 标题
		params.putString("summary", share.getDescription());// 摘要
		params.putString("targetUrl", share.getUrl());// 内容地址
		// Falls back to the bundled logo when the list is null or empty, or when its first entry
		// is null or empty. Later entries are not checked.
		if(share.getImageList()==null||share.getImageList().size()==0||share.getImageList().get(0)==null||share.getImageList().get(0).equals("")){
			//没有可用的图片地址时，使用本地保存的logo
			ArrayList<String> map=new ArrayList<String>();
			// Requires mContext to be an Activity, which holds only if the first or a later
			// getInstance call passed one.
			Bitmap bp = BitmapUtil.getBitmap((Activity)mContext, R.drawable.app_logo);
			String path = BitmapUtil.saveBitmap("logo", bp,1);
			map.add(path);
			params.putStringArrayList("imageLocalUrl", map);
		}else{
			// The whole list is sent as remote image URLs.
			params.putStringArrayList("imageUrl", share.getImageList());
		}
		// This local instance shadows the field and is the one used for the share.
		Tencent mTencent = Tencent.createInstance(MB2C_QQ_APPID, mContext);
		// With theme true the Handler is not passed on and only a success message is shown.
		// Otherwise success is first recorded through ShareManager.
		if(theme){
			mTencent.shareToQzone((Activity)mContext,params,new BaseUiListener(mContext,share,theme));
		}else{
			mTencent.shareToQzone((Activity)mContext,params,new BaseUiListener(mContext,share, mhandler));
		}
	}


	/**
	 * 类描述：腾讯分享到QQ空间的回调函数
	 */
	private class BaseUiListener implements IUiListener {

		private Context context;
		private Handler mhandle;
		private boolean theme;
		private Share share;
		public  BaseUiListener(Context context,Share share,Handler mhandle){
			super();
			this.context = context;
			this.share=share;
			this.mhandle =mhandle;
		}
		public BaseUiListener(Context context, Share share, boolean theme) {
			super();
			this.context = context;
			this.share=share;
			this.theme=theme;
		}
		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {			
			Log.i("values", values.toString());
			// optInt yields 0 when "ret" is missing or not numeric, so a response of {} counts as
			// success.
			int result =  values.optInt("ret");
			if(result==0){
				//分享成功后改变分享的状态 如果是主题分享就直接弹出提示框，不做改变
				if(theme){
					Utils.showMsg(context,context.getResources().getString(R.string.share_success),true);
				}else{
					ShareManager.getInstance().createCollocationShare(share, new ShareManager.CreatShareRefresh() {
						
						@Override
						public void createCallBack(boolean isSuccess) {
							if(isSuccess){
								Utils.showMsg(context,context.getResources().getString(R.string.share_success),true);
								// The Handler is optional. On a recorded success it receives what
								// 11111 with obj true.
								if(mhandle!=null){
									Message msg = new Message();
									msg.what = 11111;
									msg.obj=true;
									mhandle.sendMessage(msg);
								}
							}else{
								Utils.showMsg(context,context.getResources().getString(R.string.share_fail),true);
							}
						}
					});
				}
			}else{
				Utils.showMsg(context,context.getResources().getString(R.string.share_fail),true);
			}


		}
		@Override
		public void onError(UiError e) {
			// Without an error detail a fixed failure text is shown. Otherwise the share_fail
			// string is shown, followed by ":" and the detail.
			if(e.errorDetail==null){
				Utils.showMsg(context,"分享失败",true);
			}else{
				Utils.showMsg(context,context.getResources().getString(R.string.share_fail)+":"+e.errorDetail,true);

			}
		}

		@Override
		public void onCancel() {
			Utils.showMsg(context,context.getResources().getString(R.string.share_cancel),true);

		}
	}

}
