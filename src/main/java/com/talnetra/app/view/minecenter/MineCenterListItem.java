/*
 * Shows one side-bar row. setData takes a SideBarVo, loads its picture through the shared
 * ImageLoader, shows its name and makes the whole row open the item's jump target when tapped.
 * Call setPos before setData, because setData reads pos to decide whether the divider shows. The
 * IData handler hook does nothing.
 */
package com.talnetra.app.view.minecenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.vo.SideBarVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p/>
 * 我的ITem
 */
public class MineCenterListItem extends RelativeLayout implements IData {

    private ImageView imageView;
    private TextView nameView;
    /**
     * Row index from setPos. The default -1 counts as not first, so the divider shows unless
     * setPos(0) was called before setData.
     */
    private int pos = -1;


    public MineCenterListItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mine_center_list_item_layout, this);
        init();
    }

    private void init() {
        imageView = (ImageView) findViewById(R.id.item_image);
        nameView = (TextView) findViewById(R.id.item_name);
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object data) {

        if (data != null) {
            final SideBarVo sideBarVo = (SideBarVo) data;

            // The divider is hidden only for row 0, so no line sits above the top item.
            findViewById(R.id.mine_split).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            ImageLoader.getInstance().displayImage(sideBarVo.pic_img,
                    imageView, AppConfig.rgbImageOptions);

            // A null or empty name shows as blank text.
            nameView.setText(TextUtils.isEmpty(sideBarVo.name) ? "" : sideBarVo.name);

            // Each bind replaces the listener, which captures this item's SideBarVo. A row whose
            // iconJump is null does nothing when tapped.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sideBarVo.iconJump != null) {
                        BannerJump
                                .bannerJump(getContext(), sideBarVo.iconJump.jump_type,
                                        sideBarVo.iconJump.tid, sideBarVo.iconJump.id,
                                        sideBarVo.iconJump.is_h5, sideBarVo.iconJump.url
                                        , "", false, null);
                    }
                }
            });
        }
    }
}
