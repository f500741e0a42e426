/*
 * Runs the same looping carousel as MoreAdvertisingView, but from a List of
 * IndexPublicFieldsListVo rather than a banner array. setData, initView, addView and
 * onPageSelected are overridden to read picModulVoList, because the base versions read the array
 * field, which this class never sets. Indicator bars, the timer, the handler and the idle-time
 * jump are inherited unchanged.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.MoreAdvertisingView;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告
 */
public class PollingFigureView extends MoreAdvertisingView {

    private List<IndexPublicFieldsListVo> picModulVoList;
    public PollingFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setData(Object vo) {
        // Null or empty lists are ignored, leaving the carousel unbuilt and its timer unstarted.
        if(vo!=null && !(( List<IndexPublicFieldsListVo>)vo).isEmpty()){
            picModulVoList = ( List<IndexPublicFieldsListVo>)vo;
            initView();
        }

    }



    /**
     * Same n + 2 page layout as the base class: a copy of the last entry, the n entries, then a
     * copy of the first.
     */
    protected void initView(){

        mViewPagerList = new ArrayList<View>();
        addView(picModulVoList.size()-1);
        for (int i = 0; i < picModulVoList.size(); i++) {
            addView(i);
            addPoint(i);
        }
        addView(0);
        initPagerAdapter();
    }


    protected void addView( final int pIndex){

        final ImageView imageView = new ImageView(getContext());
        mViewPagerList.add(imageView);
        int height=0;
        // Without img_height the height falls back to 436 scaled by AppConfig.screenScale; a given
        // img_height is parsed and used as it is, with no scaling.
        if(TextUtils.isEmpty(picModulVoList.get(pIndex).img_height)){
            height=(int) ( 436*AppConfig.screenScale);
        }else{
            height=Integer.parseInt(picModulVoList.get(pIndex).img_height);
        }
        String imageUrl=UUtil.getQiniuThumUrl(AppConfig.screenWidth, height,picModulVoList.get(pIndex).img);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, AppConfig.rgbImageOptions);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null jump is ignored.
                IndexPublicJumpFildsVo indexPublicJumpFildsVo=picModulVoList.get(pIndex).jump;
                if (indexPublicJumpFildsVo == null) {
                    return;
                }
                BannerJump. bannerJump(getContext(), indexPublicJumpFildsVo.type, indexPublicJumpFildsVo.tid,indexPublicJumpFildsVo.id,indexPublicJumpFildsVo.is_h5,indexPublicJumpFildsVo.url,indexPublicJumpFildsVo.name,true,picModulVoList.get(pIndex).img);
            }
        });
        // As in the base class, the last addView call, for entry 0, decides the pager height.
        ViewGroup.LayoutParams advertising_view_params = view_pager_fragment0.getLayoutParams();
        advertising_view_params.width = AppConfig.screenWidth;
        advertising_view_params.height = height;
        view_pager_fragment0.setLayoutParams(advertising_view_params);
    }


    @Override
    public void onPageSelected(int pPosition) {
        mIsChanged= true;

        // Maps end copies to real positions the same way as the base class, counting entries in
        // picModulVoList.
        if (pPosition > picModulVoList.size()) {
            mCurrentPagePosition = FIRST_ITEM_INDEX;
        } else if (pPosition < FIRST_ITEM_INDEX) {
            mCurrentPagePosition = picModulVoList.size();
        } else {
            mCurrentPagePosition = pPosition;
        }

        setCurrentDot(mCurrentPagePosition);
    }



}
