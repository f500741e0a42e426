/*
 * Fetches a chat image or video over HTTP from /api/getfile/<fileId> into a temp file, then moves
 * it into the receive folder. requestFile checks the paths, creates the temp folder and posts the
 * request to ImMessageFileManager's handler, whose response callbacks finish the job. A failed
 * request, or an image that will not decode, calls requestFile again up to three times before the
 * task ends as an error. retryCount is reset to zero whenever the task ends, so a reused task
 * starts fresh.
 */
package com.talnetra.www.model.immessage.task;

import android.graphics.Bitmap;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.talnetra.www.FaFa;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.net.FaFaHttpClient;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;

public class RecveFileOfflineTaskNew implements Runnable {
    private MessageFile msgFile;

    public RecveFileOfflineTaskNew(MessageFile msgFile) {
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

    /**
     * Counts the retries made so far for this file. It is checked against 3, so at most four
     * requests are sent.
     */
    private int retryCount = 0;

    /**
     * Bytes already added to msgFile's running total by the current or an earlier attempt.
     */
    private int reportedBytes = 0;

    /**
     * Canonicalizes both paths and accepts the target only if it starts with the base plus a
     * separator. With base "/d/tmp", "/d/tmp/a.jpg" passes, while "/d/tmp/../a.jpg" and
     * "/d/tmp2/a.jpg" fail. A null or empty base means the root folder, and an IOException means
     * false.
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
        // Rejects a fileId that resolves outside the temp or receive folder, such as one
        // containing "../", before any request is made.
        if (!isWithin(pathTemp, tempfilepath) || !isWithin(pathRecv, pathRecv + "/" + fileId)) {
            im.removeRunnable(msgFile);
            im.error(fileId, msgFile.isSelf());
            ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
            imd.saveErrorAttach(fileId);
            im.sendBroadcastError(msgFile);
            retryCount = 0;
            return;
        }
        final File tempFile = new File(tempfilepath);
        // The response handler writes into tempFile, so its folder must exist before the request
        // is sent.
        tempFile.getParentFile().mkdirs();
        // The request is started from the manager's handler rather than on the thread running this
        // task.
        im.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The full fileId, extension included, is placed in the URL path.
                FaFaHttpClient.asyncPostRelativeUrl(String.format("/api/getfile/%s", fileId), null, new FileAsyncHttpResponseHandler(tempFile) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File file) {
                        String filepath = pathRecv + "/" + fileId;
                        if (msgFile.getType() == 0) {
                            Bitmap bitmap = Utils.loadImage(tempfilepath, (int) Utils.dipToPx(FaFa.getApp(), 80), (int) Utils.dipToPx(FaFa.getApp(), 80));
                            if (bitmap == null) {
                                // An image that will not decode counts like a failed request. The
                                // retry calls requestFile again, which repeats the path check and
                                // downloads over the same temp file.
                                if (retryCount < 3) {
                                    ++retryCount;
                                    requestFile();
                                    return;
                                }
                                //失败
                                im.removeRunnable(msgFile);
                                im.error(fileId, msgFile.isSelf());
                                ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
                                imd.saveErrorAttach(fileId);
                                im.sendBroadcastError(msgFile);
                                tempFile.delete();
                                retryCount = 0;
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

                        // Replaces any old copy in the receive folder with the download. The
                        // rename moves the temp file, and the delete after it only removes
                        // something if the rename failed.
                        new File(filepath).delete();
                        File fileX = new File(filepath);
                        fileX.getParentFile().mkdirs();
                        tempFile.renameTo(fileX);
                        tempFile.delete();
                        retryCount = 0;
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                        // Retries while fewer than three retries have been made. After that, the
                        // temp file is deleted and the attachment is recorded as failed.
                        if (retryCount < 3) {
                            ++retryCount;
                            requestFile();
                        } else {
                            im.removeRunnable(msgFile);
                            im.error(fileId, msgFile.isSelf());
                            //失败消息通知回话列表
                            ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
                            imd.saveErrorAttach(fileId);
                            im.sendBroadcastError(msgFile);
                            tempFile.delete();
                            retryCount = 0;
                        }
                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        // bytesWritten is cumulative for this attempt, so only the change since the
                        // last report is added; a retry starting again from zero lowers the total.
                        msgFile.updateProgress(bytesWritten - reportedBytes);
                        reportedBytes = bytesWritten;
                        // Refreshes only when the whole percent changes and lies within 0 to 100.
                        // For example, with fileLength 4000, reports of 1000 and then 1020 bytes
                        // give 25.0 and then 25.5, so only the first report refreshes.
                        if (msgFile.getLastProgress() != (int) msgFile.getCurrentProgress()) {
                            msgFile.setLastProgress((int) msgFile.getCurrentProgress());
                            if (!(msgFile.getCurrentProgress() < 0d) && !(msgFile.getCurrentProgress() > 100d)) {
                                im.refreshProgress(msgFile.getFileId(), msgFile.isSelf(), msgFile.getLastProgress());
                            }
                        }
                    }
                });
            }
        });
    }
}
