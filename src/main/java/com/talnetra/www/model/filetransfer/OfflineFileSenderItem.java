/*
 * Uploads a file for offline delivery and then tells the recipient about it. startSendOffLineFile
 * sends the file at filePath through a TcpFileService, and that service reports progress,
 * completion and failure as events. The handlers update the inherited percent, refresh the shared
 * FileTransferManager list, and on completion or failure remove this item by guid. On completion
 * the handler also sends a TakeOfflineFileIQ to the bare form of jidTo.
 */
package com.talnetra.www.model.filetransfer;

import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.FileTransferManager;
import com.talnetra.www.net.TcpFileService;
import com.talnetra.www.xmpp.packet.offlinefile.TakeOfflineFileIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;

public class OfflineFileSenderItem extends FileTransferItem {
	private String toNickName;
	private String jidTo;
	private TcpFileService tcpFileService;
	private boolean isStartSender;
	private boolean isTransferOver;
	
	public OfflineFileSenderItem(){}
	
	public OfflineFileSenderItem(String guid){
		super(guid);
	}

	public String getToNickName() {
		return toNickName;
	}

	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}

	public String getJidTo() {
		return jidTo;
	}

	public void setJidTo(String jidTo) {
		this.jidTo = jidTo;
	}

	public boolean isStartSender() {
		return isStartSender;
	}

	public void setStartSender(boolean isStartSender) {
		this.isStartSender = isStartSender;
	}

	public boolean isTransferOver() {
		return isTransferOver;
	}

	public void setTransferOver(boolean isTransferOver) {
		this.isTransferOver = isTransferOver;
	}

	public TcpFileService getTcpFileService() {
		return tcpFileService;
	}

	public void setTcpFileService(TcpFileService tcpFileService) {
		this.tcpFileService = tcpFileService;
	}
	
	public void startSendOffLineFile(final IFaFaMainService server){
		onStartTransmit();
		isStartSender = true;
		final FileTransferManager fm = FileTransferManager.getInstace(FaFa.getApp());
		tcpFileService = new TcpFileService(server);
		// All three listeners are attached before UploadFile is called at the end, so events
		// raised from the upload onward reach them. jidTo must be set before this call because the
		// completion handler reads it.
		tcpFileService.OnProgress.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				onProgress((Long)eventPara, false);
				// The list is refreshed only when the whole-number percent changes. For example,
				// 12.3 then 12.9 both truncate to 12 and cause no refresh, while 13.0 does.
				if ((int)percent != beforePercent) {
					beforePercent = (int)percent;
					fm.notifyDataSetChanged();
				}
			}
		});
		
		tcpFileService.OnComplete.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {

				// The completion event is an Object array; slots 1 and 2 are read as the file's
				// hash and name. The IQ goes to the bare address, so any resource part of jidTo is
				// dropped.
				Object[] paras = (Object[])eventPara;
				
				TakeOfflineFileIQ iq = new TakeOfflineFileIQ();
				iq.setType(IQ.Type.SET);
				iq.FileHashValue = (String)paras[1];
				iq.FileName = (String)paras[2];
				iq.SendTo = StringUtils.parseBareAddress(jidTo);
				// A RemoteException here is only printed, and the toast and item removal below
				// still run.
				try {
					server.sendPacket(iq);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				String msg = "文件" + getShowFileName() + "发送完毕";
				isTransferOver = true;
				FaFaCoreService.displayToast(msg);
				fm.remove(guid);
				fm.notifyDataSetChanged();
			}
		});
		
		tcpFileService.OnFailed.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				Object[] paras = (Object[])eventPara;
				@SuppressWarnings("unused")
				String s = (String)paras[0];
				isTransferOver = true;
				FaFaCoreService.displayToast("文件" + getShowFileName() + "发送失败");
				fm.remove(guid);
				fm.notifyDataSetChanged();
			}
		});
		
		tcpFileService.UploadFile(filePath);
	}
	
	
	public void SendCancelIQ(IFaFaMainService server,String sid, String msg) {
		try {
			// Nothing is sent while XMPP is disconnected. Otherwise the error text joins sid and
			// msg with a vertical bar, so sid abc and msg Cancel give abc|Cancel.
			if (server.isXmppConnected()){
				XMPPError xe = new XMPPError(
						403,
						XMPPError.Type.CANCEL,
						XMPPError.Condition.forbidden.toString(),
						sid + "|" + msg,
						null);
				IQ iq = new IQ();
				iq.setType(IQ.Type.ERROR);
				iq.setTo(jidTo);
				iq.setError(xe);
				server.sendPacket(iq);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}

}
