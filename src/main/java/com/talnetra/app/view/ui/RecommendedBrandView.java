/*
 * Shows a titled grid of up to seven brand logos plus an all-brands image. setData loads the logos
 * from the config entries, and onClick opens the brand details for the tapped logo. The logo views
 * and the config array share indexes, so view i shows and links config[i].
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.MBFunFoundVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐品牌
 */
public class RecommendedBrandView extends LinearLayout implements View.OnClickListener,IData{

	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private ImageView img5;
	private ImageView img6;
	private ImageView img7;
	private ImageView all_brand;
	private MBFunFoundVo mMBFunFoundVo;
	/**
	 * The array is filled with the field values, which are all still null at this point. init
	 * replaces each slot with the view found by the matching id, so imageViews and id must keep
	 * the same length and order.
	 */
	private ImageView imageViews[]={img1,img2,img3,img4,img5,img6,img7,all_brand};
	private int[] id = { R.id.img1, R.id.img2, R.id.img3, R.id.img4,
			R.id.img5, R.id.img6, R.id.img7, R.id.all_brand };
	private TextView recommended_brand;
	private int length=imageViews.length;
	private List<MBFunTempBannerVo> list;
	
	public RecommendedBrandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_recommended_brand, this);
		init();
	}

	private void init() {
		for (int i = 0; i < length; i++) {
			imageViews[i] = (ImageView) findViewById(id[i]);
			imageViews[i].setOnClickListener(this);
			//设置imageview高度
			if(i==length-1){
				break;
			}
			ViewGroup.LayoutParams imgParams = imageViews[i].getLayoutParams();
			imgParams.width = AppConfig.screenWidth / 4;
			// The 512/512 ratio keeps the logo square before 10 px is taken off the height. A 1080
			// px screen gives a logo 270 px wide by 260 px high.
			imgParams.height = ((int) (imgParams.width / 1f * (512f / 512f))-10);
			imageViews[i].setLayoutParams(imgParams);
		}
		
	this.	recommended_brand=(TextView) findViewById(R.id.recommended_brand);
	}

	@Override
	public void onClick(View v) {
		// The if governs the whole loop, so taps on all_brand do nothing here. Other taps open the
		// entry at the same index when config has one.
		if(v.getId()!=R.id.all_brand)
		for (int i = 0; i < length - 1; i++) {
			if (v.getId() == id[i] && mMBFunFoundVo != null && mMBFunFoundVo.config != null
					&& i < mMBFunFoundVo.config.length) {
                ChangeActivityProxy.gotoBrandDetails(getContext(), mMBFunFoundVo.config[i].brand_code, "");
			}
		}
	}

	@Override
	public void setCallHandler(Handler doCall) {
		
	}

	@Override
	public void setData(Object vo) {
		if (vo == null)
			return;
		mMBFunFoundVo=(MBFunFoundVo) vo;
		recommended_brand.setText(mMBFunFoundVo.name);
		// The title is set before this check, so a vo with a null config still updates the title.
		if (mMBFunFoundVo==null|| mMBFunFoundVo.config == null)
			return;
		// The count is capped at the seven logo views. With fewer entries, the remaining views
		// keep whatever they showed before.
		int length=mMBFunFoundVo.config.length>7?7:mMBFunFoundVo.config.length;
		for (int i = 0; i < length; i++)
			ImageLoader.getInstance().displayImage(mMBFunFoundVo.config[i].logo_img,
					imageViews[i], AppConfig.sampleImageOptions);
	}

}
