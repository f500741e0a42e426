/*
 * Shows the new-exclusive section: a header, a wide banner image for the first data item and a row
 * of product cards for the others. setData clears earlier cards first, so it can be called again
 * with fresh data. It sizes the cards from the screen width and builds one
 * NewExclusiveProductItemView for each remaining item. Header and banner clicks go through
 * BannerJump; here only the more link logs an analytics event, and the cards log their own.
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
 * @Title: NewExcluslveModule.java
 *  新品独家
 */
public class NewExcluslveModule extends LinearLayout implements IData {
    private HeaderTitlesModule mHeader;
    private ImageView mMainImage;
    private LinearLayout mSubLayout;

    private Context mContext;

    public NewExcluslveModule(Context context) {
        super(context);
        mContext = context;
        initFlate();
    }

    public NewExcluslveModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initFlate();
    }

    private void initFlate(){
        LayoutInflater.from(mContext).inflate(R.layout.u_view_fashion_item, this);
        mHeader = (HeaderTitlesModule)findViewById(R.id.view_header);
        mMainImage = (ImageView)findViewById(R.id.main_image);
        mSubLayout = (LinearLayout)findViewById(R.id.sub_images);
        // The banner is sized to the screen width at a 470:750 ratio; for example, 750 pixels wide
        // gives 470 high.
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
        // Old cards are removed before refilling, so repeated calls do not stack extra cards.
        mSubLayout.removeAllViews();
        mHeader.setTitle(moduleListVo.c_title);
        mHeader.setSubtitle(moduleListVo.e_title);
        mHeader.setMoreVisible(moduleListVo.hasMore());
        if (moduleListVo.hasMore()){
            mHeader.setClickListener(new OnMoreClickListener() {
                @Override
                public void onMoreClick(View moreView) {
                    TCAgent.onEvent(getContext(), EventConstant.INDEX_NEW_MODULE, moduleListVo.c_title);
                    BannerJump.bannerJump(getContext(), moduleListVo.jump);
                }
            });
        }
        List<IndexModuleDatasVo> datas = moduleListVo.data;
        if (datas != null && datas.size() > 0) {
            // The card row is hidden when the banner item is the only one.
            if (datas.size() > 1) {
                mSubLayout.setVisibility(VISIBLE);
            } else {
                mSubLayout.setVisibility(GONE);
            }
            // The first item is the banner; only the remaining items become product cards.
            final IndexModuleDatasVo mainData = datas.get(0);
            // get(0) leaves the list unchanged, unlike the remove(0) in NewBrandItemView, which is
            // why the card loop starts at index 1.
            ImageLoader.getInstance().displayImage(mainData.img, mMainImage, AppConfig.sampleImageOptions);
            mMainImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerJump.bannerJump(getContext(), mainData.jump);
                }
            });
            int len = datas.size();
            int padding = UUtil.dip2px(mContext, 2.5f);
            // Card width is the screen width less two paddings and six more for the sides of three
            // cards, divided by three. With screenWidth 1080 and padding 8 pixels: (1080 - 16 -
            // 48) / 3 = 338.6, stored as 338.
            int imgW = (int) ((AppConfig.screenWidth - padding * 2 - padding * 2 * 3)/3f);
            // imgW*230/230f equals imgW, so the product images are square; a width of 338 gives a
            // height of 338.
            int imgH = (int) (imgW*230/230f);
            NewExclusiveProductItemView newExclusiveProductItemView;
            for (int i = 1; i < len; i++) {
                final IndexModuleDatasVo mIndexModuleDatasVo = datas.get(i);
                RelativeLayout content = new RelativeLayout(mContext);
                // Each card sits in a cell padded left and right by padding, matching the two
                // paddings per card counted in imgW.
                content.setPadding(padding, 0, padding, 0);
                newExclusiveProductItemView = new NewExclusiveProductItemView(mContext, imgW, imgH);
                newExclusiveProductItemView.setData(mIndexModuleDatasVo);
                content.addView(newExclusiveProductItemView);
                mSubLayout.addView(content);
            }
        }
    }
}
