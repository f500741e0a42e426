/*
 * Holds the state of one chat image or video transfer: its id, its sender, whether we sent it,
 * what to show if loading fails, and its byte progress. Download tasks pass byte counts to
 * updateProgress, which turns the running total into a percentage of fileLength. The tasks then
 * compare that percentage with lastProgress so the display is refreshed only when the whole
 * percent changes. Views showing the file are kept by id in a synchronized map.
 */
package com.talnetra.www.model.immessage;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载聊天图片信息
 */
public class MessageFile {
    private String from; //消息来源者
    private String fileId;  //文件id
    /**
     * The whole percent last shown. Tasks compare it with the truncated currentProgress to skip
     * refreshes that would show the same number.
     */
    private int lastProgress;
    private double currentProgress;
    private long fileLength;    //文件长度
    private long mBytesTransmitted; //接收的文件长度
    private boolean isSelf; //是否是自己自己发的
    private int imageResOnFail; //图片加载失败后，显示的图片内容
    private Drawable imageOnFail;   //内容
    /**
     * Keyed by view id, so a second view with the same id replaces the first. Single calls are
     * synchronized, but iterating the map still needs a lock on the map itself.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, ViewAware> views = Collections.synchronizedMap(new HashMap<Integer, ViewAware>());
    /**
     * 文件类型：
     * image or video
     */
    private int type;


    public MessageFile() {
    }

    public MessageFile(String fileId, boolean isSelf) {
        this.fileId = fileId;
        this.isSelf = isSelf;
    }

    public MessageFile(String fileId, boolean isSelf, int imageResOnFail) {
        this(fileId, isSelf);
        this.imageResOnFail = imageResOnFail;
    }

    public MessageFile(String fileId, boolean isSelf, Drawable imageOnFail) {
        this(fileId, isSelf);
        this.imageOnFail = imageOnFail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }

    public double getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getmBytesTransmitted() {
        return mBytesTransmitted;
    }

    public void setmBytesTransmitted(long mBytesTransmitted) {
        this.mBytesTransmitted = mBytesTransmitted;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public int getImageResOnFail() {
        return imageResOnFail;
    }

    public void setImageResOnFail(int imageResOnFail) {
        this.imageResOnFail = imageResOnFail;
    }

    public Drawable getImageOnFail() {
        return imageOnFail;
    }

    public void setImageOnFail(Drawable imageOnFail) {
        this.imageOnFail = imageOnFail;
    }

    public Map<Integer, ViewAware> getViews() {
        return views;
    }

    public void putView(ViewAware view) {
        if (null != view) {
            views.put(view.getId(), view);
        }
    }

    public void putAllView(Map<Integer, ViewAware> views) {
        if (null != views) {
            this.views.putAll(views);
        }
    }

    /**
     * Adds a byte count, which may be negative, to the running total and recomputes the
     * percentage. For example, 500 more bytes of a 2000-byte file take the total from 1000 to 1500
     * and progress to 75.0. If the total is zero or less, the old percentage is kept. A fileLength
     * of zero gives Infinity.
     */
    public void updateProgress(long transByteNums) {
        mBytesTransmitted += transByteNums;
        if (mBytesTransmitted > 0)
            currentProgress = ((double) mBytesTransmitted) / fileLength * 100;
    }

    /**
     * Equal when o is the same object, or when o is a MessageFile with an equal fileId and the
     * same isSelf flag. So one id counts as two different files when it is both sent and received.
     */
    @Override
    public boolean equals(Object o) {
        return o != this ? !(o == null || !(o instanceof MessageFile)) && fileId.equals(((MessageFile) o).getFileId()) && isSelf == ((MessageFile) o).isSelf() : true;
    }
}
