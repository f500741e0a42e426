/*
 * Shows two tabs in R.id.content, created rewards (index 0) and accepted rewards (index 1),
 * switched from the title bar. Each tab's fragment is created and added on its first selection and
 * is then only hidden and shown, so both stay alive while the activity lives. The first tab comes
 * from the "key_fragment_index" extra, and the created-rewards fragment receives all of the
 * intent's extras as its arguments.
 */
package com.talnetra.www.designer.reward.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.designer.reward.adapter.RewardWantDescribleAdapter;
import com.talnetra.www.designer.reward.bean.RewardWantBean;
import com.talnetra.www.extension.mb2c.fragment.reward.AcceptedRewardFragment;
import com.talnetra.www.extension.mb2c.fragment.reward.CreatedRewardFragment;
import com.talnetra.www.widget.titlebar.ActionTitleBarLayout;

import java.util.List;

@SuppressLint("NewApi")
public class PersonCenterRewardActivity extends BaseFragmentActivity {
	private ActionTitleBarLayout titleLayout;
	private List<RewardWantBean> mRewardWantBeans;
	private ListView mListView;
	/**
	 * Together with mRewardWantBeans, mListView and the adapter, read only by initWaterData.
	 */
	private int rewardType = 0;
	private RewardWantDescribleAdapter mRewardWantDescribleAdapter;
	
	private FragmentManager fragmentManager;
	/**
	 * -1 until the first setTabSelection call.
	 */
	private int currentFragment = -1;
	
	CreatedRewardFragment createdRewardFragment;
	AcceptedRewardFragment acceptedRewardFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.mb2c_person_center_reward);
		
		titleLayout = (ActionTitleBarLayout) findViewById(R.id.actionTitleBar);
		titleLayout.setTitle1Text("创建的悬赏");
		titleLayout.setTitle2Text("接单的悬赏");
		titleLayout.setOnSwitchListener(new ActionTitleBarLayout.OnSwitchListener() {
			@Override
			public void onSwitchClickListener(int index) {
				setTabSelection(index);
			}
		});
		
		fragmentManager = getSupportFragmentManager();
		
		// getInt gives 0 when the key is missing, which opens the created tab; getExtras returns
		// null when the intent has no extras at all.
		int i = getIntent().getExtras().getInt("key_fragment_index"); // 参数由跳转页面传递过来
		// The bar's tab and the shown fragment are both set from the same index so they match.
		titleLayout.setTabIndex(i);
		setTabSelection(i);
	}
	
	public void setTabSelection(int index) {
		currentFragment = index;
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏已添加的Fragment
		hideFragments(transaction);
		switch (currentFragment) {
			case 0:
				if (createdRewardFragment == null) {
					createdRewardFragment = new CreatedRewardFragment();
					// Arguments are set before the fragment is added, while it is still
					// unattached.
					createdRewardFragment.setArguments(this.getIntent().getExtras());
					transaction.add(R.id.content, createdRewardFragment);
				} else {
					transaction.show(createdRewardFragment);
				}
				break;
			case 1:
				if (acceptedRewardFragment == null) {
					acceptedRewardFragment = new AcceptedRewardFragment();
					transaction.add(R.id.content, acceptedRewardFragment);
				} else {
					transaction.show(acceptedRewardFragment);
				}
				break;
			
		}
		// commit schedules the transaction; the change is applied later on the main thread.
		transaction.commit(); // 执行事务
	}
	
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks are needed because each fragment exists only after its tab has been
		// selected once.
		if (createdRewardFragment != null) {
			transaction.hide(createdRewardFragment);
		}
		if (acceptedRewardFragment != null) {
			transaction.hide(acceptedRewardFragment);
		}
	}
	
	private void initWaterData() {
		
		// Both branches build the same adapter; the rewardType passed to it is all that differs.
		if (rewardType == 0) {
			mRewardWantDescribleAdapter = new RewardWantDescribleAdapter(this, mRewardWantBeans);
			mRewardWantDescribleAdapter.setRewardType(rewardType);
			mListView.setAdapter(mRewardWantDescribleAdapter);
			mListView.setSelection(0);
		} else {
			mRewardWantDescribleAdapter = new RewardWantDescribleAdapter(this, mRewardWantBeans);
			mRewardWantDescribleAdapter.setRewardType(rewardType);
			mListView.setAdapter(mRewardWantDescribleAdapter);
			mListView.setSelection(0);
		}
	}
	
}
