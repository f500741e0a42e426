/*
 * Shows an income flow list and a settlement flow list as two fragments under a two-tab title bar,
 * and serves their date buttons with one shared date picker dialog. onCreate builds the title bar
 * and the picker, picks up any fragments restored under their tags, and selects the tab given by
 * the intent extra key_fragment_index. setTabSelection hides both fragments, then shows or adds
 * the chosen one in a single transaction. Each fragment's date-button listener passes its Message
 * to the inherited handler. onHandlerMessage opens the picker for the start or end code, and the
 * picker's OK button copies the chosen date into mYear, mMonth and mDay.
 */
package com.talnetra.www.extension.mb2c.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.factory.FlowSellerFactory;
import com.talnetra.www.extension.mb2c.fragment.myearnings.FragmentIncomeFlow;
import com.talnetra.www.extension.mb2c.fragment.myearnings.FragmentPayOffFlow;
import com.talnetra.www.widget.titlebar.ActionTitleBarLayout;

import java.util.Calendar;

/**
 * 选择收益和结算流水
 * 
 */
@SuppressLint("NewApi") public class ChooseIncomeOrPayOff extends BaseFragmentActivity {
	private static final String TAG = "ChooseIncomeOrPayOff";
	/**
	 * Fixed tags let findFragmentByTag return fragments the system restored after recreation, so
	 * they are reused rather than added a second time.
	 */
	private static final String TAG_INCOME_FLOW = "fragment_income_flow";
	private static final String TAG_PAY_OFF_FLOW = "fragment_pay_off_flow";

	private ActionTitleBarLayout titleLayout;
	/**
	 * Index last passed to setTabSelection; it stays -1 until onCreate selects a tab.
	 */
	private int currentFragment = -1;
	private FragmentManager fragmentManager;

	FragmentIncomeFlow fragmentIncomeFlow;
	FragmentPayOffFlow fragmentPayOffFlow;

	/**
	 * Date shared by the picker and the fragments; mMonth is zero-based as Calendar returns it, so
	 * 0 means the first month.
	 */
	public int mYear, mMonth, mDay;
	
	/**用户标记 当前是点击 开始时间，还是结束时间，默认为开始*/
	private int currentFlag;
	
	/**
	 * Values of Message.what that the fragments send to open the picker.
	 */
	public static final int SHOW_DATA_START_PICK = 0;//点击开始时间
	public static final int SHOW_DATA_END_PICK = 1;//点击结束时间

