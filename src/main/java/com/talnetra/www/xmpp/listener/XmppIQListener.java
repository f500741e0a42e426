/*
 * Routes incoming XMPP packets into three flows: stream-initiation file transfers, Jingle voice
 * call invitations and hang-ups, and replies to a chat shift request. Stream-initiation GET
 * requests start or resume an outgoing transfer through ImMessageFileManager. SET requests start
 * an incoming one in one of three ways: through FileTransfer into the "tmp" directory and then a
 * move into "receive", through an online or offline receive task, or by opening a file transfer
 * screen. Voice invitations are either declined through JingleManager or shown as a ringing
 * VoicePopup through PopupManager. File names taken from packets pass isInsideDir before this
 * class deletes, creates or renames any file.
 */
package com.talnetra.www.xmpp.listener;

import android.content.Context;
import android.content.Intent;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActFileTransfer;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.media.WEBRTCMediaEngine;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.model.immessage.task.RecveFileOfflineTaskNew;
import com.talnetra.www.model.immessage.task.RecveFileOnlineTask;
import com.talnetra.www.model.immessage.task.RequestRecveFileTask;
import com.talnetra.www.model.immessage.task.RequestRecveFileTaskNew;
import com.talnetra.www.model.immessage.task.SendFileTaskNew;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.VoicePopup;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.net.FileTransfer;
import com.talnetra.www.xmpp.packet.File;
import com.talnetra.www.xmpp.packet.ShiftActionIQ;
import com.talnetra.www.xmpp.packet.ShiftResultIQ;
import com.talnetra.www.xmpp.packet.StreamInitiation;
import com.talnetra.www.xmpp.packet.jingle.JingleIQ;
import com.talnetra.www.xmpp.packet.jingle.JingleManager;

import java.io.IOException;
import java.util.Date;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

public class XmppIQListener implements PacketListener {
	private Context mContext;
	private SettingsManager mSettings;
	private IFaFaMainService mService ;
	
	public XmppIQListener(Context context, IFaFaMainService service) {
		this.mContext = context;
		this.mService = service;
		// Settings are looked up once here and read later when deciding on tone and vibration for
		// a file offer.
		mSettings =  SettingsManager.getSettingsManager(mContext);
	}

	@Override
	public void processPacket(Packet packet) {
		// Checks run in this order: stream initiation, then a Jingle extension, then
		// ShiftActionIQ; a packet matching none of them is ignored.
		if(packet instanceof StreamInitiation) {					
			onXmppConnSIIQ((StreamInitiation)packet);					
		} else if (packet.getExtension("jingle", "urn:xmpp:jingle:1") instanceof JingleIQ.Jingle) {
			JingleIQ.Jingle jingle = (JingleIQ.Jingle)packet.getExtension("jingle", "urn:xmpp:jingle:1");
			
			// A GET carries a new call invitation. "audiovideo" media is declined at once, and any
			// other media goes to the voice invitation flow.
			if (((IQ)packet).getType().equals(IQ.Type.GET)) {				
				if (jingle.getContent().getDescription().getMedia().equals("audiovideo")) {
					IQ iq = (IQ)packet;
					
					new JingleManager(mService).Decline(iq.getFrom(), iq.getPacketID(), FaFa.getCurrentJid(), "对方不支持视频功能");
				} else {
					onXmppConnJingleIQ((IQ)packet);
				}									
			} else {
				// Any non-GET Jingle packet whose reason has a success element stops the ringtone
				// and removes this caller's VoicePopup, which is keyed by bare address; the list
				// is refreshed only when a popup was found.
				if (jingle.getReason() != null && jingle.getReason().getSuccess() != null) {
					PopupManager pm = PopupManager.getInstance(mContext);
					pm.stopMediaPlayer();
					Popup p = pm.findPopup(StringUtils.parseBareAddress(packet.getFrom()), Popup.getType(VoicePopup.class));
					if (p != null) {
						pm.remove(p);
						pm.notifyDataSetChanged();
					}
				}				
			}
		} else if(packet instanceof ShiftActionIQ) {
			ShiftActionIQ sh = (ShiftActionIQ)packet;	
			// On accept, the toast and the broadcast with chat_id come first. Then a ShiftResultIQ
			// SET with result "1" goes to the chat target, naming the accepting peer as chatTo.
			// Any exception is printed and swallowed, so a failure can leave the broadcast sent
			// without the result IQ.
			if ("accept".equals(sh.getAction())){
				try {
					FaFaCoreService.displayToast(String.format("用户:{%s}已接受转接请求!", sh.getNickName()));
					Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_CHAT_MAIN", 10);
					intent.putExtra("chat_id", sh.getChatTo());
					mContext.sendBroadcast(intent);
					ShiftResultIQ iq = new ShiftResultIQ();
					iq.setType(IQ.Type.SET);
					iq.setFrom(FaFa.getCurrentJid());
					iq.setTo(sh.getChatTo());
					iq.setChatTo(packet.getFrom());
					iq.setResult("1");
					iq.setNickName(sh.getNickName()+"(技术工程师)");
					mService.sendPacket(iq);
				} catch (Exception e){
					e.printStackTrace();
				}
			}else if ("reject".equals(sh.getAction()) ){
				FaFaCoreService.displayToast(String.format("用户:{%s}已拒绝转接请求!", sh.getNickName()));
			}
		}
	}
	
	
	
