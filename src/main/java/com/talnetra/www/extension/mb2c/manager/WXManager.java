/*
 * Wraps one WeChat API object, created for MB2C_WX_APPID, behind a lazily built singleton. Sharing
 * goes through ShareSDK and reports back through the Handler given to setmHandle. Payment takes
 * three steps that the caller runs in order: queryWXPayMentAccount, then preWXPayCreate, then
 * sendPayReq with the PayModel it returned. State kept between calls is the cached payModels list,
 * the Handler, and the PayInfo from setGetPackageDatas, which sendPayReq reads.
 */
package com.talnetra.www.extension.mb2c.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.order.PayInfo;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.Mb2cPubConst;
import com.talnetra.www.extension.mb2c.model.PayModel;
import com.talnetra.www.manager.ShareManager;
import com.talnetra.www.model.Share;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 微信：登录、分享（好友、朋友圈）与 mb2c 订单的微信支付（查询收款账户、建立预支付、发起支付）。
 */
public class WXManager {
	public static final String MB2C_WX_APPID = "YOUR_WECHAT_APP_ID";
	/** 微信客户端支持支付的最低接口版本 */
	private static final int PAY_SUPPORTED_SDK_INT = 0x22000001;
	/** 微信客户端支持分享到朋友圈的最低接口版本 */
	private static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;

	/** 收款账户列表，第一次查询后留用 */
	public static List<PayModel> payModels;

	/**
	 * Built once with the first caller's context; contexts passed to getInstance later are
	 * ignored.
	 */
	private static WXManager instance;

	private Context mContext;
	private IWXAPI api;
	private Handler mHandle;
	private boolean shared = true;
	private PayInfo getPackageDatas;

	/** 分享途径 */
	public enum ShareMode {
		FRIEND_CIRCLE, WECHAT
	}

	public interface QueryWXPayMentAccount {
		void queryWXPayMentAccountCallBack(List<PayModel> payModels);
	}

	/** 预支付建立后回调，失败时为 null */
	public interface PreWXPayFlowCreate {
		void preWXPayFlowCreate(PayModel payModel);
	}

	public static WXManager getInstance(Context context) {
		// Checked again inside the lock, so two threads that both pass the first check still build
		// only one instance.
		if (instance == null) {
			synchronized (WXManager.class) {
				if (instance == null) {
					instance = new WXManager(context);
				}
			}
		}
		return instance;
	}

	private WXManager(Context context) {
		// Keeping the application context stops the singleton from holding an Activity; the given
		// context is used only when it has no application context.
		this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.api = WXAPIFactory.createWXAPI(mContext, MB2C_WX_APPID, true);
	}

	public boolean registerApp() {
		return api.registerApp(MB2C_WX_APPID);
	}

	public IWXAPI getIWXAPI() {
		return api;
	}

	public boolean isWXAppInstalled() {
		return api.isWXAppInstalled();
	}

	public boolean isSupportPay() {
		// Both checks compare the API level reported by the installed client with a fixed minimum.
		return api.getWXAppSupportAPI() >= PAY_SUPPORTED_SDK_INT;
	}

	public boolean isSupportShareFriend() {
		return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_SDK_INT;
	}

	/** 登录请求前置为 false：这次发往微信的不是分享 */
	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public void setmHandle(Handler mHandle) {
		this.mHandle = mHandle;
	}

