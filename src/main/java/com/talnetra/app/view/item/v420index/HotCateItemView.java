/*
 * Binds a hot-category module: a header with titles and a "more" link, plus a GridView fed by a
 * fresh IndexHotCategoryGridAdapter. setData caps the items at 6 when isBrand is set and at 9
 * otherwise, and passes the same flag to the adapter. isBrand is read only inside setData, so
 * setIsBrand has to be called before setData to take effect.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talnetra.app.adapter.IndexHotCategoryGridAdapter;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.talnetra.www.R;

import java.util.List;

/**
 * 首页模版：热门分类模块
 * 
 * 
 */
public class HotCateItemView extends LinearLayout implements IData {

    private IndexModuleListVo moduleListVo;

    private GridView catesGv;
    private HeaderTitlesModule headerTitlesModule;
    /**
     * Defaults to false, which selects the 9-item cap and the non-brand adapter mode.
     */
    private boolean isBrand = false; // 品牌和活动的标识
    private Context mContext;

    public HotCateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context)
                .inflate(R.layout.u_view_hot_cate_item, this);
        initView();
    }

    public void initView() {
        headerTitlesModule = (HeaderTitlesModule) findViewById(R.id.view_header);
        catesGv = (GridView) findViewById(R.id.catesGv);
    }

    @Override
    public void setCallHandler(Handler handle) {

    }

    /**
     * 品牌和活动的标识
     * 
     * @param isBrand
     */
    public void setIsBrand(boolean isBrand) {
        // Nothing is rebuilt here; a change shows only at the next setData.
        this.isBrand = isBrand;
    }

    @Override
    public void setData(Object object) {
        if (object != null) {
            moduleListVo = (IndexModuleListVo) object;
            headerTitlesModule.setMoreVisible(moduleListVo.hasMore());
            headerTitlesModule.setTitle(moduleListVo.c_title);
            headerTitlesModule.setSubtitle(moduleListVo.e_title);
            headerTitlesModule.setClickListener(new OnMoreClickListener() {
                @Override
                public void onMoreClick(View view) {
                    BannerJump.bannerJump(mContext, moduleListVo.jump);
                }
            });
            if (moduleListVo.data != null && moduleListVo.data.size() > 0) {
                catesGv.setVisibility(View.VISIBLE);
                List<IndexModuleDatasVo> moduleDatasVos = moduleListVo.data;
                // For example, 12 items with isBrand true leave the first 6, and 5 items pass
                // through unchanged. subList returns a view backed by moduleListVo.data, not a
                // copy.
                if (isBrand) {
                    if (moduleDatasVos.size() >= 6) {
                        moduleDatasVos = moduleDatasVos.subList(0, 6);
                    }
                } else {
                    if (moduleDatasVos.size() >= 9) {
                        moduleDatasVos = moduleDatasVos.subList(0, 9);
                    }
                }
                // A new adapter is built on each bind, so nothing from an earlier module carries
                // over into the grid.
                IndexHotCategoryGridAdapter indexHotCategoryGridAdapter = new IndexHotCategoryGridAdapter(
                        getContext(), isBrand);
                indexHotCategoryGridAdapter.setData(moduleDatasVos);
                catesGv.setAdapter(indexHotCategoryGridAdapter);
            } else {
                catesGv.setVisibility(View.GONE);
            }
        }
    }
}
