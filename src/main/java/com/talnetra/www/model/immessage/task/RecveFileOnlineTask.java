/*
 * Receives a file over a live stream session into a temp file, then moves it into the receive
 * directory when the transfer completes. recvFile first rejects a null id or a path that escapes
 * its directory. It then builds a FileTransfer from the session offer, registers failure,
 * completion and progress listeners, and only then calls RecvFile. The listeners fire after
 * recvFile has returned, using captured final locals and the task's fields. Each outcome removes
 * the task from ImMessageFileManager, records the attachment state through ImMessageDao and
 * broadcasts it.
 */
package com.talnetra.www.model.immessage.task;

import android.graphics.Bitmap;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.LogHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.net.FileTransfer;
import com.talnetra.www.xmpp.packet.StreamInitiation;

import java.io.File;
import java.io.IOException;

public class RecveFileOnlineTask implements Runnable {
	private MessageFile msgFile;
	/**
	 * Passed to FileTransfer; the one-argument constructor leaves it null until setSiiq is called.
	 */
	private StreamInitiation siiq;

	public RecveFileOnlineTask(MessageFile msFile) {
		this.msgFile = msFile;
	}

	public RecveFileOnlineTask(MessageFile msFile, StreamInitiation siiq) {
		this(msFile);
		this.siiq = siiq;
	}

	public MessageFile getMsgFile() {
		return msgFile;
	}

	public void setMsgFile(MessageFile msgFile) {
		this.msgFile = msgFile;
	}

	public StreamInitiation getSiiq() {
		return siiq;
	}

	public void setSiiq(StreamInitiation siiq) {
		this.siiq = siiq;
	}

	@Override
	public void run() {
		recvFile();
	}

	/**
	 * 在线方式接收文件，先写入临时文件，完成后移动到接收目录
	 */
	private void recvFile() {
		final ImMessageFileManager im = ImMessageFileManager.getInstance(FaFa
				.getApp());
		final String fileId = msgFile.getFileId();
		final String receiveDir = DirManager.getInstance(FaFa.getApp()).getPath(
				"receive");
		final String tmpDir = DirManager.getInstance(FaFa.getApp())
				.getPath("tmp");
		final String filepath = receiveDir + "/" + fileId;
		final String tempfilepath = tmpDir + "/" + fileId;
		// Paths are built from the raw file id, so an id like ../x could point outside its
		// directory; such an id, or a null one, takes the error path and no transfer starts.
		if (fileId == null || !isInsideDir(receiveDir, filepath)
				|| !isInsideDir(tmpDir, tempfilepath)) {
			im.removeRunnable(msgFile);
			im.error(fileId, msgFile.isSelf());
			ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(
					FaFa.getApp()).getDao(ImMessageDao.class);
			imd.saveErrorAttach(fileId);
			im.sendBroadcastError(msgFile);
			return;
		}
		FileTransfer ftFileRecver = new FileTransfer(FaFaCoreService.getService(), siiq);
		// 文件接收失败
		ftFileRecver.OnFailed.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				LogHelper.d("接收文件_在线方式接收失败=", "" + System.currentTimeMillis());
				new File(tempfilepath).delete();
				im.removeRunnable(msgFile);
				im.error(fileId, msgFile.isSelf());
				ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(
						FaFa.getApp()).getDao(ImMessageDao.class);
				imd.saveErrorAttach(fileId);
				im.sendBroadcastError(msgFile);
			}
		});

		// 文件接收完成监听
		ftFileRecver.OnComplete.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				LogHelper.d("接收文件_在线方式接收成功=", "" + System.currentTimeMillis());
				// Type 0 is handled as an image: a thumbnail within 80dp each way is decoded from
				// the temp file, which still holds the data because the move comes later; a null
				// decode is reported as an error and returns before the move.
				if (msgFile.getType() == 0) {
					Bitmap bitmap = Utils
							.loadImage(tempfilepath, (int) Utils.dipToPx(
									FaFa.getApp(),
									80), (int) Utils
									.dipToPx(FaFa.getApp(),
											80));
					if (bitmap == null) {
						im.removeRunnable(msgFile);
						im.error(fileId, msgFile.isSelf());
						ImMessageDao imd = (ImMessageDao) SQLiteManager
								.getInstance(FaFa.getApp()).getDao(
										ImMessageDao.class);
						imd.saveErrorAttach(fileId);
						im.sendBroadcastError(msgFile);
						return;
					}
					im.putMemoryCache(fileId, bitmap);
					im.removeRunnable(msgFile);
					im.sucess(fileId, msgFile.isSelf(), bitmap);
					ImMessageDao imd = (ImMessageDao) SQLiteManager
							.getInstance(FaFa.getApp()).getDao(
									ImMessageDao.class);
					imd.saveSucessAttach(fileId);
					im.sendBroadcastSuccess(msgFile);
				} else {
					// 非图片文件接收成功
					im.removeRunnable(msgFile);
					im.sucess(fileId, msgFile.isSelf(), null);
					ImMessageDao imd = (ImMessageDao) SQLiteManager
							.getInstance(FaFa.getApp()).getDao(
									ImMessageDao.class);
					imd.saveSucessAttach(fileId);
					im.sendBroadcastSuccess(msgFile);
				}

				// Any existing target is deleted and its parent created before the rename; the
				// final delete only matters when the rename failed, since a successful one leaves
				// nothing at the temp path.
				new File(filepath).delete();
				File f = new File(filepath);
				f.getParentFile().mkdirs();
				new File(tempfilepath).renameTo(f);
				new File(tempfilepath).delete();
			}
		});

		// 文件接收过程监听，用于显示进度信息
		ftFileRecver.OnProgress.addListener(new CommonEventListener() {
			@Override
			public void onEvent(Object eventPara) {
				// The event is a Long byte count; a broadcast goes out only when the integer part
				// of the progress changes, so 41.2 to 41.7 sends nothing and 41.7 to 42.1 sends
				// 42.
				msgFile.updateProgress((Long) eventPara);
				if (msgFile.getLastProgress() != (int) msgFile
						.getCurrentProgress()) {
					msgFile.setLastProgress((int) msgFile.getCurrentProgress());
					// 这里执行的是广播,只管广播
					if (!(msgFile.getCurrentProgress() < 0 && msgFile
							.getCurrentProgress() > 100))
						im.refreshProgress(msgFile.getFileId(),
								msgFile.isSelf(), msgFile.getLastProgress());
				}
			}
		});
		ftFileRecver.RecvFile(tempfilepath);
	}

	/**
	 * Compares canonical paths; the separator appended to the base keeps a sibling such as
	 * receive2 from passing as inside receive, and any IOException counts as outside.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new File(dir + "/").getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
