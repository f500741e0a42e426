/*
 * Tab widget: a RelativeLayout holding a button for the label and a view that marks the tab as
 * selected, where "open" means that marker is VISIBLE. XML attributes give the first label and
 * open state. Opening a tab walks its parent's children and closes every other TabView there, so
 * tabs that share one parent act as a single-choice group. The container takes every touch for
 * itself. The label setters pass through to the button and do nothing if inflation did not find
 * it.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talnetra.www.R;

public class TabView extends RelativeLayout {

	private Button tabBtn;
	private View tabSelect;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// Styleable index 0 is read as the label text and index 1 as the open flag, defaulting to
		// closed.
		TypedArray qArray = context.obtainStyledAttributes(attrs, R.styleable.tab);
		String txt = qArray.getString(0);
		boolean open = qArray.getBoolean(1, false);
		qArray.recycle();
		setTabText(txt);
		if (open) {
			// During XML inflation the view has no parent yet, so here only the marker is shown
			// and the sibling loop in tabOpen is skipped.
			tabOpen();
		} else {
			tabClose();
		}
	}
	public TabView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// With attachToRoot true, inflate returns this view itself, so the lookups below search
		// its own new children.
		View tab = LayoutInflater.from(getContext()).inflate(R.layout.tabview, this, true);
		tabBtn = (Button) tab.findViewById(R.id.tabBtn);
		tabSelect = tab.findViewById(R.id.tabSelect);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	public void setTabCompoundDrawablePadding(int pad) {
		if (tabBtn != null) {
			tabBtn.setCompoundDrawablePadding(pad);
		}
	}
	public void setTabCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		if (tabBtn != null) {
			tabBtn.setCompoundDrawables(left, top, right, bottom);
		}
	}
	public void setTabCompoundDrawablesWithIntrinsicBounds(Drawable left,
			Drawable top, Drawable right, Drawable bottom) {
		if (tabBtn != null) {
			tabBtn.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		}
	}
	public void setTabCompoundDrawablesWithIntrinsicBounds(int left, int top,
			int right, int bottom) {
		if (tabBtn != null) {
			tabBtn.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		}
	}
	public void setTabText(CharSequence txt) {
		if (tabBtn != null) {
			tabBtn.setText(txt);
		}
	}
	public void setTextSize(float size) {
		if (tabBtn != null) {
			tabBtn.setTextSize(size);
		}
	}
	public void setTextSize(int uint, float size) {
		if (tabBtn != null) {
			tabBtn.setTextSize(uint, size);
		}
	}
	public void setTabText(int resid) {
		if (tabBtn != null) {
			tabBtn.setText(resid);
		}
	}
	/**
	 * Open state is read back from the marker's visibility; no separate field is kept, so tabClose
	 * and tabOpen are the only places that change it.
	 */
	public boolean isOpen() {
		return tabSelect != null && tabSelect.getVisibility() == View.VISIBLE;
	}
	public void tabOpen() {
		if (tabSelect != null) {
			tabSelect.setVisibility(View.VISIBLE);
			// For example, with three TabViews in one LinearLayout, opening the second calls
			// tabClose on the first and third; children that are not TabViews are skipped.
			ViewGroup tabViewGroup = (ViewGroup) getParent();
			if (tabViewGroup != null && tabViewGroup.getChildCount() > 0) {
				int chldCnt = tabViewGroup.getChildCount();
				View tmpView;
				for (int i = 0; i < chldCnt; i++) {
					tmpView = tabViewGroup.getChildAt(i);
					if (tmpView != this && tmpView instanceof TabView) {
						((TabView) tmpView).tabClose();
					}//if
				}//for
			}//if
		}//if
	}
	public void setTabColor(String color) {
		if (tabBtn != null && tabSelect != null) {
			// The same colour goes to the label text and the marker background; the string must be
			// in a form Color.parseColor accepts, such as "#FF0000", or it throws.
			tabBtn.setTextColor(Color.parseColor(color));
			tabSelect.setBackgroundColor(Color.parseColor(color));
		}//if		
	}
	public void tabClose() {
		if (tabSelect != null) {
			// GONE rather than INVISIBLE, so a closed tab's marker also stops taking space in the
			// layout.
			tabSelect.setVisibility(View.GONE);
		}
	}

}
