/*
 * Backs the pinned-section footprint list, whose items mix date title strings with FootprintVo
 * products. The item's class decides the view type, and title rows are the pinned type. Each type
 * has its own inflated layout and a holder kept in the row tag. bindProduct fills a product row
 * and wires its buy button, while isEnabled checks the activity's dateHeaders so header rows
 * cannot be selected.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.PinnedSectionAdapter;
import com.talnetra.app.vo.FootprintVo;
import com.nostra13.universalimageloader.core.ImageLoader;

class FootprintAdapter extends BaseListAdapter implements PinnedSectionAdapter {

    /**
     * FootprintMenuCreator and FootprintSwipeMenuListener compare a swipe menu's view type against
     * these constants.
     */
    public final static int ITEM_VIEW_TYPE_TITLE = 0;
    public final static int ITEM_VIEW_TYPE_PRODUCT = 1;

    final FootprintActivity activity;
    private LayoutInflater inflater;

    public FootprintAdapter(FootprintActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Every product view is set on each call, because recycled rows still carry the previous
     * product's label state and listener.
     */
    private void bindProduct(FootprintProductViewHolder holder, FootprintVo vo) {
        ImageLoader.getInstance().displayImage(vo.product.product_url, holder.image, AppConfig.sampleImageOptions);
        int stockCount = vo.product.stock_num;
        // If status is "2" and stock is above 0, the label is hidden. If status is "2" and stock
        // is 0, it shows "已售罄" (sold out). Any other status shows "已下架" (off the shelf).
        if ("2".equals(vo.product.status)) {
            if (stockCount > 0) {
                holder.statusLabel.setVisibility(View.GONE);
            } else {
                holder.statusLabel.setVisibility(View.VISIBLE);
                holder.statusLabel.setText("已售罄");
            }
        } else {
            holder.statusLabel.setVisibility(View.VISIBLE);
            holder.statusLabel.setText("已下架");
        }

        holder.brandName.setText(vo.product.brandName);
        holder.productName.setText(vo.product.product_name);
        holder.price.setText("\u00A5" + UUtil.formatPrice(vo.product.price));
        holder.marketPrice.setText("\u00A5" + UUtil.formatPrice(vo.product.market_price));

        String d = UUtil.computeRatingScore(vo.product.price, vo.product.market_price);

        // The market price is shown only when the score string parses below 10; for example, "8.5"
        // shows it and "10" hides it.
        if (Double.parseDouble(d) < 10) {
            holder.marketPrice.setVisibility(View.VISIBLE);
        } else {
            holder.marketPrice.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this row's FootprintVo, so a recycled button does
        // not act on the previous product.
        holder.buyButton.setOnClickListener(new FootprintProductClickListener(this, vo));
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a FootprintVo, which here means the date header strings, is treated
        // as a title.
        return (getItem(position) instanceof FootprintVo ? ITEM_VIEW_TYPE_PRODUCT : ITEM_VIEW_TYPE_TITLE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Object data = getItem(position);

        if (convertView == null) {
            switch (type) {
                case ITEM_VIEW_TYPE_TITLE: {
                    convertView = inflater.inflate(R.layout.item_view_footprint_title, null);
                    FootprintTitleViewHolder holder = new FootprintTitleViewHolder();
                    holder.titleView = (TextView) convertView.findViewById(R.id.date_text);
                    // Title rows set their text here when created and in the else branch when
                    // reused.
                    holder.titleView.setText((String) getItem(position));
                    convertView.setTag(holder);
                }
                break;
                case ITEM_VIEW_TYPE_PRODUCT: {
                    convertView = inflater.inflate(R.layout.item_view_footprint_product, null);
                    FootprintProductViewHolder holder = new FootprintProductViewHolder();
                    holder.image = (ImageView) convertView.findViewById(R.id.product_imageView);
                    holder.brandName = (TextView) convertView.findViewById(R.id.brand_name_textView);
                    holder.productName = (TextView) convertView.findViewById(R.id.product_name_textView);
                    holder.statusLabel = (TextView) convertView.findViewById(R.id.status_textView);
                    holder.price = (TextView) convertView.findViewById(R.id.price_textView);
                    holder.marketPrice = (TextView) convertView.findViewById(R.id.original_price_textView);
                    holder.buyButton = (Button) convertView.findViewById(R.id.buy_button);
                    convertView.setTag(holder);

                    bindProduct(holder, (FootprintVo) data);
                }
                break;
            }
        } else {
            switch (type) {
                case ITEM_VIEW_TYPE_TITLE:
                    FootprintTitleViewHolder tHolder = (FootprintTitleViewHolder) convertView.getTag();
                    tHolder.titleView.setText((String) getItem(position));
                    break;
                case ITEM_VIEW_TYPE_PRODUCT:
                    FootprintProductViewHolder pHolder = (FootprintProductViewHolder) convertView.getTag();
                    bindProduct(pHolder, (FootprintVo) data);
                    break;
            }
        }

        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only title rows (type 0) stay pinned at the top while the list scrolls.
        return viewType == 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Items found in dateHeaders are disabled so header rows ignore taps; all other rows
        // follow the base rule.
        return activity.dateHeaders.contains(getItem(position)) ? false : super.isEnabled(position);
    }
}
