/*
 * Shows one information entry as a banner: the title goes in a text view and the image is loaded
 * in the background with Universal Image Loader. When the bitmap arrives, the image view is
 * resized to the screen width and the text strip is made visible, so the strip appears only for a
 * loaded image. Clicking the image opens the web details screen for the entry. The constructor
 * inflates the layout and binds the views in init, so setData may be called as soon as the view
 * exists.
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
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.InformationListVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ProjectItemView extends LinearLayout implements IData{
	
	private ImageView imageView ;
	private TextView infoTxt ;
	private LinearLayout text_back;
	private TextView tv_yellow;
    public ProjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.fashionnews_topview, this);
        init();
    }

    @Override
    public void setCallHandler(Handler handler) {
    }

    @Override
    public void setData(Object vo) {
        if (vo instanceof InformationListVo) {
        	final InformationListVo info = (InformationListVo)vo ;
        	// Concatenating with an empty string turns a null title into the text "null" instead
        	// of passing null to setText.
        	tv_yellow.setText(""+info.title);
        	ImageLoader.getInstance().displayImage(info.img, imageView, AppConfig.sampleImageOptions, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap bitmap) {
					// On a failed or cancelled load nothing here runs, so the image size and the
					// strip's visibility stay as the layout set them.
					if (bitmap != null) {
						// scale the image to screen width, keeping its aspect ratio
						ViewGroup.LayoutParams ly = view.getLayoutParams() ;
						ly.width =AppConfig.screenWidth ;
						// The 1.0 factor keeps the ratio in floating point: a 600x400 bitmap on a
						// 1080-wide screen gives 400 * (1080 / 600.0) = 720, where integer
						// division would give 400 * 1 = 400.
						ly.height = (int) (bitmap.getHeight()*(ly.width*1.0/bitmap.getWidth()));
						view.setLayoutParams(ly);
						text_back.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
        	
        	
        	// The listener is replaced on every setData and captures the current entry, so a
        	// reused row opens the entry it shows now.
        	imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String url = info.img ;
					String name = info.title ;
					// Arguments go as page url, title, then image url, the image url being taken
					// from info.img above.
					ChangeActivityProxy.gotoWebDetailsActivity(getContext(), info.url, name,url);
				}
			});
        	
        }
    }
    
    private void init(){
    	imageView = (ImageView) findViewById(R.id.first_item_imageview);
    	tv_yellow = (TextView) findViewById(R.id.text_yellow);
    	infoTxt = (TextView) findViewById(R.id.infoTxt);
    	text_back = (LinearLayout)findViewById(R.id.text_back);
    }

}
