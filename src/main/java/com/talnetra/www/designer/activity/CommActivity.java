/*
 * Base activity that builds a shared screen frame in code: a white RelativeLayout root holding an
 * AbTitleBar, with a content container below it. Subclasses fill the container through
 * setAbContentView. onCreate builds the frame before calling onCreateHandledException, so
 * subclasses can use the title bar and the container at once. It also applies open and close
 * animations and offers initAbTitleBar and initCentreAbTitleBar helpers that set the title, logo,
 * bold text and black background. Bitmaps passed to registerResource are recycled on destroy.
 */
package com.talnetra.www.designer.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.www.R;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.designer.view.titlebar.AbTitleBar;

import java.util.ArrayList;
import java.util.List;

public abstract class CommActivity extends FragmentActivity {

	public LayoutInflater mInflater;
	/**
	 * Reusable params named width first, then height, with F for fill parent and W for wrap
	 * content; layoutParamsFW fills the width and wraps the height.
	 */
	public LinearLayout.LayoutParams layoutParamsFF, layoutParamsFW, layoutParamsWF, layoutParamsWW;
	public RelativeLayout ab_base = null;
	public RelativeLayout content=null;
	protected AbTitleBar mAbTitleBar = null;
	/**
	 * Defaults replaced in onCreate by the screen size from AndroidUtil.
	 */
	public int diaplayWidth = 320, diaplayHeight = 480;

