/*
 * Shows one file upload as a preview image with a circular progress bar, a failure label and an
 * optional name label, and runs the upload itself. A caller sets the URL, the request params and
 * an UploadViewCallBack, then calls upload. The HTTP client's start, progress, success and failure
 * events switch which overlay is shown and are passed on to the callback. Progress and outcome
 * updates are posted through a Handler, so the callback and the view changes run on the thread
 * that built the view.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.SnsLoadDataManager;

import org.apache.http.Header;

public class UploadView extends FrameLayout{

	private ImageView mImageView;
	private CircleProgressBar mProgressBar;
	private TextView mFail;
	private TextView name;
	/**
	 * Bound to the looper of the thread that constructs the view; every posted progress and
	 * outcome update runs there.
	 */
	private Handler handler = new Handler();
	private Context mContext;
	private UploadViewCallBack onCallBack;
	/**
	 * Last value passed to the progress bar, starting at 0; setProgress compares against it to
	 * skip repeated values.
	 */
	private int lastProgress;
	private String url;
	private RequestParams params;
	
	public UploadView(Context context) {
		super(context);
        mContext = context;
        init();
	}
	
	public UploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
    }

	private void init()
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.upload_file_view, this, true);
		mImageView = (ImageView)view.findViewById(R.id.upload_view);
		mProgressBar = (CircleProgressBar)view.findViewById(R.id.upload_prog);
		mFail = (TextView)view.findViewById(R.id.upload_fail);
		name = (TextView)view.findViewById(R.id.upload_name);
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

	public void setName(String fileName){
		name.setVisibility(VISIBLE);
		name.setText(fileName);
	}

	public ImageView getImageView(){
		return mImageView;
	}
	/**
	 * 判断是否正在上传
	 * @return
	 */
	public boolean isUploading(){
		return mProgressBar.getVisibility() == VISIBLE;
	}

	/**
	 * True whenever the failure label is VISIBLE or INVISIBLE, so only GONE counts as not failed.
	 */
	public boolean isFial(){
		return mFail.getVisibility() != GONE;
	}

	/**
	 * 显示上传进度条
	 */
	public void showProgressBar(){
		mFail.setVisibility(GONE);
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(VISIBLE);
		mImageView.setVisibility(VISIBLE);
	}

	/**
	 * 显示上传失败
	 */
	public void showFail(){
		mFail.setVisibility(VISIBLE);
		mProgressBar.setVisibility(GONE);
		mImageView.setVisibility(VISIBLE);
	}

	/**
	 * 显示上传成功
	 */
	public void showSuccess(){
		mFail.setVisibility(GONE);
		mProgressBar.setVisibility(GONE);
		mImageView.setVisibility(VISIBLE);
	}

	/**
	 * 设置上传进度
	 */
	public void setProgress(int progress){
		// Skips the bar update when the value equals the stored one, and also whenever the stored
		// value lies outside 0..100; the range check reads lastProgress, not the incoming
		// progress.
		if(lastProgress != progress && lastProgress >= 0 && lastProgress <= 100) {
			lastProgress = progress;
			mProgressBar.setProgress(progress);
		}
	}

	public void setOnCallBack(UploadViewCallBack onCallBack) {
		this.onCallBack = onCallBack;
	}

	/**
	 * setOnCallBack must be called first, because both branches call onCallBack. When the URL
	 * check fails, onFailure is reported at once and no overlay changes.
	 */
	public void upload()
	{
		if(Utils.stringIsNull(url)) {
			onCallBack.onFailure();
		}else{
			SnsLoadDataManager.getInstance().asyncPostAbsoluteUrl(url,params,	new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					// Runs directly rather than through the handler, unlike the other events.
					showProgressBar();
				}
				@Override
				public void onProgress(final int bytesWritten,final int totalSize){
					handler.post(new Runnable() {
						@Override
						public void run() {
							onCallBack.onProgress(bytesWritten, totalSize);
							// The float ratio avoids integer division; for example, 512 of 2048
							// bytes gives 0.25 * 100 = 25.
							int progress =  (int)((bytesWritten * 1.0f/totalSize) * 100);
							setProgress(progress);

						}
					});
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] stringBytes) {
					String res = Utils.getResponseString(stringBytes,getCharset());
					// parseResponse runs on the thread the client delivers onSuccess on. Only its
					// true or false result decides which posted branch runs, so an HTTP success
					// can still end as a failure.
					boolean r = onCallBack.parseResponse(res);
					if(r){
						handler.post(new Runnable() {
							@Override
							public void run() {
								onCallBack.onSuccess();
								showSuccess();
							}
						});
					}else{
						handler.post(new Runnable() {
							@Override
							public void run() {
								onCallBack.onFailure();
								showFail();
							}
						});
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							onCallBack.onFailure();
							showFail();
						}
					});
				}
			});
		}
	}
	public interface UploadViewCallBack {
		/**
		 * 上传进度回调
		 */
		void onProgress(final int bytesWritten, final int totalSize);

		/**
		 * 解析上传返回结果
		 * @param response
		 * @return
		 */
		boolean parseResponse(String response);
		/**
		 * 上传成功
		 */
		void onSuccess();
		/**
		 * 上传失败
		 */
		void onFailure();
	}
}