	/**
	 * 按 share 的分享途径分享到微信好友或朋友圈；成功后记录这次分享，并给 setmHandle 的 Handler 发
	 * Mb2cPubConst.SHARE_SUCCEE。
	 */
	public void sharedFriendCircle(final Context context, final Share share) {
		shared = true;
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(share.getTitleName());
		params.setText(share.getDescription());
		params.setUrl(share.getUrl());
		Bitmap bitmap = share.getBitmap();
		if (bitmap != null) {
			// The image is attached only when the share carries a bitmap; otherwise the link goes
			// out with just the title and text.
			params.set("imageData", bitmap);
		}
		params.setShareType(Platform.SHARE_WEBPAGE);
		// FRIEND_CIRCLE selects the WechatMoments platform; any other mode, WECHAT included, uses
		// the Wechat.NAME platform.
		Platform platform = ShareSDK.getPlatform(share.getShareMode() == ShareMode.FRIEND_CIRCLE ? "WechatMoments" : Wechat.NAME);
		// The Handler is captured now, so a later setmHandle does not redirect this share's
		// result.
		final Handler handle = mHandle;
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				// Success is reported only after ShareManager has also recorded the share. If
				// recording fails, the user sees the failure message even though the platform
				// finished, and the Handler gets SHARE_SUCCEE with obj true only on success.
				ShareManager.getInstance().createCollocationShare(share, new ShareManager.CreatShareRefresh() {
					@Override
					public void createCallBack(boolean isSuccess) {
						if (isSuccess) {
							Utils.showMsg(context, context.getResources().getString(R.string.share_success), true);
							if (handle != null) {
								Message msg = new Message();
								msg.what = Mb2cPubConst.SHARE_SUCCEE;
								msg.obj = true;
								handle.sendMessage(msg);
							}
						} else {
							Utils.showMsg(context, context.getResources().getString(R.string.share_fail), true);
						}
					}
				});
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				Utils.showMsg(context, context.getResources().getString(R.string.share_fail), true);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				Utils.showMsg(context, context.getResources().getString(R.string.share_cancel), true);
			}
		});
		platform.share(params);
	}

	/**
	 * 查询微信收款账户；结果留在 payModels。失败时回调 null。
	 */
	public void queryWXPayMentAccount(final QueryWXPayMentAccount callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("apP_ID", MB2C_WX_APPID);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(Mb2cPubConst.MB2C_WX_QUERY_ACCOUNT, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				JSONArray results = response.optJSONArray("results");
				// payModels is replaced only by a successful reply. When isSuccess is false or
				// results is missing, the callback receives whatever an earlier query left, which
				// may be null.
				if (response.optBoolean("isSuccess") && results != null) {
					payModels = new Gson().fromJson(results.toString(), new TypeToken<List<PayModel>>() {}.getType());
				}
				callBack.queryWXPayMentAccountCallBack(payModels);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				callBack.queryWXPayMentAccountCallBack(null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				callBack.queryWXPayMentAccountCallBack(null);
			}
		});
	}

	/**
	 * Must be set before sendPayReq, whose extData takes this PayInfo's order number;
	 * preWXPayCreate uses its own argument instead.
	 */
	public void setGetPackageDatas(PayInfo getPackageDatas) {
		this.getPackageDatas = getPackageDatas;
	}

	/**
	 * 按订单号、金额（分）、描述建立微信预支付；回调得到带 prePayId 的 PayModel，失败为 null。
	 */
	public void preWXPayCreate(PayInfo packageDatas, final PreWXPayFlowCreate callBack) {
		// The stored user supplies userId and the nickname; when no user is stored, both are sent
		// blank.
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("out_trade_no", packageDatas.getOutTradeNo());
		params.put("body", packageDatas.getBody());
		params.put("total_fee", packageDatas.getTotalFee());
		params.put("userId", userVo == null ? "" : userVo.getUserId());
		params.put("spbill_create_ip", UUtil.getLocalIpAddress());
		params.put("creatE_USER", userVo == null ? "" : userVo.nickName);
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl(Mb2cPubConst.MB2C_WX_PREPAY_CREATE, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				JSONArray results = response.optJSONArray("results");
				// Only the first element of results is used; an empty array, isSuccess false or a
				// transport failure each give the callback null.
				if (response.optBoolean("isSuccess") && results != null && results.length() > 0) {
					// Gson maps that first JSON object onto PayModel, whose prePayId, noncestr and
					// timestamp later feed sendPayReq.
					callBack.preWXPayFlowCreate(new Gson().fromJson(results.optJSONObject(0).toString(), PayModel.class));
				} else {
					callBack.preWXPayFlowCreate(null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				callBack.preWXPayFlowCreate(null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				callBack.preWXPayFlowCreate(null);
			}
		});
	}

	/**
	 * 用预支付结果发起微信支付；签名按参数名字母序以 name=value&... 连接后 SHA-1。
	 */
	public void sendPayReq(PayModel payModel, String partnerId, String paySignKey) {
		PayReq req = new PayReq();
		req.appId = MB2C_WX_APPID;
		req.partnerId = partnerId;
		req.prepayId = payModel.getPrePayId();
		req.nonceStr = payModel.getNoncestr();
		req.timeStamp = payModel.getTimestamp();
		req.packageValue = "Sign=WXPay";
		// extData is the order number of the PayInfo from setGetPackageDatas, or null if none was
		// set.
		req.extData = getPackageDatas == null ? null : getPackageDatas.getOutTradeNo();
		// The fields are joined in a fixed alphabetical order, so a new field must go in its
		// sorted place. paySignKey enters only the signature and is not set on the request.
		String content = "appid=" + req.appId
				+ "&appkey=" + paySignKey
				+ "&noncestr=" + req.nonceStr
				+ "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId
				+ "&prepayid=" + req.prepayId
				+ "&timestamp=" + req.timeStamp;
		req.sign = UUtil.sha1Hex(content);
		api.sendReq(req);
	}
}
