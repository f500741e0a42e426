/*
 * Sends text, a bundled drawable image or a web-page card to Weibo through the Weibo share SDK,
 * using one static IWeiboShareAPI. registSina must run before shareBySina, because shareBySina
 * does nothing while sinaAPI is null. shareBySina picks a path from the ShareContent share way.
 * Text and picture requests are sent at once. The web-page path fills the mediaObject field, may
 * wait for an image load, and then goes through checkSinaVersin, which sends directly when the
 * Weibo app is installed and otherwise sends with auth info and any stored access token.
 */
package com.talnetra.www.extension.mb2c.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.Share;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

public class WbManager {
	/**
	 * Static, so every manager call shares one API handle; it stays null until initSinaShare runs,
	 * and shareBySina checks it before each share.
	 */
	public static IWeiboShareAPI sinaAPI;
	/**
	 * Share-way codes returned by ShareContent.getShareWay and matched in shareBySina;
	 * ShareContentText returns the literal 1, which equals SINA_SHARE_WAY_TEXT.
	 */
	public static final int SINA_SHARE_WAY_PIC = 2;
	public static final int SINA_SHARE_WAY_TEXT = 1;
	public static final int SINA_SHARE_WAY_WEBPAGE = 3;
	   /**
	    * Redirect URL and OAuth scope are passed into AuthInfo only on the path where the Weibo
	    * app is not installed.
	    */
	   public static final String REDIRECT_URL = "http://www.sina.com";
	    public static final String SCOPE = 
	            "email,direct_messages_read,direct_messages_write,"
	            +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
	            +"follow_app_official_microblog,"
	            + "invitation_write";
	/**
	 * Context from the first getInstance call; later calls with another Context do not replace it,
	 * and it is used for SDK creation, auth info and token reads.
	 */
	private Context mcontext;
	/**
	 * Built by getWebpageObj and read by shareWebPageMessage, possibly after an async image load;
	 * each web-page share overwrites it.
	 */
	private WebpageObject mediaObject;
	/**
	 * Static key, set by registSina only when null or empty, and passed to AuthInfo in
	 * checkSinaVersin.
	 */
	private static String sinaAppKey;
	private static WbManager instance;
	/**
	 * Returns the single manager, creating it under the WbManager class lock on first use; the
	 * inner null check stops two threads that both saw null from building two instances.
	 */
	public static WbManager getInstance(Context c) {
		if (instance == null) {
			synchronized (WbManager.class) {
				if (instance == null) {
					instance = new WbManager(c);
				}
			}
		}
		return instance;
	}
	private WbManager(Context context) {
		this.mcontext = context;
	}
	/**
	 * Fills sinaAppKey when it is null or empty, then creates and registers the SDK API; after the
	 * first branch the key is non-empty, so initSinaShare runs on every call.
	 */
	public void registSina() {
		if (sinaAppKey == null || sinaAppKey.equals("")) {
			sinaAppKey = "YOUR_WEIBO_APP_KEY";
		}
		if (sinaAppKey != null && !sinaAppKey.equals("")) {
			initSinaShare();
		}
	}
	/**
	 * The Share argument is used only for the web-page way; any other way code, or a null sinaAPI,
	 * sends nothing.
	 */
	public void shareBySina(final ShareContent shareContent,
			final Share share, final Activity context) {
		if (sinaAPI != null) {
			switch (shareContent.getShareWay()) {
			case SINA_SHARE_WAY_TEXT:

				shareText(context, shareContent);
				break;
			case SINA_SHARE_WAY_PIC:
				sharePicture(shareContent, context);
				break;
			case SINA_SHARE_WAY_WEBPAGE:
				shareWebPage(share, context);
				break;

			default:
				break;
			}
		}

	}
	/**
	 * Wraps the text in a single-object WeiboMessage and sends it right away, with no
	 * installed-app check.
	 */
	private void shareText(final Activity context, ShareContent shareContent) {
		// 1. Initialize the Weibo.
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = getTextObj(shareContent.getContent());

		// 2. Initialize the request to send to your Weibo client.
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = buildTransaction("sinatext");
		request.message = weiboMessage;
		// 3. Send the request to your Weibo client.
		sinaAPI.sendRequest(context, request);
	}
	/**
	 * Decodes the drawable resource id into a Bitmap and sends it as a single image message; this
	 * path also uses the sinatext prefix, so transaction ids differ only by time.
	 */
	private void sharePicture(ShareContent shareContent,
			final Activity context) {
		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = getImageObj(shareContent.getPicResource(),
				context);
		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = buildTransaction("sinatext");
		request.message = weiboMessage;
		sinaAPI.sendRequest(context, request);
	}
	/**
	 * Delegates entirely to getWebpageObj, which both builds the message and triggers the send.
	 */
	private void shareWebPage(final Share shareContent,
			final Activity context) {
		getWebpageObj(shareContent, context);

	}
	private TextObject getTextObj(String text) {
		TextObject textObject = new TextObject();
		textObject.text = text;
		return textObject;
	}
	/**
	 * Decodes the resource synchronously on the calling thread, using picResource as a drawable
	 * id.
	 */
	private ImageObject getImageObj(int picResource, Context context) {
		ImageObject imageObject = new ImageObject();
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				picResource);
		imageObject.setImageObject(bmp);
		return imageObject;
	}
	/**
	 * Gives mediaObject a fresh GUID, the Share title and url, and a description; a thumbnail is
	 * set before shareWebPageMessage is called.
	 */
	private void getWebpageObj(final Share shareContent,
			final Activity context) {
		mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = shareContent.getTitleName();
		// description and defaultText always get the same value, the app name when the Share has
		// no description.
		if (shareContent.getDescription() == null) {
			mediaObject.description = context.getResources().getString(
					R.string.app_name);
			mediaObject.defaultText = context.getResources().getString(
					R.string.app_name);
		} else {
			mediaObject.description = shareContent.getDescription();
			mediaObject.defaultText = shareContent.getDescription();
		}

		mediaObject.actionUrl = shareContent.getUrl();

		// A null list, an empty list, or a null or empty first entry all fall back to the bundled
		// logo and send at once; only the first list entry is ever tried.
		if (shareContent.getImageList() == null
				|| shareContent.getImageList().isEmpty()
				|| shareContent.getImageList().get(0) == null
				|| shareContent.getImageList().get(0).equals("")) {
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.app_logo);
			mediaObject.setThumbImage(bmp);

			shareWebPageMessage(context);
		} else {
			// The send happens inside onLoadingComplete, so it is asynchronous; the listener's
			// other callbacks are not overridden, so a failed or cancelled load sends nothing.
			UILHelper.loadImageUrl(
					shareContent.getImageList().get(0),
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							mediaObject.setThumbImage(loadedImage);

							shareWebPageMessage(context);
						}
					});
		}

	}
	/**
	 * Uses a WeiboMultiMessage rather than the single WeiboMessage and routes through
	 * checkSinaVersin instead of sending directly.
	 */
	private void shareWebPageMessage(final Activity context) {
		// 1. Initialize the Weibo.
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.mediaObject = mediaObject;

		// 2. Initialize the request to send to your Weibo client.
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = buildTransaction("sinatext");
		request.multiMessage = weiboMessage;

		// 3. Send the request to your Weibo client.
		checkSinaVersin(context, request);

	}
	/**
	 * sinaAPI is static, so each call replaces the handle for every caller.
	 */
	private void initSinaShare() {
		sinaAPI = WeiboShareSDK.createWeiboAPI(mcontext, "YOUR_WEIBO_APP_KEY");
		sinaAPI.registerApp();
	}
	/**
	 * When Weibo is missing, sends with AuthInfo and the stored token, an empty string if none is
	 * stored, so the SDK can authorize.
	 */
	private void checkSinaVersin(final Activity context, BaseRequest request) {
		//检查微博客户端
		boolean isInstalledWeibo = sinaAPI.isWeiboAppInstalled();
		if (!isInstalledWeibo) {
			// 未安装微博客户端的情况下使用
			AuthInfo authInfo = new AuthInfo(mcontext, sinaAppKey, REDIRECT_URL,
					SCOPE);
			Oauth2AccessToken accessToken = AccessTokenKeeper
					.readAccessToken(mcontext);
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			
			sinaAPI.sendRequest(context, request, authInfo, token,
					new WeiboAuthListener() {

						@Override
						public void onWeiboException(WeiboException arg0) {

						}

						// Parses the returned bundle into a token, stores it through
						// AccessTokenKeeper for the next send, and shows it in a short toast.
						@Override
						public void onComplete(Bundle bundle) {
							Oauth2AccessToken newToken = Oauth2AccessToken
									.parseAccessToken(bundle);
							AccessTokenKeeper.writeAccessToken(context, newToken);
							Toast.makeText(
									context,
									"onAuthorizeComplete token = "
											+ newToken.getToken(),
									Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onCancel() {
							Toast.makeText(mcontext, "取消授权", Toast.LENGTH_LONG)
									.show();
						}
					});
		}else{
			// 安装着微博客户端直接调用
			sinaAPI.sendRequest(context,request);
		}
	}
	/**
	 * Appends System.currentTimeMillis() to the type; for example, type sinatext at time 1234
	 * gives sinatext1234, and a null type yields just the digits.
	 */
	private String buildTransaction(final String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	/**
	 * Share payload read by shareBySina. The private constructor limits subclasses to WbManager's
	 * nested classes, and as inner classes their instances need an enclosing manager, for example
	 * getInstance(c).new ShareContentText(text).
	 */
	public abstract class ShareContent {
		private ShareContent() {
		}
		protected abstract String getContent();
		protected abstract String getTitle();
		protected abstract String getURL();
		protected abstract int getPicResource();
		protected abstract int getShareWay();
		protected abstract String getPicUrl();
	}
	/**
	 * Text payload; getShareWay returns 1, the value of SINA_SHARE_WAY_TEXT, and the picture
	 * fields return -1 or null.
	 */
	public class ShareContentText extends ShareContent {
		private String content;
		public ShareContentText(String content) {
			this.content = content;
		}
		@Override
		protected String getContent() {
			return content;
		}
		@Override
		protected String getTitle() {
			return null;
		}
		@Override
		protected String getURL() {
			return null;
		}
		@Override
		protected int getPicResource() {
			return -1;
		}
		@Override
		protected int getShareWay() {
			return 1;
		}
		@Override
		protected String getPicUrl() {
			return null;
		}
	}
	/**
	 * Picture payload carrying only a drawable resource id; the text and URL getters return null.
	 */
	public class ShareContentPic extends ShareContent {
		private int picResource;
		public ShareContentPic(int picResource) {
			this.picResource = picResource;
		}
		@Override
		protected String getContent() {
			return null;
		}
		@Override
		protected String getTitle() {
			return null;
		}
		@Override
		protected String getURL() {
			return null;
		}
		@Override
		protected int getPicResource() {
			return this.picResource;
		}
		@Override
		protected int getShareWay() {
			return SINA_SHARE_WAY_PIC;
		}
		@Override
		protected String getPicUrl() {
			return null;
		}
	}
	/**
	 * shareBySina reads only its share way from this type; the page data comes from the separate
	 * Share argument.
	 */
	public class ShareContentWebpage extends ShareContent {
		private String title;
		private String content;
		private String url;
		private int picResource;
		private String picUrl;

		public ShareContentWebpage(String title, String content, String url,
				int picResource, String picUrl) {
			this.title = title;
			this.content = content;
			this.url = url;
			this.picResource = picResource;
			this.picUrl = picUrl;
		}
		@Override
		protected String getContent() {
			return this.content;
		}
		@Override
		protected String getTitle() {
			return this.title;
		}
		@Override
		protected String getURL() {
			return this.url;
		}
		@Override
		protected int getPicResource() {
			return this.picResource;
		}
		@Override
		protected int getShareWay() {
			return SINA_SHARE_WAY_WEBPAGE;
		}
		@Override
		protected String getPicUrl() {
			return this.picUrl;
		}
	}
}
