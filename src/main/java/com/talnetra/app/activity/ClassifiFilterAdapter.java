/*
 * List adapter that renders ProductClsCommonSearchFilter items as ProductCardView rows, reusing
 * each row view through a ClassifiFilterHolder stored in its tag.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;

public class ClassifiFilterAdapter extends BaseListAdapter {

    final ClassifiThemeActivity activity;

    public ClassifiFilterAdapter(ClassifiThemeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductClsCommonSearchFilter pcl = (ProductClsCommonSearchFilter) getItem(position);

        ClassifiFilterHolder holder = null;
        View view = null;
        // A new row gets a fresh ProductCardView with its holder set as the tag; a recycled row
        // must carry a ClassifiFilterHolder tag or the cast fails.
        if (convertView == null) {
            holder = new ClassifiFilterHolder();

            view = new ProductCardView(context, null);
            holder.itemView = (ProductCardView) view;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ClassifiFilterHolder) view.getTag();
        }

        // Binding happens after both branches, so a recycled view is always refilled with the item
        // at this position.
        holder.itemView.deliver(pcl);

        return view;
    }
}
