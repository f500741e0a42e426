/*
 * Binds one colour option row: a circular image tinted with a colour value, the colour name and a
 * selected marker. setData takes a BaseColorFilter, or treats any other non-null object as a
 * ScreenValuesVo. Both branches apply the same steps: tint the image, load series_img through the
 * shared ImageLoader, set the name, and show the marker only when isCheck is true.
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
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;
import com.talnetra.www.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressWarnings({"UnusedDeclaration", "ResourceType"})
public class ColorListItem extends LinearLayout implements IData{

    private Context mContext;
    private CircleImageView imageView;
    private TextView colorView;
    private ImageView selectStateImage;
    public ColorListItem(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.act_color_list_layout_item,this);
        imageView = (CircleImageView) findViewById(cn.udesk.R.id.image);
        colorView = (TextView) findViewById(R.id.color_name);
        selectStateImage = (ImageView) findViewById(R.id.select_state);
    }

    // No Handler is used; the call is ignored.
    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        if(vo != null) {
            if (vo instanceof BaseColorFilter) {
                BaseColorFilter baseColorFilter = (BaseColorFilter) vo;
                // The value is hex without the '#', so "FF0000" becomes "#FF0000"; an empty value
                // leaves the current filter on the view.
                if (!TextUtils.isEmpty(baseColorFilter.coloR_VALUE)) {
                    imageView.setColorFilter(Color.parseColor("#" + baseColorFilter.coloR_VALUE));
                }
                // The colour filter belongs to the ImageView, so it also applies to the image
                // ImageLoader shows there.
                ImageLoader.getInstance().displayImage(baseColorFilter.series_img, imageView, AppConfig.sampleImageOptions);
                colorView.setText(baseColorFilter.coloR_NAME);

                if (baseColorFilter.isCheck) {
                    selectStateImage.setVisibility(View.VISIBLE);
                } else {
                    selectStateImage.setVisibility(View.GONE);
                }
            }else {
                // Any non-null object that is not a BaseColorFilter is cast here.
                ScreenValuesVo screenValuesVo = (ScreenValuesVo) vo;
                // This branch also skips the value "0". If parsing fails, intcoloR_VALUE stays 0,
                // the fully transparent colour int, and that is still applied as the filter.
                if (!TextUtils.isEmpty(screenValuesVo.coloR_VALUE)&&!screenValuesVo.coloR_VALUE.equals("0")) {
                    int intcoloR_VALUE = 0;
                    try {
                        intcoloR_VALUE = Color.parseColor("#" + screenValuesVo.coloR_VALUE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    imageView.setColorFilter(intcoloR_VALUE);
                }
                ImageLoader.getInstance().displayImage(screenValuesVo.series_img, imageView, AppConfig.sampleImageOptions);
                colorView.setText(screenValuesVo.coloR_NAME);

                if (screenValuesVo.isCheck) {
                    selectStateImage.setVisibility(View.VISIBLE);
                } else {
                    selectStateImage.setVisibility(View.GONE);
                }
            }
        }
    }
}
