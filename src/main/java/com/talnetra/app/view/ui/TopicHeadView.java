/*
 * Builds a topic header from the u_view_topic_head layout and fills it from an MBFunTempTopic
 * passed to setData. It shows the topic's name, info, view count, two totals and a banner image
 * scaled to screen width. Two tab buttons each show their own selection marker, hide the other,
 * and post a TopicEvent on the default EventBus. Listeners of that event receive true for the
 * first tab and false for the second.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.event.TopicEvent;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.MBFunTempTopic;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

public class TopicHeadView extends LinearLayout implements View.OnClickListener , IData{
    private ImageView bar_img;
    private TextView username;
    private TextView topicInfo;
    private TextView number;
    private ImageView the_selected_1;
    private LinearLayout the_selected_btn_1;
    private LinearLayout the_selected_btn_2;
    private ImageView the_selected_2;
    private TextView allNum;
    private TextView selectNum;
    private MBFunTempTopic temp ;
    public boolean allSelect = false;

    public TopicHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_topic_head, this);
        init();
    }

    private void init(){
        bar_img = (ImageView) findViewById(R.id.bar_img);
        username = (TextView) findViewById(R.id.username);
        topicInfo = (TextView) findViewById(R.id.topicInfo);
        number = (TextView) findViewById(R.id.number);
        the_selected_1 = (ImageView) findViewById(R.id.the_selected_1);
        the_selected_2 = (ImageView) findViewById(R.id.the_selected_2);
        allNum = (TextView) findViewById(R.id.allNum);
        selectNum = (TextView) findViewById(R.id.selectNum);
        the_selected_btn_1 = (LinearLayout) findViewById(R.id.the_selected_btn_1);
        the_selected_btn_2 = (LinearLayout) findViewById(R.id.the_selected_btn_2);
        // Both tab buttons go to onClick, which picks the marker and event value by the button's
        // id.
        the_selected_btn_1.setOnClickListener(this);
        the_selected_btn_2.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Shows the first marker and posts TopicEvent(true); the second button does the same
            // with the second marker and false.
            case R.id.the_selected_btn_1:
                isHide(the_selected_1);
                EventBus.getDefault().post(new TopicEvent(true));
                break;
            case R.id.the_selected_btn_2:
                isHide(the_selected_2);
                EventBus.getDefault().post(new TopicEvent(false));
                break;
        }
    }
    /**
     * Hides both markers first, then shows the one whose id matches the given view, so at most one
     * stays visible.
     */
    private void isHide(View view){
        the_selected_1.setVisibility(INVISIBLE);
        the_selected_2.setVisibility(INVISIBLE);
        switch (view.getId()){
            case R.id.the_selected_1:
                the_selected_1.setVisibility(VISIBLE);
                break;
            case R.id.the_selected_2:
                the_selected_2.setVisibility(VISIBLE);
                break;
        }
    }
    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            temp = (MBFunTempTopic)vo ;
            username.setText(temp.name);
            topicInfo.setText(temp.info);
            // The view count is followed by a fixed text suffix.
            number.setText(temp.look_num + "人浏览");
            // allNum and selectNum are joined with an empty string so that setText receives text.
            allNum.setText(temp.allNum+"");
            selectNum.setText(temp.selectNum+"");
            ImageLoader.getInstance().displayImage(temp.big_img, bar_img, AppConfig.sampleImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Resizes the banner to full screen width, keeping the loaded bitmap's aspect
                    // ratio.
                    ViewGroup.LayoutParams ly = view.getLayoutParams();
                    ly.width = AppConfig.screenWidth;
                    // For example, a 720x360 bitmap on a 1440-wide screen becomes 360 * (1440 /
                    // 720.0) = 720 pixels high.
                    ly.height = (int) ((bitmap.getHeight() * (ly.width * 1.0 / bitmap.getWidth())));
                    view.setLayoutParams(ly);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }

    }
}
