/*
 * Tracks one group-share file download and drives it through a TcpFileService. startDownload
 * creates a fresh service and registers progress, completion, failure and file-length listeners.
 * It then asks the server for the file length, and the length reply either starts the actual
 * transfer or ends the item. Each ending event removes the item from the FileTransferManager
 * singleton by guid and refreshes its list. The pause state is kept here and copied into the
 * service whenever one is attached.
 */
package com.talnetra.www.model.filetransfer;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.FileTransferManager;
import com.talnetra.www.net.TcpFileService;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.XMPPError;

public class GroupDownloadFileItem extends FileTransferItem {
	
	/**
	 * Set to true only after the server reports a nonzero length and the real transfer is
	 * requested.
	 */
	private boolean isStartDownload;
	private boolean isTransferOver;
	private TcpFileService tcpFileService;
	private boolean isPause;
	//save to local
	private String savePath;
	/**
	 * Peer address that the cancel IQ is sent to; within this class only SendCancelIQ reads it.
	 */
	private String jidTo;
	
	public GroupDownloadFileItem() {
		super();
	}

	public GroupDownloadFileItem(String guid) {
		super(guid);
	}
	
	public GroupDownloadFileItem(String guid, TcpFileService tcpFileService) {
		this(guid);
		this.tcpFileService = tcpFileService;
	}

	public boolean isStartDownload() {
		return isStartDownload;
	}

	public void setStartDownload(boolean isStartDownload) {
		this.isStartDownload = isStartDownload;
	}

	public boolean isTransferOver() {
		return isTransferOver;
	}

	public void setTransferOver(boolean isTransferOver) {
		this.isTransferOver = isTransferOver;
	}

	public boolean isPause() {
		return this.isPause;
	}
	
	public void setPause(boolean isPause) {
		// The flag is forwarded to the service when one exists; with no service attached, only the
		// item's own flag changes.
		this.isPause = isPause;
		if(this.tcpFileService != null)
			this.tcpFileService.isPause = isPause;
	}
	
	public TcpFileService getTcpFileService() {
		return tcpFileService;
	}

	public void setTcpFileService(TcpFileService tcpFileService) {
		this.tcpFileService = tcpFileService;
	}
	
	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	
	public String getJidTo() {
		return jidTo;
	}

	public void setJidTo(String jidTo) {
		this.jidTo = jidTo;
	}

	/**
	 * Listeners are attached before RequestDownloadFile is sent, so the length reply that triggers
	 * the transfer has a handler when it arrives. Any service given to the constructor is replaced
	 * here by a new one.
	 */
	@SuppressWarnings("unchecked")
	public void startDownload(final IFaFaMainService service) {
		final FileTransferManager fm = FileTransferManager.getInstace(FaFa.getApp());
		this.tcpFileService = new TcpFileService(service);
		this.onStartTransmit();
		fm.notifyDataSetChanged();
		//---------------添加下载进度监听------------------------------
		this.tcpFileService.OnProgress.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				GroupDownloadFileItem.this.onProgress((Long)eventPara, GroupDownloadFileItem.this.isPause);
				// The list refreshes only when the whole-number percent changes. For example, 41.3
				// then 41.9 causes no refresh, but 42.0 does, which limits redraws to percent
				// steps.
				if ((int)GroupDownloadFileItem.this.percent != GroupDownloadFileItem.this.beforePercent) {
					GroupDownloadFileItem.this.beforePercent = (int) GroupDownloadFileItem.this.percent;
					fm.notifyDataSetChanged();
				}
			}
		});
		//---------------添加下载结束监听------------------------------
		this.tcpFileService.OnComplete.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				GroupDownloadFileItem.this.isTransferOver = true;
				fm.remove(GroupDownloadFileItem.this.guid);
				fm.notifyDataSetChanged();
				FaFaCoreService.displayToast("文件" + GroupDownloadFileItem.this.getShowFileName() + "下载成功");
			}
		});
		//---------------添加下载失败监听------------------------------
		this.tcpFileService.OnFailed.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				GroupDownloadFileItem.this.isTransferOver = true;
				fm.remove(GroupDownloadFileItem.this.guid);
				fm.notifyDataSetChanged();
				FaFaCoreService.displayToast("文件" + GroupDownloadFileItem.this.getShowFileName() + "下载失败");
			}
		});
		//---------------添加获取发送文件长度监听------------------------------
		this.tcpFileService.FileLength.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				GroupDownloadFileItem.this.fileLength = (Long) eventPara;
				// A zero length counts as failure: the item is ended and removed without any
				// transfer. Otherwise the file is fetched by fileId and written to
				// filePath/fileName.
				if (GroupDownloadFileItem.this.fileLength != 0) {
					GroupDownloadFileItem.this.isStartDownload = true;
					GroupDownloadFileItem.this.tcpFileService.StartDownloadFile(GroupDownloadFileItem.this.fileId, 
							GroupDownloadFileItem.this.filePath + "/" +GroupDownloadFileItem. this.fileName);
				}
				else {
					GroupDownloadFileItem.this.isTransferOver = true;
					fm.remove(GroupDownloadFileItem.this.guid);
					fm.notifyDataSetChanged();
					FaFaCoreService.displayToast("文件" + GroupDownloadFileItem.this.getShowFileName() + "下载失败");
				}
			}
		});
		//---------------向服务器获取发送文件长度------------------------------
		this.tcpFileService.RequestDownloadFile(this.fileId);
	}

	/**
	 * The ispause argument is ignored, and the item's own isPause field decides. While paused, the
	 * superclass progress handling is skipped.
	 */
	@Override
	public void onProgress(long TransByteNums, boolean ispause) {
		if (!this.isPause)
			super.onProgress(TransByteNums, this.isPause);
	}
	
	/**
	 * 停止接收文件，通知对方停止发送
	 */
	public void SendCancelIQ(IFaFaMainService service, String msg){
		// Builds a 403 cancel/forbidden error with msg as its text and sends it to jidTo as an
		// ERROR IQ. Any exception while sending is only printed, so the caller gets no signal.
		XMPPError xe = new XMPPError(403, XMPPError.Type.CANCEL, XMPPError.Condition.forbidden.toString(), msg, null);
		IQ iq = new IQ();
		
		try{
			iq.setType(IQ.Type.ERROR);
			iq.setTo(this.jidTo);
			iq.setError(xe);
			service.sendPacket(iq);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
