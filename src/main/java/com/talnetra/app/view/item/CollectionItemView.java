/*
 * Renders one favorited product as a card. setData takes a FavoriteProductVo and fills in the
 * title, the sale and original prices, the brand logo, up to three tag icons and a main picture,
 * all loaded through the shared ImageLoader. The main picture carries the product object as its
 * tag, and tapping it posts that object to the Handler given through setCallHandler, so the host
 * must set the handler before the first tap.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.app.vo.ProdClsTagVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CollectionItemView extends LinearLayout implements IData {
    private TextView collection_title;
    private TextView collection_price;
    private TextView collection_sale_price;
    /**
     * Main product picture; its view tag holds the bound FavoriteProductVo so the click listener
     * can forward it.
     */
    private ScaleImageView imageView;
    /**
     * Fixed slots for tag icons, filled in list order by setData.
     */
    private ImageView[] imageViews = new ImageView[3];
    private ImageView img_brand;

    private Handler mHandle;

    public CollectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_my_collection_item, this);
        initView();

    }

    private void initView() {
        imageView = (ScaleImageView) findViewById(R.id.collection_pic);
        imageViews[0] = ((ImageView) findViewById(R.id.img_zhekou1));
        imageViews[1] = ((ImageView) findViewById(R.id.img_zhekou2));
        imageViews[2] = ((ImageView) findViewById(R.id.img_zhekou3));
        img_brand = (ImageView) findViewById(R.id.img_brand);

        collection_title = (TextView) findViewById(R.id.collection_title);
        collection_sale_price = (TextView) findViewById(R.id.collection_sale_price);
        collection_price = (TextView) findViewById(R.id.collection_price);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message has what = 0 and carries the product set as the tag in setData; the
                // receiving Handler decides what the tap does.
                Message m = new Message();
                m.what = 0;
                m.obj = v.getTag();
                mHandle.sendMessage(m);
            }
        });
    }

    @Override
    public void setCallHandler(Handler h) {
        mHandle = h;
    }

    @Override
    public void setData(Object d) {
        // The cast fails for anything but a FavoriteProductVo, and salePrice and price must be
        // non-null strings that parse as doubles, since both are parsed below.
        FavoriteProductVo vo = (FavoriteProductVo) d;
        collection_title.setText(vo.name);
        String salePrice = vo.salePrice;
        String price = vo.price;
        // Only values with a decimal point go through UUtil.decimalFormat; whole-number strings
        // such as "199" are shown as given.
        if (salePrice.contains(".")) {
            salePrice = UUtil.decimalFormat(Double.parseDouble(vo.salePrice));
        }
        if (price.contains(".")) {
            price = UUtil.decimalFormat(Double.parseDouble(vo.price));
        }
        String img = UUtil.getSoaThumUrlPng(vo.brandUrl, 60, 60);
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.getInstance().displayImage(img, img_brand, AppConfig.sampleImageOptions);
            img_brand.setVisibility(View.VISIBLE);
        } else {
            img_brand.setVisibility(View.GONE);
        }
        List<ProdClsTagVo> prodClsTagVos = vo.prodClsTag;

        // imageViews has three slots, so tags beyond the third are not shown. Icons with an empty
        // URL stay hidden.
        imageViews[0].setVisibility(View.GONE);
        imageViews[1].setVisibility(View.GONE);
        imageViews[2].setVisibility(View.GONE);
        if (prodClsTagVos != null) {
            // The loop stops at the shorter of the tag list and the three slots, so a product with
            // five tags fills slots 0 to 2.
            for (int i = 0; i < prodClsTagVos.size() && i < imageViews.length; i++) {
                ProdClsTagVo prodClsTagVo = prodClsTagVos.get(i);
                String tagUrl = UUtil.getSoaThumUrlPng(prodClsTagVo.tagUrl, 10, 10);
                if (!TextUtils.isEmpty(tagUrl)) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(tagUrl, imageViews[i], AppConfig.sampleImageOptions);
                }
            }
        } else {
            imageViews[0].setVisibility(View.GONE);
            imageViews[1].setVisibility(View.GONE);
            imageViews[2].setVisibility(View.GONE);
        }

        collection_sale_price.setText(String.format("￥%s", salePrice));
        collection_price.setText(String.format("￥%s", price));
        collection_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The comparison is numeric, so "99.00" and "99" count as equal and the struck-through
        // original price is hidden; it shows only when the two prices differ.
        collection_price.setVisibility(Double.parseDouble(salePrice) == Double.parseDouble(price) ? View.GONE : View.VISIBLE);
        imageView.setTag(vo);
        String url = UUtil.getSoaThumUrl(vo.clsPicUrl, 360, 360);
        ImageLoader.getInstance().displayImage(url, imageView, AppConfig.sampleImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                // Once the bitmap arrives, the picture is sized to half the screen width minus 10
                // pixels, with its height following the bitmap's aspect ratio. For example, a
                // 1080-wide screen gives a width of 530, and a 400 by 600 bitmap then gives a
                // height of 530 / 400 * 600 = 795.
                ViewGroup.LayoutParams ly = view.getLayoutParams();
                ly.width = AppConfig.screenWidth / 2 - 10;
                ly.height = (int) (ly.width * 1.0 / loadedImage.getWidth() * loadedImage.getHeight());
                view.setLayoutParams(ly);
            }
        });
    }
}
