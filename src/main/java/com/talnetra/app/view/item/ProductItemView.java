/*
 * Product tile: deliver binds a ProductCls, shows its name, sale price and list price, and loads a
 * 90 by 90 thumbnail of its first file. A ProductItemClickListener on the whole tile opens the
 * product detail using the product field that deliver fills.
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
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductItemView extends LinearLayout
    implements ResponseSink
{

    public ProductItemView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // Allocated before initViews fills it; slots are 0 name, 1 sale price, 2 list price.
        priceViews = new TextView[3];
        LayoutInflater.from(getContext()).inflate(0x7f030184, this);
        initViews();
    }

    private void initViews()
    {
        priceViews[0] = (TextView)findViewById(R.id.itemName);
        priceViews[1] = (TextView)findViewById(R.id.showPrice);
        priceViews[2] = (TextView)findViewById(R.id.price);
        badgeView = findViewById(R.id.bottom_line);
        imageView = (ImageView)findViewById(R.id.item_pic);
        setOnClickListener(new ProductItemClickListener(this));
    }

    @Override
    public void bindHandler(Handler handler)
    {
    }

    @Override
    public void deliver(Object obj)
    {
        if (obj != null)
        {
            product = (ProductCls)obj;
            System.out.print(obj);
            // When the two price strings are equal, e.g. "99" and "99", the list price view is
            // hidden because it would only repeat the sale price.
            if (product.productClsInfo.sale_price.equals(product.productClsInfo.price))
            {
                priceViews[2].setVisibility(View.GONE);
            }
            priceViews[0].setText(product.productClsInfo.name);
            priceViews[1].setText((new StringBuilder()).append("").append(product.productClsInfo.sale_price).toString());
            priceViews[2].setText((new StringBuilder()).append("").append(product.productClsInfo.price).toString());
            // With no files, no image is requested and the image view keeps whatever it already
            // showed.
            if (product.fileFilters.size() > 0)
            {
                String s = UUtil.getSoaThumbUrl(product.fileFilters.get(0).filePath, 90, 90);
                ImageLoader.getInstance().displayImage(s, imageView, AppConfig.sampleImageOptions);
                return;
            }
        }
    }

    /**
     * INVISIBLE keeps the line's space in the layout, while GONE would not.
     */
    public void hideBadge()
    {
        badgeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Package-private so ProductItemClickListener can read it; it stays null until deliver
     * receives an item.
     */
    ProductCls product;
    private ImageView imageView;
    private TextView priceViews[];
    private View badgeView;
}
