/*
 * Shows a zoomable photo with a circular progress bar. setUrl hides the bar and loads the
 * ImageInfo URI through UILHelper, choosing the placeholder by scheme. The inner AsyncTask POSTs
 * to a URL, streams the body into a cache file while publishing percent progress, then on the UI
 * thread shows that file with zoom on, or else a cached small file or an error picture with zoom
 * off.
 */
package com.talnetra.www.view.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.ImageInfo;
import com.talnetra.www.net.FaFaHttpClient;
import com.talnetra.www.view.CircleProgressBar;
import com.talnetra.www.view.photo.InputStreamWrapper;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;

/**
 * 可以加载网络图片和本地图片 
 */
public class UrlAndFileTouchImageView extends FrameLayout{
	protected PhotoView mImageView;
	protected CircleProgressBar mProgressBar;
	protected Context mContext;
	/**
	 * Set by setUrl; the task's fallback path reads its id, so it is null until setUrl has been
	 * called.
	 */
	private ImageInfo imageInfo;

	public UrlAndFileTouchImageView(Context ctx) {
		super(ctx);
		mContext = ctx;
		init();
	}

	public UrlAndFileTouchImageView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		mContext = ctx;
		init();
	}

	public void setOnViewTapListener(
			PhotoViewAttacher.OnViewTapListener onViewTapListener) {
		mImageView.setOnViewTapListener(onViewTapListener);
	}
	public PhotoView getImageView(){
		return mImageView;
	}

	protected void init() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.touch_image, this, true);
		mImageView = (PhotoView) view.findViewById(R.id.touch_image);
		mProgressBar = (CircleProgressBar) view.findViewById(R.id.touch_prog);
	}
	
	//设置图片URL
	public void setUrl(ImageInfo info) {
		// Hidden up front because nothing on this path updates it; only ImageLoadTask publishes
		// progress.
		mProgressBar.setVisibility(View.GONE);
		imageInfo = info;
		// Every named scheme ends in loadPic with the default100 placeholder; only an unrecognised
		// scheme passes 0 in its place.
		ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(imageInfo.getUri());
		switch (scheme) {
		case HTTP:
		case HTTPS:
			loadPic();
			break;
		case FILE:
		case CONTENT:
		case ASSETS:
		case DRAWABLE:
			loadPic();
			break;
		case UNKNOWN:
		default:
			UILHelper.loadImageUrl(imageInfo.getUri(), mImageView, 0);
			break;
		}
	}
	private void loadPic(){
		UILHelper.loadImageUrl(imageInfo.getUri(), mImageView, R.drawable.default100);
	}

	/**
	 * Takes two strings, file id then URL, so execute needs both; it returns the saved file's
	 * absolute path, or an empty string on any failure.
	 */
	public class ImageLoadTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... strings) {
			String fileId = strings[0];
			String url = strings[1];
			// The target cache file comes from UILHelper for this file id; a failed or partial
			// download deletes it again below.
			File file = UILHelper.getFile(2, fileId);
			String filePath = "";
			AbstractHttpClient httpclient = FaFaHttpClient.getDefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {
				HttpResponse response = httpclient.execute(httppost);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity resEntity = response.getEntity();
					InputStream is = resEntity.getContent(); 
					if (is != null) {
						long totalLen = resEntity.getContentLength();
						FileOutputStream outputStream = new FileOutputStream(file);  
						InputStreamWrapper bis = new InputStreamWrapper(is, 1024,totalLen);
						bis.setProgressListener(new InputStreamWrapper.InputStreamProgressListener() {
							
							@Override
							public void onProgress(float progressValue, long bytesLoaded,
									long bytesTotal) {
								// The value is scaled by 100 and truncated, so 0.425 is published
								// as 42 and handed to the progress bar in onProgressUpdate.
								publishProgress((int)(progressValue * 100));
							}
						});
						byte[] buf = new byte[1024];  
						int read = 0;  
						while( (read = bis.read(buf)) != -1 ) {  
							outputStream.write(buf, 0, read); 
						}
						outputStream.flush();
						outputStream.close(); 
						bis.close();
						is.close();
						// The file is kept when the written size equals the reported content
						// length. An unknown length is negative, so that file is kept as written.
						if(totalLen < 0 || totalLen == file.length()){
							filePath = file.getAbsolutePath();
						}else{
							file.delete();
						}
					}
				} else if (response.getEntity() != null) {
					// Consuming the body of a non-200 reply lets HttpClient release the
					// connection.
					response.getEntity().consumeContent();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any path that left filePath empty, whether a non-200 status, a null stream, a size
			// mismatch or an exception, removes the file here too.
			if(Utils.stringIsNull(filePath)){
				file.delete();
			}
			return filePath;
		}

		@Override
		protected void onPostExecute(String filePath) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// An empty result means the download failed; the fallback looks for the cached small
			// file for imageInfo's id and shows it without zoom.
			if (Utils.stringIsNull(filePath)) {
				File fileSmall = UILHelper.getFile(1, imageInfo.getId());
				if(fileSmall.exists()){
					 // Decoding can throw an Error such as OutOfMemoryError, hence catching
					 // Throwable; the retry decodes a bitmap bounded by the screen size.
					 try {
						 Drawable dra = Drawable.createFromPath(fileSmall.getAbsolutePath());
							mImageView.setImageDrawable(dra);
					} catch (Throwable e) {
						Bitmap bit = Utils.loadImage(fileSmall.getAbsolutePath(), dm.widthPixels,dm.heightPixels);
						mImageView.setImageBitmap(bit);
					}
					 mImageView.setZoomable(false);
				}else{
					Drawable dra = getResources().getDrawable(R.drawable.picerror);
					mImageView.setImageDrawable(dra);
					mImageView.setZoomable(false);
				}
			} else {
				// Decoded, bounded to the screen's pixel size, before the size check, so it is
				// ready for both the large-file branch and the catch.
				Bitmap bit = Utils.loadImage(filePath, dm.widthPixels,dm.heightPixels);
				try {
					File file = new File(filePath);
					// Files above 1 MiB (1,048,576 bytes) use the bounded bitmap; smaller ones are
					// loaded at full size as a Drawable.
					if (file.length() > 1024*1024) {
						mImageView.setImageBitmap(bit);
					}else{
						Drawable dra = Drawable.createFromPath(filePath);
						mImageView.setImageDrawable(dra);
					}
				} catch (Throwable e) {
					mImageView.setImageBitmap(bit);
				}
				mImageView.setScaleType(ImageView.ScaleType.MATRIX);
				mImageView.setZoomable(true);
			}
			mImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the UI thread with the whole percent published from the download loop.
			mProgressBar.setProgress(values[0]);
		}
		
	}

}
