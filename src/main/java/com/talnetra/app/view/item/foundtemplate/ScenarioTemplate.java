/*
 * A grid of five scene tiles plus a "more" tile, filled from the scene modules of an IndexVo, that
 * forwards taps to BannerJump. The constructor inflates the layout and registers this view as the
 * click listener of all six tiles. setData sizes each tile, loads its image and tags it with its
 * list entry, and onClick follows the jump fields of the tapped tile's entry.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.IndexVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ScenarioTemplate extends LinearLayout implements IData,View.OnClickListener {

    /**
     * The array has a fixed length of five, and the loop in setData stops at this length.
     */
    private ImageView[] imageViews = new ImageView[5];
    private ImageView image_smore;
    private Context mContext;

    public ScenarioTemplate(Context context, AttributeSet attrs) {
	super(context, attrs);
	LayoutInflater.from(getContext()).inflate(
		R.layout.u_scenario_view, this);
	initView();
	mContext = context;
    }
    
    private void initView() {
	imageViews[0]=(ImageView) findViewById(R.id.image_s1);
	imageViews[1]=(ImageView) findViewById(R.id.image_s2);
	imageViews[2]=(ImageView) findViewById(R.id.image_s3);
	imageViews[3]=(ImageView) findViewById(R.id.image_s4);
	imageViews[4]=(ImageView) findViewById(R.id.image_s5);
	image_smore=(ImageView) findViewById(R.id.image_smore);
	imageViews[0].setOnClickListener(this);
	imageViews[1].setOnClickListener(this);
	imageViews[2].setOnClickListener(this);
	imageViews[3].setOnClickListener(this);
	imageViews[4].setOnClickListener(this);
	image_smore.setOnClickListener(this);
    }

    @Override
    public void setCallHandler(Handler handler) {
    }

    @Override
    public void setData(Object vo) {
	IndexVo indexVo = (IndexVo)vo;
	// sceneModul must be non-null; entries beyond the five slots in imageViews are not shown.
	if (indexVo.sceneModul.list.size()>0){
	    // The loop stops at whichever is smaller, the list size or five. With three entries only
	    // slots 0 to 2 are filled, and slots 3 and 4 keep whatever they showed before.
	    for (int i = 0; i < indexVo.sceneModul.list.size() && i < imageViews.length; i++){
	    	String url = indexVo.sceneModul.list.get(i).img;

            // even slots are short images, odd slots tall ones
            int picHeight = i%2==0?326:658;
	    	 // Slots 0, 2 and 4 get a base height of 326, and slots 1 and 3 get 658. At a
	    	 // screenScale of 2.0 these become 652 and 1316 pixels.
	    	 setImageAttrus(indexVo.sceneModul.list.get(i),imageViews[i],url,picHeight);

	    }
	    // The more tile is only filled when sceneModul has entries, and only from the first
	    // scenemoreModul entry.
	    if (indexVo.scenemoreModul!=null&&indexVo.scenemoreModul.list.size()>0){
	    	setImageAttrus(indexVo.scenemoreModul.list.get(0),image_smore,indexVo.scenemoreModul.list.get(0).img,326);
	    }
	}
    }
    /**
     * This helper has no url check: every call tags the tile and starts a load, so each filled
     * slot responds to taps. The height follows the same rule as the grid tiles, picHeight times
     * screenScale truncated to int.
     */
    private void setImageAttrus(IndexPublicFieldsListVo indexVo,ImageView img, String url,int picHeight) {
    	
    		int height = (int)(picHeight*AppConfig.screenScale);
    		String imageUrl = UUtil.getQiniuThumUrl(AppConfig.screenWidth,height,url);
    		
    		  img.setTag(indexVo);
			 ImageLoader.getInstance().displayImage(imageUrl, img,
			 AppConfig.rgbImageOptions);
			 img.setAdjustViewBounds(true);
			 img.setScaleType(ImageView.ScaleType.FIT_XY);
			 ViewGroup.LayoutParams imageLayoutParmas = img.getLayoutParams();
			 imageLayoutParmas.height = (int)(height);
			 img.setLayoutParams(imageLayoutParmas);
     }
	@Override
	public void onClick(View v) {
		if(v.getTag()!=null){
		    
		    IndexPublicFieldsListVo indexPublicFieldsListVo = (IndexPublicFieldsListVo)v.getTag();
		    IndexPublicJumpFildsVo jumpFildsVo =indexPublicFieldsListVo.jump;
		    if (jumpFildsVo != null)
		    {
			// Comparing from the literal means a null is_h5 goes to jumpByType instead of
			// throwing.
			if ("1".equals(jumpFildsVo.is_h5))
			{
			    BannerJump.bannerforisH5(getContext(), jumpFildsVo.url, jumpFildsVo.name, indexPublicFieldsListVo.img);
			}
			else
			{
			    BannerJump.jumpByType(getContext(), jumpFildsVo.type, jumpFildsVo.tid);
			}
		    }
		   }
	}

}
