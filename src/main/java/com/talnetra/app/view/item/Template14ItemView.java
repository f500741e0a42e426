/*
 * Shows one banner item from an MBFunTempBannerVo: its name and info as two text lines, plus the
 * image at its url, loaded through the shared ImageLoader with the RGB options.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Template14ItemView extends LinearLayout implements IData
{
	private TextView layout14_text1, layout14_text2;
	private ImageView image_14;
    public Template14ItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_14_item, this);
		init();
	}
    
	private void init()
    {
		layout14_text1 = (TextView) findViewById(R.id.layout14_text1);
		layout14_text2 = (TextView) findViewById(R.id.layout14_text2);
		image_14 = (ImageView) findViewById(R.id.image_14);
    }
	
    /**
     * Ignored; this view posts no messages.
     */
    @Override
	public void setCallHandler(Handler callHandler)
	{
	}
	
	/**
	 * A null vo leaves the earlier text and image in place. Any other value must be an
	 * MBFunTempBannerVo, or the cast throws ClassCastException.
	 */
	@Override
	public void setData(Object vo)
	{
		if (vo != null)
		{
			MBFunTempBannerVo mbFunTempBannerVo = (MBFunTempBannerVo) vo;
			layout14_text1.setText(mbFunTempBannerVo.name);
			layout14_text2.setText(mbFunTempBannerVo.info);
			
			ImageLoader.getInstance().displayImage(mbFunTempBannerVo.url, image_14, AppConfig.rgbImageOptions);
		}
	}
}
