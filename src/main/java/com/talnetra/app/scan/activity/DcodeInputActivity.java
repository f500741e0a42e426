/*
 * Screen for typing a code by hand. onCreate inflates the layout, sets the title and wires up the
 * text field, submit button and progress dialog, and ManualInputSubmitListener reads the field
 * when the button is pressed. Focus moves to the field at once, while the soft keyboard is
 * requested by a timer task 400 ms later. On destroy the keyboard is hidden and any dialog is
 * dismissed before the superclass teardown runs.
 */
package com.talnetra.app.scan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.www.R;

import java.util.Timer;

@SuppressLint("HandlerLeak")
public class DcodeInputActivity extends UBaseActivity{

	EditText et;
	Button bt;
	ProgressDialog pd;
	/**
	 * Created when the field is initialized, before onCreate. It reads et and pd only when
	 * clicked, and by then initControl has assigned them.
	 */
	View.OnClickListener click = new ManualInputSubmitListener(this);
	
	public void initTitle(){
		TopTitleBarView tptv = (TopTitleBarView) findViewById(R.id.top_title_bar);
		tptv.setTitle("手动输入");
	}// 窗口初始化
	public void initControl(){
		et = (EditText) findViewById(R.id.bar_et);
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.requestFocus();
		
		
		// The keyboard request runs once, 400 ms later, on the Timer's background thread rather
		// than on the UI thread.
		Timer timer = new Timer();   
		timer.schedule(new ShowKeyboardTask(this), 400);   
		
		
		bt = (Button) findViewById(R.id.bar_bt);

		bt.setOnClickListener(click);
		
		pd = new ProgressDialog(this);
		pd.setMessage("查询中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {// 窗口创建
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dcode_input_activity);
		initTitle();
		initControl();
	}
	@Override
	protected void onDestroy() {
		  // peekDecorView returns null when the window has no decor yet. In that case there is no
		  // window token, so the keyboard-hide step is skipped.
		  View view = getWindow().peekDecorView();   
		  if (view != null) {   
		      InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
		      inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);   
		  }   
		if (dialog != null){
			dialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * Static, so one value is shared by all instances. The back key resets it to false before
	 * finishing.
	 */
	static boolean inputMode = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			inputMode = false;
			finish();
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	Dialog dialog = null;
	@Override
	protected void onStop() {
		// Adds FLAG_ALT_FOCUSABLE_IM to the window each time the screen stops, which inverts how
		// the window interacts with the input method.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		super.onStop();
	}

}
