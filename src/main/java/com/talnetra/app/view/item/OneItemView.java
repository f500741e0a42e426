/*
 * Shows one product row with its name, sale price, original price and a 90x90 thumbnail, and opens
 * the product detail screen for the product code when the row is tapped. setData binds a
 * ProductCls; until that happens, taps do nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品显示控件
 */
public class OneItemView extends LinearLayout implements IData{
    private TextView[] textViews;
    private ProductCls productCls;
    private View bottom_line;
    private ImageView item_pic;
    public OneItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sized for the name, sale price and original price, which init fills at indexes 0 to 2.
        textViews = new TextView[3];
        LayoutInflater.from(getContext()).inflate(R.layout.u_one_item_view, this);
        init();
    }

    private void init() {
        textViews[0] = (TextView) findViewById(R.id.itemName);
        textViews[1] = (TextView) findViewById(R.id.showPrice);
        textViews[2] = (TextView) findViewById(R.id.price);
        bottom_line = findViewById(R.id.bottom_line);
        item_pic = (ImageView)findViewById(R.id.item_pic);
        setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                // Taps before setData are ignored because productCls is still null.
                if (productCls != null) {
                    ChangeActivityProxy.gotoProductDetailActivity(getContext(),productCls.productClsInfo.code);
                }
            }
        });
    }
    public void goneBottom() {
        // INVISIBLE keeps the divider's space, so this row keeps the same height as rows that show
        // it.
        bottom_line.setVisibility(View.INVISIBLE);
    }
    @Override
    public void setCallHandler(Handler handler) {

    }
    @Override
    public void setData(Object vo) {
        if (vo != null) {
            productCls = (ProductCls)vo;
            System.out.print(vo);
            // The original price is hidden when its string equals the sale price string; for
            // example, "99" and "99" show only the sale price.
            if(productCls.productClsInfo.sale_price.equals(productCls.productClsInfo.price)){
                textViews[2].setVisibility(View.GONE);
            }
            textViews[0].setText(productCls.productClsInfo.name);
            textViews[1].setText("\uffe5" + productCls.productClsInfo.sale_price);
            textViews[2].setText("\uffe5"+productCls.productClsInfo.price);
            // Only the first file entry is used, as a 90x90 thumbnail. With no files, no image is
            // loaded and the image view is left as it was.
            if (productCls.fileFilters.size()>0) {
                String imgUrl = UUtil.getSoaThumUrl(productCls.fileFilters.get(0).filePath,90,90);
                ImageLoader.getInstance().displayImage(imgUrl, item_pic, AppConfig.sampleImageOptions);
            }
        }
    }

}
