/*
 * Binds a fashion module: the first data item fills a full-width main image, and every later item
 * becomes a fixed-size cell in mSubLayout, all under a header with titles and an optional "more"
 * link. The constructor sizes the main image once. Each setData call fills the header, loads item
 * 0 into the main image, then rebuilds the sub cells from items 1 onward. A click on any image, or
 * on "more", logs a TCAgent event and navigates through BannerJump.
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
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 首页模版：时尚模块（一张大图加一排小图）
 * 
 * 
 */
public class FashionItemView extends LinearLayout implements IData {

	private Context mContext;

	private HeaderTitlesModule mHeader;
	private ImageView mMainImage;
	private LinearLayout mSubLayout;

	public FashionItemView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		mContext = context;
		LayoutInflater.from(context).inflate(
				R.layout.u_view_fashion_item, this);

		mHeader = (HeaderTitlesModule) findViewById(R.id.view_header);
		mMainImage = (ImageView) findViewById(R.id.main_image);
		mSubLayout = (LinearLayout) findViewById(R.id.sub_images);
		
		// This depends on the inflated layout already giving main_image layout params; otherwise
		// getLayoutParams returns null.
		ViewGroup.LayoutParams layoutParams = mMainImage.getLayoutParams();
		layoutParams.width = AppConfig.screenWidth;
		// The height keeps a 750:470 width-to-height ratio; for example, a screenWidth of 1080
		// gives 1080 × 470 / 750 = 676.8, truncated to 676.
		layoutParams.height = (int) (AppConfig.screenWidth * 470 / 750f);
		mMainImage.setLayoutParams(layoutParams);
	}

	@Override
	public void setCallHandler(Handler handle) {

	}

	@Override
	public void setData(Object object) {
		final IndexModuleListVo moduleListVo=(IndexModuleListVo) object;
		if(moduleListVo!=null){
			mHeader.setTitle(moduleListVo.c_title);
			mHeader.setSubtitle(moduleListVo.e_title);
			mHeader.setMoreVisible(moduleListVo.hasMore());
			if (moduleListVo.hasMore()) {
				mHeader.setClickListener(new OnMoreClickListener() {
					@Override
					public void onMoreClick(View view) {
						TCAgent.onEvent(getContext(), ""+moduleListVo.c_title);
						BannerJump.bannerJump(getContext(), moduleListVo.jump);
					}
				});
			}
			List<IndexModuleDatasVo> list=moduleListVo.data;
			// With a null or empty list, the main image and sub cells from an earlier bind stay as
			// they were.
			if(list != null && list.size() > 0){
				// The sub row is shown only when there is at least a second item to put in it.
				if (list.size() > 1) {
					mSubLayout.setVisibility(View.VISIBLE);
				}else {
					mSubLayout.setVisibility(View.GONE);
				}
				// The first item is read without removing it from the model's own list, so a
				// second setData on the same object shows the same images.
				final IndexModuleDatasVo first = list.get(0);
				// Unlike the sub cells, the main image is loaded without checking img for
				// emptiness.
				ImageLoader.getInstance().displayImage(first.img, mMainImage, AppConfig.sampleImageOptions);
				mMainImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TCAgent.onEvent(getContext(), ""+moduleListVo.c_title);
						BannerJump.bannerJump(getContext(), first.jump);
					}
				});
			    // Each call clears mSubLayout before adding new cells, so rebinding adds no
			    // duplicates.
			    mSubLayout.removeAllViews();
			    int len=list.size();
			    int padding=UUtil.dip2px(mContext, 2.5f);
			    // Each cell pads both sides, so three cells use 3 × imgW + 6 × padding; the extra
			    // 2 × padding leaves room at the row's ends. With screenWidth 1080 and a padding
			    // of 8px: (1080 − 64) / 3 = 338.67, giving 338; then 338 × 340 / 230 = 499.65,
			    // giving a height of 499.
			    int imgW = (int) ((AppConfig.screenWidth - padding * 2 - padding * 6) / 3.0f);
			    int imgH = (int) (imgW * 340 / 230.0f);
			    // The loop starts at 1 because item 0 is already shown in the main image. The cell
			    // size is fixed for a row of three, though nothing limits how many cells are
			    // added.
			    for(int i=1;i<len;i++){
			        final IndexModuleDatasVo item=list.get(i);
			        RelativeLayout content=new RelativeLayout(mContext);
		            content.setPadding(padding, 0, padding, 0);
			        
			        ImageView imageView = new ImageView(mContext);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imgW, imgH);
					imageView.setLayoutParams(params);
					content.addView(imageView);
					mSubLayout.addView(content);
					
					// ImageLoader显示图片
					if (!UUtil.isNull(item.img)) {
						ImageLoader.getInstance().displayImage(item.img, imageView, AppConfig.sampleImageOptions);
						imageView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								TCAgent.onEvent(getContext(), ""+moduleListVo.c_title, ""+item.title);
								BannerJump.bannerJump(getContext(), item.jump);
							}
						});
					}
			    }
			}
		}
	}

}
