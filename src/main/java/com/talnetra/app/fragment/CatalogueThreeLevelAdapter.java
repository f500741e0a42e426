/*
 * List adapter that builds a fresh CatalogueItemView for every row and binds it to the row's item
 * and the fragment's current catalogue.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CatalogueItemView;

public class CatalogueThreeLevelAdapter extends BaseListAdapter {
    final ProductOneLevelTypeFragment fragment;

    public CatalogueThreeLevelAdapter(ProductOneLevelTypeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each getView call allocates a view. The catalogue is set
        // before deliver on every one.
        CatalogueItemView v = new CatalogueItemView(fragment.getActivity(),
                null);

        v.setCatalogue(fragment.catalogue);
        v.deliver(getItem(position));

        return v;
    }
}
