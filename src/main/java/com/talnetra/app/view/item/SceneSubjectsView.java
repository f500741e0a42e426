/*
 * Shows a titled grid of scene subjects with cells sized so three fit across the screen. The first
 * three positions are image tiles and every later position is a text pill. Setup matches the scene
 * items grid: inflate, attach the adapter and listener, then call setData(null), which does
 * nothing. setData with a FoundLayoutV2Vo sets the title and info text and passes a non-empty
 * config list to the adapter. Tapping any cell, image or text, starts a product search with that
 * entry's search string.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

public class SceneSubjectsView extends LinearLayout implements IData {


    private TextView templateTitle;
    private TextView infoTxt;
    private MatchHeightGridView mGridView;
    private SceneAdapter mAdapter;

    public SceneSubjectsView(Context context) {
        this(context, null);
    }

    public SceneSubjectsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so init runs exactly once per view.
     */
    public SceneSubjectsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }


    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.u_view_scene_subjects, this);
        mGridView = (MatchHeightGridView) findViewById(R.id.gv_scene);
        templateTitle = (TextView) findViewById(R.id.found_name);
        infoTxt = (TextView) findViewById(R.id.infoTxt);
        mAdapter = new SceneAdapter(getContext());
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MBFunTempBannerVo bannerVo = (MBFunTempBannerVo) parent.getAdapter().getItem(position);
                ProductFilterVo filter = new ProductFilterVo();
                filter.keyword = bannerVo.search;
                ChangeActivityProxy.gotoSearchProductActivity(getContext(), filter, false);
            }
        });

        // A null argument makes setData do nothing, so the labels keep their layout text until
        // real data arrives.
        setData(null);
    }


    private class SceneAdapter extends UBaseListAdapter {
        private LayoutInflater mInflater;
        private int mWidth;
        /**
         * The context is kept so getView can build the text-only cells directly in code.
         */
        private Context mContext;

        public SceneAdapter(Context context) {
            super(context);

            mContext = context;
            mInflater = LayoutInflater.from(context);
            // The cell width is the screen width minus four 10dp spacings, divided by three. For
            // example, at 1080px with 10dp = 30px, this gives (1080 - 120) / 3 = 320px.
            mWidth = ((AppConfig.screenWidth - UUtil.dip2px(context, 10) * 4) / 3);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The item is read before the branch because both cell types show its name.
            MBFunTempBannerVo data = (MBFunTempBannerVo) getItem(position);

            // the first three entries show an image, the rest plain text
            if (position < 3) {
                convertView = mInflater.inflate(R.layout.u_view_scene_subject, parent, false);
                ImageView scene = (ImageView) convertView.findViewById(R.id.iv_scene);
                // Image tiles are square at mWidth, so the three image cells fill one row evenly.
                scene.setLayoutParams(new LayoutParams(mWidth, mWidth));

                TextView labelTxt = (TextView) convertView.findViewById(R.id.tv_label);

                labelTxt.setText(data.name);
                ImageLoader.getInstance().displayImage(data.item_img, scene, AppConfig.rgbImageOptions);
            } else {
                // Text cells are plain TextViews made here, not inflated, so every style setting
                // below has to be applied by hand.
                convertView = new TextView(mContext);
                ((TextView) convertView).setText(data.name);
                ((TextView) convertView).setSingleLine(true);
                ((TextView) convertView).setTextSize(12);
                ((TextView) convertView).setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                ((TextView) convertView).setLayoutParams(new AbsListView.LayoutParams(mWidth - 20, -2));
                ((TextView) convertView).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_light_grey));
                ((TextView) convertView).setTextColor(getResources().getColor(R.color.c6));
                ((TextView) convertView).setGravity(Gravity.CENTER);
            }

            // A new view is returned for every position, so an image tile and a text pill are
            // never reused for each other.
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

            // When config is null or empty, the adapter keeps its earlier list and only the labels
            // are updated.
            if (item.config != null && item.config.length > 0) {
                List<MBFunTempBannerVo> array = UUtil.objectListToArray(item.config);
                mAdapter.setData(array);
            }
        }

    }
}
