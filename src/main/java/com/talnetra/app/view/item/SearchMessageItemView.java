/*
 * Shows one search result message with its image, title and creation time. Tapping it opens the
 * message's url in a web details screen. setData stores the SearchInfoVo and fills the views.
 * onClick reads that stored item. Because the view is its own click listener, onClick dispatches
 * on the id of the clicked view.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.search.SearchInfoVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchMessageItemView extends LinearLayout implements View.OnClickListener, IData {

    //消息
    protected ImageView topic_pic;
    protected TextView message_name;
    protected TextView publicTime;
    protected LinearLayout message_item;
    /**
     * Holds the last non-null item given to setData. The click handler reads its url, title and
     * img.
     */
    private SearchInfoVo mbFunTempTopic;

    public SearchMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.u_search_message_item, this);

        init();
    }


    private void init() {
        //指定各个控件  定义个监听器等
        message_item = (LinearLayout) findViewById(R.id.message_item);
        // The view registers itself as the listener, so onClick below has to check which child was
        // tapped.
        message_item.setOnClickListener(this);
        topic_pic = (ImageView) findViewById(R.id.msg_pic);
        message_name = (TextView) findViewById(R.id.message_name);
        publicTime = (TextView) findViewById(R.id.publicTime);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_item:
                // Navigation happens only once an item has been set and its url passes the
                // UUtil.isNull check.
                if (mbFunTempTopic != null && !UUtil.isNull(mbFunTempTopic.url)) {

                    // The title and image go along with the url, so the details screen can show
                    // them next to the page.
                    ChangeActivityProxy.gotoWebDetailsActivity(getContext(), mbFunTempTopic.url, mbFunTempTopic.title, mbFunTempTopic.img);
                }
                break;
        }
    }

    @Override
    public void setCallHandler(Handler callHandler) {
    }

    @Override
    public void setData(Object data) {
        // Null data is ignored, so the previous item and its texts stay on screen.
        if (data != null) {
            mbFunTempTopic = (SearchInfoVo) data;
            // The image loads asynchronously, while the title and time below are set at once.
            ImageLoader.getInstance().displayImage(mbFunTempTopic.img, topic_pic, AppConfig.sampleImageOptions);
            message_name.setText(mbFunTempTopic.title);
            publicTime.setText(mbFunTempTopic.create_time);
        }
    }
}
