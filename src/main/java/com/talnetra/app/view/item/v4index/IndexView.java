/*
 * Assembles the index page from one IndexVo by creating a child view for each module that is
 * present and appending it to the container inherited from FoundLayoutView. Each child gets its
 * data through its own deliver before it is added. The order is fixed: top carousel, scene block,
 * one BannerListView per flex item, hot brands, hot categories, then a DoubleImageView for the
 * fixed modules.
 */
package com.talnetra.app.view.item.v4index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.talnetra.app.view.item.foundtemplate.FoundLayoutView;
import com.talnetra.app.view.item.v420index.BannerListView;
import com.talnetra.app.view.item.v420index.DoubleImageView;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexVo;

public class IndexView extends FoundLayoutView{

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void bindHandler(Handler handler) {
        super.bindHandler(handler);
    }

    @Override
    public void deliver(Object data) {
        
        // Null data adds nothing; this method removes nothing from container before it appends.
        if(data != null){
            IndexVo indexVo = (IndexVo) data;
            
            //轮播图模块
            if(indexVo.topPicModul != null){
                // The carousel needs the module key to read exactly "topPicModul" and a non-empty
                // list. The list is passed on as is, and PollingFigureView treats it as a List of
                // IndexPublicFieldsListVo.
                if(indexVo.topPicModul.key.equals("topPicModul") 
                        && indexVo.topPicModul.list != null 
                        && indexVo.topPicModul.list.size() > 0){
                    PollingFigureView pollingFigureView = new PollingFigureView(getContext(), null);
                    pollingFigureView.deliver(indexVo.topPicModul.list);
                    container.addView(pollingFigureView);
                }
            }
            
            //场景图模块
            if(indexVo.sceneModul != null || indexVo.scenemoreModul != null){
                // Either scene module is enough to create the view, but SceneView.deliver reads
                // sceneModul's list, so sceneModul is expected whenever this branch runs.
                SceneView sceneView = new SceneView(getContext(), null);
                sceneView.deliver(indexVo);
                container.addView(sceneView);
            }
            
            //畅联模块
            if(indexVo.flexModul != null){
                if(indexVo.flexModul.list != null && indexVo.flexModul.list.size() > 0){
                    // Each flex item becomes its own BannerListView, in list order.
                    for (IndexPublicFieldsListVo item : indexVo.flexModul.list) {
                        BannerListView bannerListView = new BannerListView(getContext(), null);
                        bannerListView.deliver(item);
                        container.addView(bannerListView);
                    }
                }
            }
            
            //首页品牌模块
            if(indexVo.hotBrandModul != null){
                HotBrandView hotBrandView = new HotBrandView(getContext(), null);
                hotBrandView.deliver(indexVo);
                container.addView(hotBrandView);
            }
            
            //首页品类
            if(indexVo.hotCategoryModul != null){
                HotCategoryView hotCategoryView = new HotCategoryView(getContext(), null);
                hotCategoryView.deliver(indexVo);
                container.addView(hotCategoryView);
            }
            
            //固定版块
            if(indexVo.fixedRecommendModul != null || 
                    indexVo.fixedRcollactionModul != null || 
                    indexVo.fixedHotsellModul != null || 
                    indexVo.fixedCategoryModul != null || 
                    indexVo.fixedBrandModul != null || 
                    indexVo.fixedNewModul != null ||
                    indexVo.fixedSaleModul != null){
                // Any one of the seven fixed modules creates a single DoubleImageView, which
                // receives the whole IndexVo.
                DoubleImageView doubleImageView = new DoubleImageView(getContext(), null);
                doubleImageView.deliver(indexVo);
                container.addView(doubleImageView);
            }
        }
        
    }

}
