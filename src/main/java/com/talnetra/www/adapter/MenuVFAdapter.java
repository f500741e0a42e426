/*
 * Splits a flat menu list into pages of a fixed size and supplies one grid view per page, so each
 * adapter position is a whole page rather than a single menu. The constructor copies the input
 * into data and slices it once in initData. getView then binds each page to its own
 * MoreMenuAdapter and passes item taps on to the registered OnMenuClick.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.talnetra.www.R;
import com.talnetra.www.model.MenuInfo;
import com.talnetra.www.view.FaFaGridView;

import java.util.ArrayList;
import java.util.List;

public class MenuVFAdapter extends BaseAdapter {
    /**
     * Pages are subList views over data, so they stay valid only while data is not structurally
     * changed.
     */
    private List<List<MenuInfo>> mMenus;
    private List<MenuInfo> data = new ArrayList<MenuInfo>();
    /**
     * Menus per page; with 19 menus, initData builds pages of 8, 8 and 3.
     */
    private int pageSize = 8;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnMenuClick onMenuClick;

    public interface OnMenuClick {
        void onItemClick(MenuInfo menu);
    }
    
    public void setOnMenuClick(OnMenuClick onMenuClick) {
        this.onMenuClick = onMenuClick;
    }

    public MenuVFAdapter(Context context, List<MenuInfo> menus) {
        data.addAll(menus);
        mMenus = new ArrayList<List<MenuInfo>>();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initData();
    }

    /**
     * An empty list leaves mMenus empty, so getCount returns 0 and no grid is shown.
     */
    private void initData() {
        mMenus.clear();
        int size = data.size();
        if (size > 0) {
            int page = size / pageSize;
            int remainder = size % pageSize;
            int start = 0;
            for (int i = 0; i < page; i++) {
                start = i * pageSize;
                // Page i covers indexes i*8 up to, but not including, i*8+8.
                mMenus.add(data.subList(start, pageSize + start));
            }
            
            // leftover items form the last, partial page
            start = page * pageSize;
            if (remainder > 0) {
                mMenus.add(data.subList(start, start + remainder));
            }
        }
        
    }
    
    @Override
    public int getCount() {
        return mMenus.size();
    }

    @Override
    public List<MenuInfo> getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<MenuInfo> ms = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.menu_vf_item, null);
        }

        // A layout whose root is not a FaFaGridView is returned unbound.
        if (convertView instanceof FaFaGridView) {
            FaFaGridView fv = (FaFaGridView) convertView;
            // A new inner adapter is built on every call, so a reused grid is always rebound to
            // the current page.
            final MoreMenuAdapter mAdapter = new MoreMenuAdapter(mContext, ms);
            fv.setAdapter(mAdapter);
            fv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // The listener is read at tap time, so setOnMenuClick may be called after the
                    // views exist; with no listener set, taps are ignored.
                    if (onMenuClick != null) {
                        onMenuClick.onItemClick(mAdapter.getItem(position));
                    }
                    
                }
            });
        }

        return convertView;
    }

}
