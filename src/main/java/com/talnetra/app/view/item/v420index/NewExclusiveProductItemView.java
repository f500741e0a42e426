/*
 * Renders one product card with an image, a title, a price and an optional tag label. Its size is
 * fixed at construction from the width and height the caller passes. setData applies that size,
 * fills the texts and loads the image. It also makes the image open the product's jump target
 * while logging an analytics event.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

/**
 * 首页新品独家商品
 */
public class NewExclusiveProductItemView extends LinearLayout implements IData{
    private ImageView product_image;
    private TextView product_text;
    private TextView product_price;
    private ViewGroup product_lay;
    private TextView title;

    /**
     * Pixel sizes supplied by the caller. imgW sets both the card width and the image width; imgH
     * sets only the image height.
     */
    private int imgW;
    private int imgH;

    public NewExclusiveProductItemView(Context context, int imgW, int imgH) {
        super(context);
        this.imgW = imgW;
        this.imgH = imgH;
        LayoutInflater.from(getContext()).inflate(R.layout.u_new_exclusive_product_view, this);
        product_image = (ImageView) findViewById(R.id.product_image);
        product_text = (TextView) findViewById(R.id.product_text);
        product_price = (TextView) findViewById(R.id.product_price);
        product_lay = (ViewGroup) findViewById(R.id.product_lay);
        title = (TextView)findViewById(R.id.tv_title);
    }
    @Override
    public void setCallHandler(Handler callHandler) {

    }

    @Override
    public void setData(Object param) {
        // param is cast without a null check, so a null value fails at the first field read below;
        // callers pass one data item.
        final IndexModuleDatasVo indexModuleDatasVo = (IndexModuleDatasVo)param;
        android.view.ViewGroup.LayoutParams layoutParams = product_lay.getLayoutParams();
        layoutParams.width = imgW;
        product_lay.setLayoutParams(layoutParams);
        // The tag label shows price_tag only when it is non-empty; otherwise it is set to GONE and
        // takes no space.
        if(!TextUtils.isEmpty(indexModuleDatasVo.price_tag)){
            title.setVisibility(View.VISIBLE);
            title.setText(indexModuleDatasVo.price_tag);
        }else{
            title.setVisibility(View.GONE);
        }

        product_image.setScaleType(ImageView.ScaleType.FIT_XY);
        android.view.ViewGroup.LayoutParams param1 = product_image.getLayoutParams();
        param1.width = imgW;
        param1.height = imgH;
        product_image.setLayoutParams(param1);
        // The jump target is stored as the image's tag. The click handler reads it back and does
        // nothing when it is null.
        product_image.setTag(indexModuleDatasVo.jump);
        product_text.setText(indexModuleDatasVo.title);
        // The price text is the ￥ sign followed by whatever UUtil.showPrice returns for
        // product_price.
        product_price.setText(String.format("￥%s", UUtil.showPrice(indexModuleDatasVo.product_price)));
        ImageLoader.getInstance().displayImage(indexModuleDatasVo.img, product_image, AppConfig.sampleImageOptions);
        product_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    TCAgent.onEvent(getContext(), EventConstant.INDEX_NEW_MODULE, indexModuleDatasVo.title);
                    BannerJump.bannerJump(getContext(), (IndexPublicJumpFildsVo) v.getTag());
                }
            }
        });
    }
}
