/*
 * Shows one image from a path, inflating a layout with an image and an optional delete button.
 * Remote paths go to the shared ImageLoader, and local paths are decoded into a small bitmap.
 * Image clicks report the path through ImagePathListener and delete clicks through
 * ImageItemClickListener. Both go through listener objects that read this view's fields when
 * clicked.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.BitmapUtils;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用于基础的图片显示
 *
 */
public class ImageDisplayView extends LinearLayout {
	private static final String TAG = ImageDisplayView.class.getSimpleName();
	private Context context;
	private ImageView imageView;
	private boolean showDelete=true;
	ImageItemClickListener itemClickListener;
	public ImagePathListener pathListener;
	/**
	 * The last path given to setImage. The listeners read it at click time, so they always report
	 * the current path.
	 */
	String imagePath;
	public ImageDisplayView(Context context,boolean showDelete) {
		super(context);
		this.context = context;
		this.showDelete=showDelete;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.basic_image_layout, this);
		imageView = (ImageView) findViewById(R.id.basic_image_layout_genius_img);
		View dOrD = findViewById(R.id.iv_delete);//删除按钮
		// With showDelete false, the button is hidden and gets no click listener.
		dOrD.setVisibility(showDelete?View.VISIBLE :View.GONE);
		if(dOrD != null && showDelete){
			dOrD.setOnClickListener(new ImageDeleteClickListener(this));
		}
	}
	/**
	 * 监听图片点击，回调当前图片地址
	 * @param listener
	 */
	public void setOnPathListener(ImagePathListener listener) {	
		this.pathListener = listener;
		// The listener object reads pathListener on each click, so later calls only change which
		// listener receives the path.
		if(this.imageView!=null)
		this.imageView.setOnClickListener(new ImageClickListener(this));
		
	}
	public void setOnItemClickListener(ImageItemClickListener listener){
		this.itemClickListener = listener;
	}

	/**
	 * 设置图像
	 * @param path
	 */
	public void setImage(String path) {

		imagePath=path;
		LogUtils.debugSkipNulls(TAG, "setImage path = ", imagePath);
		// A null or empty path only logs, and the previously shown image stays.
		if(UUtil.isNullOrEmpty(imagePath)){
			LogUtils.debugParts(TAG, "setImage path is null ");
		}else if(path.startsWith("http")||path.startsWith("https")){
			// Any path beginning with "http" takes this branch, https included.
			if(this.imageView!=null)
				ImageLoader.getInstance().displayImage(imagePath,this.imageView,AppConfig.sampleImageOptions);
		}else{
			if(this.imageView!=null){
				// Local files are decoded on the calling thread, using the pixel size UUtil.dpToPx
				// gives for 65.0f as both the requested width and height.
				int imgSize = UUtil.dpToPx(context, 65.0f);
				Bitmap bitmap=BitmapUtils.decodeSampledBitmap(context,imagePath, imgSize , imgSize);
				this.imageView.setImageBitmap(bitmap);
			}
		}
	}
	
 
   
}
