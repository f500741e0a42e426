/*
 * Supplies the brand collection list with one row view per BrandVo item, building each row from
 * the owning fragment's activity. getView takes the item at the position, gives it to a new
 * BrandItemView along with that position, and returns that view.
 */
package com.talnetra.app.fragment.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.BrandItemView;
import com.talnetra.app.vo.brand.BrandVo;

public class FragmentCollectionBrandAdapter extends BaseListAdapter {
	final FragmentCollectionBrand brand;

    public FragmentCollectionBrandAdapter(FragmentCollectionBrand brand, Context context) {
        super(context);
        this.brand = brand;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandVo vo = (BrandVo) getItem(position);
        // Each call builds a new BrandItemView and never reuses convertView, so a row keeps no
        // state from an earlier position.
        BrandItemView item = new BrandItemView(brand.getActivity(), null);
        item.setPos(position);
        item.deliver(vo);
        convertView = item;
        return convertView;
    }
}
