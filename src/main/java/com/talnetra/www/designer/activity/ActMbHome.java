/*
 * Home screen with a two-sided sliding menu and two tabs that swap collocation fragments into
 * R.id.home_layout. onCreate registers a receiver for connection-change broadcasts, binds and
 * starts services, and, when logged in, checks the per-user database and starts the connect
 * service. It then builds the menus and views, shows a guide overlay on first install and selects
 * tab 0. setTabSelection tracks currentIndex so that reselecting the shown tab commits nothing.
 * Pressing back twice exits the process, and the DLG_RELOGIN dialog tears down services, cached
 * managers and login state before relaunching.
 */
package com.talnetra.www.designer.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.FaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.Update;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.designer.cloudstores.scan.activity.CaptureActivity;
import com.talnetra.www.designer.fragment.LeftFragment;
import com.talnetra.www.designer.fragment.RightFragment;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.designer.view.sliding.BaseSlidingFragmentActivity;
import com.talnetra.www.designer.view.sliding.SlidingMenu;
import com.talnetra.www.extension.mb2c.fragment.FragmentAttenCollocation;
import com.talnetra.www.extension.mb2c.fragment.FragmentCollocation;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ChatMessageManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;

public class ActMbHome extends BaseSlidingFragmentActivity implements View.OnClickListener{
	
	/**
	 * Message codes for handler, sent from checkUpdate. Only HDL_HAVE_UPDATE has a case there, so
	 * HDL_HAVE_NO_UPDATE falls to default.
	 */
	private static final int HDL_HAVE_UPDATE      = 4;
	private static final int HDL_HAVE_NO_UPDATE   = 5;
	/**
	 * Public and static, so it holds the menu of the most recently initialised instance. gotoStop
	 * and gotoStart work only after initSlidingMenu has assigned it.
	 */
	public  static SlidingMenu mSlidingMenu;
	
	private static final int  DLG_RELOGIN         = 102;
	/**
	 * -1 means no tab is shown yet, so the first setTabSelection(0) passes the currentIndex check
	 * and commits.
	 */
	private int currentIndex                      = -1;
	/**
	 * First back press sets this flag and the second exits. onResume clears it, so presses on
	 * either side of leaving the screen don't add up.
	 */
	private boolean isExit = false;
	private Context context;
	private SettingsManager settingsManager;
	private FragmentTransaction  mFragmentTransaction;
	private ImageView show_left_menu;
	private PopupWindow popWindow;
	
	private RelativeLayout left_layout;
	
	private TextView updateView,updateText;
	
	private TextView attentView, attentText;
	private LinearLayout indexLayout;
	private ListView 	content_listview;
	private FragmentCollocation fragmentCollocation; 
	private FragmentAttenCollocation fragmentAttenCollocation;
	
	private RelativeLayout  rightLayout;
	private LinearLayout scanLayout;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("com.talnetra.www.XMPP.CONNECTION_CHANGED");
		// Paired with unregisterReceiver in onDestroy. onReceive calls setTabSelection(0).
		registerReceiver(mReceiver, filter);
		setContentView(R.layout.act_mb_home_layout);
		settingsManager = SettingsManager.getSettingsManager(ActMbHome.this);
		// Read before the guide check below. If nothing is stored yet the guide is shown, and
		// setInstrallParmas stores a value so later launches skip it.
		String instralled = settingsManager.getInstrallParmas("installparmas");
		bindMainService(ActMbHome.this);
		FaFaNotificationManager nm = FaFaNotificationManager.getInstace(this);
		nm.cancelNotification(2);
		nm.clearNotifyMessage();
		startService(new Intent("com.talnetra.www.action.START_CORE_SERVICE").setPackage(getPackageName()));
		// Database check and connect run only for a logged-in user; a logged-out user gets the
		// home screen without connecting.
		if (settingsManager.isLogin()) {
			checkDBName();
			settingsManager.settingChange("key_user");
			startService(new Intent("com.talnetra.www.action.CONNECT").setPackage(getPackageName()));
		}
		context = this;
		initSlidingMenu();
		initView();
		// first launch: show the guide overlay once
		if(TextUtils.isEmpty(instralled)){
			settingsManager.setInstrallParmas("installparmas");
			createGuidePop();
		}
		// currentIndex is still -1 here, so tab 0's fragment is always committed on creation.
		setTabSelection(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SNS login is started only when there is no cookie store and a password is stored.
		// loginSns runs on a new thread, not the UI thread.
		if (SnsLoadDataManager.getInstance().getCookieStore() == null && !Utils.stringIsNull(settingsManager.getString("key_pwd"))) {
			new Thread() {
				@Override
				public void run() {
					SnsLoadDataManager.getInstance().loginSns();
				}
			}.start();
		}
		isExit = false; 
	}
	
