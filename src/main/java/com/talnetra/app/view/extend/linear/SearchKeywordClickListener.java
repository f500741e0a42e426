/*
 * Handles a click on one search keyword label, choosing the action from the page code given when
 * the label was created. With code 2 it copies the label text into the filter and opens product
 * search with the brand list. Any other code posts the text to the layout's handler as message
 * 444.
 */
package com.talnetra.app.view.extend.linear;

import android.os.Message;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.ui.StyledLabelView;
import com.talnetra.app.vo.ProductFilterVo;

import java.util.List;

class SearchKeywordClickListener implements View.OnClickListener {
    final AutoSearchLineLinearLayout layout;
    final int type;
    final ProductFilterVo filter;
    final StyledLabelView view;
    final List types;

    SearchKeywordClickListener(AutoSearchLineLinearLayout layout, int type, ProductFilterVo filter, StyledLabelView view, List types) {
        this.layout = layout;
        this.type = type;
        this.filter = filter;
        this.view = view;
        this.types = types;
    }

    @Override
    public void onClick(View v) {
        if (type == 2) {
            if (filter != null) {
                // Writes into the filter object passed in; labels added by one addKeywords call
                // share that object, so it holds the last clicked keyword.
                filter.keyword = view.getText();
                IntentNavigator.openProductSearchWithBrands(layout.getContext(), filter, true, types);
            }
        } else {
            // With no handler set, the click has no effect.
            if (layout.handler != null) {
                Message msg = new Message();
                msg.obj = view.getText();
                msg.what = 444;
                layout.handler.sendMessage(msg);
            }
        }
    }
}
