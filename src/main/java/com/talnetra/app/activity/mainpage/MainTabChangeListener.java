/*
 * On a tab change, walks AppConfig.tabs alongside the tab widget's children by index, selects only
 * the tab whose name equals the tag and records its id as the activity's current type.
 * AppConfig.hasSpecialTab is set true when a type 6 tab is selected and false when one is not.
 */
package com.talnetra.app.activity.mainpage;

import android.widget.TabHost;

import com.talnetra.app.AppConfig;
import com.talnetra.app.view.widget.TabItemView;
import com.talnetra.app.vo.TabVo;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;

	MainTabChangeListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tag) {
		for (int i = 0; i < AppConfig.tabs.length; i++) {
			final TabVo vo = AppConfig.tabs[i];
			final TabItemView tabView = (TabItemView) activity.tabHost
					.getTabWidget().getChildAt(i);

			if (tabView == null) {
				continue;
			}
			if (tag.equals(vo.name)) {
				if (vo.type == 6) {
					AppConfig.hasSpecialTab = true;
				}
				tabView.setSelected(true);
				activity.currentType = vo.id;
			} else {

				if (vo.type == 6) {
					AppConfig.hasSpecialTab = false;
				}

				tabView.setSelected(false);
			}
		}
	}
}
