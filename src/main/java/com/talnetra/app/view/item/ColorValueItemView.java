/*
 * Renders one colour choice as a tinted round image, a name and a check mark, from either a
 * BaseColorFilter or a ScreenValuesVo handed to deliver. Both branches take the same steps in the
 * same order: tint the image from a hex colour code, load the series picture into that same image
 * view, set the name, then show or hide the check icon from isCheck.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;
import com.talnetra.www.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ColorValueItemView extends LinearLayout implements ResponseSink {
    private ImageView checkIcon;
    private CircleImageView colorImageView;
    private Context context;
    private TextView nameView;

    public ColorValueItemView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(2130903066, this);
        this.colorImageView = (CircleImageView) findViewById(R.id.image);
        this.nameView = (TextView) findViewById(R.id.color_name);
        this.checkIcon = (ImageView) findViewById(R.id.select_state);
    }

    @Override // com.talnetra.app.http.ResponseSink
    public void bindHandler(Handler handler) {
    }

    @Override // com.talnetra.app.http.ResponseSink
    public void deliver(Object data) {
        if (data != null) {
            if (data instanceof BaseColorFilter) {
                BaseColorFilter colorEntity = (BaseColorFilter) data;
                if (!TextUtils.isEmpty(colorEntity.coloR_VALUE)) {
                    // The stored value has no leading hash, so one is added before parsing; for
                    // example "FF0000" becomes "#FF0000". A value Color.parseColor cannot read
                    // throws here, because this branch has no try block.
                    this.colorImageView.setColorFilter(Color.parseColor("#" + colorEntity.coloR_VALUE));
                }
                ImageLoader.getInstance().displayImage(colorEntity.series_img, this.colorImageView, AppConfig.sampleImageOptions);
                this.nameView.setText(colorEntity.coloR_NAME);
                if (colorEntity.isCheck) {
                    this.checkIcon.setVisibility(View.VISIBLE);
                    // Returning here keeps a BaseColorFilter from reaching the ScreenValuesVo cast
                    // below.
                    return;
                } else {
                    this.checkIcon.setVisibility(View.GONE);
                    return;
                }
            }
            // Any non-null data that is not a BaseColorFilter is taken as a ScreenValuesVo; any
            // other type throws ClassCastException.
            ScreenValuesVo screenValue = (ScreenValuesVo) data;
            if (!TextUtils.isEmpty(screenValue.coloR_VALUE) || !"0".equals(screenValue.coloR_VALUE)) {
                int color = 0;
                // If parsing fails, the exception is only printed, color stays 0, and that 0 is
                // then passed to setColorFilter.
                try {
                    color = Color.parseColor("#" + screenValue.coloR_VALUE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.colorImageView.setColorFilter(color);
            }
            ImageLoader.getInstance().displayImage(screenValue.series_img, this.colorImageView, AppConfig.sampleImageOptions);
            this.nameView.setText(screenValue.coloR_NAME);
            if (screenValue.isCheck) {
                this.checkIcon.setVisibility(View.VISIBLE);
            } else {
                this.checkIcon.setVisibility(View.GONE);
            }
        }
    }
}
