/*
 * Receives a file offered by a peer through a stream-initiation request. startRecv takes the
 * sender JID, a display name and the file metadata from siiq, builds the save path in the receive
 * directory, and creates a FileTransfer whose events drive this item. The start and progress
 * handlers refresh the shared FileTransferManager list. The completion and failure handlers remove
 * the item by guid and show a toast. Cancel, Close, RefuseRecvFile and SendCancelIQ act on that
 * same FileTransfer.
 */
package com.talnetra.www.model.filetransfer;

import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.FileTransferManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.net.FileTransfer;
import com.talnetra.www.xmpp.packet.File;
import com.talnetra.www.xmpp.packet.StreamInitiation;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;

public class OnlineFileRecverItem extends FileTransferItem {
	private String toNickName;
	private String jidTo;
	private FileTransfer fileTransfer;
	private boolean isStartRecver;
	private boolean isTransferOver;
	private String savePath;
	/**
	 * startRecv reads the peer and the file from this request, so it must be set through the
	 * constructor or setSiiq before startRecv runs.
	 */
	private StreamInitiation siiq;
	
	public OnlineFileRecverItem(){
	}
	
	public OnlineFileRecverItem(String guid){
		super(guid);
	}
	
	public OnlineFileRecverItem(String guid,FileTransfer fileTransfer){
		this(guid);
		this.fileTransfer = fileTransfer;
	}
	
	public OnlineFileRecverItem(String guid,FileTransfer fileTransfer,StreamInitiation siiq) {
		this(guid,fileTransfer);
		this.siiq = siiq;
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

	public boolean isStartRecver() {
		return isStartRecver;
	}

	public void setStartRecver(boolean isStartRecver) {
		this.isStartRecver = isStartRecver;
	}

	public boolean isTransferOver() {
		return isTransferOver;
	}

	public void setTransferOver(boolean isTransferOver) {
		this.isTransferOver = isTransferOver;
	}

	public FileTransfer getFileTransfer() {
		return fileTransfer;
	}

	public void setFileTransfer(FileTransfer fileTransfer) {
		this.fileTransfer = fileTransfer;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setSiiq(StreamInitiation siiq) {
		this.siiq = siiq;
	}

	public void startRecv(IFaFaMainService service){
		final FileTransferManager fm = FileTransferManager.getInstace(FaFa.getApp());
		jidTo = siiq.getFrom();
		Contact contact = ContactsManager.getInstance(FaFa.getApp())
				.getFriend(StringUtils.parseBareAddress(jidTo));
		// If the bare address is not a known friend, the name falls back to the short form of the
		// JID.
		toNickName = contact == null ? Utils.getShortAccount(jidTo) : contact.getChName();
		com.talnetra.www.xmpp.packet.File file = (com.talnetra.www.xmpp.packet.File)siiq.getFile();
		// Without a file element, startRecv returns here before fileTransfer is created or any
		// listener is attached, so the item receives no events.
		if (file != null){
			fileLength = file.getSize();
			fileName = baseName(file.getName());
		}else {
			return;
		}
		filePath = DirManager.getInstance(FaFa.getApp()).getPath("receive");
		// For example, a receive directory /d/receive and the name a.txt give /d/receive/a.txt.
		savePath = filePath + "/" + fileName;
		
		fileTransfer = new FileTransfer(service,siiq);
		
		fileTransfer.OnRecv_SendStreamHostUsed.addListener(new CommonEventListener() {
			
			@Override
			public void onEvent(Object eventPara) {
			}
		});
		
		fileTransfer.OnStartTransmit.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				onStartTransmit();
				isStartRecver = true;
				fm.notifyDataSetChanged();
			}
		});
		
		fileTransfer.OnProgress.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				
				onProgress((Long)eventPara, false);
				// This uses the same integer-percent check: the list is redrawn only when the
				// truncated percent changes.
				if ((int)percent != beforePercent) {
					beforePercent = (int)percent;
					fm.notifyDataSetChanged();
				}
			}
		});
		
		fileTransfer.OnComplete.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				isTransferOver = true;
				fm.remove(guid);
				fm.notifyDataSetChanged();
				FaFaCoreService.displayToast("文件" + getShowFileName() + "接受完成");
			}
		});
		
		fileTransfer.OnFailed.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				Object[] paras = (Object[])eventPara;
				String msg = (String)paras[0];
				@SuppressWarnings("unused")
				String SID = paras.length > 1 && paras[1] != null ? paras[1].toString() : null;
				// Slot 0 of the failure event holds the reason. Exactly "Cancel" gets the
				// cancelled-by-peer toast, and any other value gets the offline-sending toast.
				// Both branches remove the item first.
				if ("Cancel".equals(msg)){
					fm.remove(guid);
					fm.notifyDataSetChanged();
					FaFaCoreService.displayToast("对方已取消传输文件 " + getShowFileName());
				}else{
					fm.remove(guid);
					fm.notifyDataSetChanged();
					FaFaCoreService.displayToast("对方以离线方式发送");
				}
			}
		});
	}
	
	public void RefuseRecvFile() {
		fileTransfer.RefuseRecvFile();
	}
	
	/**
	 * Keeps only the last path element of the offered name, so dir/sub/a.txt becomes a.txt. A null
	 * name stays null.
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		return new java.io.File(name).getName();
	}
	
	/**
	 * Tells jidTo the transfer is cancelled with a 403 cancel error whose text is the SID followed
	 * by |Cancel. It sends without checking the XMPP connection and needs fileTransfer to be set.
	 */
	public void SendCancelIQ(IFaFaMainService server) {
		XMPPError xe = new XMPPError(
				403,
				XMPPError.Type.CANCEL,
				XMPPError.Condition.forbidden.toString(),
				fileTransfer.SID + "|Cancel",
				null);
		IQ iq = new IQ();
		iq.setType(IQ.Type.ERROR);
		iq.setTo(jidTo);
		iq.setError(xe);
		try {
			server.sendPacket(iq);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Cancel and Close do nothing when no FileTransfer exists, for example after startRecv
	 * returned early.
	 */
	public void Cancel() {
		if (fileTransfer != null){
			fileTransfer.Cancel();
		}
	}
	
	public void Close() {
		if (fileTransfer != null){
			fileTransfer.Dispose();
		}
	}
}
