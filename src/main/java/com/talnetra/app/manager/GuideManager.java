/*
 * Shows a one-time translucent guide overlay over an activity and remembers which activities have
 * had it. Guided class names are kept as one '|'-joined string in a private SharedPreferences
 * file. addGuideImage checks that string, then stacks the overlay on a FrameLayout root. Tapping
 * the overlay removes it and appends the class name, so the guide is not added again.
 */
package com.talnetra.app.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

/**
 * 功    能: 新手指导页面引导管理类
 */
public class GuideManager {

	/**
	 * Key of the single preference that holds every guided class name.
	 */
	private static final String KEY_GUIDE_ACTIVITY ="guide_activity";
	// 存放的shareprefence
	public static final String SHAREDPREFERENCES_NAME = "com.unico.wy.app.guide";

	/**
	 * 判断当前activity是否已经引导过
	 * 
	 * @param className
	 *            当前activity的类名
	 * @return true yes false no
	 */
	public boolean activityIsGuided(Context context ,String className) {
		if (context == null || className == null || "".equalsIgnoreCase(className)) {
			return false;
		}
		SharedPreferences sp = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		// Matching is case-insensitive and on whole tokens, so a prefix of a stored name does not
		// match. The empty first token left by the leading '|' never matches, because empty names
		// are rejected above.
		String ac = sp.getString(KEY_GUIDE_ACTIVITY, "");
		String[] split = ac.split("\\|");
		for (String string : split) {
			if (className.equalsIgnoreCase(string)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 设置当前activity已经被引导 如果没有指导页面不要调用这里
	 * 
	 * @param className
	 *            当前activity的类名
	 */
	public void setIsGuided(Context context,String className) {
		if (context == null || className == null || "".equalsIgnoreCase(className)) {
			return;
		}

		String guide = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY, "");
		// Starting from an empty value the stored string becomes "|Name", and each call appends
		// another "|Name"; commit writes synchronously.
		StringBuilder sb = new StringBuilder(guide);
		sb.append("|").append(className);
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit().putString(KEY_GUIDE_ACTIVITY, sb.toString()).commit();
	}

	/**
	 * 添加引导图片
	 * 
	 * @param v
	 *            当前Activity xml的根布局
	 * @param layoutId
	 *            指导页面的布局R.layout.xxxx
	 * @param name
	 *            当前activity 的类名 如com.unico.wy.app.UserInfoActivity
	 */
	public void addGuideImage(final Context context ,View v ,int layoutId , final String name) {
		// Only a FrameLayout root can stack the overlay above the existing content. Any other
		// root, an already-guided name or a zero layout id leaves the screen unchanged.
		if (v == null || activityIsGuided(context, name) || !(v instanceof FrameLayout)) {
			return;
		}
		final FrameLayout frameLayout = (FrameLayout) v;
		if (layoutId == 0) {
			return;
		}
		// 添加window层的view
		final View inflate = LayoutInflater.from(context).inflate(layoutId,
				null);

		//透明度半透明
		inflate.getBackground().setAlpha(130);

		// 取可见区域, 用于避开状态栏
		 Rect frame = new Rect();
		 v.getWindowVisibleDisplayFrame(frame);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// frame.top is where the window's visible area begins, so the top margin keeps the overlay
		// below the status bar.
		lp.setMargins(0, frame.top, 0, 0);// 避开状态栏
		inflate.setLayoutParams(lp);
		
		inflate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The view is removed first and the name recorded after, so an activity counts as
				// guided only once the overlay is tapped. Leaving without tapping shows the guide
				// again next time.
				frameLayout.removeView(inflate);
				setIsGuided(context ,name);
			}
		});
		// 盖在当前页面之上
		frameLayout.addView(inflate);
	}
}
