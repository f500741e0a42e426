/*
 * Information list item that shows a title and an image which opens the item's web page when
 * tapped. deliver sets the title and starts the image load with a listener that later sizes the
 * image and reveals the container. It also attaches a click listener bound to this item.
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
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.InformationListVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InformationItemView extends LinearLayout
        implements ResponseSink {

    private ImageView image;
    private TextView title;
    private TextView subtitle;
    /**
     * Package-private so the image load listener can make it visible after a successful load.
     */
    LinearLayout container;

    public InformationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.information_item_view, this);
        initViews();
    }

    private void initViews() {
        image = (ImageView) findViewById(R.id.info_image_view);
        title = (TextView) findViewById(R.id.title_view);
        subtitle = (TextView) findViewById(R.id.subtitle_view);
        container = (LinearLayout) findViewById(R.id.ll_information);
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    @Override
    public void deliver(Object data) {
        // Data of any other type, including null, is ignored, and the view keeps its previous
        // content.
        if (data instanceof InformationListVo) {
            InformationListVo info = (InformationListVo) data;
            title.setText("" + info.title);
            ImageLoader.getInstance().displayImage(info.img, image, AppConfig.sampleImageOptions,
                    new InformationImageLoadListener(this));
            image.setOnClickListener(new InformationClickListener(this, info));
        }
    }
}
