/*
 * Shows up to seven category images with captions under a title read from an MBFunFoundVo. View
 * lookup is deferred from the constructor to the first non-null setData. That call then fills the
 * captions, starts the image loads and sizes each image once it arrives.
 */
package com.talnetra.app.view.ui;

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
import com.talnetra.app.vo.MBFunFoundVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 推荐品类(已作废)
 */
@Deprecated
public class RecommendedItemView extends LinearLayout implements View.OnClickListener,IData {

	private MBFunFoundVo mbFunFoundVo;
	private TextView recommended_item;
	private ImageView imageViews[]=new ImageView[7];
	private TextView txtlist[]=new TextView[7];
	private int[] imageIds = {R.id.menswear,R.id.ladies,R.id.children,R.id.baby,R.id.shoes,R.id.bags,R.id.accessories};
	private int[] textIds = {R.id.txt0,R.id.txt1,R.id.txt2,R.id.txt3,R.id.txt4,R.id.txt5,R.id.txt6};
	
	/**
	 * The constructor only inflates the layout; the child views are not looked up until setData
	 * calls init.
	 */
	public RecommendedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_recommended_item, this);
	}
	
	private void init(){
		for(int i=0;i<imageViews.length;i++){
			imageViews[i] = (ImageView) findViewById(imageIds[i]);
			txtlist[i] = (TextView) findViewById(textIds[i]);
		}
		recommended_item=(TextView) findViewById(R.id.recommended_item);
		findViewById(R.id.more).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setCallHandler(Handler handler) {

	}

	@Override
	public void setData(Object vo) {
		if(vo==null){
			return;
		}
		// The stored vo doubles as a first-call flag. Only the first non-null vo is rendered and
		// init runs once; later calls return without changes.
		if(mbFunFoundVo == null){
			init();
			// The cast expects an MBFunFoundVo. Its config must be non-null because the loop bound
			// reads config.length.
			mbFunFoundVo=(MBFunFoundVo) vo;
			recommended_item.setText(mbFunFoundVo.name);
			// At most 7 entries, the size of both view arrays, are shown; any further entries
			// are skipped.
			for(int i=0;i<Math.min(mbFunFoundVo.config.length, imageViews.length);i++){
				imageViews[i].setOnClickListener(RecommendedItemView.this);
					txtlist[i].setText(mbFunFoundVo.config[i].name);
					
					ImageLoader.getInstance().displayImage(mbFunFoundVo.config[i].item_img,imageViews[i],AppConfig.sampleImageOptions,new ImageLoadingListener(){
						
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									
								}
		
								@Override
								public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
									// Resizing waits for a successful load, so images that fail or
									// are cancelled keep their layout size. On a 1080 px screen
									// each loaded image becomes 260 by 260 px.
									ViewGroup.LayoutParams lp = view.getLayoutParams();
									lp.width = (AppConfig.screenWidth / 4) - 10;
									lp.height = lp.width;
									view.setLayoutParams(lp);
								}
		
								@Override
								public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
									
								}
		
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									
								}
						
					});
			}
		}
	}

}
