/*
 * Saves a captured byte array as a full image plus a small thumbnail, registers both in the
 * MediaStore, and reports the result to a listener. save starts a worker thread that hands the
 * bytes to the shared runnable through mData under the runnable's lock. The runnable writes the
 * files and inserts the rows, then posts message 1 with both Uri strings, or message 2 on null
 * data or a caught exception. handleMessage runs on the looper that the implicit super constructor
 * takes from the constructing thread, and turns each message into one onSave call. The constructor
 * creates both target folders before any save.
 */
package com.talnetra.app.media.uttils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import com.talnetra.app.media.MediaUtils;
import com.talnetra.app.utils.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 对数据进行一些操作
 */
public final class DataHandler extends Handler {
	
	private static final String TAG = DataHandler.class.getSimpleName();
	
	/**压缩大小上限*/
	private int maxSize = 200;
	
	/**判断有没有得到方向*/
	private boolean mIsOrientation = false;

	/**保存照片路径*/
	private String mSavePath ;
	
	private Context mContext;
	
	/**原图保存路径*/
	private String mImageFolder;
	
	/**缩略图保存路径*/
	private String mThumbnailFolder;
	
	/**数据接口，用于回调*/
	private DataHandlerListener mDataHandlerListener = null;
	
	private boolean mIsFront = false;

	/**
	 * Written by save and read by the runnable only while the runnable's monitor is held, so
	 * overlapping saves run one after another.
	 */
	private byte[] mData;
	
	/**
	 * 
	 * @param context
	 * @param savPath
	 * @param isOrientation
	 * @param isFront
	 */
	public DataHandler(Context context,String savPath, boolean isOrientation, boolean isFront) {
		
		mSavePath = savPath;
		
		mContext = context;
		mIsOrientation = isOrientation;
		
		mIsFront = isFront;
		
		mImageFolder = MediaUtils.buildMediaPath(context,1,mSavePath);//原图路径
		mThumbnailFolder = MediaUtils.buildMediaPath(context,2,mSavePath);//缩略图路径
		 
		Log.d(TAG, "mImageFolder = "+mImageFolder + " mThumbnailFolder = "+mThumbnailFolder);
		
		File imageFolder = new File(mImageFolder);
		if (!imageFolder.exists()) {
			imageFolder.mkdirs();
		}
		
		File thumbnailFolder = new File(mThumbnailFolder);
		if (!thumbnailFolder.exists()) {
			thumbnailFolder.mkdirs();
		}
		
	}
	
	/**
	 * 设置DataHandlerListener
	 * @param listener
	 */
	public void setDataHandlerListener(DataHandlerListener listener){
		mDataHandlerListener = listener;
	}
	
