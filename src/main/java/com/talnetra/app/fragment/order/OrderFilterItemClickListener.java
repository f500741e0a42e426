/*
 * Turns a tap on an order list row into opening that order's detail screen, after mapping the list
 * position to an adapter index.
 */
package com.talnetra.app.fragment.order;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.order.OrderUtils;
import com.talnetra.app.vo.order.OrderFilterVo;

class OrderFilterItemClickListener implements AdapterView.OnItemClickListener {

    final BaseFragmentOrder fragment;

    OrderFilterItemClickListener(BaseFragmentOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's position counts header rows, so they are subtracted. With one header, tapping
        // position 0 gives -1 and is ignored, while position 3 maps to adapter item 2.
        if (fragment.listView.getHeaderViewsCount() > 0)
            position -= fragment.listView.getHeaderViewsCount();
        if (position < 0)
            return;

        OrderFilterVo vo = (OrderFilterVo) fragment.adapter.getItem(position);
        OrderUtils.openOrderDetail(fragment.getActivity(), vo);
    }
}
