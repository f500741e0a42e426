/*
 * Supplies the liked-specials collection list with SpecialLikeItemView rows, reusing recycled rows
 * through a holder stored in each view's tag.
 */
package com.talnetra.app.fragment.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.SpecialLikeItemView;

public class FragmentCollectionSpecialLikeAdapter extends BaseListAdapter {
	final FragmentCollectionSpecialLike like;

    public FragmentCollectionSpecialLikeAdapter(FragmentCollectionSpecialLike like, Context context) {
        super(context);
        this.like = like;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	FragmentCollectionSpecialLikeHolder holder;
    	if (convertView == null) {
    		holder = new FragmentCollectionSpecialLikeHolder(like);
    		// New rows are built from the fragment's activity field instead of getActivity().
    		convertView = new SpecialLikeItemView(like.activity, null);
    		holder.view = (SpecialLikeItemView) convertView;
    		convertView.setTag(holder);
    	} else {
    		holder = (FragmentCollectionSpecialLikeHolder) convertView.getTag();
    	}
    	Object vo = getItem(position);
        // A null item leaves the row unchanged, so a recycled row keeps whatever it showed before.
        if(vo != null)
        	holder.view.deliver(vo);
        return convertView;
    }
}
