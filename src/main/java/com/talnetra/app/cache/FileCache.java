/*
 * Keeps a comma-separated search history per integer tag in a text file on external storage. It
 * also supplies the path, naming, free-space and timestamp helpers on which ImageFileCache builds
 * its image cache. saveSearch appends, loadSearch reads everything back and deleteSearch removes
 * the file.
 */
package com.talnetra.app.cache;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class FileCache {
	
	 protected String getCacheDirName() {
		    return "ImgCach";
		  }
	 
	  public static void deleteSearch(int tag) {
		  File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/youfan/search/");
		  File cacheFile = new File(cacheDir.getPath() + tag + "search.txt");
		  if (cacheFile != null && cacheFile.exists()) {
			  cacheFile.delete();
		  }
	  }
	  
	  /**
	   * Appends the keyword and a comma to the file instead of replacing it, and any failure is only
	   * printed.
	   */
	  public static void saveSearch(String message, int tag) {
		  try {
			  File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/youfan/search/");
	          if (!file.exists()){
	        	  file.mkdirs();
	          }
		      FileWriter f = new FileWriter(file.getAbsolutePath() + tag + "search.txt",true);
		      f.write(message + ",");
		      f.close();
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }
	  
	  /**
	   * Joins all lines with no separator; since saveSearch writes no line breaks, three saves
	   * give one line such as a,b,c, with a trailing comma. Returns null if the file is missing,
	   * unreadable or empty.
	   */
	  public static String loadSearch(int tag) {
		  File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/youfan/search/");
		  String message = null;
		  try {
			  File cacheFile = new File(cacheDir.getAbsolutePath() + tag + "search.txt");
			  InputStreamReader isr = new InputStreamReader(new FileInputStream(cacheFile), "UTF-8");
			  BufferedReader br = new BufferedReader(isr);
			  String inputLine = "";
			  message = null;
			  while ((inputLine = br.readLine()) != null) {
				  message = message == null ? inputLine : message + inputLine;
			  }
			  br.close();
			  isr.close();
		  } catch (Exception e) {
			  e.printStackTrace();
		  } 
		  return message;
	  }
	  
	  /**
	   * Stamps the current time as last-modified, marking a cache file as recently used.
	   */
	  public void touchFile(String path) {
		    File file = new File(path);
		    file.setLastModified(System.currentTimeMillis());
		  }

		  
		  protected int getAvailableSizeMb() {
		    StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());

		    // Free bytes divided by 1 MiB and truncated: 100000 blocks of 4096 bytes give 390.
		    double sdFreeMB = ((double)stats.getAvailableBlocks() * (double)stats.getBlockSize()) / (1024 * 1024);
		    return (int)sdFreeMB;
		  }

		 
		  /**
		   * Keeps the last path segment plus .cach, so a/b/pic.png becomes pic.png.cach; a URL
		   * without a slash is returned unchanged, without the suffix.
		   */
		  protected String toCacheName(String url) {
			  if(url.contains("/")){
				  String[] strs=url.split("/");
				  url=strs[strs.length-1]+".cach";
			  }
			  return url;
		  }

		  
		  public String getCacheDir() {
		    return getStorageRoot() + "/youfan/"+getCacheDirName();
		  }
		  
		  /**
		   * Returns an empty string when external storage isn't mounted, so getCacheDir then
		   * yields /youfan/ImgCach.
		   */
		  protected String getStorageRoot() {
		    File dir = null;
		    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		      dir = Environment.getExternalStorageDirectory();
		    }
		    return dir != null ? dir.toString() : "";
		  }
		  
	  
	  
}
