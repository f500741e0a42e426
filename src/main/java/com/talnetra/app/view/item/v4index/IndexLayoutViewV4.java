/*
 * Assembles the home page from an IndexVo by adding one child view per present module to
 * viewLayout, which comes from LayoutView. The modules are added in a fixed order: banner
 * carousel, scenes, flex items, hot brands, hot categories, then the regular content area.
 * setDatas clears viewLayout and then calls setData, while setData on its own only appends to what
 * is already there.
 */
package com.talnetra.app.view.item.v4index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.talnetra.app.view.item.foundtemplate.LayoutView;
import com.talnetra.app.view.item.v420index.FlexTemplate;
import com.talnetra.app.view.item.v420index.RegularTemplate;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexVo;

/**
 * 首页整合组合类
 */
public class IndexLayoutViewV4 extends LayoutView{

	public IndexLayoutViewV4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCallHandler(Handler handler) {
		super.setCallHandler(handler);
	}

	@Override
	public void setDatas(Object vo) {
		if(vo != null){
			// Clearing before rebuilding lets the same view be refilled with a new IndexVo without
			// keeping the old sections.
			viewLayout.removeAllViews();
			setData(vo);
		}
	}

	@Override
	public void setData(Object vo) {
		if(vo != null){
			IndexVo indexVo = (IndexVo)vo;	
			//广告轮播图
			if(indexVo.topPicModul != null){
				// The carousel is added only when the module's key is exactly topPicModul and its
				// list has at least one entry.
				if(indexVo.topPicModul.key.equals("topPicModul")){
					if(indexVo.topPicModul.list != null && indexVo.topPicModul.list.size() > 0)
					{
						MoreAdvertisingView polView = new PollingFigureView(getContext(), null);
						polView.deliver(indexVo.topPicModul.list);
						viewLayout.addView(polView);
					}
				}
			}
			
			//场景
			if(indexVo.sceneModul != null || indexVo.scenemoreModul != null){
				ScenarioTemplate polView = new ScenarioTemplate(getContext(), null);
				polView.setData(indexVo);
				viewLayout.addView(polView);
			}
			
			//变款
			if(indexVo.flexModul != null){
				if(indexVo.flexModul.list != null && indexVo.flexModul.list.size()>0){
					// Each flex entry gets its own FlexTemplate, so a list of three adds three
					// views in list order.
					for (IndexPublicFieldsListVo inPls:indexVo.flexModul.list) {
						FlexTemplate polView = new FlexTemplate(getContext(), null);
						polView.setData(inPls);
						viewLayout.addView(polView);
					}
				}
			}

			//品牌推荐区
			if(indexVo.hotBrandModul != null){
				HotBrandsTemplate recTemplate = new HotBrandsTemplate(getContext(), null);
				recTemplate.setData(indexVo);
				viewLayout.addView(recTemplate);
			}

			//类别推荐区
			if(indexVo.hotCategoryModul != null){
				HotCategoryTemplate recTemplate = new HotCategoryTemplate(getContext(), null);
				recTemplate.setData(indexVo);
				viewLayout.addView(recTemplate);
			}

			//内容推荐区
			if(indexVo.fixedRecommendModul != null || indexVo.fixedRcollactionModul != null || indexVo.fixedHotsellModul != null
			|| indexVo.fixedCategoryModul != null || indexVo.fixedBrandModul != null || indexVo.fixedNewModul != null || indexVo.fixedSaleModul != null){
				RegularTemplate recTemplate = new RegularTemplate(getContext(), null);
				recTemplate.setData(indexVo);
				viewLayout.addView(recTemplate);
			}
		}
	}	
}
