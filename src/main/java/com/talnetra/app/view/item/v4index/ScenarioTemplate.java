/*
 * Fills a fixed scene layout of five image slots plus one more slot from an IndexVo. setData loads
 * up to five scene images with alternating base heights scaled by AppConfig.screenScale, and puts
 * the first scenemore entry into the more slot. Each filled slot keeps its item as its view tag.
 * The shared onClick reads that tag and routes to an H5 page or a typed jump through BannerJump.
 */
package com.talnetra.app.view.item.v4index;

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

/**
 * 首页 --》场景
 */
public class ScenarioTemplate extends LinearLayout implements IData,View.OnClickListener{

	private ImageView[] imageViews = new ImageView[5];
	private ImageView image_smore;
	private Context mContext;
	public ScenarioTemplate(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_scenario_view, this);
		initView();
		mContext=context;
	}
	private void initView(){
		imageViews[0] = (ImageView) findViewById(R.id.image_s1);
		imageViews[1] = (ImageView) findViewById(R.id.image_s2);
		imageViews[2] = (ImageView) findViewById(R.id.image_s3);
		imageViews[3] = (ImageView) findViewById(R.id.image_s4);
		imageViews[4] = (ImageView) findViewById(R.id.image_s5);
		image_smore   = (ImageView) findViewById(R.id.image_smore);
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
	public void setData(Object data) {
		String url = "";
		IndexVo indexVo= (IndexVo) data;
		if(indexVo.sceneModul.list.size()>0){
			// Stops at the shorter of the list and the five slots, so extra entries are dropped
			// and unfilled slots have no tag and ignore clicks.
			for(int i=0;i<indexVo.sceneModul.list.size() && i<imageViews.length;i++){
				url = indexVo.sceneModul.list.get(i).img;
				int temp=0;
				// Even positions use base height 326 and odd ones 658, so positions 0, 2 and 4 are
				// short and 1 and 3 are tall.
				if(i%2==0){
					temp=326;
				}else{
					temp=658;
				}
				setImageAttrus(indexVo.sceneModul.list.get(i),imageViews[i],url,temp);
			}

			// The more slot is filled only when at least one scene entry exists, and only from the
			// first scenemore entry, at base height 326.
			if(indexVo.scenemoreModul!=null&&indexVo.scenemoreModul.list.size()>0){
				setImageAttrus(indexVo.scenemoreModul.list.get(0),image_smore,indexVo.scenemoreModul.list.get(0).img,326);
			}
		}
	}

	private void setImageAttrus(IndexPublicFieldsListVo indexVo,ImageView img,String url,int picHeigth){
		// Base height times screen scale, e.g. 326 at scale 1.5 gives 489; this value is both the
		// requested thumbnail height and the view's fixed height.
		int temp = (int) (picHeigth * AppConfig.screenScale);
		url = UUtil.getQiniuThumUrl(AppConfig.screenWidth, temp, url);
		// onClick reads this tag, so a slot responds only once it has been set here.
		img.setTag(indexVo);
		ImageLoader.getInstance().displayImage(url,img, AppConfig.rgbImageOptions);
		img.setAdjustViewBounds(true);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup.LayoutParams params=img.getLayoutParams();
		params.height=temp;
		img.setLayoutParams(params);
	}
	@Override
	public void onClick(View v) {
		if(v.getTag()!=null){
			IndexPublicFieldsListVo indexPublicFieldsListVo= (IndexPublicFieldsListVo) v.getTag();
			IndexPublicJumpFildsVo jumpFildsVo=indexPublicFieldsListVo.jump;
			if(jumpFildsVo!=null){
				// An is_h5 of "1" opens the jump url with its name and the item's image; any other
				// value, including null, jumps by the jump's type and tid.
				if("1".equals(jumpFildsVo.is_h5)){
					BannerJump.bannerforisH5(getContext(),jumpFildsVo.url,jumpFildsVo.name,indexPublicFieldsListVo.img);
				}else{
					BannerJump.jumpByType(getContext(), jumpFildsVo.type, jumpFildsVo.tid);
				}
			}
		}
	}
}
