package com.talnetra.www.designer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.activity.myapp.HomeFragment;
import com.talnetra.www.designer.fragment.NotificationFragment;
import com.talnetra.www.manager.PopupManager;

/**
 * Hosts two tabs in one container: index 0 is the notification list, index 1 is a HomeFragment
 * created with argument type 0. Each fragment is created lazily on first selection and afterwards
 * only hidden or shown, so it keeps its state.
 */
public class MessageCenterActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ViewGroup mNotificationTabVg;// 通知控制部分
	private ViewGroup mMessageTabVg;// Message控制部分
	private TextView mNotificationNumTv;// 通知选项部分
	private TextView mMessageNumTv;// Message选项部分
	private Button btnBack;// 返回按钮
	private NotificationFragment mNotificationFragment;// 通知Fragment
	private HomeFragment messageFragment;// Message
	private FragmentTransaction mFragmentTransaction;
	private TextView notification_title;
	private TextView message_title;
	private View messageBar;
	private View nofitionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		// Either broadcast only posts an empty message to the handler; the unread badge itself is
		// refreshed in onResume.
		IntentFilter mFilter = new IntentFilter("com.talnetra.www.ACTION_POPUPS_CHANGE");
		mFilter.addAction("com.talnetra.www.action.CONTACT_CHANGED");
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity and not only while it is visible.
		registerReceiver(mReceiver, mFilter);
		// Views must be looked up before setTabSelection, which colours the tab labels and bars
		// through these fields.
		initView();// 初始化数据
		setTabSelection(0);// 初始化
		setListener();// 初始化监听事件
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the badge follows messages read elsewhere.
		refreMessage();// 刷新消息框
	}

	// 初始化数据
	private void initView() {
		mNotificationTabVg = (ViewGroup) findViewById(R.id.notification_tab);
		mMessageTabVg = (ViewGroup) findViewById(R.id.message_tab);
		mNotificationNumTv = (TextView) findViewById(R.id.notification_num);
		mMessageNumTv = (TextView) findViewById(R.id.message_num);
		btnBack = (Button) findViewById(R.id.btnBack);
		notification_title = (TextView) findViewById(R.id.notification_title);
		message_title = (TextView) findViewById(R.id.message_title);
		messageBar = findViewById(R.id.message_bar);
		nofitionBar = findViewById(R.id.notifination_bar);

	}

	// 初始化监听事件
	private void setListener() {
		mNotificationTabVg.setOnClickListener(this);
		mMessageTabVg.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	// 设置当前显示的Table
	private void setTabSelection(int index) {
		setLabel(index);
		mFragmentTransaction = this.fm.beginTransaction();
		// 隐藏所有的fragment，需要使用哪一个则在后面进行显示出来
		hideFragments(mFragmentTransaction);
		Bundle bundle = new Bundle();
		switch (index) {
		case 0:// 显示通知消息Fragment
			if (mNotificationFragment == null) {
				mNotificationFragment = new NotificationFragment();
				mFragmentTransaction.add(R.id.message_center_content,
						mNotificationFragment);
			} else {
				mFragmentTransaction.show(mNotificationFragment);
			}
			break;
		case 1:// 显示聊天消息Fragment
			if (messageFragment == null) {
				messageFragment = new HomeFragment();
				bundle.putInt("type", 0);
				messageFragment.setArguments(bundle);
				mFragmentTransaction.add(R.id.message_center_content,
						messageFragment);
			} else {
				mFragmentTransaction.show(messageFragment);
			}
			break;
		}
		// Lets the switch go through even after the activity state has been saved, at the cost of
		// that change possibly not being restored.
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏所有的Fragment
	 * 
	 * @param mFragmentTransaction
	 */
	private void hideFragments(FragmentTransaction mFragmentTransaction) {
		if (mNotificationFragment != null) {
			mFragmentTransaction.hide(mNotificationFragment);
		}
		if (messageFragment != null) {
			mFragmentTransaction.hide(messageFragment);
		}
	}

	private void setLabel(int index) {
		if (index == 0) {
			mNotificationTabVg.setSelected(true);
			mMessageTabVg.setSelected(false);
			messageBar.setBackgroundColor(getResources().getColor(R.color.white));
			nofitionBar.setBackgroundColor(getResources().getColor(R.color.cffde00));
			message_title.setTextColor(getResources().getColor(R.color.c919191));
			notification_title.setTextColor(getResources().getColor(R.color.c333333));
		} else if (1 == index) {
			mNotificationTabVg.setSelected(false);
			mMessageTabVg.setSelected(true);
			messageBar.setBackgroundColor(getResources().getColor(R.color.cffde00));
			nofitionBar.setBackgroundColor(getResources().getColor(R.color.white));
			message_title.setTextColor(getResources().getColor(R.color.c333333));
			notification_title.setTextColor(getResources().getColor(R.color.c919191));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:// 返回按钮
			finish();
			break;
		case R.id.notification_tab:// 显示通知消息
			setTabSelection(0);
			break;
		case R.id.message_tab:// 显示聊天消息
			setTabSelection(1);
			break;
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.ACTION_POPUPS_CHANGE".equals(action)
					|| "com.talnetra.www.action.CONTACT_CHANGED".equals(action)) {
				// The message carries what=0 and arg1=0, and onHandlerMessage has no case for arg1
				// yet.
				handler.sendEmptyMessage(0);
			}
		}
	};

	// 刷新消息
	public void refreMessage() {
		PopupManager.getInstance(this).loadFromDB();// 加载数据
		int num = PopupManager.getInstance(this).getMsgNum();// 获取消息数量
		// Only shows or hides the badge; the count itself is never written into mMessageNumTv.
		if (num > 0) {
			mMessageNumTv.setVisibility(View.VISIBLE);
		} else {
			mMessageNumTv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.arg1) {
		}
	}

}
