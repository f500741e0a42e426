/*
 * Hot category grid on the index page. The constructor inflates hot_category_view, binds one
 * IndexGridAdapter to the CustomGridView and wires the "more" text. Each deliver then replaces the
 * adapter's items with IndexVo.hotCategoryModul.list and leaves the redraw to the adapter.
 */
package com.talnetra.app.view.item.v4index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.adapter.IndexGridAdapter;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.extend.list.CustomGridView;
import com.talnetra.app.vo.index.IndexPublicFieldsVo;
import com.talnetra.app.vo.index.IndexVo;

public class HotCategoryView extends LinearLayout implements ResponseSink{

    private IndexGridAdapter adapter;
    private CustomGridView gridView;
    private TextView moreButton;
    
    public HotCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hot_category_view, this);
        
        gridView = (CustomGridView) findViewById(R.id.gridView);
        adapter = new IndexGridAdapter(context);
        gridView.setAdapter(adapter);
        
        moreButton = (TextView) findViewById(R.id.more);
        moreButton.setOnClickListener(new HotCategoryMoreListener(this));
    }

    @Override
    public void bindHandler(Handler handler) {
        
    }

    @Override
    public void deliver(Object data) {
        // Null data keeps the current items; otherwise hotCategoryModul must be non-null, because
        // its list is read without a check.
        if(data != null){
            IndexVo indexVo = (IndexVo) data;
            IndexPublicFieldsVo fieldsVo = indexVo.hotCategoryModul;
            adapter.setItems(fieldsVo.list);
        }
    }
}
