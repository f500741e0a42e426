/*
 * Renders one row of a filter list: the constructor inflates a layout with a name label and a
 * selection-state image, and setData puts a color name into the label. The image is public so the
 * owning list can switch it to show selection. setCallHandler ignores its handler.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.BaseColorFilter;
import com.talnetra.app.vo.itemscreen.ScreenValuesVo;
import com.talnetra.www.R;

/**
 * 高级筛选界面 选择颜色的作为
 *
 */
public class FilterColorListItem extends LinearLayout implements IData {

    private Context mContext;
    private TextView colorNameTv;
    public ImageView selectStateImage;

    public FilterColorListItem(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.u_filter_color_item_layout, this);
        colorNameTv = (TextView) findViewById(R.id.name);
        selectStateImage = (ImageView) findViewById(R.id.img);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            if (vo instanceof BaseColorFilter) {
                BaseColorFilter bf = (BaseColorFilter) vo;
                colorNameTv.setText(bf.coloR_NAME);
            } else {
                ScreenValuesVo values = (ScreenValuesVo) vo;
                colorNameTv.setText(values.coloR_NAME);
            }
        }

    }

}
