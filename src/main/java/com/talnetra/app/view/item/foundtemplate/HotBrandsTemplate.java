/*
 * Fills bannerViewPage with brand entries from the hot brand module of an IndexVo, inflating one
 * item with a logo and a name per list entry, and opens a brand's detail page when its logo is
 * tapped. setData expects an IndexVo whose hotBrandModul is set; IndexLayoutViewV4 checks this
 * before calling. Items are appended to bannerViewPage, which setData does not clear.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexPublicFieldsVo;
import com.talnetra.app.vo.index.IndexVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotBrandsTemplate extends LinearLayout implements IData {
    private IndexVo indexVo;
    private LinearLayout  bannerViewPage;
    private Context mContext;
    public HotBrandsTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.u_template_top_brands, this);
        init();
    }
    private void init() {
        bannerViewPage=(LinearLayout)findViewById(R.id.bannerViewPage);
    }
    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        if(vo!=null){     	
           indexVo=(IndexVo) vo;           
        final   IndexPublicFieldsVo hotBrandModul=indexVo.hotBrandModul;
        final   List<IndexPublicFieldsListVo> list=hotBrandModul.list;
        if(list!=null&&list.size()>0){
            // The container is made visible only when there is at least one brand; otherwise its
            // visibility stays as the layout defines it.
            bannerViewPage.setVisibility(View.VISIBLE);
         	int len = list.size();
	     	for(int i=0;i<len;i++)     	
	     	{
	     		View  view = LayoutInflater.from(getContext()).inflate(R.layout.u_template_top_brands_item, null);
	            final ImageView imageView=(ImageView)view.findViewById(R.id.brand_image);

	     	    TextView name = (TextView) view.findViewById(R.id.brand_name);  
	     	    // index copies i so each click listener keeps its own list entry.
	     	    final   int index =i;
            LinearLayout.LayoutParams  ly = (LayoutParams) imageView.getLayoutParams();
             // The first logo gets no left margin and a 10px right margin; each later logo gets
             // 10px on both sides.
             if(i==0){

              ly.setMargins(0, 0, 10, 0);
            }
          else{

             ly.setMargins(10, 0, 10, 0);
            }
            imageView.setLayoutParams(ly);
	     	bannerViewPage.addView(view);
	     	ImageLoader.getInstance().displayImage(list.get(i).img, imageView,AppConfig.sampleImageOptions);
	     	name.setText(""+list.get(i).name);
	     	imageView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Opens the brand detail using the tapped entry's jump.tid.
                       ChangeActivityProxy.gotoBrandDetail(mContext, list.get(index).jump.tid);
                    }
                });
             
         		
	     	}
            }
        }
    }
}
