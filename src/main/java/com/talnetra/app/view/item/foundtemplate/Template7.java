/*
 * Fills a fixed grid of five topic slots from the config entries of a FoundLayoutV2Vo, which are
 * read as MBFunTempBannerVo. The constructor inflates u_found_template_7 and init binds five
 * images, five overlay images and five labels per slot, and sets the "more" button to open
 * TopicActivity. setData stores the VO and passes one entry per slot position to setIndex.
 * setIndex picks the slot from the entry's own index field, then calls setImageViews, which loads
 * the slot's images through findBySlot. findBySlot reads the stored VO, so setData must run first.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.TopicActivity;
import com.talnetra.app.activity.TopicDetailsActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 发现Template版v2
 * <p/>
 * 模板7
 */
public class Template7 extends LinearLayout implements IData {

    private LinearLayout topic_linear;
    /**
     * imageViews, imageViews2 and textViews are indexed by slot 0 to 4, which matches an entry's
     * index field 1 to 5.
     */
    private ImageView[] imageViews = new ImageView[5];
    private ImageView[] imageViews2 = new ImageView[5];
    private TextView[] textViews = new TextView[5];
    private ImageView more_btn;
    /**
     * Kept so that findBySlot can search the same config that setData is walking.
     */
    private FoundLayoutV2Vo foundLayoutV2Vo;

    public Template7(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_7, this);
        init();
    }

    private void init() {
        topic_linear = (LinearLayout) findViewById(R.id.topic_linear);
        more_btn = (ImageView) findViewById(R.id.more_btn);
        more_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TopicActivity.class);
                getContext().startActivity(intent);
            }
        });
        imageViews[0] = (ImageView) findViewById(R.id.image1);
        imageViews[1] = (ImageView) findViewById(R.id.image2);
        imageViews[2] = (ImageView) findViewById(R.id.image3);
        imageViews[3] = (ImageView) findViewById(R.id.image4);
        imageViews[4] = (ImageView) findViewById(R.id.image5);

        textViews[0] = (TextView) findViewById(R.id.text1);
        textViews[1] = (TextView) findViewById(cn.udesk.R.id.text2);
        textViews[2] = (TextView) findViewById(R.id.text3);
        textViews[3] = (TextView) findViewById(R.id.text4);
        textViews[4] = (TextView) findViewById(R.id.text5);

        imageViews2[0] = (ImageView) findViewById(R.id.obl_image1);
        imageViews2[1] = (ImageView) findViewById(R.id.obl_image2);
        imageViews2[2] = (ImageView) findViewById(R.id.obl_image3);
        imageViews2[3] = (ImageView) findViewById(R.id.obl_image4);
        imageViews2[4] = (ImageView) findViewById(R.id.obl_image5);
    }


    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object object) {
        if (object != null) {
            foundLayoutV2Vo = (FoundLayoutV2Vo) object;
            //设置专题
            if(foundLayoutV2Vo.config!= null && foundLayoutV2Vo.config.length>0){
                topic_linear.setVisibility(View.VISIBLE);

                // The loop always runs five times. With three entries, passes 3 and 4 hand
                // config[0] to setIndex again and only rewrite its slot. Slots that no entry's
                // index names keep their inflated state.
                for(int i=0;i<5;i++){
                    // When config has fewer than five entries config[0] is used for the missing
                    // positions, without writing past the end of the array.
                    Object item = foundLayoutV2Vo.config[0];
                    if(foundLayoutV2Vo.config.length-1>=i) {
                        item = foundLayoutV2Vo.config[i];
                    }
                    setIndex(item);
                }
            }
        }
    }

    private void setIndex(Object object) {
        MBFunTempBannerVo mb = (MBFunTempBannerVo) object;
        // The slot comes from mb.index, not from the entry's position in config. An index outside
        // 1 to 5 matches no case and the entry is ignored.
        switch (mb.index){
            case 1:
                textViews[0].setText(mb.name);
                setImageViews(mb.index-1);
                break;
            case 2:
                textViews[1].setText(mb.name);
                setImageViews(mb.index-1);
                break;
            case 3:
                textViews[2].setText(mb.name);
                setImageViews(mb.index-1);
                break;
            case 4:
                textViews[3].setText(mb.name);
                setImageViews(mb.index-1);
                break;
            case 5:
                textViews[4].setText(mb.name);
                setImageViews(mb.index-1);
                break;
        }
    }

    /**
     * index is a slot number; the entry shown is the last config entry whose index field equals
     * index + 1.
     */
    private void setImageViews(final int index) {
        // The label comes from the entry passed to setIndex, but the images come from findBySlot's
        // result. The two differ only when several entries share an index.
        final MBFunTempBannerVo vo = findBySlot(index);
        if (vo == null) {
            return;
        }
        // The main image is requested at 600 and the overlay at 300, each also given
        // AppConfig.screenWidth.
        String imageurl = UUtil.getQiniuThumUrl(600, AppConfig.screenWidth, vo.img);
        ImageLoader.getInstance().displayImage(imageurl, imageViews[index], AppConfig.sampleImageOptions);
        // The overlay and the click listener are set only when obl is non-null and not "0".
        // Otherwise only the main image loads, and the overlay and any earlier listener stay as
        // they were.
        if(vo.obl != null && !vo.obl.equals("0")){
            String s = UUtil.getQiniuThumUrlPng(300, AppConfig.screenWidth,vo.obl);
            ImageLoader.getInstance().displayImage(s, imageViews2[index], AppConfig.sampleImageOptions);
            // Replaces any listener set on this image by an earlier call.
            imageViews[index].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                    // The listener uses the entry captured when it was set.
                    intent.putExtra("tid", vo.id);
                    intent.putExtra("name",vo.name);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    private MBFunTempBannerVo findBySlot(int slot) {
        MBFunTempBannerVo found = null;
        for (Object o : foundLayoutV2Vo.config) {
            MBFunTempBannerVo mb = (MBFunTempBannerVo) o;
            // slot + 1 maps the 0-based slot back to the 1-based index field: slot 2 matches index
            // 3. Null elements are skipped.
            if (mb != null && mb.index == slot + 1) {
                found = mb;
            }
        }
        return found;
    }


}
