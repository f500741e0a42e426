/*
 * Checks a tab selection against AppConfig.tabs. Selecting a type 4 tab switches back to
 * MainActivity's current type and returns false; any other tag, including one with no match,
 * returns true.
 */
package com.talnetra.app.activity.mainpage;

import com.talnetra.app.AppConfig;
import com.talnetra.app.view.extend.OnTabSelectListener;
import com.talnetra.app.view.widget.TabItemView;
import com.talnetra.app.vo.TabVo;

/**
 * 选项拦截器
 */
class TabSelectionInterceptor implements OnTabSelectListener {
    final MainActivity activity;

    TabSelectionInterceptor(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTabSelect(String tag) {
        boolean intercept = true;

        for (int i = 0; i < AppConfig.tabs.length; i++) {
            final TabVo vo = AppConfig.tabs[i];
            final TabItemView tabView = (TabItemView) activity.tabHost
                    .getTabWidget().getChildAt(i);

            // A tab without a widget child at its index is skipped, so its type is never checked.
            if (tabView == null) {
                continue;
            }

            if (tag.equals(vo.name) && vo.type == 4) {
                activity.selectTab(activity.currentType);
                return false;
            }

        }
        return intercept;
    }

}
