/*
 * Builds a vertical layout of two frames, header above content, each optionally filled from a
 * layout resource named by an XML attribute. The content starts hidden, so isOpened is false until
 * show runs. show and hide hand the content frame to ExpandAnimations, set the shared locked flag,
 * and post a releaser to run after duration milliseconds. While locked is set, further show or
 * hide calls do nothing.
 */
package com.talnetra.www.widget.expandablelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnetra.www.R;

/**
 * 可折叠的布局：上面是头部，下面是内容。点头部（或调用 show/hide）时内容按高度动画展开或收起；
 * 动画进行的 duration 毫秒内锁住，不再响应下一次切换。头部、内容的布局由 el_headerLayout、
 * el_contentLayout 指定，el_duration 为动画时长。
 */
public class ExpandableLayout extends LinearLayout {

	/** true while a toggle's animation time has not passed. */
	boolean locked;
	/**
	 * Animation time in milliseconds. It is 300 unless el_duration overrides it, and the same
	 * value delays the posted lock release.
	 */
	Integer duration = 300;
	FrameLayout header;
	FrameLayout content;

	public ExpandableLayout(Context context) {
		this(context, null);
	}

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new FrameLayout(context);
		content = new FrameLayout(context);
		// The header is added first so it sits above the content in the vertical order; both
		// frames span the width and wrap their height.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
			int headerId = a.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, 0);
			int contentId = a.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, 0);
			// Passing the current value as the default keeps 300 when the attribute is absent.
			duration = a.getInt(R.styleable.ExpandableLayout_el_duration, duration);
			a.recycle();
			// A resource id of 0 means the attribute was not given, so nothing is inflated into
			// that frame.
			if (headerId != 0) {
				inflate(context, headerId, header);
			}
			if (contentId != 0) {
				inflate(context, contentId, content);
			}
		}
		// Hidden after inflating so the content starts collapsed and isOpened reports false.
		content.setVisibility(View.GONE);
		header.setOnClickListener(new ExpandToggleListener(this));
	}

	void expand(View view) {
		ExpandAnimations.expand(view);
	}

	void collapse(View view) {
		ExpandAnimations.collapse(view);
	}

	public FrameLayout getHeaderLayout() {
		return header;
	}

	public FrameLayout getHeaderView() {
		return header;
	}

	public FrameLayout getContentLayout() {
		return content;
	}

	/**
	 * The open state is read from the content's visibility rather than kept in a field, so it
	 * follows whatever the animations leave set.
	 */
	public Boolean isOpened() {
		return content.getVisibility() == View.VISIBLE;
	}

	public boolean isExpanded() {
		return isOpened();
	}

	/** 展开内容；锁住期间不动。 */
	public void show() {
		// A call made during the lock window is dropped, not queued.
		if (!locked) {
			expand(content);
			locked = true;
			// The no-argument Handler binds to the calling thread's Looper, so show must run on a
			// thread that has one, normally the UI thread.
			new Handler().postDelayed(new AnimationLockReleaser(this), duration);
		}
	}

	/** 收起内容；锁住期间不动。 */
	public void hide() {
		if (!locked) {
			collapse(content);
			locked = true;
			new Handler().postDelayed(new ToggleLockReleaser(this), duration);
		}
	}

	public void expand() {
		show();
	}

	public void collapse() {
		hide();
	}
}
