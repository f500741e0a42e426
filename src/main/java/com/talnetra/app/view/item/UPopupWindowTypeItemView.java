/*
 * Renders one entry of a popup's second-level category list as a name plus an image. The
 * constructor inflates the layout and caches both views; either setData overload may then switch
 * the image to the present_uncheck drawable.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.www.R;

/**
 * 二级分类
 */
public class UPopupWindowTypeItemView extends LinearLayout implements IData {

    private TextView type_name;
    private ImageView default_image;

    public UPopupWindowTypeItemView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.u_popup_window_item, this);

        this.init();
    }

    private void init() {
        type_name = (TextView) findViewById(R.id.type_name);
        default_image = (ImageView) findViewById(R.id.default_image);
    }

    @Override
    public void setCallHandler(Handler mHandler) {

    }

    /**
     * Only isDefaultShow is read: true sets the present_uncheck drawable, and false leaves
     * whatever image the view already had.
     */
    public void setData(String name, boolean isDefaultShow) {
        if (isDefaultShow) {
            default_image.setImageResource(R.drawable.present_uncheck);
        }
    }

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            CatalogueVo obj = (CatalogueVo) vo;
            // Concatenating with an empty string hands setText a String; a null name becomes the
            // text "null".
            type_name.setText("" + obj.name);

            // A false isSelete does not reset the image, so the drawable from the layout or an
            // earlier call remains.
            if (obj.isSelete) {
                default_image.setImageResource(R.drawable.present_uncheck);
            }
        }
    }
}
