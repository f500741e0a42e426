package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.BrandItemVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 品牌制造 图片
 *
 */
public class ImageviewItem extends LinearLayout implements IData {

	private BrandItemVo brandItemVo;
	private ImageView img;

	public ImageviewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_image_item, this);
		init();
	}

	private void init() {
		img = (ImageView) findViewById(R.id.img);
		// Square cells one third of the screen width, e.g. 360 px for a 1080 px screen.
		// AppConfig.screenWidth must be set before inflation, or the size is 0.
		int width = AppConfig.screenWidth / 3;
		LinearLayout.LayoutParams layoutParams = new LayoutParams(width, width);
		img.setLayoutParams(layoutParams);

	}

	@Override
	public void setCallHandler(Handler handler) {

	}

	@Override
	public void setData(Object vo) {
		// There is no null check, so a null vo throws on logo_img.
		brandItemVo = (BrandItemVo) vo;
		ImageLoader.getInstance().displayImage(brandItemVo.logo_img, img, AppConfig.sampleImageOptions);
	}

}
