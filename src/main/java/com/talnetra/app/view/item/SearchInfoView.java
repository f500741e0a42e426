/*
 * Search result item that shows an image, a title and a creation time, and opens the result's url
 * as a web page when its container is tapped. The view is its own click listener. deliver stores
 * the result in the info field and onClick reads that field later, so a tap before any delivery
 * does nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.search.SearchInfoVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchInfoView extends LinearLayout
        implements android.view.View.OnClickListener, ResponseSink {

    protected LinearLayout container;
    protected ImageView image;
    protected TextView titleView;
    protected TextView timeView;

    public SearchInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.search_info_view, this);
        initViews();
    }

    private void initViews() {
        container = (LinearLayout) findViewById(R.id.search_container);
        container.setOnClickListener(this);
        image = (ImageView) findViewById(R.id.search_image_view);
        titleView = (TextView) findViewById(R.id.search_title_view);
        timeView = (TextView) findViewById(R.id.time_view);
    }

    @Override
    public void bindHandler(Handler handler) {
    }
    /**
     * Last non-null result delivered; null until the first one arrives.
     */
    private SearchInfoVo info;
    @Override
    public void deliver(Object data) {
        // Null data leaves both the shown content and the stored info unchanged.
        if(data != null){
            info = (SearchInfoVo) data;
            ImageLoader.getInstance().displayImage(info.img, image, AppConfig.sampleImageOptions);
            titleView.setText(info.title);
            timeView.setText(info.create_time);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the container is registered with this listener; any other id falls to the empty
        // default.
        switch (v.getId()) {
            case R.id.search_container:
                // A result without a url is not opened.
                if(info != null && !UUtil.isEmptyOrNull(info.url)) {
                    IntentNavigator.openWebPage(getContext(), info.url, info.title, info.img);
                }
                break;
            default:
        }
    }
}
