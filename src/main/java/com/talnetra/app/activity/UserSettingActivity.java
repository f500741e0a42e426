/*
 * Shows and edits the signed-in user's profile settings: it fills the nickname, signature and head
 * image from the stored user, sends each settings row to its own screen, and signs the user out.
 * Changing the head image is a chain of steps. The picture dialog starts the camera or the
 * gallery, onActivityResult sends the picked image to cropping and then hands the cropped file to
 * uploadImageFragment.upToQiniu. An UploadToQiniuEvent then triggers upload(), which saves the new
 * URL to the server and the store. The handler then refreshes the screen on the main thread.
 * Upload events arrive only between onResume and onPause, because EventBus registration is limited
 * to that span.
 */
package com.talnetra.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.ApiClient;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.event.LoginOutEvent;
import com.talnetra.app.event.ShopCartCountEvent;
import com.talnetra.app.event.UploadToQiniuEvent;
import com.talnetra.app.fragment.UploadImageFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ClaimInfo;
import com.talnetra.app.vo.SettingVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserSettingActivity extends UBaseFragmentActivity implements View.OnClickListener, IInt {
	public static final String NICKNAME = "nickname_modified";
	public static final int N_REQUEST_CODE = 1;
	public static final int N_RESULT_CODE = 1;
	public static final String SIGNATURE = "signature";
	public static final int S_REQUEST_CODE = 2;
	public static final int S_RESULT_CODE = 2;
	/**
	 * Loaded once in init() from UDBHelp; when null, no views are bound and no listeners are set,
	 * so the screen stays inert. Cleared in onDestroy().
	 */
	private UserVo user;
	private LinearLayout head_portrait_click, nickname_click, signature_click,
			shipping_address_click, my_erweima, my_promotion_code,
			ll_update_password, my_bank_card, my_hongbao, ll_login_out;
	private CircleUserHeadView user_circle;
	private TextView nameTxt, signatureTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before init(), since init() looks up every row with findViewById.
		setContentView(R.layout.u_activity_user);

		init();
		intTopBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the unregister in onPause(), so onEventMainThread only runs while this screen
		// is in the foreground.
		EventBus.getDefault().register(this);
		// Reads a fresh stored copy rather than the cached user field, so a nickname or signature
		// saved while another screen was open shows on return.
		UserVo userVo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class);
		nameTxt.setText(userVo.getNickname());
		signatureTxt.setText(userVo.userSignature);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void intTopBar() {
		TopTitleBarView toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		toptitlebarview.setTtileTxt("个人设置");
		toptitlebarview.showActionBtn0(View.GONE);
	}

	@Override
	public void init() {
		user = (UserVo) UDBHelp.getInstall()
				.getVo(UserVo.class, UserVo.class);
		if (user != null) {
			user_circle = (CircleUserHeadView) findViewById(R.id.user_circle);
			// The avatar itself is made inert; taps on it go to the enclosing head_portrait_click
			// row instead.
			user_circle.setOnClickListener(null);
			user_circle.setEnabled(false);
			head_portrait_click = (LinearLayout) findViewById(R.id.head_portrait_click);
			head_portrait_click.setOnClickListener(this);

			nickname_click = (LinearLayout) findViewById(R.id.nickname_click);
			nameTxt = (TextView) findViewById(R.id.nameTxt);

			signature_click = (LinearLayout) findViewById(R.id.signature_click);
			signatureTxt = (TextView) findViewById(R.id.signatureTxt);

			uploadImageFragment = new UploadImageFragment();

			shipping_address_click = (LinearLayout) findViewById(R.id.shipping_address_click);
			my_erweima = (LinearLayout) findViewById(R.id.my_erweima);
			my_bank_card = (LinearLayout) findViewById(R.id.ll_my_bank_card);
			my_hongbao = (LinearLayout) findViewById(R.id.ll_hongbao);
			ll_login_out = (LinearLayout) findViewById(R.id.ll_login_out);
			my_promotion_code = (LinearLayout) findViewById(R.id.my_promotion_code);
			ll_update_password = (LinearLayout) findViewById(R.id.ll_update_password);
			lineView = findViewById(R.id.updata_line);
			ll_update_password.setOnClickListener(this);
			my_promotion_code.setOnClickListener(this);
			head_portrait_click.setOnClickListener(this);
			nickname_click.setOnClickListener(this);
			signature_click.setOnClickListener(this);
			shipping_address_click.setOnClickListener(this);
			my_erweima.setOnClickListener(this);
			my_bank_card.setOnClickListener(this);
			my_hongbao.setOnClickListener(this);
			ll_login_out.setOnClickListener(this);

			initData();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_login_out:
			onLoginOut();
			break;
		case R.id.head_portrait_click:
			// Accounts with isOtherLogin set cannot change their portrait or nickname; the
			// signature row has no such check.
			if (!user.isOtherLogin)
				btnImgUpload(head_portrait_click);
			break;
		case R.id.nickname_click:
			if (!user.isOtherLogin) {
				gotoNicknameModifyAct();
			}
			break;
		case R.id.signature_click:
			gotoSignatureModifyAct();
			break;
		case R.id.ll_update_password:
			Intent intent = new Intent(UserSettingActivity.this,
					ChangPassWordActivity.class);
			startActivity(intent);
			break;
		case R.id.shipping_address_click:
			setShippingAddress();
			break;
		case R.id.my_erweima:
			setQrCode();
			break;
		case R.id.ll_my_bank_card:
			ChangeActivityProxy.gotoBindBankCardAct(this);
			break;
		case R.id.ll_hongbao:
			ChangeActivityProxy.gotoMyFanPiaoActivity(this);
			break;
		case R.id.my_promotion_code:
			// The link is apiHost with "userID=" and the value of UUtil.isUserMe() appended,
			// opened in the web detail screen under the given title.
			String url = ApiClient.apiHost + "userID="
					+ UUtil.isUserMe();
			String name = "我的推广码";
			ChangeActivityProxy.gotoWebDetailsActivity(this, url, name, null);
			break;

		default:
			break;
		}
	}

	private void setHeadPortrait() {
	}

	private void setShippingAddress() {
		new ChangeOldMbVoidProxy().openReceiveAddress(this);
	}

	private void setQrCode() {
		new ChangeOldMbVoidProxy().openMyCode(this, user.getNickname(),
				user.getHeadUrl());
	}

	private void setSetting() {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivity(intent);
	}

	/**
	 * clearDB() runs first, so cartCount is already 0 when ShopCartCountEvent is built; for
	 * example, a cart of 5 is posted as 0. MainV2Activity.IS_LOGIN_OUT is set before the main
	 * screen is opened, and this screen then finishes.
	 */
	private void onLoginOut() {
		clearDB();
		EventBus.getDefault().post(new LoginOutEvent());
		EventBus.getDefault().post(new ShopCartCountEvent(AppConfig.cartCount));
		Toast.makeText(this, "退出账号成功!", Toast.LENGTH_SHORT).show();
		MainV2Activity.IS_LOGIN_OUT = true;
		ChangeActivityProxy.gotoMainActivity(this, 0);
		finish();
	}

	/**
	 * Removes the stored UserVo and SettingVo, resets the shared cart count, then passes the
	 * sign-out to ChangeOldMbVoidProxy.
	 */
	private void clearDB() {
		PreferenceStore.getInstance().removeStoredObject(UserVo.class);
		PreferenceStore.getInstance().removeStoredObject(SettingVo.class);
		AppConfig.cartCount = 0;
		new ChangeOldMbVoidProxy().loginOut(this);
	}

	/**
	 * Called from init() and again by the handler after a successful upload. An empty nickname or
	 * signature shows as "", and the head image is only set when its URL is non-empty.
	 */
	private void initData() {
		if (user != null) {
			if (TextUtils.isEmpty(user.getNickname())) {
				nameTxt.setText("");
			} else {
				nameTxt.setText(user.getNickname());
			}
			if (TextUtils.isEmpty(user.userSignature)) {
				signatureTxt.setText("");
			} else {
				signatureTxt.setText(user.userSignature);
			}

			if (!TextUtils.isEmpty(user.getHeadUrl())) {
				user_circle.setHeadImg(user.getUserId(), user.getHeadUrl(), "",
						user.head_v_type);
			}

			// Password change makes no sense for isOtherLogin accounts, so both the row and its
			// divider line are hidden.
			if (user.isOtherLogin) {
				lineView.setVisibility(View.GONE);
				ll_update_password.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 修改昵称
	 */
	private void gotoNicknameModifyAct() {
		// Takes the nickname from the store rather than the user field, so the edit screen opens
		// with the latest saved value under "key_name".
		UserVo userVo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class);
		Intent intent = new Intent();
		intent.setClass(UserSettingActivity.this, ActNicknameModify.class);
		intent.putExtra("key_name", userVo.getNickname());
		startActivity(intent);
	}

	private void gotoSignatureModifyAct() {
		UserVo userVo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class);
		Intent intent = new Intent();
		intent.setClass(UserSettingActivity.this, ActSignatureModify.class);
		// As with the nickname, the stored signature is passed under "key_signature".
		intent.putExtra("key_signature", userVo.userSignature);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so cancelling any step ends the portrait
		// chain.
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			switch (requestCode) {
			// Case 1 crops the Uri returned by the gallery pick, and case 2 crops cameraTempFile,
			// which was set when the camera was launched. Both crop at size 480 and keep the
			// cropped file in cutTempFile.
			case 1:
				if (data != null) {
					cutTempFile = UUtil.startCutPic(this, data.getData(), 480);
				}
				break;
			case 2:
				if (cameraTempFile != null) {
					cutTempFile = UUtil.startCutPic(this,
							Uri.fromFile(cameraTempFile), 480);
				}
				break;
			// Case 3 takes the cropped file written by the earlier startCutPic call and hands it
			// to the upload fragment.
			case 3:
				uri = Uri.fromFile(cutTempFile);
				uploadImageFragment.upToQiniu(uri);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * dialog is kept in a field so the button listener can dismiss it. The two temp files carry
	 * state between the separate onActivityResult calls and are deleted in onDestroy().
	 */
	private AlertDialog dialog;
	private File cameraTempFile;
	private File cutTempFile;
	private View lineView;

	public void btnImgUpload(View v) {
		// The picture dialog only opens when the user has a non-empty id, which upload() later
		// sends to the server.
		if (!TextUtils.isEmpty(user.getUserId())) {
			showPictureDialog();
		}
	}

	public void showPictureDialog() {
		// 设置视图
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_setting, null);
		Button btnCameraBut = (Button) view.findViewById(R.id.btnCamera);
		Button btnPicBut = (Button) view.findViewById(R.id.btnPic);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);

		// Each choice dismisses the dialog before starting its action; the camera path stores the
		// returned file for case 2 of onActivityResult.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.btnCamera:
					dialog.dismiss();
					cameraTempFile = UUtil.cameraPic(UserSettingActivity.this);
					break;
				case R.id.btnPic:
					dialog.dismiss();
					UUtil.selectPics(UserSettingActivity.this);
					break;
				case R.id.btnCancel:
					dialog.dismiss();
					break;
				}
			}
		};
		btnCameraBut.setOnClickListener(clickListener);
		btnPicBut.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);

		// 创建自定义样式的Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// show() creates the dialog window before setContentView swaps in the custom view. The
		// attributes that follow make it full width, wrap its height, pin it to the bottom and set
		// it 0.98 opaque.
		dialog = builder.show();
		dialog.setContentView(view); // 自定义dialog
		dialog.setCanceledOnTouchOutside(true);
		Window wind = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.alpha = 0.98f;
		dialog.getWindow().setAttributes(layoutParams);
	}

	/** 上传七牛 */
	private UploadImageFragment uploadImageFragment;

	public static final int SUCCESS = 100;

	/**
	 * Created during construction on the main thread, so handleMessage runs there and initData()
	 * can touch views after the network callback.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				UUtil.showShortToast(UserSettingActivity.this, "上传头像成功!");
				initData();
				break;
			}
		}
	};

	private void upload(final String url) {
		List<ClaimInfo> claimInfos = new ArrayList<ClaimInfo>();
		ClaimInfo claimInfo = new ClaimInfo();
		// The server receives a single claim of this type, whose value is the new head image URL.
		claimInfo.claimType = "MB.MasterOfDesigner.HeadPortrait";
		claimInfo.claimValue = url;
		claimInfos.add(claimInfo);
		RestHttpClient.userUpdateProfile(user.getUserId(), "", true,
				claimInfos, new OnJsonResultListener<String>() {
					@Override
					public void onSuccess(String vo) {
						// Both the stored copy and the user field take the new URL. The stored
						// copy feeds onResume() and the edit screens, and the field feeds
						// initData().
						UserVo userVo = (UserVo) PreferenceStore.getInstance().getStoredObject(
								UserVo.class, UserVo.class);
						userVo.headPortrait = url;
						user.headPortrait = url;
						PreferenceStore.getInstance().saveObject(UserVo.class, userVo);
						UserProxy.upDateHeadImage(UserSettingActivity.this, url);
						handler.sendEmptyMessage(SUCCESS);
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						ErrorMessages.reportError(UserSettingActivity.this,
								errorCode, msg);
					}
				});
	}

	/**
	 * Registered through EventBus and run on the main thread. Events with an empty url are
	 * ignored; otherwise the path is appended to AppConfig.qiniuHeadUrl, so a url of "a.jpg"
	 * becomes qiniuHeadUrl + "a.jpg".
	 */
	public void onEventMainThread(UploadToQiniuEvent event) {
		if (!TextUtils.isEmpty(event.url)) {
			upload(AppConfig.qiniuHeadUrl + event.url);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		user = null;
		// The camera and crop temp files are deleted here and not after the upload, so they last
		// for the life of the screen.
		if (cameraTempFile != null) {
			cameraTempFile.delete();
			cameraTempFile = null;
		}
		if (cutTempFile != null) {
			cutTempFile.delete();
			cutTempFile = null;
		}
	}
}
