/*
 * Receives an offline file announced in a presence. startRecvOffline resolves a display name for
 * the sender and reads the file name and hash from the presence's hasofflinefile extension. It
 * builds the save path under the receive directory and asks the server for the file length through
 * a new TcpFileService. The transfer starts only when StartDownloadFile is called, and
 * EndDownloadFile ends it early. After a successful receive, a DelOfflineFileIQ carrying the hash
 * is sent; separate methods send chat messages to jidTo that accept, refuse or cancel the file.
 */
package com.talnetra.www.model.filetransfer;

import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.FileTransferManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.net.TcpFileService;
import com.talnetra.www.xmpp.packet.offlinefile.DelOfflineFileIQ;
import com.talnetra.www.xmpp.packet.offlinefile.HasOfflineFile;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class OfflineFileRecverItem extends FileTransferItem {
	private TcpFileService tcpFileService;
	private boolean isStartRecver;
	private boolean isTransferOver;
	private Presence presOfflineFile;
	/**
	 * Filled from presOfflineFile by startRecvOffline. StartDownloadFile and EndDownloadFile read
	 * its hash, so both need that call first.
	 */
	private HasOfflineFile hofHasOfflineFile;
	private String toNickName;
	private String jidTo;
	
	//save to local
	private String savePath;
	
	public OfflineFileRecverItem() {
		super();
	}
	
	public OfflineFileRecverItem(String guid) {
		super(guid);
	}
	
	public OfflineFileRecverItem(String guid, TcpFileService tcpFileService) {
		this(guid);
		this.tcpFileService = tcpFileService;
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
		return this.isStartRecver;
	}
	
	public void setStartRecver(boolean isStartRecver) {
		this.isStartRecver = isStartRecver;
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
	
	public String getSavePath() {
		return savePath;
	}
	
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	
	public Presence getPresOfflineFile() {
		return presOfflineFile;
	}
	
	public HasOfflineFile getHofHasOfflineFile() {
		return hofHasOfflineFile;
	}

	public void setPresOfflineFile(Presence presOfflineFile) {
		this.presOfflineFile = presOfflineFile;
	}
	
	/**
	 * 接收离线文件
	 * @param service
	 */
	@SuppressWarnings("unchecked")
	public void startRecvOffline(final IFaFaMainService service) {
		// jidTo and presOfflineFile must be set beforehand. A null presence, or one without the
		// hasofflinefile extension, throws NullPointerException when the extension is read.
		final FileTransferManager fm = FileTransferManager.getInstace(FaFa.getApp());
		Contact contact = ContactsManager.getInstance(FaFa.getApp()).getFriend(StringUtils.parseBareAddress(this.jidTo));
		// The name lookup falls back in order: the contact-list name, then the staff nickname from
		// getFn, then the short account from jidTo when Utils.stringIsNull rejects the nickname.
		// getFn can block this thread for up to 3 seconds.
		if(contact == null){
			String fn = getFn();
			if (Utils.stringIsNull(fn))
				fn = Utils.getShortAccount(this.jidTo);
			this.toNickName = fn;
		} else {
			this.toNickName = contact.getChName();
		}
		this.hofHasOfflineFile = (HasOfflineFile) this.presOfflineFile.getExtension(
				"hasofflinefile", "http://im.fafacn.com/namespace/offlinefile");
		// Only the last path segment of the sender's file name is kept. For example, 'docs/a.txt'
		// becomes 'a.txt', and savePath becomes receiveDir/a.txt.
		this.fileName = baseName(hofHasOfflineFile.FileName);
		this.filePath = DirManager.getInstance(FaFa.getApp()).getPath("receive");
		this.savePath = this.filePath  + "/" + this.fileName;
		this.tcpFileService = new TcpFileService(service);
		//---------------添加下载进度监听------------------------------
		this.tcpFileService.OnProgress.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				OfflineFileRecverItem.this.onProgress((Long)eventPara, false);
				if ((int)OfflineFileRecverItem.this.percent != OfflineFileRecverItem.this.beforePercent) {
					OfflineFileRecverItem.this.beforePercent = (int) OfflineFileRecverItem.this.percent;
					fm.notifyDataSetChanged();
				}
			}
		});
		//---------------添加下载结束监听------------------------------
		this.tcpFileService.OnComplete.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				// The completion payload is an Object[] whose second element is the file hash. The
				// DelOfflineFileIQ for that hash is sent before the item is removed.
				Object[] obj = (Object[]) eventPara;
				String hvalue = (String)obj[1];
				OfflineFileRecverItem.this.DelOfflineFile(service, hvalue);
				OfflineFileRecverItem.this.isTransferOver = true;
				fm.remove(OfflineFileRecverItem.this.guid);
				fm.notifyDataSetChanged();
				FaFaCoreService.displayToast("文件" + OfflineFileRecverItem.this.getShowFileName() + "下载成功");
			}
		});
		//---------------添加下载失败监听------------------------------
		this.tcpFileService.OnFailed.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				String hvalue = (String)  ((Object[])eventPara)[0];
				OfflineFileRecverItem.this.isTransferOver = true;
				fm.remove(OfflineFileRecverItem.this.guid);
				fm.notifyDataSetChanged();
				FaFaCoreService.displayToast("文件" + OfflineFileRecverItem.this.getShowFileName() + "下载失败");
			}
		});
		//---------------添加获取发送文件长度监听------------------------------
		this.tcpFileService.FileLength.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				OfflineFileRecverItem.this.fileLength = (Long) eventPara;
				// Unlike the group download, a nonzero length does not start the transfer here;
				// StartDownloadFile must be called for that. A zero length ends the item as
				// failed, and the list is refreshed in both cases.
				if (OfflineFileRecverItem.this.fileLength == 0) {
					OfflineFileRecverItem.this.isTransferOver = true;
					fm.remove(OfflineFileRecverItem.this.guid);
					FaFaCoreService.displayToast("文件" + OfflineFileRecverItem.this.getShowFileName() + "下载失败");
				}
				fm.notifyDataSetChanged();
			}
		});
		//---------------向服务器获取发送文件长度------------------------------
		this.tcpFileService.RequestDownloadFile(hofHasOfflineFile.FileHashValue);
	}
	
	/**
	 * 文件接收完成后，发送删除离线文件的 IQ
	 */
	public void DelOfflineFile(IFaFaMainService service, String FileHashValue){
		// The SET IQ carries only the hash. A RemoteException is printed, and the caller is not
		// told.
		DelOfflineFileIQ iq = new DelOfflineFileIQ();
		iq.setType(IQ.Type.SET);
		iq.FileHashValue = FileHashValue;
		try {
			service.sendPacket(iq);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void StartDownloadFile(){
		// Writes to the savePath that startRecvOffline computed.
		this.tcpFileService.StartDownloadFile(hofHasOfflineFile.FileHashValue, this.savePath);
	}
	
	public void EndDownloadFile(){
		// Stops the transfer for this hash, then removes the item and refreshes the list at once
		// instead of waiting for a service event.
		this.tcpFileService.EndDownloadFile(hofHasOfflineFile.FileHashValue, 0);
		FileTransferManager fm = FileTransferManager.getInstace(FaFa.getApp());
		fm.remove(this.guid);
		fm.notifyDataSetChanged();
	}
	
	private static String baseName(String name) {
		if (name == null)
			return null;
		// Cuts at whichever of '/' or '\\' comes last. For 'a/b\\c.txt', idx is 3 and the result
		// is 'c.txt'. With no separator, idx is -1 and the whole name is kept; a trailing
		// separator yields an empty string.
		int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String base = name.substring(idx + 1);
		// A bare '.' or '..' names a directory rather than a file, so it becomes an empty string.
		if (".".equals(base) || "..".equals(base))
			return "";
		return base;
	}
	
	private String getFn(){
		// Looks up the nickname on a cached pool thread: first the local WeStaffDao row for the
		// bare jid, then Utils.getStaffFull if no StaffFull row is found.
		Future<String> f = ThreadPoolHelper.submitInCached(new Callable<String>() {
			@Override
			public String call() throws Exception {
				String fn = "";
				Object obj = SQLiteManager.getInstance(FaFa.getApp()).querySingle(WeStaffDao.class,
						"fafa_jid=?",
						new String[] { StringUtils.parseBareAddress(OfflineFileRecverItem.this.jidTo ) });
				if (obj != null && obj instanceof StaffFull)
					fn = ((StaffFull) obj).getNickName();
				else {
					StaffFull staffFull = Utils.getStaffFull(StringUtils.parseBareAddress(OfflineFileRecverItem.this.jidTo));
					if (staffFull != null)
						fn = staffFull.getNickName();
				}
				return fn;
			}
		});
		String fn = "";
		try {
			// Waits at most 3000 ms. On timeout, interruption or a failed lookup, the empty string
			// is returned, and the caller then falls back to the short account.
			fn = f.get(3000,TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return fn;
	}
	
	/**
	 * 接受离线文件，通知对方接受离线文件状态
	 * @param service
	 */
	public void acceptOfflineFile(IFaFaMainService service){
		// Sends a chat message whose off type 'accept' and off body report the decision. The
		// fileName in the body is filled in by startRecvOffline.
		Message msg = new Message();
		msg.setType(Message.Type.chat);
		msg.setTo(this.jidTo);
		msg.setOffMsgBody("同意接受离线文件:" + this.fileName);
		msg.setOffType("accept");
		msg.setSendTime(Utils.getStringTime() + "");
		try {
			service.sendPacket(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 拒绝接受离线文件，通知对方拒绝离线文件状态
	 * @param service
	 */
	public void refuseOfflineFile(IFaFaMainService service){
		// Same shape as acceptOfflineFile, but with off type 'refuse'.
		Message msg = new Message();
		msg.setType(Message.Type.chat);
		msg.setTo(this.jidTo);
		msg.setOffMsgBody("拒绝接收离线文件:" + this.fileName);
		msg.setOffType("refuse");
		msg.setSendTime(Utils.getStringTime() + "");
		try {
			service.sendPacket(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void cancelOfflineFile(IFaFaMainService service){
		// Unlike accept and refuse, this sets a plain chat body and no off type.
		Message msg = new Message();
		msg.setType(Message.Type.chat);
		msg.setTo(this.jidTo);
		msg.setBody("取消接收离线文件:" + this.fileName);
		msg.setSendTime(Utils.getStringTime() + "");
		try {
			service.sendPacket(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
