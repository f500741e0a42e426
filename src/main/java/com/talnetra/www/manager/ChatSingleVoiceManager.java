/*
 * Runs one-to-one voice calls, with XMPP Jingle IQs for signalling and a UDP relay for audio. An
 * outgoing call starts in requestVoice, which learns an external address and sends an invite. An
 * incoming call starts in onRcvRequestVoice and is then answered by accept or onRefuse. Peer
 * replies reach onVoiceResult through plOnVoiceResult, and a session-accept leads to
 * startMediaEngine. That method routes encoded audio out through onSendData and registers
 * onProcFunc_20_Voice to feed received audio back into the engine. closeVoice tears all of this
 * down and ends with init, which clears the per-call fields held on the singleton.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.SystemClock;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.common.Utils;
import com.talnetra.www.media.WEBRTCMediaEngine;
import com.talnetra.www.model.popup.ChatPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.net.FAFAUdpClient;
import com.talnetra.www.xmpp.QueryMediaManager;
import com.talnetra.www.xmpp.listener.PacketListenerManager;
import com.talnetra.www.xmpp.packet.QueryMediaServerIQ;
import com.talnetra.www.xmpp.packet.jingle.JingleIQ;
import com.talnetra.www.xmpp.packet.jingle.JingleManager;

import java.net.InetSocketAddress;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 功能描述：处理单人语音
 */
public class ChatSingleVoiceManager {
	/**
	 * Callbacks to the call screen: startVoiceSucess gets the elapsedRealtime start time, close
	 * runs from closeVoice, and changeVoiceLevel gets both levels multiplied by 10 about every 100
	 * ms.
	 */
	public static interface ChatVoiceCallBack{
		public void startVoiceSucess(long startTime);
		public void close();
		public void changeVoiceLevel(int inputLevel,int outputLevel);
	}
	/**
	 * Volatile so the double-checked locking in getInstace publishes a fully constructed instance.
	 */
	private static volatile ChatSingleVoiceManager instance;
	/**
	 * Cleared when a call starts and set by closeVoice; the level-polling thread started in
	 * startMediaEngine loops until it becomes true.
	 */
	private boolean isOver=false;
	/**
	 * Held only for incoming calls, from onRcvRequestVoice until closeVoice releases it.
	 */
	private PowerManager.WakeLock mWakeLock=null;
	private WEBRTCMediaEngine mediaEngine = null;
	/**Jingle IQ ID*/
	private String JingleIQId = "";
	/**当前JingleRawType*/
	private String CurrRawType;	
	/**对方IP地址(能直接连接的)*/
	private InetSocketAddress ipVoiceRemote;		
	/**所选Proxy IP地址*/
	private InetSocketAddress ipP2PProxy;
	
	/**
	 * Flipped by speaker() on every call, whether or not the system speakerphone state had to
	 * change.
	 */
	private boolean mSpeaker;	//切换听筒和扬声器 
	private boolean mMute;		//切换静音
	/**
	 * Volume saved before speaker() raises it or mute() zeroes it, and restored later only when
	 * nonzero; speaker() and mute() share this value.
	 */
	private int mCurrentVolume;	//当前音量
	private int mDefaultVolume;	//默认音量
	/**
	 * Full JID of the peer (bare id, '/', resource); it is the target of Invite, Accept, Decline
	 * and End.
	 */
	private String mVoiceJid;   //对方jid
	private String mChatId;		//会话id
	private String mChatName;	//会话名字
	
