/*
 * Keeps one Smack XMPP connection for the whole process as a singleton and moves it through the
 * status codes below: a connect request runs xmppRequestStateChange, start, initConnection,
 * connectAndAuth and then onConnectionEstablished on the caller's thread. Any failure ends in
 * maybeStartReconnect, which sets a one-shot alarm that fires the CONNECT service intent. Once
 * connected, a repeating alarm fires the KEEPALIVE service intent. Incoming messages and roster
 * changes are turned into service intents restricted to the app's package. Packets sent while
 * offline are queued and resent after the next successful login. mFaFaSetting must already hold
 * the server and account values before a connect request, because the connect path reads the field
 * directly.
 */
package com.talnetra.www.xmpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaMainService;
import com.talnetra.www.IMessageCallback;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.factory.ElementFactory;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.ContactConverter;
import com.talnetra.www.model.FaFaSetting;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XmppConnectionChangeListener;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.XHTMLManager;
import org.jivesoftware.smackx.bytestreams.BytestreamListener;
import org.jivesoftware.smackx.bytestreams.BytestreamRequest;
import org.jivesoftware.smackx.bytestreams.socks5.Socks5BytestreamManager;
import org.jivesoftware.smackx.packet.Ping;

/**
 * 
 *         状态A，初始化状态，处于未连接状态，尝试连接,如果连接成功就进入状态C否者进入状态B
 *         状态B，等待连接状态，等待网络恢复状态，进行再次尝试连接
 *         状态C，成功连接状态，当发生异常或REMOTE_ERROR时连接失败时进入状态B
 *         状态D，断开连接状态
 */
public class XmppManager {
    private static final String TAG = "XmppManager";
    /**
     * Gates the detailed TLS and compression log written in onConnectionEstablished.
     */
    private static final boolean DEBUG =  true;
    public static final int DUPLE_LOGIN = 7;
    
    /**
     * Supplies host, port, domain, user, password and bare address to createNewConnection,
     * initConnection and connectAndAuth; set through the synchronized setter or created empty by
     * the getter.
     */
    private FaFaSetting mFaFaSetting;
    
    /**
     * Built for each newly created connection in initConnection; both roster callbacks that
     * convert entries return early while it is null.
     */
    private ContactConverter mConver;
    
    /**
     * These values are both the stored mStatus and the commands given to xmppRequestStateChange;
     * every change goes through updateStatus, which mirrors it into XmppStatus and broadcasts the
     * old and new values.
     */
    public static final int DISCONNECTED = 1;   //离线未登陆状态
    public static final int CONNECTING = 2;     //尝试连接中
    public static final int CONNECTED = 3;      //已连接状态
    public static final int DISCONNECTING = 4;  //断开连接中
    public static final int WAITING_TO_CONNECT = 5; //待机状态
    public static final int WAITING_FOR_NETWORK = 6; //等待网络状态
    
    /**
     * Extra keys for the ENTRIES_ADDED, ENTRIES_DELETED and ENTRIES_UPDATED service intents sent
     * by the roster listener.
     */
    public static final String KEY_ENTRIES_ADDED = "entries_added";
    public static final String KEY_ENTRIES_DELETED = "entries_deleted";
    public static final String KEY_ENTRIES_UPDATED = "entries_updated";

    /**
     * Extra keys that broadcastStatus puts on the CONNECTION_CHANGED broadcast.
     */
    public static final String KEY_OLD_STATE = "old_state";
    public static final String KEY_NEW_STATE = "new_state";
    
    /**
     * Upper bound that cleanupConnection waits for the disconnector thread before moving on.
     */
    public static final int DISCON_TIMEOUT = 10 * 1000;//10 sec
    public static final int DNSSRV_TIMEOUT = 30 * 1000;//30 sec
    
    /**
     * Built once in the constructor with request code 1; set as a repeating alarm in
     * onConnectionEstablished and cancelled in cleanupConnection.
     */
    private static PendingIntent sPiKeepAlive;      // 维护服务端连接有效性的服务
    /**
     * Built with request code 2; set as a one-shot alarm by maybeStartReconnect and cancelled by
     * cleanupConnection, so a new cleanup drops any pending retry.
     */
    private static PendingIntent sPiReconnect;      // 重新连接的服务
    /**
     * Created by getInstance and dropped by clearup.
     */
    private static XmppManager sXmppManager;        // 单例对象

    private Context mContext;
    /**
     * Changed only through updateStatus, which skips the broadcast when the value does not change.
     */
    private int mStatus = DISCONNECTED;
    /**
     * Null whenever cleanupConnection, stop or dupleLogin has run; set again only by
     * onConnectionEstablished.
     */
    private XMPPConnection mConnection = null;
    private Roster mRoster = null;
    /**
     * Created in onConnectionEstablished and removed from the connection before cleanupConnection
     * disconnects, so the disconnect this class starts itself does not reach connectionClosed.
     */
    private ConnectionListener mConnectionListener = null;
    /**
     * Number of reconnect attempts since the last success; it picks the backoff delay in
     * maybeStartReconnect and is cleared on success, on a duplicate login and by resetRetryCount.
     */
    private int mCurrentRetryCount = 0;
    /**
     * Holds packets that were requested while offline; entries compare by packet id, so requesting
     * the same packet again replaces the queued copy instead of adding a second one.
     */
    private List<OfflinePacket> mOfflinePackets;
    