	private void onXmppConnJingleIQ(IQ iq) {
		ContactsManager cm = ContactsManager.getInstance(mContext);
		
		// The checks run in order: the media engine must be usable, then there must be no call in
		// progress; only then is the invitation shown.
		if (!WEBRTCMediaEngine.canUseWEBRTCMediaEngine(null, false)) { // Android版本是否支持语音功能
			new JingleManager(mService).Decline(iq.getFrom(), iq.getPacketID(), FaFa.getCurrentJid(), "对方操作系统版本过低，不支持语音功能");
		} else if (!Utils.stringIsNull(PopupManager.getInstance(mContext).getVoiceTarget())) {
			new JingleManager(mService).Decline(iq.getFrom(), iq.getPacketID(), FaFa.getCurrentJid(), "对方正在语音通话中");
			
			Contact uiA = cm.getFriend(StringUtils.parseBareAddress(iq.getFrom()));
			String chName = "";
			if(uiA == null)
				chName =  Utils.getShortAccount(iq.getFrom());
			else
				chName = uiA.getChName();
			FaFaCoreService.displayToast(String.format("用户：{%s}邀请语音通话，已经拒绝（您正在和其它用户进行通话） ", chName));
		} else {
			PopupManager pm = PopupManager.getInstance(mContext);
			String bareAdd = StringUtils.parseBareAddress(iq.getFrom());
			Contact uiA = cm.getFriend(bareAdd);			
			String s = "";
			if(uiA == null)
				s = bareAdd;
			else
				s = uiA.getChName();
			// An existing popup for the same caller is reused and its count is reset to 1, so
			// repeated invites do not stack up.
			VoicePopup pop = (VoicePopup)pm.findPopup(bareAdd, Popup.getType(VoicePopup.class));
			if (pop == null) {
				pop = new VoicePopup(bareAdd, Popup.getType(VoicePopup.class));
			}
			pop.setContentTitle(s);
			pop.setContentText(mContext.getString(R.string.txt_chat_voice_apply));			
			pop.setDate(System.currentTimeMillis());
			pop.setOperationTime(System.currentTimeMillis());
			pop.setNum(1);
			// The IQ is kept both on the popup and in its intent, so the chat screen opened from
			// the popup has the original invitation to answer.
			pop.setIq(iq);
			Intent i = new Intent(mContext, ActChatSingle.class);				
			i.putExtra("OpenType", 2);
			i.putExtra("IQ", iq);
			i.putExtra("chat_id", StringUtils.parseBareAddress(iq.getFrom()));
			i.putExtra("chat_name", s);
			i.putExtra("chatsingle_model_key", 1);
			pop.setPopupIntent(i);
			
			Intent it = Utils.openApp();
			// FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is called from a
			// context that is not an Activity.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
			mContext.startActivity(it);
			
			// The popup is added and the list refreshed before the ringtone starts and the
			// VOICE_MESSAGE broadcast goes out.
			pm.addPopup(pop);
			pm.notifyDataSetChanged();
			pm.startMediaPlayer();
			mContext.sendBroadcast(new Intent("com.talnetra.www.action.VOICE_MESSAGE"));
		}
	}
	
	private void onXmppConnSIIQ(StreamInitiation siiq) {
		// Types other than GET and SET, such as RESULT or ERROR, are ignored.
		if(siiq.getType().equals(IQ.Type.GET)) {
			onXmppConnSIIQ_GET(siiq);
		} else if(siiq.getType().equals(IQ.Type.SET)) {
			onXmppConnSIIQ_SET(siiq);
		}
	}	
	
