/*
 * Shows up to two tappable images from a module's data list, one in img_rebuy and one in
 * image_brand. setData stores each item as its view's tag and loads the image with a scaled
 * height. The shared onClick reads the tag back, logs an analytics event named after the jump
 * target and opens that target through BannerJump.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

/**
 * 常规
 */
public class RegularTemplate extends LinearLayout implements IData ,View.OnClickListener{

    private ImageView img_rebuy;
    private ImageView image_brand;

    private IndexModuleListVo indexVo;

    public RegularTemplate(Context context,AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_regular_view, this);
        initView();
    }

    private void initView(){
        img_rebuy = (ImageView)findViewById(R.id.img_rebuy);
        image_brand = (ImageView)findViewById(R.id.image_brand);
        // Both images share this view's onClick, which tells them apart only by the item stored in
        // each tag.
        img_rebuy.setOnClickListener(this);
        image_brand.setOnClickListener(this);
    }

    @Override
    public void setCallHandler(Handler callHandler) {

    }

    @Override
    public void setData(Object param) {
        if(param == null){
            return;
        }
        // data is read without a null check; IndexLayoutView adds this template only when data is
        // non-empty.
        indexVo = (IndexModuleListVo)param;
        // Item 0 fills img_rebuy, and every later item overwrites image_brand. With three items,
        // image_brand ends up showing and opening item 2.
        for(int i=0;i<indexVo.data.size();i++){
            if(i == 0){
                setImageAttrus(img_rebuy, indexVo.data.get(i).img,200);
                img_rebuy.setTag(indexVo.data.get(i));
            }else{
                setImageAttrus(image_brand, indexVo.data.get(i).img,200);
                image_brand.setTag(indexVo.data.get(i));
            }
        }
    }

    /**
     * An empty url leaves the view untouched, without a height or image. The height is 200 scaled
     * by AppConfig.screenScale, for example 200 * 1.5 = 300px.
     */
    private void setImageAttrus(ImageView img,String url,int picHeight){
        if(!UUtil.isNull(url)){
            int height = (int)(picHeight * AppConfig.screenScale);
            ImageLoader.getInstance().displayImage(url,img,AppConfig.rgbImageOptions);
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams imageLayoutParmas = img.getLayoutParams();
            imageLayoutParmas.height = height;
            img.setLayoutParams(imageLayoutParmas);
        }
    }

    @Override
    public void onClick(View v) {
        // A view with no tag yet, or an item with no jump, does nothing on tap. The event name is
        // jumpFildsVo.name converted to a string, so a null name is logged as the text null.
        if (v.getTag() != null) {
            IndexModuleDatasVo inPublis  = (IndexModuleDatasVo)v.getTag();
            IndexPublicJumpFildsVo jumpFildsVo = inPublis.jump;
            if(jumpFildsVo != null){
                TCAgent.onEvent(getContext(),""+jumpFildsVo.name);
                BannerJump.bannerJump(getContext(),jumpFildsVo);
            }
        }
    }
}
