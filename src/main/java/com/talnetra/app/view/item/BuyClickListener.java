/*
 * Click handler for a flash-sale product's buy control: when the product is in stock and its
 * status is 2 it opens a BuyDialog carrying only the product's system code, and otherwise it shows
 * a toast saying the product is off the shelf.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.dialog.BuyDialog;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FlashSalesProduct;

class BuyClickListener implements View.OnClickListener {
    final FlashSalesProductView parent;
    final FlashSalesProduct product;

    BuyClickListener(FlashSalesProductView parent, FlashSalesProduct product) {
        this.parent = parent;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Both fields are strings read with Integer.parseInt, so each must hold a whole number;
        // stock "0", or any status other than 2, leads to the toast.
        if (Integer.parseInt(product.stock_num) > 0 && Integer.parseInt(product.status) == 2) {
            final BuyDialog buyDialog = new BuyDialog(parent.context, parent.anchorView, false);
            String p_img = "";
            String p_title = "";
            String suggested_price = "";
            String discount_price = "";
            String p_id = product.product_sys_code;
            buyDialog.setData(p_id, p_img, p_title, suggested_price, discount_price, "");
            buyDialog.closeActivity(true);
            buyDialog.show();
        } else {
            UUtil.showToast(parent.context, "商品已下架!");
        }
    }
}
