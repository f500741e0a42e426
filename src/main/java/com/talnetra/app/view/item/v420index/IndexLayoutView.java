/*
 * Builds a home page as a vertical stack of module views inside viewLayout. setDatas clears the
 * stack and passes an IndexModuleVo to setData. setData walks its module list in order, picks a
 * view type from each module_key, fills that view with the module and appends it, usually followed
 * by a grey spacer strip. The likeModule entry is not drawn; setData keeps it in
 * indexModuleListVo, and setPrompt later appends a header that takes its titles from it. So
 * setPrompt must run after setData to show those titles.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.uview.YoufanLinearLayout;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleVo;
import com.talnetra.www.R;

/**
 * @Title: IndexLayoutView.java
 * @Description: 首页
 */
public class IndexLayoutView extends YoufanLinearLayout implements IData {
    /**
     * Container from the inflated layout that receives every module view and spacer. Views are
     * only ever appended, so the order of modules in the data is the order on screen.
     */
    protected LinearLayout viewLayout;
    /**
     * The likeModule entry found by the latest setData call, or null when that data had none. It
     * is read by setPrompt and getIndexModuleListVo.
     */
    protected IndexModuleListVo indexModuleListVo;

    public IndexLayoutView(Context context) {
        super(context);
        initFlate();
    }

