/*
 * Activity banner item for a list, bound to a PlatFormNewVo through IData. A tap on the banner
 * opens the activity's web page when it has a web_url, and otherwise its native detail screen. The
 * end time is written as text. Once ImageLoader delivers the bitmap, the banner gets a width and a
 * height that keep the bitmap's aspect ratio.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.PlatFormNewVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ActivitysItemView extends LinearLayout implements IData {
    private TextView downtimeVal;
    private TextView browseVal;
    private ScaleImageView activityimg;
    private PlatFormNewVo platFormBasicInfoFilter;
    private ImageView downtime;

    public ActivitysItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_activitys_item, this);
        init();
    }

    private void init() {
        downtime = (ImageView) findViewById(R.id.downtime);
        downtimeVal = (TextView) findViewById(R.id.downtimeVal);
        browseVal = (TextView) findViewById(R.id.browseVal);
        activityimg = (ScaleImageView) findViewById(R.id.activityimg);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            // The bound object is kept in a field, and the click listener reads that field at
            // click time, so a tap always uses the latest bound item.
            platFormBasicInfoFilter = (PlatFormNewVo) vo;
            activityimg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null web_url leads to the native detail screen with type, name
                    // and id; otherwise the URL and name go to the web page.
                    if(TextUtils.isEmpty(platFormBasicInfoFilter.web_url)||platFormBasicInfoFilter.web_url == null){
                        ChangeActivityProxy.gotoAvtivityDetails(getContext(), platFormBasicInfoFilter.type, platFormBasicInfoFilter.name, platFormBasicInfoFilter.id);
                    }else{
                        ChangeActivityProxy.gotoWebDetailsActivity(getContext(), platFormBasicInfoFilter.web_url, platFormBasicInfoFilter.name,null);
                    }
                }
            });
            // A minimum height keeps the banner from collapsing before the image arrives.
            activityimg.setMinimumHeight(UUtil.dip2px(getContext(), 100f));
            downtimeVal.setText("结束时间："+platFormBasicInfoFilter.end_time);
            ImageLoader.getInstance().displayImage(platFormBasicInfoFilter.img, activityimg, AppConfig.sampleImageOptions,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        // The target width is the screen width minus what dip2px returns for 20.
                        int imageWidth = AppConfig.screenWidth - UUtil.dip2px(getContext(), 20f);
                        // A computed width of zero skips sizing, which leaves the minimum height
                        // in place.
                        if (imageWidth != 0) {
                            float bitmapWidth = bitmap.getWidth();
                            float bitmpHeight = bitmap.getHeight();
                            // imageWidth / bitmapWidth is int over float, so the division keeps
                            // its fraction. For example, with a width of 1020 and a 750x300
                            // bitmap, the scale is 1.36 and the height is 408.
                            int imageHeight = (int) ((imageWidth / bitmapWidth) * bitmpHeight);
                            activityimg.setImageWidth(imageWidth);
                            activityimg.setImageHeight(imageHeight);
                        }
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }
}
