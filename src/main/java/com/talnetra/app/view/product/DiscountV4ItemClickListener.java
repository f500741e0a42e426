/*
 * Item click handler for ProductDiscountViewV4. Once the login check passes, it fetches the tapped
 * discount from the view's adapter and opens one of two dialogs, chosen by the view's
 * isAidActivity and isTypeOne checks.
 */
package com.talnetra.app.view.product;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.dialog.MatchDiscountDialog;
import com.talnetra.app.dialog.TicketDiscountDialog;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.vo.product.ProductDiscountVo;

class DiscountV4ItemClickListener implements AdapterView.OnItemClickListener {
    final ProductDiscountViewV4 discountV4View;

    DiscountV4ItemClickListener(ProductDiscountViewV4 discountV4View) {
        this.discountV4View = discountV4View;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!UserHelper.checkLogin(discountV4View.context, true)) {
            return;
        }
        ProductDiscountVo discount = (ProductDiscountVo) discountV4View.adapter.getItem(position);
        // isAidActivity is tested first, so a discount that passes both tests opens the voucher
        // dialog for its aid. A discount that passes neither does nothing, and these are the rows
        // DiscountAdapterV4 draws without an arrow.
        if (discountV4View.isAidActivity(discount)) {
            //抵用券信息
            TicketDiscountDialog dialog = new TicketDiscountDialog(discountV4View.context);
            dialog.setActivityId(discount.aid);//活动id
            dialog.show();
        } else if (discountV4View.isTypeOne(discount)) {
            //搭配购
            MatchDiscountDialog dialog = new MatchDiscountDialog(discountV4View.context);
            // The match-purchase dialog is given only the discount name as its content.
            dialog.setDiscountConetent(discount.name);
            dialog.show();
        }
    }
}
