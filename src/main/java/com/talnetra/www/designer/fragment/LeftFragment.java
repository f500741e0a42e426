/*
 * Drives the side menu: it shows the signed-in user's name and avatar, badges for unread messages
 * and cart items, and opens a screen for each tapped entry. On every resume logined either resets
 * the header to the signed-out state, or shows cached profile values and then refreshes the
 * profile from the server, the cart count and the message count. A broadcast receiver registered
 * in onCreate and removed in onDestroy turns popup and contact change broadcasts into handler
 * message 0, which onHandlerMessage answers by recounting messages. The name and avatar fetched by
 * loadUserInfo are kept in fields for the store entry.
 */
package com.talnetra.www.designer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActSetting;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.activity.ActMbHome;
import com.talnetra.www.designer.activity.MessageCenterActivity;
import com.talnetra.www.designer.cloudstores.CloudFittingRoomListActivity;
import com.talnetra.www.designer.search.DiscoverActivity;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.ActAttenCollocation;
import com.talnetra.www.extension.mb2c.activity.ActFansOrAtten;
import com.talnetra.www.extension.mb2c.activity.Mb2cActMyFavorites;
import com.talnetra.www.extension.mb2c.activity.Mb2cActShoppingCart;
import com.talnetra.www.extension.mb2c.activity.Mb2cActUserCenter;
import com.talnetra.www.extension.mb2c.activity.shop.ShopManagementActivity;
import com.talnetra.www.extension.mb2c.factory.ShopCartFactory;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.UserStaticsBean;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.StaffFull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class LeftFragment extends BaseFragment {
	
	private CircleImageView iv_leftmmenu_login_before_head;
	private TextView left_user_name;
	private LinearLayout sreachLayout, showLayout, createLayout,
			moomLayout,settingLayout;
	private RelativeLayout messageLayout, likeLayout, shopLayout,
			storeLayout;
	private ImageView messageImage;
	/**
	 * Filled only by a successful loadUserInfo reply and passed to the store management screen, so
	 * they are null if the store entry is tapped before that reply arrives.
	 */
	private String nameString, userPortrait;
	private TextView itemNum, shopNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver listens for all three actions, but only the popup and contact actions lead
		// to a message refresh; this registration is undone in onDestroy, keeping the pair matched
		// over the fragment's life.
		IntentFilter filter = new IntentFilter("com.talnetra.www.ACTION_POPUPS_CHANGE");
		filter.addAction("com.talnetra.www.action.CONTACT_CHANGED");
		filter.addAction("com.talnetra.www.action.STAFFFULL_REFRESH");
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.main_left_layout_frag;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Running on each resume makes the header and badges follow a login or logout done on
		// another screen.
		logined();
	}
	/**
	 * Posts the stored user id to the statistics filter and uses only the first result; the view
	 * is left unchanged when the request fails, the reply is not successful or the total is zero.
	 */
	private void loadUserInfo() {
		String uids=SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();
		Map<String, Object> paramsCheck = new HashMap<String, Object>();
		paramsCheck.put("UserIds", uids);
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("UserStatisticsFilter",paramsCheck, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.optBoolean("isSuccess")){
					if(response.optInt("total")>0){

						Gson gson = new Gson();
						response.optInt("total");
						response.optString("message");
						// The results array is mapped to a list of UserStaticsBean through Gson's
						// TypeToken, since a generic list type cannot be passed as a plain class.
						List<UserStaticsBean> userInfos = gson.fromJson(response.optJSONArray("results").toString(),
								new TypeToken<List<UserStaticsBean>>() {
								}.getType());

						if (userInfos!=null&&userInfos.size()>0){
							String userName = userInfos.get(0).getNickName();
							// A missing nickname or the literal text "null" shows as an empty name
							// rather than the word null.
							if (TextUtils.isEmpty(userName) || userName.equals("null")) {
								userName = "";
							}

							UILHelper.loadImageUrl(userInfos.get(0).getHeadPortrait(),
									iv_leftmmenu_login_before_head,R.drawable.index_leftmenu_login_before_head);
							String signatrue=userInfos.get(0).getUserSignature();
							if ( !Utils.stringIsNull(signatrue)) {
							   if (signatrue.length() > 20) {
								  signatrue = signatrue.substring(0, 19);
							   }
							}
							left_user_name.setText(userName);
							// The name and portrait URL go to the fields read by the store entry
							// and are also saved in settings under the keys username and userurl.
							nameString = userName;
							userPortrait = userInfos.get(0).getHeadPortrait();
							SettingsManager.getSettingsManager(FaFa.getApp()).setString("username", userName);
							SettingsManager.getSettingsManager(FaFa.getApp()).setString("userurl", userPortrait);
						}			
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}
			@Override
			public void onFinish() {

			}
		});
	}

	@Override
	protected void initialView() {
		super.initialView();
		iv_leftmmenu_login_before_head=(CircleImageView)findViewById(R.id.iv_leftmenu_scan);
		sreachLayout = (LinearLayout) findViewById(R.id.sreach_layout);
		showLayout = (LinearLayout) findViewById(R.id.show_layout);
		createLayout = (LinearLayout) findViewById(R.id.create_layout);
		moomLayout = (LinearLayout) findViewById(R.id.moom_layout);
		storeLayout = (RelativeLayout) findViewById(R.id.stroe_layout);
		settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
		messageImage = (ImageView) findViewById(R.id.message_image);
		messageLayout = (RelativeLayout) findViewById(R.id.message_layout);
		likeLayout = (RelativeLayout) findViewById(R.id.like_layout);
		shopLayout = (RelativeLayout) findViewById(R.id.shop_layout);
		shopNum = (TextView) findViewById(R.id.shop_item_text);
		itemNum = (TextView) findViewById(R.id.itemNum);
		left_user_name=(TextView)findViewById(R.id.left_user_name);

		left_user_name.setOnClickListener(myOnClickListener);
		iv_leftmmenu_login_before_head.setOnClickListener(myOnClickListener);
		sreachLayout.setOnClickListener(myOnClickListener);
		showLayout.setOnClickListener(myOnClickListener);
		createLayout.setOnClickListener(myOnClickListener);
		moomLayout.setOnClickListener(myOnClickListener);
		storeLayout.setOnClickListener(myOnClickListener);
		messageLayout.setOnClickListener(myOnClickListener);
		likeLayout.setOnClickListener(myOnClickListener);
		shopLayout.setOnClickListener(myOnClickListener);
		settingLayout.setOnClickListener(myOnClickListener);
	}
	
	@Override
	protected void onFillData() {
		super.onFillData();
	}

	public void logined() {
		SettingsManager sma = SettingsManager.getSettingsManager(getActivity());
		boolean isLogin = sma.isLogin();
		// Signed out: the header shows a fixed placeholder label and the default head image, and
		// both badges are hidden.
		if (!isLogin){
			left_user_name.setText("未登录");
				iv_leftmmenu_login_before_head.setImageResource(R.drawable.index_leftmenu_login_before_head);
			itemNum.setVisibility(View.GONE);
			shopNum.setVisibility(View.GONE);
		} else {
			String username =SettingsManager.getSettingsManager(getActivity()).getNickName();
			String userurl =SettingsManager.getSettingsManager(getActivity()).getUserURL();
			// The cached nickname and avatar URL are shown at once, each only when not empty;
			// loadUserInfo may replace them when its reply arrives.
			if (!Utils.stringIsNull(username)) {
				left_user_name.setText(username);
			}

			if(!Utils.stringIsNull(userurl)){
				UILHelper.loadImageUrl(userurl,
						iv_leftmmenu_login_before_head,R.drawable.index_leftmenu_login_before_head);
			}

			loadUserInfo();
			getCartNum();
			
			// clearup runs before refreMessage, which reloads the popups from the database and
			// then reads the message count.
			PopupManager.getInstance(getActivity()).clearup();
			refreMessage();
		}
	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The settings manager, bundle and current staff are fetched on every tap, whichever
			// entry was hit; the bundle carries the extras that each target screen is given.
			SettingsManager sm = SettingsManager.getSettingsManager(getActivity());
			Bundle data = new Bundle();
			StaffFull staff =StaffFullManager.getInstance(getActivity()).getCurrentStaffFull();

			switch (v.getId()) {
			case R.id.attent_layout:
				data.putString("userId", staff.getLdapUid());
				data.putInt("key_title_fans_and_atten", 1);
				Tools.jump(getActivity(), ActFansOrAtten.class, data);
				break;
			case R.id.iv_leftmenu_scan:
				data.putString("key_title", "");
				data.putBoolean("key_function_show_title", true);
				Tools.jump(getActivity(), Mb2cActUserCenter.class,data);
				break;
			case R.id.ll_leftmmenu_login_before_search:
				Tools.jump(getActivity(), DiscoverActivity.class);
				break;
			case R.id.sreach_layout:
				Tools.jump(getActivity(), DiscoverActivity.class);
				break;
			case R.id.show_layout:
				Tools.jump(getActivity(), ActAttenCollocation.class);
				break;
			case R.id.ll_leftmmenu_login_before_creatematch:
				Tools.jump(getActivity(), MainSprite.class);
				break;
			case R.id.ll_leftmmenu_login_before_messagecenter:
				Tools.jump(getActivity(), MessageCenterActivity.class);
				break;
			case R.id.create_layout:
				Tools.jump(getActivity(), MainSprite.class);
				break;
			case R.id.ll_leftmmenu_login_before_usercenter:
				data.putString("key_title", "");
				data.putBoolean("key_function_show_title", true);
				Tools.jump(getActivity(), Mb2cActUserCenter.class,data);
				break;
			case R.id.moom_layout:
				Tools.jump(getActivity(), CloudFittingRoomListActivity.class);
				break;
			case R.id.stroe_layout:
				data.putString("key_title", "");
				data.putBoolean("key_function_show_title", true);
				data.putString("userName", nameString);
				data.putString("userPortrait", userPortrait);
				Tools.jump(getActivity(), ShopManagementActivity.class, data);
				break;
			case R.id.setting_layout:
				// 设置
				Tools.jump(getActivity(), ActSetting.class);
				break;
			case R.id.ll_leftmmenu_login_before_settings:
				Tools.jump(getActivity(), ActSetting.class);
				break;
			case R.id.message_layout:
				// 消息中心
				Tools.jump(getActivity(), MessageCenterActivity.class);
				break;
			case R.id.like_layout:
				// 我喜欢的
				data.putString("userId", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
				data.putBoolean("ismy", true);
				data.putBoolean("isShared", false);
				data.putBoolean("key_function_show_title", true);
				Tools.jump(getActivity(), Mb2cActMyFavorites.class, data);
				break;
			case R.id.shop_layout:
				// 购物车
				if(!sm.isLogin()){
					Utils.toLogin(getActivity());
					return;
				}
				data.putString("key_title", "");
				data.putBoolean("key_function_show_title", true);
				Tools.jump(getActivity(), Mb2cActShoppingCart.class, data);
				break;
			case R.id.ll_leftmmenu_shoping:
				if(!sm.isLogin()){
					Utils.toLogin(getActivity());
					return;
				}
				break;
			case R.id.ll_leftmmenu_login_before_home:
				ActMbHome.mSlidingMenu.toggle();
				break;
			case R.id.left_user_name:
				if(!sm.isLogin()){
					Utils.toLogin(getActivity());
					return;
				}
				break;
			}
		}
	};

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.ACTION_POPUPS_CHANGE".equals(action)
					|| "com.talnetra.www.action.CONTACT_CHANGED".equals(action)) {
				// The count is not read here; posting message 0 moves the recount into
				// onHandlerMessage, which calls refreMessage.
				handler.sendEmptyMessage(0);
			} else if ("com.talnetra.www.action.STAFFFULL_REFRESH".equals(action)) {
				intent.getIntExtra("status", 0);
			}
		}
	};

	// 获取购物车数量
	public void getCartNum() {
		ShopCartFactory.getInstance().getCartNum(getActivity(), new ShopCartFactory.GetCartNum() {
			
			@Override
			public void getCartNum(boolean isSuccess, int cartCount) {
				// The badge shows only whether the cart has items, not how many; on failure it
				// keeps whatever visibility it had.
				if (isSuccess) {
					if (cartCount > 0) {
						shopNum.setVisibility(View.VISIBLE);
					} else {
						shopNum.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver added in onCreate; the two calls must stay paired, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(mReceiver);
	}

	public void refreMessage() {
		// Reloads popups from the database before reading the count; the badge is only shown or
		// hidden, and the number itself is not displayed here.
		PopupManager.getInstance(getActivity()).loadFromDB();
		int num = PopupManager.getInstance(getActivity()).getMsgNum();
		if (num > 0) {
			itemNum.setVisibility(View.VISIBLE);
		} else {
			itemNum.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		// 0 is the only what value this class sends, from mReceiver on a popup or contact change.
		case 0:
			refreMessage();
			break;
		}
	}
}