	private void onXmppConnSIIQ_GET(StreamInitiation siiq) {				
		try {
			File sifile = (File)siiq.getFile();
			// Only requests marked "auto" are handled; others do nothing.
			if(sifile != null && "auto".equals(sifile.getAuto())){
				ImMessageFileManager imf = ImMessageFileManager.getInstance(mContext);
				// The same true flag is used for the lookup and for the new MessageFile, so both
				// refer to the same entry in the manager.
				MessageFile mf = imf.getMessageFile(sifile.getName(),true);                                                                  
				if(mf == null)
					mf = new MessageFile(sifile.getName(),true);
				mf.setType(Utils.getImMsgFileType(sifile.getName()));
				// The length comes from the manager by file name, not from the size in the packet.
				mf.setFileLength(imf.getFileLength(sifile.getName()));
				imf.addMessageFile(mf);
				
                // If a send is already recorded for this name, a background thread waits for the
                // running task on this file to finish and then answers with a stream initiation.
                // The return stops a second task from being started.
                if(imf.containsSendFile(sifile.getName())){
                    final ImMessageFileManager fImf = imf;
                    final MessageFile fMf = mf;
                    final File fFile = sifile;
                    final String fFrom = siiq.getFrom();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Date dtLast = new Date();
                                // Wait up to ten minutes for the running task; give up on timeout
                                while(fImf.containsRunnable(fMf)){
                                    // The ten-minute limit is measured from the first check, 60*10*1000 =
                                    // 600000 ms; when it runs out the wait ends without answering the
                                    // request.
                                    if(dtLast.getTime()+60*10*1000<=new Date().getTime()){
                                        return;
                                    }
                                    // Polling every 200 ms over the ten-minute limit allows about
                                    // 3000 checks.
                                    Thread.sleep(200);
                                }
                                fImf.sendStreamInitiation(fFile.getName(), fFile.getSize(),fFrom,mService);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.Debug(e.getMessage());
                            }
                        }
                    }).start();
                    return;
                }
				
				// The requester is recorded first. If no task is registered for this file, the
				// code either answers at once or starts a new send task.
				imf.putSendFiles(sifile.getName(), siiq.getFrom());
                if(!imf.containsRunnable(mf)){  
                    ImMessageDao imDao = (ImMessageDao)SQLiteManager.getInstance(FaFa.getApp()).getDao(ImMessageDao.class);
                    String res = imDao.queryAttachs(StringUtils.parseBareAddress(siiq.getFrom()), mf.getFileId());
                    // The attachment counts as already stored when the file id appears anywhere in
                    // the string returned by the query. In that case the stream initiation is sent
                    // directly without a new task.
                    if(res.indexOf(mf.getFileId()) != -1){
                        imf.sendStreamInitiation(sifile.getName(), sifile.getSize(),siiq.getFrom(),mService);
                    }else{
                        Runnable task = new SendFileTaskNew(mf,StringUtils.parseBareAddress(siiq.getFrom()));
                        // The task is registered under mf before it runs, so a later request for
                        // the same file sees it through containsRunnable.
                        imf.putRunnable(mf, task);
                        imf.runTask(task,null);
                    }
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.Debug(e.getMessage());
		}		
	}
	
	private void onXmppConnSIIQ_SET(StreamInitiation siiq) {
		String bareId = StringUtils.parseBareAddress(siiq.getFrom());
		SQLiteManager sqm = SQLiteManager.getInstance(mContext);
		StaffFull sf;
		// The sender's staff record comes from the local database, with Utils.getStaffFull as the
		// fallback.
		Object o = sqm.querySingle(WeStaffDao.class, "fafa_jid=?", new String[] { bareId });
		if (o != null) {
			sf = (StaffFull) o;
		} else {
			sf = Utils.getStaffFull(bareId);
		}
		
		final File file = (File)siiq.getFile();
		if(file != null) {
			if("auto".equals(file.getAuto())){
				// A sender with a non-empty micro-use value is received directly through
				// FileTransfer, bypassing the task manager.
				if(sf != null && !Utils.stringIsNull(sf.getMicroUse())) {
					FileTransfer ftFileRecver = new FileTransfer(mService, siiq);
					ftFileRecver.OnFailed.addListener(new CommonEventListener() {
						@Override
						public void onEvent(Object eventPara) {
							// On failure, any earlier file under receive/name is replaced by an
							// empty file of the same name.
							String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
							String filepath = pathRecv + "/" + file.getName();
							if (!isInsideDir(pathRecv, filepath)) {
								return;
							}
							new java.io.File(filepath).delete();  //删除已存在的文件
							java.io.File fileX = new java.io.File(filepath);
							// The parent directories are created first, because createNewFile
							// throws IOException when the parent is missing.
							fileX.getParentFile().mkdirs();  //创建目录
							
							try {
								new java.io.File(filepath).createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}    //实例化文件
						}
					});
					// Both listeners are added before RecvFile starts the transfer, so they
					// receive its events.
					ftFileRecver.OnComplete.addListener(new CommonEventListener() {
						@Override
						public void onEvent(Object eventPara) {
							ftFileRecver_OnComplete(eventPara);
						}
					});
									
					String pathTemp = DirManager.getInstance(FaFa.getApp()).getPath("tmp");
					String recvPath = pathTemp + "/" + file.getName();
					// The name comes from the packet, so a name such as "../x" resolves outside
					// tmp; in that case the transfer is never started.
					if (isInsideDir(pathTemp, recvPath)) {
						ftFileRecver.RecvFile(recvPath);
					}
				} else if (!bareId.equals(FaFa.getCurrentBare())){
					ImMessageFileManager imf = ImMessageFileManager.getInstance(mContext);
					MessageFile mf = imf.getMessageFile(file.getName(),false);
					if(mf == null)
						mf = new MessageFile(file.getName(),false);
					mf.setType(Utils.getImMsgFileType(file.getName()));
					mf.setFileLength(file.getSize());
					imf.addMessageFile(mf);
					
					// The online task starts when no task exists for this file, or when the
					// existing one is a RequestRecveFileTask.
					if((imf.containsRunnable(mf) && (imf.getRunnable(mf) instanceof RequestRecveFileTask)) || !imf.containsRunnable(mf) ){
						/**接收文件任务(在线)**/
						Runnable task = new RecveFileOnlineTask(mf, siiq);
						imf.putRunnable(mf, task);
						imf.runTask(task,null);
						// The progress for this file is reset to 0 as soon as the new task starts.
						imf.refreshProgress(mf.getFileId(),mf.isSelf(), 0);
					}else if((imf.containsRunnable(mf) && (imf.getRunnable(mf) instanceof RequestRecveFileTaskNew)) || !imf.containsRunnable(mf)){
						/**接收文件任务（离线）**/
						Runnable task = new RecveFileOfflineTaskNew(mf);
						imf.putRunnable(mf, task);
						imf.runTask(task, null);
						imf.refreshProgress(mf.getFileId(), mf.isSelf(), 0);
					}
				}
			} else {
				// A non-auto offer opens ActFileTransfer with the SI packet, so the user can
				// decide on it there. Tone and vibration follow the user's settings.
				Intent i = new Intent(mContext, ActFileTransfer.class);
				i.putExtra("TransferType", 2);
				i.putExtra("Si", siiq);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);   
				mContext.startActivity(i);
				
				if(mSettings.isMessageTone()) //铃声					
					FaFa.ring(R.raw.new_msg);
				
				if(mSettings.isMessageVibrator()) //震动
					Utils.vibrator(0, 500, false);
				
			}
		}
	}
	
	
	/**
	 * eventPara is an Object[] whose element 1 is the file name. The received file is moved from
	 * tmp/name to receive/name, replacing any file already there.
	 */
	private void ftFileRecver_OnComplete(Object eventPara) {
		String filename = (String) ((Object[])eventPara)[1];
		
		String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
		String filepath = pathRecv + "/" + filename;
		
		String pathTemp = DirManager.getInstance(FaFa.getApp()).getPath("tmp");
		String tempfilepath = pathTemp + "/" + filename;
		
		// Both paths are checked, because the name comes from the transfer event and could point
		// outside either directory.
		if (!isInsideDir(pathRecv, filepath) || !isInsideDir(pathTemp, tempfilepath)) {
			return;
		}
		
		new java.io.File(filepath).delete();  //删除已存在的文件
		java.io.File fileX = new java.io.File(filepath);
		fileX.getParentFile().mkdirs();  //创建目录						
		new java.io.File(tempfilepath).renameTo(fileX);
		new java.io.File(tempfilepath).delete();  //删除已存在的文件
	}
	
	/**
	 * getCanonicalPath resolves ".." and symbolic links before the prefix test. The trailing
	 * separator stops a sibling from matching: with dir "/d/tmp", the path "/d/tmp2/x" fails
	 * because it does not start with "/d/tmp/". An IOException returns false, so callers skip the
	 * file.
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			String base = new java.io.File(dir).getCanonicalPath();
			if (!base.endsWith(java.io.File.separator)) {
				base = base + java.io.File.separator;
			}
			return new java.io.File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
