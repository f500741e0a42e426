/*
 * Wraps another list adapter so every row becomes a SwipeMenuLayout holding the wrapped adapter's
 * item view next to a swipe menu. For a new row, getView builds a SwipeMenu from the wrapped item,
 * lets createMenu fill it, and keeps it as the layout's tag. A recycled row has its menu closed,
 * its content rebound, and its stored menu passed to setValue. The parent must be a
 * SwipeMenuXListView, which supplies the open and close interpolators.
 */
package com.talnetra.app.view.extend.list.swipmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.app.vo.ShoppingCartFilter;

public class SwipeExtendMenuAdapter extends SwipeMenuAdapter {

    public SwipeExtendMenuAdapter(Context context, ListAdapter adapter) {
        super(context, adapter);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // The recycled branch never updates the view type or data of the SwipeMenu in the tag, so
        // they stay those of the position the row was first built for.
        if(convertView == null){
            View contentView = mAdapter.getView(position, convertView, parent);
            SwipeMenu menu = new SwipeMenu(mContext);
            menu.setViewType(mAdapter.getItemViewType(position));
            menu.setData(mAdapter.getItem(position));
            createMenu(menu);

            SwipeMenuView menuView = new SwipeMenuView(menu,(SwipeMenuXListView) parent);
            menuView.setOnSwipeItemClickListener(this);
            SwipeMenuXListView listView = (SwipeMenuXListView) parent;
            layout = new SwipeMenuLayout(contentView,menuView,listView.getCloseInterpolator(),
                    listView.getOpenInterpolator());
            layout.setTag(menu);
            layout.setPosition(position);
        }else{
            layout = (SwipeMenuLayout)convertView;
            layout.closeMenu(); //隐藏自滑动菜单
            layout.setPosition(position);
            // The return value is dropped, so the wrapped adapter must rebind into the content
            // view it is given.
            mAdapter.getView(position,layout.getContentView(), parent);
            SwipeMenuView swipeMenuView = layout.getMenuView();
            SwipeMenu swipeMenu = (SwipeMenu)layout.getTag();
            setValue(swipeMenuView, swipeMenu);
        }
        return layout;
    }


    private void setValue(SwipeMenuView swipeMenuView, SwipeMenu swipeMenu){
            // This cast needs the wrapped adapter's items to be ShoppingCartFilter, or it throws
            // ClassCastException.
            ShoppingCartFilter data = (ShoppingCartFilter)swipeMenu.getData();
            if (swipeMenuView.getChildCount()>1){
                for (int i = 0;i<swipeMenuView.getChildCount();i++){
                    if (swipeMenuView.getChildAt(i) instanceof LinearLayout){
                        TextView textView=(TextView)(((LinearLayout)swipeMenuView.getChildAt(i)).getChildAt(0));
                    }
                }
            }
    }

}
