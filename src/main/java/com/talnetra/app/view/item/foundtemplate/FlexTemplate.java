/*
 * Shows one full-width image from a single IndexPublicFieldsListVo and opens its jump target when
 * tapped. setData sizes and loads the image and stores the record as the view's tag; onClick reads
 * that tag back, so a tap before setData, or after a null record, does nothing.
 */
package com.talnetra.app.view.item.foundtemplate;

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
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FlexTemplate extends LinearLayout implements IData ,View.OnClickListener{

    private ImageView image_flex;
    public FlexTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_flex_view, this);
        image_flex=(ImageView) findViewById(R.id.image_flex);
        image_flex.setOnClickListener(this);
    }
    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        IndexPublicFieldsListVo indexVo=(IndexPublicFieldsListVo)vo;
        if(indexVo!=null){
            image_flex.setTag(indexVo);
            // Fixed height of 344 scaled by AppConfig.screenScale, used both for the thumbnail
            // request and for the view's layout height.
            int height=(int) (344*AppConfig.screenScale);
            String imageUrl=UUtil.getQiniuThumUrl(AppConfig.screenWidth, height ,indexVo.img);
            image_flex.setAdjustViewBounds(true);
            image_flex.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams imageLayoutParmas=image_flex.getLayoutParams();
            imageLayoutParmas.width=AppConfig.screenWidth;
            imageLayoutParmas.height=height;
            image_flex.setLayoutParams(imageLayoutParmas);
            ImageLoader.getInstance().displayImage(imageUrl, image_flex, AppConfig.rgbImageOptions);
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getTag()!=null){
            IndexPublicFieldsListVo fieldsListVo=(IndexPublicFieldsListVo) v.getTag();
            // Records without a jump are still shown but ignore taps.
            if(fieldsListVo.jump!=null){
                IndexPublicJumpFildsVo jumpFildsVo=fieldsListVo.jump;
                // An is_h5 value of "1" opens the url as a web page together with the name and
                // image; any other value navigates by jump type and tid.
                if(jumpFildsVo.is_h5.equals("1")){
                    BannerJump.bannerforisH5(getContext(), jumpFildsVo.url, jumpFildsVo.name, fieldsListVo.img);
                }else{
                    BannerJump.jumpByType(getContext(), jumpFildsVo.type, jumpFildsVo.tid);
                }

            }

        }

    }

}
