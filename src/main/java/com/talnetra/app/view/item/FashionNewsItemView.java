/*
 * Shows one fashion-news entry as a full-width square image with the entry name, which appears in
 * two text views, and its creation time. The constructor inflates the layout and then calls init
 * to find the views. setData accepts only MBFunTempBannerVo, sizes and loads the image, and sets a
 * click that opens the entry's url in a web details page titled with its name. setCallHandler
 * ignores its argument.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

//时尚动态单个Item的View
public class FashionNewsItemView extends RelativeLayout implements IData {

	public FashionNewsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_inflate_fashion_news, this);
		// init must run after inflation, because the views it looks up exist only once the layout
		// is attached.
		init();
	}

	private ImageView imageView; //时尚动态的图片
	private TextView tv_01;  //黄色背景的字体
	private TextView tv_02;  //黑色背景的字体
	private TextView tv_time; //时尚动态里面的时间
	private Button buy_btn;     //立即购买按钮

	
	//初始化各个组件
	private void init(){
		imageView = (ImageView)findViewById(R.id.item_imageview);
		tv_01 = (TextView)findViewById(R.id.item_text_01);
		tv_02 = (TextView)findViewById(R.id.item_text_02);
		tv_time = (TextView)findViewById(R.id.tv_time);
		buy_btn = (Button)findViewById(R.id.buy_all_right);
	}
	
	//把图片的大小设置成全屏
	private void setLayoutParamsW(ImageView imageView){
		// This relies on the ImageView already having layout params from inflation and changes
		// them in place. For example, a 720 screen width gives a 720x720 image.
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.width = AppConfig.screenWidth;
		lp.height = lp.width;
		imageView.setLayoutParams(lp);
		// The max width and height are also capped at the screen width, so the image cannot grow
		// past the square.
		imageView.setMaxWidth(AppConfig.screenWidth);
		imageView.setMaxHeight(AppConfig.screenWidth);
	}

	@Override
	public void setCallHandler(Handler callHandler) {

	}

	@Override
	public void setData(Object data) {
		// instanceof is false for null, so both null and other types are ignored and leave the
		// views unchanged.
		if(data instanceof MBFunTempBannerVo){
			final MBFunTempBannerVo mbVo = (MBFunTempBannerVo) data;
			//计算显示的图片的大小，比例为1:1
			setLayoutParamsW(imageView);
			//显示图片
			ImageLoader.getInstance().displayImage(mbVo.img, imageView,AppConfig.sampleImageOptions);
			tv_01.setText(mbVo.name);
			tv_02.setText(mbVo.name);
			// create_time is shown exactly as received, with no formatting.
			tv_time.setText(mbVo.create_time);
			// The listener captures the mbVo bound in this call. Binding again replaces the
			// listener, so it always opens the latest entry.
			imageView.setOnClickListener(new OnClickListener() {
				//跳转到H5的网页
				@Override
				public void onClick(View v) {
					String url = mbVo.url;
					String title = mbVo.name;
					ChangeActivityProxy.gotoWebDetailsActivity(getContext(), url,title, null);
				}
			});

		}
	}
}
