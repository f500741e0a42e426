/*
 * Holds the state of one group voice meeting in a process-wide singleton: the group roster, who is
 * in or out of the voice session, the media server address and the WebRTC voice engine. The usual
 * order is setMeetingId, setSelfBareJid and putAllMember, then RequestVoice, whose XMPP result
 * reaches the callback, then getServerIp to fill the UDP server address, then StartVoice.
 * StartVoice registers the presence listener, builds the engine and the UDP handlers, and sends a
 * registration packet over UDP. Incoming presence extensions and UDP 01 packets then move members
 * between inMeetings and outMeetings and mute or unmute the local microphone. EndVoice tells the
 * server we left, and Close releases audio and the engine and resets everything through init().
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.meeting.IMeetingCallback;
import com.talnetra.www.media.WEBRTCMediaEngine;
import com.talnetra.www.model.meeting.MeetingIn;
import com.talnetra.www.model.popup.ChatMeetingPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.net.FAFAUdpClient;
import com.talnetra.www.net.FAFAUdpClient.FAFAUdpCommand;
import com.talnetra.www.net.FAFAUdpClient.PackageData;
import com.talnetra.www.net.FAFAUdpClient.ProcFuncHandleListener;
import com.talnetra.www.net.FAFAUdpClient.UDPData;
import com.talnetra.www.xmpp.QueryMediaManager;
import com.talnetra.www.xmpp.listener.PacketListenerManager;
import com.talnetra.www.xmpp.packet.GroupMemberItems;
import com.talnetra.www.xmpp.packet.GroupMemberItems.Item;
import com.talnetra.www.xmpp.packet.HostChangedExtension;
import com.talnetra.www.xmpp.packet.QueryMediaServerIQ;
import com.talnetra.www.xmpp.packet.QueryMediaServerIQ.QueryType;
import com.talnetra.www.xmpp.packet.SubscribePresence.SubscribeType;
import com.talnetra.www.xmpp.packet.group.ApplyTalkPresence;
import com.talnetra.www.xmpp.packet.group.InMeetingPresence;
import com.talnetra.www.xmpp.packet.group.MayTalkPresence;
import com.talnetra.www.xmpp.packet.group.QueryMeetingMemberIQ;
import com.talnetra.www.xmpp.packet.group.QuitMeetingIQ;
import com.talnetra.www.xmpp.packet.group.QuitMeetingPresence;
import com.talnetra.www.xmpp.packet.group.RawQuitIQ;
import com.talnetra.www.xmpp.packet.group.RawRequestIQ;
import com.talnetra.www.xmpp.packet.group.StopTalkPresence;

import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.IQ.Type;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class MeetingManager {
	/**
	 * volatile so the double-checked locking in getInstance never publishes a half-built instance
	 * to another thread.
	 */
	private static volatile MeetingManager instance;
	private Context mContext;
	/**
	 * Keyed by bare JID. A member's role "owner" decides speaking rights and host status
	 * throughout, and lookups use selfBareJid or a sender's bare address.
	 */
	private Map<String, GroupMemberItems.Item> groupMemberAll; // 群成员的列表
	/**
	 * Copy-on-write lists because the level poller, UDP handlers, packet listeners and UI callers
	 * all touch them on different threads without locks.
	 */
	private List<MeetingIn> inMeetings; // 在会议内的人员
	private List<String> outMeetings; // 在会议外的人员
	private IMeetingCallback iMeetingCallback; // 回调接口
	/**
	 * Empty after init(); isMeeting treats an empty id as no current meeting.
	 */
	private String meetingId; // 会议的jid
	/**
	 * Set to "audio" by RequestVoice; it becomes the second header field of every outgoing voice
	 * packet and gates the success path of the RawRequestIQ result.
	 */
	private String CurrRawType; // 原始音频或视频的类型
	private String selfBareJid; // 自己的jid
	/**
	 * Filled by getServerIp and used as the remote address for both the 01 registration packet and
	 * every 00 voice packet, so it must be set before StartVoice.
	 */
	private InetSocketAddress ipServer4478; // 分配到的语音服务器
	private WEBRTCMediaEngine mediaEngine = null; // 音频流处理类
	/**
	 * Wall-clock start of the voice session; meetingTime is recomputed from it by the poller once
	 * per second.
	 */
	private long currentTime; // 进入会议的时间
	private long meetingTime; // 进入会议的时长
	/**
	 * Also controls the level poller: when init() clears it, the poller loop exits on its next
	 * pass.
	 */
	private boolean isStart; // 是否调用了StartVoice方法
	private Presence presence;
	private boolean discussMeeting = false; // 是否是讨论组会议
	/**
	 * Starts as the local member's owner role in StartVoice and is switched by host-change
	 * presences; it also drives DisplayMenu on members who join.
	 */
	private boolean selfOwner = false; // 自己是否是会议的发言人
	/**
	 * SystemClock.elapsedRealtime at successful start, so it is unaffected by wall-clock changes.
	 */
	private long startTime;

	/**
	 * Keeps the first caller's context for the life of the singleton; the collections are rebuilt
	 * again by init() after each Close.
	 */
	private MeetingManager(Context context) {
		this.mContext = context;
		inMeetings = new CopyOnWriteArrayList<MeetingIn>();
		outMeetings = new CopyOnWriteArrayList<String>();
		groupMemberAll = new HashMap<String, GroupMemberItems.Item>();
	}

	/**
	 * 单例
	 * 
	 * @param context
	 * @return
	 */
	public static MeetingManager getInstance(Context context) {
		// Double-checked locking: only the first caller's context is used, and later contexts
		// passed in are ignored.
		if (instance == null)
			synchronized (MeetingManager.class) {
				if (instance == null) {
					instance = new MeetingManager(context);
				}
			}
		return instance;
	}

	/**
	 * Replaces the collections instead of clearing them, so lists obtained earlier from
	 * getInMeetings or getOutMeetings keep their old contents. It nulls the callback and engine
	 * and clears isStart, which stops the poller.
	 */
	private void init() {
		inMeetings = new CopyOnWriteArrayList<MeetingIn>();
		outMeetings = new CopyOnWriteArrayList<String>();
		groupMemberAll = new HashMap<String, GroupMemberItems.Item>();
		iMeetingCallback = null;
		meetingId = "";
		CurrRawType = "";
		selfBareJid = "";
		ipServer4478 = null;
		mediaEngine = null;
		currentTime = 0;
		meetingTime = 0;
		startTime = 0;
		isStart = false;
		presence = null;
		discussMeeting = false;
		selfOwner = false;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setIMeetingCallback(IMeetingCallback iMeetingCallback) {
		this.iMeetingCallback = iMeetingCallback;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public void setSelfBareJid(String selfBareJid) {
		this.selfBareJid = selfBareJid;
	}

	/**
	 * 判断meetingId是否是当前会议
	 * 
	 * @param meetingId
	 * @return
	 */
	public boolean isMeeting(String meetingId) {
		// With meetingId "" after init(), any argument gives false, including "".
		return (Utils.stringIsNull(this.meetingId)) ? false : this.meetingId.equals(meetingId);
	}

	/**
	 * 得到自己的在线状态
	 * 
	 * @return
	 */
	public Presence getPresence() {
		return presence;
	}

	/**
	 * 会议或讨论组是否开启 多人语音
	 * 
	 * @return
	 */
	public boolean isStart() {
		return isStart;
	}

	/**
	 * 设置是否是讨论组会议
	 * 
	 * @param disMeeting
	 *            是否是讨论组会议
	 */
	public void setDiscussMeeting(boolean disMeeting) {
		this.discussMeeting = disMeeting;
	}

	/**
	 * 设置自己的在线状态
	 * 
	 * @param pre
	 */
	public void setPresence(Presence pre) {
		this.presence = pre;
	}

	public long getMeetingTime() {
		return meetingTime;
	}

	/**
	 * 得到所有在会议的人
	 * 
	 * @return
	 */
	public List<MeetingIn> getInMeetings() {
		// Returns the live list, not a copy, so callers see later roster changes.
		return inMeetings;
	}

	/**
	 * 得到所有不在会议的人
	 * 
	 * @return
	 */
	public List<String> getOutMeetings() {
		return outMeetings;
	}

	/**
	 * 更新群组所有成员信息
	 */
	public void putAllMember(Map<String, Item> groupMemberAll) {
		// The map is cleared and refilled inside one lock on the map itself, so readers holding
		// that lock never see a half-copied roster.
		synchronized (this.groupMemberAll) {
			this.groupMemberAll.clear();
			this.groupMemberAll.putAll(groupMemberAll);
		}
	}

	/**
	 * 将入会人员加入到inMeetings集合中
	 * 
	 * @param meetingIn
	 */
	public void addInMeeting(MeetingIn meetingIn) {
		// Duplicate detection relies on MeetingIn.equals; findIn and removeInMeeting depend on a
		// MeetingIn built from only the address matching an existing entry.
		if (!inMeetings.contains(meetingIn)) {
			inMeetings.add(meetingIn);
		}
	}

	/**
	 * 将未入会人员加入到outMeetings集合中
	 * 
	 * @param bareAddr
	 */
	public void addOutMeeting(String bareAddr) {
		if (!outMeetings.contains(bareAddr)) {
			outMeetings.add(bareAddr);
		}
	}

	/**
	 * jid为Key在inMeetings集合中查找符合条件的MeetingIn
	 * 
	 * @param bareAddr
	 * @return
	 */
	public MeetingIn findIn(String bareAddr) {
		// Probe object built from the address; indexOf uses equals to locate the stored entry with
		// its flags.
		int index = inMeetings.indexOf(new MeetingIn(bareAddr));
		return (index != -1) ? inMeetings.get(index) : null;
	}

	/**
	 * 将jid为Key在inMeetings集合中移除
	 * 
	 * @param bareAddr
	 */
	public void removeInMeeting(String bareAddr) {
		inMeetings.remove(new MeetingIn(bareAddr));
	}

	/**
	 * 将jid为Key在outMeetings集合中移除
	 * 
	 * @param bareAddr
	 */
	public void removeOutMString(String bareAddr) {
		outMeetings.remove(bareAddr);
	}

	public void setCurrRawType(String type) {
		this.CurrRawType = type;
	}

	/**
	 * 入会时调用
	 * 
	 * @param service
	 */
	public void StartVoice(final IFaFaMainService service) {
		// Runs on the caller's thread before the worker thread starts; everything below runs on a
		// new thread.
		ChatGroupManager.getInstance(mContext).groupSubscribePresence(service, meetingId, SubscribeType.Subscribe);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 监听取消在线状态
					PacketListenerManager.getInstance(FaFa.getApp()).addPacketListener(plOn_RawQuitPres,
							new PacketExtensionFilter("http://im.fafacn.com/namespace/group"));

					isStart = true;
					// If the local JID is missing from groupMemberAll this throws, and the outer
					// catch reports startVoiceFail.
					selfOwner = "owner".equals(groupMemberAll.get(selfBareJid).getMemberRole());

					// 获取公网ip
					int i = 0;
					// Up to three refresh attempts; a loopback prefix means no external address
					// was obtained yet.
					while (i < 3) {
						FAFAUdpClient.RefreshExternalIPAndPort(service);
						if (!FAFAUdpClient.getExternalIPStr().startsWith("127.0.0.1"))
							break;
						i++;
					}

					// After three loopback results the callback gets connectServerFailure and no
					// engine is created.
					if (FAFAUdpClient.getExternalIPStr().startsWith("127.0.0.1")) {
						if (iMeetingCallback != null) {
							iMeetingCallback.connectServerFailure();
						}
						return;
					}

					mediaEngine = new WEBRTCMediaEngine(mContext);
					mediaEngine.Init();
					// The local channel's SSRC, sent to the server in the 01 registration so other
					// members can map it to this JID.
					int ssrc = mediaEngine.CreateVoiceChannel(selfBareJid, true);
					// Every encoded frame the engine produces is pushed through onSendVoiceData as
					// a 00 packet.
					mediaEngine.SetVoiceSendPacketCallback(new WEBRTCMediaEngine.ISendPacketCallback() {

						@Override
						public int SendPacket(byte[] ABuff, int ABuffLength) {
							return onSendVoiceData(ABuff, ABuffLength);
						}
					});

					// Speakerphone is forced on for the meeting; Close turns it back off and
					// restores earpiece routing.
					AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
					if (!audioManager.isSpeakerphoneOn()) {
						audioManager.setSpeakerphoneOn(true);
					}

					currentTime = System.currentTimeMillis();

					// Poller: once per second while isStart, it reports input and output levels
					// and elapsed time to the callback.
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Room for 256 speakers; the loop bound caps processing at 256 even if
							// the engine reports more.
							int ALSSRC[] = new int[256];
							int ALlevel[] = new int[256];

							int NewOutputLevels; // 最多SSRC数量
							int inputlevel = 0;
							while (true) {
								try {
									if (isStart) {
										NewOutputLevels = mediaEngine.GetOutputLevels(ALSSRC, ALlevel);

										inputlevel = mediaEngine.GetInputLevel();
										// Levels are scaled by ten, so an input level of 7 is
										// reported as 70; negative output levels are first clamped
										// to 0.
										inputlevel = inputlevel * 10;
										for (int i = 0; i < NewOutputLevels && i < ALSSRC.length; i++) {
											ALlevel[i] = (ALlevel[i] >= 0 ? ALlevel[i] : 0) * 10;
										}
										if (iMeetingCallback != null) {
											iMeetingCallback.updateVoiceLevel(inputlevel, new Object[] { NewOutputLevels, ALSSRC, ALlevel });
										}
										meetingTime = System.currentTimeMillis() - currentTime;
										if (iMeetingCallback != null) {
											iMeetingCallback.onChangeTime(meetingTime);
										}
										// Any exception, including interruption of the sleep, is
										// swallowed and the loop continues while isStart holds.
										Thread.sleep(1000);
									} else {
										break;
									}
								} catch (Exception e) {
								}
							}
						}
					}).start();

					// 接收声音处理
					FAFAUdpClient.AddProcFunc(FAFAUdpCommand.Command_01, pfhlOnProcFunc_01_Voice);
					FAFAUdpClient.AddProcFunc(FAFAUdpCommand.Command_00, pfhlOnProcFunc_00_Voice);

					UDPData udpData = new UDPData();
					udpData.PkgData = new PackageData();
					udpData.PkgData.IPRemote = ipServer4478;
					udpData.PkgData.Command = FAFAUdpCommand.Command_01;
					// Payload is "meetingId|selfJid|ssrc", e.g. meeting "g1", JID "a@x", SSRC 1234
					// gives "g1|a@x|1234".
					udpData.PkgData.Data = String.format("%s|%s|%d", meetingId, selfBareJid, ssrc).getBytes();
					FAFAUdpClient.Send(udpData);
				} catch (Exception e) {
					// Any failure in the setup above clears the voice target and reports
					// startVoiceFail; no roster or query work follows.
					if (iMeetingCallback != null) {
						PopupManager.getInstance(mContext).setVoiceTarget("");
						iMeetingCallback.startVoiceFail();
					}
					return;
				}

				// 是否是讨论组类型
				if (!discussMeeting) {
					// 发送查询会议已入会人员
					QueryMeetingMemberIQ iq = new QueryMeetingMemberIQ();
					iq.setType(Type.GET);
					iq.setGroupId(meetingId);
					PacketListenerManager.getInstance(FaFa.getApp()).addPacketListener(plOn_QueryMeetingMemberIQ_Result,
							new PacketIDFilter(iq.getPacketID()));
					try {
						service.sendPacket(iq);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				if (iMeetingCallback != null) {

					// Initial roster: only the local member goes into inMeetings, and every other
					// group member starts in outMeetings until a query result, join presence or 01
					// packet moves them.
					for (Item mi : groupMemberAll.values()) {
						boolean hasOwnerRight = false;
						String jid = StringUtils.parseBareAddress(mi.getMemberId());
						// This local shadows the field and holds the role of the member being
						// visited, not the local user's role.
						boolean selfOwner = "owner".equals(mi.getMemberRole());
						if (selfOwner || discussMeeting) {
							hasOwnerRight = true;
						}

						if (selfBareJid.equals(jid)) {
							MeetingIn in = new MeetingIn(jid);
							in.setCanSpeak(hasOwnerRight);
							in.setApplayTalk(false);
							in.setDisplayMenu(selfOwner);
							addInMeeting(in);
							// In an ordinary meeting a non-owner joins muted; owners and all
							// discussion-group members start unmuted.
							Mute(!hasOwnerRight);
						} else {
							addOutMeeting(jid);
						}
					}

					startTime = SystemClock.elapsedRealtime();
					iMeetingCallback.startVoiceSuccess(); // 初始化成功
				}
			}
		}).start();
	}

	/**
	 * 设置是否可说话
	 * 
	 * @param mute
	 */
	public void Mute(boolean mute) {
		// Uses the engine directly, so it only works between engine creation in StartVoice and
		// Close.
		mediaEngine.Mute(mute);
	}

	/**
	 * 离开会议
	 * 
	 * @param service
	 */
	public void EndVoice(IFaFaMainService service) {
		// Sends RawQuitIQ then QuitMeetingIQ, each in its own try so a failed first send still
		// lets the second go out; it removes the UDP handlers but leaves the engine to Close.
		RawQuitIQ iq = new RawQuitIQ(Type.SET);
		iq.getQuery().setGroupID(meetingId);
		try {
			service.sendPacket(iq);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		QuitMeetingIQ qm = new QuitMeetingIQ();
		qm.setType(Type.SET);
		qm.setGroupId(meetingId);
		try {
			service.sendPacket(qm);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		FAFAUdpClient.DelProcFunc(FAFAUdpCommand.Command_01, pfhlOnProcFunc_01_Voice);
		FAFAUdpClient.DelProcFunc(FAFAUdpCommand.Command_00, pfhlOnProcFunc_00_Voice);
	}

	/**
	 * 结束会议，资源回收
	 * 
	 * @param service
	 */
	public void Close(IFaFaMainService service) {
		// Cleanup runs only while a meeting id is set, but init() below runs in every case.
		if (!Utils.stringIsNull(meetingId)) {
			AudioManager amanager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			if (amanager != null) {
				if (amanager.isSpeakerphoneOn()) {
					amanager.setSpeakerphoneOn(false);
					// Earpiece routing and in-call mode are restored only when the speakerphone
					// was found on.
					amanager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
					amanager.setMode(AudioManager.MODE_IN_CALL);
				}
			}

			PacketListenerManager.getInstance(mContext).removePacketListener(plOn_RawQuitPres);

			PopupManager pm = PopupManager.getInstance(mContext);
			pm.setVoiceTarget("");

			if (mediaEngine != null) {
				mediaEngine.Terminate();
				mediaEngine = null;
			}

			// The meeting popup is switched back to non-voice mode and its intent rebuilt, then
			// the popup list is refreshed.
			Popup p = pm.findPopup(meetingId, Popup.getType(ChatMeetingPopup.class));
			if (p != null) {
				((ChatMeetingPopup) p).setVoice(false);
				p.setPopupIntent(((ChatMeetingPopup) p).createDefaultIntent());
				pm.notifyDataSetChanged();
			}

			ChatGroupManager.getInstance(mContext).groupSubscribePresence(service, meetingId, SubscribeType.Unsubscribe);
		}
		init();
	}

	/**
	 * 入会前，请求申请成员
	 * 
	 * @param service
	 */
	public void RequestVoice(IFaFaMainService service, String nickName) {
		// Marks the meeting as the voice target, then sends a RawRequestIQ carrying the nickname;
		// the reply is matched by packet ID.
		PopupManager.getInstance(mContext).setVoiceTarget(meetingId);

		CurrRawType = "audio";
		RawRequestIQ iq = new RawRequestIQ(Type.SET);
		iq.getQuery().setGroupID(meetingId);
		iq.getQuery().setRawType("audio");
		iq.getQuery().SetAttribute("employeName", nickName);
		PacketListenerManager.getInstance(mContext).addPacketListener(plOn_RawRequestIQ_Result,
				new PacketIDFilter(iq.getPacketID()));

		try {
			service.sendPacket(iq);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接收到查询会议成员结果
	 */
	private PacketListener plOn_QueryMeetingMemberIQ_Result = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			On_QueryMeetingMemberIQ_Result(packet);
		}
	};

	/**
	 * 查询会议成员的结果
	 * 
	 * @param packet
	 */
	private void On_QueryMeetingMemberIQ_Result(Packet packet) {
		// One-shot: the listener is removed first, so even a null or unexpected packet ends the
		// wait.
		PacketListenerManager.getInstance(mContext).removePacketListener(plOn_QueryMeetingMemberIQ_Result);

		if (packet == null || !(packet instanceof QueryMeetingMemberIQ))
			return;

		QueryMeetingMemberIQ query = (QueryMeetingMemberIQ) packet;
		Iterator<QueryMeetingMemberIQ.Item> items = query.getItems();

		while (items.hasNext()) {
			QueryMeetingMemberIQ.Item item = items.next();

			if (iMeetingCallback != null) {
				String bareAddr = StringUtils.parseBareAddress(item.getEmployee());

				// Only in ordinary meetings, items with state "1" are moved from outMeetings to
				// inMeetings with speaking right equal to their owner role.
				if (!discussMeeting && item.getState().equals("1")) {
					// 遍历具有讨论组权限的成员信息，并将其加入到inMeetings集合中
					boolean hasOwnerRight = false;
					boolean selfOwner = "owner".equals(groupMemberAll.get(bareAddr).getMemberRole());
					if (selfOwner)
						hasOwnerRight = true;

					MeetingIn in = findIn(bareAddr);
					if (in == null) {
						in = new MeetingIn(bareAddr);
					}
					in.setCanSpeak(hasOwnerRight);
					in.setDisplayMenu(selfOwner);
					addInMeeting(in);
					removeOutMString(bareAddr);
				}
				// The callback sees every item, whatever its state and meeting type.
				iMeetingCallback.queryMeetingMemberIQResult(bareAddr, item.getState());
			}
		}
	}

	/**
	 * 监听取消在线状态
	 */
	private PacketListener plOn_RawQuitPres = new PacketListener() {
		// Each extension of one presence is handled by type; the cast and all handling sit in one
		// try, so a non-Presence packet only prints a stack trace.
		@Override
		public void processPacket(Packet packet) {
			try {
				Presence pre = (Presence) packet;
				Collection<PacketExtension> pCollection = pre.getExtensions();

				for (PacketExtension packetExtension : pCollection) {
					/**
					 * 申请发言时
					 */
					if (packetExtension instanceof ApplyTalkPresence) {
						Iterator<ApplyTalkPresence.Item> it = ((ApplyTalkPresence) packetExtension).getItems();
						while (it.hasNext()) {
							ApplyTalkPresence.Item item = it.next();
							String speakjid = StringUtils.parseBareAddress(item.getMember());
							String name = item.getEmployeeName();

							if (iMeetingCallback != null) {
								MeetingIn in = findIn(speakjid);
								if (in != null) {
									// Only members already in inMeetings get the flag, but the
									// callback fires for every applicant.
									in.setApplayTalk(true);
								}
								iMeetingCallback.applyTalk(speakjid, name);
							}
						}
						continue;
					}
					/**
					 * 同意发言时
					 */
					if (packetExtension instanceof MayTalkPresence) {
						Iterator<MayTalkPresence.Item> it = ((MayTalkPresence) packetExtension).getItems();
						while (it.hasNext()) {
							MayTalkPresence.Item item = it.next();
							String speakjid = StringUtils.parseBareAddress(item.getMember());

							if (iMeetingCallback != null) {
								// In discussion groups, talk grants are ignored entirely, callback
								// included, because everyone can already speak.
								if (!discussMeeting) {
									MeetingIn in = findIn(speakjid);
									if (in != null) {
										in.setCanSpeak(true);
										in.setApplayTalk(false);
									}
									if (speakjid.equals(selfBareJid)) {
										Mute(false);
									}
									iMeetingCallback.mayTalk(speakjid);
								}
							}
						}
						continue;
					}
					/**
					 * 禁言时
					 */
					if (packetExtension instanceof StopTalkPresence) {
						Iterator<StopTalkPresence.Item> it = ((StopTalkPresence) packetExtension).getItems();
						while (it.hasNext()) {
							StopTalkPresence.Item item = it.next();
							String speakjid = StringUtils.parseBareAddress(item.getMember());

							if (iMeetingCallback != null) {
								// Revoking talk in an ordinary meeting mutes the local engine when
								// the target is the local user.
								if (!discussMeeting) {
									MeetingIn in = findIn(speakjid);
									if (in != null) {
										in.setCanSpeak(false);
									}
									if (speakjid.equals(selfBareJid)) {
										Mute(true);
									}
									iMeetingCallback.stopTalk(speakjid);
								}
							}
						}
						continue;
					}
					/**
					 * 成员退出语音
					 */
					if ("rawquit".equals(packetExtension.getElementName())) {
						if (iMeetingCallback != null) {
							String bareAddr = StringUtils.parseBareAddress(pre.getFrom());
							if (groupMemberAll.get(bareAddr) != null) {
								removeInMeeting(bareAddr);
								addOutMeeting(bareAddr);

								iMeetingCallback.onRawQuit(bareAddr);
								boolean owner = "owner".equals(groupMemberAll.get(bareAddr).getMemberRole());
								boolean discussgroup = discussMeeting;
								// When an owner leaves an ordinary meeting the whole local session
								// ends: callback, quit IQs, then Close.
								if (owner && !discussgroup) {
									iMeetingCallback.endVoice();
									EndVoice(FaFaCoreService.getService());
									// Close's init() nulls the callback, so any later extensions
									// in this same presence find no callback and do nothing.
									Close(FaFaCoreService.getService());
								}
							} else {
								break;
							}
						}
						continue;
					}
					/**
					 * 入会
					 */
					if (packetExtension instanceof InMeetingPresence) {
						if (iMeetingCallback != null) {
							String bareAddr = StringUtils.parseBareAddress(pre.getFrom());
							if (!discussMeeting) {
								// Traced: the inner branch runs only when selfOwner is false, so
								// it assigns true, which hasOwnerRight already holds; the result
								// is just the joiner's owner role.
								boolean hasOwnerRight = "owner".equals(groupMemberAll.get(bareAddr).getMemberRole());
								if (hasOwnerRight && !selfOwner) {
									if (selfOwner) {
										hasOwnerRight = false;
									} else {
										hasOwnerRight = true;
									}
								}
								MeetingIn in = findIn(bareAddr);
								if (in == null) {
									in = new MeetingIn(bareAddr);
								}
								in.setCanSpeak(hasOwnerRight);
								// The menu flag follows the local user's host status, not the
								// joiner's.
								in.setDisplayMenu(selfOwner);
								addInMeeting(in);
								removeOutMString(bareAddr);
							}
							iMeetingCallback.inMeeting(bareAddr);
						}
						continue;
					}
					/**
					 * 转让主持人
					 */
					if (packetExtension instanceof HostChangedExtension) {
						HostChangedExtension host = (HostChangedExtension) packetExtension;
						// Only the first item is read; its employee id and the presence sender are
						// both passed to hostChanged.
						Iterator<HostChangedExtension.Item> items = host.getItems();
						if (items.hasNext()) {
							HostChangedExtension.Item item = items.next();
							String from = item.getEmployeeId();

							if (iMeetingCallback != null) {
								String bareAddr = StringUtils.parseBareAddress(from);
								String to = StringUtils.parseBareAddress(pre.getFrom());
								if (!discussMeeting) {
									// If the item names the local user, we become host and are
									// unmuted, and the sender is placed in inMeetings with
									// speaking right; any other host change clears selfOwner.
									if (selfBareJid.equals(bareAddr)) {
										selfOwner = true;
										Mute(false);
										MeetingIn in = findIn(to);
										if (in == null) {
											in = new MeetingIn(to);
										}
										in.setCanSpeak(true);
										in.setDisplayMenu(selfOwner);
										addInMeeting(in);
										removeOutMString(to);
										removeInMeeting(from);
										addOutMeeting(from);
									} else {
										selfOwner = false;
									}
								}
								iMeetingCallback.hostChanged(pre.getFrom(), from);
							}
						}
						continue;
					}
					/**
					 * 主动退出房间
					 */
					if (packetExtension instanceof QuitMeetingPresence) {
						// Quit presences need no handling here; leaving is driven by the rawquit
						// extension.
						continue;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 收到是否可申请到资源结果
	 */
	private PacketListener plOn_RawRequestIQ_Result = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			On_RawRequestIQ_Result((IQ) packet);
		}
	};

	/**
	 * Removes itself first, since each request registers a new one-shot listener.
	 */
	private void On_RawRequestIQ_Result(IQ iq) {
		PacketListenerManager.getInstance(mContext).removePacketListener(plOn_RawRequestIQ_Result);

		if (iq != null && Type.RESULT.equals(iq.getType())) {
			if ("audio".equals(CurrRawType)) { // 获取音频资源
				if (iMeetingCallback != null) {
					iMeetingCallback.onRawRequestIQResult();
				}
			}
		} else {
			// The callback is copied first because Close runs init(), which nulls the field,
			// before serverNoSustain is called.
			IMeetingCallback callback = iMeetingCallback;
			if (callback != null) {
				Close(FaFaCoreService.getService());
				callback.serverNoSustain();
			}
		}
	}

	/**
	 * 得到服务器IP
	 */
	public void getServerIp(final IFaFaMainService service) {
		// Runs on the cached pool because the media-server query blocks; a non-numeric port throws
		// and is reported as connectServerFailure.
		ThreadPoolHelper.execInCached(new Runnable() {

			@Override
			public void run() {
				QueryMediaManager queryMediaManager = new QueryMediaManager(service);
				try {
					QueryMediaServerIQ iq = queryMediaManager.queryMediaServer(QueryType.GROUP_RAW_SWAP, meetingId);
					if (iq != null) {
						ipServer4478 = new InetSocketAddress(iq.getServer(), Integer.parseInt(iq.getPort()));

						if (iMeetingCallback != null) {
							iMeetingCallback.connectServerSuccess();
						}
					} else {
						if (iMeetingCallback != null) {
							PopupManager.getInstance(mContext).setVoiceTarget("");
							iMeetingCallback.connectServerFailure();
						}
					}
				} catch (Exception e) {
					if (iMeetingCallback != null) {
						PopupManager.getInstance(mContext).setVoiceTarget("");
						iMeetingCallback.connectServerFailure();
					}
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 处理音频发送
	 */
	private int onSendVoiceData(byte[] ABuff, int ABuffLength) {
		return onSendData("audio", ABuff, ABuffLength);
	}

	private int onSendData(String MediaType, byte[] ABuff, int ABuffLength) {
		UDPData udpData = new UDPData();
		udpData.PkgData = new PackageData();
		udpData.PkgData.IPRemote = ipServer4478;
		udpData.PkgData.Command = FAFAUdpCommand.Command_00;
		// Header "meetingId|rawType|selfJid|" precedes the raw frame; e.g. a 12-byte header and a
		// 160-byte frame give a 172-byte payload.
		byte buffpre[] = String.format("%s|%s|%s|", meetingId, CurrRawType, selfBareJid).getBytes();
		udpData.PkgData.Data = new byte[buffpre.length + ABuff.length];
		System.arraycopy(buffpre, 0, udpData.PkgData.Data, 0, buffpre.length);
		System.arraycopy(ABuff, 0, udpData.PkgData.Data, buffpre.length, ABuff.length);
		FAFAUdpClient.Send(udpData);
		// Always reports 0 to the engine, whatever the UDP send does.
		return 0;
	}

	/**
	 * 处理00命令的音频回调数据
	 */
	private ProcFuncHandleListener pfhlOnProcFunc_00_Voice = new ProcFuncHandleListener() {
		@Override
		public PackageData onEvent(Object sender, FAFAUdpClient.PackageData data) {
			if (data != null && data.Data != null) {
				try {
					// Skips the three header fields that mirror onSendData's layout. For
					// "g|audio|a@x|<frame>" the bytes after the third bar go to the engine; an
					// empty first field fails the index>0 test and drops the packet.
					byte charSplit = '|';
					int idxSplit1 = Utils.indexOfArray(data.Data, charSplit);
					if (idxSplit1 > 0 && data.Data.length > idxSplit1 + 1) {
						idxSplit1 = Utils.indexOfArray(data.Data, charSplit, idxSplit1 + 1);
						if (idxSplit1 > 0 && data.Data.length > idxSplit1 + 1) {
							idxSplit1 = Utils.indexOfArray(data.Data, charSplit, idxSplit1 + 1);
							if (idxSplit1 > 0) {
								// If the third bar is the last byte, an empty buffer is passed on.
								byte buff[] = new byte[data.Data.length - idxSplit1 - 1];
								System.arraycopy(data.Data, idxSplit1 + 1, buff, 0, buff.length);
								mediaEngine.OnVoicePacketReceived(buff, buff.length);
							}
						}
					}
				} catch (Exception e) {
					Log.e(getClass().getName(), e.getMessage(), e);
				}
			}
			return null;
		}
	};

	/**
	 * 处理01命令的音频回调数据
	 */
	private ProcFuncHandleListener pfhlOnProcFunc_01_Voice = new ProcFuncHandleListener() {
		@Override
		public PackageData onEvent(Object sender, FAFAUdpClient.PackageData data) {
			if (data != null && data.Data != null) {
				try {
					// Payload "meetingId|jid|ssrc"; packets for other meetings are ignored, and
					// parse errors are silently dropped.
					String sdata[] = new String(data.Data).split("\\|");
					if (sdata.length >= 3 && sdata[0].equals(meetingId)) {
						int ssrc = Integer.valueOf(sdata[2]);
						// Maps the remote SSRC to its JID in the engine so its audio can be
						// decoded and attributed.
						mediaEngine.AddOtherVoiceUser(sdata[1], ssrc);
						if (iMeetingCallback != null) {
							// In discussion groups a 01 packet is the only join signal, so the
							// sender is moved to inMeetings with speaking right.
							if (discussMeeting) {
								MeetingIn in = findIn(sdata[1]);
								if (in == null) {
									in = new MeetingIn(sdata[1]);
								}
								in.setCanSpeak(true);
								in.setDisplayMenu(false);
								addInMeeting(in);
								removeOutMString(sdata[1]);
							}
							iMeetingCallback.onProcFunc01Voice(sdata[1]);
						}
					}
				} catch (Exception e) {
				}
			}
			return null;
		}
	};

	/**
	 * Drops only the singleton reference without calling Close; the next getInstance builds a
	 * fresh manager.
	 */
	public void clearUp() {
		instance = null;
	}
}