	/**
	 * Needs initView first, since indexLayout comes from there. Tapping the image hides the
	 * overlay with GONE, but the overlay stays attached to the parent.
	 */
	private void createGuidePop() {
		final View layout = getLayoutInflater().inflate(
				R.layout.mb2c_guid_activity, null);
		ImageView guidImg = (ImageView)layout.findViewById(R.id.guid_img);
		guidImg.requestFocus();
		
		ViewGroup viewGroup = (ViewGroup) indexLayout.getParent();
		viewGroup.addView(layout, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		guidImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// Skipped when logged out or when StaffFullManager reports it is already loaded, so
		// popups, roles and failed-message resend are not redone on that connection.
		if (settingsManager.isLogin() && !StaffFullManager.IsLoaded()) {
			PopupManager.getInstance(context).loadFromDB();
			RoleManager.getInstance(context).loadFromServer(getMainService());
			ChatMessageManager.sendFailMessage(context, getMainService());
		}
	}

	private void initView() {

		show_left_menu = (ImageView) findViewById(R.id.show_left_menu);
		content_listview = (ListView) findViewById(R.id.content_listview);
		
		
		updateText = (TextView) findViewById(R.id.update_layout);
		attentText = (TextView) findViewById(R.id.attent_layout);
		indexLayout = (LinearLayout) findViewById(R.id.index);
		left_layout = (RelativeLayout) findViewById(R.id.left_layout);
		
		updateView = (TextView) findViewById(R.id.update_layout_view);
		attentView = (TextView) findViewById(R.id.attent_layout_view);
		
		rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
		
		scanLayout  = (LinearLayout) findViewById(R.id.scan_layout);
		
		show_left_menu.setOnClickListener(this);
		left_layout.setOnClickListener(this);
		updateText.setOnClickListener(this);
		attentText.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		
	
	}
	
	public void gotoStop(){
		// touch mode 2: sliding disabled
		mSlidingMenu.setTouchModeAbove(2);
	}
	
	public void gotoStart(){
		// touch mode 1: slide from anywhere on the screen
		mSlidingMenu.setTouchModeAbove(1);
	}

	/**
	 * Left and right fragments go into containers found in the behind and secondary menu layouts
	 * set here.
	 */
	private void initSlidingMenu() {
		mSlidingMenu= getSlidingMenu();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		setBehindContentView(R.layout.main_left_layout);

		mSlidingMenu.setSecondaryMenu(R.layout.main_right_layout);
		LeftFragment leftFragment = new LeftFragment();
		RightFragment rightFragment  = new RightFragment();
		transaction.replace(R.id.main_left_fragment, leftFragment);
		transaction.replace(R.id.main_right_fragment, rightFragment);
		// commit is asynchronous, so it executes after both menu layouts holding
		// main_left_fragment and main_right_fragment are in place.
		transaction.commit();
		// mode 2: menus on both sides
		mSlidingMenu.setMode(2);
		// The field is replaced by whatever initSlindingMenu returns, and later calls use that
		// instance.
		mSlidingMenu = initSlindingMenu(mSlidingMenu, this);
	}
	
	/**
	 * A null or empty result, or "0", means no update. Any other string becomes the message
	 * object, and handler passes it to Update as the download URL. Posting to handler puts the
	 * follow-up on the looper the handler was created on.
	 */
	private void checkUpdate() {
		Update.CheckUp(this, new Update.UpdateRefresh() {
			@Override
			public void refresh(String result) {
				if (Utils.stringIsNull(result) || "0".equals(result)) {
					Utils.sendMessage(handler, HDL_HAVE_NO_UPDATE);
				} else {
					Utils.sendMessage(handler, HDL_HAVE_UPDATE, result);
				}
			}
		});
	}

	/**
	 * Reads login state and user name fresh from SettingsManager; when Utils.stringIsNull reports
	 * the name, the database is left as it is.
	 */
	private void checkDBName() {
		SettingsManager mSettings = SettingsManager.getSettingsManager(ActMbHome.this);
		if (mSettings.isLogin()) {
			String name = mSettings.getString("key_user");
			if (!Utils.stringIsNull(name)) {
				SQLiteManager sqm = SQLiteManager.getInstance(ActMbHome.this);
				// The database is the user name plus ".db" (SQLiteManager.getInstance); if the open
				// one is another's, the singleton is reset and contacts, roles and groups are
				// reloaded from the new instance.
				if (!sqm.getDBName().equals(name + ".db")) {
					SQLiteManager.clearup();
					SQLiteManager sqmChange = SQLiteManager.getInstance(ActMbHome.this);
					ContactsManager.getInstance(ActMbHome.this).loadFromDB(sqmChange);
					RoleManager.getInstance(ActMbHome.this).loadFromDB(sqmChange);
					ChatGroupManager.getInstance(ActMbHome.this).loadFromDB(sqmChange);
				}
			}
		}
	}

	private void setTabSelection(int index) {
		setLabel(index);
		// A new transaction is started on every call. The early returns below leave it
		// uncommitted.
		mFragmentTransaction = fm.beginTransaction();
		switch (index) {
		case 0:
			updateView.setVisibility(View.VISIBLE);
			attentView.setVisibility(View.GONE);
			// Reselecting the shown tab returns without a transaction, but setLabel and the
			// indicator visibility above have already been applied.
			if (currentIndex != 0) {
				currentIndex = 0;
				if (fragmentCollocation == null) {
					fragmentCollocation = new FragmentCollocation();
				} 
				Bundle bundle = new Bundle();
				bundle.putInt("collocation_type", 4);
				fragmentCollocation.setArguments(bundle);
				mFragmentTransaction.replace(R.id.home_layout, fragmentCollocation);
			} else {
				return;
			}
			break;
		case 1:
			updateView.setVisibility(View.GONE);
			attentView.setVisibility(View.VISIBLE);
			if (currentIndex != 1) {
				currentIndex = 1;
				// The tab 1 fragment is created once and reused; both branches replace the same
				// container with it.
				if (fragmentAttenCollocation == null) {
					fragmentAttenCollocation = new FragmentAttenCollocation();
					mFragmentTransaction.replace(R.id.home_layout, fragmentAttenCollocation);
				} else {
					mFragmentTransaction.replace(R.id.home_layout, fragmentAttenCollocation);
				}
			} else {
				return;
			}
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the swap run even after the activity state has been saved,
		// for example when triggered from the broadcast receiver, at the cost that the change may
		// be lost on restore.
		mFragmentTransaction.commitAllowingStateLoss();
	}
	
	private void setLabel(int index) {
		// Any index other than 0 highlights the second label.
		if (index == 0) {
			updateText.setTextColor(getResources().getColor(R.color.black));
			attentText.setTextColor(getResources().getColor(R.color.c8f8f8f));
		} else {
			updateText.setTextColor(getResources().getColor(R.color.c8f8f8f));
			attentText.setTextColor(getResources().getColor(R.color.black));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
		case R.id.show_left_menu:
			mSlidingMenu.showMenu(true);
			break;
		case R.id.right_layout:
			mSlidingMenu.showSecondaryMenu(true);
			break;
		case R.id.scan_layout:
			Tools.jump(this, CaptureActivity.class);
			break;
		case R.id.update_layout:
			setTabSelection(0);
			break; 
		case R.id.attent_layout:
			// The followed-collocations tab needs a login. Otherwise Utils.toLogin is called and
			// the current tab stays.
			if(!settingsManager.isLogin()){
				Utils.toLogin(this);
			}else{
				setTabSelection(1);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// The generic title is set first and replaced for DLG_RELOGIN. Unknown ids go to
		// super.onCreateDialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		switch (id) {
		case DLG_RELOGIN:
			builder.setTitle("注销");
			builder.setMessage("您的账号从另外一个地点登录");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SettingsManager mSettings = SettingsManager.getSettingsManager(ActMbHome.this);
							sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SUB", 9));
							stopService(new Intent(getApplicationContext(), FaFaCoreService.class));
							FaFa.closeActivitys();
							FaFa.clearActivitys();
							// Cached managers and the stored password are cleared before the login
							// flags are written as "0".
							resetData();
							mSettings.setString("key_is_login", "0");
							mSettings.setString("key_is_bg", "0");
							// For a login from another place, the stored login info for the
							// account is deleted and the account key is blanked.
							if (mSettings.isOtherLogin()) {
								mSettings.deleteLoginInfo(mSettings.getString("key_account"));
								mSettings.setString("key_account", "");
							}
							sendBroadcast(new Intent("com.talnetra.www.ACTION_RECEIVER_NOTIFICATION"));
							startService(new Intent("com.talnetra.www.action.DISCONNECT").setPackage(getPackageName()));
							stopService(new Intent(getApplicationContext(), FaFaMainService.class));
							ThreadPoolHelper.closeThreadPool();
							// The intent from Utils.openApp is started before finish() and
							// System.exit(0) end this process.
							startActivity(Utils.openApp());
							finish();
							System.exit(0);
							dialog.dismiss();
							dismissDialog(DLG_RELOGIN);
						}
					});
			builder.setCancelable(false);
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	/**
	 * Clears the SNS, popup, SNS-load, staff and role singletons, blanks the stored password and
	 * resets the SQLite singleton, so the next getInstance opens a fresh database.
	 */
	private void resetData() {
		SnsManager.getInstance(ActMbHome.this).clearup();
		PopupManager.getInstance(ActMbHome.this).clearup();
		SnsLoadDataManager.getInstance().clearup();
		StaffFullManager.getInstance(ActMbHome.this).clearup();
		RoleManager.getInstance(ActMbHome.this).clearup();
		SettingsManager.getSettingsManager(ActMbHome.this).setString("key_pwd", "");
		SQLiteManager.clearup();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled. Every key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isExit) {
				finish();
				System.exit(0);
			} else {
				isExit = true;
				Toast.makeText(ActMbHome.this, getResources().getString(R.string.keycode_back), Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registered in onCreate holds only this action.
			if (intent.getAction().equals("com.talnetra.www.XMPP.CONNECTION_CHANGED")) {
				setTabSelection(0);
			}
		}
	};
	
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity. update.run() is called directly on that thread, not on a new one.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case HDL_HAVE_UPDATE:
				String durl = msg.obj.toString();
				Update update = new Update(getApplicationContext(), durl, ActMbHome.this);
				update.run();
				break;
			default:
				break;
			}
		}
	};
	
}
