/*
 * Shows the signed-in user's head image, nickname and signature above a menu of rows that open
 * other screens, or a login button when no user object is stored. onActivityCreated calls init,
 * which looks up the views, attaches one shared listener to every menu row and then fills the
 * header from the UserVo kept in PreferenceStore. Before opening any screen, each handler sends a
 * message with what 0 to the Handler given through setHandler, so the host hears of the navigation
 * first. Without a handler, navigation still happens and only that message is skipped.
 */
package com.talnetra.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.SettingActivity;
import com.talnetra.app.event.MainTabChangeEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

/**
 * 用户中心
 *
 */
public class MainUserSideFragment extends Fragment implements IInt {
	// 用户头像
	private CircleUserHeadView userHeadImg;
	// 请登陆按钮
	private TextView loginBtn;
	// 用户昵称
	private TextView nicknameTxt;
	// 签名
	private TextView signTxt;
	// 用户信息布局
	private LinearLayout userInfoLayout;
	// 我的美币
	private LinearLayout myWalletLayout;
	// 我的返票
	private LinearLayout myFanpiaoLayout;
	// 我的喜欢
	private LinearLayout myCollectLayout;
	// 扫一扫
	private LinearLayout scanLayout;
	// 我的邀请
	private LinearLayout myInviteLayout;
	// 订单
	private LinearLayout orderLayout;
	// 关注销售动态
	private LinearLayout saleLayout;
	// 联系客服
	private LinearLayout serviceLayout;
	// 设置
	private LinearLayout setLayout;
	
	/**
	 * Set by the host through setHandler; while it is null, callCloseHandler sends nothing and
	 * openUserTab does nothing.
	 */
	private Handler callHandler;
	/**
	 * The UserVo read by the last setUserInfo() call; null means no user was stored at that
	 * moment.
	 */
	private UserVo userVo;
	/**
	 * Created in init, so the row handlers and the head-image listener that use it depend on init
	 * having run first.
	 */
	private ChangeOldMbVoidProxy proxy;
	
	
	
