/*
 * Shows the home page's category block: a grid whose HotCategoryGridAdapter takes the category
 * module's list from setData, and a more link that logs an analytics event and then posts
 * ChangeFragmentEvent(1) on the default EventBus.
 */
package com.talnetra.app.view.item.v4index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.adapter.HotCategoryGridAdapter;
import com.talnetra.app.event.ChangeFragmentEvent;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.view.extend.list.CustomGridView;
import com.talnetra.app.vo.index.IndexPublicFieldsVo;
import com.talnetra.app.vo.index.IndexVo;
import com.talnetra.www.R;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

/**
 * 首页 --》切换到分类
 */
public class HotCategoryTemplate extends LinearLayout implements IData{
    private CustomGridView gridView;
    private HotCategoryGridAdapter adapter;
    private TextView moreTv;

    public HotCategoryTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.u_template_top_category, this);

        gridView = (CustomGridView)findViewById(R.id.gv);
        // The adapter is bound once here; later setData calls only replace its data, so the grid
        // keeps this same adapter.
        adapter = new HotCategoryGridAdapter(context);
        gridView.setAdapter(adapter);

        moreTv = (TextView)findViewById(R.id.moreTv);
        moreTv.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(getContext(), EventConstant.HOT_CATEGORY_MORE_ONCLICK);
                ChangeFragmentEvent changeFragmentEvent = new ChangeFragmentEvent(1);
                EventBus.getDefault().post(changeFragmentEvent);
            }
        });

    }

    @Override
    public void setCallHandler(Handler handler) {
    }

    @Override
    public void setData(Object vo) {
        // A null vo leaves whatever the grid already shows untouched.
        if(vo != null){
            IndexVo indexVo = (IndexVo)vo;
            IndexPublicFieldsVo hotCategoryModul = indexVo.hotCategoryModul;
            // The module's list is passed on as is, without a copy or a size check.
            adapter.setData(hotCategoryModul.list);
        }
    }
}
