/*
 * Creates top tab views from a tag string that is split on '|' to fill up to two text lines.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.view.extend.tablayout.TabViewCreator;

/**
 * 类名：TabViewFactory
 * 描述：顶部标签栏TAB创建器
 * 
 */
public class TabViewFactory implements TabViewCreator {

	private final LayoutInflater inflater;

	public TabViewFactory(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** {@inheritDoc} */
	@Override
	public View createTabView(ViewGroup parent, String tabTag) {
		final View view = inflater.inflate(R.layout.group_tab, parent, false);

		String[] strs = tabTag.split("\\|");
		TextView line1 = (TextView) view.findViewById(R.id.tab_group_line_1);
		TextView line2 = (TextView) view.findViewById(R.id.tab_group_line_2);

		line1.setText(strs[0]);
		if (strs.length > 1) {
			line2.setText(strs[1]);
		}

		return view;
	}

}