	/**
	 * Bitmaps handed over through registerResource, all recycled in onDestroy.
	 */
	private final List<Bitmap> bitmapList = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.anim_activitycreate_enter, R.anim.anim_activitycreate_leave);
		// The window feature must be requested before any content view is set, which is why this
		// comes before the frame is built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		diaplayWidth = AndroidUtil.getScreenWidth(this);
		diaplayHeight = AndroidUtil.getScreenHeight(this);

		layoutParamsFF = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);   
		layoutParamsFW = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT); 
		layoutParamsFW = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT); 
		layoutParamsWF = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT); 
		layoutParamsWW = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 

		mAbTitleBar = new AbTitleBar(this);
		content= new RelativeLayout(this);
		ab_base = new RelativeLayout(this);
		ab_base.setBackgroundColor(Color.rgb(255, 255, 255));
		// The title bar is 55dp tall, converted to pixels for the current screen density.
		ab_base.addView(mAbTitleBar,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, AndroidUtil.dip2px(getBaseContext(), 55)));
		RelativeLayout.LayoutParams layoutParamsFW1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		// Positions the content container under the title bar by the title bar's view id.
		layoutParamsFW1.addRule(RelativeLayout.BELOW, mAbTitleBar.getId());
        ab_base.addView(content,layoutParamsFW1);

		this.setContentView(ab_base,layoutParamsFF);
        try {
            // RuntimeExceptions from subclass setup are printed and swallowed, so the frame still
            // shows.
            onCreateHandledException(savedInstanceState);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

	/*
	 *  活动初始化
	 */
	protected abstract void onCreateHandledException(Bundle savedInstanceState);

	public AbTitleBar getTitleBar() {
		return mAbTitleBar;
	}

	@Override
	public void onBackPressed() {
		// Checked before super.onBackPressed, which pops one back-stack entry if there is one.
		// finish, with its close animation, is called only when there was none.
		boolean popsFragment = getSupportFragmentManager().getBackStackEntryCount() > 0;
		super.onBackPressed();
		if (!popsFragment) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Set right after finish, so the close animation applies to this transition.
		overridePendingTransition(R.anim.anim_activitydestory_enter, R.anim.anim_activitydestory_leave);
	}

	@Override
	protected void onDestroy() {
		overridePendingTransition(R.anim.anim_activitydestory_enter, R.anim.anim_activitydestory_leave);
		// Recycled bitmaps can no longer be drawn, so registered bitmaps must not outlive this
		// activity.
		for (Bitmap item : bitmapList) {
			if (item != null)
				item.recycle();
		}
		super.onDestroy();
	}
	
	/**
	 * With true, only the title bar is re-added, aligned to the top, and the content container is
	 * left out until this is called with false. With false, the title bar and the content below it
	 * are restored.
	 */
	public void setTitleBarAbove(boolean flag) {
		ab_base.removeAllViews();
        if(flag){
			RelativeLayout.LayoutParams layoutParamsFW2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT); 
			// -1 is RelativeLayout.TRUE, which turns the alignment rule on.
			layoutParamsFW2.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			ab_base.addView(mAbTitleBar, layoutParamsFW2);
		}else{
			ab_base.addView(mAbTitleBar,layoutParamsFW);
			RelativeLayout.LayoutParams layoutParamsFW1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
			layoutParamsFW1.addRule(RelativeLayout.BELOW, mAbTitleBar.getId());
	        ab_base.addView(content,layoutParamsFW1);
		}

	}

	/**
	 * Replaces any earlier content and fills the container.
	 */
	public void setAbContentView(View view) {
		content.removeAllViews();
		content.addView(view, layoutParamsFF);
	}

	public void setAbContentView(int layoutResID) {
		content.removeAllViews();
		// Inflated with a null parent, so the XML root's layout params are dropped and
		// layoutParamsFF is used.
		content.addView(mInflater.inflate(layoutResID, null), layoutParamsFF);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	/**
	 * Caller hands the bitmap over; it is recycled in onDestroy.
	 */
	protected void registerResource(Bitmap bitmap) {
		bitmapList.add(bitmap);
	}

	/**
	 * 初始化TitleBar
	 * @param title
	 * @param rIdLeftBtn
	 */
	protected AbTitleBar initAbTitleBar(String title, int rIdLeftBtn) {
		// The local variable shadows the field but refers to the same title bar.
		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(title);
		mAbTitleBar.setLogo(rIdLeftBtn);
		mAbTitleBar.setTitleTextBold(true);

		mAbTitleBar.setTitleLayoutBackground(R.color.black);

		mAbTitleBar.getTitleTextButton().setSingleLine(true);
		return mAbTitleBar;
	}

	/**
	 * 设置TitleBar 标题
	 * @param title
	 * @param rIdLeftBtn
	 * @return
	 */
	protected AbTitleBar initAbTitleBar(int title, int rIdLeftBtn) {
		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(title);
		mAbTitleBar.setLogo(rIdLeftBtn);
		mAbTitleBar.setTitleLayoutBackground(R.color.black);
		mAbTitleBar.setTitleTextBold(true);
		mAbTitleBar.getTitleTextButton().setSingleLine(true);
		return mAbTitleBar;
	}

	/**
	 * 设置TitleBar标题 控件标题
	 * @param title
	 * @param rIdLeftBtn
	 * @return
	 */
	protected AbTitleBar initAbTitleBar(View title, int rIdLeftBtn) {
		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleCenterLayout(title);
		mAbTitleBar.setLogo(rIdLeftBtn);
		mAbTitleBar.setTitleLayoutBackground(R.color.black);
		mAbTitleBar.setTitleTextBold(true);
		mAbTitleBar.getTitleTextButton().setSingleLine(true);
		return mAbTitleBar;
	}

	/**
	 * 居中标题 文字
	 * @param title
	 * @param rIdLeftBtn
	 * @return
	 */
	protected AbTitleBar initCentreAbTitleBar(String title, int rIdLeftBtn) {
		AbTitleBar mAbTitleBar = getTitleBar();
		// Centres the title layout in both directions before the text is set.
		mAbTitleBar.setTitleLayoutGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleText(title);
		mAbTitleBar.setLogo(rIdLeftBtn);
		mAbTitleBar.setTitleTextBold(true);
		mAbTitleBar.getTitleTextButton().setSingleLine(true);
		mAbTitleBar.setTitleLayoutBackground(R.color.black);
		mAbTitleBar.getTitleTextButton().setSingleLine(true);
		return mAbTitleBar;
	}

	/** 
	 * 居中标题 文字
	 * @param title
	 * @param rIdLeftBtn
	 * @return
	 */
	protected AbTitleBar initCentreAbTitleBar(int title, int rIdLeftBtn) {
		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleLayoutGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleText(title);
		mAbTitleBar.setLogo(rIdLeftBtn);
		mAbTitleBar.setTitleTextBold(true);
		mAbTitleBar.setTitleLayoutBackground(R.color.black);
		mAbTitleBar.getTitleTextButton().setSingleLine(true);
		return mAbTitleBar;
	}
	/**
	 * 居中标题 控件标题
	 * @param title
	 * @param rIdLeftBtn
	 * @return
	 */
	protected AbTitleBar initCentreAbTitleBar(View title, int rIdLeftBtn) {
		AbTitleBar mAbTitleBar = getTitleBar();
		// Centres the layout before the custom view is placed in the title's centre.
		mAbTitleBar.setTitleLayoutGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleCenterLayout(title);
		mAbTitleBar.setLogo(rIdLeftBtn);
		mAbTitleBar.setTitleTextBold(true);
		mAbTitleBar.setTitleLayoutBackground(R.color.black);
		mAbTitleBar.getTitleTextButton().setSingleLine(true);
		return mAbTitleBar;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


}
