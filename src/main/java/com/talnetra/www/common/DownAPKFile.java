/*
 * Downloads a URL into a local file on a background thread and can resume from a byte offset. run
 * only starts an inner thread and returns. Callers poll the public fields: status is 1 while
 * reading, 2 once the stream is closed, 3 on any exception, and pect holds the percent done.
 * Setting IsCalcel stops the loop after the current chunk; breakin then holds the byte count
 * reached, which can be passed as start to a new instance.
 */
package com.talnetra.www.common;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public  class  DownAPKFile extends Thread{
	    protected   String strUrl;
	    public    int status = 0;
	    public    int pect   = 0;
	    public    boolean IsCalcel = false;
	    public    String  saveFile ;
	    public    int    start     = 0;
	    public    int    breakin   = 0;
		public DownAPKFile(String strUrl, String savefile) {
			this.strUrl = strUrl;
			this.saveFile  = savefile;
			pect          = 0;
	        status        = 0;
	        IsCalcel      = false;
	        breakin       = 0;
		}
		/**
		 * start is the byte offset to resume from. It is used both in the Range request and as the
		 * seek position in the file.
		 */
		public DownAPKFile(String strUrl, String savefile, int start) {
			this.strUrl = strUrl;
			this.saveFile  = savefile;
			pect          = 0;
	        status        = 0;
	        IsCalcel      = false;
	        this.start    = start;
	        breakin       = 0;
		}
		@Override
		public synchronized void run() {
            Log.i("downfile",""+this.strUrl);
			new Thread(){
			  public synchronized void run(){
				  try {
                      int readCount = start;
					  status = 1;          
					  // Only spaces are escaped, as %20; no other character in the URL is encoded.
					  URL myURL = new URL(strUrl.replace(" ", "%20"));
				      URLConnection conn = myURL.openConnection();
				      if(start>0){
				    	  // This asks the server for the bytes from start onward, to match the
				    	  // file seek below.
				    	  conn.setRequestProperty("RANGE","bytes="+start+"-");
				      }
				      conn.setDoInput(true);
				      conn.connect();
				      InputStream is = conn.getInputStream();
				      if (is == null) {
				          throw new RuntimeException("stream is null");
				      }
                      Log.i("downfile2",""+strUrl);

                      // The total is the remaining length the server reports plus start. For
                      // example, with start 1000 and a content length of 9000 the total is 10000,
                      // and after 4000 more bytes readCount is 5000 and pect is 50.
                      int fileSize = conn.getContentLength() + start;
                      Log.i("downfile22 "+fileSize,""+strUrl);
                      File myTempFile = new File(saveFile);
                      Log.w("downfile22 " + saveFile, ""+strUrl);
                      // Mode "rw" keeps any bytes already in the file, so a resumed download
                      // writes after them rather than truncating.
                      try (RandomAccessFile fos = new RandomAccessFile(myTempFile, "rw")) {
				      fos.seek(start);
				      byte buf[] = new byte[1024];
                      int numread;
				      while (true) {  
				    	  numread = is.read(buf);
				    	  // A read that returns 0 or -1 ends the loop, and pect is forced to 100.
				    	  if(numread <=0){
							  pect =  100;
				    	  	  break;
				      	  }
                          readCount += numread;
                          pect  = (readCount * 100) / fileSize;
				    	  fos.write(buf, 0, numread);
				    	  // Cancel is checked after the write, so the chunk just read is saved and
				    	  // breakin equals the file length reached.
				    	  if(IsCalcel){
				    		  breakin = readCount;
				    		  break;
				    	  }
				         // Sleeping 10 ms per chunk of at most 1024 bytes limits the read rate.
				         Thread.sleep(10);
				      }
                      }
				      try {
				    	  is.close();
				    	  status = 2;
					  } catch (Exception ex) {
						  status = 3;
				          Log.e("downfile33", ex.getMessage(), ex);
				      }
				  }
				  catch (Exception e) {
				      status = 3;
				      Log.e("downfile3", e.getMessage(), e);
				  }
			  }
			}.start();
		}
}
