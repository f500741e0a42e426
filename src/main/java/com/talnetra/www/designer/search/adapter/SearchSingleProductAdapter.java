/*
 * Binds one grid cell of product search results from a ProductClsList entry: a 300x300 main image,
 * a price with a yen sign and a favourite count. The values come from the entry's ClsInfo, and the
 * cell view is tagged with that ClsInfo rather than with the list entry.
 */
package com.talnetra.www.designer.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.adapter.CustomBaseAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ClsInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ProductClsList;

import java.util.List;

public class SearchSingleProductAdapter extends CustomBaseAdapter<ProductClsList> {

    public SearchSingleProductAdapter(Context context, List<ProductClsList> data) {
        super(context, data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ProductClsList prodClsSearchBySoaFilterList = getItem(position);
        ClsInfo productClsIndexInfo = prodClsSearchBySoaFilterList.getClsInfo();
        String mainUrl = null;
        String price = null;
        String favoriteCount = null;

        ImageView imageView = holder.getView(R.id.iv_item_searchsingleproduct_img);
        TextView priceTv = holder.getView(R.id.tv_item_searchsingleproduct_price);
        TextView favoriteCountTv = holder.getView(R.id.item_like_tv);

        // Without ClsInfo all three strings stay null, so the image load gets a null URL and the
        // count view shows empty text.
        if (productClsIndexInfo != null) {
            mainUrl = productClsIndexInfo.getMainImage();
            price = String.valueOf(productClsIndexInfo.getSale_price());
            favoriteCount = String.valueOf(productClsIndexInfo.getFavoriteCount());
        }
        // Everything from the last dot onward is swapped for the 300x300 suffix, so shop/p1.jpg
        // becomes shop/p1--300x300.png.
        if (!Utils.stringIsNull(mainUrl)) {
            int pointLastIndex = mainUrl.lastIndexOf(".");
            mainUrl = mainUrl.substring(0, pointLastIndex) + "--300x300.png";
        }
        UILHelper.loadImageUrl(mainUrl, imageView, R.drawable.default100);
        // A sale price that String.valueOf rendered as 99 is shown as ￥ 99.
        price = String.format("￥ %s", price);
        priceTv.setText(price);
        favoriteCountTv.setText(favoriteCount);
        // The tag is the ClsInfo rather than the ProductClsList entry, so code that reads
        // item_data from this view gets ClsInfo.
        convertView.setTag(R.id.item_data, productClsIndexInfo);
        return convertView;
    }

    @Override
    public int getItemResource() {
        return R.layout.griditem_search_singleproduct;
    }
}
