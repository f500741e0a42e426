/*
 * A wheel adapter that shows the names of a given RegionVo list, one item per entry.
 */
package com.talnetra.app.view.wheel.adapters;

import android.content.Context;

import com.talnetra.app.vo.RegionVo;

import java.util.List;

public class ArrayWheelAdapter extends AbstractWheelTextAdapter {

	private List<RegionVo> items;
     /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, List<RegionVo> items) {
        super(context);
        this.items = items;
    }
    
    public CharSequence getItemText(int index) {
        // Indices outside 0 to size minus one return null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index).name;
        }
        return null;
    }

	@Override
	public int getItemsCount() {
		return items.size();
	}
}
