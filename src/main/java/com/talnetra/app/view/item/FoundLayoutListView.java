/*
 * Section view with a title, a subtitle and a grid whose first three entries appear as images and
 * the rest as text boxes. It inflates its layout, pairs a FoundLayoutMixedAdapter with the grid
 * and attaches a click listener that searches by the tapped entry's keyword. deliver supplies the
 * data afterwards.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.MatchHeightGridView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

import java.util.List;

public class FoundLayoutListView extends LinearLayout
        implements ResponseSink {

    private MatchHeightGridView gridView;
    /**
     * Built once in initViews and fed by each deliver call.
     */
    private FoundLayoutMixedAdapter adapter;
    private TextView titleView;
    private TextView subtitleView;

    public FoundLayoutListView(Context context) {
        this(context, null);
    }

    public FoundLayoutListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundLayoutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.found_list_view, this);
        gridView = (MatchHeightGridView) findViewById(R.id.grid_view);
        titleView = (TextView) findViewById(R.id.found_title_view);
        subtitleView = (TextView) findViewById(R.id.subtitle_view);
        adapter = new FoundLayoutMixedAdapter(this, getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new FoundLayoutItemClickListener(this));
        // With null, deliver does nothing, so the views start with their inflated content.
        deliver(null);
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    @Override
    public void deliver(Object data) {
        if (data != null) {
            FoundLayoutV2Vo foundLayoutVo = (FoundLayoutV2Vo) data;
            titleView.setText(foundLayoutVo.name);
            subtitleView.setText(foundLayoutVo.title);
            // A null or empty config skips setData and leaves the grid's previous entries in
            // place; a record with zero entries still updates both titles.
            if (foundLayoutVo.config != null && foundLayoutVo.config.length > 0) {
                List list = UUtil.toList(foundLayoutVo.config);
                adapter.setData(list);
            }
        }
    }
}
