/*
 * List adapter that renders ItemMiddle entries as SelectableItemView rows, storing a
 * ClassifiItemHolder in each new row's tag so recycled rows skip construction.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.SelectableItemView;
import com.talnetra.app.vo.ItemMiddle;

public class ClassifiItemAdapter extends BaseListAdapter {

    final ClassifiThemeActivity activity;

    public ClassifiItemAdapter(ClassifiThemeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemMiddle im = (ItemMiddle) getItem(position);

        ClassifiItemHolder holder = null;
        View view = null;
        // Only a null convertView builds a new view; a recycled one must hold a ClassifiItemHolder
        // tag.
        if (convertView == null) {
            holder = new ClassifiItemHolder();

            view = new SelectableItemView(context, null);
            holder.itemView = (SelectableItemView) view;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ClassifiItemHolder) view.getTag();
        }

        // Every row, new or recycled, is rebound, so the shown selection follows the item's
        // current isSelect value.
        holder.itemView.deliver(im);

        return view;
    }
}
