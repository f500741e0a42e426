/*
 * Click handler for ProductItemView that opens the product detail page for the bound product's
 * code.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ProductItemClickListener
    implements android.view.View.OnClickListener
{
    final ProductItemView itemView;

    ProductItemClickListener(ProductItemView productitemview)
    {
        super();
        itemView = productitemview;
    }

    @Override
    public void onClick(View view)
    {
        // A tap does nothing until deliver has set product.
        if (itemView.product != null)
        {
            IntentNavigator.openProductDetail(itemView.getContext(), itemView.product.productClsInfo.code);
        }
    }
}
