/*
 * One category or detail cell. setData picks its behaviour from the runtime type of the object,
 * showing a ProductCategory's image and name but only storing a ClsInfo.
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
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.ClsInfo;
import com.talnetra.app.vo.ProductCategory;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ItemDetailsItemView extends LinearLayout implements IData {
    private ImageView item_pic;
    private TextView nameTxt;
    private ProductCategory mProductCategory;
    private ClsInfo clsInfo;

    public ItemDetailsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_item_details_item, this);
        init();
    }

    private void init() {
        item_pic = (ImageView) findViewById(R.id.item_pic);
        nameTxt = (TextView) findViewById(R.id.nameTxt);

    }

    /**
     * The handler is ignored; this view sends no messages.
     */
    @Override
    public void setCallHandler(Handler h) {

    }

    @Override
    public void setData(Object d) {
        // Null, or an object of any other type, leaves the view unchanged, so a reused view keeps
        // the image and name it showed before.
        if (d != null) {
            if (d instanceof ProductCategory) {//分类列表
                mProductCategory = (ProductCategory) d;
                ImageLoader.getInstance().displayImage(mProductCategory.url, item_pic, AppConfig.sampleImageOptions);
                nameTxt.setText(mProductCategory.name);

            } else if (d instanceof ClsInfo) {//详情
                // The object is only stored; neither the image nor the text is touched for this
                // type.
                clsInfo = (ClsInfo) d;

            }

        }
    }


}
