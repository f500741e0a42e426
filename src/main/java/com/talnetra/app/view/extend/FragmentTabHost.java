/*
 * Tab host that lets one listener veto tab switches and tells another when the tab already shown
 * is selected again. addTab records each tab's tag in order, so setCurrentTab can find the tag for
 * an index before asking the veto listener. Tabs therefore have to be added through this class for
 * their indexes to map.
 */
package com.talnetra.app.view.extend;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The support FragmentTabHost with two listeners: one that may refuse a switch, one that hears a
 * tap on the tab already shown.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {
	/**
	 * Tags by tab index, in the order addTab was called.
	 */
	private final List<String> tags = new ArrayList<String>();
	private OnTabSelectListener tabChangeListener;
	private OnEntrySelectedListener tabAnimListener;

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabChangeListener(OnTabSelectListener listener) {
		tabChangeListener = listener;
	}

	public void setTabAnimListener(OnEntrySelectedListener listener) {
		tabAnimListener = listener;
	}

	@Override
	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		tags.add(tabSpec.getTag());
		super.addTab(tabSpec, clss, args);
	}

	@Override
	public void setCurrentTab(int index) {
		// Out-of-range indexes skip both listeners and go straight to the support class.
		if (index >= 0 && index < tags.size()) {
			// Re-selecting the shown tab never reaches the superclass: no switch happens, and only
			// the re-select listener hears it.
			if (index == getCurrentTab()) {
				if (tabAnimListener != null) {
					tabAnimListener.onEntrySelected(index);
				}
				return;
			}
			// A listener that returns false cancels the switch; with no listener set, every switch
			// goes through.
			if (tabChangeListener != null && !tabChangeListener.onTabSelect(tags.get(index))) {
				return;
			}
		}
		super.setCurrentTab(index);
	}
}
