/*
 * Supplies the singer product collection list with ProductCardView rows, reusing recycled rows
 * through a holder stored in each view's tag. Each getView call hands the item at its position to
 * the row's card.
 */
package com.talnetra.app.fragment.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;

public class FragmentCollectionSingerProductAdapter extends BaseListAdapter {
    final FragmentCollectionSingerProduct product;

    public FragmentCollectionSingerProductAdapter(FragmentCollectionSingerProduct product, Context context) {
        super(context);
        this.product = product;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FragmentCollectionSingerProductHolder holder;
        // A recycled row already carries its holder in its tag, so only a new row needs a new card
        // and holder.
        if (convertView == null) {
            holder = new FragmentCollectionSingerProductHolder();
            convertView = new ProductCardView(product.getActivity(), null);
            holder.view = (ProductCardView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (FragmentCollectionSingerProductHolder) convertView.getTag();
        }
        Object vo = getItem(position);
        // The card is given the item on every call, so a reused row shows the current position's
        // item.
        holder.view.deliver(vo);
        return convertView;
    }
}
