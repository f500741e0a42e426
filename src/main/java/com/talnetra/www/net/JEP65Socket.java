/*
 * Runs a SOCKS5 handshake over a plain TCP socket, in either role, keyed by the digest BuildHash
 * makes from SID, initiator and target, then streams raw bytes. As server, Listen accepts one
 * connection on a background thread, answers the greeting, and replies to the CONNECT request only
 * if its domain-name address equals that digest. As client, Connect opens the socket on a
 * background thread, and that same thread then runs EndConnect, SendAuth, OnAuthReceive,
 * RequestProxyConnection and OnReadVariableResponseReceive in turn. Both paths set
 * m_SocksConnected, fire OnConnect and start Receive. SyncConnect wraps the client path and blocks
 * on mreConnect until success, failure or the timer.
 */
package com.talnetra.www.net;

import com.talnetra.www.common.Hash;
import com.talnetra.www.common.ManualResetEvent;
import com.talnetra.www.common.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class JEP65Socket extends BaseSocket {
    /**
     * Size of m_ReadBuffer, so a single Receive read hands OnReceive at most 1024 bytes.
     */
    private static int BUFFERSIZE = 1024;
    /**
     * Replaced by every SyncConnect; success, connect failure and Disconnect cancel it, and if it
     * fires first it closes the socket.
     */
    private Timer connectTimeoutTimer = new Timer();
    /**
     * Set by the timer thread; EndConnect reads it under m_Lock and skips the handshake when the
     * timer has already fired.
     */
    private boolean m_bTimeout = false;
    /**
     * True once the CONNECT reply is sent (server) or read (client); isConnected and SyncConnect
     * report it, and Connect and Disconnect clear it.
     */
    private boolean m_SocksConnected = false;
    /**
     * Kept in a field so Disconnect can close the listener while accept is still blocked.
     */
    private ServerSocket ssListen = null;
    /**
     * Once SyncConnect sets it, success and failure paths set mreConnect to release the waiting
     * caller.
     */
    private boolean m_SyncConnect = false;
    /**
     * Shared by the handshake reads and the Receive loop; OnReceive gets this same array on every
     * read, so a listener must copy the bytes before the next read overwrites them.
     */
    private byte[] m_ReadBuffer = null;
    private String SID = null;

    public Socket getSocket() {
        return socket;
    }

    private String initiator;
    private String target;
    private BufferedInputStream bisSocket;
    private BufferedOutputStream bosSocket;
    private Socket socket;
    /**
     * Guards SyncConnect's setup, EndConnect, the connect-failure path and reply handling, so the
     * timer, m_bTimeout and mreConnect are seen consistently.
     */
    private Object m_Lock = new Object();
    /**
     * Starts signalled; SyncConnect resets it before each connect and waits on it.
     */
    private ManualResetEvent mreConnect = new ManualResetEvent(true);

    public String getSID() {
        return SID;
    }

    public void setSID(String sID) {
        SID = sID;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Both roles compare this value; string concatenation turns a null field into the text "null".
     */
    private String BuildHash() {
        return Hash.Sha1Hash(SID + initiator + target);
    }

    public boolean isSSL() {
        return false;
    }

    public boolean SupportsStartTls() {
        return false;
    }

    public boolean isConnected() {
        return m_SocksConnected;
    }

    /**
     * Returns at once; binding, accepting and the server handshake all happen on the new thread.
     */
    public void Listen(final int port) {
        Thread listenThread = new Thread() {
            public void run() {
                JEP65Socket.this.listenThreadFun(port);
            }
        };
        listenThread.setName("JEP65Socket监听线程");
        listenThread.start();
    }

    private void listenThreadFun(int port) {
        try {
            ssListen = new ServerSocket();
            ssListen.bind(new InetSocketAddress(port), 0);
            Utils.Debug("Waiting for a connection...");
            // Only the first connection is taken; the listener is closed right after, so later
            // peers are refused.
            socket = ssListen.accept();
            bisSocket = new BufferedInputStream(socket.getInputStream());
            bosSocket = new BufferedOutputStream(socket.getOutputStream());
            Utils.Debug("Socket Accepted");
            ssListen.close();
            OnAuthReceiveServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void OnAuthReceiveServer() throws Exception {
        m_ReadBuffer = null;
        m_ReadBuffer = new byte[BUFFERSIZE];
        // The whole greeting is assumed to arrive in this one read. Example: bytes 05 02 00 02
        // give nMethods 2, methodsEnd min(4, 4) = 4, methods {0, 2}, and the reply 05 00.
        int rec = bisSocket.read(m_ReadBuffer, 0, m_ReadBuffer.length);
        Utils.Debug(String.valueOf(rec));
        if (m_ReadBuffer[0] != 5) {
            throw new Exception("wrong proxy version");
        }
        int nMethods = m_ReadBuffer[1] & 0xFF;
        // The buffer is freshly zeroed, so without clamping to rec, unreceived slots would read as
        // 0 and look like an offer of method 0.
        int methodsEnd = Math.min(nMethods + 2, rec);
        Hashtable<Integer, Integer> Methods = new Hashtable<Integer, Integer>();
        for (int i = 2; i < methodsEnd; i++) {
            // Bytes are signed, so an offered 0xFF is stored as -1; only key 0 is ever checked.
            Methods.put((int) m_ReadBuffer[i], (int) m_ReadBuffer[i]);
        }
        byte[] buffer = new byte[2];
        buffer[0] = 5;
        if (Methods.containsKey(0)) {
            buffer[1] = 0;
        } else {
            // 0xFF means no acceptable method, yet the code still goes on to read a request.
            buffer[1] = (byte) 0xFF;
        }
        bosSocket.write(buffer, 0, buffer.length);
        bosSocket.flush();
        OnSendAuthReply();
    }

    private void OnSendAuthReply() {
        try {
            // Overwrites the greeting with the CONNECT request, which must also come in one read.
            int rec = bisSocket.read(m_ReadBuffer, 0, m_ReadBuffer.length);
            Utils.Debug(String.valueOf(rec));
            OnRequestProxyConnectionReceiveServer();
        } catch (Exception ex) {
        }
    }

    private void OnRequestProxyConnectionReceiveServer() throws Exception {
        // The request must be VER 5, CMD 1 (connect), RSV 0 and ATYP 3 (domain name); any other
        // value throws, and the server path ends in OnSendAuthReply's catch without a reply or an
        // event.
        if (m_ReadBuffer[0] != 5) {
            throw new Exception("wrong proxy version");
        }
        if (m_ReadBuffer[1] != 1)// OP_CONNECT
        {
            throw new Exception("");
        }
        if (m_ReadBuffer[2] != 0) {
            throw new Exception("");
        }
        if (m_ReadBuffer[3] != 3) {
            throw new Exception("");
        }
        int lengthVariable = m_ReadBuffer[4] & 0xFF;
        if (5 + lengthVariable > m_ReadBuffer.length) {
            throw new Exception("");
        }
        // Decoded with the platform default charset and compared ignoring case.
        String Hash = new String(m_ReadBuffer, 5, lengthVariable);
        String Hash2 = BuildHash();
        if (Hash.compareToIgnoreCase(Hash2) != 0) {
            throw new Exception("Hash does not match");
        }
        // The reply echoes the address: VER 5, REP 0, RSV, ATYP 3, length, digest bytes, then port
        // 0. Example: a 40-character digest gives a 47-byte reply, with the port at indexes 45 and
        // 46.
        byte[] buffer = new byte[lengthVariable + 7];
        buffer[0] = 5;
        buffer[1] = 0;
        buffer[2] = 0;
        buffer[3] = 3;
        buffer[4] = (byte) lengthVariable;
        // This getBytes overload keeps only the low eight bits of each char.
        Hash.getBytes(0, lengthVariable, buffer, 5);
        buffer[lengthVariable + 5] = 0;
        buffer[lengthVariable + 6] = 0;
        bosSocket.write(buffer, 0, buffer.length);
        bosSocket.flush();
        OnSendRequestProxyConnectionReply();
    }

    private void OnSendRequestProxyConnectionReply() {
        try {
            // mreConnect is not set here, since SyncConnect only drives the client path.
            m_SocksConnected = true;
            OnConnect.fire(this);
            Receive();
        } catch (Exception ex) {
        }
    }

    /**
     * mreConnect is set on success, on a failed connect or handshake, or by the timer. The timer
     * is created while m_Lock is held, and the connect thread's EndConnect and catch block also
     * take m_Lock, so they always see and cancel this new timer. The return value is the connected
     * flag at release.
     */
    public boolean SyncConnect() {
        synchronized (m_Lock) {
            m_SyncConnect = true;
            m_bTimeout = false;
            // closed before the connect starts, so a handshake that ends at once still opens it
            mreConnect.reset();
            Connect();
            connectTimeoutTimer = new Timer();
            connectTimeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    JEP65Socket.this.connectTimeoutTimer_Elapsed();
                }
            }, getConnectTimeout());
        }
        try {
            // Waits with no limit of its own; the timer is what bounds it. If interrupted, it
            // returns the current flag.
            mreConnect.waitOne();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Utils.Debug("Release Lock");
        Utils.Debug("sock commected:" + m_SocksConnected);
        return m_SocksConnected;
    }

    /**
     * Each call allocates a fresh buffer and Socket; socket.connect has no timeout of its own, but
     * a close from connectTimeoutTimer_Elapsed makes it throw into the catch below.
     */
    public void Connect() {
        super.Connect();
        m_ReadBuffer = null;
        m_ReadBuffer = new byte[BUFFERSIZE];
        m_SocksConnected = false;
        socket = new Socket();
        Thread connectThread = new Thread() {
            public void run() {
                try {
                    socket.connect(new InetSocketAddress(getAddress(), getPort()));
                    bisSocket = new BufferedInputStream(socket.getInputStream());
                    bosSocket = new BufferedOutputStream(socket.getOutputStream());
                    // The client handshake then runs on this same connect thread.
                    EndConnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        socket.close();
                    } catch (Exception ex) {
                    }
                    synchronized (m_Lock) {
                        // Cancelling an already cancelled Timer does nothing, so this is harmless
                        // after the timer has fired.
                        connectTimeoutTimer.cancel();
                        if (m_SyncConnect) {
                            mreConnect.set();
                        }
                    }
                    OnError.fire(e);
                }
            }

        };
        connectThread.setName("JEP65Socket客户端线程");
        connectThread.start();
    }

    /**
     * Runs on the timer thread without m_Lock. Closing the streams and socket breaks any blocked
     * connect or read, and finally always sets mreConnect, so SyncConnect returns.
     */
    protected void connectTimeoutTimer_Elapsed() {
        try {
            m_bTimeout = true;
            connectTimeoutTimer.cancel();
            connectTimeoutTimer.purge();
            if (bisSocket != null) {
                bisSocket.close();
            }

            if (bosSocket != null) {
                bosSocket.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            mreConnect.set();
        }
    }

    private void SendAuth() throws Exception {
        //VER NMETHODS METHODS
        byte[] buffer = {5, 1, 0};
        bosSocket.write(buffer, 0, buffer.length);
        bosSocket.flush();
        OnAuthSent();
    }

    private void OnAuthSent() throws Exception {
        OnAuthReceive();
    }

    private void OnAuthReceive() throws Exception {
        //VER METHOD
        int rec = bisSocket.read(m_ReadBuffer, 0, m_ReadBuffer.length);
        // The reply has to arrive as exactly two bytes in a single read.
        if (rec != 2) {
            throw new Exception("Bad response received from proxy server.");
        }
        if (m_ReadBuffer[1] == (byte) 0xFF) {
            bisSocket.close();
            bosSocket.close();
            socket.close();
            throw new Exception("None of the authentication method was accepted by proxy server.");
        }
        // Method 2 is accepted with no sub-negotiation, and the request follows directly.
        if (m_ReadBuffer[1] == 2)// username/password
        {

        }
        RequestProxyConnection();
    }

    private void RequestProxyConnection() throws Exception {
        // Same layout as the server's reply but with CMD 1: VER, CMD, RSV, ATYP 3, length, digest,
        // two zero port bytes.
        String Hash = BuildHash();
        int length = Hash.length();
        byte[] buffer = new byte[length + 7];
        buffer[0] = 5;
        buffer[1] = 1;
        buffer[2] = 0;
        buffer[3] = 3;
        buffer[4] = (byte) length;
        Hash.getBytes(0, length, buffer, 5);
        buffer[length + 5] = 0;
        buffer[length + 6] = 0;
        bosSocket.write(buffer, 0, buffer.length);
        bosSocket.flush();
        OnRequestProxyConnectionSent();
    }

    private void OnRequestProxyConnectionSent() throws Exception {
        OnReadVariableResponseReceive();
    }

    /**
     * Byte 4 is the first address byte, or the length for ATYP 3. ATYP 1 leaves 3 address bytes
     * plus 2 port bytes, so 5; ATYP 4 leaves 15 + 2 = 17; otherwise it is the length + 2. Example:
     * ATYP 3 with length 40 reads 42 more bytes, 47 in total.
     */
    private void OnReadVariableResponseReceive() throws Exception {
        synchronized (m_Lock) {
            // Only the reply is read (VER REP RSV ATYP, the address, a two-byte port), so data the
            // peer sends right behind it stays in the stream for Receive.
            DataInputStream disSocket = new DataInputStream(bisSocket);
            disSocket.readFully(m_ReadBuffer, 0, 5);
            int rest = m_ReadBuffer[3] == 1 ? 5 : m_ReadBuffer[3] == 4 ? 17 : (m_ReadBuffer[4] & 0xFF) + 2;
            disSocket.readFully(m_ReadBuffer, 5, rest);
            // A bad version or a nonzero REP is only logged; the connection is still marked
            // connected.
            if (m_ReadBuffer[0] != 5) {
                Utils.Debug("bogus version in reply from proxy: " + m_ReadBuffer[0]);
            }
            if (m_ReadBuffer[1] != 0)// failure cases
            {
                Utils.Debug("request failed on proxy: " + m_ReadBuffer[1]);
            }
            Utils.Debug("proxy complete");
            m_SocksConnected = true;
            //回收连接超时计时器
            connectTimeoutTimer.cancel();
            connectTimeoutTimer.purge();
            OnConnect.fire(this);
            Receive();
            // Set only after Receive's thread has started, so a released SyncConnect caller finds
            // reading already under way.
            if (m_SyncConnect) {
                mreConnect.set();
            }
        }
    }

    /**
     * If the timer fired while connect was blocked, the handshake is skipped and the waiter is
     * released.
     */
    private void EndConnect() {
        synchronized (m_Lock) {
            if (m_bTimeout) {
                if (m_SyncConnect) {
                    mreConnect.set();
                }
                return;
            }

            try {
                SendAuth();
            } catch (Exception ex) {
                if (m_SyncConnect) {
                    mreConnect.set();
                }
                OnError.fire(ex);
            }

        }
    }

    /**
     * Each step catches its own exceptions so later steps still run; the connected flag is cleared
     * and OnDisconnect fires only when a socket exists.
     */
    @Override
    public void Disconnect() {
        super.Disconnect();
        try {
            //回收连接超时计时器
            connectTimeoutTimer.cancel();
            connectTimeoutTimer.purge();
        } catch (Exception ex) {
        }

        if (ssListen != null) {
            try {
                ssListen.close();
            } catch (Exception e) {
            }
        }
        if (socket != null) {
            try {
                socket.shutdownInput();
                socket.shutdownOutput();

            } catch (Exception e) {
            }
            try {
                bisSocket.close();
                bosSocket.flush();
                bosSocket.close();
                socket.close();
            } catch (Exception e) {
            }
            m_SocksConnected = false;
            OnDisconnect.fire(this);
        }

    }

    @Override
    public void Send(String data) {
        Send(data.getBytes());
    }

    /**
     * OnSend fires before the write; an IOException from the write is only printed.
     */
    @Override
    public void Send(byte[] bData) {
        OnSend.fire(new Object[]{this, bData, bData.length});

        try {
            bosSocket.write(bData, 0, bData.length);
            bosSocket.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts one reader thread per call; a read of 0 or -1, or any exception, ends the loop with
     * Disconnect.
     */
    private void Receive() {
        Thread t = new Thread() {
            public void run() {
                try {
                    int nBytes;
                    while (true) {
                        nBytes = bisSocket.read(m_ReadBuffer, 0, m_ReadBuffer.length);
                        if (nBytes <= 0) {
                            break;
                        }
                        OnReceive.fire(new Object[]{JEP65Socket.this, m_ReadBuffer, nBytes});
                    }
                    Disconnect();
                } catch (IOException ex) {
                    Utils.Debug("\nSocket Exception: " + ex.getMessage());
                    Disconnect();
                } catch (Exception e) {
                    Disconnect();
                }
            }
        };
        t.setName("JEP65Socket异步接收数据线程");
        t.start();
    }

}
