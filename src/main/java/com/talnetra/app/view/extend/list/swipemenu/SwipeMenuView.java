/*
 * Builds a horizontal bar of buttons from a SwipeMenu's items. Each button is a centred vertical
 * LinearLayout with an optional icon above an optional title, and its view id is its item index.
 * Clicks reach onClick, which passes the holder, the menu and that index to the listener only when
 * a holder is attached and reports its menu open. SwipeMenuHolder attaches itself through
 * setHolder when it is built.
 */
package com.talnetra.app.view.extend.list.swipemenu;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 一行的菜单按钮条，横向排在内容右侧；点击某项时把行、菜单和序号交给监听者。
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuHolder holder, SwipeMenu menu, int index);
    }

    private final SwipeMenu menu;
    private SwipeMenuHolder holder;
    private OnSwipeItemClickListener onItemClickListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        List<SwipeMenuItem> items = menu.getMenuItems();
        // Item index i becomes the button's id, which onClick passes on as the index.
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, int id) {
        // The item's width in pixels and the bar's full height.
        LayoutParams params = new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackground(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent);
        if (item.getIcon() != null) {
            ImageView iv = new ImageView(getContext());
            iv.setImageDrawable(item.getIcon());
            parent.addView(iv);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(item.getTitleSize());
            tv.setTextColor(item.getTitleColor());
            parent.addView(tv);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks while the holder is not in its open state are dropped.
        if (onItemClickListener != null && holder != null && holder.isOpen()) {
            onItemClickListener.onItemClick(holder, menu, v.getId());
        }
    }

    public SwipeMenu getMenu() {
        return menu;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Called from the SwipeMenuHolder constructor.
     */
    void setHolder(SwipeMenuHolder holder) {
        this.holder = holder;
    }
}
