/*
 * Shows a progress indicator with an optional message; it can be dismissed with Back but not by
 * touching outside it.
 */
package com.talnetra.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;

/**
 * 通用加载提示对话框
 * 
 */
public class LoadingDialog extends Dialog {
	public LinearLayout loading;

	public ProgressBar progressBar;

	public TextView title_text;

	public LoadingDialog(Context context,String message) {
		super(context, R.style.dialog_theme);
		View view = View.inflate(context, R.layout.loading_dialog, null);
		setContentView(view);
		
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// These public fields let callers adjust the views after construction.
		loading = (LinearLayout) view.findViewById(R.id.loading);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		title_text = (TextView) view.findViewById(R.id.title_text);
		// An empty or null message hides the text view entirely rather than leaving a blank line.
		if (!UUtil.isEmptyOrNull(message)) {
			title_text.setText(message);
		} else {
			title_text.setVisibility(View.GONE);
		}
	}
	
	public void setTitleText(String message){
        // A null message is ignored; this only changes the text, so a title hidden by the
        // constructor stays hidden.
        if(title_text !=null && message !=null){
        	title_text.setText(message);
        }
    }
}
