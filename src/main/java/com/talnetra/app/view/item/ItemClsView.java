/*
 * Shows a brand or era tile with an image and a name label, bound from either a SubVo or an
 * ItemMiddle. Both types take the same path: isSelect chooses between the selected and unselected
 * border drawables for the tile and the label, then the image URL and name are applied. setData
 * ignores other types and null. The public status setters let callers restyle the tile directly.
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
import com.talnetra.app.vo.ItemMiddle;
import com.talnetra.app.vo.SubVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 品牌和年代的模块
 *
 */
public class ItemClsView extends LinearLayout implements IData {

    private ImageView img;
    private TextView classicName;

    public ItemClsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.item_cls, this);
        init();

    }

    private LinearLayout item;

    public void init() {
        img = (ImageView) findViewById(R.id.img);
        classicName = (TextView) findViewById(R.id.classicName);
        item = (LinearLayout) findViewById(R.id.item);

    }

    /**
     * Loads any URL into the tile image independently of setData, so a later setData call replaces
     * it.
     */
    public void setImage(String url) {
        ImageLoader.getInstance().displayImage(url, img, AppConfig.sampleImageOptions);
    }

    public void setDefaultBg(int itemId, int classicNameId) {
        item.setBackgroundResource(itemId);
        classicName.setBackgroundResource(classicNameId);
    }

    /**
     * Same body as setNotSeleteStatus; both set the text color to c3, so selection shows only
     * through the drawables passed in.
     */
    public void setSelteStatus(int iid, int cid) {
        item.setBackgroundResource(iid);
        classicName.setBackgroundResource(cid);
        classicName.setTextColor(getContext().getResources().getColor(R.color.c3));
    }

    public void setNotSeleteStatus(int iid, int cid) {
        item.setBackgroundResource(iid);
        classicName.setBackgroundResource(cid);
        classicName.setTextColor(getContext().getResources().getColor(R.color.c3));
    }

    /**
     * Changes only the tile background and leaves the label's background and color as they were.
     */
    public void setDisabledStatus(int iid) {
        item.setBackgroundResource(iid);
    }

    private SubVo subData;

    private ItemMiddle dataVo;

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            if (vo instanceof SubVo) {
                subData = (SubVo) vo;
                // Selected tiles use boder_classic with boder_2, and unselected tiles use boder_1
                // with boder_5.
                if (subData.isSelect) {
                    setSelteStatus(R.drawable.boder_classic, R.drawable.boder_2);
                } else {
                    setNotSeleteStatus(R.drawable.boder_1, R.drawable.boder_5);
                }
                ImageLoader.getInstance().displayImage(subData.url, img, AppConfig.sampleImageOptions);
                classicName.setText(subData.name);
            } else if (vo instanceof ItemMiddle) {
                dataVo = (ItemMiddle) vo;
                if (dataVo.isSelect) {
                    setSelteStatus(R.drawable.boder_classic, R.drawable.boder_2);
                } else {
                    setNotSeleteStatus(R.drawable.boder_1, R.drawable.boder_5);
                }
                ImageLoader.getInstance().displayImage(dataVo.small_img, img, AppConfig.sampleImageOptions);
                classicName.setText(dataVo.name);
            }

        }
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

}
