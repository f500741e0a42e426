/*
 * Shows a chat file without going to the network. It asks ImMessageFileManager for a cached
 * bitmap, falls back to reading the copy on disc, and reports either the bitmap or an error for
 * the file id and isSelf flag.
 */
package com.talnetra.www.model.immessage.task;

import android.graphics.Bitmap;

import com.talnetra.www.FaFa;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.immessage.MessageFile;

public class LoadDiscTask implements Runnable {
    private MessageFile msgFile;

    public LoadDiscTask(MessageFile msgFile) {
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
        String fileId = msgFile.getFileId();
        ImMessageFileManager im = ImMessageFileManager.getInstance(FaFa.getApp());
        // A hit in memory skips the disc read entirely.
        Bitmap bitmap = im.loadFromMemory(fileId);
        if (bitmap == null) {
            // Type 0 is read as an image; any other type goes through the video loader.
            if (msgFile.getType() == 0) {
                bitmap = im.loadFromDisc(fileId);
            } else {
                bitmap = im.loadFromDiscVideo(fileId);
            }
        }
        if (bitmap == null) {
            //失败
            im.error(fileId, msgFile.isSelf());
        } else {
            //成功
            im.sucess(fileId, msgFile.isSelf(), bitmap);
        }
    }
}
