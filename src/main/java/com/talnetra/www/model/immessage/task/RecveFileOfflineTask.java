/*
 * Downloads a chat image or video through TcpFileService. requestFile first checks the paths, then
 * attaches listeners and requests the file by its id without the extension. The FileLength event
 * starts the download into the temp folder, OnProgress updates msgFile, and OnComplete or OnFailed
 * ends the task. Each ending removes the task from ImMessageFileManager, reports success or error
 * to it, records the outcome in ImMessageDao and sends a broadcast.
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
import com.talnetra.www.net.TcpFileService;

import java.io.File;
import java.io.IOException;

public class RecveFileOfflineTask implements Runnable {
    private MessageFile msgFile;

    public RecveFileOfflineTask(MessageFile msgFile) {
        this.msgFile = msgFile;
    }

    /**
     * @return the msgFile
     */
    public MessageFile getMsgFile() {
        return msgFile;
    }

    /**
     * @param msgFile the msgFile to set
     */
    public void setMsgFile(MessageFile msgFile) {
        this.msgFile = msgFile;
    }

    @Override
    public void run() {
        requestFile();
    }


    private void requestFile() {
        final ImMessageFileManager im = ImMessageFileManager.getInstance(FaFa.getApp());
        final String fileId = msgFile.getFileId();
        final String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
        final String pathTemp = DirManager.getInstance(FaFa.getApp()).getPath("tmp");
        final String tempfilepath = pathTemp + "/" + fileId;
        // Rejects a fileId that would resolve outside the temp or receive folder, for example one
        // containing "../". It is reported as a failed attachment before any TcpFileService is
        // created.
        if (!isWithin(pathTemp, tempfilepath) || !isWithin(pathRecv, pathRecv + "/" + fileId)) {
            im.removeRunnable(msgFile);
            im.error(fileId, msgFile.isSelf());
            ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
            imd.saveErrorAttach(fileId);
            im.sendBroadcastError(msgFile);
            return;
        }
        //下载请求使用去掉扩展名的文件id
        String fileKey = fileId;
        int extPoint = fileId.lastIndexOf('.');
        // The extension is cut only when the last dot follows at least one character: "a1b2.jpg"
        // becomes "a1b2", while ".jpg" and "a1b2" stay as they are.
        if (extPoint > 0) {
            fileKey = fileId.substring(0, extPoint);
        }
        // All listeners are attached before RequestDownloadFile is called, so the first event from
        // the service finds them in place.
        TcpFileService ufsOfflineFile = new TcpFileService(FaFaCoreService.getService());
        ufsOfflineFile.OnComplete.addListener(new CommonEventListener() {
            @Override
            public void onEvent(Object eventPara) {
                LogHelper.d("接收文件_离线方式接收成功=", "" + System.currentTimeMillis());
                String filepath = pathRecv + "/" + fileId;
                if (msgFile.getType() == 0) {
                    // Decodes the temp file with Utils.loadImage at 80 dp by 80 dp. A null bitmap
                    // is the only decode failure checked.
                    Bitmap bitmap = Utils.loadImage(tempfilepath, (int) Utils.dipToPx(FaFa.getApp(), 80), (int) Utils.dipToPx(FaFa.getApp(), 80));
                    if (bitmap == null) {
                        //失败
                        im.removeRunnable(msgFile);
                        im.error(fileId, msgFile.isSelf());
                        ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
                        imd.saveErrorAttach(fileId);
                        im.sendBroadcastError(msgFile);
                        return;
                    }
                    im.putMemoryCache(fileId, bitmap);
                    im.removeRunnable(msgFile);
                    im.sucess(fileId, msgFile.isSelf(), bitmap);
                    ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
                    imd.saveSucessAttach(fileId);
                    im.sendBroadcastSuccess(msgFile);
                } else {
                    //视频消息
                    im.removeRunnable(msgFile);
                    im.sucess(fileId, msgFile.isSelf(), null);
                    ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
                    imd.saveSucessAttach(fileId);
                    im.sendBroadcastSuccess(msgFile);
                }

                // Moves the download into the receive folder. Any old copy is removed, the parent
                // folders are created, and the temp file is renamed over. The final delete removes
                // the temp file only if the rename failed.
                new File(filepath).delete();
                File fileX = new File(filepath);
                fileX.getParentFile().mkdirs();
                new File(tempfilepath).renameTo(fileX);
                new File(tempfilepath).delete();
            }
        });

        ufsOfflineFile.OnFailed.addListener(new CommonEventListener() {
            @Override
            public void onEvent(Object eventPara) {
                LogHelper.d("接收文件_离线方式接失败=", "" + System.currentTimeMillis());
                new File(tempfilepath).delete();
                im.removeRunnable(msgFile);
                im.error(fileId, msgFile.isSelf());

                //失败消息通知回话列表
                ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
                imd.saveErrorAttach(fileId);
                im.sendBroadcastError(msgFile);
            }
        });

        // fileKey is assigned twice, so it is not effectively final. This final copy lets the
        // listener below capture it.
        final String FileHashValue = fileKey;
        ufsOfflineFile.FileLength.addListener(new CommonEventListener() {
            @Override
            public void onEvent(Object eventPara) {
                long filesize = (Long) eventPara;
                // A reported size of zero or less ends the task as an error. A positive size is
                // stored first, so that percentages have a denominator, and then the download into
                // the temp path starts.
                if (filesize > 0) {
                    LogHelper.d("接收文件_离线方式请求下载成功=", "" + System.currentTimeMillis());
                    msgFile.setFileLength(filesize);
                    ufsOfflineFile.StartDownloadFile(FileHashValue, pathTemp + "/" + fileId);
                } else {
                    LogHelper.d("接收文件_离线方式请求下载失败=", "" + System.currentTimeMillis());
                    new File(tempfilepath).delete();
                    im.removeRunnable(msgFile);
                    im.error(msgFile.getFileId(), msgFile.isSelf());

                    //失败消息通知回话列表
                    ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
                    imd.saveErrorAttach(fileId);
                    im.sendBroadcastError(msgFile);
                }
            }
        });

        ufsOfflineFile.OnProgress.addListener(new CommonEventListener() {
            @Override
            public void onEvent(Object eventPara) {
                // Each event value is added to the total unchanged, so it counts as the bytes
                // received since the last event. For example, with fileLength 2000 and 990 bytes
                // so far, a 10-byte event gives 50.0, moves lastProgress from 49 to 50 and
                // refreshes. A further 5 bytes gives 50.25, which is still 50, so there is no
                // refresh.
                msgFile.updateProgress((Long) eventPara);
                if (msgFile.getLastProgress() != (int) msgFile.getCurrentProgress()) {
                    msgFile.setLastProgress((int) msgFile.getCurrentProgress());
                    if (!(msgFile.getCurrentProgress() < 0d) && !(msgFile.getCurrentProgress() > 100d)) {
                        im.refreshProgress(msgFile.getFileId(), msgFile.isSelf(), msgFile.getLastProgress());
                    }
                }
            }
        });

        LogHelper.d("接收文件_离线方式开始请求下载=", "" + System.currentTimeMillis());
        ufsOfflineFile.RequestDownloadFile(fileKey);
    }

    /**
     * Canonicalizes both paths, which removes ".." segments, and accepts the target only if it
     * starts with the base plus a separator. So the base itself and a sibling such as "tmp2" fail.
     * A null or empty base counts as the root folder, and an IOException gives false.
     */
    private static boolean isWithin(String base, String path) {
        try {
            String basePath = new File(base == null || base.isEmpty() ? "/" : base).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
