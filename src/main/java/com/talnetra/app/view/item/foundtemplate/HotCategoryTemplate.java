/*
 * Shows the hot category module of an IndexVo in a grid. The grid and its HotCategoryGridAdapter
 * are created once in the constructor, and setData only hands the module's list to that adapter.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.adapter.HotCategoryGridAdapter;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.extend.list.CustomGridView;
import com.talnetra.app.vo.index.IndexPublicFieldsVo;
import com.talnetra.app.vo.index.IndexVo;
import com.talnetra.www.R;

public class HotCategoryTemplate extends LinearLayout implements IData{
    private CustomGridView gridView;
    private HotCategoryGridAdapter adapter;
    public HotCategoryTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.u_template_top_category, this);
        gridView=(CustomGridView) findViewById(R.id.gv);
        adapter=new HotCategoryGridAdapter(context);
        gridView.setAdapter(adapter);
    }
    @Override
    public void setCallHandler(Handler handler) {

    }
    @Override
    public void setData(Object vo) {
        // A null argument leaves the adapter's current data in place; IndexLayoutViewV4 checks
        // hotCategoryModul for null before calling.
        if(vo!=null){
            IndexVo indexVo=(IndexVo)vo;
            IndexPublicFieldsVo hotCategoryModul=indexVo.hotCategoryModul;
            adapter.setData(	hotCategoryModul.list);
        }
    }
}
