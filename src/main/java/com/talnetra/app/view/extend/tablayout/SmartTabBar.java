/*
 * Lays out one equal-width tab per tag string, built by the TabViewCreator if one is set and
 * otherwise as a centred TextView. Clicking a tab calls setSelectedIndex, which marks that child
 * selected and the rest not, then notifies the listener. setDataProvider rebuilds all tabs and
 * clears the selection without notifying anyone.
 */
package com.talnetra.app.view.extend.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一排等宽的标签：setDataProvider 给出每个标签的 tag（如 "首页|Home"），由 TabViewCreator 生成视图
 * （默认显示 "|" 前的文字）。同一时间只有一个标签处于选中状态，选中变化时通知监听者。
 */
public class SmartTabBar extends LinearLayout {

    private TabViewCreator tabViewCreator;
    private OnTabChangeListener listener;
    /**
     * -1 means that no tab is selected.
     */
    private int selectedIndex = -1;

    public SmartTabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SmartTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabViewFactory(TabViewCreator creator) {
        this.tabViewCreator = creator;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Alias; all three setters replace the same single listener.
     */
    public void setOnTabSelectListener(OnTabChangeListener listener) {
        setOnTabChangeListener(listener);
    }

    public void setTabSelectListener(OnTabChangeListener listener) {
        setOnTabChangeListener(listener);
    }

    public void setDataProvider(String[] tags) {
        removeAllViews();
        selectedIndex = -1;
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.length; i++) {
            // A creator set after this call affects only later rebuilds.
            View tab = tabViewCreator != null ? tabViewCreator.createTabView(this, tags[i]) : defaultTab(tags[i]);
            final int index = i;
            tab.setOnClickListener(v -> setSelectedIndex(index));
            // Width 0 with weight 1 splits the bar evenly.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private View defaultTab(String tag) {
        TextView tv = new TextView(getContext());
        int bar = tag.indexOf('|');
        // "A|B" shows "A"; a tag without '|' is shown whole.
        tv.setText(bar >= 0 ? tag.substring(0, bar) : tag);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Selects the tab at index (out-of-range indexes are ignored) and tells the listener when the
     * selection changes.
     */
    public void setSelectedIndex(int index) {
        // Also ignores the current index, so the listener hears only real changes.
        if (index < 0 || index >= getChildCount() || index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (listener != null) {
            listener.onTabSelected(getChildAt(index), index);
        }
    }
}
