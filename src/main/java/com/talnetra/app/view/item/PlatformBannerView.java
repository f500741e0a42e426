/*
 * Banner tile for one platform activity. deliver stores the PlatFormNewVo, attaches a
 * LinkItemClickListener to the image, gives the image a minimum height, shows the end time and
 * loads the picture with an ImageAdjustListener. Both listeners receive this view.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.PlatFormNewVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlatformBannerView extends LinearLayout
    implements ResponseSink
{

    public PlatformBannerView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // Inflation comes first so that initViews can find the child views.
        LayoutInflater.from(getContext()).inflate(0x7f0301fa, this);
        initViews();
    }

    private void initViews()
    {
        icon = (ImageView)findViewById(R.id.downtime);
        endTimeView = (TextView)findViewById(R.id.downtimeVal);
        titleView = (TextView)findViewById(R.id.browseVal);
        imageView = (ScaleImageView)findViewById(R.id.activityimg);
    }

    @Override
    public void bindHandler(Handler handler)
    {
    }

    @Override
    public void deliver(Object obj)
    {
        // A null item leaves the banner unchanged.
        if (obj != null)
        {
            platform = (PlatFormNewVo)obj;
            imageView.setOnClickListener(new LinkItemClickListener(this));
            // 100 dp is converted to pixels, so the image area has a height before the picture
            // loads.
            imageView.setMinimumHeight(UUtil.dpToPx(getContext(), 100F));
            endTimeView.setText((new StringBuilder()).append("").append(platform.end_time).toString());
            ImageLoader.getInstance().displayImage(platform.img, imageView, AppConfig.sampleImageOptions, new ImageAdjustListener(this));
        }
    }

    private ImageView icon;
    private TextView endTimeView;
    private TextView titleView;
    /**
     * Package-private, so classes in the same package that hold this view, such as the listeners
     * made in deliver, can reach the image and the item.
     */
    ScaleImageView imageView;
    PlatFormNewVo platform;
}
