/*
 * Keeps one TCP connection to a server and moves framed packets through three background threads.
 * A receiver parses frames with ReadTCPData into qRecvData, a processor dispatches each packet by
 * command to registered handlers, and a sender writes qSendData with SendTCPData. The constructor
 * connects synchronously and starts all three; if connecting fails, it fires OnFailed and starts
 * none. A handler may return a packet, which goes back through Send onto the send queue. The
 * manual-reset events wake idle threads, and each wait lasts at most one second, so the loops also
 * notice isClosed.
 */
package com.talnetra.www.net;

import android.util.Log;

import com.talnetra.www.common.ManualResetEvent;
import com.talnetra.www.listener.CommonEventHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class TcpMediaService extends TcpService {
    /**
     * Fallback for packets with a null command or a command never registered.
     */
    public ProcFuncHandleListener InvaildPackge;
    public CommonEventHandler OnFailed = new CommonEventHandler();
    private ManualResetEvent mreRecv = new ManualResetEvent(true);
    private ManualResetEvent mreProcData = new ManualResetEvent(true);
    private ManualResetEvent mreSend = new ManualResetEvent(true);
    private Queue qRecvData = new LinkedBlockingQueue();
    private Queue qSendData = new LinkedBlockingQueue();
    /**
     * Maps a command string to an ArrayList of handlers, called in registration order.
     */
    private Hashtable htProcFunc = new Hashtable();
    Socket tcpClient = null;
    /**
     * Set by Close; each thread checks it at the top of its loop.
     */
    boolean isClosed = false;
    InetSocketAddress IPServer;

    BufferedInputStream bisSocket;
    BufferedOutputStream bosSocket;

    public TcpMediaService(String Server, int Port) {
        try {
            IPServer = new InetSocketAddress(Server, Port);

            tcpClient = new Socket();
            tcpClient.connect(IPServer);

            bisSocket = new BufferedInputStream(tcpClient.getInputStream());
            bosSocket = new BufferedOutputStream(tcpClient.getOutputStream());

            Thread tRecvData = new Thread() {
                @Override
                public void run() {
                    RecvDataThread();
                }
            };
            tRecvData.setName("TcpMediaService数据接收线程");
            tRecvData.start();
            Thread tProcData = new Thread() {
                @Override
                public void run() {
                    ProcessDataThread();
                }
            };
            tProcData.setName("TcpMediaService数据处理线程");
            tProcData.start();

            Thread tSendData = new Thread() {
                @Override
                public void run() {
                    SendDataThread();
                }
            };
            tSendData.setName("TcpMediaService数据发送线程");
            tSendData.start();
        } catch (Exception e) {
            OnFailed.fire(new Object[]{"服务器连接失败", e, null});
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }

    }


    private void RecvDataThread() {
        while (!isClosed) {
            try {
                // A fresh PackageData has a null Command, so ReadTCPData accepts a frame with any
                // command; after about five idle seconds it returns false and this loop polls
                // again.
                PackageData pkgData = new PackageData();
                if (ReadTCPData(bisSocket, pkgData) == true) {
                    qRecvData.offer(pkgData);
                    mreProcData.set();
                }
            } catch (Exception e) {

            }
        }
    }

    private void ProcessDataThread() {
        while (!isClosed) {
            PackageData pkgData = null;
            try {
                if (qRecvData.size() > 0) {
                    pkgData = (PackageData) qRecvData.poll();
                } else {
                    // Reset only when the queue looks empty; if a set lands just before this
                    // reset, the one-second wait bounds how long the packet waits.
                    mreProcData.reset();
                }
                if (pkgData == null) {
                    mreProcData.waitOne(1000);
                    continue;
                }
                // A command whose handlers were all removed still has a key here, so no handler
                // runs and InvaildPackge is not called either.
                if (pkgData.Command != null && htProcFunc.containsKey(pkgData.Command) == true) {
                    ArrayList alProc = (ArrayList) htProcFunc.get(pkgData.Command);
                    Iterator it = alProc.iterator();
                    while (it.hasNext()) {
                        Object pfh = it.next();
                        PackageData pkgDataX = ((ProcFuncHandleListener) pfh).onEvent(null, pkgData);
                        if (pkgDataX != null) {
                            Send(pkgDataX);
                        }
                    }
                } else {
                    if (InvaildPackge != null) {
                        PackageData pkgDataX = InvaildPackge.onEvent(null, pkgData);
                        if (pkgDataX != null) {
                            Send(pkgDataX);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private void SendDataThread() {
        while (!isClosed) {
            PackageData pkgData = null;
            try {
                if (qSendData.size() > 0) {
                    pkgData = (PackageData) qSendData.poll();
                } else {
                    // Same pattern as the processor: the reset happens only on an empty queue, and
                    // the timed wait covers a set that lands just before it.
                    mreSend.reset();
                }
                if (pkgData == null) {
                    mreSend.waitOne(1000);
                    continue;
                }
                SendTCPData(bosSocket, pkgData);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Closing the streams and socket breaks any blocked read; the threads exit on their next
     * isClosed check.
     */
    public void Close() {
        isClosed = true;
        try {
            if (bisSocket != null) {
                bisSocket.close();
            }
            if (bosSocket != null) {
                bosSocket.close();
            }
            if (tcpClient != null) {
                tcpClient.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Returns right after queueing; the write happens later on the sender thread.
     */
    public void Send(PackageData pkgData) {
        qSendData.offer(pkgData);
        mreSend.set();
    }

    /**
     * Duplicates are allowed, so a handler added twice runs twice per packet.
     */
    @SuppressWarnings("unchecked")
    public void AddProcFunc(String cmd, ProcFuncHandleListener pfh) {
        ArrayList alProc = null;
        if (!htProcFunc.containsKey(cmd)) {
            alProc = new ArrayList();
            htProcFunc.put(cmd, alProc);
        } else {
            alProc = (ArrayList) htProcFunc.get(cmd);
        }
        alProc.add(pfh);
    }

    @SuppressWarnings("unchecked")
    public void DelProcFunc(String cmd, ProcFuncHandleListener pfh) {
        if (htProcFunc.containsKey(cmd)) {
            ArrayList alProc = (ArrayList) htProcFunc.get(cmd);
            // Removes one matching entry; the list stays in the map even when empty.
            alProc.remove(pfh);
        }
    }

    public interface ProcFuncHandleListener {
        PackageData onEvent(Object sender, PackageData pkgData);
    }

}
