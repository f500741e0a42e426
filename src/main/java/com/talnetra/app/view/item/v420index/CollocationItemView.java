/*
 * Binds one home-page collocation module: a HeaderTitlesModule with titles and an optional "more"
 * link, followed by one image cell per data item in mContent. setData casts its argument to
 * IndexModuleListVo, fills the header, then clears and rebuilds mContent. Each image's size
 * depends only on the module's module_key. A click on the header or on a cell logs a TCAgent event
 * and then navigates through BannerJump.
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
 * 首页模版：搭配购模块
 * 
 * 
 */
public class CollocationItemView extends LinearLayout implements IData {

	private Context mContext;

	private HeaderTitlesModule mHeader;
	private LinearLayout mContent;

	public CollocationItemView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		mContext = context;
		LayoutInflater.from(context).inflate(
				R.layout.u_view_collocation_item, this);

		mHeader = (HeaderTitlesModule) findViewById(R.id.view_header);
		mContent = (LinearLayout) findViewById(R.id.content);
	}

	@Override
	public void setCallHandler(Handler handle) {

	}

	@Override
	public void setData(Object object) {
		// A non-null object of any other type throws ClassCastException here, and a null object
		// leaves the view exactly as it was.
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
			// Each call clears the old cells from mContent before appending new ones, so binding the
			// same view twice keeps a single row.
			mContent.removeAllViews();
			List<IndexModuleDatasVo> list=moduleListVo.data;
			// The 2.5dp gap is converted once per bind and reused by every cell's padding below.
			int padding=UUtil.dp2px(mContext, 2.5f);
			// An empty or null list leaves mContent cleared, and its visibility is not changed.
			if(list!=null&&list.size()>0){
			    mContent.setVisibility(View.VISIBLE);
			    int len=list.size();
			    for(int i=0;i<len;i++){
			        final IndexModuleDatasVo item=list.get(i);
			        RelativeLayout content=new RelativeLayout(mContext);
			        // The first cell pads only its right side, the last only its left, and middle
			        // cells both sides. Neighbours are therefore 2 × padding apart and the outer
			        // edges stay flush: with three items the cells are (0,p), (p,p) and (p,0). A
			        // single item takes the i == 0 branch.
			        if(i==0){
			            content.setPadding(0, 0, padding, 0);
	                }else if(i==(len-1)){
	                    content.setPadding(padding, 0, 0, 0);
	                }else{
	                    content.setPadding(padding, 0, padding, 0);
	                }
			        
			        ImageView imageView = new ImageView(mContext);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					
					// 宽高
					int imgW = 0;
					// If module_key matches neither key below, both sizes stay 0 and the ImageView
					// is laid out with zero width and height.
					int imgH = 0;
					// 计算图片的宽高
					if ("colloSpecialModule".equals(moduleListVo.module_key)) {
						imgW = UUtil.dip2px(mContext, 275f);
						imgH = UUtil.dip2px(mContext, 170f);
					} else if ("colloModule".equals(moduleListVo.module_key)) {
						imgW = UUtil.dip2px(mContext, 182f);
						imgH = UUtil.dip2px(mContext, 182f);
					}
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imgW, imgH);
					imageView.setLayoutParams(params);
					content.addView(imageView);
					mContent.addView(content);
					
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