    public IndexLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlate();
    }

    /**
     * Null input leaves the current views in place. Otherwise all children are removed first,
     * because setData only appends; two setData calls without this would show both sets of modules
     * one after the other.
     */
    public void setDatas(Object o){
        if(o == null){
            return;
        }
        viewLayout.removeAllViews();
        setData(o);
    }

    /**
     * Inflates u_view_layout with this view as its root, so the layout becomes a child of this
     * view and viewLayout is looked up inside it.
     */
    private void initFlate(){
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_layout, this);
        viewLayout = (LinearLayout)findViewById(R.id.viewLayout);
    }

    public IndexModuleListVo getIndexModuleListVo() {
        return indexModuleListVo;
    }

    @Override
    public void setCallHandler(Handler callHandler) {
    }

    /**
     * Appends a section header, without the more link, below whatever setData added. Its titles
     * come from the saved likeModule entry; if setData found none, the header is added with its
     * titles left unset.
     */
    public void setPrompt(Object o){
        if(o == null){
            return;
        }
        MBFunTempBannerVo vo = (MBFunTempBannerVo)o;
        final HeaderTitlesModule headerTitlesModule = new HeaderTitlesModule(getContext(),null);
        headerTitlesModule.setMoreVisible(false);
        // The listener fixes the header height at 40dp. It runs on layout passes after addView
        // below has attached the header and given it LayoutParams. It fires again on every later
        // layout pass, each time setting the same height.
        ViewTreeObserver vto = headerTitlesModule.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = headerTitlesModule.getLayoutParams();
                layoutParams.height = UUtil.dp2px(getContext(), 40);
                headerTitlesModule.setLayoutParams(layoutParams);
            }
        });
        if(indexModuleListVo != null){
            headerTitlesModule.setTitle(indexModuleListVo.c_title);
            headerTitlesModule.setSubtitle(indexModuleListVo.e_title);
        }
        viewLayout.addView(headerTitlesModule);
    }

    @Override
    public void setData(Object param) {
        if(param == null){
            return;
        }
        IndexModuleVo vo = (IndexModuleVo)param;
        this.indexModuleListVo = null;
        if(vo.module == null || vo.module.size() <= 0){
            return;
        }
        // Each module is matched by its exact module_key, and keys that match no branch are
        // skipped without adding anything. If several likeModule entries appear, the last one is
        // kept.
        for (IndexModuleListVo moduleList : vo.module) {
            if (moduleList.module_key.equals("topImgModule")) {      // 首页图片轮播
                // The carousel is added only when it has at least one item and, unlike the other
                // modules, gets no spacer after it.
                if (moduleList.data != null && moduleList.data.size() > 0) {
                    IndexMoreAdvertisingView indexMoreAdvertisingView = new IndexMoreAdvertisingView(getContext());
                    indexMoreAdvertisingView.deliver(moduleList.data);
                    viewLayout.addView(indexMoreAdvertisingView);
                }
            } else if (moduleList.module_key.equals("iconModule")) {      // 九宫格模块
                if (moduleList.data != null && moduleList.data.size() > 0) {
                    IconModuleItemView iconModuleItemView = new IconModuleItemView(getContext(),null);
                    iconModuleItemView.setData(moduleList);
                    viewLayout.addView(iconModuleItemView);
                    addSpaceView();
                }
            } else if (moduleList.module_key.equals("bannerModule")) {      // 首页品牌作广告
                // bannerModule, newModule, hotCateModule, hotBrandModule, both collocation keys,
                // imgListV1Module and imgListV4Module are added even when their data list is null
                // or empty. Only the carousel, iconModule, imgModule and imgListV3Module check
                // their data first.
                FlexTemplate flexTemplate = new FlexTemplate(getContext(),null);
                flexTemplate.setData(moduleList);
                viewLayout.addView(flexTemplate);
                addSpaceView();
            } else if (moduleList.module_key.equals("newModule")) {      // 首页新品独家
                NewExcluslveModule fashionItemView = new NewExcluslveModule(getContext(), null);
                fashionItemView.setData(moduleList);
                viewLayout.addView(fashionItemView);
                addSpaceView();
            } else if (moduleList.module_key.equals("hotCateModule")) {      // 首页热卖与精选品类
                HotCateItemView itemView = new HotCateItemView(getContext(),null);
                itemView.setData(moduleList);
                viewLayout.addView(itemView);
                addSpaceView();
            } else if (moduleList.module_key.equals("hotBrandModule")) {      // 热卖品牌
                HotCateItemView itemView = new HotCateItemView(getContext(),null);
                // Uses the same view type as hotCateModule, but switches it to brand mode before
                // its data is given.
                itemView.setIsBrand(true);
                itemView.setData(moduleList);
                viewLayout.addView(itemView);
                addSpaceView();
            } else if (moduleList.module_key.equals("colloSpecialModule") || moduleList.module_key.equals("colloModule")) {      // 搭配特辑&搭配中心
                CollocationItemView itemView = new CollocationItemView(getContext(),null);
                itemView.setData(moduleList);
                viewLayout.addView(itemView);
                addSpaceView();
            } else if (moduleList.module_key.equals("imgListV1Module")) {      // 品牌名店
                FashionItemView itemView = new FashionItemView(getContext(),null);
                itemView.setData(moduleList);
                viewLayout.addView(itemView);
                addSpaceView();
            } else if (moduleList.module_key.equals("imgModule")) {      // 玩转时代风尚
                if (moduleList.data != null && moduleList.data.size() > 0) {
                    FunshionImgTemplete itemView = new FunshionImgTemplete(getContext(), null);
                    itemView.setData(moduleList);
                    viewLayout.addView(itemView);
                    addSpaceView();
                }
            }else if(moduleList.module_key.equals("imgListV3Module")){  //单图展示
                if (moduleList.data != null && moduleList.data.size() > 0) {
                    RegularTemplate mRegularTemp = new RegularTemplate(getContext(),null);
                    mRegularTemp.setData(moduleList);
                    viewLayout.addView(mRegularTemp);
                    addSpaceView();
                }
            }else if(moduleList.module_key.equals("imgListV4Module")){  //新品推荐品牌
                NewBrandItemView itemView = new NewBrandItemView(getContext(), null);
                itemView.setData(moduleList);
                viewLayout.addView(itemView);
                addSpaceView();
            } else if (moduleList.module_key.equals("likeModule")) {      // 保存标题供 setPrompt 使用
                this.indexModuleListVo = moduleList;
            }
        }
    }

    //间隔view
    private void addSpaceView(){
        // Spacer placed after most modules: a full-width strip 10dp high, filled with colour c4
        // and appended straight to viewLayout.
        View view = new View(getContext());
        int viewH = UUtil.dip2px(getContext(), 10);
        view.setBackgroundColor(getContext().getResources().getColor(R.color.c4));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewH));
        viewLayout.addView(view);
    }
}
