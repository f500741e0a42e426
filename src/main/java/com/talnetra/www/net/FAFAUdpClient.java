/*
 * Runs one process-wide UDP endpoint on one socket, with three threads started during class
 * initialization. Listen parses datagrams into PackageData and queues them. ProcessData hands each
 * one to the listeners registered under its two-character command, or to InvaildPackge for
 * unframed or unregistered packets, and queues any non-null reply, which SendData frames and
 * transmits. A framed datagram is two command characters, a four-byte big-endian payload length,
 * then the payload; anything else travels raw with a null Command. The refresh methods learn the
 * public endpoint by querying a server and blocking on mreSTUN until a reply handler releases it
 * or the wait ends, and all state is static and shared by every caller.
 */
package com.talnetra.www.net;

import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.common.InetSocketAddressEx;
import com.talnetra.www.common.ManualResetEvent;
import com.talnetra.www.common.Utils;
import com.talnetra.www.xmpp.QueryMediaManager;
import com.talnetra.www.xmpp.packet.QueryMediaServerIQ;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class FAFAUdpClient {

    /**
     * Handler contract: a non-null returned PackageData is queued as a reply, null sends nothing.
     * ProcessData always passes null as sender.
     */
    public static interface ProcFuncHandleListener {
        public PackageData onEvent(Object sender, PackageData data);
    }

    /**
     * Receives every packet whose Command is null or has no entry in htProcFunc; while this is
     * null such packets are dropped. The STUN refresh installs it and clears it again.
     */
    public static ProcFuncHandleListener InvaildPackge = null;

    private static DatagramSocket ucListen = null;

    /**
     * Preferred port 14478 to 14487, since (int)(Math.random()*10) yields 0..9; Listen overwrites
     * it with the OS-chosen port when that bind fails.
     */
    public static int ListenPort = 14478 + (int) (Math.random() * 10);

    private static ManualResetEvent mreRecv = new ManualResetEvent(true);

    /**
     * Set by Listen after each enqueue; ProcessData resets it when it finds qRecvData empty and
     * then blocks on it.
     */
    private static ManualResetEvent mreProcData = new ManualResetEvent(true);

    /**
     * Same hand-off as mreProcData, between Send and SendData.
     */
    private static ManualResetEvent mreSend = new ManualResetEvent(true);

    @SuppressWarnings("rawtypes")
    private static Queue qRecvData = new LinkedBlockingQueue();

    @SuppressWarnings("rawtypes")
    private static Queue qSendData = new LinkedBlockingQueue();

    /**
     * Maps a two-character command to an ArrayList of ProcFuncHandleListener called in insertion
     * order; lists are only emptied, never removed.
     */
    @SuppressWarnings("rawtypes")
    public static Hashtable htProcFunc = new Hashtable();

    /**
     * Its initializer starts the worker threads when the class is first initialized; it follows
     * the queues and events those threads use so they already exist.
     */
    @SuppressWarnings("unused")
    private static CommClientThread cct = new CommClientThread();

    /**
     * Last discovered public endpoint: null and 0 until a refresh method runs, which first sets
     * the local host and ListenPort as fallbacks.
     */
    public static java.net.InetAddress ExternalIP = null;

    public static int ExternalPort = 0;

    /**
     * Released by whichever reply handler accepts a refresh reply; the refresh methods reset it
     * and then wait on it with a bounded timeout.
     */
    private static ManualResetEvent mreSTUN = new ManualResetEvent(true);

    /**
     * Endpoint the latest refresh request was sent to; reply handlers reject packets from anyone
     * else. Null when the server lookup failed.
     */
    private static InetSocketAddress externalQueryServer = null;

    private static boolean isFromExternalQueryServer(PackageData data) {
        // Read once into a local so a refresh replacing the field cannot change it between the
        // checks below.
        InetSocketAddress server = externalQueryServer;
        if (server == null || server.getAddress() == null
                || data.IPRemote == null)
            return false;
        java.net.InetAddress address = data.IPRemote instanceof InetSocketAddressEx
                ? ((InetSocketAddressEx) data.IPRemote).get_address()
                : data.IPRemote.getAddress();
        return server.getAddress().equals(address)
                && server.getPort() == data.IPRemote.getPort();
    }

    /**
     * Binds the shared socket, then loops forever turning each datagram into a UDPData on
     * qRecvData.
     */
    private static void Listen() {
        try {
            ucListen = new DatagramSocket(FAFAUdpClient.ListenPort);
        } catch (Exception e) {
            try {
                // Port 0 lets the OS pick a free port; ListenPort is updated so refresh fallbacks
                // and callers see the real one.
                ucListen = new DatagramSocket(0);
                FAFAUdpClient.ListenPort = ucListen.getLocalPort();
            } catch (Exception e1) {
                Utils.Debug(String.format("侦听UDP端口失败！\n" + e1.getMessage()));
            }
        }

        // One buffer is reused for every receive; a datagram longer than 10240 bytes is truncated
        // to that size.
        byte[] DPData = new byte[10240];
        DatagramPacket pack = new DatagramPacket(DPData, DPData.length);

        while (true) {
            try {
                if (Utils.getSDKVersionNumber() >= 14) {
                    // setData resets the packet length to the full buffer, since receive shrinks
                    // it to the previous datagram's size.
                    pack.setData(DPData);
                }

                ucListen.receive(pack);

                if (pack.getLength() == 0)
                    continue;

                PackageData pkgData = new PackageData();
                pkgData.IPRemote = new InetSocketAddressEx(pack.getAddress(),
                        pack.getPort());

                // Bytes 2..5 hold the declared payload length; shorter datagrams have no header to
                // read.
                if (pack.getLength() >= 6) {
                    pkgData.PackageLen = java.nio.ByteBuffer
                            .wrap(pack.getData(), 2, 4)
                            .order(java.nio.ByteOrder.BIG_ENDIAN).getInt();
                }

                // Framing is accepted only when the declared length equals the bytes after the
                // header: a 10-byte datagram declaring 4 is framed, declaring 5 it is raw. Raw
                // packets keep all their bytes and a null Command, so ProcessData routes them to
                // InvaildPackge.
                if (pack.getLength() < 6
                        || pkgData.PackageLen != pack.getLength() - 6) {
                    pkgData.Command = null;
                    pkgData.Data = new byte[pack.getLength()];
                    System.arraycopy(pack.getData(), 0, pkgData.Data, 0,
                            pack.getLength());
                } else {

                    // Command is decoded from the first two bytes with the platform default
                    // charset.
                    pkgData.Command = new String(pack.getData(), 0, 2);
                    pkgData.Data = new byte[pack.getLength() - 6];
                    System.arraycopy(pack.getData(), 6, pkgData.Data, 0,
                            pack.getLength() - 6);
                }

                UDPData udpData = new UDPData();
                udpData.UDPListen = ucListen;
                udpData.PkgData = pkgData;
                qRecvData.offer(udpData);
                // Wakes ProcessData after the item is queued, so its next poll finds it.
                mreProcData.set();
            } catch (Exception ex) {
            }
        }

    }

    private static void ProcessData() {
        while (true) {
            UDPData udpData = null;

            // 从队列中获取最先放入的数据。
            try {
                if (qRecvData.size() > 0) {
                    udpData = (UDPData) qRecvData.poll();
                } else {
                    // Reset before waiting so that a later set from Listen is what releases the
                    // wait below; the loop polls again after waking.
                    mreProcData.reset();
                }

                if (null != udpData) {

                    // Listeners run in registration order, each receiving udpData.PkgData, which a
                    // prior non-null result replaces. A later listener therefore sees the earlier
                    // listener's reply rather than the original packet, and one packet can trigger
                    // several replies.
                    if (udpData.PkgData.Command != null
                            && htProcFunc.containsKey(udpData.PkgData.Command)) {
                        PackageData pkgData = null;
                        @SuppressWarnings("rawtypes")
                        ArrayList alProc = (ArrayList) htProcFunc
                                .get(udpData.PkgData.Command);
                        for (Object pfh : alProc) {
                            pkgData = ((ProcFuncHandleListener) pfh).onEvent(
                                    null, udpData.PkgData);
                            if (pkgData != null) {
                                // The reply reuses this UDPData, so its destination is whatever
                                // IPRemote the returned PackageData holds.
                                udpData.PkgData = pkgData;
                                Send(udpData);
                            }
                        }

                    } else if (InvaildPackge != null) {
                        PackageData pkgData = InvaildPackge.onEvent(null,
                                udpData.PkgData);
                        if (pkgData != null) {
                            udpData.PkgData = pkgData;
                            Send(udpData);
                        }
                    }
                } else {
                    mreProcData.waitOne();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only enqueues and wakes SendData, so transmission errors never reach the caller.
     */
    public static void Send(UDPData udpData) {
        qSendData.offer(udpData);
        mreSend.set();
    }

    /**
     * Sends through ucListen, so every outgoing datagram leaves from the listening port.
     */
    private static void SendData() {

        while (true) {
            UDPData udpData = null;

            // 从队列中获取最先放入的数据。
            try {
                if (qSendData.size() > 0) {
                    udpData = (UDPData) qSendData.poll();
                } else {
                    mreSend.reset();
                }

                if (null != udpData) {
                    if (udpData.PkgData.Command != null) {
                        // The header is rebuilt from Data.length, ignoring PackageLen: Command
                        // "21" with an empty payload becomes the 6 bytes '2','1',0,0,0,0.
                        byte[] b = new byte[6 + udpData.PkgData.Data.length];
                        // Only the first two bytes of Command are written; a Command encoding to
                        // fewer bytes throws here, and the catch below drops the item.
                        System.arraycopy(udpData.PkgData.Command.getBytes(), 0,
                                b, 0, 2);
                        System.arraycopy(java.nio.ByteBuffer.allocate(4)
                                .order(java.nio.ByteOrder.BIG_ENDIAN)
                                .putInt(udpData.PkgData.Data.length).array(),
                                0, b, 2, 4);
                        System.arraycopy(udpData.PkgData.Data, 0, b, 6,
                                udpData.PkgData.Data.length);
                        // An InetSocketAddressEx is addressed through get_address() and getPort();
                        // plain addresses go straight into the packet.
                        if (udpData.PkgData.IPRemote instanceof InetSocketAddressEx) {
                            ucListen.send(new DatagramPacket(b, b.length,
                                    ((InetSocketAddressEx) udpData.PkgData.IPRemote)
                                            .get_address(),
                                    ((InetSocketAddressEx) udpData.PkgData.IPRemote)
                                            .getPort()));
                        } else {
                            ucListen.send(new DatagramPacket(b, b.length,
                                    udpData.PkgData.IPRemote));
                        }
                    } else {
                        // With a null Command, Data is sent as-is without a header, as the STUN
                        // request is.
                        if (udpData.PkgData.IPRemote instanceof InetSocketAddressEx) {
                            ucListen.send(new DatagramPacket(
                                    udpData.PkgData.Data,
                                    udpData.PkgData.Data.length,
                                    ((InetSocketAddressEx) udpData.PkgData.IPRemote)
                                            .get_address(),
                                    ((InetSocketAddressEx) udpData.PkgData.IPRemote)
                                            .getPort()));
                        } else {
                            ucListen.send(new DatagramPacket(
                                    udpData.PkgData.Data,
                                    udpData.PkgData.Data.length,
                                    udpData.PkgData.IPRemote));
                        }
                    }
                } else {
                    mreSend.waitOne();
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Appends without a duplicate check, so registering the same listener twice makes it run twice
     * per packet.
     */
    @SuppressWarnings("unchecked")
	public static void AddProcFunc(String cmd, ProcFuncHandleListener pfh) {
        ArrayList alProc = null;
        if (!htProcFunc.containsKey(cmd)) {
            alProc = new ArrayList();
            htProcFunc.put(cmd, alProc);
        } else {
            alProc = (ArrayList) htProcFunc.get(cmd);
        }

        alProc.add(pfh);
    }

    /**
     * ArrayList.remove drops only the first equal entry; an unknown cmd is ignored.
     */
    @SuppressWarnings("unchecked")
	public static void DelProcFunc(String cmd, ProcFuncHandleListener pfh) {
        if (htProcFunc.containsKey(cmd)) {
            ArrayList alProc = (ArrayList) htProcFunc.get(cmd);
            alProc.remove(pfh);
        }
    }

    /**
     * Throws NullPointerException if no refresh method has run yet, because ExternalIP starts
     * null.
     */
    public static String getExternalIPStr() {
        return ExternalIP.getHostAddress();
    }

    /**
     * Discovers the public endpoint with a STUN-style request sent raw; the unframed response
     * arrives through InvaildPackge and releases mreSTUN.
     */
    public static void RefreshExternalIPAndPort_STUN(IFaFaMainService service)
            throws Exception {
        mreSTUN.reset();
        QueryMediaManager queryMediaManager = new QueryMediaManager(service);
        // Replaces any existing InvaildPackge for the duration; afterwards it is set to null, not
        // restored.
        InvaildPackge = new ProcFuncHandleListener() {

            @Override
            public PackageData onEvent(Object sender, PackageData data) {
                return FAFAUdpClient_InvaildPackge_STUN(sender, data);
            }
        };

        // Type bytes 0x00 0x01 go at offset 0 of a 20-byte header.
        byte[] MessageType = new byte[2];
        MessageType[0] = (byte) (0 | 0);
        MessageType[1] = (byte) (0 | 1);

        String Stun_SOFTWARE = "test";
        int Len = Stun_SOFTWARE.length();
        // One attribute: a 2-byte type 0x8022, a 2-byte big-endian length, then the value; with
        // "test" Len is 4 and Attrs is 8 bytes.
        byte[] Attrs = new byte[4 + Len];
        Attrs[0] = (byte) (0x8022 >> 8);
        Attrs[1] = (byte) (0x8022 & 0x00ff);
        Attrs[2] = (byte) ((Len & 0xff00) >> 8);
        Attrs[3] = (byte) (Len & 0x00ff);

        System.arraycopy(Stun_SOFTWARE.getBytes(), 0, Attrs, 4, Len);

        // The attribute length goes at bytes 2..3 and Attrs starts at byte 20, so buff is 28 bytes
        // with bytes 4..19 left zero.
        byte[] buff = new byte[20 + Attrs.length];
        System.arraycopy(MessageType, 0, buff, 0, 2);
        buff[2] = (byte) ((Attrs.length & 0xff00) >> 8);
        buff[3] = (byte) (Attrs.length & 0xff);

        System.arraycopy(Attrs, 0, buff, 20, Attrs.length);

        UDPData udpData = new UDPData();
        udpData.PkgData = new PackageData();
        udpData.PkgData.Command = null;
        udpData.PkgData.Data = buff;
        // If the server query or the port parse fails, IPRemote stays null and no reply can pass
        // isFromExternalQueryServer.
        try {
            QueryMediaServerIQ result = queryMediaManager
                    .queryMediaServer(QueryMediaServerIQ.QueryType.UDP);
            udpData.PkgData.IPRemote = new InetSocketAddress(
                    result.getServer(), Integer.parseInt(result.getPort()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        externalQueryServer = udpData.PkgData.IPRemote;
        Send(udpData);

        // Fallbacks to the local host and listening port, kept if no reply is accepted before the
        // wait ends.
        ExternalPort = ListenPort;
        ExternalIP = java.net.InetAddress.getLocalHost();
        mreSTUN.waitOne(10000);

        // From here on, unframed packets are dropped again.
        InvaildPackge = null;
    }

    /**
     * Reads the port as an unsigned big-endian short at bytes 46..47 (the & 0xFFFF turns short
     * 0xC350 into 50000) and four address bytes at 48..51. Packets failing the length or source
     * check return without releasing mreSTUN.
     */
    private static PackageData FAFAUdpClient_InvaildPackge_STUN(Object sender,
                                                                PackageData data) {
        try {
            if (data == null || data.Data == null || data.Data.length < 51
                    || !isFromExternalQueryServer(data))
                return null;
            ExternalPort = java.nio.ByteBuffer.wrap(data.Data, 46, 2)
                    .order(java.nio.ByteOrder.BIG_ENDIAN).getShort() & 0xFFFF;

            byte[] b = new byte[4];
            System.arraycopy(data.Data, 48, b, 0, 4);
            ExternalIP = java.net.InetAddress.getByAddress(b);
        } catch (java.net.UnknownHostException e) {
            e.printStackTrace();
        }

        // Released even after a caught lookup error; null is returned so nothing is sent back.
        mreSTUN.set();
        return null;
    }

    /**
     * Same discovery using framed command 21 with an empty payload, sent to the server from
     * queryMediaServer; OnProcFunc_21 handles the reply.
     */
    public static void RefreshExternalIPAndPort(IFaFaMainService service)
            throws Exception {
        mreSTUN.reset();
        QueryMediaManager queryMediaManager = new QueryMediaManager(service);
        ProcFuncHandleListener pfh_21 = new ProcFuncHandleListener() {

            @Override
            public PackageData onEvent(Object sender, PackageData data) {
                return OnProcFunc_21(sender, data);
            }
        };
        FAFAUdpClient
                .AddProcFunc(FAFAUdpCommand.Command_21, pfh_21);

        FAFAUdpClient.ExternalPort = FAFAUdpClient.ListenPort;
        FAFAUdpClient.ExternalIP = java.net.InetAddress.getLocalHost();
        UDPData udpData = new UDPData();
        udpData.PkgData = new PackageData();
        udpData.PkgData.Command = FAFAUdpCommand.Command_21;
        udpData.PkgData.Data = new byte[]{};

        try {
            QueryMediaServerIQ result = queryMediaManager
                    .queryMediaServer(QueryMediaServerIQ.QueryType.UDP);
            udpData.PkgData.IPRemote = new InetSocketAddress(
                    result.getServer(), Integer.parseInt(result.getPort()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        externalQueryServer = udpData.PkgData.IPRemote;
        // The same request is queued three times; one accepted reply is enough, and later ones
        // rewrite the same fields.
        FAFAUdpClient.Send(udpData);
        FAFAUdpClient.Send(udpData);
        FAFAUdpClient.Send(udpData);
        mreSTUN.waitOne(10000);
        // The listener is removed whether or not a reply came.
        FAFAUdpClient
                .DelProcFunc(FAFAUdpCommand.Command_21, pfh_21);
    }

    /**
     * Variant taking the server directly; a non-numeric port leaves IPRemote null, as a failed
     * query does above.
     */
    public static void RefreshExternalIPAndPort(String ip, String port)
            throws Exception {
        mreSTUN.reset();
        ProcFuncHandleListener pfh_21 = new ProcFuncHandleListener() {

            @Override
            public PackageData onEvent(Object sender, PackageData data) {
                return OnProcFunc_21(sender, data);
            }
        };
        FAFAUdpClient
                .AddProcFunc(FAFAUdpCommand.Command_21, pfh_21);

        FAFAUdpClient.ExternalPort = FAFAUdpClient.ListenPort;
        FAFAUdpClient.ExternalIP = java.net.InetAddress.getLocalHost();
        UDPData udpData = new UDPData();
        udpData.PkgData = new PackageData();
        udpData.PkgData.Command = FAFAUdpCommand.Command_21;
        udpData.PkgData.Data = new byte[]{};

        try {
            udpData.PkgData.IPRemote = new InetSocketAddress(ip,
                    Integer.parseInt(port));
        } catch (Exception e) {
            e.printStackTrace();
        }

        externalQueryServer = udpData.PkgData.IPRemote;
        FAFAUdpClient.Send(udpData);
        FAFAUdpClient.Send(udpData);
        FAFAUdpClient.Send(udpData);
        mreSTUN.waitOne(10000);
        FAFAUdpClient
                .DelProcFunc(FAFAUdpCommand.Command_21, pfh_21);
    }

    // 系统内部命令21：外网IP|端口
    private static PackageData OnProcFunc_21(Object sender, PackageData data) {
        try {
            if (data == null || data.Data == null
                    || !isFromExternalQueryServer(data))
                return null;
            String[] ss = new String(data.Data).split("\\|");

            if (ss.length < 2)
                return null;

            // The port is set before the address is resolved, so an UnknownHostException leaves
            // the new port paired with the previous ExternalIP, and mreSTUN is still released.
            FAFAUdpClient.ExternalPort = Integer.valueOf(ss[1]);
            FAFAUdpClient.ExternalIP = java.net.InetAddress.getByName(ss[0]);
        } catch (java.net.UnknownHostException e) {
            e.printStackTrace();
        }

        mreSTUN.set();
        return null;
    }

    /**
     * Token for the connectivity test: requests carry "0|000000", valid answers "1|000000".
     */
    private static String TestConnectedData = "000000";

    // 接受测试命令
    private static class TestConnectedClass {
        /**
         * Runs once through the static tcc initializer, so this class answers command 11 probes
         * from the moment it is loaded.
         */
        public TestConnectedClass() {
            FAFAUdpClient.AddProcFunc(
                    FAFAUdpCommand.Command_11,
                    pfh_21);
        }

        public static ProcFuncHandleListener pfh_21 = new ProcFuncHandleListener() {
            @Override
            public PackageData onEvent(Object sender, PackageData data) {
                return OnProcFunc_11_Sender(sender, data);
            }
        };
    }

    /**
     * Must stay declared after htProcFunc, because its constructor writes to that table during
     * static initialization.
     */
    private static TestConnectedClass tcc = new TestConnectedClass();

    // 系统内部命令11：应答连接测试
    private static PackageData OnProcFunc_11_Sender(Object sender,
                                                    PackageData data) {
        // Returns the same PackageData with new Data, so the reply keeps Command 11 and goes back
        // to the sender's IPRemote: "0|abc" becomes "1|abc". Anything not starting with '0', such
        // as an echoed "1|...", gets no reply, so two endpoints do not keep answering each other.
        String sdata = new String(data.Data);
        if (sdata == null || sdata.length() == 0) {
            data = null;
        } else if (sdata.charAt(0) != '0') {
            data = null;
        } else {
            // 测试UPD客户
            data.Data = String.format("1|%s", sdata.substring(2)).getBytes();
        }

        return data;
    }

    private static boolean isFAFAUdpClientConnected = false;
    private static ManualResetEvent mreTestFAFAUdpClientConnected = new ManualResetEvent(
            true);

    /**
     * Probes host:port by sending "0|000000" under command 11. Returns true only if the exact
     * "1|000000" answer arrives before waitOne(1000) ends, and removes its listener afterwards.
     */
    public static boolean TestFAFAUdpClientConnected(String host, int port)
            throws Exception {

        // Cleared before the send so a true from an earlier test does not carry over.
        isFAFAUdpClientConnected = false;
        mreTestFAFAUdpClientConnected.reset();

        ProcFuncHandleListener pfh_11 = new ProcFuncHandleListener() {
            @Override
            public PackageData onEvent(Object sender, PackageData data) {
                return OnProcFunc_11_Receiver(sender, data);
            }
        };
        FAFAUdpClient.AddProcFunc(FAFAUdpCommand.Command_11, pfh_11);

        UDPData udpData = new UDPData();
        udpData.PkgData = new PackageData();

        udpData.PkgData.IPRemote = new InetSocketAddress(
                java.net.InetAddress.getByName(host), port);
        udpData.PkgData.Command = FAFAUdpCommand.Command_11;
        udpData.PkgData.Data = String.format("0|%s", TestConnectedData)
                .getBytes();
        FAFAUdpClient.Send(udpData);

        mreTestFAFAUdpClientConnected.waitOne(1000);

        FAFAUdpClient
                .DelProcFunc(FAFAUdpCommand.Command_11, pfh_11);
        return isFAFAUdpClientConnected;
    }

    /**
     * Matches only the exact text and does not check the source address; returns null so no reply
     * is sent.
     */
    private static PackageData OnProcFunc_11_Receiver(Object sender,
                                                      PackageData data) {

        if (String.format("1|%s", TestConnectedData).equals(
                new String(data.Data))) {
            isFAFAUdpClientConnected = true;
            mreTestFAFAUdpClientConnected.set();
        }
        return null;
    }

    /**
     * Starts the three loops on named threads: Listen feeds qRecvData, ProcessData feeds qSendData
     * through Send, and SendData drains it.
     */
    static class CommClientThread {
        public CommClientThread() {
            Thread tListen = new Thread() {
                @Override
                public void run() {
                    Listen();
                }
            };
            tListen.setName("FAFAUdpClient侦听线程");
            tListen.start();

            Thread tProcData = new Thread() {
                @Override
                public void run() {
                    ProcessData();
                }
            };
            tProcData.setName("FAFAUdpClient数据处理线程");
            tProcData.start();

            Thread tSendData = new Thread() {
                @Override
                public void run() {
                    SendData();
                }
            };
            tSendData.setName("FAFAUdpClient数据发送线程");
            tSendData.start();
        }
    }

    /**
     * Two-character codes; only their first two bytes go on the wire, and this class handles only
     * Command_11 and Command_21.
     */
    public static class FAFAUdpCommand {
        public static String Command_00 = "00";
        public static String Command_01 = "01";
        public static String Command_99 = "99";
        public static String Command_10 = "10";
        public static String Command_11 = "11";
        public static String Command_20 = "20";
        public static String Command_21 = "21";
        public static String Command_30 = "30";
        public static String Command_31 = "31";
        public static String Command_32 = "32";
        public static String Command_33 = "33";
        public static String Command_34 = "34";
        public static String Command_35 = "35";
    }

    public static class UDPData {
        public DatagramSocket UDPListen;
        public PackageData PkgData;
    }

    /**
     * A null Command marks a raw, unframed packet.
     */
    public static class PackageData {
        public String Command;
        /**
         * Length read from a received header; SendData ignores it and uses Data.length.
         */
        public int PackageLen;
        public byte[] Data;
        /**
         * Destination for outgoing items and source for received ones.
         */
        public InetSocketAddress IPRemote;
    }
}
