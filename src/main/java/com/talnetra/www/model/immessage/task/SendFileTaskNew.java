/*
 * Uploads a local file to the server with an HTTP multipart POST, retrying failed attempts and
 * reporting the result to ImMessageFileManager. sendFlie builds the request and posts it to the
 * manager's handler. Each response callback either ends through sendSuccess or sendFailed or calls
 * sendFlie again, so every retry rebuilds the whole request. Both endings remove the task, store
 * the attachment state and broadcast it. They then send a Stream Initiation for the file to each
 * JID listed by im.getSendFiles.
 */
package com.talnetra.www.model.immessage.task;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.net.FaFaHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class SendFileTaskNew implements Runnable {
    private MessageFile msgFile;
    private String chatID;
    /**
     * Retries used so far, shared by all attempts of this object. Attempts with a count of 0, 1
     * and 2 resend on failure; the fourth fails with count 3 and ends in sendFailed. The count is
     * reset to 0 at either ending so the object can run again with a full budget.
     */
    private int retryCount;

    public SendFileTaskNew(MessageFile msgFile, String chatID) {
        retryCount = 0;
        this.msgFile = msgFile;
        this.chatID = chatID;
    }

    public MessageFile getMsgFile() {
        return msgFile;
    }

    public void setMsgFile(MessageFile msgFile) {
        this.msgFile = msgFile;
    }

    public String getChatID() {
        return chatID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    @Override
    public void run() {
        sendFlie();
    }

    private void sendFlie() {
        final ImMessageFileManager im = ImMessageFileManager.getInstance(FaFa.getApp());
        final String fileId = msgFile.getFileId();
        final String filepath = DirManager.getInstance(FaFa.getApp()).getPath("receive");
        // 通过HTTP接口上传文件
        RequestParams params = new RequestParams();
        // The file id is sent both as the file name and as the hash value.
        params.put("filename", fileId);
        params.put("hashvalue", fileId);
        try {
            // A missing file fails at once through sendFailed without any retry.
            params.put("userfile", new File(filepath + "/" + fileId));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            sendFailed(im, fileId);
            return;
        }
        // An id containing @ is sent with type CHAT and any other with GROUP; chatID must not be
        // null here.
        if (chatID.indexOf("@") != -1) {
            params.put("type", "CHAT");
        } else {
            params.put("type", "GROUP");
        }
        params.put("to", chatID);
        // The request is started from the manager's handler, so it begins on that handler's thread
        // rather than the one running this task.
        im.getHandler().post(new Runnable() {
            @Override
            public void run() {
                FaFaHttpClient.asyncPostRelativeUrl("/interface/sendfile", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // An HTTP success still counts as a failed attempt unless returncode is 0;
                        // optInt also yields 0 when the key is missing.
                        if (response.optInt("returncode") == 0) {
                            sendSuccess(im, fileId);
                            retryCount = 0;
                        } else {
                            if (retryCount < 3) {
                                retryCount++;
                                sendFlie();
                            } else {
                                sendFailed(im, fileId);
                                retryCount = 0;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        if (retryCount < 3) {
                            retryCount++;
                            sendFlie();
                        } else {
                            sendFailed(im, fileId);
                            retryCount = 0;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        if (retryCount < 3) {
                            retryCount++;
                            sendFlie();
                        } else {
                            sendFailed(im, fileId);
                            retryCount = 0;
                        }
                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        // bytesWritten is the byte count uploaded so far; a broadcast goes out
                        // only when the integer part of the progress changes.
                        msgFile.updateProgress(bytesWritten);
                        if (msgFile.getLastProgress() != (int) msgFile.getCurrentProgress()) {
                            msgFile.setLastProgress((int) msgFile.getCurrentProgress());
                            // 这里执行的是广播,只管广播
                            if (!(msgFile.getCurrentProgress() < 0 && msgFile.getCurrentProgress() > 100))
                                im.refreshProgress(fileId, msgFile.isSelf(), msgFile.getLastProgress());
                        }
                    }
                });
            }
        });
    }

    /**
     * Success path: releases the task, marks success without a bitmap, saves and broadcasts it,
     * then contacts the listed JIDs.
     */
    private void sendSuccess(ImMessageFileManager im,String fileId) {
        // 上传文件成功
        im.removeRunnable(msgFile);
        im.sucess(fileId, msgFile.isSelf(), null);
        ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
        imd.saveSucessAttach(fileId);
        im.sendBroadcastSuccess(msgFile);
        ArrayList<String> froms = im.getSendFiles(fileId);
        if (froms != null) {
            for (String from : froms) {
                im.sendStreamInitiation(fileId, msgFile.getFileLength(), from, FaFaCoreService.getService());
            }
        }
    }

    private void sendFailed(ImMessageFileManager im, String fileId) {
        // 上传文件失败
        im.removeRunnable(msgFile);
        im.error(fileId, msgFile.isSelf());
        ImMessageDao imd = (ImMessageDao) SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
        imd.saveErrorAttach(fileId);
        // Progress fields are cleared so a later resend of this MessageFile starts from zero.
        msgFile.setCurrentProgress(0.0);
        msgFile.setLastProgress(0);
        msgFile.setmBytesTransmitted(0L);
        im.sendBroadcastError(msgFile);
        // Listed JIDs get a Stream Initiation even after a failed upload, just as after a
        // successful one.
        ArrayList<String> froms = im.getSendFiles(fileId);
        if (froms != null) {
            for (String from : froms) {
                im.sendStreamInitiation(fileId, msgFile.getFileLength(), from, FaFaCoreService.getService());
            }
        }
    }
}
