/*
 * Feeds a RecyclerView side bar in which entries with an empty name become separator lines and
 * named entries become rows of text and icon. The row at selectedIndex is painted in the theme's
 * side bar selector colour, and every other named row in the theme background. setEntryType moves
 * that highlight. Both colours are resolved from the theme once, in the constructor.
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

import com.talnetra.app.R;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.SideBarVo;

import java.util.List;

public class SideBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SideBarVo> sideBars;
    private TypedValue normalValue;
    private TypedValue selectedValue;
    private int selectedColor;
    private int normalColor;
    /**
     * -1 highlights no row; the constructor's argument replaces this value.
     */
    private int selectedIndex = -1;

    public SideBarAdapter(Context context, List<SideBarVo> sideBars, int selectedIndex) {
	this.sideBars = sideBars;
	this.selectedIndex = selectedIndex;

	selectedValue = new TypedValue();
	// resolveAttribute with resolveRefs set to true follows references, and data is then read as
	// the colour value.
	context.getTheme().resolveAttribute(R.attr.sidebar_selector_color, selectedValue, true);
	selectedColor = selectedValue.data;
	normalValue = new TypedValue();
	context.getTheme().resolveAttribute(android.R.attr.colorBackground, normalValue, true);
	normalColor = normalValue.data;
    }

    @Override
    public int getItemCount() {
	return sideBars.size();
    }

    // 创建新View，被LayoutManager所调用
    public SideBarHolder createHolder(ViewGroup viewGroup, int viewType) {
	// 使用字符串中的非空来变成不同的ViewType
	View view = null;
	// Type 0 (empty name) inflates the separator layout; type 1 and any other value inflate the
	// item layout.
	switch (viewType) {
	case 0:
	    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sidebar_line, viewGroup, false);
	    break;
	default:
	    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sidebar_item, viewGroup, false);
	    break;
	}

	SideBarHolder vh = new SideBarHolder(view);
	return vh;
    }

    // 重写的方法，把原来onBindViewHolder分成2个

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
	bindHolder((SideBarHolder) viewHolder, position);
    }

    public void bindHolder(SideBarHolder viewHolder, int position) {
	// Separator rows (type 0) have nothing to bind and stay as inflated.
	int viewType = viewHolder.getItemViewType();
	if (viewType == 1) {
	    SideBarVo bar = sideBars.get(position);
	    TextView nameView = (TextView) viewHolder.itemView.findViewById(R.id.name);
	    nameView.setText(bar.name);

	    TextView iconView = (TextView) viewHolder.itemView.findViewById(R.id.icon);
	    iconView.setText(bar.icon);

	    // Both branches set the colour, because a recycled holder may still carry the highlight
	    // from another position.
	    if (position == selectedIndex) {
		viewHolder.itemView.setBackgroundColor(selectedColor);
	    } else {
		viewHolder.itemView.setBackgroundColor(normalColor);
	    }
	}

    }

    public void setEntryType(EntryType type) {
	// WOMEN, MEN and LIFESTYLE map to positions 0, 1 and 2; any other type, including null, gives
	// -1 and clears the highlight.
	int newIndex = -1;
	if (EntryType.WOMEN.equals(type)) {
	    newIndex = 0;
	} else if (EntryType.MEN.equals(type)) {
	    newIndex = 1;
	} else if (EntryType.LIFESTYLE.equals(type)) {
	    newIndex = 2;
	}
	// Redraws only when the index changes, so repeated calls with the same type do nothing.
	if (this.selectedIndex != newIndex) {
	    this.selectedIndex = newIndex;
	    notifyDataSetChanged();
	}
    }

    @Override
    public int getItemViewType(int position) {
	// A null or empty name gives type 0, and any other name gives type 1.
	return TextUtils.isEmpty(sideBars.get(position).name) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	return createHolder(viewGroup, viewType);
    }

}
