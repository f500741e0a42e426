/*
 * Inflates found_template_item into itself, looks up the picture and name views, and installs a
 * click listener that reads the data field when clicked. bind only forwards to setData. setData
 * stores the item, shows its name and starts an asynchronous thumbnail load through the shared
 * ImageLoader.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One entry of a template (a category or banner config): its picture over its name; a click
 * opens its target.
 */
public class FoundTemplateItemView extends LinearLayout
{
	private ImageView image;
	private TextView nameText;
	/**
	 * Package-private so FoundTemplateItemClickListener can read the bound item at click time.
	 */
	MBFunTempBannerVo data;

	public FoundTemplateItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.found_template_item, this);
		setOrientation(VERTICAL);
		image = (ImageView) findViewById(R.id.iv_image);
		nameText = (TextView) findViewById(R.id.tv_name);
		setOnClickListener(new FoundTemplateItemClickListener(this));
	}

	public void bind(MBFunTempBannerVo vo)
	{
		setData(vo);
	}

	public void setData(MBFunTempBannerVo vo)
	{
		// A null item leaves the previously bound data and views as they were.
		if (vo == null)
			return;

		data = vo;
		nameText.setText(vo.name);
		// Requests a thumbnail URL with a width of a third of the screen width.
		String imageUrl = UUtil.getThumbUrl(AppConfig.screenWidth / 3, 0, vo.img);
		ImageLoader.getInstance().displayImage(imageUrl, image, AppConfig.sampleImageOptions);
	}
}
