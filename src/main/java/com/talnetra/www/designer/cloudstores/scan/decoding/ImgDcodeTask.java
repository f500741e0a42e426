/*
 * Decodes a 1D, QR or Data Matrix code from an image given by content Uri in an AsyncTask,
 * reporting to a Handler by message code: 0 at start, 1 with the decoded text under "text", 2 on
 * failure. In the background it logs the image header, decodes the full bitmap, shrinks it by
 * width, then runs it through a HybridBinarizer and the MultiFormatReader configured in the
 * constructor.
 */
package com.talnetra.www.designer.cloudstores.scan.decoding;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talnetra.app.scan.RGBLuminanceSource;
import com.talnetra.app.scan.decode.DecodeFormatManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class ImgDcodeTask extends AsyncTask<Uri, Object, Result> { 
	
	private final String TAG = "ImgDcodeTask";
	private final MultiFormatReader multiFormatReader;
	private final Vector<BarcodeFormat> decodeFormats; 
	private final Hashtable<DecodeHintType, Object> hints; 
	
	ContentResolver cr;
	Handler handler;
	Bitmap bt;
	File file;
	Map<String, Serializable> imgParams;
	
	
	/**
	 * The format hints are set once on the reader so each decodeWithState call tries only these
	 * three format groups.
	 */
	public ImgDcodeTask(Handler handler, ContentResolver cr) { 
		this.handler = handler;
		this.cr = cr;
		multiFormatReader = new MultiFormatReader();
        hints = new Hashtable<DecodeHintType, Object>(3);
		decodeFormats = new Vector<BarcodeFormat>();
		
		decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats); 

        multiFormatReader.setHints(hints); 
	}
	
	/**
	 * inJustDecodeBounds reads only the header, so no pixel memory is allocated; the type and size
	 * are kept only for the log line, and a missing file still puts the option defaults into the
	 * map.
	 */
	private void getFileType(Uri path){ 
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		imgParams = new LinkedHashMap<String, Serializable>();
		try { 
			BitmapFactory.decodeStream(cr.openInputStream(path), null, opts);
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		}
		imgParams.put("fileType", opts.outMimeType);
		imgParams.put("fileWidth", opts.outWidth);
		imgParams.put("fileHeight", opts.outHeight);
	}
	
	@Override
	protected Result doInBackground(Uri... paths) { 
		Result result = null;
		// With no Uri the result stays null, which onPostExecute reports as message 2.
		if(paths!=null && paths.length > 0){ 
			getFileType(paths[0]);
			Log.e(TAG, imgParams.toString());
			try {
				// A second stream is opened because the header read already consumed the first
				// one.
				bt = BitmapFactory.decodeStream(cr.openInputStream(paths[0]));
			} catch (FileNotFoundException e) { 
				Log.e(TAG, e.getMessage(), e);
				return result;
			} 
			// Shrinking bounds memory for RGBLuminanceSource; a null bitmap (undecodable stream)
			// ends here with a null result.
			bt = getSmallBitMap(bt);
			if (bt == null) return result;
			LuminanceSource source = new RGBLuminanceSource(bt);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				// decodeWithState reuses the hints from the constructor; NotFoundException leaves
				// the result null.
				result = multiFormatReader.decodeWithState(bitmap); 
			} catch (NotFoundException e) {
				Log.e(TAG, e.getMessage(), e);
			} 
		}    
		return result;
	} 
	
	@Override
	protected void onPostExecute(Result result) { 
		// Runs on the UI thread after doInBackground, so the handler receives either 2 or 1 plus
		// the text.
		if(result==null){
			// 识别失败
			handler.sendEmptyMessage(2);
		}else{
			Bundle bl = new Bundle();
			bl.putString("text", result.getText());
			Message msg = new Message();
			msg.setData(bl);
			// 识别成功
			msg.what = 1;
			handler.sendMessage(msg);
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() { 
		// 开始识别
		handler.sendEmptyMessage(0); 
		super.onPreExecute();
	}
	
	/**
	 * Scales by width band: 800 px at 0.5 gives 400, 1500 px at 0.3 gives 450, 3000 px at 0.1
	 * gives 300; 500 px or less is returned unchanged.
	 */
	private static Bitmap getSmallBitMap(Bitmap bm) {
		if(bm==null){
			return null;
		}
		int imgWidth = bm.getWidth();
		float rate = 500;
		if (imgWidth > rate) {
			if(imgWidth>rate && imgWidth<=1000){
				bm = small(bm,0.5F,0.5F);
			}else if(imgWidth>1000 && imgWidth<=2000){
				bm = small(bm,0.3F,0.3F);
			}else {
				bm = small(bm,0.1F,0.1F);
			}
		}
		return bm;
	}
		
	private static Bitmap small(Bitmap bitmap,float scaleX,float scaleY){
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleX, scaleY); 
		// Creates a new bitmap scaled by the matrix over the whole source, with filtering on to
		// smooth the downsampled pixels.
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); 
		return resizeBmp;
	}
	 

}
