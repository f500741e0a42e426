/*
 * Uploads a local file through the server with FileTransfer and reports the result to
 * ImMessageFileManager. Completion and failure both remove the task, store the attachment state
 * through ImMessageDao and broadcast it. Both then send a Stream Initiation for the file to each
 * JID that im.getSendFiles lists for this id, so those peers are contacted whether or not the
 * upload succeeded. Progress events become broadcasts, sent only when the whole-number progress
 * changes.
 */
package com.talnetra.www.model.immessage.task;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.net.FileTransfer;

import java.util.ArrayList;

public class SendFileTask implements Runnable {
	private MessageFile msgFile;

	public SendFileTask(MessageFile msgFile) {
		this.msgFile = msgFile;
	}

	public MessageFile getMsgFile() {
		return msgFile;
	}

	public void setMsgFile(MessageFile msgFile) {
		this.msgFile = msgFile;
	}

	@Override
	public void run() {
		sendFlie();
	}

	private void sendFlie() {
		final ImMessageFileManager im = ImMessageFileManager.getInstance(FaFa
				.getApp());
		final String fileId = msgFile.getFileId();
		// Holds the receive directory path; the upload source is this directory plus the file id,
		// as built in the SendFile call.
		final String filepath = DirManager.getInstance(FaFa.getApp()).getPath(
				"receive");
		// 经服务器转发文件
		FileTransfer ftFileSender = new FileTransfer(FaFaCoreService
				.getService());
		ftFileSender.OnComplete.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				// 上传文件成功
				im.removeRunnable(msgFile);
				im.sucess(fileId, msgFile.isSelf(), null);
				ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(
						FaFa.getApp()).getDao(ImMessageDao.class);
				imd.saveSucessAttach(fileId);
				im.sendBroadcastSuccess(msgFile);
				// A null list means no JIDs are recorded for this file and no Stream Initiation is
				// sent.
				ArrayList<String> froms = im.getSendFiles(fileId);
				if (froms != null) {
					for (String from : froms) {

						im.sendStreamInitiation(fileId, msgFile
								.getFileLength(), from, FaFaCoreService
								.getService());
					}
				}
			}
		});

		ftFileSender.OnFailed.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				// 上传文件失败
				im.removeRunnable(msgFile);
				im.error(fileId, msgFile.isSelf());
				ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(
						FaFa.getApp()).getDao(ImMessageDao.class);
				imd.saveErrorAttach(fileId);
				// Progress fields are reset on failure so a later send of the same MessageFile
				// counts from zero.
				msgFile.setCurrentProgress(0.0);
				msgFile.setLastProgress(0);
				msgFile.setmBytesTransmitted(0L);
				im.sendBroadcastError(msgFile);
				ArrayList<String> froms = im.getSendFiles(fileId);
				if (froms != null) {
					for (String from : froms) {
						im.sendStreamInitiation(fileId, msgFile
								.getFileLength(), from, FaFaCoreService
								.getService());
					}
				}
			}
		});

		ftFileSender.OnProgress.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				// The Long event is a byte count; the broadcast carries only the integer part and
				// is skipped while that part is unchanged, for example 12.3 to 12.9.
				msgFile.updateProgress((Long) eventPara);
				if (msgFile.getLastProgress() != (int) msgFile
						.getCurrentProgress()) {
					msgFile.setLastProgress((int) msgFile.getCurrentProgress());
					// 这里执行的是广播,只管广播
					if (!(msgFile.getCurrentProgress() < 0 && msgFile
							.getCurrentProgress() > 100))
						im.refreshProgress(fileId, msgFile.isSelf(), msgFile
								.getLastProgress());
				}
			}
		});
		// Sent once every listener is added, so no event of a quick transfer is lost.
		ftFileSender.SendFile(filepath + "/" + fileId, FaFa.getCurrentJid(),
				true);
	}
}
