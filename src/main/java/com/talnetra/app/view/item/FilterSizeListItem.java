/*
 * Shows one size option in a filter list, reusing the color-item layout: setData puts the value's
 * name field into the label. The public image is left for the owning list to switch as selection
 * state, and setCallHandler does nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;
import com.talnetra.www.R;

/**
 *高级筛选界面 尺码的作为
 *
 */
public class FilterSizeListItem extends LinearLayout implements IData {

    private TextView sizeNameTv;
    public ImageView selectStateImage;

    public FilterSizeListItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.u_filter_color_item_layout, this);
        sizeNameTv = (TextView) findViewById(R.id.name);
        selectStateImage = (ImageView) findViewById(R.id.img);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    private ScreenValuesVo mBasePriceFilter;

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            // The last bound value is kept here; null input leaves both this field and the label
            // unchanged.
            mBasePriceFilter = (ScreenValuesVo) vo;
            sizeNameTv.setText(mBasePriceFilter.name);
        }

    }

}
