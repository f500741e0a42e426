/*
 * Lays out the order-confirmation list as one flat list of rows, each ShoppingCartCreateDto tagged
 * by its flag string as a stylist header, a product line or a totals footer. Callers append rows
 * in display order through addShoppingCartCreateDto, so the groups and footers must already be in
 * place in that list. getItemViewType maps each flag to one of three view types, which keeps
 * recycled rows within matching layouts. getView inflates the layout for the flag, then binds that
 * row's fields. setShopCart merges a map of product lists keyed by string into its own map, apart
 * from the rows shown.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认商品列表adapter：造型师头部、商品项、合计项三种类型
 */
public class ProductOrderConfirmAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShoppingCartCreateDto> productList;
    /**
     * Filled by setShopCart; a key that is already present has its list replaced by the new one.
     */
    private Map<String, List<ShoppingCartCreateDto>> mapshoppMap;
    private String item_current_designid;
    int count = 0;

    public ProductOrderConfirmAdapter(Context c) {
        this.mContext = c;
        productList = new ArrayList<ShoppingCartCreateDto>();
        mapshoppMap = new HashMap<String, List<ShoppingCartCreateDto>>();
    }

    // 数据追加到列表中

    public void addShoppingCartCreateDto(List<ShoppingCartCreateDto> sccdCreateDtos) {
        synchronized (productList) {
            productList.addAll(sccdCreateDtos);
        }
    }

    public void setShopCart(Map<String, List<ShoppingCartCreateDto>> map) {
        synchronized (mapshoppMap) {
            mapshoppMap.putAll(map);
        }
    }

    // Item类型的数量
    @Override
    public int getViewTypeCount() {
        // Must match the three FLAG_* constants, because recycling keeps a separate pool for each
        // type.
        return 3;
    }

    @Override
    public int getCount() {

        return productList.size();
    }

    @Override
    public ShoppingCartCreateDto getItem(int position) {

        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * These values are returned by getItemViewType, which BaseAdapter requires to lie from 0 to
     * getViewTypeCount() - 1, so here 0, 1 or 2.
     */
    public static final int FLAG_HEAD_ITEM = 0;
    public static final int FLAG_CONTENT_ITEM = 1;
    public static final int FLAG_BOTTOM_ITEM = 2;

    @Override
    public int getItemViewType(int position) {
        // Each flag string picks its constant, such as "flag_bottom_item" giving 2. A row whose
        // flag matches none of the three keeps its position as the type.
        int type = position;
        ShoppingCartCreateDto shoppingCartCreateDto = getItem(position);
        // Calling equals on the constant string means a null flag matches no branch instead of
        // throwing.
        if ("flag_bottom_item".equals(shoppingCartCreateDto.getFlag())) {
            type = FLAG_BOTTOM_ITEM;
        } else if ("flag_content_item".equals(shoppingCartCreateDto.getFlag())) {
            type = FLAG_CONTENT_ITEM;
        } else if ("flag_head_item".equals(shoppingCartCreateDto.getFlag())) {
            type = FLAG_HEAD_ITEM;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        ShoppingCartCreateDto productFilter = getItem(position);
        // The view type decides which recycled view comes back, so a reused convertView already
        // holds the holder fields this flag needs.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Here getFlag() is called on directly, so every row needs a non-null flag equal to
            // one of the three strings before getView runs.
            if (productFilter.getFlag().equals("flag_head_item")) {
                // Reset to 0 each time a header layout is newly inflated.
                count = 0;
                convertView = View.inflate(mContext, R.layout.mb2c_prod_header_item, null);
                viewHolder.tv_desigion_lbl = (TextView) convertView.findViewById(R.id.tv_desinger_lbl);
                viewHolder.tv_desigion_name = (TextView) convertView.findViewById(R.id.tv_desinger_name);
                viewHolder.view_head = convertView.findViewById(R.id.view_head);

            } else if (productFilter.getFlag().equals("flag_content_item")) {

                convertView = View.inflate(mContext, R.layout.mb2c_orderproduct_item, null);
                viewHolder.productImg = (ImageView) convertView.findViewById(R.id.commodityImg);
                viewHolder.productName = (TextView) convertView.findViewById(R.id.productName);
                viewHolder.productCount = (TextView) convertView.findViewById(R.id.productCount);
                viewHolder.productColor = (TextView) convertView.findViewById(R.id.productColorCode);
                viewHolder.productSize = (TextView) convertView.findViewById(R.id.productSizeValue);
                viewHolder.productAmount = (TextView) convertView.findViewById(R.id.productPrice);
                viewHolder.tv_product_code = (TextView) convertView.findViewById(R.id.tv_product_code);
                viewHolder.view_spilt = convertView.findViewById(R.id.view_spilt);

            } else if (productFilter.getFlag().equals("flag_bottom_item")) {
                convertView = View.inflate(mContext, R.layout.mb2c_product_bottom_item, null);
                viewHolder.tv_product_sum_price = (TextView) convertView.findViewById(R.id.tv_product_sum_price);
                viewHolder.tv_product_fee = (TextView) convertView.findViewById(R.id.tv_product_fee);

            }

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for fresh and recycled views alike, since a recycled view still shows the
        // values of whatever row used it before.
        if (productFilter.getFlag().equals("flag_head_item")) {
            // The header at position 0 hides view_head, and every later header shows it. For
            // example, with rows head, content, bottom, head, only the header at position 3 shows
            // it.
            if (position == 0) {
                viewHolder.view_head.setVisibility(View.GONE);

            } else {
                viewHolder.view_head.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_desigion_lbl.setText("造型师:");
            viewHolder.tv_desigion_name.setText(productFilter.getCREATE_USER());

        } else if (productFilter.getFlag().equals("flag_content_item")) {

            viewHolder.productName.setText(productFilter.getProductName());
            // Quantity is shown with the 件 suffix, so a QTY of 2 reads "2件".
            viewHolder.productCount.setText(String.format("%s件", productFilter.getQTY()));
            viewHolder.productColor.setText(productFilter.getProColorName());
            viewHolder.productSize.setText(productFilter.getProSizeName());
            viewHolder.tv_product_code.setText(productFilter.getProductCode());
            // PRICE is passed through Double.valueOf before Utils.decimalFormat, and the result is
            // prefixed with ￥.
            viewHolder.productAmount.setText(String.format("￥%s", Utils.decimalFormat(Double.valueOf(productFilter.getPRICE()))));
            UILHelper.loadImageUrl(productFilter.getFilePath(), viewHolder.productImg, R.drawable.default100);
        } else if (productFilter.getFlag().equals("flag_bottom_item")) {
            viewHolder.tv_product_sum_price.setText(String.format("￥%s", Utils.decimalFormat(productFilter.getProductSumPrice())));
            // The fee text is always ￥0.0, whatever the row holds.
            viewHolder.tv_product_fee.setText(String.format("￥%s", "0.0"));
        }

        return convertView;

    }

    class ViewHolder {
        TextView tv_desigion_lbl;
        TextView tv_desigion_name;
        TextView productName;
        TextView productCount;
        ImageView productImg;
        TextView productColor;
        TextView productSize;
        TextView productAmount;
        Button btnApply;
        View view_head;
        View view_spilt;
        TextView tv_product_code;
        TextView tv_product_sum_price;
        TextView tv_product_fee;

    }

}
