/*
 * Third step of creating a reward: shows a grid of fixed amounts plus an "other amount" entry and
 * keeps at most one of them checked. The choice is kept only in the check flags of the beans
 * backing the grid adapter. Confirming opens SuccessCreateRewardActivity and closes this screen;
 * the back button only closes it.
 */
package com.talnetra.www.designer.reward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.designer.reward.adapter.RewardMoneyChooseAdapter;
import com.talnetra.www.designer.reward.bean.RewardMoneyBean;

import java.util.ArrayList;
import java.util.List;

public class CreateRewardActivityStep3 extends BasePopupActivity implements
		View.OnClickListener {
	
	private Button addMoney, backButton, nextStepButton;
	private TextView chooseRewardMoney;
	
	private List<RewardMoneyBean> mRewardMoneyBeans;
	private GridView mGridView;
	private RewardMoneyChooseAdapter mRewardMoneyChooseAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_reward_step_three);
		backButton = (Button) findViewById(R.id.new_reward_step_three_back_button);
		backButton.setOnClickListener(this);
		addMoney = (Button) findViewById(R.id.add_money);
		addMoney.setOnClickListener(this);
		nextStepButton = (Button) findViewById(R.id.commit_reward);
		nextStepButton.setOnClickListener(this);
		mRewardMoneyBeans = new ArrayList<RewardMoneyBean>();
		chooseRewardMoney = (TextView) findViewById(R.id.reward_choosed_money);
		// The label is filled once with 50, and grid taps do not change it.
		chooseRewardMoney.setText(this.getResources().getString(
				R.string.choosed_money, 50));
		// Grid positions follow the order the beans are added below: 0, 30, 40, 50, 70, 80, 100,
		// then the other-amount entry at position 7.
		RewardMoneyBean rBean0 = new RewardMoneyBean();
		rBean0.setCheck(false);
		rBean0.setMoneyString("0");
		RewardMoneyBean rBean30 = new RewardMoneyBean();
		rBean30.setCheck(false);
		rBean30.setMoneyString("30");
		RewardMoneyBean rBean40 = new RewardMoneyBean();
		rBean40.setCheck(false);
		rBean40.setMoneyString("40");
		RewardMoneyBean rBean50 = new RewardMoneyBean();
		rBean50.setCheck(false);
		rBean50.setMoneyString("50");
		RewardMoneyBean rBean70 = new RewardMoneyBean();
		rBean70.setCheck(false);
		rBean70.setMoneyString("70");
		RewardMoneyBean rBean80 = new RewardMoneyBean();
		rBean80.setCheck(false);
		rBean80.setMoneyString("80");
		RewardMoneyBean rBean100 = new RewardMoneyBean();
		rBean100.setCheck(false);
		rBean100.setMoneyString("100");
		// Later this entry is recognised by comparing its text with the same string resource, not
		// by its position.
		RewardMoneyBean rBean = new RewardMoneyBean();
		rBean.setCheck(false);
		rBean.setMoneyString(this.getResources().getString(R.string.other_money));
		
		mRewardMoneyBeans.add(rBean0);
		mRewardMoneyBeans.add(rBean30);
		mRewardMoneyBeans.add(rBean40);
		mRewardMoneyBeans.add(rBean50);
		mRewardMoneyBeans.add(rBean70);
		mRewardMoneyBeans.add(rBean80);
		mRewardMoneyBeans.add(rBean100);
		mRewardMoneyBeans.add(rBean);
		
		mGridView = (GridView) findViewById(R.id.gv_reward_money_choose);
		mRewardMoneyChooseAdapter = new RewardMoneyChooseAdapter(this,
				mRewardMoneyBeans);
		mGridView.setAdapter(mRewardMoneyChooseAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						// Tapping a checked item unchecks it, leaving none checked.
						if (mRewardMoneyBeans.get(position).isCheck()) {
							mRewardMoneyBeans.get(position).setCheck(false);
							mRewardMoneyChooseAdapter.notifyDataSetChanged();
						} else {
							// A fixed amount becomes checked; the other-amount entry never becomes
							// checked and toggles the soft keyboard instead.
							if (!mRewardMoneyBeans.get(position)
									.getMoneyString()
									.equals(getResources()
											.getString(
													R.string.other_money))) {
								mRewardMoneyBeans.get(position).setCheck(true);
								mRewardMoneyChooseAdapter
										.notifyDataSetChanged();
							} else {
								InputMethodManager imm = (InputMethodManager) getSystemService(
										INPUT_METHOD_SERVICE);
								imm.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);
							}
							
							// 只保留当前选中的一项
							for (int i = 0; i < mRewardMoneyBeans.size(); i++) {
								// With 30 checked, tapping 70 checks 70 and this loop clears 30;
								// tapping the other entry clears 30 and leaves nothing checked.
								if (mRewardMoneyBeans.get(i).isCheck()
										&& i != position) {
									mRewardMoneyBeans.get(i).setCheck(false);
								}
							}
						}
					}
				});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Both buttons close this screen; only the commit button opens another first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commit_reward:
				Intent intent = new Intent(this, SuccessCreateRewardActivity.class);
				startActivity(intent);
				// Finishing here drops this step, so going back from the success screen does not
				// return to it.
				finish();
				break;
			case R.id.new_reward_step_three_back_button:
				this.finish();
				break;
		}
	}
	
}
