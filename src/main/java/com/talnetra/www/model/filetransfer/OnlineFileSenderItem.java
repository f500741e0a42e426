/*
 * Sends a file to jidTo, choosing between a direct transfer and an offline fallback. startSend
 * looks up the recipient among the contacts. If the recipient is unknown, offline, or on the web
 * resource, startSend swaps this list entry for an OfflineFileSenderItem at the same position and
 * starts that item. Otherwise it attaches handlers to fileTransfer and starts SendFile. Those
 * handlers update progress, and on refusal, completion or failure they remove the item by guid and
 * show a toast. The cancel methods send 403 error IQs to jidTo, and they differ in the suffix
 * after the SID.
 */
package com.talnetra.www.model.filetransfer;

import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.FileTransferManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.net.FileTransfer;

import java.util.UUID;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;

public class OnlineFileSenderItem extends FileTransferItem {
	private String toNickName;
	private String jidTo;
	private FileTransfer fileTransfer;
	private boolean isStartSender;
	private boolean isTransferOver;
	
	public OnlineFileSenderItem(){}
	
	public OnlineFileSenderItem(String guid){
		super(guid);
	}
	
	public OnlineFileSenderItem(String guid,FileTransfer fileTransfer){
		this(guid);
		this.fileTransfer = fileTransfer;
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

	public FileTransfer getFileTransfer() {
		return fileTransfer;
	}

	public void setFileTransfer(FileTransfer fileTransfer) {
		this.fileTransfer = fileTransfer;
	}

	public void startSend(final IFaFaMainService server) {
		final FileTransferManager fm = FileTransferManager.getInstace(FaFa.getApp());
		String resouce = "";
		// Only the first device's resource is examined. A contact with no devices keeps the empty
		// string.
		Contact contact = ContactsManager.getInstance(FaFa.getApp()).getFriend(StringUtils.parseBareAddress(jidTo));
		if (contact != null) {
			int size = contact.getDevices().size();
			if (size > 0) {
				resouce = contact.getDevices().get(0).getResource();
			}
		}
		// Falls back to offline sending when that resource is FaFaWeb, the peer is not a friend,
		// or its status type is 6.
		if (resouce.equals("FaFaWeb") || contact == null
				|| contact.getStatusType() == 6) {
			//转为离线发送

			OfflineFileSenderItem offline = new OfflineFileSenderItem(java.util.UUID.randomUUID().toString());
			offline.filePath = filePath;
			offline.fileName = fileName;
			offline.fileId = fileId;
			offline.fileLength = fileLength;
			offline.setToNickName(toNickName);
			offline.setJidTo(jidTo);
			// The index is read before the removal so the offline item is inserted where this one
			// stood. The list is refreshed after the removal and again after the insert.
			int index = fm.indexOf(guid);
			fm.remove(guid);
			fm.notifyDataSetChanged();
			FaFaCoreService.displayToast("对方是陌生人或是不在线或是用weIm登录,自动为您选择离线传输");
			fm.add(index,offline);
			fm.notifyDataSetChanged();
			// On this path no listener is attached to this item's fileTransfer; the offline item
			// carries the transfer from here.
			offline.startSendOffLineFile(server);
		} else {
			fileTransfer.OnOffer_GetStreamHostUsed.addListener(new CommonEventListener() {

				@Override
				public void onEvent(Object eventPara) {
				}
			});

			fileTransfer.OnOffer_Refused.addListener(new CommonEventListener() {
				@Override
				public void onEvent(Object eventPara) {
					// The refusal event is a String that is appended to the peer's nickname to
					// form the toast.
					String msg = toNickName + (String) eventPara;
					isTransferOver = true;
					fm.remove(guid);
					fm.notifyDataSetChanged();
					FaFaCoreService.displayToast(msg);
				}
			});
			
			fileTransfer.OnStartTransmit.addListener(new CommonEventListener() {
				
				@Override
				public void onEvent(Object eventPara) {
					isStartSender = true;
					onStartTransmit();
					fm.notifyDataSetChanged();
				}
			});

			fileTransfer.OnProgress.addListener(new CommonEventListener() {
				@Override
				public void onEvent(Object eventPara) {
					onProgress((Long)eventPara, false);
					if ((int)percent != beforePercent) {
						beforePercent = (int)percent;
						fm.notifyDataSetChanged();
					}
				}
			});

			fileTransfer.OnComplete.addListener(new CommonEventListener() {
				@Override
				public void onEvent(Object eventPara) {
					// Slot 0 of the completion event is shown as the toast text unchanged.
					String msg = (String)((Object[])eventPara)[0];
					isTransferOver = true;
					fm.remove(guid);
					fm.notifyDataSetChanged();
					FaFaCoreService.displayToast(msg);
				}
			});

			fileTransfer.OnFailed.addListener(new CommonEventListener() {
				@Override
				public void onEvent(Object eventPara) {
					Object[] paras = (Object[])eventPara;
					String msg = toNickName + (String)paras[0];
					isTransferOver = true;
					fm.remove(guid);
					fm.notifyDataSetChanged();
					FaFaCoreService.displayToast(msg);
				}
			});
			// Called last, after every listener is attached.
			fileTransfer.SendFile(filePath, jidTo, false);
		}
	}
	
	/**
	 * Reports a cancel to jidTo as a 403 cancel error whose text is the SID plus |Cancel.
	 * fileTransfer must be set before this call.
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

	/**
	 * Sends the same kind of error IQ, but with |OfflineFile after the SID, and only while XMPP is
	 * connected. A RemoteException is printed and dropped.
	 */
	public void SendOfflineCancelIQ(IFaFaMainService server) {
		try {
			if (server.isXmppConnected()){
				XMPPError xe = new XMPPError(
						403,
						XMPPError.Type.CANCEL,
						XMPPError.Condition.forbidden.toString(),
						fileTransfer.SID + "|OfflineFile",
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
