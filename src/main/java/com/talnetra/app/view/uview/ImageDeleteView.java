/*
 * Shows one image thumbnail with an optional delete button, inflated from a layout. setImage
 * stores the path and loads the image in one of two ways: a path starting with "http" goes through
 * the shared Universal Image Loader, and any other path is decoded from a file at about 65 dp
 * square. The delete button and the image click both report the stored path to their listeners, so
 * each callback sees the path from the latest setImage call, or null before any call. The delete
 * button is wired only when isDelete is true at construction, and the image click is wired only
 * once setClickImageListener is called.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.utils.BitmapUtil;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDeleteView extends LinearLayout {

	private static final String TAG = ImageDeleteView.class.getSimpleName();
	
	private ImageView view;
	private OnDeleteListener onDeleteListener;
	/**
	 * Defaults to true, so the one-argument constructor shows the delete button.
	 */
	private boolean isDelete = true;
	private String path;
	private Context mContext;
	/** 图片尺寸 */
	private static final int IMAGE_SIZE = 65;


	public OnClickImageListener mOnClickImageListener;
	
	public ImageDeleteView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}
	
	/**
     * 构造方法
     */
    public ImageDeleteView(Context context,boolean isDe) {
        super(context);
        mContext = context;
		// Assigned before initView because initView reads isDelete to set the delete button's
		// visibility and to decide whether to attach its click handler.
		this.isDelete = isDe;
        initView(context);
    }
    
	/**
	 * init view
	 */
	private void initView(final Context context){
		LayoutInflater.from(context).inflate(R.layout.u_image_delete_view, this);
		view = (ImageView)findViewById(R.id.imgView);
		View viewDel = findViewById(R.id.image_del);
		viewDel.setVisibility(isDelete?View.VISIBLE:View.GONE);
		if(viewDel != null && isDelete){
			viewDel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onDeleteListener != null){
						// Passes this view itself along with the stored path, which is still null
						// if setImage has not been called.
						onDeleteListener.onDelete(ImageDeleteView.this, path);
					}
				}
			});
		}
		
	}
	
	public void setClickImageListener(OnClickImageListener onClickListener){
		this.mOnClickImageListener = onClickListener;
		if(view != null){
			// The handler reads the field at click time, so a later call with null silences clicks
			// without detaching the handler.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mOnClickImageListener != null){
						mOnClickImageListener.onClick(path);
					}
					
				}
			});
		}
	}
	
	/**
	 * set image view
	 * @param filePath
	 */
	public void setImage(String filePath){
		this.path = filePath;
		LogUtils.debugParts(TAG,"setImage path = " ,path);
		// When UUtil.isEmpty reports the path empty, nothing is loaded and the ImageView keeps
		// whatever it showed before.
		if(UUtil.isEmpty(path)){
			LogUtils.debugParts(TAG,"setImage path is null ");
		} else if (filePath.startsWith("http") || filePath.startsWith("https")) {
            if (view != null) {
                ImageLoader.getInstance().displayImage(path, view,AppConfig.sampleImageOptions);
            }
        }else {
			if(view != null){
				// IMAGE_SIZE dp is converted to pixels and passed as both the required width and
				// height, e.g. about 130 px at density 2.0.
				int size = UUtil.dip2px(mContext, IMAGE_SIZE);
				Bitmap bm = BitmapUtil.getBitmapinSampleSizeFromPath(mContext, path, size, size);
				view.setImageBitmap(bm);
			}
		}
	}
	
	/**
	 * set delete listener
	 * @param onDeleteListener
	 */
	public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		this.onDeleteListener = onDeleteListener;
	}



	/**
	 * 删除按钮
	 */
	public interface OnDeleteListener{
		public void onDelete(View view, String path);
	}


	/**
	 * 点击了图片
	 */
	public interface OnClickImageListener{
		public void onClick(String path);
	}
}
