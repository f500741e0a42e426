/*
 * Runs HTTP downloads on worker threads and reports events to optional listeners through a
 * Handler. The worker threads never call listeners directly. They post CONNECT, UPDATE, COMPLETE
 * or ERROR messages, and EventHandler dispatches them on the thread that built this object.
 * download(url, savePath) streams to a file with percent updates and can be cancelled.
 * download(url) fetches a text body and delivers it as the COMPLETE object. GetNetData does the
 * same fetch synchronously on the caller's thread.
 */
package com.talnetra.www.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownLoadUtils
{
    
    /**
     * Each listener is optional; an event whose listener is null is dropped.
     */
    private OnDownloadConnectListener   mOnDownloadConnectListener;
    private OnDownloadUpdateListener    mOnDownloadUpdateListener;
    private OnDownloadCompleteListener  mOnDownloadCompleteListener;
    private OnDownloadErrorListener     mOnDownloadErrorListener;
   
    /**
     * volatile lets the download thread see a cancel set from another thread without locking.
     */
    public volatile boolean isCancle = false;   

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so this
     * object must be built on a thread that has one, such as the main thread.
     */
    EventHandler mHandler =  new EventHandler(this);

    /**
     * These codes become Message.what values and are matched in EventHandler.handleMessage.
     */
    private static final int FILE_DOWNLOAD_CONNECT  =  0;
    private static final int FILE_DOWNLOAD_UPDATE   =  1;
    private static final int FILE_DOWNLOAD_COMPLETE =  2;
    private static final int FILE_DOWNLOAD_ERROR    = -1;
    
    public void download(final String url, final String savePath)
    {
    	//在此用了一个线程去下载
        new Thread( new Runnable()
        {

            public void run()
            {
                try
                {
                    // CONNECT is sent before the connection is opened, so it marks the start of
                    // the attempt, not a successful connection.
                    sendMessage(FILE_DOWNLOAD_CONNECT);
                    
                    URL sourceUrl   = new URL(url);
                    
                    URLConnection conn  = sourceUrl.openConnection();
                    
                    InputStream inputStream = conn.getInputStream();
                    try
                    {
                    //获取总长度
                    int fileSize   = conn.getContentLength();
                    // An existing file is deleted and created again, so a new download never mixes
                    // with old bytes.
                    File savefile = new File( savePath );
                    if( savefile.exists() ) 
                    {
                    	savefile.delete();
                    }
                    savefile.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(savePath);
                    try
                    {

                    byte[] buffer   =  new byte[1024];

                    int readCount   =  0;   // 已经下载的长度
                    int amount = 0;
                    int prevPercent = 0;
                    int percent = 0;
                    // 开始循环下载
                    while((amount = inputStream.read(buffer)) != -1)
                    {
                    	if( amount <= -1 ) continue;
                        readCount += amount;
                        outputStream.write(buffer, 0, amount);
                        // 每下载1/100通知一次.
                        percent = fileSize > 0 ? (int) ((readCount * 100L) / fileSize) : 0;
                        // An update is sent only when the whole percent rises, so there are at
                        // most about 100 updates. The multiply uses a long, so for example
                        // 3,000,000 bytes of 6,000,000 gives 50 without int overflow. When the
                        // length is unknown, getContentLength returns -1, percent stays 0 and no
                        // update is sent.
                        if(percent > prevPercent)
                        {
                        	sendMessage(FILE_DOWNLOAD_UPDATE, percent,readCount);
                            prevPercent = percent;
                        }
                        
                        // Cancel is checked after each write and reported as ERROR with a "Stop"
                        // exception. The check below then suppresses COMPLETE.
                        if(isCancle)
                        {
                            outputStream.close();
                            sendMessage( FILE_DOWNLOAD_ERROR,new Exception( "Stop" ) );
                            break;
                        }
                    }
                    outputStream.close();
                    if( !isCancle )
                    	sendMessage(FILE_DOWNLOAD_COMPLETE, savePath);
                    }
                    finally
                    {
                        // The stream may already be closed by this point; a failure from closing
                        // it again is ignored.
                        try { outputStream.close(); } catch (IOException ignored) { }
                    }
                    }
                    finally
                    {
                        try { inputStream.close(); } catch (IOException ignored) { }
                    }
                   
                }
                catch (Exception e)
                {
                	e.printStackTrace();
                	// Any failure, including a bad URL or a file error, reaches the error listener
                	// with the original exception.
                	sendMessage(FILE_DOWNLOAD_ERROR, e);
                }
            }
        } ).start();
    }
    
    
    /**
     * Fetches the body as UTF-8 text with HttpClient. It never checks isCancle, so setCancle does
     * not stop it.
     */
    public void download(final String url)
    {
    	new Thread( new Runnable()
        {
            public void run()
            {
            	try {
            		sendMessage(FILE_DOWNLOAD_CONNECT);
                    //取得HttpGet对象
                	HttpGet httpRequest =new HttpGet(url);
                	//声明一个HttpResponse对象
                	HttpResponse httpResponse =null;
                	//取得HttpClient 
                	DefaultHttpClient httpclient=new DefaultHttpClient();
                	//请求HttpClient，取得HttpResponse
                	httpResponse=httpclient.execute(httpRequest);
                	//判断是否请求成功
                	if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
                	{
                		//获得响应信息
                		StringBuffer sb=new StringBuffer();
                		HttpEntity entity = httpResponse.getEntity();
                		InputStream is=entity.getContent();
                		BufferedReader br=new BufferedReader(new InputStreamReader(is, "UTF-8"));
                		String data=null;
                		while ((data=br.readLine())!=null) {
                			sb.append(data);
                		}
                		// readLine drops line breaks, so lines are joined with nothing between
                		// them; for example, a body of "a\nb" arrives as "ab".
                		String result = sb.toString();
                		sendMessage(FILE_DOWNLOAD_COMPLETE, result);
                	}
                	else
                	{
                		// A status other than 200 is reported as an error whose message is the
                		// status line.
                		sendMessage(FILE_DOWNLOAD_ERROR, new Exception(httpResponse.getStatusLine().toString()));
                	}
				} catch (ClientProtocolException e) {
					// Each exception is wrapped again, which keeps only its message and loses the
					// original type and stack trace.
					sendMessage(FILE_DOWNLOAD_ERROR, new Exception(e.getMessage()));
				} catch (IOException e) {
					sendMessage(FILE_DOWNLOAD_ERROR, new Exception(e.getMessage()));
				}
            	catch (Exception e) {
            		sendMessage(FILE_DOWNLOAD_ERROR, new Exception(e.getMessage()));
				}
            }
        } ).start();
    	
    }
    
    /**
     * This overload carries an object in msg.obj: the file path or text for COMPLETE, or the
     * Exception for ERROR.
     */
    private void sendMessage(int responseCode, Object responseObj)
    {
        Message msg = mHandler.obtainMessage( responseCode, responseObj );
        mHandler.sendMessage(msg);
    }
    
    private void sendMessage(int responseCode)
    {
        Message msg = mHandler.obtainMessage(responseCode);
        mHandler.sendMessage(msg);
    }
    
    /**
     * arg1 carries the percent and arg2 the byte count; handleMessage passes on only arg1.
     */
    private void sendMessage(int responseCode, int process, int countinue)
    {
        Message msg = mHandler.obtainMessage(responseCode, process, countinue);
        mHandler.sendMessage(msg);
    }  

    
    /**
     * Because this is an inner class, it reads the outer listener fields when a message is
     * handled, so a listener set after download starts still gets any events not yet dispatched.
     */
    private class EventHandler extends Handler
    {
        private DownLoadUtils mManager;

        public EventHandler(DownLoadUtils manager)
        {
            this.mManager = manager;
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case FILE_DOWNLOAD_CONNECT:
                if (mOnDownloadConnectListener != null )
                    mOnDownloadConnectListener.onDownloadConnect(this.mManager);
                break;
                
            case FILE_DOWNLOAD_UPDATE:
                if (mOnDownloadUpdateListener != null )
                    mOnDownloadUpdateListener.onDownloadUpdate(this.mManager, msg.arg1);
                break;
                
            case FILE_DOWNLOAD_COMPLETE:
                if (mOnDownloadCompleteListener != null )
                    mOnDownloadCompleteListener.onDownloadComplete(mManager, msg.obj);
                break;
                
            // ERROR is the last case, so no break is needed; msg.obj is always an Exception for
            // this code.
            case FILE_DOWNLOAD_ERROR:
                if (mOnDownloadErrorListener != null )
                    mOnDownloadErrorListener.onDownloadError(this.mManager, (Exception)msg.obj);
            }
        }
    }
    
    /**
     * Only the file download loop reads this flag.
     */
    public void setCancle(){
    	this.isCancle = true;
    	Log.v("setCancle",String.valueOf(this.isCancle));
    }
    
    
    public void setOnDownloadConnectListener(
            OnDownloadConnectListener onDownloadConnectListener )
    {
        mOnDownloadConnectListener = onDownloadConnectListener;
    }

    public void setOnDownloadUpdateListener(
            OnDownloadUpdateListener onDownloadUpdateListener )
    {
        mOnDownloadUpdateListener = onDownloadUpdateListener;
    }

    public void setOnDownloadCompleteListener(
    		OnDownloadCompleteListener onDownloadCompleteListener )
    {
        mOnDownloadCompleteListener = onDownloadCompleteListener;
    }

    public void setOnDownloadErrorListener(
    		OnDownloadErrorListener onDownloadErrorListener )
    {
        mOnDownloadErrorListener = onDownloadErrorListener;
    }

    public interface OnDownloadConnectListener
    {
        void onDownloadConnect( DownLoadUtils manager) ;
    }

    public interface OnDownloadUpdateListener
    {
        void onDownloadUpdate( DownLoadUtils manager, int percent) ;
    }

    public interface OnDownloadCompleteListener
    {
        void onDownloadComplete( DownLoadUtils manager, Object obj) ;
    }

    public interface OnDownloadErrorListener
    {
        void onDownloadError( DownLoadUtils manager, Exception error) ;
    }
    
    
    //获取网络数据
    public static  String GetNetData(String uriAPI)
    {
        // This blocks the calling thread. It returns an empty string for a status other than 200
        // and for any exception, so the caller cannot tell an empty body from a failure.
        String result = "";
    	try {
        	//取得HttpGet对象
        	HttpGet httpRequest =new HttpGet(uriAPI);
        	//声明一个HttpResponse对象
        	HttpResponse httpResponse =null;
        	//取得HttpClient
        	DefaultHttpClient httpclient=new DefaultHttpClient();
        	//请求HttpClient，取得HttpResponse
        	httpResponse=httpclient.execute(httpRequest);
        	//判断是否请求成功
        	if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
        	{
        		//获得响应信息
        		StringBuffer sb=new StringBuffer();
        		HttpEntity entity = httpResponse.getEntity();
        		InputStream is=entity.getContent();
        		BufferedReader br=new BufferedReader(new InputStreamReader(is, "UTF-8"));
        		String data=null;
        		while ((data=br.readLine())!=null) {
        			sb.append(data);
        		}
        		 result = sb.toString();
        	}
		} catch (ClientProtocolException e) {
			
		} catch (IOException e) {
			
		}
    	catch (Exception e) {
		}
        return result;
    }

}
