/*
 * Uploads a local file to a group share and announces it when the upload succeeds. startUpload
 * reads the name and size from filePath, creates a TcpFileService, registers progress, completion
 * and failure listeners, then starts the upload. On completion it sends a SET stanza with the
 * uploaded hash and file name for groupId. It also broadcasts a refresh intent for the group share
 * and removes the item from the FileTransferManager by guid; failure removes it as well. groupId
 * and filePath must be set before startUpload.
 */
package com.talnetra.www.model.filetransfer;

import android.content.Intent;
import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.FileTransferManager;
import com.talnetra.www.net.TcpFileService;
import com.talnetra.www.xmpp.packet.GroupShareFileDetileItems;

import java.io.File;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.XMPPError;

public class GroupUpdateFileItem extends FileTransferItem {
	private TcpFileService tcpFileService;
	private boolean isStartUpdate;
	private boolean isTransferOver;
	/**
	 * The group that the finished upload is announced to; it is read only when the completion
	 * event fires.
	 */
	private String groupId;
	private String jidTo;
	
	public GroupUpdateFileItem() {
		super();
	}
	
	public GroupUpdateFileItem(String guid) {
		super(guid);
	}
	
	public GroupUpdateFileItem(String guid, TcpFileService tcpFileService) {
		this(guid);
		this.tcpFileService = tcpFileService;
	}

	public boolean isStartUpdate() {
		return this.isStartUpdate;
	}
	
	public void setStartUpdate(boolean isStartUpdate) {
		this.isStartUpdate = isStartUpdate;
	}
	
	public boolean isTransferOver(){
		return this.isTransferOver;
	}
	
	public void setTransferOver(boolean isTransferOver){
		this.isTransferOver = isTransferOver;
	}
	
	public TcpFileService getTcpFileService() {
		return tcpFileService;
	}
	
	public void setTcpFileService(TcpFileService tcpFileService) {
		this.tcpFileService = tcpFileService;
	}
	
	public String getGroupId() {
		return groupId;
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	public String getJidTo() {
		return jidTo;
	}

	public void setJidTo(String jidTo) {
		this.jidTo = jidTo;
	}
	
	/**
	 * File.length() returns 0 for a missing path, so a bad filePath still reaches UploadFile.
	 * Unlike the download item, isStartUpdate is set right away instead of waiting for a length
	 * reply.
	 */
	@SuppressWarnings("unchecked")
	public void startUpload(IFaFaMainService service) {
		final IFaFaMainService _service = service;
		final FileTransferManager fm = FileTransferManager.getInstace(FaFa.getApp());
		File file = new File(this.filePath);
		this.fileLength = file.length();
		this.fileName = file.getName();
		this.tcpFileService = new TcpFileService(service);
		this.onStartTransmit();
		this.isStartUpdate = true;
		fm.notifyDataSetChanged();
		//---------------添加上传进度监听------------------------------
		this.tcpFileService.OnProgress.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				// Upload progress is never treated as paused. The list redraws only when the whole
				// percent changes: 9.8 to 10.1 redraws, but 10.1 to 10.7 does not.
				GroupUpdateFileItem.this.onProgress((Long)eventPara, false);
				if ((int)GroupUpdateFileItem.this.percent != GroupUpdateFileItem.this.beforePercent){
					GroupUpdateFileItem.this.beforePercent = (int)GroupUpdateFileItem.this.percent;
					fm.notifyDataSetChanged();
				}
			}
		});
		//---------------添加上传结束监听------------------------------
		this.tcpFileService.OnComplete.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				GroupUpdateFileItem.this.isTransferOver = true;
				//发送群共享文件 stanza
				GroupShareFileDetileItems disco = new GroupShareFileDetileItems(GroupUpdateFileItem.this.groupId);
				disco.setType(IQ.Type.SET);
				disco.setItemType(GroupShareFileDetileItems.ShareItemType.UPLOAD);
				// The stanza carries the hash the service reports for this upload, together with
				// the local file name read in startUpload.
				disco.setFilehashvalue(GroupUpdateFileItem.this.tcpFileService.getUploadFileHashValue());
				disco.setFileName(GroupUpdateFileItem.this.fileName);
				// A RemoteException is only printed; the refresh broadcast, the removal and the
				// success toast below still run.
				try {
					_service.sendPacket(disco);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				//刷新群共享
				FaFa.getApp().sendBroadcast(new Intent("com.talnetra.www.ACTION_REFRESH_GROUP_SHARE"));
				String msg = "文件" + GroupUpdateFileItem.this.getShowFileName() + "上传完毕";
				fm.remove(GroupUpdateFileItem.this.guid);
				fm.notifyDataSetChanged();
				FaFaCoreService.displayToast(msg);
			}
		});
		//---------------添加上传失败监听------------------------------
		this.tcpFileService.OnFailed.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				GroupUpdateFileItem.this.isTransferOver = true;
				fm.remove(GroupUpdateFileItem.this.guid);
				fm.notifyDataSetChanged();
				FaFaCoreService.displayToast("文件" + GroupUpdateFileItem.this.getShowFileName() + "上传失败");
			}
		});
		
		this.tcpFileService.UploadFile(this.filePath);
	}
	
	/**
	 * 停止发送文件, 通知对方停止接收
	 */
	public void SendCancelIQ(IFaFaMainService service, String msg){
		// Sends an ERROR IQ to jidTo with a 403 cancel/forbidden error whose text is msg.
		// Exceptions are printed and swallowed.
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
