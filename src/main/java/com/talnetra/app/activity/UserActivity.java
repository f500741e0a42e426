/*
 * Shows the stored user's profile screen and routes each row's click to another screen or proxy.
 * init loads cached UserInfoVo and UserVo objects from PreferenceStore, finds the views and then
 * calls initData to fill in the nickname, signature and avatar. Changing the avatar runs as a
 * chain of activity results: the bottom dialog starts the camera or the gallery, RESULT_OK results
 * with request codes 1 and 2 go to UUtil.startCutPic, and request code 3 calls upload with the
 * file that call returned. The nickname and signature screens return edited text under their own
 * result codes, which refreshes the matching labels.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserInfoVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import java.io.File;

import org.json.JSONObject;

/**
 * 设置
 * 
 */
public class UserActivity extends FragmentActivity implements View.OnClickListener,IInt{
	/**
	 * Profile info read in init; initData reads nickName, userSignature, headPortrait and userId
	 * from it, so it must be non-null by then.
	 */
	private UserInfoVo user;
	/**
	 * Supplies the user id that gates the avatar dialog, and the nickname and head image passed to
	 * the QR code screen.
	 */
	private UserVo userVo;
	/**
	 * 头像框
	 */
	private CircleUserHeadView user_circle;
	/**
	 * 头像点击按钮
	 */
	private LinearLayout head_portrait_click;
	/**
	 * 昵称点击按钮
	 */
	private LinearLayout nickname_click;
	/**
	 * 昵称文本框
	 */
	private TextView nameTxt;
	/**
	 * 个性签名点击按钮
	 */
	private LinearLayout signature_click;
	/**
	 * 个性签名文本框
	 */
	private TextView signatureTxt;
	/**
	 * 收货地址点击按钮
	 */
	private LinearLayout shipping_address_click;
	/**
	 * 我的二维码按钮点击按钮
	 */
	private LinearLayout my_erweima;
	/**
	 * 银行卡
	 */
	private LinearLayout ll_my_bank_card;
	/**
	 * 我的红包
	 */
	private LinearLayout my_hongbao;
	/**
	 * 设置
	 */
	private LinearLayout ll_setting;
	/**
	 * 个性昵称修改标识码
	 */
	public static final int N_REQUEST_CODE = 1;
	/**
	 *个性昵称修改标识码
	 */
	public static final int N_RESULT_CODE = 1;
	/**
	 * 个性昵称修改标识码
	 */
	public static final String NICKNAME = "nickname_modified";
	/**
	 * 个性签名修改标识码
	 */
	public static final int S_REQUEST_CODE = 2;
	/**
	 * 个性签名修改标识码
	 */
	public static final int S_RESULT_CODE = 2;
	/**
	 * 个性签名修改标识码
	 */
	public static final String  SIGNATURE= "signature";
	

	/**
	 * Holds the file returned by UUtil.startCutPic; upload sends this file, so an earlier result
	 * must have set it before request code 3 arrives.
	 */
	private File cutTempFile;
	/**
	 * Set when the camera option is chosen and read when the request code 2 result returns; it is
	 * saved in instance state so the path survives recreation of the activity while another app is
	 * in front.
	 */
	private File cameraTempFile;
	
