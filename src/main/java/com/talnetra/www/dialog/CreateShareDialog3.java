package com.talnetra.www.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.manager.WbManager;
import com.talnetra.www.model.Share;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;

import java.util.ArrayList;

public class CreateShareDialog3 extends Activity implements IWeiboHandler.Response {
	private Share share;
	private boolean isSendMsg;
	private boolean isShow;
	private int fromActiviy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collocation_share_layout);
		// 注册新浪微博
		WbManager wb = WbManager.getInstance(this);
		wb.registSina();
		// Only when the activity is being recreated is the launching intent passed to the Weibo
		// SDK as a response; a first launch instead starts a share below.
		if (savedInstanceState != null) {
			WbManager.sinaAPI.handleWeiboResponse(this.getIntent(), this);
		}
		isShow = this.getIntent().getBooleanExtra("isShow", false);
		if (isShow) {
			// "fromActivity" is read, but CreateShareDialog never puts that extra, so it defaults
			// to 0 from that caller.
			fromActiviy = this.getIntent().getIntExtra("fromActivity", 0);
			isSendMsg = this.getIntent().getBooleanExtra("isSendMsg", true);
			share = (Share) this.getIntent().getBundleExtra("shareBundle").getParcelable("shareInfo");
			ArrayList<String> imList = this.getIntent().getBundleExtra("shareBundle").getStringArrayList("imgList");
			// The image list from the bundle is used only when the parcelled Share has none. With
			// no image at all the page is shared without a picture URL (the Weibo page share then
			// takes the app logo).
			if(share.getImageList()==null || share.getImageList().size()==0){
				share.setImageList(imList);
			}
			WbManager.ShareContentWebpage shareContent = wb.new ShareContentWebpage(share.getTitleName(), share.getDescription(),
					share.getUrl(), R.drawable.app_logo, share.getImageList()==null || share.getImageList().size()==0 ? null : share.getImageList().get(0));
			if (savedInstanceState == null) {
				wb.shareBySina(shareContent, share, this);
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		WbManager.sinaAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Error codes other than these three leave the activity open.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			// On success the result is reported through the static handler from CreateShareDialog
			// with what 11111 and obj true. That handler must have been set by the constructor
			// that takes a Handler, or this call will throw.
			if (isSendMsg) {
				Message msg = new Message();
				msg.what = 11111;
				msg.obj = true;
				CreateShareDialog.mHandler.sendMessage(msg);

			}
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			this.finish();
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
			this.finish();
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			Toast.makeText(this, "分享失败" + "Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
			this.finish();
			break;
		}
	}
}
