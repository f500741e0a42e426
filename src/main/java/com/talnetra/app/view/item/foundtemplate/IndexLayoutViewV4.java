/*
 * Builds the home page sections from an IndexVo by adding one child view per present module to
 * viewLayout, which comes from LayoutView. setDatas clears viewLayout and then calls setData, so a
 * repeated load replaces the content, while setData alone only appends. Sections are added in a
 * fixed order: carousel, scenarios, flex images, hot brands, hot categories, then the rule-based
 * recommendation block. Each is added only when its module data is present.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.talnetra.app.view.item.MoreAdvertisingView;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexVo;

public class IndexLayoutViewV4 extends  LayoutView {
    public IndexLayoutViewV4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallHandler(Handler handler) {
        super.setCallHandler(handler);
    }


    @Override
    public void setDatas(Object vo) {

        if(vo!=null){
            viewLayout.removeAllViews();
            setData(vo);
        }
    }


    @Override
    public void setData(Object vo) {
        if(vo!=null){
            IndexVo indexVo=(IndexVo)vo;
            //轮播图
            if(indexVo.topPicModul!=null&&indexVo.topPicModul.key.equals("topPicModul")){
                if(indexVo.topPicModul.list!=null&&indexVo.topPicModul.list.size()>0){
                    // Declared as MoreAdvertisingView, but PollingFigureView's setData override
                    // runs, and that override accepts the List passed here.
                    MoreAdvertisingView  moreAdvertisingView=new PollingFigureView(getContext(),null);
                    moreAdvertisingView.setData(indexVo.topPicModul.list);
                    viewLayout.addView(moreAdvertisingView);
                }
            }
            //情景
            if(indexVo.sceneModul!=null||indexVo.scenemoreModul!=null){
                ScenarioTemplate  scenarioTemplate=new ScenarioTemplate(getContext(), null);
                scenarioTemplate.setData(indexVo);
                viewLayout.addView(scenarioTemplate);
            }
            //4.非规则推荐
            if(indexVo.flexModul!=null&&indexVo.flexModul.list!=null&&indexVo.flexModul.list.size()>0){
                // Each flex entry gets its own FlexTemplate, so n entries add n image sections.
                for(IndexPublicFieldsListVo inPls:indexVo.flexModul.list){
                    FlexTemplate  flexTemplate=new FlexTemplate(getContext(), null);
                    flexTemplate.setData(inPls);
                    viewLayout.addView(flexTemplate);

                }

            }
            //5.推荐品牌（非Null）
            if(indexVo.hotBrandModul!=null){
                HotBrandsTemplate hotBrandsTemplate=new HotBrandsTemplate(getContext(), null);
                hotBrandsTemplate.setData(indexVo);
                viewLayout.addView(hotBrandsTemplate);
            }
            //6.推荐分类（非NULL）
            if(indexVo.hotCategoryModul!=null){
                HotCategoryTemplate hotCategoryTemplate=new HotCategoryTemplate(getContext(), null);
                hotCategoryTemplate.setData(indexVo);
                viewLayout.addView(hotCategoryTemplate);
            }
            //8.规则推荐（非null）
            if(indexVo.fixedRecommendModul!=null||indexVo.fixedRcollactionModul!=null||
                    indexVo.fixedHotsellModul!=null||indexVo.fixedCategoryModul!=null||
                    indexVo.fixedBrandModul!=null||indexVo.fixedNewModul!=null||indexVo.fixedSaleModul!=null){
                // A single RegularTemplate receives the whole IndexVo when any of the seven fixed
                // modules is present.
                RegularTemplate regularTemplate=new RegularTemplate(getContext(), null);
                regularTemplate.setData(indexVo);
                viewLayout.addView(regularTemplate);
            }
        }

    }

}
