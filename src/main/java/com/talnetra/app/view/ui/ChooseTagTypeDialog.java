/*
 * Shows a full-width dialog with four choices: single item, designer, brand and topic. Clicking a
 * choice sets SearchActivity.isChoose and starts a search screen, then dismisses the dialog. The
 * first three start SearchActivity with an int "type" extra of 1, 2 or 3. Topic starts
 * SearchTopicActivity with no extra.
 */
package com.talnetra.app.view.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.activity.SearchActivity;
import com.talnetra.app.activity.SearchTopicActivity;
import com.talnetra.app.utils.WindowUtil;
import com.talnetra.www.R;

public class ChooseTagTypeDialog extends Dialog {
	private Context mContext;
	/**
	 * One listener serves all four layouts and picks the action by the clicked view's id; an id
	 * not listed does nothing.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sigleLayout:
				// The static flag is set before the activity starts, so the search screen can read
				// it when it opens.
				SearchActivity.isChoose = true;
				Intent sigleIntent = new Intent(mContext, SearchActivity.class);
				sigleIntent.putExtra("type", 1);
				((Activity) mContext).startActivity(sigleIntent);
				dismiss();
				break;
			case R.id.designerLayout:
				SearchActivity.isChoose = true;
				Intent intent = new Intent(mContext, SearchActivity.class);
				intent.putExtra("type", 2);
				((Activity) mContext).startActivity(intent);
				dismiss();
				break;
			case R.id.brandLayout:
				SearchActivity.isChoose = true;
				Intent brandIntent = new Intent(mContext,
						SearchActivity.class);
				brandIntent.putExtra("type", 3);
				((Activity) mContext).startActivity(brandIntent);
				dismiss();
				break;
			case R.id.topicLayout:
				SearchActivity.isChoose = true;
				Intent topicIntent = new Intent(mContext,
						SearchTopicActivity.class);
				((Activity) mContext).startActivity(topicIntent);
				dismiss();
				break;
			}
		}
	};

	 /**
	  * The context must be an Activity, since init and the click handler cast it to start
	  * activities; touching outside the dialog cancels it.
	  */
	 public ChooseTagTypeDialog(Context context) {
	      	super(context, R.style.u_dialog);
	      	setCancelable(true);
	      	setCanceledOnTouchOutside(true);// 设置可以取消
	      	mContext = context;
	      	ViewGroup shareFrame = (ViewGroup) View.inflate(context, R.layout.dialog_tab, null);
	      	setContentView(shareFrame);
	      	init();
	 }
	      	      	      	  
	 private void init(){
		 Window wind = this.getWindow();
		 WindowManager.LayoutParams wl = wind.getAttributes();
		 new WindowUtil((Activity)mContext);
			// The window spans the screen width, takes only the height of its content and is
			// centred.
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
			ChooseTagTypeDialog.this.getWindow().setAttributes(wl);
	            LinearLayout sigleLayout = (LinearLayout) findViewById(R.id.sigleLayout);
	            ImageView singleIV = (ImageView)  findViewById(R.id.singleIV);
	            // Each icon's background is set to alpha 160 of 255, about 63 percent opaque; this
	            // throws if the layout gives an icon no background.
	            singleIV.getBackground().setAlpha(160);
	            sigleLayout.setOnClickListener(myOnClickListener);
	            LinearLayout designerLayout = (LinearLayout) findViewById(R.id.designerLayout);
	            ImageView designerIV = (ImageView)  findViewById(R.id.designerIV);
	            designerIV.getBackground().setAlpha(160);
	            designerLayout.setOnClickListener(myOnClickListener);
	            LinearLayout brandLayout = (LinearLayout) findViewById(R.id.brandLayout);
	            ImageView brandIV =(ImageView)  findViewById(R.id.brandIV);
	            brandIV.getBackground().setAlpha(160);
	            brandLayout.setOnClickListener(myOnClickListener);
	            LinearLayout topicLayout = (LinearLayout) findViewById(R.id.topicLayout);
	            ImageView topicIV = (ImageView)  findViewById(R.id.topicIV);
	            topicIV.getBackground().setAlpha(160);
	            topicLayout.setOnClickListener(myOnClickListener);
	      }
}