    /**
     * Each listener is given every newly established connection through informListeners.
     */
    private List<XmppConnectionChangeListener> mConnectionChangeListeners;
    
    /**
     * Wraps each packet that passes its filter in a PACKET_RECEIVED intent, with the packet under
     * the Packet class name, and starts the app's service with it. It is added with a Message
     * filter in initConnection and with an all-packet filter in onConnectionEstablished, and
     * removed in cleanupConnection.
     */
    private PacketListener mPacketListener = new PacketListener(){
        public void processPacket(Packet packet){
            Intent intent = new Intent("com.talnetra.www.action.XMPP.PACKET_RECEIVED").setPackage(mContext.getPackageName());
            intent.putExtra(Packet.class.getName(), packet);
            mContext.startService(intent);
        }
    };

    /**
     * Turns Smack roster callbacks into service intents; the intent field is reused by every
     * callback, and presence changes are not forwarded.
     */
    private RosterListener mRosterListener = new RosterListener() {
        Intent intent = null;
        
        @Override
        public void presenceChanged(Presence presence) {
        }

        @Override
        public void entriesUpdated(Collection<String> addresses) {
            if(mRoster == null || mConver == null){
                return;
            }
            HashMap<Contact, Presence> buds = new HashMap<Contact, Presence>();
            for (String user : addresses) {
                RosterEntry entry = mRoster.getEntry(user);
                if(entry == null)break;
                Contact c = mConver.RosterEntryToContact(entry);
                Presence pre = mRoster.getPresence(user);
                buds.put(c, pre);
            }
            intent = new Intent("com.talnetra.www.action.ENTRIES_UPDATED").setPackage(mContext.getPackageName());
            // HashMap is Serializable, so the whole map travels as one extra.
            intent.putExtra(KEY_ENTRIES_UPDATED, buds);
            mContext.startService(intent);
        }

        @Override
        public void entriesDeleted(Collection<String> addresses) {
            // Deleted entries are already gone from the roster, so only the raw addresses are
            // forwarded, and no roster or converter check is made first.
            intent = new Intent("com.talnetra.www.action.ENTRIES_DELETED").setPackage(mContext.getPackageName());
            intent.putStringArrayListExtra(KEY_ENTRIES_DELETED,new ArrayList<String>(addresses));
            mContext.startService(intent);
        }

        @Override
        public void entriesAdded(Collection<String> addresses) {
            if(mRoster == null || mConver == null){
                return;
            }
            ArrayList<Contact> users = new ArrayList<Contact>();
            for (String user : addresses) {
                RosterEntry rEntry = mRoster.getEntry(user);
                // Skips entries that have no pending subscription request and whose subscription
                // type is none; an entry with, for example, a pending subscribe request is still
                // reported.
                if((rEntry.getStatus() == null && RosterPacket.ItemType.none == rEntry.getType())){
                    continue;
                }
                Contact c = mConver.RosterEntryToContact(rEntry);
                users.add(c);
            }
            intent = new Intent("com.talnetra.www.action.ENTRIES_ADDED").setPackage(mContext.getPackageName());
            intent.putParcelableArrayListExtra(KEY_ENTRIES_ADDED, users);
            mContext.startService(intent);
        }
    };
    