	/**
	 * Kept in a field so the dialog's anonymous click listener can dismiss it; it is replaced each
	 * time showPictureDialog runs.
	 */
	private AlertDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before init so that a camera result delivered after recreation still finds the
		// photo file.
		if (savedInstanceState != null) {
			cameraTempFile = (File) savedInstanceState.getSerializable("cameraTempFile");
		}
		setContentView(R.layout.u_activity_user);
		init();
		intTopBar();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read back in onCreate.
		outState.putSerializable("cameraTempFile", cameraTempFile);
	}
	@Override
	public void intTopBar() {
		TopTitleBarView toptitlebarview = (TopTitleBarView)findViewById(R.id.toptitlebarview);
		toptitlebarview.setTtileTxt("设置");
		toptitlebarview.showActionBtn0(View.GONE);
	}
	@Override
	public void init() {
		// initData dereferences user directly, so a stored UserInfoVo is needed before this screen
		// opens.
		user = PreferenceStore.getInstance().getStoredObject(UserInfoVo.class,UserInfoVo.class);
		userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		this.user_circle =(CircleUserHeadView) findViewById(R.id.user_circle);
		head_portrait_click = (LinearLayout) findViewById(R.id.head_portrait_click);
		head_portrait_click.setOnClickListener(this);
		nickname_click =(LinearLayout) findViewById(R.id.nickname_click);
		nameTxt  = (TextView) findViewById(R.id.nameTxt);
		signature_click = (LinearLayout) findViewById(R.id.signature_click);
		signatureTxt =(TextView) findViewById(R.id.signatureTxt);
		shipping_address_click = (LinearLayout) findViewById(R.id.shipping_address_click);
		my_erweima =(LinearLayout) findViewById(R.id.my_erweima);
		ll_my_bank_card = (LinearLayout) findViewById(R.id.ll_my_bank_card);
		my_hongbao =(LinearLayout) findViewById(R.id.ll_hongbao);
		ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
		
		//点击
		head_portrait_click.setOnClickListener(this);
		nickname_click.setOnClickListener(this);
		signature_click.setOnClickListener(this);
		shipping_address_click.setOnClickListener(this);
		my_erweima.setOnClickListener(this);
		ll_my_bank_card.setOnClickListener(this);
		my_hongbao.setOnClickListener(this);
		ll_setting.setOnClickListener(this);
		
		// Runs last because it writes into the views looked up above.
		initData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_portrait_click://设置头像
			btnImgUpload(head_portrait_click);
			break;
		case R.id.nickname_click://设置昵称
			gotoNicknameModifyAct();
			break;
		case R.id.signature_click://设置签名
			gotoSignatureModifyAct();
			break;
		case R.id.shipping_address_click://设置收货地址
			setShippingAddress();
			break;
		case R.id.my_erweima://我的二维码
			setQrCode();
			break;
		case R.id.ll_my_bank_card://我的银行卡
			new ChangeOldMbVoidProxy().gotoBindBankCardAct(this, true);
			break;
		case R.id.ll_hongbao://我的红包
			Intent intent = new Intent(this, MySelfRedPackageActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_setting://设置
			setSetting();
			break;
		default:
			break;
		}
	}
	/**
	 * 设置头像
	 */
	private void setHeadPortrait(){
		
	}
	/**
	 * 设置收货地址
	 */
	private void setShippingAddress(){
		new ChangeOldMbVoidProxy().openReceiveAddress(this);
	}
	/**
	 * 设置我的二维码
	 */
	private void setQrCode(){
		new ChangeOldMbVoidProxy().openMyCode(this, userVo.nickName, userVo.headPortrait);
	}
	/**
	 * 设置
	 */
	private void setSetting(){
		Intent intent = new Intent(this, SettingActivity.class);
		startActivity(intent);
	}
	private void initData(){
		// The literal string "null" counts as empty, so either one leaves the layout's default
		// text in place.
		if (!TextUtils.isEmpty(user.nickName) && !user.nickName.equals("null")) {
			nameTxt.setText(user.nickName);
		}
		if (!TextUtils.isEmpty(user.userSignature) && !user.userSignature.equals("null")) {
			signatureTxt.setText(user.userSignature);
		}
		if (!TextUtils.isEmpty(user.headPortrait) && !user.headPortrait.equals("null")) {
			// The avatar is bound only when a head image value exists; otherwise the head view
			// keeps its default.
			user_circle.bindUser(user.userId, user.headPortrait, user.nickName, "0");
		}
	}
	/**
	 *打开个性昵称修改界面
	 */
	private void gotoNicknameModifyAct() {
		Intent intent = new Intent();
		intent.setClass(this, ActNicknameModify.class);
		// The nickname screen's result comes back through the data branch of onActivityResult,
		// matched on N_REQUEST_CODE and N_RESULT_CODE.
		startActivityForResult(intent, N_REQUEST_CODE);
	}
	/**
	 * 打开签名修改界面
	 */
	private void gotoSignatureModifyAct() {
		Intent intent = new Intent();
		intent.setClass(this, ActSignatureModify.class);
		startActivityForResult(intent, S_REQUEST_CODE);
	}
	
	// 用于接收startActivityForResult()方法获得的Flag，从而决定是否要获取本地图片
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only RESULT_OK (-1) reaches the switch below. The nickname and signature results,
			// returned with N_RESULT_CODE and S_RESULT_CODE, are handled after it.
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case 1://相册选图后裁剪
					if (data != null) {
						cutTempFile = UUtil.startCutPic(this, data.getData(), 480);
					}
					break;
				case 2://拍照后裁剪
					// Builds a file Uri from cameraTempFile, which is why that field is restored
					// in onCreate.
					cutTempFile = UUtil.startCutPic(this, Uri.fromFile(cameraTempFile), 480);
					break;
				case 3://裁剪完成后上传
					// Upload only starts after the crop step reports RESULT_OK with request code
					// 3.
					upload();
					break;
				}
			}
				// This branch runs for every result that has data, including RESULT_OK ones.
				// Example: the nickname screen returning result code 1 for request 1 sets nameTxt
				// from the NICKNAME extra.
				if( data != null){
					if(requestCode == N_REQUEST_CODE && resultCode == N_RESULT_CODE){
						// An empty nickname keeps the current label; the signature branch has no
						// such check, so an empty or missing signature clears signatureTxt.
						if(!TextUtils.isEmpty(data.getStringExtra(NICKNAME))){
							nameTxt.setText(data.getStringExtra(NICKNAME));
						}
					}else if(requestCode == S_REQUEST_CODE && resultCode == S_RESULT_CODE){
						signatureTxt.setText(data.getStringExtra(SIGNATURE));
					}	
				}
		}

		public void btnImgUpload(View v) {
			// When the stored user has no id, the click does nothing and no dialog appears.
			if (userVo.getUserId() != null) {
				showPictureDialog();
			}
		}
		public void showPictureDialog(){
			// Inflated without a parent, so the dialog's size and position are set through the
			// window attributes below.
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting, null);
			
			Button btnCameraBut =(Button)view.findViewById(R.id.btnCamera);
			Button btnPicBut =(Button)view.findViewById(R.id.btnPic);
			Button btnCancel =(Button)view.findViewById(R.id.btnCancel);
			
			View.OnClickListener clickListener = new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.btnCamera:
						/** 选择拍照 */
						dialog.dismiss();
						// The returned file is kept so the request code 2 result can crop it.
						cameraTempFile = UUtil.cameraPic(UserActivity.this);
						break;
					case R.id.btnPic:
						/** 选择相册  */
						dialog.dismiss();
						UUtil.selectPics(UserActivity.this);
						break;
					case R.id.btnCancel:
						/** 取消 */
						dialog.dismiss();
						break;
					default:
						break;
					}
					
				}};
			
			btnCameraBut.setOnClickListener(clickListener);
			btnPicBut.setOnClickListener(clickListener);
			btnCancel.setOnClickListener(clickListener);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// show() creates and displays the window first; setContentView then replaces the
			// default dialog content with the custom view.
			dialog = builder.show();
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(true);
			Window wind = dialog.getWindow();
			WindowManager.LayoutParams layoutParams = wind.getAttributes();
			// Full width, height wrapping the content and pinned to the bottom, at 0.98 opacity,
			// so the dialog shows as a bottom sheet.
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.alpha = 0.98f;

			// The edited attributes take effect only once they are set back on the window.
			dialog.getWindow().setAttributes(layoutParams);
		}
		

		private void upload() {
			// Sends cutTempFile; both callbacks only write to the log, and the avatar view is not
			// refreshed here.
			RestHttpClient.updateHeadPortrait(cutTempFile, new OnJsonResultListener<JSONObject>() {

				@Override
				public void onSuccess(JSONObject vo) {
					Log.i("XXXXXXXXXXXX", "" + vo.toString());

				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					Log.i("XXXXXXXXXXXX", strMsg);
				}
			});
			RequestParams params = new RequestParams();
			params.put("", "");
		}
		
}
