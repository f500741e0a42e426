/*
 * Downloads a file over HTTP into savePath. downlaodFile runs on the cached thread pool, streams
 * the response body to disk, and reports each stage through the DownloadCallBack in callBack. The
 * callback updates the inherited length and percent and refreshes the shared FileTransferManager
 * list. Setting isCancel is the only way to affect a running download: it stops the copy and leads
 * to the partial file being deleted.
 */
package com.talnetra.www.model.filetransfer;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.FileTransferManager;
import com.talnetra.www.net.FaFaHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;

public class SnsDownloadFileItem extends FileTransferItem {
	private String savePath;
	private boolean isStart;
	/**
	 * Set from another caller to stop the download. The copy loop checks it after every read.
	 */
	private boolean isCancel;
	
	public SnsDownloadFileItem(){}
	
	public SnsDownloadFileItem(String guid){
		super(guid);
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public boolean isStart() {
		return isStart;
	}

	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}
	
	public void downlaodFile(final String url){
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
				
				AbstractHttpClient sClient = FaFaHttpClient.getDefaultHttpClient();
				HttpPost hrp = new HttpPost(Utils.converUrl(url));
				File savefile = new File(savePath);
		        HttpResponse httpResponse;
				try {
					httpResponse = sClient.execute(hrp);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity httpEntity = httpResponse.getEntity();
						// getContentLength is negative when the server sends no length, and that
						// value is passed to onLength unchanged.
						fileLength = httpEntity.getContentLength();
						callBack.onLength(fileLength);
						InputStream inputStream = httpEntity.getContent();
						FileOutputStream outputStream = null;
						try {
							savefile.createNewFile();
							outputStream = new FileOutputStream(savePath);
							byte[] buffer = new byte[1024];
							int i = 0;
							// Each read returns at most 1024 bytes. changeProgress receives that
							// chunk's byte count, not a running total.
							while ((i = inputStream.read(buffer)) != -1 && !isCancel) {
								if (i > -1){
									callBack.changeProgress(i);
									outputStream.write(buffer,0,i);
								}
							}
							outputStream.flush();
						} finally {
							try {
								if (outputStream != null) {
									outputStream.close();
								}
							} finally {
								inputStream.close();
							}
						}
						// Runs after both streams are closed. A cancel deletes the partial file
						// and reports onCancel instead of onComplete.
						if (!isCancel){
							callBack.onComplete();
							return;
						}else{
							savefile.delete();
							callBack.onCancel();
							return;
						}
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
				} catch (Exception e) {
					e.printStackTrace();
					savefile.delete();
				}
				// Reached after a non-200 status or an exception. A cancelled download is only
				// deleted with no callback; any other outcome reports onFailed.
				if (isCancel){
					savefile.delete();
				}else{
					callBack.onFailed();
				}
			}
		});
	}
	
	public interface DownloadCallBack{
		public abstract void onStart();
		public abstract void changeProgress(long pos);
		public abstract void onLength(long length);
		public abstract void onFailed();
		public abstract void onComplete();
		public abstract void onCancel();
	}
	
	/**
	 * fm is fetched once when the item is constructed. onFailed removes the item from the list,
	 * while onComplete only refreshes it.
	 */
	private DownloadCallBack callBack = new DownloadCallBack() {
		final FileTransferManager fm = FileTransferManager.getInstace(FaFa.getApp());
		@Override
		public void onStart() {
			isStart = true;
			onStartTransmit();
			fm.notifyDataSetChanged();
		}
		
		@Override
		public void onLength(long length) {
			fileLength = length;
			fm.notifyDataSetChanged();
		}
		
		@Override
		public void changeProgress(long pos) {
			onProgress(pos,false);
			if ((int)percent != beforePercent) {
				beforePercent = (int)percent;
				fm.notifyDataSetChanged();
			}
		}
		
		@Override
		public void onFailed() {
			fm.remove(guid);
			fm.notifyDataSetChanged();
			FaFaCoreService.displayToast("文件" + getShowFileName() + "下载失败");
		}
		
		@Override
		public void onComplete() {
			fm.notifyDataSetChanged();
		}
		
		@Override
		public void onCancel() {
		}
	};
}
