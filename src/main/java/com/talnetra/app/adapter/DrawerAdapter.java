/*
 * Binds a side menu of SideBarVo entries to a RecyclerView, drawing entries with an empty name as
 * dividers and the rest as text rows. At most one row is highlighted: selectedPosition comes from
 * the constructor or from setSection, which maps an EntryType to a fixed row index. The highlight
 * and plain background colours are read from the context theme once, in the constructor.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.udesk.R;

import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.SideBarVo;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    private static final int TYPE_DIVIDER = 0;
    private static final int TYPE_ITEM = 1;

    private List<SideBarVo> drawerItems;
    /**
     * Index of the highlighted row, or -1 for none; setSection compares against it to decide
     * whether to redraw.
     */
    private int selectedPosition = -1;
    private int colorControlHighlight;
    private int colorBackground;
    private TypedValue typedValueTextColorControlHighlight;
    private TypedValue typedValueColorBackground;

    public DrawerAdapter(Context context, List<SideBarVo> drawerItems, int position) {
        this.drawerItems = drawerItems;
        this.selectedPosition = position;
        typedValueTextColorControlHighlight = new TypedValue();
        // Passing true makes resolveAttribute follow theme references, so data holds the final
        // colour value.
        context.getTheme().resolveAttribute(R.attr.colorControlHighlight, typedValueTextColorControlHighlight, true);
        colorControlHighlight = typedValueTextColorControlHighlight.data;
        typedValueColorBackground = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, typedValueColorBackground, true);
        colorBackground = typedValueColorBackground.data;
    }

    /**
     * WOMEN, MEN and LIFESTYLE map to rows 0, 1 and 2; any other type, including null, maps to -1
     * and clears the highlight. The list redraws only when the index changes, so calling
     * setSection(MEN) twice redraws once.
     */
    public void setSection(EntryType entryType) {
        int position = -1;
        if (EntryType.WOMEN.equals(entryType)) {
            position = 0;
        } else if (EntryType.MEN.equals(entryType)) {
            position = 1;
        } else if (EntryType.LIFESTYLE.equals(entryType)) {
            position = 2;
        }

        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_DIVIDER) {
            v = LayoutInflater.from(parent.getContext()).inflate(com.talnetra.www.R.layout.u_nav_menu_divider, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(com.talnetra.www.R.layout.u_nav_menu_item, parent, false);
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Divider rows need no binding. Item rows get their name, their icon string in rightText
        // and a background, and both colours are set so a recycled row loses a stale highlight.
        if (holder.getItemViewType() == TYPE_ITEM) {
            SideBarVo item = drawerItems.get(position);
            TextView textView = (TextView) holder.itemView.findViewById(R.id.text);
            textView.setText(item.name);
            TextView rightText = (TextView) holder.itemView.findViewById(com.talnetra.www.R.id.rightText);
            rightText.setText(item.icon);
            if (position == selectedPosition) {
                holder.itemView.setBackgroundColor(colorControlHighlight);
            } else {
                holder.itemView.setBackgroundColor(colorBackground);
            }
        }
    }

    @Override
    public int getItemCount() {
        return drawerItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        SideBarVo item = drawerItems.get(position);
        // A null or empty name makes the row a divider, so onCreateViewHolder inflates the divider
        // layout for it.
        return TextUtils.isEmpty(item.name) ? TYPE_DIVIDER : TYPE_ITEM;
    }

    /**
     * Holds no cached views; onBindViewHolder looks up its TextViews on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
