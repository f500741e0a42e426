/*
 * Hosts two order after-sales fragments, one for a money refund and one for a goods return, in one
 * container, switched by two tabs. Each fragment is created on first selection and cached in
 * framents; after that it is only hidden or shown, so switching tabs keeps its state.
 * showIndicator repaints the tab backgrounds to match.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnetra.app.fragment.order.FragmentRefundMoney;
import com.talnetra.app.fragment.order.FragmentRefundGoods;
import com.talnetra.www.R;

public class RefundActivity extends FragmentActivity implements
		View.OnClickListener {
	private RelativeLayout rl_refund, rl_return_goods;
	/**
	 * Slot 0 holds the refund-money fragment and slot 1 the return-goods one; only these two
	 * indexes are valid.
	 */
	private Fragment[] framents = new Fragment[2];
	private Fragment currentFrament = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_saled);
		init();
	}

	private void init() {
		rl_refund = (RelativeLayout) findViewById(R.id.rl_refund);
		rl_return_goods = (RelativeLayout) findViewById(R.id.rl_return_goods);
		// Index 0 starts out selected.
		setFragment(0);
		showIndicator(0);
		setOnclick();
	}

	private void setOnclick() {
		rl_refund.setOnClickListener(this);
		rl_return_goods.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_refund:
			setFragment(0);
			showIndicator(0);
			break;
		case R.id.rl_return_goods:
			setFragment(1);
			showIndicator(1);
			break;
		}
	}

	/**
	 * The previous fragment is paused and hidden in the same transaction that adds or shows the
	 * new one. Selecting the tab already shown hides it and shows it again in one commit.
	 */
	private void setFragment(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if (currentFrament != null) {
			currentFrament.onPause();
			fragmentTransaction.hide(currentFrament);
		}
		switch (index) {
		case 0:
			if (framents[index] == null) {
				currentFrament = new FragmentRefundMoney();
				framents[index] = currentFrament;
				fragmentTransaction.add(R.id.after_saled_framelayout,
						currentFrament);
			}
			break;
		case 1:
			if (framents[index] == null) {
				currentFrament = new FragmentRefundGoods();
				framents[index] = currentFrament;
				fragmentTransaction.add(R.id.after_saled_framelayout,
						currentFrament);
			}
			break;
		}
		currentFrament = framents[index];
		fragmentTransaction.show(currentFrament);
		fragmentTransaction.commit();
	}

	@SuppressWarnings("deprecation")
	private void showIndicator(int index) {
		// Both tabs are reset to the white frame first, so only the selected one ends up yellow.
		rl_refund.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.circle_frame_white));
		rl_return_goods.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.circle_frame_white));
		switch (index) {
		case 0:
			rl_refund.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_frame_yellow));
			break;
		case 1:
			rl_return_goods.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.circle_frame_yellow));
			break;
		}
	}
}
