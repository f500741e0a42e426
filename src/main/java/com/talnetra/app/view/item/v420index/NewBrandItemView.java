/*
 * Shows a brand recommendation section made of a header, one large image for the first data item
 * and a grid of square thumbnails for the rest. The constructor inflates the layout and sizes the
 * main image from the screen width. setData fills the header, loads the images through the shared
 * ImageLoader and wires clicks. Each click logs an analytics event through TCAgent and opens the
 * item's jump target through BannerJump.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 新品推荐品牌
 */
public class NewBrandItemView extends LinearLayout implements IData {

    private HeaderTitlesModule mHeader;
    private ImageView mMainImage;
    private GridLayout mSubLayout;

    private Context mContext;

    public NewBrandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.u_view_new_brand_item, this);
        mHeader = (HeaderTitlesModule)findViewById(R.id.view_header);
        mMainImage = (ImageView)findViewById(R.id.main_image);
        mSubLayout = (GridLayout)findViewById(R.id.sub_images);
        // The main image spans the full screen width with a 470:750 height. With screenWidth 1080
        // that is 1080*470/750 = 676.8, stored as 676 pixels.
        ViewGroup.LayoutParams layoutParams = mMainImage.getLayoutParams();
        layoutParams.width = AppConfig.screenWidth;
        layoutParams.height = (int) (AppConfig.screenWidth*470/750f);
        mMainImage.setLayoutParams(layoutParams);
    }

    @Override
    public void setCallHandler(Handler callHandler) {

    }

    @Override
    public void setData(Object param) {
        final IndexModuleListVo moduleListVo = (IndexModuleListVo)param;
        if(moduleListVo == null){
            return;
        }
        mHeader.setTitle(moduleListVo.c_title);
        mHeader.setSubtitle(moduleListVo.e_title);
        // The more link is shown and made clickable only when hasMore is true; otherwise no
        // listener is set.
        mHeader.setMoreVisible(moduleListVo.hasMore());
        if (moduleListVo.hasMore()){
            mHeader.setClickListener(new OnMoreClickListener() {
                @Override
                public void onMoreClick(View moreView) {
                    BannerJump.bannerJump(getContext(), moduleListVo.jump);
                }
            });
        }
        List<IndexModuleDatasVo> datas = moduleListVo.data;
        if (datas != null && datas.size() > 0) {
            // The grid stays visible only when items remain after the main one, so a single item
            // hides it.
            if (datas.size() > 1) {
                mSubLayout.setVisibility(VISIBLE);
            } else {
                mSubLayout.setVisibility(GONE);
            }
            // remove(0) takes the first item out of moduleListVo.data itself. The list is one
            // shorter afterwards, and the loop below covers only the later items.
            final IndexModuleDatasVo mainData = datas.remove(0);
            ImageLoader.getInstance().displayImage(mainData.img, mMainImage, AppConfig.sampleImageOptions);
            mMainImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TCAgent.onEvent(getContext(), EventConstant.INDEX_IMG_LIST_V4_MODULE);
                    BannerJump.bannerJump(getContext(), mainData.jump);
                }
            });
            int len = datas.size();
            int outPadding = UUtil.dip2px(mContext, 7.5f);
            int padding = UUtil.dip2px(mContext, 2.5f);
            int imagePadding = UUtil.dip2px(mContext, 0.5f);
            // Thumbnail side length is the screen width minus the outer padding on both sides and
            // the cell padding on both sides of three cells, split three ways. With screenWidth
            // 1080, outPadding 20 and padding 8 pixels: (1080 - 40 - 48) / 3 = 330.6, stored as
            // 330.
            int imgW = (int) ((AppConfig.screenWidth - outPadding * 2 - padding * 2 * 3)/3f);
            for (int i = 0; i < len; i++) {
                final IndexModuleDatasVo item = datas.get(i);
                // Each item gets a padded cell holding a square, bordered image. The cell is
                // appended to the grid whether or not the item has an image.
                RelativeLayout content = new RelativeLayout(mContext);
                content.setPadding(padding, padding, padding, padding);
                ImageView image = new ImageView(mContext);
                image.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
                image.setBackground(getResources().getDrawable(R.drawable.brand_border_c11));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(imgW, imgW);
                image.setLayoutParams(params);
                content.addView(image);
                mSubLayout.addView(content);
                // When UUtil.isNull(item.img) is true, the cell shows only its border and gets no
                // click listener.
                if (!UUtil.isNull(item.img)) {
                    ImageLoader.getInstance().displayImage(item.img, image, AppConfig.sampleImageOptions);
                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TCAgent.onEvent(getContext(), EventConstant.INDEX_IMG_LIST_V4_MODULE, item.title);
                            BannerJump.bannerJump(getContext(), item.jump);
                        }
                    });
                }
            }
        }
    }
}
