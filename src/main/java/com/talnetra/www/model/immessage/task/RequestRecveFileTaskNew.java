/*
 * Sends a Stream Initiation GET asking the peer in from to start streaming a file, and waits for
 * the reply. If the request fails, the task hands the file over to RecveFileOfflineTaskNew. It
 * registers that task in ImMessageFileManager under the same MessageFile and runs it there.
 */
package com.talnetra.www.model.immessage.task;

import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.LogHelper;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.xmpp.packet.File;
import com.talnetra.www.xmpp.packet.StreamInitiation;

import java.util.Date;
import java.util.Random;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class RequestRecveFileTaskNew implements Runnable {

    private MessageFile msgFile;
    private String from;

    public RequestRecveFileTaskNew(MessageFile msgFile, String from) {
        this.msgFile = msgFile;
        this.from = from;
    }

    public MessageFile getMsgFile() {
        return msgFile;
    }

    public void setMsgFile(MessageFile msgFile) {
        this.msgFile = msgFile;
    }

    @Override
    public void run() {
        requestRecveFile(msgFile, from);
    }

    /**
     * 发送SI请求接收文件，失败时改用离线方式接收
     *
     * @param mf 要接收的文件
     * @param from 发送对象的JID
     */
    public void requestRecveFile(MessageFile mf, String from) {
        LogHelper.d("接收文件_发送请求SIIQ=", "" + System.currentTimeMillis());
        ImMessageFileManager imf = ImMessageFileManager.getInstance(FaFa.getApp());
        // The offer names the file by its id with length 0, marks it ranged with an empty range,
        // and uses a time-seeded random int as session id.
        StreamInitiation si = new StreamInitiation();
        si.setTo(from);
        si.setType(IQ.Type.GET);

        File file = new File(mf.getFileId(), 0l);
        file.setAuto("auto");
        file.setRanged(true);
        file.setRange(new org.jivesoftware.smackx.packet.StreamInitiation.Range());
        si.setFile(file);
        si.setSesssionID(String.valueOf(new Random(new Date().getTime())
                .nextInt()));

        // Without a running core service, the method ends here: no request and no fallback.
        if (FaFaCoreService.getService() != null)
            try {
                Packet packet = FaFaCoreService.getService().sendPacketWithResult(si);

                // Fallback follows only an error reply with code 503; a null reply, a success or
                // any other code leaves the task finished with nothing further done.
                if (packet != null && packet.getError() != null) {
                    if (packet.getError().getCode() == 503) {//服务不可用，改用离线方式接收。
                        LogHelper.d("接收文件_发送请求SIIQ失败=", "" + System.currentTimeMillis());
                        // The instanceof check limits the switch to when this request class still
                        // owns the file's slot, so another task registered meanwhile is kept.
                        if (imf.containsRunnable(msgFile) && imf.getRunnable(msgFile) instanceof RequestRecveFileTaskNew) {
                            RecveFileOfflineTaskNew task = new RecveFileOfflineTaskNew(mf);
                            imf.putRunnable(mf, task);
                            imf.runTask(task, null);
                        }
                    }
                }

            } catch (RemoteException e) {
                e.printStackTrace();

                //失败了，则改用离线方式接收。
                if (imf.containsRunnable(msgFile) && imf.getRunnable(msgFile) instanceof RequestRecveFileTaskNew) {
                    RecveFileOfflineTaskNew task = new RecveFileOfflineTaskNew(mf);
                    imf.putRunnable(mf, task);
                    imf.runTask(task, null);
                }
            }
    }
}
