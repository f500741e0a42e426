/*
 * Renders each brand suggestion as a padded TextView showing the brand name, with the fragment's
 * current keyword highlighted, and binds a click listener to each row. Rows are recycled through a
 * BrandViewHolder kept in the view's tag.
 */
package com.talnetra.app.fragment.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.HighlightText;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

class AssociateBrandAdapter extends BaseListAdapter {


    final AssociateBrandFragment fragment;

    public AssociateBrandAdapter(AssociateBrandFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder vh;
        // On first use it builds a bare TextView with 15dp padding on the top, left and bottom.
        // Recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            vh = new BrandViewHolder();
            vh.label = new TextView(fragment.getContext());
            vh.label.setPadding(UUtil.dpToPx(fragment.getContext(),15),UUtil.dpToPx(fragment.getContext(),15),0,UUtil.dpToPx(fragment.getContext(),15));
            convertView = vh.label;
            convertView.setTag(vh);
        }else{
            vh = (BrandViewHolder) convertView.getTag();
        }
        MBFunTempBannerVo banner = (MBFunTempBannerVo) getItem(position);
        // A new listener is bound on every call, so a recycled row opens the brand now shown at
        // this position.
        vh.label.setOnClickListener(new BrandClickListener(this,banner));
        // The keyword is read at bind time, so rows redrawn after a new search highlight the new
        // keyword.
        HighlightText highlightText = new HighlightText(fragment.getContext(),banner.name,fragment.filterVo.keyword).highlight();
        vh.label.setText(highlightText.getSpannable());
        return convertView;
    }

}
