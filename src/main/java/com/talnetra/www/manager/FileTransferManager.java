/*
 * Keeps the process-wide list of file transfers and shows popups when files are sent or received.
 * Items are deduplicated and looked up by building a FileTransferItem from a guid and relying on
 * its equality. UI screens learn of changes through a broadcast rather than by holding a reference
 * to this manager. clearUp drops the singleton, so the next getInstace starts with an empty list.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.model.filetransfer.FileTransferItem;
import com.talnetra.www.model.popup.FilePopup;
import com.talnetra.www.model.popup.Popup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 
 * 传输列表管理类
 * 
 */
public class FileTransferManager {
    private Context mContext;
    /**
     * volatile makes the double-checked creation in getInstace publish a fully built instance.
     */
    private volatile static FileTransferManager instance = null;
    private List<FileTransferItem> mDataAll;
    private PopupManager pm;
    
    public static FileTransferManager getInstace(Context context) {
        if (instance == null) {
            synchronized (FileTransferManager.class) {
                if (instance == null) {
                    instance = new FileTransferManager(context);
                }
            }
        }
        return instance;
    }
    
    private FileTransferManager(Context context) {
        mContext = context;
        mDataAll = new CopyOnWriteArrayList<FileTransferItem>();
        pm = PopupManager.getInstance(context);
    }
    
    /**
     * Only the static reference is cleared; anyone still holding the old instance keeps using its
     * list.
     */
    public void clearUp() {
        instance = null;
    }
    
    /**
     * 插入数据
     */
    public void add(int index, FileTransferItem fileTransferItem){
        if(!mDataAll.contains(fileTransferItem)){
            synchronized (mDataAll) {
                mDataAll.add(index, fileTransferItem);
            }
        }
    }
    
    /**
     * 插入数据
     */
    public void add(FileTransferItem fileTransferItem){
        if(!mDataAll.contains(fileTransferItem)){
            synchronized (mDataAll) {
                mDataAll.add(fileTransferItem);
            }
        }
    }
    
    /**
     * 插入数据
     */
    public void addAll(List<FileTransferItem> ftis){
        synchronized (mDataAll) {
            mDataAll.addAll(ftis);
        }
    }
    
    /**
     * 
     * @param guid 删除消息
     */
    public void remove(String guid) {
        synchronized (mDataAll) {
            mDataAll.remove(new FileTransferItem(guid));
        }
    }
    
    /**
     * Returns the live list rather than a copy, and the lock covers only reading the reference.
     * Iterating it still sees a snapshot, because CopyOnWriteArrayList iterators do not reflect
     * later changes.
     */
    public List<FileTransferItem> getAll() {
        synchronized (mDataAll) {
            return mDataAll;
        }
        
    }
    
    /**
     * Returns null when no item matches the guid.
     */
    public FileTransferItem get(String guid) {
        synchronized (mDataAll) {
            int index = mDataAll.indexOf(new FileTransferItem(guid));
            FileTransferItem result = null;
            if (index != -1) {
                result = mDataAll.get(index);
            }            
            return result;
        }
    }
    
    /**
     * Returns -1 when the guid is absent.
     */
    public int indexOf(String guid){
        synchronized (mDataAll) {
            return mDataAll.indexOf(new FileTransferItem(guid));
        }
    }
    
    // 通知界面传输状态改变
    public void notifyDataSetChanged() {
        // Screens showing the transfer list listen for this action and refresh; nothing is sent
        // with the broadcast.
        Intent intent = new Intent("com.talnetra.www.FILE_TRANSFER_CHANGE");
        FaFa.getApp().sendBroadcast(intent);
    }
    
    /**
     * Sent-file popups have no tap intent, while received-file popups open the file. Both use
     * FilePopup.FILE_ID, so a new popup shares the id of the previous file popup.
     */
    public void showFileSend(String msg) {
        Popup popup = new Popup(FilePopup.FILE_ID, Popup.getType(FilePopup.class));
        popup.setContentTitle(mContext.getString(R.string.file_transfer));
        popup.setContentText(msg);
        popup.setDate(System.currentTimeMillis());
        popup.setOperationTime(System.currentTimeMillis());
        popup.setNum(0);
        pm.showPopup(popup);
    }
    
  /**
   * 显示文件传输消息
   * @param filePath
   * @param fileName
   */
    public void showFileRev(String filePath,String fileName) {
        // The intent is built from the file path before the popup, so tapping the popup opens the
        // received file.
        final Intent intent = Utils.openFileIntent(mContext,filePath);
        Popup popup = new Popup(FilePopup.FILE_ID, Popup.getType(FilePopup.class));
        popup.setContentTitle(mContext.getString(R.string.file_transfer));
        popup.setContentText(mContext.getString(R.string.txt_file_transfer_receive,fileName));
        popup.setDate(System.currentTimeMillis());
        popup.setOperationTime(System.currentTimeMillis());
        popup.setNum(0);
        popup.setPopupIntent(intent);
        pm.showPopup(popup);
    }
}
