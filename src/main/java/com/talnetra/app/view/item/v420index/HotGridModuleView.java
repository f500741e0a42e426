/*
 * Index-page module that shows a titled header above a grid of items. deliver() takes an
 * IndexModuleListVo, fills the header and its more-click, and builds a new GridAdapter over a
 * capped slice of the data. setIsBrand() changes both the cap and the adapter mode, and it takes
 * effect only at the next deliver(). The handler hook is not used.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.adapter.GridAdapter;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;

import java.util.List;

/**
 * Grid module with a header; brand grids show at most 6 items and other grids at most 9.
 */
public class HotGridModuleView extends LinearLayout implements ResponseSink {

    private GridView gridView;
    private HeaderTitlesModule headerTitles;
    IndexModuleListVo moduleList;
    private boolean isBrand = false;
    Context context;

    public HotGridModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating into this view makes the layout's children its own, so initViews can find them
        // right after.
        LayoutInflater.from(context).inflate(R.layout.grid_module_view, this);
        initViews();
    }

    public void initViews() {
        headerTitles = (HeaderTitlesModule) findViewById(R.id.header_titles);
        gridView = (GridView) findViewById(R.id.grid_view);
    }

    @Override
    public void deliver(Object data) {
        // Null data leaves the previous header and grid as they were.
        if (data == null) return;
        this.moduleList = (IndexModuleListVo) data;
        headerTitles.setMoreVisible(moduleList.hasMore());
        headerTitles.setTitle(moduleList.c_title);
        headerTitles.setSubtitle(moduleList.e_title);
        headerTitles.setClickListener(new GridMoreClickListener(this));
        // Null or empty data hides the grid but keeps the header.
        if (moduleList.data != null && moduleList.data.size() > 0) {
            gridView.setVisibility(VISIBLE);
            List<IndexModuleDatasVo> datas = moduleList.data;
            // isBrand must be set before deliver, because it picks both the item limit and the
            // adapter mode.
            if (isBrand) {
                if (datas.size() >= 6) {
                    // subList is a view of the original list, e.g. 8 brand items become items 0 to
                    // 5.
                    datas = datas.subList(0, 6);
                }
            } else if (datas.size() >= 9) {
                datas = datas.subList(0, 9);
            }
            // A new adapter is built on each delivery, so earlier items are replaced rather than
            // merged.
            GridAdapter adapter = new GridAdapter(getContext(), isBrand);
            adapter.setItems(datas);
            // The module's title is used as the adapter's event id.
            adapter.setEventId(moduleList.c_title);
            gridView.setAdapter(adapter);
        } else {
            gridView.setVisibility(GONE);
        }
    }

    /**
     * No handler is needed, because data arrives only through deliver.
     */
    @Override
    public void bindHandler(Handler handler) {

    }

    /**
     * Calling this after deliver has no visible effect until the next delivery.
     */
    public void setIsBrand(boolean isBrand) {
        this.isBrand = isBrand;
    }
}
