/*
 * Binds search-suggestion rows for AssociateInfoFragment as plain TextViews. Each row shows the
 * item title with the fragment's current filter keyword highlighted. A tap on a row goes through
 * AssociateInfoClickListener, which opens the item's page.
 */
package com.talnetra.app.fragment.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.HighlightText;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.search.SearchInfoVo;

class AssociateInfoAdapter extends BaseListAdapter {
    final AssociateInfoFragment fragment;

    public AssociateInfoAdapter(AssociateInfoFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssociateInfoHolder holder;
        if (convertView == null) {
            holder = new AssociateInfoHolder();
            // Rows are built in code rather than inflated. The TextView itself is the row view and
            // carries its holder as the tag, so a recycled row skips construction.
            holder.title = new TextView(this.fragment.getContext());
            // Padding is 15dp on the left, top and bottom, and zero on the right.
            holder.title.setPadding(UUtil.dpToPx(this.fragment.getContext(), 15.0F), UUtil.dpToPx(this.fragment.getContext(), 15.0F), 0, UUtil.dpToPx(this.fragment.getContext(), 15.0F));
            convertView = holder.title;
            convertView.setTag(holder);
        } else {
            holder = (AssociateInfoHolder)convertView.getTag();
        }

        SearchInfoVo item = (SearchInfoVo)this.getItem(position);
        // A new listener is attached on every bind, so a recycled row never opens the item it
        // showed before.
        holder.title.setOnClickListener(new AssociateInfoClickListener(this, item));
        // Highlights the search keyword inside the title
        HighlightText highlight = (new HighlightText(this.fragment.getContext(), item.title, this.fragment.filterVo.keyword)).highlight();
        holder.title.setText(highlight.getSpannable());
        return convertView;
    }
}
