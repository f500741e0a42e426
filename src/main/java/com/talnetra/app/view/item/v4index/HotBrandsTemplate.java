/*
 * Builds the home page's brand strip. setData reads the brand module from an IndexVo, copies its
 * list and appends one extra entry named by the more_brand string. It then inflates one tile per
 * entry into bannerViewPage. A brand tile logs an analytics event and opens that brand's detail
 * screen. The appended last tile and the moreTv header both post ChangeFragmentEvent(2) on the
 * default EventBus.
 */
package com.talnetra.app.view.item.v4index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.event.ChangeFragmentEvent;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexPublicFieldsVo;
import com.talnetra.app.vo.index.IndexVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 --》品牌
 */
public class HotBrandsTemplate extends LinearLayout implements IData{
    private Context mContext;
    private LinearLayout bannerViewPage;
    private TextView moreTv;
    private IndexVo indexVo;

    public HotBrandsTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating with this view as root attaches the layout's children directly to it, so
        // init's findViewById calls must run after this line.
        LayoutInflater.from(context).inflate(R.layout.u_template_top_brands, this);

        init();
    }

    private void init() {
        bannerViewPage = (LinearLayout)findViewById(R.id.bannerViewPage);
        moreTv = (TextView)findViewById(R.id.moreTv);
        moreTv.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                ChangeFragmentEvent changeFragmentEvent = new ChangeFragmentEvent(2);
                EventBus.getDefault().post(changeFragmentEvent);
            }
        });
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        if(vo != null){
            indexVo = (IndexVo)vo;
            IndexPublicFieldsVo hotBrandModul = indexVo.hotBrandModul;
            // A null module list gives null here, so the block below is skipped and no tiles are
            // added; an empty list is skipped the same way.
            final List<IndexPublicFieldsListVo> list = hotBrandModul.list == null ? null : new ArrayList<IndexPublicFieldsListVo>(hotBrandModul.list);
            if(list != null && list.size() > 0){
                bannerViewPage.setVisibility(VISIBLE);
                //在最后添加一个更多品牌的按钮
                IndexPublicFieldsListVo listvo  = new IndexPublicFieldsListVo();
                listvo.name = mContext.getString(R.string.more_brand);
                // This appends to a copy of the list held by the passed IndexVo, so the extra
                // entry does not stay in the caller's data.
                list.add(listvo);
                // len counts the appended entry, so with three brands len is 4: indexes 0 to 2 are
                // brands and index 3 is the more tile.
                final int len = list.size();
                for(int i=0;i<len;i++){
                    // Copied into a final local so the click listener built in this pass keeps
                    // this tile's own position.
                    final int index = i;
                    View view  =LayoutInflater.from(getContext()).inflate(R.layout.u_template_top_brands_item, null);
                    ImageView imageView=(ImageView) view.findViewById(R.id.brand_image);
                    TextView name=(TextView)view.findViewById(R.id.brand_name);
                    LinearLayout.LayoutParams ly = (LinearLayout.LayoutParams)imageView.getLayoutParams();
                    // The first tile has no left margin and every later tile has 10 on both sides,
                    // so neighbouring images end up 20 pixels apart.
                    if(i == 0){
                        ly.setMargins(0, 0, 10, 0);
                    }else{
                        ly.setMargins(10, 0, 10, 0);
                    }
                    imageView.setLayoutParams(ly);
                    bannerViewPage.addView(view);

                    // The choice goes by img, not by position, so any brand whose img is empty
                    // also shows the more drawable.
                    if(!UUtil.isNull(list.get(i).img)){//加载品牌Logo
                        ImageLoader.getInstance().displayImage(list.get(i).img, imageView, AppConfig.sampleImageOptions);
                    }else{//加载更多图片
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_more));
                    }
                    if(!UUtil.isNull(list.get(i).name)){
                        name.setText(""+list.get(i).name);
                    }
                    // The last position always holds the appended entry, so only that tile
                    // switches to the brand tab instead of opening a brand detail.
                    if(i == len-1){
                        imageView.setOnClickListener(new OnClickListener() {//点击更多品牌
                            @Override
                            public void onClick(View v) {
                                ChangeFragmentEvent changeFragmentEvent = new ChangeFragmentEvent(2);
                                EventBus.getDefault().post(changeFragmentEvent);
                            }
                        });
                    }else{//点击单个品牌
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, Integer> map = new HashMap<String, Integer>();
                                map.put("index", index);
                                // Logs the brand's jump tid with the tile position as the index
                                // parameter, then opens the detail screen for the same tid.
                                TCAgent.onEvent(getContext(), EventConstant.HOT_BRAND_ONCLICK, list.get(index).jump.tid, map);
                                ChangeActivityProxy.gotoBrandDetail(mContext, list.get(index).jump.tid);
                            }
                        });
                    }
                }
            }
        }
    }
}
