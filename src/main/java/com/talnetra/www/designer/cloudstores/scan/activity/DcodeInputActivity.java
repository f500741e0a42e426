/*
 * Lets the user type a barcode by hand. onCreate lays out the screen, focuses the input field,
 * opens the soft keyboard after a short delay and prepares a "querying" progress dialog. The
 * button shows that dialog only for input of at least 13 characters, otherwise a toast. The back
 * key clears INPUT_OPEN and finishes, and onStop and onDestroy keep the keyboard from lingering.
 */
package com.talnetra.www.designer.cloudstores.scan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.www.R;
import com.talnetra.www.designer.activity.CommActivity;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class DcodeInputActivity extends CommActivity {
 
	EditText inputText;
	Button inputBtn;
	Button topBtn;
	TextView topTitle;
	Button backBtn;
	Dialog dialog;
	
	private ProgressDialog pDialog;
	
	// 是否开启了输入
	static boolean INPUT_OPEN = false;
	
	
	@Override
	protected void onCreateHandledException(Bundle savedInstanceState) {
		setAbContentView(R.layout.activity_decodeinput);
		mAbTitleBar = initAbTitleBar("手动输入", R.drawable.back_btn_selector);
		inputText = (EditText)findViewById(R.id.inputDcodeText);
		inputText.setFocusable(true);
		inputText.setFocusableInTouchMode(true);
		inputText.requestFocus();
		 
		// The 400 ms delay gives the field time to be attached and focused, since showSoftInput
		// called straight from onCreate can be ignored while the window has no focus; the task
		// runs on the Timer's own thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = 
						(InputMethodManager)inputText.getContext().
						getSystemService(Context.INPUT_METHOD_SERVICE); 
				inputManager.showSoftInput(inputText, 0);
			}
		}, 400);
 

		inputBtn = (Button)findViewById(R.id.inputDcodeBtn);
		inputBtn.setOnClickListener(inputBtnOnClickListener);
		
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("查询中...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	OnClickListener inputBtnOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			CharSequence str = inputText.getText(); 
			// Fewer than 13 characters, e.g. 12, brings the error toast; 13 or more shows the
			// progress dialog.
			if(str==null || str.length()<13){
				Toast.makeText(DcodeInputActivity.this, "您输入的条码有误，请重新输入", Toast.LENGTH_SHORT).show();
			}else{
				pDialog.show();
			}
		}
	};	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back clears the flag and finishes, but the event is still passed on to super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			INPUT_OPEN = false;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
		// Marks the window so it no longer takes the soft keyboard once the screen is stopped.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// peekDecorView returns null when no decor view was created, in which case there is no
		// keyboard window to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		if(dialog!=null)
			dialog.dismiss();
		super.onDestroy();
	}
}
