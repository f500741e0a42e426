/*
 * Adapts topic results into SearchInfoView rows. Each row view is built once and reused through a
 * SearchTopicViewHolder kept in the view's tag, and binding hands the row's SearchInfoVo to that
 * view.
 */
package com.talnetra.app.fragment.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.SearchInfoView;
import com.talnetra.app.vo.search.SearchInfoVo;

class SearchTopicAdapter extends BaseListAdapter {
    final SearchTopicFragment fragment;
    private Context context;

    public SearchTopicAdapter(SearchTopicFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
        this.context = context;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchTopicViewHolder vh;
        // New rows are created with the constructor's context and a null attribute set.
        if (convertView == null) {
            convertView = new SearchInfoView(context, null);
            vh = new SearchTopicViewHolder();
            vh.view = (SearchInfoView) convertView;
            convertView.setTag(vh);
        }else{
            vh = (SearchTopicViewHolder) convertView.getTag();
        }
        // Items must be SearchInfoVo, since any other type fails this cast.
        SearchInfoVo vo = (SearchInfoVo)getItem(position);
        vh.view.deliver(vo);
        return convertView;
    }
}
