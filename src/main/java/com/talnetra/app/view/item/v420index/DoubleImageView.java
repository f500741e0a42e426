/*
 * Shows a module's two images side by side, each loaded at a height scaled from a 200 base and
 * tagged with its data item. One click handler serves both images: it reads the tag, opens the
 * item's jump target and logs an event named by the module title; an untagged image ignores
 * clicks.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

public class DoubleImageView extends LinearLayout implements View.OnClickListener,
		ResponseSink {

	private ImageView leftImage;
	private ImageView rightImage;

	private IndexModuleListVo moduleVo;

	public DoubleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.v420item_double_picture, this);
		initViews();
	}

	private void initViews() {
		leftImage = (ImageView) findViewById(R.id.left_pic);
		rightImage = (ImageView) findViewById(R.id.right_pic);
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
	}
	
	/**
	 * Skips an empty or null URL, leaving that image unchanged; otherwise it starts the load and
	 * sets only the height, keeping the width from the layout.
	 */
	private void loadImage(final ImageView image, String imgUrl, int height){
		if(!UUtil.isEmptyOrNull(imgUrl)){
			// For example a 200 base at screen scale 2.0 gives 400 px.
			int actualHeight = (int)(height * AppConfig.screenScale);
			ImageLoader.getInstance().displayImage(imgUrl, image, AppConfig.rgbImageOptions);
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			ViewGroup.LayoutParams layout = image.getLayoutParams();
			layout.height = actualHeight;
			image.setLayoutParams(layout);
		}
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object data) {
		if (data != null) {
			moduleVo = (IndexModuleListVo) data;
			// Index 0 goes to the left image and every later index to the right one, so with more
			// than two items the right image shows and is tagged with the last item.
			for (int j = 0; j < moduleVo.data.size(); j++) {
				if (j == 0) {
					loadImage(leftImage, moduleVo.data.get(j).img, 200);
					leftImage.setTag(moduleVo.data.get(j));
				} else {
					loadImage(rightImage, moduleVo.data.get(j).img, 200);
					rightImage.setTag(moduleVo.data.get(j));
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			IndexPublicJumpFildsVo bannerVo = ((IndexModuleDatasVo) v.getTag()).jump;
			if (bannerVo != null) {
				BannerJumper.jumpByIndexField(getContext(),
						bannerVo);
				TCAgent.onEvent(getContext(),
						"首页瀑布流", moduleVo.c_title);
			}
		}
	}
}