	/**
	 * One dialog serves both start and end picks; it is built with a null date-set listener, so
	 * the chosen date is read only in OnOkClickListener.
	 */
	private DatePickerDialog picker;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.mb2c_choose_income_payoff);
		Log.d(TAG, "CREATE");
		titleLayout = (ActionTitleBarLayout) findViewById(R.id.actionTitleBar);
		titleLayout.setTitle1Text("收益流水");
		titleLayout.setTitle2Text("结算流水");
		
		initCalendar();  
		// initCalendar runs first so the dialog opens on the current date.
		picker=new DatePickerDialog(this, null, mYear, mMonth, mDay);
		titleLayout.setOnSwitchListener(new ActionTitleBarLayout.OnSwitchListener() {
			@Override public void onSwitchClickListener(int index) {
				setTabSelection(index);
			}
		});
		fragmentManager = getSupportFragmentManager();
		// After recreation these return the restored fragments; on a fresh start they are null and
		// setTabSelection creates them.
		fragmentIncomeFlow = (FragmentIncomeFlow) fragmentManager.findFragmentByTag(TAG_INCOME_FLOW);
		fragmentPayOffFlow = (FragmentPayOffFlow) fragmentManager.findFragmentByTag(TAG_PAY_OFF_FLOW);
		// 0 selects the income flow and 1 the settlement flow; any other value hides both
		// fragments and adds none.
		int fragmentIndex = getIntent().getExtras().getInt("key_fragment_index");//确定哪个Fragment
		titleLayout.setTabIndex(fragmentIndex);
		setTabSelection(fragmentIndex);
	}
	
	private void initCalendar(){
		// 初始化时间控件
		final Calendar c = Calendar.getInstance(); 
		mYear = c.get(Calendar.YEAR); //获取当前年份 
		mMonth = c.get(Calendar.MONTH);//获取当前月份 
		mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前日期 
	}

	public void setTabSelection(int index) {
		currentFragment = index;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding both fragments first leaves only the chosen one visible after commit.
		hideFragments(transaction);
		switch (currentFragment) {
			case 0:// 收益流水
				if (fragmentIncomeFlow == null) {
					fragmentIncomeFlow = new FragmentIncomeFlow();
					initCalendar();
					// Only the income fragment receives the intent extras as arguments.
					fragmentIncomeFlow.setArguments(getIntent().getExtras());
					transaction.add(R.id.content, fragmentIncomeFlow, TAG_INCOME_FLOW);
				} else {
					transaction.show(fragmentIncomeFlow);
				}
				// The listener is set on every selection so that a restored fragment also forwards
				// its messages to this activity's handler.
				fragmentIncomeFlow.setDateButtonListener(new FragmentIncomeFlow.DateButtonListener() {
					
					@Override
					public void onDateButtonClick(Message msg) {
						handler.sendMessage(msg);
					}
				});
				break;
			case 1:// 结算流水
				if (fragmentPayOffFlow == null) {
					fragmentPayOffFlow = new FragmentPayOffFlow();
					initCalendar();
					transaction.add(R.id.content, fragmentPayOffFlow, TAG_PAY_OFF_FLOW);
				} else {
					transaction.show(fragmentPayOffFlow);
				}
				fragmentPayOffFlow.setDateButtonListener(new FragmentPayOffFlow.DateButtonListener() {
					
					@Override
					public void onDateButtonClick(Message msg) {
						handler.sendMessage(msg);
					}
				});
				break;
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (fragmentIncomeFlow != null) {
			transaction.hide(fragmentIncomeFlow);
		}
		if (fragmentPayOffFlow != null) {
			transaction.hide(fragmentPayOffFlow);
		}
	}
	
	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		
		// Saved before the switch, so any message overwrites the flag, not only the two date
		// codes.
		currentFlag = msg.what;//保存标记
		
		switch (msg.what) {
		case SHOW_DATA_START_PICK:
		case SHOW_DATA_END_PICK:
			setDate();
			openDialogDatePicker();
			break;

		default:
			break;
		}
	}

	private void openDialogDatePicker() {
		// The dialog cannot be dismissed by the back key or an outside touch, only by its two
		// buttons.
		picker.setCancelable(false);
		picker.setCanceledOnTouchOutside(false);
		// Buttons are set again on each open; OK reads the picker's own fields rather than a
		// date-set callback.
		picker.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new OnOkClickListener(picker));
		picker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				picker.dismiss();
			}
		});
		
		picker.show();
	}
	
    private void updateDisplay() {
    }
    
    private StringBuilder getDateBuilder()
    {
    	// Pads month and day to two digits; for example mMonth 2 and mDay 7 give the year followed
    	// by -03-07.
    	return new StringBuilder()
        .append(mYear).append("-")
        .append((mMonth + 1)<10?"0"+(mMonth + 1):(mMonth + 1)).append("-")
        .append((mDay<10)?("0"+mDay):mDay);
    }

    private void setDate() {
    } 
    
	@SuppressLint("NewApi") private class OnOkClickListener implements DialogInterface.OnClickListener
	{
		private DatePickerDialog  picker = null;
		
		public OnOkClickListener(DatePickerDialog  picker)
		{
			this.picker = picker;
		}
		
		public void onClick(DialogInterface dialog, int which) {
			// Copies the picker's date into the shared fields; DatePicker months are zero-based,
			// so the log below adds 1 and pads with %02d.
			mYear = picker.getDatePicker().getYear();
			mMonth = picker.getDatePicker().getMonth();
			mDay = picker.getDatePicker().getDayOfMonth();
			
			updateDisplay();
			
			Log.d("GetDateTime", String.format("%04d-%02d-%02d",
					picker.getDatePicker().getYear(),
					picker.getDatePicker().getMonth() + 1,
					picker.getDatePicker().getDayOfMonth()));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the static map reached through FlowSellerFactory so its entries do not outlive
		// this screen.
		FlowSellerFactory.mapWxSellBalance.clear();
	}
}