    /**
     * Sets process-wide Smack options: debug output outside release builds, the disco identity,
     * extra providers, a 40 s reply timeout and manual subscription handling. It also builds the
     * two alarm intents. getInstance always passes a null connection.
     */
    private XmppManager(Context context,XMPPConnection connection) {
        Connection.DEBUG_ENABLED = !FaFa.isRelease();
        mConnectionChangeListeners = new ArrayList<XmppConnectionChangeListener>();
        mContext = context;
        ServiceDiscoveryManager.setIdentityName("FAFA");
        ServiceDiscoveryManager.setIdentityType("Android");
        
        //register XmppProvider
        ElementFactory.GetElement("", "ElementFoo", "");
        ElementFactory.registerXmppProvider();
               
        // Every blocking wait in this class (pingServer and the send-with-reply methods) uses this
        // value through getPacketReplyTimeout, so each of them can block for up to 40 s.
        SmackConfiguration.setPacketReplyTimeout(40000);
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
        
        mConnection = connection;
        mOfflinePackets = new CopyOnWriteArrayList<OfflinePacket>();
        
        // Fixed request codes with FLAG_UPDATE_CURRENT return the same PendingIntent each time,
        // which lets cleanupConnection cancel alarms set earlier.
        sPiKeepAlive = PendingIntent.getService(mContext, 1, new Intent("com.talnetra.www.action.KEEPALIVE").setPackage(mContext.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        sPiReconnect = PendingIntent.getService(mContext, 2, new Intent("com.talnetra.www.action.CONNECT").setPackage(mContext.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    /**
     * Double-checked creation; only the first caller's context is kept, and contexts passed later
     * are ignored.
     */
    public static XmppManager getInstance(Context context) {
        if (sXmppManager == null) {
            synchronized (XmppManager.class) {
                if (sXmppManager == null) {
                    sXmppManager = new XmppManager(context, null);
                }
            }
        }
        
        return sXmppManager;
    }
    
    /**
     * Only forgets the singleton, so the next getInstance builds a fresh one; it does not touch
     * the current connection or its alarms.
     */
    public static void clearup() {
        sXmppManager = null;
    }
    
    public synchronized void setFaFaSetting(FaFaSetting faFaSetting) {
        this.mFaFaSetting = faFaSetting;
    }
    
    /**
     * Creates an empty setting on first use so callers never get null.
     */
    public synchronized FaFaSetting getFaFaSetting() {
        if (this.mFaFaSetting == null)
            this.mFaFaSetting = new FaFaSetting();
        
        return this.mFaFaSetting;
    }
    
    /**
     * 重要
     * 进行连接，初始化、登录等动作
     * @param cmd 目标状态
     */
    public void xmppRequestStateChange(int cmd) {
        switch(cmd) {
        case CONNECTED:
            LogHelper.d("XmppManager","xmppRequestStateChange is connect:"+isXmppConnected());
            if (!isXmppConnected()) {
                // Old listeners and alarms are removed before start builds or reuses a connection,
                // so callbacks from a previous connection cannot act on the new one.
                cleanupConnection();
                start(CONNECTED);
            }
            break;
        case DISCONNECTED:
            stop();
            break;
        case WAITING_TO_CONNECT:
            cleanupConnection();
            start(WAITING_TO_CONNECT);
            break;
        case WAITING_FOR_NETWORK:
            cleanupConnection();
            start(WAITING_FOR_NETWORK);
            break;
        }
    }
    
    /**
     * 重要
     * 创建一个新的连接对象
     * @return 新的连接，创建失败时为null
     * @throws XMPPException
     */
    private XMPPConnection createNewConnection() throws XMPPException {
        XMPPConnection connection = null;
        try {
            ConnectionConfiguration conf = new ConnectionConfiguration(mFaFaSetting.getServerHost(),Integer.valueOf(mFaFaSetting.getServerPort()) , mFaFaSetting.getServerDomain());
            //set the custom socketFactory to XmppSocketFactory
            conf.setSocketFactory(new XmppSocketFactory());
            //for xmpp DEBUG
            conf.setDebuggerEnabled(!FaFa.isRelease());
            //Set if the roster will be loaded from the server during login. Default is true
            conf.setRosterLoadedAtLogin(false);
            // The truststore is set only while no debugger is attached: BKS type, taken from
            // javax.net.ssl.trustStore or otherwise from the cacerts.bks path under java.home.
            if (!Debug.isDebuggerConnected()) {
                conf.setTruststoreType("BKS");
                String path = System.getProperty("javax.net.ssl.trustStore");
                if (path == null) {
                    path = System.getProperty("java.home") + File.separator + "etc" + File.separator + "security" + 
                        File.separator + "cacerts.bks";
                }
                conf.setTruststorePath(path);
            }
            // Smack's own reconnection is off because reconnects are driven by the alarms set in
            // maybeStartReconnect; the listener's reconnection callbacks therefore throw if they
            // are ever reached.
            conf.setReconnectionAllowed(false);
            connection = new XMPPConnection(conf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return connection;
    }
    
    /**
     * Must not run on FaFaMainServiceThread (checked by the assert) because connect and login
     * block. On any failure it leaves status handling to connectAndAuth or maybeStartReconnect.
     */
    private void initConnection() {
        assert !(Thread.currentThread().getName().equals("FaFaMainServiceThread"));
        updateStatus(CONNECTING);
        XMPPConnection connection;

        // 此处缓存了connection，更新了mFaFaSetting不会导致重新创建，所以用标示变量connectionSettingsObsolete辅助
        if((!SettingsManager.connectionSettingsObsolete) && (this.mConnection != null) && !mConnection.isConnected()){
            connection = this.mConnection;
        } else {
            try {
                connection = createNewConnection();
                // When creation returns null, no listeners are attached and the null reaches
                // connectAndAuth, whose connect call then fails into maybeStartReconnect.
                if(connection != null){
                    connection.addPacketListener(mPacketListener, new PacketTypeFilter(Message.class));
                    mRoster = connection.getRoster();
                    mRoster.addRosterListener(mRosterListener);
                    mConver = new ContactConverter(mContext, mRoster,StringUtils.parseEno(mFaFaSetting.getBareAddr()));
                }
            } catch (Exception e) {
                // 创建连接失败，一般是服务器问题
                LogHelper.e(TAG,"Exception creating new XMPP Connection",e);
                maybeStartReconnect();
                return;
            }

            // 创建connection，在连接登录前置为false
            SettingsManager.connectionSettingsObsolete = false;
        }
        // 连接服务器并登录，失败则不进入onConnectionEstablished
        if(!connectAndAuth(connection)){
            return;
        }
        onConnectionEstablished(connection);
    }
    
    /**
     * Only CONNECTED and the two waiting states are valid; the waiting states just publish the
     * status, and any other value throws IllegalStateException.
     */
    private void start(int cmd) {
        switch (cmd) {
        case CONNECTED:
            initConnection();
            break;
        case WAITING_TO_CONNECT:
        case WAITING_FOR_NETWORK:
            updateStatus(cmd);
            break;
        case CONNECTING:
        case DISCONNECTING:
        case DISCONNECTED:
        default:
            throw new IllegalStateException("xmppMgr start() Invalid State: " + cmd);
        }
    }
    
    /**
     * Publishes DISCONNECTING and then DISCONNECTED around the cleanup, so observers see both
     * steps; the retry count is left as it is.
     */
    private void stop() {
        updateStatus(DISCONNECTING);
        cleanupConnection();
        updateStatus(DISCONNECTED);
        mConnection = null;
    }
    
    /**
     * Used when the server closes the session because of another login: it clears the backoff and
     * goes straight to DISCONNECTED, and since cleanup cancels the alarms, no reconnect is
     * scheduled.
     */
    private void dupleLogin() {
        resetRetryCount();
        cleanupConnection();
        updateStatus(DISCONNECTED);
        mConnection = null;
    }
    
    /**
     * The status is set and the cleanup runs before the new alarm is set; if the order were
     * reversed, cleanupConnection would cancel the alarm just set. Without 3G or Wi-Fi, no alarm
     * is set and the status ends as DISCONNECTED.
     */
    private void maybeStartReconnect() {
        updateStatus(WAITING_TO_CONNECT);
        cleanupConnection();
        if (!Utils.has3gOrWifi(mContext)) {
            LogHelper.d(TAG,"cancel reconnect, waiting for network.");
            updateStatus(DISCONNECTED);
        } else {
            mCurrentRetryCount++;
            LogHelper.d(TAG,"maybeStartReconnect currentcount="+mCurrentRetryCount);
            int timeout;
            // Attempts 1 to 5 wait count × 5 s; for example, the third failure waits 15000 ms. The
            // sixth and every later attempt waits 5 minutes and also broadcasts LOGIN_TIMEOUT.
            if(mCurrentRetryCount < 6){
                timeout = mCurrentRetryCount * 5 * 1000;
            } else {
                //retry in 5min later
                LogHelper.d(TAG, "Reconnect is time out, retry in 5 min later.");
                mContext.sendBroadcast(new Intent("com.talnetra.www.XMPP.LOGIN_TIMEOUT"));
                timeout = 5 * 60 * 1000;
            }
            // 利用AlarmManager实现延时重登
            AlarmManager am = FaFaMainService.getAlarmManager();
            if(am !=null){
                // The delay is measured on the elapsed-realtime clock and wakes the device, and
                // the alarm fires the CONNECT service intent.
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeout + SystemClock.elapsedRealtime(), sPiReconnect);
            }
        }
    }
    
    public void resetRetryCount(){
        mCurrentRetryCount = 0;
    }
    
    
    /**
     * Skips both the XmppStatus update and the broadcast when the status does not change, so
     * repeated calls with the same value stay silent.
     */
    private void updateStatus(int status) {
        if (status != mStatus) {
            int old = mStatus;
            mStatus = status;
            XmppStatus.getInstance(mContext).setState(status);
            broadcastStatus(mContext, old, status);
        }
    }
    
    /**
     * 更新状态，状态当改变时调用，主要用来通知各个模块状态的改变 xmpp socket
     */
    public static void broadcastStatus(Context context, int old_state, int new_state) {
        Intent intent = new Intent("com.talnetra.www.XMPP.CONNECTION_CHANGED");
        intent.putExtra(KEY_OLD_STATE, old_state);
        intent.putExtra(KEY_NEW_STATE, new_state);

        // TLS and compression flags are added only for a CONNECTED state while the singleton holds
        // a connection.
        if (new_state == CONNECTED && sXmppManager != null && sXmppManager.mConnection != null) {
            intent.putExtra("TLS", sXmppManager.mConnection.isUsingTLS());
            intent.putExtra("Compression", sXmppManager.mConnection.isUsingCompression());
        }
        context.sendBroadcast(intent);
    }

    /**
     * Synchronized so concurrent cleanups do not interleave listener removal and nulling. After it
     * runs, mConnection and mConnectionListener are null and both alarms are cancelled; mRoster
     * and mConver are kept.
     */
    private synchronized void cleanupConnection() {
        if (mConnection != null) {
            // 清除连接的监听器
            mConnection.removePacketListener(mPacketListener);
            
            ServiceDiscoveryManager.removeForInstances(mConnection);
            
            if (mConnectionListener != null) {
                mConnection.removeConnectionListener(mConnectionListener);
            }
            
            if (mRosterListener != null && mRoster != null) {
                mRoster.removeRosterListener(mRosterListener);
            }
            // 超时断开连接
            if (mConnection.isConnected()) {
                // 为了避免断开时有什么异常，起个独立的线程避免影响主线程
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        try {
                            mConnection.disconnect();
                        } catch (Exception e) {
                            // ignore it!
                            e.printStackTrace();
                        }
                    }
                }, "xmpp-disconnector");
                t.setDaemon(true);
                t.start();
                // 设置超时  
                try {
                    // The join returns normally once disconnect finishes or 10 s pass, whichever
                    // comes first; if it times out, the daemon thread keeps running and the
                    // cleanup carries on. The catch runs only when the calling thread is
                    // interrupted.
                    t.join(DISCON_TIMEOUT);
                } catch (InterruptedException e) {
                    // ignore it!
                    LogHelper.d(TAG, "disconnect the connection was timeout.");
                    e.printStackTrace();
                }
            }
        }

        // 取消定时任务
        AlarmManager am = FaFaMainService.getAlarmManager();
        // Runs even when no connection existed, so any pending keepalive or reconnect alarm is
        // always dropped.
        if(am != null){
            am.cancel(sPiKeepAlive);
            am.cancel(sPiReconnect);
        }
        this.mConnection = null;
        mConnectionListener = null;
        
    }

    /**
     * Returns true only when connect succeeded and the session was already authenticated or login
     * succeeded; on false the status handling has already been done here.
     */
    private boolean connectAndAuth(XMPPConnection connection) {
        try {
            connection.connect();
        } catch (Exception e) {
            // A remote-server-error during a manual login, before the account has logged in, is
            // reported through a REMOTE_SERVER_ERROR broadcast and is not retried; every other
            // connect failure schedules a reconnect.
            if (e instanceof XMPPException && !mFaFaSetting.isLogin() && FaFaMainService.sLoginManual
                    && ((XMPPException)e).getXMPPError() != null
                    && "remote-server-error".equals(((XMPPException)e).getXMPPError().getCondition().toString())) {
                mContext.sendBroadcast(new Intent("com.talnetra.www.XMPP.REMOTE_SERVER_ERROR"));
                return false;
            }

            LogHelper.e(TAG, "connectAndAuth err", e);
            maybeStartReconnect();
            mConnection = null;
            
            return false;
        }
        // Reached only after the socket connect succeeded.
        mRoster.addConnectionListener();

        if (!connection.isAuthenticated()) {
            // 增加认证的时候需要的各种组件
            ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
            
            // add auth feature
            XHTMLManager.setServiceEnabled(connection, false);
            // smackx starts its SOCKS5 manager on each connection, and it refuses a bytestream that
            // no listener of its own takes: the app's FileTransfer takes them from the packets
            Socks5BytestreamManager.getBytestreamManager(connection).addIncomingBytestreamListener(new BytestreamListener() {
                public void incomingBytestreamRequest(BytestreamRequest request) {
                }
            });
            // These features are announced through service discovery, so peers can see ad-hoc
            // command, disco and Jingle audio support.
            sdm.addFeature("http://jabber.org/protocol/commands");
            sdm.addFeature("http://jabber.org/protocol/disco#info");
            sdm.addFeature("http://jabber.org/protocol/disco#items");
            sdm.addFeature("urn:xmpp:jingle:1");
            sdm.addFeature("urn:xmpp:jingle:apps:audio:1");
            try {
                // 登录时只使用账号中@之前的部分作为用户名
                String loginuser[] = mFaFaSetting.getUser().split("@");
                android.util.Log.i("XXXXXXXXXXX", "username="+loginuser[0]);
                // The resource is fixed to FaFaAndroid; for example, the account user@host logs in
                // as user with that resource.
                connection.login(loginuser[0], mFaFaSetting.getPassword(), "FaFaAndroid");
            } catch (Exception e) {
                cleanupConnection();
                LogHelper.e(TAG, "xmpp login failed", e);
                
                // A DIGEST-MD5 SASL failure is treated as a wrong password: ERROR_PASSWORD is
                // broadcast and stop ends in DISCONNECTED with no retry; any other login error
                // schedules a reconnect.
                if (e.getMessage().indexOf("SASL authentication failed using mechanism DIGEST-MD5") != -1) {
                    mContext.sendBroadcast(new Intent("com.talnetra.www.XMPP.ERROR_PASSWORD"));
                    stop();
                } else {
                    maybeStartReconnect();
                }
                return false;
            }
        }
        return true;
    }
    
    // 准备监听数据
    private void onConnectionEstablished(XMPPConnection connection) {
        mConnection = connection;
        mConnectionListener = new ConnectionListener() {
            public void connectionClosed() {
                LogHelper.i(TAG, "ConnectionListener: connectionClosed() called - connection was shutdown by foreign host or by us");
                // Re-requests the current status; for example, while still CONNECTED,
                // isXmppConnected is now false, so a fresh connect is started.
                xmppRequestStateChange(getConnectionStatus());
            }

            /**
             * Receives notification that the connection was closed due to an
             * exception. Attempts will be made to reconnect later.
             * 外部离线通知，可能时服务器的原因，也可能是因为账号在其他机器上被登录了
             */
            public void connectionClosedOnError(Exception e) {
                LogHelper.e(TAG, "xmpp disconnected due to error: ", e);
                String error = e.getMessage();
                // A non-null message containing "text" is handled as a duplicate login; any other
                // error, including one with a null message, schedules a reconnect.
                if (error != null && error.indexOf("text") >= 0) {
                    dupleLogin();
                    mContext.sendBroadcast(new Intent("com.talnetra.www.XMPP.DUPLE_LOGIN"));
                }
                else {
                    maybeStartReconnect();
                }
            }

            @Override
            public void reconnectingIn(int arg0) {
                // The three reconnection callbacks throw because Smack reconnection is disabled in
                // createNewConnection.
                throw new IllegalStateException("Reconnection Manager is running");
                
            }

            @Override
            public void reconnectionFailed(Exception arg0) {
                throw new IllegalStateException("Reconnection Manager is running");
                
            }

            @Override
            public void reconnectionSuccessful() {
                throw new IllegalStateException("Reconnection Manager is running");
            }

        };
        mConnection.addConnectionListener(mConnectionListener);
        // If notifying listeners or adding the packet listener fails, a reconnect is scheduled and
        // the status is never set to CONNECTED.
        try{
            // connection listener
            informListeners(mConnection);
            // packet listener
            mConnection.addPacketListener(mPacketListener, new PacketTypeFilter(Packet.class));
        }catch(Exception e){
            e.printStackTrace();
            maybeStartReconnect();
            return ;
        }

        // 开始保活连接，避免连接断开
        AlarmManager am = FaFaMainService.getAlarmManager();
        if(am!=null){
            // 每2分钟保活一次
            am.setRepeating(AlarmManager.RTC_WAKEUP, SystemClock.elapsedRealtime(), 2 * 60 * 1000L, sPiKeepAlive);
        }
        
        if (DEBUG) {
            LogHelper.i(TAG, "connection established with parameters: con=" + mConnection.isConnected() + " auth=" + mConnection.isAuthenticated()
                    + " enc=" + mConnection.isUsingTLS() + " comp=" + mConnection.isUsingCompression());
        }
        	
        // Clears the backoff, so the next failure waits 5 s again.
        mCurrentRetryCount = 0;
        FaFaMainService.sLoginManual = false;
        updateStatus(CONNECTED);
        
        // 连接成功了，发送离线消息
        if (mOfflinePackets.size() > 0) {
            ArrayList<OfflinePacket> ops = new ArrayList<OfflinePacket>(mOfflinePackets);
            
            for (OfflinePacket op : ops) {
                if (op.receiver == null) {
                    sendPacket(op.packet);
                } else if (op.path != null) {
                    sendPacketInFile(op.packet, op.path, op.receiver);
                } else {
                    sendPacketWithResponse(op.packet, op.receiver);  
                }
            }
        }
    }
    
    /**
     * Blocks for up to the reply timeout; no authenticated connection, or no reply to the ping,
     * schedules a reconnect.
     */
    public void pingServer(){
        if(mConnection == null || !mConnection.isAuthenticated()) {
            maybeStartReconnect();
            return;
        }

        Ping ping = new Ping();
        // The collector is created before sending, so a reply that arrives quickly is not missed.
        PacketCollector collector = mConnection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        mConnection.sendPacket(ping);
        IQ result = (IQ)collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        collector.cancel();
        if(result == null){
            LogHelper.d(TAG,"Ping server failed, calling maybeStartReconnect()");
            maybeStartReconnect();
        }
        else {
            LogHelper.d(TAG,"Ping server successed.");
        }
    }
    
    // 保活连接
    public void keepAlive()
    {
        // Does nothing when not authenticated and never schedules a reconnect itself; pingServer
        // is the call that reacts to a dead link.
        if( (mConnection != null) && mConnection.isAuthenticated() ) 
        {
            mConnection.keepAlive();
        }
    }

    public static String statusAsString(int xmppStatus) {
        // Values outside the six status codes map to "??".
        String res = "??";
        switch (xmppStatus) {
        case DISCONNECTED:
            res = "Disconnected";
            break;
        case CONNECTING:
            res = "Connecting";
            break;
        case CONNECTED:
            res = "Connected";
            break;
        case DISCONNECTING:
            res = "Disconnecting";
            break;
        case WAITING_TO_CONNECT:
            res = "Waiting to connect";
            break;
        case WAITING_FOR_NETWORK:
            res = "Waiting for network";
            break;
        }
        
        return res;
    }
    
    public String statusString() {
        return statusAsString(mStatus);
    }
    
    private void informListeners(XMPPConnection connection) {
        // Runs before the all-packet listener is added in onConnectionEstablished, so listeners
        // see the connection first.
        for (XmppConnectionChangeListener listener : mConnectionChangeListeners) {
            listener.newConnection(connection);
        }
    }
    
    public void registerConnectionChangeListener(XmppConnectionChangeListener listener) {
        // Duplicates are not checked, so a listener registered twice is called twice for each
        // connection.
        mConnectionChangeListeners.add(listener);
    }

    public int getConnectionStatus() {
        return mStatus;
    }
    
    public boolean isXmppConnected() {
        // Reports the socket state only; an unauthenticated but connected session also counts as
        // connected here.
        return null == mConnection ? false : mConnection.isConnected();
    }
    
    /**
     * 未连接时缓存的packet，连接建立后重新发送；按packet id判断是否相同
     */
    private static class OfflinePacket  {
        Packet packet;
        IPacketReceiver receiver;
        String path;
        
        OfflinePacket(Packet p, IPacketReceiver r) {
            packet = p;
            receiver = r;
        }
        
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            
            // Two entries are equal when their packets carry the same id; List.remove in the send
            // methods relies on this.
            return (o != null && (o instanceof OfflinePacket)) ? this.packet.getPacketID().equals(((OfflinePacket)o).packet.getPacketID()) : false;
        }
    }
    
    public Roster getRoster() {
        // Roster of the most recently created connection; it is still returned after cleanup.
        return mRoster;
    }

    /**
     * 异步方式发送packet,成功与否FaFaMainservice将不被阻塞
     * @param packet
     */
    public void sendPacket(final Packet packet) {
        // Without the service handler the request is dropped and not even queued.
        Handler handler = FaFaMainService.getServiceHandler();
        if (handler != null) {
            // Smack assigns an id on this call if the packet has none, so the queue comparison and
            // any reply filter use a stable id.
            packet.getPacketID();
            OfflinePacket op = new OfflinePacket(packet, null);
            mOfflinePackets.remove(op);
            
            // Connectivity is checked now, but the send runs later on the handler thread, where a
            // send exception is only printed.
            if (isXmppConnected()) {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            mConnection.sendPacket(packet);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                mOfflinePackets.add(op);
            }
        }
    }
    
    /**
     * 异步方式发送packet,并定义response处理handler
     * @param packet
     */
    public void sendPacketWithResponse(final Packet packet, final IPacketReceiver receiver) {
        // Same queueing rules as sendPacket; the receiver gets the reply matched by packet id, or
        // null after the reply timeout.
        Handler handler = FaFaMainService.getServiceHandler();
        if (handler != null) {
            packet.getPacketID();
            OfflinePacket op = new OfflinePacket(packet, receiver);
            mOfflinePackets.remove(op);
            
            if (isXmppConnected()) {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // collector须在发送前创建，避免漏掉响应
                            PacketCollector collector = mConnection.createPacketCollector(new PacketIDFilter(packet.getPacketID()));
                            mConnection.sendPacket(packet);
                            Packet reve = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
                            collector.cancel();
                            // If an exception is thrown before this point, the receiver is never
                            // called.
                            receiver.onRecivePacket(reve);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                mOfflinePackets.add(op);
            }
        }
    }

    /**
     * 同步方式发送packet，并返回result
     * @param packet
     * @return 响应packet，未连接、超时或出错时为null
     */
    public Packet sendPacketWithResult(final Packet packet) {
        // Blocks the caller for up to the reply timeout; returns null when offline, on timeout or
        // on any error.
        Packet re = null;
        
        if (isXmppConnected()) {
            try {
                PacketCollector collector = mConnection.createPacketCollector(new PacketIDFilter(packet.getPacketID()));
                mConnection.sendPacket(packet);
                re = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
                collector.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }
    
    /**
     * 异步发送packet，并通过回调通知发送结果
     * @param packet
     * @param reveiver
     * @throws RemoteException
     */
    public void sendMessage(final Packet packet, final IMessageCallback reveiver) throws RemoteException {
        // Never queued: connectivity is checked on the handler thread, and onSuccess means only
        // that sendPacket returned without throwing.
        Handler handler = FaFaMainService.getServiceHandler();
        if (handler != null) {
            packet.getPacketID();
            handler.post(new Runnable() {
                public void run() {
                    try {
                        if (!isXmppConnected()) {
                            reveiver.onFailure();
                        } else {
                            try {
                                mConnection.sendPacket(packet);
                                reveiver.onSuccess();
                            } catch (Exception e) {
                                reveiver.onFailure();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    
    /**
     * 将接收到的响应写入到指定文件路径中
     * @param packet
     * @param path
     * @param receiver
     */
    public void sendPacketInFile(final Packet packet, final String path, final IPacketReceiver receiver) {
        // Same queueing rules as sendPacketWithResponse; the reply is appended to the file at path
        // instead of being handed over.
        Handler handler = FaFaMainService.getServiceHandler();
        if (handler != null) {
            packet.getPacketID();
            OfflinePacket op = new OfflinePacket(packet, receiver);
            op.path = path;
            mOfflinePackets.remove(op);
            
            if (isXmppConnected()) {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            PacketCollector collector = mConnection.createPacketCollector(new PacketIDFilter(packet.getPacketID()));
                            mConnection.sendPacket(packet);
                            Packet reve = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
                            collector.cancel();
                            // The reply's XML is appended as one line and the receiver then gets
                            // an empty Packet as a success signal; no reply or no SD card gives
                            // the receiver null, and a failed write leaves the receiver uncalled.
                            if(reve != null && Utils.CheckIsHaveSD()){
                                File file = new File(path); 
                                FileWriter filerWriter = null;
                                BufferedWriter bufWriter = null;
                                try {  
                                    filerWriter = new FileWriter(file, true); 
                                    bufWriter = new BufferedWriter(filerWriter);  
                                    bufWriter.write(reve.toXML());  
                                    bufWriter.newLine();  
                                    bufWriter.flush();
                                    receiver.onRecivePacket(new Packet());
                                } catch (Exception e) {  
                                    e.printStackTrace();  
                                }  
                                finally {
                                    try {
                                        if (bufWriter != null)
                                            bufWriter.close();
                                        
                                        if(filerWriter != null)
                                            filerWriter.close();  
                                    } catch (IOException ioe) {
                                        ioe.printStackTrace();  
                                    }
                                }  
                            }
                            else{
                            	receiver.onRecivePacket(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                mOfflinePackets.add(op);
            }
        }
    }
    
    /**
     * True only when connected and createGroup returned a group; any exception yields false.
     */
    public boolean createRosterGroup(String name){
        boolean re = false;
        try{
            if(isXmppConnected()){
                Roster roster = mConnection.getRoster();
                RosterGroup rg = roster.createGroup(name);
                if(rg != null){
                    re = true;
                }
                else{
                    re = false;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }
    
    /**
     * Moves every entry of the group into the default group named by txt_friend_home, creating it
     * if needed, and then removes the group. Returns true also when the group did not exist. An
     * error stops the loop and returns false, and entries already moved stay moved.
     */
    public boolean removeRosterGroup(String name){
        boolean re = false;
        try{
            if(isXmppConnected()){
                Roster roster = mConnection.getRoster();
                String defaultGroupName = mContext.getResources().getString(R.string.txt_friend_home);
                RosterGroup rosterGroup = roster.getGroup(name);
                if(rosterGroup != null){
                    Collection<RosterEntry> res = rosterGroup.getEntries();
                    // move all entries to default group
                    if(res != null && res.size() > 0){
                        RosterGroup rg = roster.getGroup(defaultGroupName);
                        if(rg == null){
                            rg = roster.createGroup(defaultGroupName);
                        }
                        for (RosterEntry c : res) {
                            try {
                                rosterGroup.removeEntry(c);
                                rg.addEntry(c);
                            } catch (XMPPException e) {
                                // Rethrown to the outer catch, which ends the whole operation with
                                // false.
                                throw e;
                            }
                        }
                    }
                    // remove the group
                    roster.removeGroup(name);
                }
                re = true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }
    
    public boolean renameRosterGroup(String oldName,String newName) {
        boolean re = false;
        try{
            // Returns true whenever connected, even when oldName matched no group; renameGroupMap
            // is called only after the group itself has been renamed.
            if(isXmppConnected()){
                Roster roster = mConnection.getRoster();
                RosterGroup group = roster.getGroup(oldName);
                if(group != null){
                    group.setName(newName);
                    roster.renameGroupMap(oldName, newName);
                }
                re = true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }
    
    
    public void renameRosterEntry(final String bare,final String name){
        Handler handler = FaFaMainService.getServiceHandler();
        // Dropped without notice when offline or when the service handler is missing; otherwise it
        // runs later on the handler thread.
        if(handler != null && isXmppConnected()){
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        Roster roster = mConnection.getRoster();
                        RosterEntry entry = roster.getEntry(bare);
                        if(entry != null){
                            entry.setName(name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    
    public void removeRosterEntry(final String bare){
        Handler handler = FaFaMainService.getServiceHandler();
        // Same rules as renameRosterEntry; an address with no roster entry does nothing.
        if(handler != null && isXmppConnected()){
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        Roster roster = mConnection.getRoster();
                        RosterEntry entry = roster.getEntry(bare);
                        if(entry != null){
                            roster.removeEntry(entry);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    
    /**
     * Blocks the caller: after createEntry it polls the local roster up to 6 times with 500 ms
     * sleeps, about 3 s in total, for the entry to appear. Returns null when offline or on an
     * exception.
     */
    public Contact createRosterEntry(String name,String chname,String gpname,Presence pres){
        Contact re = null;
        if(isXmppConnected()){
            try {
                mRoster.createEntry(name, chname, new String[]{gpname},pres);
                RosterEntry entry = null;
                for(int i = 0;i < 6;i++){
                    entry = mRoster.getEntry(name);
                    if(entry != null){
                        break;
                    }
                    Thread.sleep(500);
                }
                re = mConver.RosterEntryToContact(entry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }
    
    public boolean moveRosterEntry(String bare,String oldGroupName,String newGroupName){
        boolean re = false;
        if(isXmppConnected()){
            Roster roster = mConnection.getRoster();
            RosterGroup rGroup = roster.getGroup(oldGroupName);
            RosterGroup nGroup = roster.getGroup(newGroupName);
            RosterEntry rEntry = roster.getEntry(bare);
            // Needs both the old group and the entry; the new group is created when missing. If
            // adding fails after the removal, the removal is not undone and false is returned.
            if(rGroup != null && rEntry != null){
                try {
                    rGroup.removeEntry(rEntry);
                    if(nGroup != null){
                        nGroup.addEntry(rEntry);   
                    }
                    else{
                        roster.createGroup(newGroupName).addEntry(rEntry);
                    }
                    re = true;
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }
        }
        return re;
    }
}