	/**
	 * 保存数据
	 * @param data
	 */
	public void save(final byte[] data) {
		// Each call starts a new thread; locking runable, the same monitor its synchronized run
		// uses, keeps another call from replacing mData before it is written.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (runable) {
					mData = data;
					runable.run();
				}
			}
		});
		thread.start();
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1://成功保存信息
			{
				// With no listener set when the message arrives, the result is dropped even though
				// the files are saved.
				if (mDataHandlerListener != null) {
					Bundle bundle = msg.getData();
					Uri localImageUri = Uri.parse(bundle.getString("localImageUri"));
					Uri thumbImageUri = Uri.parse(bundle.getString("thumbImageUri"));
					mDataHandlerListener.onSave(localImageUri,thumbImageUri,false,"");
				}
								
				break;
			}
			case 2://保存信息失败
			{
				if (mDataHandlerListener != null) {
					// Failure passes Uri.EMPTY rather than null for both Uris, so listeners can
					// still call Uri methods on them.
					mDataHandlerListener.onSave(Uri.EMPTY,Uri.EMPTY,true,"");
				}
				break;
			}
	
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
	private Runnable runable = new Runnable() {
	
		@Override
		public synchronized void run() {
			
			// Null data writes nothing and goes straight to the failure message.
			if (mData==null) {
				Log.e(TAG, "拍照失败，请重试");
				Message msg = new Message();
				msg.what = 2;
				sendMessage(msg);
			} else {
				
				Log.d(TAG, "bitmap save in runable begin decode image ");
			
				// One timestamp name serves both files, so the image and its thumbnail share a
				// file name in their two folders.
				String localImageName = MediaUtils.createTimestampName(".jpg");
				
				String localImageFile = mImageFolder + File.separator + localImageName;//原图
				String thumbnailFile = mThumbnailFolder + File.separator + localImageName;//缩略图
				
				File imgFile = new File(localImageFile);
				File thumbFile = new File(thumbnailFile);
				
				Bitmap thumbnail = null;
				
				try {
					
					Log.d(TAG, "bitmap save begin "+localImageFile);
				
					FileOutputStream bigOs = null;	
					// A write error here ends the save with a failure message.
					try {
						
						// The bytes are written unchanged; the full image is never decoded into a
						// Bitmap here.
						bigOs = new FileOutputStream(imgFile);		
						Log.d(TAG, "bitmap save compress finish length = " + mData.length);
							bigOs.write(mData, 0, mData.length);				
						bigOs.flush();
					} catch (Exception e2) {
						e2.printStackTrace();
						throw e2;
					} finally {
						if (bigOs != null) {
							bigOs.close();
						}
					}	
					
					//获取照片宽高
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The bounds-only decode fills outWidth and outHeight without allocating
					// pixels; if the file can't be decoded both are -1, and that is what goes into
					// the row.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imgFile.getAbsolutePath(), opts);
						
					
					Uri localImageUri = writeToContextProvider(localImageFile, opts.outWidth, opts.outHeight);
					
					// A null Uri from the insert makes toString throw here, and the outer catch
					// sends the failure message; putPath keys the file path by the Uri string.
					MediaUtils.putPath(localImageUri.toString(),localImageFile);
					
					Log.d(TAG, "bitmap save begin end");
					
					/*
					 * thumbnail bitmap save to gallery
					 */
					
					thumbnail = BitmapUtil.getBitmapinSampleSizeFromPath(mContext, imgFile.getAbsolutePath(), 213,213);
					
					//保存缩略图
					BufferedOutputStream os = null;				
					// Thumbnail is decoded near 213 by 213 and written at JPEG quality 50; a write
					// error is only printed and the row is still inserted. If the decode gave
					// null, compress throws inside this try, and getWidth below then throws to the
					// outer catch.
					try {
						os = new BufferedOutputStream(new FileOutputStream(thumbFile));
						thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, os);
						os.flush();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (os != null) {
							os.close();
						}
					}
					
					//存到数据库去
					Uri thumbImageUri = writeToContextProvider(thumbnailFile,thumbnail.getWidth(), thumbnail.getHeight());
					
					MediaUtils.putPath(thumbImageUri.toString(),thumbnailFile);			
					
					// Recycling comes after the width and height were read for the row, since a
					// recycled bitmap can't be used.
					if (thumbnail!=null && !thumbnail.isRecycled()) {
						thumbnail.recycle();
					}
					
					Log.d(TAG, "thumbnail bitmap  save end"+thumbnailFile);
					
					Message msg = new Message();
					msg.what = 1;
					
					Bundle bundle = new Bundle();		
					bundle.putString("localImageUri", localImageUri.toString());
					bundle.putString("thumbImageUri", thumbImageUri.toString());
					msg.setData(bundle);
					
					sendMessage(msg);
					
				} catch (Exception e) {
					Log.e(TAG, e.toString());
					// Any caught exception, including a failed full-image write, yields message 2;
					// files already written stay on disk.
					Message msg = new Message();
					msg.what = 2;
					sendMessage(msg);
				}
			}
		}
	};
	
	/**
	 * 将图像压缩为JPEG
	 * @param bitmap 要压缩的图像
	 * @return 压缩后的数据流
	 */
	public ByteArrayOutputStream compress(Bitmap bitmap) {

		// Encodes at quality 100 into memory; the logged value is the bitmap's raw pixel byte
		// count, not the compressed length.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int size = bitmap.getByteCount();

		Log.d(TAG, "size = " + size);

		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		return baos;
	}
	
	/**设置压缩大小上限*/
	public void setMaxSize(int maxSize){
		this.maxSize = maxSize;
	}
	
	/**
	 * 将照片写入到contentprovider当中去
	 * @param filepath
	 * @param width
	 * @param height
	 */
	private Uri writeToContextProvider(String filepath, int width, int height) {
		
		Log.d(TAG, "writeToContextProvider path = "+ filepath + " width = " + width + " height = "+height);
		
		// Width and height come from the caller, e.g. -1 from a failed bounds decode or the
		// thumbnail bitmap's own size.
		ContentValues values = new ContentValues(4);
		
		values.put(ImageColumns.DATA, filepath);
		
		values.put(ImageColumns.MIME_TYPE, "image/jpeg");
		
		values.put(ImageColumns.WIDTH, width);
		values.put(ImageColumns.HEIGHT, height);
		
		Uri uri = null;

		final ContentResolver contentResolver = mContext.getContentResolver();

		// External volume only while storage is mounted; otherwise the row goes to internal media.
		// A null Uri from insert is returned as it is.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI path = "+filepath);
			uri = contentResolver.insert(Media.EXTERNAL_CONTENT_URI,values);
			Log.d(TAG, "writeToContextProvider EXTERNAL_CONTENT_URI uri = "+uri);
		} else {
			Log.d(TAG, "writeToContextProvider INTERNAL_CONTENT_URI path = "+filepath);
			uri = contentResolver.insert(Media.INTERNAL_CONTENT_URI, values);
		}

		return uri;
	}
	
	/**数据接口*/
	public interface DataHandlerListener{
		
		/**
		 * 保存图像完成
		 * 
		 * @param uri				保存到系统相机中的原图路径
		 * @param uriThumbnail		保存到系统相机中的缩略图路径
		 * @param isError			表示是否有异常，true表示有异常
		 * @param errorMsg			异常信息
		 */
		public void onSave(Uri uri,Uri uriThumbnail,boolean isError,String errorMsg);
		
	}
	
}
