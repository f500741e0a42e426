/*
 * Hosts two fragments, income flow at index 0 and settlement flow at index 1, switched from the
 * title bar tabs and a starting index taken from the intent. Fragments restored by tag are reused,
 * and setTabSelection hides both before adding or showing the chosen one. Each fragment's date
 * button sends a Message to the handler. The handler records which date was requested and opens
 * one shared DatePickerDialog, whose confirm button copies the chosen date into mYear, mMonth and
 * mDay.
 */
package com.talnetra.app.activity.myearning;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.fragment.myEarning.FragmentIncomeFlow;
import com.talnetra.app.fragment.myEarning.FragmentPayOffFlow;
import com.talnetra.app.view.uview.ActionTitleBarLayout;
import com.talnetra.www.R;

import java.util.Calendar;

/**
 * @Description: 选择收益流水或结算流水
 */
public class ChooseIncomeOrPayOffActivity extends UBaseFragmentActivity {

	private ActionTitleBarLayout titleLayout;
	/**
	 * Stays -1 until setTabSelection runs in onCreate.
	 */
	private int currentFragment = -1;// 当前的fragment

	// 时间选择
	public int mYear;
	/**
	 * Zero-based month as returned by Calendar and DatePicker. getDateBuilder adds 1 before
	 * printing it.
	 */
	public int mMonth;
	public int mDay;
	private DatePickerDialog picker;
	/**
	 * Values of msg.what sent by the fragments' date buttons, which the handler stores in
	 * currentFlag.
	 */
	public static final int SHOW_DATA_START_PICK = 0;
	public static final int SHOW_DATA_END_PICK = 1;
	private int currentFlag;

	private FragmentManager fragmentManager;

	FragmentIncomeFlow fragmentIncomeFlow;
	FragmentPayOffFlow fragmentPayOffFlow;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stored before the picker opens, so it records whether the start date or the end date
			// was requested.
			currentFlag = msg.what;
			switch (msg.what) {
				case SHOW_DATA_START_PICK:
				case SHOW_DATA_END_PICK:
					openDialogDatePicker();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_payoff);
		titleLayout = (ActionTitleBarLayout) findViewById(R.id.actionTitleBar);
		titleLayout.setTitle1Text("收益流水");
		titleLayout.setTitle2Text("结算流水");

		initCalendar();
		// Built once with today's date and no date-set callback. The chosen date is read in
		// OnOkClickListener instead.
		picker = new DatePickerDialog(ChooseIncomeOrPayOffActivity.this, null,
				mYear, mMonth, mDay);
		titleLayout.setOnSwitchListener(new ActionTitleBarLayout.OnSwitchListener() {
			@Override
			public void onSwitchClickListener(int index) {
				setTabSelection(index);
			}
		});

		fragmentManager = getSupportFragmentManager();
		// After the activity is recreated, the FragmentManager restores fragments under these
		// tags. Looking them up first prevents a second copy from being added.
		fragmentIncomeFlow = (FragmentIncomeFlow) fragmentManager.findFragmentByTag("fragment_income_flow");
		fragmentPayOffFlow = (FragmentPayOffFlow) fragmentManager.findFragmentByTag("fragment_pay_off_flow");
		// The intent must carry extras. A missing key yields 0, which selects income flow.
		int fragmentIndex = getIntent().getExtras().getInt(
				"key_fragment_index");
		titleLayout.setTabIndex(fragmentIndex);
		setTabSelection(fragmentIndex);
	}

	/***
	 * 初始化时间
	 */
	private void initCalendar() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 *
	 * @param index
	 *            每个tab页对应的下标。0表示收益流水，1表示结算流水。
	 */
	public void setTabSelection(int index) {
		currentFragment = index;
		// Hiding both fragments and adding or showing the chosen one share a single transaction,
		// so only one is visible after the commit.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (currentFragment) {
			case 0:
				if (fragmentIncomeFlow == null) {
					fragmentIncomeFlow = new FragmentIncomeFlow();
					// Resets the stored date to today whenever a fragment is first created.
					initCalendar();
					// Only the income fragment receives the intent extras.
					fragmentIncomeFlow.setArguments(getIntent().getExtras());
					transaction.add(R.id.content, fragmentIncomeFlow, "fragment_income_flow");
				} else {
					transaction.show(fragmentIncomeFlow);
				}
				// The listener is set on every selection, so a fragment restored from the
				// FragmentManager also gets it.
				fragmentIncomeFlow
						.setDateButtonListener(new FragmentIncomeFlow.DateButtonListener() {
							@Override
							public void onDateButtonClick(Message msg) {
								handler.sendMessage(msg);
							}
						});
				break;

			case 1:
				if (fragmentPayOffFlow == null) {
					fragmentPayOffFlow = new FragmentPayOffFlow();
					initCalendar();
					transaction.add(R.id.content, fragmentPayOffFlow, "fragment_pay_off_flow");
				} else {
					transaction.show(fragmentPayOffFlow);
				}
				fragmentPayOffFlow
						.setDateButtonListener(new FragmentPayOffFlow.DateButtonListener() {
							@Override
							public void onDateButtonClick(Message msg) {
								handler.sendMessage(msg);
							}
						});
				break;
		}
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 *
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (fragmentIncomeFlow != null) {
			transaction.hide(fragmentIncomeFlow);
		}
		if (fragmentPayOffFlow != null) {
			transaction.hide(fragmentPayOffFlow);
		}
	}

	private void openDialogDatePicker() {
		// Touches outside the dialog and the back key do not close it, so only the two buttons
		// below close it.
		picker.setCancelable(false);
		picker.setCanceledOnTouchOutside(false);
		picker.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new OnOkClickListener(
				picker));
		picker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						picker.dismiss();
					}
				});
		picker.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	private class OnOkClickListener implements
			DialogInterface.OnClickListener {

		private DatePickerDialog picker = null;

		public OnOkClickListener(DatePickerDialog picker) {
			this.picker = picker;
		}

		public void onClick(DialogInterface dialog, int which) {
			// Reads the date from the DatePicker only when OK is pressed, so cancelling leaves the
			// stored date unchanged.
			ChooseIncomeOrPayOffActivity.this.mYear = picker.getDatePicker().getYear();
			ChooseIncomeOrPayOffActivity.this.mMonth = picker.getDatePicker().getMonth();
			ChooseIncomeOrPayOffActivity.this.mDay = picker.getDatePicker().getDayOfMonth();
			updateDisplay();
			// The month is logged plus 1 because DatePicker months start at 0.
			Log.d("GetDateTime", String.format("%04d-%02d-%02d", picker
					.getDatePicker().getYear(), picker.getDatePicker()
					.getMonth() + 1, picker.getDatePicker().getDayOfMonth()));
		}
	}

	private void updateDisplay() {
	}

	/**
	 * 获取的日期
	 *
	 * @return
	 */
	private StringBuilder getDateBuilder() {
		// Pads the month and day to two digits. For example, mMonth 2 and mDay 7 give the year
		// followed by -03-07.
		return new StringBuilder().append(mYear).append("-")
				.append(
						(mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay);
	}

}
