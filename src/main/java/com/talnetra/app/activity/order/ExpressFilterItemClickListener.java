/*
 * Item click handler for the express filter list. It takes the ExpressFilterVo at the clicked
 * position from the activity's adapter, wraps it in an ExpressFilterPayload and posts it on the
 * default EventBus, then finishes the activity. Subscribers registered for that payload type
 * receive the choice.
 */
package com.talnetra.app.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.payload.ExpressFilterPayload;
import com.talnetra.app.vo.order.ExpressFilterVo;

import de.greenrobot.event.EventBus;

class ExpressFilterItemClickListener implements AdapterView.OnItemClickListener {
    final OrderExpressListActivity activity;
    ExpressFilterItemClickListener(OrderExpressListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos,
            long id) {
        ExpressFilterVo vo = (ExpressFilterVo) activity.adapter.getItem(pos);
        ExpressFilterPayload data = new ExpressFilterPayload(vo);
        EventBus.getDefault().post(data);
        activity.finish();
    }

}