	//数据管理器
	private ContactsManager mContactsManager;
	/**
	 * Used to update the chat popup, to clear the voice target and to stop its media player.
	 */
	private PopupManager pm;
	private Context mContext;
	private AudioManager mAudioManager;
	private long mStartTime;	//开始时间
	private ChatVoiceCallBack mCallBack;
	/**
	 * Holds the context from the first getInstace call; contexts passed on later calls are
	 * ignored.
	 */
	private ChatSingleVoiceManager(Context ctx){
		this.mContext = ctx;
		this.mContactsManager = ContactsManager.getInstance(mContext);
		this.pm = PopupManager.getInstance(mContext);
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		this.mDefaultVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	/**
	 * 双重检查加锁获取单例
	 */
	public static ChatSingleVoiceManager getInstace(Context ctx){
		// The unlocked check skips synchronisation once created, and the check inside the lock
		// stops two threads from both constructing.
		if(instance==null){
			synchronized (ChatSingleVoiceManager.class) {
				if(instance==null){
					instance = new ChatSingleVoiceManager(ctx);
				}
			}
		}
		return instance;
	}
	/**初始化*/
	public void init(){
		 // Resets per-call state as the last step of closeVoice. isOver, mCurrentVolume and
		 // mDefaultVolume are left alone, so isOver stays true until the next call starts; the
		 // wake lock is only dropped here, and closeVoice releases it first.
		 CurrRawType ="";
		 mChatId = "";
		 mChatName = "";
		 mWakeLock=null;
		 mediaEngine = null;		//声音
		 JingleIQId = "";
		 ipVoiceRemote = null;		//对方地址
		 ipP2PProxy = null;			//代理地址
		 mSpeaker = false;
		 mMute = false;				
		 mVoiceJid = "";
		 mStartTime = 0;
		 mCallBack = null;
	}
	/**设置chat id*/
	public void setChatId(String ChatId){
		this.mChatId =ChatId;
	}
	/**设置chat name*/
	public void setChatName(String ChatName){
		this.mChatName =ChatName;
	}
	/**设置voice id*/
	public void setVoicId(String VoicId){
		this.mVoiceJid =VoicId;
	}
	/**获取声音开始时间*/
	public long getStartTime(){
		return mStartTime;
	}
	/**是否开了扬声器*/
	public boolean isSpeaker(){
		return mSpeaker;
	}
	/**是否静音*/
	public boolean isMute(){
		return mMute;
	}
	/**设置回调函数*/
	public void setCallBack(ChatVoiceCallBack callBack){
		this.mCallBack = callBack;
	}
	/**是否在语音*/
	public boolean isVoiceing(String chatId){
		// Empty after init, so no chat counts as in a call once closeVoice has run.
		return Utils.stringIsNull(this.mChatId) ? false : this.mChatId.equals(chatId);
	}
	/**请求语音*/
	public void requestVoice(final IFaFaMainService mainSrv) {
		// Cleared before the worker thread starts so that a close from any failure path below sets
		// it back to true.
		isOver = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The peer's priority resource selects which client to call: an empty one
					// means offline, and FaFaWeb cannot take voice.
					String priRes = mContactsManager.get(mChatId).getPriorityResource();
					if (!Utils.stringIsNull(priRes)) {
						if ("FaFaWeb".equals(priRes)) {
							FaFaCoreService.displayToast("对方目前只有webim在线，不能进行语音通话！");
							closeVoice();
						}else{
							// For example, chat id "x@host" with resource "Android" gives
							// "x@host/Android".
							mVoiceJid = String.format("%s/%s", mChatId, priRes);
							QueryMediaManager queryMedia = new QueryMediaManager(mainSrv);
							QueryMediaServerIQ qmsIq = null;
							qmsIq = queryMedia.queryMediaServer(QueryMediaServerIQ.QueryType.UDP);
							if (qmsIq != null) {
								CurrRawType = "audio";
								for (int i = 0; i < 3; i++) {
									FAFAUdpClient.RefreshExternalIPAndPort(qmsIq.getServer(), qmsIq.getPort());
									if (!FAFAUdpClient.getExternalIPStr().startsWith("127.0.0.1"))
										break;
								}
								if (FAFAUdpClient.getExternalIPStr().startsWith("127.0.0.1")) {
									FaFaCoreService.displayToast("连接语音服务器失败，请重启应用进行连接");
									closeVoice();
									return;
								}
								// The media server becomes the UDP destination for outgoing audio;
								// onVoiceResult_Accept replaces it when the peer accepts with a
								// non-proxy candidate.
								ipP2PProxy = new InetSocketAddress(qmsIq.getServer(), Integer.parseInt(qmsIq.getPort()));
								JingleManager jm = new JingleManager(mainSrv);
								// Offers two candidates in this order: the local IP with
								// ListenPort typed direct, and the external IP and port typed
								// proxy with the media server's host and port. Replies come back
								// through plOnVoiceResult.
								jm.Invite(
										CurrRawType,
										mVoiceJid,
										FaFa.getCurrentJid(),
										new String[]{ Utils.getLocalIpAddress(),FAFAUdpClient.getExternalIPStr() },
										new int[]{ FAFAUdpClient.ListenPort,FAFAUdpClient.ExternalPort },
										new String[]{ "direct","proxy" },
										plOnVoiceResult ,
										new String[]{ "",qmsIq.getServer() },new String[]{ "",qmsIq.getPort() });
							} else {
								FaFaCoreService.displayToast("连接语音服务器失败！");
								closeVoice();
							}
						}
					} else {
						FaFaCoreService.displayToast("对方目前处于离线状态，不能进行语音通话！");
						closeVoice();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**对方请求语音*/
	public void onRcvRequestVoice(IQ recvPkt){
		if (recvPkt != null) {
			// This packet id serves as the session id in Accept, Decline and End and in every
			// outgoing audio header.
			JingleIQId = recvPkt.getPacketID();
			isOver = false;
			// Filtered by packet id so that only IQs of this session reach onVoiceResult.
			PacketListenerManager.getInstance(mContext).addPacketListener(plOnVoiceResult,new PacketIDFilter(JingleIQId));
			PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			// The screen is woken and kept on for the incoming call until closeVoice releases the
			// lock.
			mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "FAFALockTag");
			mWakeLock.acquire();
		}
	}
	/**关闭语音*/
	public void closeVoice(){
    	// The popup is looked up with mChatId, so this has to run before init clears it; it is
    	// marked as no longer in voice and re-added with fresh times.
    	Popup pop = pm.findPopup(mChatId, Popup.getType(ChatPopup.class));
    	if (pop != null){
    		pop.setDate(System.currentTimeMillis());
    		pop.setOperationTime(System.currentTimeMillis());
    		((ChatPopup)pop).setVoice(false);
    		pop.setPopupIntent(((ChatPopup)pop).createDefaultIntent());
    		pm.addPopup(pop);
    		pm.notifyDataSetChanged();
    	}
		pm.setVoiceTarget("");
		isOver = true;
		pm.stopMediaPlayer();
		// Returns audio to normal mode with the speakerphone off so later sounds in the app are
		// not routed as a call.
		if(mAudioManager!=null){
			mAudioManager.setSpeakerphoneOn(false);				//关闭扬声器免提  
			mAudioManager.setMode(AudioManager.MODE_NORMAL);	//更改声音路由，以免影响应用后面的声音
		}
		// Release is wrapped because it can throw, for example when the lock is not held; a
		// failure is printed and teardown goes on.
		try{
			if(mWakeLock!=null){
				mWakeLock.release();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Removing the IQ listener and the UDP handler first keeps late packets from reaching
		// cleared state or a terminated engine.
		PacketListenerManager.getInstance(mContext).removePacketListener(plOnVoiceResult);
		FAFAUdpClient.DelProcFunc(FAFAUdpClient.FAFAUdpCommand.Command_20, pfhlOnProcFunc_20_Voice);
		if(mediaEngine != null){
			mediaEngine.Terminate();
			mediaEngine = null;	
		}
		// The callback is fired before init nulls it.
		if(mCallBack!=null){
			mCallBack.close();
		}
		init();
	}
	//对方语音回复监听器
	private PacketListener plOnVoiceResult = new PacketListener() {
		@Override
		public void processPacket(Packet recvPkt) {
			onVoiceResult((IQ)recvPkt);
		}
	};
	/**
	 * Each received IQ's id replaces the stored one, so later Decline, End and audio headers use
	 * the most recent id. GET replies are ignored and SET replies are handled.
	 */
	private void onVoiceResult(IQ iq){
		JingleIQId = iq.getPacketID();
		if (iq.getType().equals(IQ.Type.GET)) {
			onVoiceResult_GET(iq);
		} else if (iq.getType().equals(IQ.Type.SET)) {
			onVoiceResult_SET(iq);
		}
	}
	private FAFAUdpClient.ProcFuncHandleListener pfhlOnProcFunc_20_Voice = new FAFAUdpClient.ProcFuncHandleListener() {
		@Override
		public FAFAUdpClient.PackageData onEvent(Object sender,FAFAUdpClient.PackageData pd) {
			return onProcFunc_20_Voice(sender, pd);
		}
	};
	/**
	 * Strips the relay header from an incoming audio packet by finding five '|' separators and
	 * passing the bytes after the fifth to the engine. Any missing separator, or a packet ending
	 * at one, drops the packet; a first separator at index 0 is treated as missing.
	 */
	private FAFAUdpClient.PackageData onProcFunc_20_Voice(Object sender,FAFAUdpClient.PackageData pd) {
		if (pd == null || pd.Data == null)
			return null;
		byte split = '|';
		int idxSplit1 = -1;
		int idxSplit2 = -1;
		idxSplit1 =  Utils.indexOfArray(pd.Data, split);
		if (idxSplit1 > 0 && pd.Data.length > (idxSplit1 + 1))
			idxSplit2 =  Utils.indexOfArray(pd.Data, split, idxSplit1 + 1);
		else
			return null;
		if (idxSplit2 > 0)
			idxSplit1 = idxSplit2;
		else
			return null;

		if (pd.Data.length > (idxSplit1 + 1))
			idxSplit2 = Utils.indexOfArray(pd.Data, split, idxSplit1 + 1);
		else
			return null;
		if (idxSplit2 > 0)
			idxSplit1 = idxSplit2;
		else
			return null;

		if (pd.Data.length > (idxSplit1 + 1))
			idxSplit2 = Utils.indexOfArray(pd.Data, split, idxSplit1 + 1);
		else
			return null;
		if (idxSplit2 > 0)
			idxSplit1 = idxSplit2;
		else
			return null;

		if (pd.Data.length > (idxSplit1 + 1))
			idxSplit2 = Utils.indexOfArray(pd.Data, split, idxSplit1 + 1);
		else
			return null;
		if (idxSplit2 > 0)
			idxSplit1 = idxSplit2;
		else
			return null;
		byte[] buff = new byte[pd.Data.length - idxSplit1 - 1];
		System.arraycopy(pd.Data, idxSplit1 + 1, buff, 0, buff.length);
		mediaEngine.OnVoicePacketReceived(buff, buff.length);
		return null;
	}
	/**语音等待回复*/
	private void onVoiceResult_GET(IQ iq){
	}
	/**语音通话转态回复*/
	private void onVoiceResult_SET(IQ iq){
		// Reads the jingle element in namespace urn:xmpp:jingle:1; an IQ without it is ignored.
		JingleIQ.Jingle jingle = (JingleIQ.Jingle) iq.getExtension("jingle","urn:xmpp:jingle:1");
		if (jingle != null) {
			// Checked in order: a decline reason, then a success reason (the call has ended), then
			// a session-accept action.
			if (jingle.getReason() != null && jingle.getReason().getDecline() != null) {
				//拒绝
				String declinemsg = jingle.getReason().getValue();
				String tipmsg ;
				// A blank reason gives "X拒绝此次通话" for chat name X; otherwise the reason is quoted
				// in the message.
				if (declinemsg == null || declinemsg.trim().length() == 0) {
					tipmsg = String.format("%s拒绝此次通话",mChatName);
				} else {
					tipmsg = String.format("%s因【%s】拒绝此次通话",mChatName, declinemsg);
				}
				FaFaCoreService.displayToast(tipmsg);
				closeVoice();
			} else if (jingle.getReason() != null && jingle.getReason().getSuccess() != null) {
				//通话已经结束
				FaFaCoreService.displayToast("已结束通话");
				closeVoice();
			} else if (JingleManager.ActionAttribute.session_accept.equals(jingle.getAction())) {
				//对方同意
				onVoiceResult_Accept(jingle);
			}
		}
	}
	/**
	 * Runs only while no engine exists, so repeated accepts are ignored, and only the first
	 * candidate is used. A non-proxy candidate becomes both the send target and the header
	 * address; for a proxy candidate the media server chosen in requestVoice stays the send
	 * target. Any exception, such as a non-numeric port, closes the call.
	 */
	private void onVoiceResult_Accept(JingleIQ.Jingle jingle){
		try {
			if (mediaEngine == null) {
				JingleIQ.Candidate[] cand = jingle.getContent().getTransport().GetCandidates();

				if (cand != null && cand.length > 0) {
					if (!"proxy".equals(cand[0].getType())) {
						ipP2PProxy = new InetSocketAddress(cand[0].getAddress(),Integer.valueOf(cand[0].getPort())
								.intValue());
						ipVoiceRemote = new InetSocketAddress(cand[0].getAddress(),Integer.valueOf(cand[0].getPort())
								.intValue());
						FaFaCoreService.displayToast("语音连接成功");
					} else {
						ipVoiceRemote = new InetSocketAddress(cand[0].getAddress(),Integer.valueOf(cand[0].getPort())
										.intValue());
						FaFaCoreService.displayToast("语音连接成功");
					}
					startMediaEngine();
				}else{
					FaFaCoreService.displayToast("语音连接失败");
					closeVoice();
				}
			}
		} catch (Exception e) {
			FaFaCoreService.displayToast("声音模块初始化失败");
			closeVoice();
		}
	}
	/**接受语音*/
	public void accept(final JingleIQ.Jingle jingle,final IFaFaMainService mainSrv){
		// Stops the popup manager's media player before the call is set up.
		pm.stopMediaPlayer();
		/**媒体类型 音频*/
		CurrRawType = jingle.getContent().getDescription().getMedia();
		// Candidates are tried in order on a worker thread, and the first one that works is
		// answered.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JingleIQ.Candidate[] cs = jingle.getContent().getTransport().GetCandidates();
					for(JingleIQ.Candidate c:cs){
						// A direct-udphole candidate does nothing here, so the loop moves to the
						// next candidate.
						if ("direct-udphole".equals(c.getType())) {	//UDP打洞
							//之前打洞成功
						} else if ("proxy".equals(c.getType())) {	//pc端代理打洞
							// Refreshes the external address through the proxy the candidate
							// names, up to three times; if that fails the call is declined, and
							// otherwise it is accepted and the loop stops.
							for (int i = 0; i < 3; i++) {
								FAFAUdpClient.RefreshExternalIPAndPort(c.getProxyAddr(),c.getProxyPort());
								if (!FAFAUdpClient.getExternalIPStr().startsWith("127.0.0.1"))
									break;
							}

							if (FAFAUdpClient.getExternalIPStr().startsWith("127.0.0.1")) {
								FaFaCoreService.displayToast("连接语音服务器失败，请重启应用进行连接");
								onRefuse(mainSrv);
								return;
							} else {
								ipP2PProxy = new InetSocketAddress(c.getProxyAddr(), Integer.parseInt(c.getProxyPort()));
								ipVoiceRemote = new InetSocketAddress(c.getAddress(),Integer.valueOf(c.getPort()).intValue());
								JingleManager jm = new JingleManager(mainSrv);
								// The accept advertises this side's external address and port for
								// the proxy path.
								jm.Accept(CurrRawType,mVoiceJid,JingleIQId,FaFa.getCurrentJid(),FAFAUdpClient.getExternalIPStr(),FAFAUdpClient.ExternalPort,c.getType());
								FaFaCoreService.displayToast("语音连接成功");
							}
							break;
						} else {
							// Other candidate types refresh the external address through the main
							// service and are used only if a connection test succeeds.
							for (int i = 0; i < 3; i++) {
								FAFAUdpClient.RefreshExternalIPAndPort(mainSrv);
								if (!FAFAUdpClient.getExternalIPStr().startsWith("127.0.0.1"))
									break;
							}

							if (FAFAUdpClient.getExternalIPStr().startsWith("127.0.0.1")) {
								FaFaCoreService.displayToast("连接语音服务器失败，请重启应用进行连接");
								onRefuse(mainSrv);
								return;
							}

							// Tests up to twice; the second test runs only if the first fails.
							boolean bConnected = 
								FAFAUdpClient.TestFAFAUdpClientConnected(c.getAddress(), Integer.valueOf(c.getPort())) 
								||
								FAFAUdpClient.TestFAFAUdpClientConnected(c.getAddress(), Integer.valueOf(c.getPort()));
							
							//连接不通则尝试下一个候选地址
							if (bConnected) {
								ipP2PProxy = new InetSocketAddress(c.getAddress(),Integer.valueOf(c.getPort()).intValue());
								ipVoiceRemote = new InetSocketAddress(c.getAddress(),Integer.valueOf(c.getPort()).intValue());
								// A direct candidate is answered with the local IP and ListenPort;
								// any other type is answered with the external address and port.
								if ("direct".equals(c.getType())) {
									JingleManager jm = new JingleManager(mainSrv);
									jm.Accept(CurrRawType,mVoiceJid,JingleIQId,FaFa.getCurrentJid(),Utils.getLocalIpAddress(),FAFAUdpClient.ListenPort,c.getType());
									//local
								} else {
									JingleManager jm = new JingleManager(mainSrv);
									//p2p
									jm.Accept(CurrRawType,mVoiceJid,JingleIQId,FaFa.getCurrentJid(),FAFAUdpClient.getExternalIPStr(),FAFAUdpClient.ExternalPort,c.getType());
								}
								FaFaCoreService.displayToast("语音连接成功");
								break;
							}
						}
					}
					// If no candidate gave a peer address the call is declined; a failure
					// starting the engine falls into the catch and closes the call.
					if (ipVoiceRemote == null) {
						FaFaCoreService.displayToast("语音连接失败");
						onRefuse(mainSrv);
						return;
					}
					startMediaEngine();
				} catch (Exception e) {
					FaFaCoreService.displayToast("声音模块初始化失败");
					closeVoice();
				}
			}
		}).start();
	}
	/**
	 * Sends a Decline with an empty reason to the stored JID and session id, then tears the call
	 * down.
	 */
	public void onRefuse(IFaFaMainService mainSrv){
		pm.stopMediaPlayer();
		JingleManager jm = new JingleManager(mainSrv);
		jm.Decline(mVoiceJid,JingleIQId,FaFa.getCurrentJid(),"");
		closeVoice();
	} 
	/**发送语音*/
	private int onSendVoiceData(byte[] data,int dataLength) {
		return onSendData("audio",data,dataLength);
	}
	private int onSendData(String MediaType, byte[] data,int dataLength) {
		FAFAUdpClient.UDPData udpd = new FAFAUdpClient.UDPData();
		udpd.PkgData = new FAFAUdpClient.PackageData();
		udpd.PkgData.IPRemote = ipP2PProxy;	
		udpd.PkgData.Command = FAFAUdpClient.FAFAUdpCommand.Command_20;
		int packageIndex = 0;
		String str = String.format("%s|%d|%s|%d|%s|",
				ipVoiceRemote.getAddress().getHostAddress(),
				ipVoiceRemote.getPort(), JingleIQId, packageIndex,
				MediaType);
		byte[] buffpre = str.getBytes();
		udpd.PkgData.Data = new byte[buffpre.length + data.length];
		System.arraycopy(buffpre, 0, udpd.PkgData.Data, 0, buffpre.length);
		System.arraycopy(data, 0, udpd.PkgData.Data, buffpre.length, data.length);
		FAFAUdpClient.Send(udpd);
		return 0;
	}
	/**停止语音*/
	public void stopVoice(IFaFaMainService mainSrv){
		// Sends an End for the current session before local teardown.
		JingleManager jm = new JingleManager(mainSrv);
		jm.End(mVoiceJid,JingleIQId,FaFa.getCurrentJid(),"");
		closeVoice();
	}
	
