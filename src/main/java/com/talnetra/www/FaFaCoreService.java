/*
 * Runs a started Android service that loads contacts, roles and chat groups from SQLite at
 * creation, then binds to a companion service found through ACTION_BIND. Once that connection
 * arrives it registers the XMPP packet listeners. Each start intent goes from onStartCommand to a
 * handler thread, where onHandleIntent updates the in-memory ContactsManager and the database,
 * then broadcasts ACTION_CONTACT_CHANGED. The static context, toast handler and companion-service
 * reference are shared by all callers and are valid only between onCreate and onDestroy.
 */
package com.talnetra.www;

import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;

import com.talnetra.www.common.StatusUtils;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImContactDao;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.xmpp.listener.PacketListenerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class FaFaCoreService extends Service{
    private static final String TAG = "FaFaCoreService";
    private static final String SERVICE_THREAD_NAME = TAG + "Thread";
        
    private Looper mLooper;
    private ServiceHandler mServiceHandler;

    /**
     * Set in onCreate and compared in onHandleIntent, so intent handling fails with an exception
     * on any thread but the worker.
     */
    private long mHandlerThreadId;
    /**
     * One intent is reused for every plain contact-change broadcast; the presence path builds its
     * own so that it can add extras.
     */
    private Intent mContactIntent ;
    
    private SettingsManager mSettings;
    /**
     * Static, so getService is usable without an instance; it is null until the connection
     * callback runs and again after a disconnect.
     */
    private static IFaFaMainService mService;
    
    private static Context msContext;
    /**
     * Created in onCreate with the calling thread's looper, so toasts posted through it run on the
     * thread that created the service.
     */
    private static Handler sToastHandler;
    
    /**
     * Callers must handle null, which is returned before binding completes or after the companion
     * service disconnects.
     */
    public static IFaFaMainService getService(){
        return mService;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; work reaches this service only through start intents.
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.i(TAG,"onCreate");
        msContext = this;
        
        HandlerThread handlerThread = new HandlerThread(SERVICE_THREAD_NAME);
        handlerThread.start();
        
        mHandlerThreadId = handlerThread.getId();
        
        mLooper = handlerThread.getLooper();
        mServiceHandler = new ServiceHandler(mLooper);
        // The no-argument Handler constructor takes the current thread's looper, which is the
        // thread running onCreate rather than the worker.
        sToastHandler = new Handler();
        
        mContactIntent = new Intent(Actions.ACTION_CONTACT_CHANGED);
        mSettings = SettingsManager.getSettingsManager(this);
        
        /**加载所有联系人            之后加载角色然后是群组*/ 
        SQLiteManager sqm = SQLiteManager.getInstance(msContext);
        // These loads run synchronously here, so they finish before the bind below is requested
        // and before any queued intent is handled.
        ContactsManager.getInstance(msContext).loadFromDB(sqm);
        RoleManager.getInstance(msContext).loadFromDB(sqm);
        ChatGroupManager.getInstance(msContext).loadFromDB(sqm);
        
        //bind to MainService
        bindService(new Intent(Actions.ACTION_BIND).setPackage(getPackageName()), mServiceConn, BIND_AUTO_CREATE);
    }
    
    /**
     * The listener registration waits for this callback because it needs the remote interface that
     * getService only returns after the connection is made.
     */
    private ServiceConnection mServiceConn = new ServiceConnection(){
        
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IFaFaMainService.Stub.asInterface(service);
            PacketListenerManager.getInstance(FaFaCoreService.this).registerXmppListener(getService());
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //Be parse at background Thread by this service
        if(intent!=null) sendMessage(intent);
        // With START_STICKY the system may restart the service with a null intent, which is why
        // only non-null intents are queued above.
        return Service.START_STICKY;
    };
    
    @Override
    public void onDestroy() {
        LogHelper.i(TAG,"onDestroy");
        super.onDestroy();
        // Quitting the looper ends the worker thread, and messages still queued on it are not
        // handled.
        mLooper.quit();
        ContactsManager.clearup();
        ChatGroupManager.clearup();
        Mb2cHttpClientManager.clearup();
        unbindService(mServiceConn);
    }
    
    /**
     * Does nothing when the service has never been created; otherwise the message is shown
     * centred, posted from any thread to the toast handler's thread.
     */
    public static void displayToast(final String msg){
        if (sToastHandler != null) {
            sToastHandler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.showGravityMsg(msContext, msg, false, Gravity.CENTER);
                }
            });
        }
    }
    
    private void onHandleIntent(Intent intent) {
        // Must run on the service's handler thread
        if(Thread.currentThread().getId() != mHandlerThreadId ){
            throw new IllegalThreadStateException();
        }
        
        String action = intent.getAction();
        ContactsManager cm = ContactsManager.getInstance(msContext);
        SQLiteManager sqm = SQLiteManager.getInstance(msContext);
        
        // Only the five actions below are handled; any other action falls through with no effect.
        if(Actions.ACTION_XMPP_PACKET_RECEIVED.equals(action)){
            Packet packet = intent.getParcelableExtra(Packet.class.getName());
            if (packet != null) {
                PacketListenerManager.getInstance(this).notifyListener(packet);
            }
        }else if(Actions.ACTION_ROSTER_PRESENCECHANGED.equals(action)){
            Presence pres = intent.getParcelableExtra(Presence.class.getName());
            if (pres != null) {
                // The status is computed up front so that the same value goes to both the database
                // row and the check for including chat_from.
                int status = StatusUtils.getTypeFromPresence(pres);
                // 获得联系人标识
                String bareid = StringUtils.parseBareAddress(pres.getFrom());
                Contact contact; 
                // A presence from the user's own bare address, when that address is not yet a
                // contact, is added as a device entry in the "my device" group. For example
                // "alice@host/phone" gives bareid "alice@host" and resource "phone". An empty
                // resource adds nothing, but the steps below still run.
                if (bareid.equals(mSettings.getBareId()) && cm.getFriend(bareid) == null) {
                    String res = StringUtils.parseResource(pres.getFrom());
                    if (!Utils.stringIsNull(res)) {
                        contact = new Contact(bareid);
                        contact.setGroupName(getString(R.string.group_mydevice));
                        contact.addDevice(new Contact.Device(pres));
                        cm.add(contact);
                    }
                } else {
                    // For any other sender, presences are applied only to contacts the manager
                    // already knows.
                    if (cm.getFriend(bareid) == null) {
                        // 联系人不存在，忽略Presence信息
                        return;
                    }
                }
                
                String signate = pres.getSignature();
                if(signate!=null){
                    cm.setSignature(bareid, signate);
                }
                
                // 更新联系人状态
                cm.setStatus(pres);
                ContentValues values = new ContentValues();
                values.put("status", status);
                // The row is matched on bareid, so the database and the in-memory contact hold the
                // same status after this update.
                sqm.update(ImContactDao.class, values, "bareid=?", new String[]{bareid});
                
                Intent it = new Intent(Actions.ACTION_CONTACT_CHANGED);
                // Only status 6 carries the full address, including the resource, on the
                // broadcast.
                if (status == 6) {
                    it.putExtra("chat_from", pres.getFrom());
                }
                sendBroadcast(it);
            }
        }else if(Actions.ACTION_ENTRIES_ADDED.equals(action)){
                final List<Contact> list = intent.getParcelableArrayListExtra("entries_added");
                if(list != null){
                    for(Contact c : list){
                        // Creating the group first means cm.add always finds the contact's group.
                        if(cm.getGroup(c.getGroupName()) == null ){
                            cm.addGroup(c.getGroupName());
                        }
                        cm.add(c);
                    }
                    // The whole list is saved in one call after the in-memory adds, and one
                    // broadcast is sent for the whole batch.
                    sqm.save(ImContactDao.class,list);
                    sendBroadcast(mContactIntent);
                } 
        }else if(Actions.ACTION_ENTRIES_DELETED.equals(action)){
                final List<String> list = intent.getStringArrayListExtra("entries_deleted");
                if(list != null ){
                    // Each inner list holds the single argument for the "bareid=?" placeholder, so
                    // the delete runs once per removed address.
                    List<List<String>> para = new ArrayList<List<String>>();
                    for(String addr : list){
                        cm.remove(StringUtils.parseBareAddress(addr));
                        List<String> l = new ArrayList<String>();
                        l.add(StringUtils.parseBareAddress(addr));
                        para.add(l);
                    }
                    // 从数据库中删除成员
                    sqm.delete(ImContactDao.class, "bareid=?", para);
                    sendBroadcast(mContactIntent);
                }
                
        }else if(Actions.ACTION_ENTRIES_UPDATED.equals(action)){
                // The extra must be a HashMap of Contact to Presence, otherwise the cast below
                // throws ClassCastException.
                Serializable s = intent.getSerializableExtra("entries_updated");
                if(s != null){
                    @SuppressWarnings("unchecked")
                    Map<Contact, Presence> map  = (HashMap<Contact, Presence>)s;
                    /**
                     * put one by one first ,then save to database at once 
                     */
                    for (Contact c : map.keySet()) {
                        if (cm.getGroup(c.getGroupName()) == null) {
                            cm.addGroup(c.getGroupName());
                        }
                        // 在更新过程中，修改了联系人的分组
                        cm.update(c, map.get(c));
                    }
                    // The key set is copied into an ArrayList so that it can be passed to the same
                    // list-based save used for added entries.
                    sqm.save(ImContactDao.class, new ArrayList<Contact>(map.keySet()));
                    sendBroadcast(mContactIntent);
                }    
        }
    }
    
    /**
     * Intents arriving before onCreate has built the handler are dropped silently.
     */
    private void sendMessage(Intent intent){
        if(mServiceHandler != null){
            Message msg = mServiceHandler.obtainMessage();
            msg.obj = intent;
            mServiceHandler.sendMessage(msg);
        }
    }
    
    /**
     * Bound to the worker looper, so onHandleIntent passes its thread check and intents are
     * handled one at a time in arrival order.
     */
    private class ServiceHandler extends Handler{
        
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message comes from sendMessage, so obj is always the queued Intent.
            onHandleIntent((Intent)msg.obj);
        }
    }
}