	public MainUserSideFragment() {
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.u_main_user_side_fragment, container, false);
		return view;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * init runs here rather than in onCreate because it uses getView(), which only returns the
	 * layout after onCreateView has inflated it.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}
	
	@Override
	public void intTopBar(){
		
	}
	
	
	/**
	 * Later clicks use whatever handler was set last; passing null turns the close messages off.
	 */
	public void setHandler(Handler callHandler) {
		this.callHandler = callHandler;
	}
	
	public void init(){
		proxy = new ChangeOldMbVoidProxy();
		userHeadImg = (CircleUserHeadView)getView().findViewById(R.id.userHeadImg);
		loginBtn = (TextView)getView().findViewById(R.id.loginBtn);
		
		nicknameTxt = (TextView)getView().findViewById(R.id.nicknameTxt);
		signTxt = (TextView)getView().findViewById(R.id.signTxt);
		
		userInfoLayout = (LinearLayout)getView().findViewById(R.id.userInfoLayout);
		myWalletLayout = (LinearLayout)getView().findViewById(R.id.myWalletLayout);
		myWalletLayout.setOnClickListener(onLayoutClick);
		myFanpiaoLayout = (LinearLayout)getView().findViewById(R.id.myFanpiaoLayout);
		myFanpiaoLayout.setOnClickListener(onLayoutClick);
		myCollectLayout = (LinearLayout)getView().findViewById(R.id.myCollectLayout);
		myCollectLayout.setOnClickListener(onLayoutClick);
		scanLayout = (LinearLayout)getView().findViewById(R.id.scanLayout);
		scanLayout.setOnClickListener(onLayoutClick);
		myInviteLayout = (LinearLayout)getView().findViewById(R.id.myInviteLayout);
		myInviteLayout.setOnClickListener(onLayoutClick);
		orderLayout = (LinearLayout)getView().findViewById(R.id.orderLayout);
		orderLayout.setOnClickListener(onLayoutClick);
		saleLayout = (LinearLayout)getView().findViewById(R.id.saleLayout);
		saleLayout.setOnClickListener(onLayoutClick);
		serviceLayout = (LinearLayout)getView().findViewById(R.id.serviceLayout);
		serviceLayout.setOnClickListener(onLayoutClick);
		setLayout = (LinearLayout)getView().findViewById(R.id.setLayout);
		setLayout.setOnClickListener(onLayoutClick);
		
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLogin();
			}
		});
		// Runs last because setUserInfo() toggles loginBtn and userInfoLayout, which must already
		// be looked up.
		setUserInfo();
	}
	
	/**
	 * Reads the stored user again on every call, so calling it after a login or logout refreshes
	 * the header. With no user, the head image is set to the default and disabled, so it takes no
	 * clicks.
	 */
	public void setUserInfo(){
		userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		if(userVo == null){
			loginBtn.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.GONE);
			
			userHeadImg.setHeadImg(R.drawable.default_header_image);
			userHeadImg.setEnabled(false);
		}else{
			loginBtn.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.VISIBLE);
			setUserInfo(userVo);
		}
	}
	
	
	
	/**
	 * Does not touch the visibility of loginBtn or userInfoLayout; the no-argument overload does
	 * that before calling here. A null or empty signature leaves signTxt with the text it already
	 * had. The head-image listener is replaced on each call.
	 */
	public void setUserInfo(UserVo userVo){
		userHeadImg.setHeadImg(userVo.getUserId(), userVo.getHeadUrl(),userVo.nick_name,userVo.head_v_type);
		nicknameTxt.setText(userVo.getNickname());
		
		if(userVo.userSignature != null && !userVo.userSignature.equals("")){
			signTxt.setText(userVo.userSignature);
		}
		
		userHeadImg.setEnabled(true);
		userHeadImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				proxy.openUserSettingActivity(getActivity());
			}
		});
	}
	
	/**
	 * Acts only when a handler is set: it sends the close message, then posts a MainTabChangeEvent
	 * carrying 4 on the default EventBus.
	 */
	private void openUserTab() {
		if(callHandler != null){
			callCloseHandler();
			MainTabChangeEvent mainTabChangeEvent = new MainTabChangeEvent();
			mainTabChangeEvent.setData(4);
			EventBus.getDefault().post(mainTabChangeEvent);
		}
	}
	
	/**
	 * Every row shares this listener, and each handler below returns at once unless the view id is
	 * its own row. Adding a row therefore needs both a setOnClickListener in init and a call here.
	 */
	private View.OnClickListener onLayoutClick = new View.OnClickListener(){
		public void onClick(View v) {
			onClickMyWalletLayout(v);
			onClickMyFanpiaoLayout(v);
			onClickMyCollectLayout(v);
			onClickScanLayout(v);
			onClickMyInviteLayout(v);
			onClickOrderLayout(v);
			onClickSaleLayout(v);
			onClickServiceLayout(v);
			onClickSetLayout(v);
		}
	};
	
	/**
	 * 我的美币
	 * @param v
	 */
	private void onClickMyWalletLayout(View v){
		if(v.getId() == R.id.myWalletLayout){
			callCloseHandler();
			new ChangeOldMbVoidProxy().go2MyEarningsAct(getActivity());
		}
	}
	
	/**
	 * 我的返票
	 * @param v
	 */
	private void onClickMyFanpiaoLayout(View v){
		if(v.getId() == R.id.myFanpiaoLayout){
			callCloseHandler();
			ChangeActivityProxy.gotoMyFanPiaoActivity(getActivity());
		}
	}
	
	/**
	 * 我的收藏
	 * @param v
	 */
	private void onClickMyCollectLayout(View v){
		if(v.getId() == R.id.myCollectLayout){
			callCloseHandler();
			ChangeActivityProxy.gotoMyCollection(getActivity());
		}
	}
	
	/**
	 * 扫一扫
	 * @param v
	 */
	private void onClickScanLayout(View v){
		if(v.getId() == R.id.scanLayout){
			callCloseHandler();
			proxy.scan(getActivity());
		}
	}
	
	/**
	 * 我的邀请
	 * @param v
	 */
	private void onClickMyInviteLayout(View v){
		if(v.getId() == R.id.myInviteLayout){
			callCloseHandler();
			// Continues only when UserProxy.checkLogin returns true for this activity.
			if(UserProxy.checkLogin(getActivity(), true)){
				// userVo is the value read in setUserInfo(); it is read again here when login
				// finished after this fragment last refreshed.
				if(userVo == null){
					setUserInfo();
				}
				if(userVo != null){
					// The user id is appended to ApiClient.h5Url; a user id of 1024 gives h5Url
					// followed by "1024".
					String url = ApiClient.h5Url + userVo.getUserId();
					String name = "我的邀请码";
					ChangeActivityProxy.gotoWebDetailsActivity(getActivity(), url,name, null);
				}
			}
		}
	}
	
	/**
	 * 我的订单
	 * @param v
	 */
	private void onClickOrderLayout(View v){
		if(v.getId() == R.id.orderLayout){
			callCloseHandler();
			proxy.openOrder(getActivity(), "ALL");
		}
	}
	
	/**
	 * 关注销售动态
	 * @param v
	 */
	private void onClickSaleLayout(View v){
		if(v.getId() == R.id.saleLayout){
			callCloseHandler();
		}
	}
	
	/**
	 * 联系客服
	 * @param v
	 */
	private void onClickServiceLayout(View v){
		if(v.getId() == R.id.serviceLayout){
			callCloseHandler();
			proxy.openContactSupport(getActivity());
		}
	}
	
	/**
	 * 设置
	 * @param v
	 */
	private void onClickSetLayout(View v){
		if(v.getId() == R.id.setLayout){
			callCloseHandler();
			// Opens SettingActivity directly with an explicit Intent instead of going through a
			// proxy.
			Intent intent = new Intent(getActivity(),SettingActivity.class);
			getActivity().startActivity(intent);
		}
	}
	
	private void openLogin(){
		callCloseHandler();
		proxy.openLogin(getActivity());
	}
	
	/**
	 * The message is obtained from callHandler itself, so its target is that handler; it carries
	 * what 0 and no other data.
	 */
	private void callCloseHandler() {
		if(callHandler != null){
			Message msg = callHandler.obtainMessage();
			msg.what = 0;
			callHandler.sendMessage(msg);
		}
	}
}
