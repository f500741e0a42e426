/*
 * Stores downloaded bitmaps as JPEG files under the external cache directory, named from their
 * URL, and reads them back. One lazily created instance is shared. preload checks the disk first;
 * otherwise it asks Universal Image Loader to fetch the image, and ImageLoadingAdapter saves the
 * result through saveBitmap.
 */
package com.talnetra.app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageFileCache extends FileCache{
	
	private static ImageFileCache Instance;
	
	public static ImageFileCache getInstance() {
	    if (Instance == null) {
	      Instance = new ImageFileCache();
	    }
	    return Instance;
	  }
	
	  @Override
	  protected String getCacheDirName() {
	    return "ImgCach";
	  }
	
	  public void saveBitmap(Bitmap bitmap, String url) {
	    if (bitmap == null) {
	      return;
	    }

	    // Skips caching when less than 10 MB is free on external storage.
	    int availableSizeMb = getAvailableSizeMb();
	    if (10 > availableSizeMb) {
	      return;
	    }

	    String filename = toCacheName(url);
	    String cacheDirPath = getCacheDir();
	    File cacheDir = new File(cacheDirPath);
	    if (!cacheDir.exists()) {
	      cacheDir.mkdirs();
	    }

	    File file = new File(cacheDirPath + "/" + filename);
	    try {
	      file.createNewFile();
	      OutputStream outStream = new FileOutputStream(file);
	      // Always JPEG at quality 100, whatever the URL's extension; write errors are only
	      // logged.
	      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
	      outStream.flush();
	      outStream.close();
	    } catch (FileNotFoundException e) {
	      Log.w("ImageFileCache", "FileNotFoundException");
	    } catch (IOException e) {
	      Log.w("ImageFileCache", "IOException");
	    }
	  }
	  
	  
	  /**
	   * Like saveBitmap, but names the file without .cach, adds .jpg unless the name already
	   * contains .jpg or .png, and returns the file's absolute path. Returns an empty string for a
	   * null bitmap or low space, and still returns the path after a failed write. These names
	   * differ from the ones loadBitmap looks up.
	   */
	  public String saveBitmapPath(Bitmap bitmap, String url) {
		    if (bitmap == null) {
		      return ""; 
		    }

		    int availableSizeMb = getAvailableSizeMb();
		    if (10 > availableSizeMb) {
		      return "";
		    }

		    String filename = toCacheName(url).replace(".cach", "").trim();
		    if(!filename.toLowerCase().contains(".jpg")&&!filename.toLowerCase().contains(".png")){
		    	filename += ".jpg";
		    }
		    String cacheDirPath = getCacheDir();
		    File cacheDir = new File(cacheDirPath);
		    if (!cacheDir.exists()) {
		      cacheDir.mkdirs();
		    }

		    File file = new File(cacheDirPath + "/" + filename);
		    try {
		      file.createNewFile();
		      OutputStream outStream = new FileOutputStream(file);
		      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
		      outStream.flush();
		      outStream.close();
		    } catch (FileNotFoundException e) {
		      Log.w("ImageFileCache", "FileNotFoundException");
		    } catch (IOException e) {
		      Log.w("ImageFileCache", "IOException");
		    }
		    return file.getAbsolutePath();
		  }
	
	   
	/**
	 * Returns null when no file exists. An existing file that fails to decode is deleted, and a
	 * decoded one has its modified time refreshed.
	 */
	public Bitmap loadBitmap(String url) {
		    String filename = getCacheDir() + "/" + toCacheName(url);
		    File cacheFile = new File(filename);
		    if (cacheFile.exists()) {
		      Bitmap bitmap = BitmapFactory.decodeFile(filename);
		      if (bitmap != null) {
		        touchFile(filename);
		        return bitmap;
		      }
		      cacheFile.delete();
		    }

		    return null;
		  }
		  
	public void preload(String url) {
		    if (loadBitmap(url) == null) {
		      ImageLoader.getInstance().loadImage(url, new ImageLoadingAdapter(this, url));
		    }
		}
	
}
