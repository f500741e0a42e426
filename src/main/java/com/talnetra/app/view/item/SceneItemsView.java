/*
 * Shows a titled grid of scene entries whose square image cells are sized so four fit across the
 * screen. The constructors build the layout, attach the adapter and the click listener, and then
 * call setData(null), which changes nothing. A later setData with a FoundLayoutV2Vo fills the
 * title and info text. If its config array has entries, they are turned into a list for the
 * adapter. Tapping a cell opens product search, using that entry's search string as the keyword.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.MatchHeightGridView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SceneItemsView extends LinearLayout implements IData {


    private TextView templateTitle;
    private TextView infoTxt;
    private MatchHeightGridView mGridView;
    private SceneAdapter mAdapter;


    /**
     * Every constructor chains down to the three-argument one, so init runs once for each instance
     * whichever constructor is used.
     */
    public SceneItemsView(Context context) {
        this(context, null);
    }

    public SceneItemsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneItemsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }


    private void init() {

        // The layout is inflated into this view itself, so the findViewById calls that follow can
        // find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_scene_items, this);
        mGridView = (MatchHeightGridView) findViewById(R.id.gv_scene);
        templateTitle = (TextView) findViewById(R.id.found_name);
        infoTxt = (TextView) findViewById(R.id.infoTxt);
        mAdapter = new SceneAdapter(getContext());
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come back as MBFunTempBannerVo because the adapter is only ever fed the
                // list that setData builds from config.
                MBFunTempBannerVo bannerVo = (MBFunTempBannerVo) parent.getAdapter().getItem(position);
                ProductFilterVo filter = new ProductFilterVo();
                filter.keyword = bannerVo.search;
                ChangeActivityProxy.gotoSearchProductActivity(getContext(), filter, false);
            }
        });

        // With null, setData skips its whole body, so the title and info views keep the text the
        // layout gave them.
        setData(null);
    }


    private class SceneAdapter extends UBaseListAdapter {
        private LayoutInflater mInflater;
        private int mWidth;

        public SceneAdapter(Context context) {
            super(context);
            mInflater = LayoutInflater.from(context);
            // The width is the screen width minus five 10dp spacings, divided by four. For
            // example, at 1080px wide with 10dp being 30px, this gives (1080 - 150) / 4 = 232px.
            mWidth = ((AppConfig.screenWidth - UUtil.dip2px(context, 10) * 5) / 4);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call, so nothing from a previously shown position
            // carries over.
            convertView = mInflater.inflate(R.layout.u_view_scene_item, parent, false);

            ImageView scene = (ImageView) convertView.findViewById(R.id.iv_scene);
            // The image is forced to a square of mWidth on each side, which keeps all cells the
            // same size whatever the image's own shape.
            scene.setLayoutParams(new LayoutParams(mWidth, mWidth));

            TextView labelTxt = (TextView) convertView.findViewById(R.id.tv_label);

            MBFunTempBannerVo data = (MBFunTempBannerVo) getItem(position);
            labelTxt.setText(data.name);

            // Universal Image Loader fetches the image asynchronously into this ImageView, using
            // the shared RGB options from AppConfig.
            ImageLoader.getInstance().displayImage(data.item_img, scene, AppConfig.rgbImageOptions);
            return convertView;
        }

    }


    @Override
    public void setCallHandler(Handler callHandler) {

    }

    @Override
    public void setData(Object data) {
        if (data != null) {
            FoundLayoutV2Vo item = (FoundLayoutV2Vo) data;
            templateTitle.setText(item.name);
            infoTxt.setText(item.title);

            // When config is null or empty, the adapter keeps whatever list it held before. Only
            // the two text labels change.
            if (item.config != null && item.config.length > 0) {
                List<MBFunTempBannerVo> array = UUtil.objectListToArray(item.config);

                mAdapter.setData(array);

            }
        }

    }
}
