/*
 * Shows the top banner of the fashion news list: a title, an optional summary, and an image
 * stretched to the full screen width with its aspect ratio kept. The constructor inflates the
 * layout and init finds the views and makes the text panel's background partly transparent.
 * setData accepts only MBFunTempBannerVo and loads the image with a listener that resizes the view
 * and reveals the text panel only once loading succeeds. Tapping the image opens the entry's url
 * in a web details page. setCallHandler ignores its argument.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

//时尚动态单个Item的View
public class FashionNewsTopItemView extends RelativeLayout implements IData {

	public FashionNewsTopItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(
				R.layout.fashionnews_topview, this);
		init();
	}

	private ImageView imageView; // 时尚动态的图片
	private TextView tv_yellow; // 黄色背景的字体
	private TextView infoTxt;// 文章简要内容
	private LinearLayout text_back;

	// 初始化各个组件
	private void init() {
		imageView = (ImageView) findViewById(R.id.first_item_imageview);
		tv_yellow = (TextView) findViewById(R.id.text_yellow);
		infoTxt = (TextView) findViewById(R.id.infoTxt);
		text_back = (LinearLayout) findViewById(R.id.text_back);
		// An alpha of 200 out of 255 leaves the panel background about 78% opaque.
		text_back.getBackground().setAlpha(200);
	}


	@Override
	public void setCallHandler(Handler callHandler) {

	}

	@Override
	public void setData(Object data) {
       if(data instanceof MBFunTempBannerVo){
     	  
		final MBFunTempBannerVo mbVo = (MBFunTempBannerVo) data;
		tv_yellow.setText(mbVo.name);
		// A null or empty info leaves infoTxt as it is. This method only ever makes it visible.
		if(mbVo.info!=null&&mbVo.info.length()>0){
			infoTxt.setVisibility(View.VISIBLE);
			infoTxt.setText(mbVo.info);
		}
		
		// The final size is unknown until the bitmap arrives, so it is set in onLoadingComplete.
		// The failure and cancel callbacks leave the layout untouched.
		ImageLoader.getInstance().displayImage(mbVo.img, imageView,AppConfig.sampleImageOptions,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
				
			}
			
			@Override
			public void onLoadingComplete(String url, View view, Bitmap bitmap) {
               
				ViewGroup.LayoutParams ly = view.getLayoutParams();
				ly.width= AppConfig.screenWidth;
				// Multiplying by 1.0 forces floating-point division. For example, a 1080 screen
				// and a 600x400 bitmap give a scale of 1.8 and a height of 720, whereas integer
				// division would give a scale of 1.
				double ws = 1.0*ly.width/bitmap.getWidth();
				ly.height =(int) (bitmap.getHeight() * ws);
				view.setLayoutParams(ly);
				// The text panel appears only after a successful load, so it never sits over an
				// empty image.
				text_back.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
				
			}
		});
		
		// The listener captures this call's mbVo, so each bind replaces the target page and its
		// title.
		imageView.setOnClickListener(new OnClickListener() {
			// 跳转到H5的网页
			@Override
			public void onClick(View v) {
				String url = mbVo.url;
				String title = mbVo.name;
				ChangeActivityProxy.gotoWebDetailsActivity(getContext(), url, title,
						null);
			}
		});

	}
	}
}