	/**启动声音*/
	private void  startMediaEngine()throws Exception{
		// elapsedRealtime is measured since boot and is unaffected by wall-clock changes, so the
		// call timer can count from it.
		mStartTime = SystemClock.elapsedRealtime();
		//开始计时
		if(mCallBack!=null){
			mCallBack.startVoiceSucess(mStartTime);
		}
		
		// In-call mode with the speakerphone off routes audio to the earpiece; mSpeaker was set
		// false by init, so the two agree.
		mAudioManager.setMode(AudioManager.MODE_IN_CALL);
		mAudioManager.setSpeakerphoneOn(false);	 //为确保听筒受话
		mediaEngine = new WEBRTCMediaEngine(mContext);
		mediaEngine.Init();
		// The voice channel is created for the current user's bare JID.
		mediaEngine.CreateVoiceChannel(StringUtils.parseBareAddress(FaFa.getCurrentJid()),true);
		// Every encoded packet from the engine leaves through onSendVoiceData.
		mediaEngine.SetVoiceSendPacketCallback(new  WEBRTCMediaEngine.ISendPacketCallback() {
			@Override
			public int SendPacket(byte[] data, int dataLength) {
				return onSendVoiceData(data, dataLength);
			}
		});
		//定时回调输入输出音量
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!isOver) {
					try {
						if(mCallBack!=null){
							mCallBack.changeVoiceLevel(mediaEngine.GetInputLevel() * 10,mediaEngine.GetOutputLevel() * 10);
						}
						Thread.sleep(100);
					} catch (Exception e) {
					}
				}
			}
		}).start();
		// Registered last, once mediaEngine exists, because onProcFunc_20_Voice hands packets to
		// it.
		FAFAUdpClient.AddProcFunc(FAFAUdpClient.FAFAUdpCommand.Command_20,pfhlOnProcFunc_20_Voice);
	}
	/**
	 * 切换扬声器打开或关闭
	 * 
	 * @return 切换后是否打开扬声器
	 */
	public boolean speaker() {
		// Turning on saves the volume, raises STREAM_MUSIC to its maximum and switches to normal
		// mode with the speakerphone on. Turning off restores the saved volume if it is nonzero
		// and goes back to in-call mode on the earpiece.
		if (mSpeaker) {
			if (mAudioManager.isSpeakerphoneOn()) {
				if(mCurrentVolume!=0){
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume,AudioManager.FLAG_PLAY_SOUND);
				}
				mAudioManager.setMode(AudioManager.MODE_IN_CALL);
				mAudioManager.setSpeakerphoneOn(false);
			}
		} else {
			if (!mAudioManager.isSpeakerphoneOn()) {
				mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取当前通话音量  
				int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);     //获取最大音量  
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_PLAY_SOUND);    //设为最大音量 
				mAudioManager.setMode(AudioManager.MODE_NORMAL);
				mAudioManager.setSpeakerphoneOn(true);
			}
		}
		mSpeaker = !mSpeaker;
		return mSpeaker;
	}
	/**
	 * 切换静音
	 * 
	 * @return 切换后是否静音
	 */
	public boolean mute() {
		// Muting silences the engine's input, saves the volume and sets STREAM_MUSIC to 0;
		// unmuting reverses this. Because mCurrentVolume is shared with speaker(): at volume 7,
		// speaker on saves 7 and sets max M, mute saves M, and unmute and speaker off both restore
		// M.
		if (mMute) {
			if (mediaEngine != null)
				mediaEngine.Mute(false);
			if(mCurrentVolume!=0){
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);  
			}
		} else {
			if (mediaEngine != null) 
				mediaEngine.Mute(true);
			mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取当前通话音量  
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0, AudioManager.FLAG_PLAY_SOUND);   
		}
		mMute = !mMute;
		return mMute;
	}
}
