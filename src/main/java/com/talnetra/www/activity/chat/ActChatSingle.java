/*
 * Runs a one-to-one chat screen that shows message history paged from the local database, sends
 * text messages, resends failed ones, and switches between a text view and a voice-call view.
 * Broadcasts registered in onCreate feed new messages, deletions, send-status changes and file
 * results into ChatSingleAdapter, which is built only in onServiceConnected once the main service
 * is bound. An outgoing message goes into the adapter first and is then sent on a cached thread
 * pool. The IMessageCallback result sets the message's flag, posts a list refresh to handler and
 * saves the message. Voice calls go through ChatSingleVoiceManager, whose callbacks post UI
 * updates, while PopupManager entries keyed by chatID hold unread counts and whether tapping them
 * reopens the call view. The proximity sensor dims the window only while the voice view is shown.
 */
package com.talnetra.www.activity.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.IMessageCallback;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActFileSelector;
import com.talnetra.www.activity.ActFileTransfer;
import com.talnetra.www.activity.ActPersonInfo;
import com.talnetra.www.adapter.ChatSingleAdapter;
import com.talnetra.www.adapter.MenuVFAdapter;
import com.talnetra.www.common.EmotionParser;
import com.talnetra.www.common.MenuUtils;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.dialog.DialogCopyAndForward;
import com.talnetra.www.extension.mb2c.activity.ActChatDetail;
import com.talnetra.www.manager.ChatMessageManager;
import com.talnetra.www.manager.ChatSingleVoiceManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.media.MediaWrap;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.model.popup.ChatPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.VoicePopup;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.view.TyVoice;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.xmpp.listener.XmppPresenceListener;
import com.talnetra.www.xmpp.packet.File;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.StreamInitiation;
import com.talnetra.www.xmpp.packet.jingle.JingleIQ;
import com.talnetra.www.xmpp.packet.jingle.JingleManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The sensor listener drives window brightness during calls. The list listener loads older pages
 * on pull-to-refresh. The long-click listener opens the copy/forward dialog for a message bubble.
 */
public class ActChatSingle extends ActChatBase implements
		SensorEventListener, ContentListView.IXListViewListener, View.OnLongClickListener {
	/**
	 * Intent extra read by onServiceConnected, onNewIntent and the VOICE_MESSAGE broadcast to pick
	 * the mode passed to swithModel. A missing extra falls back to MODEL_TEXT.
	 */
	public static final String MODEL_KEY = "chatsingle_model_key";
	public static final int MODEL_TEXT = 0;
	public static final int MODEL_VOICE = 1;
	/**
	 * The add-friend worker thread posts these what-codes to handler, and onHandlerMessage turns
	 * them into toasts. They are kept apart from UPDATE_VOICE_LEVEL, which is 0.
	 */
	private static final int FLAG_ADD_FRIEND_SUCCESS = 101;
	private static final int FLAG_ADD_FRIEND_ERROR = 102;

	/**
	 * view打开成功,准备就绪
	 */
	public static final int OPENTYPE_SEND = 1;
	/**
	 * Default for the "OpenType" extra when it is absent, so it matches neither OPENTYPE_SEND nor
	 * OPENTYPE_RECV and swithModel skips the incoming-call setup.
	 */
	public static final int OPENTYPE_INVAILD = Integer.MAX_VALUE;// 无效openType

	/**
	 * 只有在OpenType为receive时, Intent中的IQ才可用
	 */
	public static final int OPENTYPE_RECV = 2;
	/**
	 * Used only by initPopWindow to inflate the chat_single_menu layout.
	 */
	private LayoutInflater inflater;// 打开上下文菜单
	private SettingsManager mSettings;

	private ChatSingleAdapter mChatSingleAdapter;
	private ContactsManager mContactsManager;
	/**
	 * Title shown in text mode and in the call prompts. It comes from the friend's name, or from
	 * the "chat_name" extra when the chat is not with a friend or a resource is given.
	 */
	private String mChatName;
	/**
	 * Full address that text messages go to when it is non-empty. It is set from the intent, from
	 * the chat popup, or from the sender of an incoming message. It is cleared on CONTACT_CHANGED
	 * so sending falls back to chatID.
	 */
	private String mChatFrom;
	/**
	 * The "chat_resource" extra. When it is non-empty, the title comes from the intent, the
	 * add-friend entry is hidden, and sent messages are not pushed into the popup list.
	 */
	private String mResource;
	/**
	 * Created in initPopWindow. onClickListener dismisses it first, so the menu items must not
	 * fire before it exists.
	 */
	private PopupWindow popMenu;

	/*
	 * 声音界面相关，消息等
	 */
	private ChatSingleVoiceManager csvm;
	/**
	 * Voice-manager callbacks can run off the UI thread, so each one posts its view work to
	 * handler instead of touching the views directly.
	 */
	private final ChatSingleVoiceManager.ChatVoiceCallBack callBack = new ChatSingleVoiceManager.ChatVoiceCallBack() {

		@Override
		public void startVoiceSucess(final long startTime) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					txtTips.setText("");
					mTime.setVisibility(View.VISIBLE);
					mTime.setBase(startTime);
					mTime.start();

				}
			});
		}

		@Override
		public void close() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// dismissDialog throws when dialog 0 was never shown, for example on an
						// outgoing call. The exception is swallowed so the rest of the reset still
						// runs.
						dismissDialog(0);
					} catch (Exception e) {
					}
					mTime.stop();
					mTime.setVisibility(View.GONE);
					tvMic.set_Progress(0);
					tvSpeaker.set_Progress(0);
					// A finished call always drops the screen back to text mode, which also
					// unregisters the proximity sensor.
					swithModel(MODEL_TEXT, null);
				}
			});
		}

		@Override
		public void changeVoiceLevel(final int inputLevel,
				final int outputLevel) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					tvMic.set_Progress(inputLevel);
					// The speaker meter is held at 0 while muted, whatever level the manager
					// reports. The same rule is used for UPDATE_VOICE_LEVEL in onHandlerMessage.
					if (csvm.isMute())
						tvSpeaker.set_Progress(0);
					else
						tvSpeaker.set_Progress(outputLevel);

				}
			});
		}
	};
	private TextView txtTips;
	private Chronometer mTime;
	private TyVoice tvMic;
	private TyVoice tvSpeaker;
	private Button btnMute;
	private Button btnSpeaker;
	private SensorManager mSensorManager;
	private Sensor mProximity;

	private ImageView imgHead;
	public static final int UPDATE_VOICE_LEVEL = 0;
	/**
	 * Holds the incoming Jingle request taken from the intent in swithModel. Both buttons of
	 * dialog 0 read it, and declining sets it to null.
	 */
	private IQ mRecVoiceIq;
	/**
	 * Mirrors the mode set by swithModel. A new incoming message that arrives while it is true
	 * sends the screen back to text through btnBackToTextClick.
	 */
	private boolean isVoiceing = false;
	/**
	 * Each broadcast action is tested independently. Only the message, status and file actions run
	 * inside the locker block, which sendChatMessage also uses around its list refresh.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the on-screen list is emptied here; no database rows are touched.
			if ("com.talnetra.www.action.CHATRECORD_DELETE".equals(action)) {
				mChatSingleAdapter.clear();
			}
			if ("com.talnetra.www.action.SINGLE_CHAT_MSG".equals(action)) {
				String guid = intent.getStringExtra("DeleteMsg");
				// When the deleted message is the newest one, the chat popup's preview has to
				// change. Example: with 5 items and the deleted guid at index 4, index is 3 and
				// that message becomes the preview. With 1 item, index is -1 and the popup is
				// deleted.
				BaseMessage lastMsg = mChatSingleAdapter.getItem(mChatSingleAdapter.getCount() - 1);
				if(lastMsg!=null&&lastMsg.getGuid().equals(guid)){
					int index = mChatSingleAdapter.getCount() - 2;
					PopupManager pm = PopupManager.getInstance(ActChatSingle.this);
					if(index>-1){
						// 用前一条消息更新Popup
						BaseMessage beforeMsg = mChatSingleAdapter.getItem(mChatSingleAdapter.getCount() - 2);
						Popup pop = pm.findPopup(beforeMsg.getMsgBareId(), Popup.getType(ChatPopup.class));
						if (pop != null) {
							pop.setContentText(beforeMsg.getMsgText());
							pop.setDate(beforeMsg.getMsgTime());
							sendBroadcast(new Intent("com.talnetra.www.ACTION_POPUPS_CHANGE"));
						}
					}else{
						//直接删除
						Popup pop = pm.findPopup(lastMsg.getMsgBareId(), Popup.getType(ChatPopup.class));
						if(pop!=null)
							pm.delPopup(pop);
					}
				}
				// Removal from the adapter and the database happens for any guid, whether or not
				// it was the newest message.
				mChatSingleAdapter.remove(guid);
				mChatSingleAdapter.notifyDataSetChanged();
				SQLiteManager.getInstance(ActChatSingle.this).delete(
						ImMessageDao.class, "guid=?", new String[] { guid });
			}
			if ("com.talnetra.www.action.CONTACT_CHANGED".equals(action)) {
				String from = intent
						.getStringExtra("chat_from");
				// Clearing the remembered address and removing the popup's "chat_from" extra keeps
				// onServiceConnected from restoring the stale address next time.
				if (!Utils.stringIsNull(from) && from.equals(mChatFrom)) {
					mChatFrom = "";
					Popup p = PopupManager.getInstance(getApplicationContext())
							.findPopup(chatID, Popup.getType(ChatPopup.class));
					if (p != null)
						p.getPopupIntent().removeExtra(
								"chat_from");
				}

			}
			if ("com.talnetra.www.action.VOICE_MESSAGE".equals(action)) {
				// Here pm is the inherited popup manager field, not the local one declared in the
				// delete branch above.
				Popup pop = pm.findPopup(chatID,
						Popup.getType(VoicePopup.class));
				if (pop != null) {
					int model = pop.getPopupIntent().getIntExtra(MODEL_KEY,
							MODEL_TEXT);
					swithModel(model, pop.getPopupIntent());
				}
			}
			synchronized (locker) {
				if ("com.talnetra.www.action.NEW_CHAT_MESSAGE".equals(action)) {
					ImMessage cm = intent.getParcelableExtra(ImMessage.class
							.getName());
					// Only messages whose bare id equals chatID belong to this screen. Others
					// still reach the notifyDataSetChanged at the end.
					if (cm != null && chatID.equals(cm.getMsgBareId())) {
						String from = cm.getFrom();
						String fafaJid = mStaffFull.getFafaJid();
						// The sender's full address is remembered for replies unless it is this
						// user's own address. A null sender leaves mChatFrom unchanged.
						if (from != null && !from.equals(fafaJid)) {
							mChatFrom = from;
						}
						mChatSingleAdapter.add(cm);
						if (isVoiceing) {
							btnBackToTextClick(null);
						}
						// 列表不自动滚动时显示未读数
						if (lvChatRecord.getTranscriptMode() == ListView.TRANSCRIPT_MODE_DISABLED) {
							unReadNewMsg++;
							unreadMsg.setText("" + unReadNewMsg);
							unreadMsg.setVisibility(View.VISIBLE);
						} else {
							unReadNewMsg = 0;
							if (unreadMsg.getVisibility() != View.GONE) {
								unreadMsg.setText("");
								unreadMsg.setVisibility(View.GONE);
							}
						}
					}
				}
				// 发送消息状态改变
				if ("com.talnetra.www.action.SEND_MSG_STATUS_CHANGE".equals(action)) {
					String status = intent
							.getStringExtra("SEND_MSG_STATUS");
					String guid = intent
							.getStringExtra("SEND_MSG_STATUS_GUID");
					ImMessage msg = mChatSingleAdapter.getItem(guid);
					// This return leaves onReceive entirely, so no list refresh happens for an
					// unknown guid.
					if (msg == null)
						return;
					msg.setFlag(status);
					// Base messages are rebuilt from the message so its rendered parts reflect the
					// new flag.
					msg.clearBaseMessages();
					msg.genBaseMessages();
				}
				// The final else covers every other action, including those handled above, so
				// almost every broadcast ends in notifyDataSetChanged. The two file-result
				// branches update an attachment's state instead.
				if ("com.talnetra.www.action.FILE_REQUEST_SUCCESS".equals(intent
						.getAction())) {
					String fileId = intent.getStringExtra("filename");
					mChatSingleAdapter.setSuccessAttach(fileId);
				} else if ("com.talnetra.www.action.FILE_REQUEST_ERROR"
						.equals(action)) {
					String fileId = intent.getStringExtra("filename");
					mChatSingleAdapter.setErrorAttach(fileId);
				} else {
					mChatSingleAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			popMenu.dismiss();
			switch (v.getId()) {
			case R.id.friendCardLayout:
				showFriendCard();
				break;
			case R.id.showChatRecordLayout:
				showChatRecord();
				break;
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// menuVFAdapter is an inherited field, filled with the IM chat menu entries.
		menuVFAdapter = new MenuVFAdapter(getApplicationContext(),
				MenuUtils.getIMChatMenus());
		mSettings = SettingsManager.getSettingsManager(this);
		inflater = LayoutInflater.from(this);
		mContactsManager = ContactsManager.getInstance(this);

		csvm = ChatSingleVoiceManager.getInstace(this);
		// The name comes from the intent when the contact is not a friend or when a resource is
		// given. Otherwise the friend's stored name is used.
		Contact c = mContactsManager.getFriend(chatID);
		mResource = getIntent().getStringExtra("chat_resource");
		if (c == null || !Utils.stringIsNull(mResource)) {
			mChatName = getIntent().getStringExtra("chat_name");
		} else {
			mChatName = c.getChName();
		}
		txtUserName.setText(mChatName);

		mChatFrom = getIntent().getStringExtra(
				"chat_from");

		ibChatMenu.setBackgroundResource(R.drawable.selector_btn_chat_single_top);
		// The top menu button gets the single-chat background but is hidden.
		ibChatMenu.setVisibility(View.GONE);

		imgHead = (ImageView) findViewById(R.id.imgHead);
		txtTips = (TextView) findViewById(R.id.txtTips);
		mTime = (Chronometer) findViewById(R.id.mTime);
		tvMic = (TyVoice) findViewById(R.id.tvMic);
		tvSpeaker = (TyVoice) findViewById(R.id.tvSpeaker);
		btnMute = (Button) findViewById(R.id.btnMute);
		btnSpeaker = (Button) findViewById(R.id.btnSpeaker);

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Fetched once; it is registered only when swithModel enters voice mode.
		mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		if (!Utils.stringIsNull(mResource)) {
		}
		// Binding triggers onServiceConnected, where the adapter is created and the list is
		// filled.
		bindMainService(getApplicationContext());

		IntentFilter filter = new IntentFilter(
				"com.talnetra.www.action.NEW_CHAT_MESSAGE");
		filter.addAction("com.talnetra.www.action.CHATRECORD_DELETE");
		filter.addAction("com.talnetra.www.action.CONTACT_CHANGED");
		filter.addAction("com.talnetra.www.action.SEND_MSG_STATUS_CHANGE");
		filter.addAction("com.talnetra.www.action.VOICE_MESSAGE");
		filter.addAction("com.talnetra.www.action.FILE_REQUEST_SUCCESS");
		filter.addAction("com.talnetra.www.action.FILE_REQUEST_ERROR");
		filter.addAction("com.talnetra.www.action.SINGLE_CHAT_MSG");
		registerReceiver(mReceiver, filter);

		// Counts pages of this chat's messages of type 1. Zero pages turns pull-to-refresh off.
		// Pull-to-load stays off because older history arrives through onRefresh.
		mPageCount = SQLiteManager.getInstance(this).getPageCount(
				ImMessageDao.class, "msg_bareid=? and msg_type=1",
				new String[] { chatID });
		lvChatRecord.setXListViewListener(this);

		if (mPageCount == 0) {
			lvChatRecord.setPullRefreshEnable(false);
		} else {
			lvChatRecord.setPullRefreshEnable(true);
		}
		lvChatRecord.setPullLoadEnable(false);
		lvChatRecord.setHandler(handler);
	}

	@Override
	protected void onServiceConnected() {
		// The chat popup's intent may carry the last known "chat_from" address, and it takes
		// precedence over the intent's value set in onCreate.
		super.onServiceConnected();
		// 获取Popup popChatInfo
		Popup mPopupChatInfo = pm.findPopup(chatID,
				Popup.getType(ChatPopup.class));
		if (mPopupChatInfo != null && mPopupChatInfo.getPopupIntent() != null) {
			mChatFrom = mPopupChatInfo.getPopupIntent().getStringExtra(
					"chat_from");
		}

		mChatSingleAdapter = new ChatSingleAdapter(this);
		// Page 0 holds the newest messages. onRefresh prepends later pages as mCurrentPage grows.
		mChatSingleAdapter.addAll(ImMessageDao.queryPaged(
				SQLiteManager.getInstance(this), 0, chatID, 1));
		mChatSingleAdapter.refrenshBaseMessages();
		lvChatRecord.setAdapter(mChatSingleAdapter);
		mChatSingleAdapter.setOnLongClickListener(this);
		// Touching the input hides the emotion and menu panels and aims the list at its end.
		// Returning false lets the text field still handle the touch.
		etxContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (emoView != null) {
					emoView.setVisibility(View.GONE);
					etxContent.requestFocus();
				}
				if (menuView != null)
					menuView.setVisibility(View.GONE);
				if (mChatSingleAdapter.getCount() > 0)
					lvChatRecord.setSelection(mChatSingleAdapter.getCount());
				return false;
			}
		});

		mChatSingleAdapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The bubble's tag is parsed as its list index, with -1 when it is not a number.
				// The index reaches dialog 1 through the bundle.
				if (Utils.has3gOrWifi(v.getContext())) {
					int index = Utils.tryParse(v.getTag().toString(), -1);
					Bundle bdl = new Bundle();
					bdl.putInt("index", index);
					showDialog(1, bdl);
				} else {
					alertMessage("网络连接不可用，请稍后重试！");
				}
			}
		});
		if (mChatSingleAdapter.getCount() > 0) {
			lvChatRecord.setSelection(mChatSingleAdapter.getCount());
		}
		// The launching intent decides the first mode. A voice intent with OPENTYPE_RECV starts
		// the incoming-call prompt.
		swithModel(getIntent().getIntExtra(MODEL_KEY, MODEL_TEXT), getIntent());
		// The "ForWard" flag sends whatever text is on the clipboard as soon as the screen is
		// ready.
		if (getIntent().getBooleanExtra("ForWard", false)) // 转发
			sendChatMessage(mClipboardManager.getText().toString());
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// A new intent for the running activity can switch modes or deliver an incoming call
		// without recreating the screen.
		swithModel(intent.getIntExtra(MODEL_KEY, MODEL_TEXT), intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The filter registered here is removed again in back(). Opening the chat resets its popup
		// unread count to 0 and persists it.
		pm.addFilter(new Popup(chatID, Popup.getType(ChatPopup.class)));
		Popup pop = pm.findPopup(chatID, Popup.getType(ChatPopup.class));
		if (pop != null) {
			pop.setNum(0);
			pm.notifyDataSetChanged();
			SQLiteManager.getInstance(getApplicationContext()).save(
					PopupDao.class, pop);
		}
		isSendMessage();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (_media != null) {
			MediaWrap.getMediaWrapInstance().releaseResource();
			_media = null;
		}
		// Unregistering is done whether or not voice mode registered the sensor.
		mSensorManager.unregisterListener(this);
		unregisterReceiver(mReceiver);
	}

	@Override
	protected Dialog onCreateDialog(final int id, final Bundle args) {
		Dialog dialog = null;
		// Dialog 0 is the incoming voice request prompt. Any other id is the resend prompt, which
		// needs the "index" bundle.
		if (id == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(mChatName + " 请求与您进行语音通话，是否同意？");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog,
						final int which) {
					PopupManager pm = PopupManager
							.getInstance(ActChatSingle.this);
					// On accept, the IQ is handed to the popup manager's declineVoice, then its
					// jingle extension in namespace urn:xmpp:jingle:1 is passed to csvm.accept
					// with the main service.
					pm.declineVoice(getMainService(), mRecVoiceIq);
					pm.notifyDataSetChanged();
					csvm.accept((JingleIQ.Jingle) mRecVoiceIq.getExtension("jingle",
							"urn:xmpp:jingle:1"), getMainService());
					txtTips.setText("正在连接... " + mChatName);
					dismissDialog(0);

				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog,
						final int which) {
					PopupManager pm = PopupManager
							.getInstance(ActChatSingle.this);
					pm.stopMediaPlayer();
					// The voice popup is keyed by the requester's bare address. The Jingle decline
					// reuses the request's packet ID, and afterwards the pending IQ is cleared and
					// the screen returns to text.
					pm.remove(new Popup(StringUtils
							.parseBareAddress(mRecVoiceIq.getFrom()), Popup
							.getType(VoicePopup.class)));
					pm.notifyDataSetChanged();
					JingleManager jm = new JingleManager(getMainService());
					jm.Decline(mRecVoiceIq.getFrom(),
							mRecVoiceIq.getPacketID(), FaFa.getCurrentJid(),
							"");
					mRecVoiceIq = null;
					csvm.closeVoice();
					swithModel(MODEL_TEXT, null);
					dismissDialog(0);
				}
			});
			dialog = builder.create();
			// Touching outside does not close the prompt, so one of the two buttons must be
			// chosen.
			dialog.setCanceledOnTouchOutside(false);
		} else {
			final int index = args.getInt("index", -1);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("消息重发");
			builder.setMessage("是否重新发送？");
			builder.setPositiveButton("重发", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (mChatSingleAdapter.getCount() > index) {
						// getItem(int) yields the BaseMessage at the row, and getItem(String)
						// looks up the owning ImMessage by that row's guid. That ImMessage is the
						// one resent.
						final ImMessage msg = mChatSingleAdapter
								.getItem(mChatSingleAdapter.getItem(index)
										.getGuid());
						// Unlike sendChatMessage, the resend passes null as the target address.
						ChatMessageManager.sendMessage(msg, null,
								getApplicationContext(), getMainService(),
								new IMessageCallback.Stub() {
									@Override
									public void onSuccess()
											throws RemoteException {
										msg.setFlag("0");
										ChatMessageManager.remove(msg.getGuid()); // 移除缓存
										// The pattern matches attachment tokens such as "{[" + 32
										// non-space characters + ".png]}" or the same inside "{("
										// and ")}", and group 1 is the file name. One
										// stream-initiation GET request is sent for each match.
										Pattern p = Pattern
												.compile("\\{[\\[\\(](\\S{32}\\.[\\S]{3,5})[\\]\\)]\\}");
										Matcher m = p.matcher(msg.getMsgText());
										while (m.find()) {
											String filename = m.group(1);
											StreamInitiation si = new StreamInitiation();
											// On resend the request goes to chatID, whereas the
											// first send addresses it to FaFa.getCurrentJid().
											si.setTo(chatID);
											si.setType(IQ.Type.GET);
											File file = new File(filename, 0L);
											file.setAuto("auto");
											file.setRanged(true);
											si.setFile(file);
                                            // Each file request gets its own random session id.
                                            String id = String.valueOf((new Random()).nextInt());
											si.setSesssionID(id);
											getMainService().sendPacket(si); 
										}
										// The Stub callback may run off the UI thread, so the list
										// refresh is posted to handler while the database save
										// runs directly.
										handler.post(new Runnable() {
											@Override
											public void run() {
												mChatSingleAdapter
												.notifyDataSetChanged();
											}
										});
										SQLiteManager
												.getInstance(
														ActChatSingle.this)
												.save(ImMessageDao.class, msg);
									}

									@Override
									public void onFailure()
											throws RemoteException {
										// On failure the flag becomes "4" on both the resent
										// message and the adapter's copy found by guid, and the
										// copy's parts are rebuilt before the refresh.
										msg
												.setFlag("4");
										handler.post(new Runnable() {
											@Override
											public void run() {
												ImMessage im = mChatSingleAdapter
														.getItem(msg.getGuid());
												if (im != null) {
													im.setFlag("4");
													im.clearBaseMessages();
													im.genBaseMessages();
												}
												mChatSingleAdapter.notifyDataSetChanged();
											}
										});
										SQLiteManager
												.getInstance(
														ActChatSingle.this)
												.save(ImMessageDao.class, msg);
									}
								});
					}
					dismissDialog(1);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dismissDialog(1);
				}
			});
			dialog = builder.create();
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {
	}

	/**
	 * Opens the chat detail screen with this chat's id and display name.
	 */
	public void btnTopChatMenu(View v) {
		Intent intent = new Intent(this, ActChatDetail.class);
		intent.putExtra("chat_id", chatID);
		intent.putExtra("chat_name", mChatName);
		startActivity(intent);
	}

	/**
	 * Builds the overflow menu each time it is called. The add-friend entry is wired only when the
	 * contact is not yet a friend.
	 */
	private void initPopWindow() {
		View popMenuView = inflater.inflate(R.layout.chat_single_menu, null);
		LinearLayout showChatRecordLayout = (LinearLayout) popMenuView
				.findViewById(R.id.showChatRecordLayout);
		LinearLayout friendCardLayout = (LinearLayout) popMenuView
				.findViewById(R.id.friendCardLayout);
		LinearLayout addFriendLayout = (LinearLayout) popMenuView
				.findViewById(R.id.addFriendLayout);
		View addFriendLine = popMenuView.findViewById(R.id.addFriendLine);
		showChatRecordLayout.setOnClickListener(onClickListener);
		friendCardLayout.setOnClickListener(onClickListener);
		Contact c = mContactsManager.getFriend(chatID);
		
		if (c == null) {
			// The entry stays hidden for that fixed id and for resource-specific chats, even
			// though its click handler is still attached.
			if("00000-000000@im.example".equals(chatID)||!Utils.stringIsNull(mResource)){
				addFriendLayout.setVisibility(View.GONE);
				addFriendLine.setVisibility(View.GONE);
			}else{
				addFriendLayout.setVisibility(View.VISIBLE);
				addFriendLine.setVisibility(View.VISIBLE);
			}
			
			addFriendLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popMenu.dismiss();
					final StaffFull staff = StaffFullManager.getInstance(getApplicationContext()).getCurrentStaffFull();
					final String mOuterGroupName = getResources().getString(R.string.txt_friend_partner);
					final String mInnerGroupName = getResources().getString(R.string.txt_friend_home);
					// The subscribe presence carries "nickname,eshortname,eshortname" of the
					// current staff member as its status.
					final Presence pres = new Presence(Presence.Type.subscribe);
					pres.setTo(chatID);
					pres.setStatus(String.format("%s,%s,%s", staff.getNickName(), staff.getEshortname(), staff.getEshortname()));
									// The roster call runs on a cached pool thread. The contact
									// goes into the inner group when its eno, taken from chatID,
									// equals the user's own eno, and into the outer group
									// otherwise.
									ThreadPoolHelper.execInCached(new Runnable() {
										@Override
										public void run() {
											try {
												String eno = StringUtils
														.parseEno(chatID);
												Contact contactNew;
												if (staff.getEno().equals(eno)) {
													contactNew = getMainService()
															.createRosterEntry(
																	chatID,
																	mChatName,
																	mInnerGroupName,
																	pres);
												} else {
													contactNew = getMainService()
															.createRosterEntry(
																	chatID,
																	mChatName,
																	mOuterGroupName,
																	pres);
												}
												// A null result from createRosterEntry shows no
												// toast at all. Any exception posts
												// FLAG_ADD_FRIEND_ERROR.
												if (contactNew != null) {
													ContactsManager cm = ContactsManager.getInstance(getApplicationContext());
													cm.add(contactNew);
													Utils.sendMessage(handler,
															FLAG_ADD_FRIEND_SUCCESS);
													XmppPresenceListener.addSubscribe(chatID);
												}
											} catch (Exception e) {

												e.printStackTrace();
												Utils.sendMessage(handler,
														FLAG_ADD_FRIEND_ERROR);
											}
										}
									});
								}
							});
		}

		// The popup width is the background drawable's minimum width. The menu drops below
		// ibChatMenu, shifted up by 15 pixels.
		int widthPic = getResources()
				.getDrawable(R.drawable.public_menu_bg_right)
				.getMinimumWidth();
		popMenu = new PopupWindow(popMenuView, widthPic,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popMenu.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.public_menu_bg_right));
		// Being focusable, with a background drawable set, lets the popup close on the back key or
		// an outside touch.
		popMenu.setFocusable(true);
		popMenu.showAsDropDown(ibChatMenu, 0, -15);
	}

	private void showFriendCard() {
		Intent intent = new Intent(this, ActPersonInfo.class);
		intent.putExtra("openId", chatID);
		intent.putExtra("chatSingle", true);
		startActivity(intent);
	}

	private void showChatRecord() {
		Intent intent = new Intent(this, ActChatRecord.class);
		intent.putExtra("chat_id", chatID);
		startActivity(intent);
	}

	@Override
	public void btnFileClick(View target) {
		// The keyboard is hidden first. Request code 3 is matched in onActivityResult, and a
		// missing selector activity shows an alert instead of crashing.
		inputMethodManager.hideSoftInputFromWindow(
				etxContent.getWindowToken(), 0);
		Intent i = new Intent(this, ActFileSelector.class);
		i.putExtra("Single", false);
		i.putExtra("Type", "File");
		try {
			startActivityForResult(i, 3);
		} catch (Exception e) {
			alertMessage("请安装文件选择器");
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Files go to the contact's priority resource when one exists and the contact is not this
		// user. Example: chatID "a@b" with resource "phone" gives "a@b/phone", and a blank
		// resource keeps "a@b".
		if (resultCode == Activity.RESULT_OK && requestCode == 3) {
			ArrayList<String> listFile = data
					.getStringArrayListExtra("Result");
			Contact c = mContactsManager.getFriend(chatID);
			String jidto = chatID;
			if (c != null && !mSettings.getBareId().equals(c.getBareAddr())) {
				String res = c.getPriorityResource();
				if (Utils.stringIsNull(res))
					jidto = chatID;
				else
					jidto = chatID + "/" + res;
			}
			
			Intent i = new Intent(this, ActFileTransfer.class);
			i.putExtra("TransferType", 1);
			i.putExtra("jidto", jidto);
			i.putStringArrayListExtra("FilePath", listFile);
			startActivity(i);
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void sendChatMessage(final String s) {
		// The message is shown before it is sent, with flag "3". The callback later sets "0" or
		// "4", saves it and refreshes the list.
		final ImMessage cm = new ImMessage();
		Date d = new Date();
		// The stored text is the parser's span conversion of s, while the attachment pattern below
		// is matched against the raw s.
		cm.setMsgText(tParser.addSpansSns(s).toString());
		cm.setFlag("3");
		cm.setMsgTime(d.getTime());
		cm.setFrom(mBareID);
		cm.setMsgBareId(StringUtils.parseBareAddress(chatID));
		// The staff profile is fetched only when the field is still null, and is kept for later
		// messages.
		if (mStaffFull == null) {
			mStaffFull = sfm.getCurrentStaffFull();
			cm.setFromName(mStaffFull.getNickName());
		} else {
			cm.setFromName(mStaffFull.getNickName());
		}

		cm.setSelf("1");
		cm.setMsgType(1);

		mChatSingleAdapter.add(cm);
		synchronized (locker) {
			mChatSingleAdapter.notifyDataSetChanged();
		}
		if (Utils.stringIsNull(mResource)){
			// The popup list entry is updated only for chats without a resource.
			pm.messageToPopup(cm, txtUserName.getText().toString(), false);// 发送添加到列表
		}

		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				ChatMessageManager
						.sendMessage(
								cm,
								Utils.stringIsNull(mChatFrom) ? chatID
										: mChatFrom,
								getApplicationContext(),
								getMainService(),
								new IMessageCallback.Stub() {
									@Override
									public void onSuccess()
											throws RemoteException {
										cm.setFlag("0");
										ChatMessageManager.remove(cm.getGuid()); // 移除缓存
										Pattern p = Pattern
												.compile("\\{[\\[\\(](\\S{32}\\.[\\S]{3,5})[\\]\\)]\\}");
										Matcher m = p.matcher(s);
										while (m.find()) {
											String filename = m.group(1);
											StreamInitiation si = new StreamInitiation();
											// Each file request from a first send is addressed to
											// FaFa.getCurrentJid().
											si.setTo(FaFa.getCurrentJid());
											si.setType(IQ.Type.GET);
											File file = new File(filename, 0L);
											file.setAuto("auto");
											file.setRanged(true);
											si.setFile(file);
                                            String id = String.valueOf((new Random()).nextInt());
											si.setSesssionID(id);
											getMainService().sendPacket(si); 
										}
										handler.post(new Runnable() {
											@Override
											public void run() {
												mChatSingleAdapter
												.notifyDataSetChanged();
											}
										});
										SQLiteManager
												.getInstance(
														ActChatSingle.this)
												.save(ImMessageDao.class, cm);
									}

									@Override
									public void onFailure()
											throws RemoteException {
										cm
												.setFlag("4");
										handler.post(new Runnable() {
											@Override
											public void run() {
												ImMessage im = mChatSingleAdapter
														.getItem(cm.getGuid());
												if (im != null) {
													im.setFlag("4");
													im.clearBaseMessages();
													im.genBaseMessages();
												}
												mChatSingleAdapter
														.notifyDataSetChanged();
											}
										});
										SQLiteManager
												.getInstance(
														ActChatSingle.this)
												.save(ImMessageDao.class, cm);
									}
								});
			}
		});
	}

	/**
	 * 语音聊天
	 * 
	 * @param v
	 */
	@Override
	public void btnVoiceClick(final View v) {
		inputMethodManager.hideSoftInputFromWindow(
				etxContent.getWindowToken(), 0);
		// A missing contact or a status type of 6 ends with the not-online alert. A call already
		// running with another chat blocks a new one. A call with this chat just reopens the voice
		// view without a new request.
		Contact contact = mContactsManager.get(chatID);
		if (contact == null || contact.getStatusType() == 6) {
			alertMessage("对方不在线");
		} else {
			String target = pm.getVoiceTarget();
			if (!Utils.stringIsNull(target)) { // 直接进入语音界面
				if (chatID.equals(target)) {
					swithModel(MODEL_VOICE, null);
				} else {
					alertMessage("您正在语音通话中");
				}
			} else {
				swithModel(MODEL_VOICE, null);
				RequestVoice();
			}
		}
	}

	/**
	 * Only the manager is told to stop. The view reset happens in callBack.close if the manager
	 * calls it.
	 */
	public void btnStopVoiceClick(final View v) {
		alertMessage("语音结束");
		csvm.stopVoice(getMainService());
	}

	public void btnSpeakerClick(final View v) {
		// speaker() and mute() toggle the state and return the new value, which picks the enabled
		// or disabled icon.
		boolean speaker = csvm.speaker();
		if (speaker)
			btnSpeaker.setBackgroundResource(R.drawable.vtalk_icon1);
		else
			btnSpeaker.setBackgroundResource(R.drawable.vtalk_icon1_dis);
	}

	public void btnMuteClick(final View v) {
		boolean mMute = csvm.mute();
		if (mMute)
			btnMute.setBackgroundResource(R.drawable.vtalk_icon2);
		else
			btnMute.setBackgroundResource(R.drawable.vtalk_icon2_dis);
	}

	@Override
	public void btnUnreadMsgClick(final View v) {
		super.btnUnreadMsgClick(v);
		// After the base handling, the list is aimed at its last message.
		if (mChatSingleAdapter.getCount() > 0) {
			lvChatRecord.setSelection(mChatSingleAdapter.getCount());
		}
	}

	@Override
	protected void back() {
		String target = pm.getVoiceTarget();
		pm.removeFilter(new Popup(chatID, Popup.getType(ChatPopup.class)));
		Popup pop = pm.findPopup(chatID, Popup.getType(ChatPopup.class));
		if (chatID.equals(target)) {
			Intent popuIntent = new Intent(getApplicationContext(),
					ActChatSingle.class);
			popuIntent.putExtra(MODEL_KEY, ActChatSingle.MODEL_VOICE);
			popuIntent.putExtra("chat_id", chatID);

			if (pop == null) {
				pop = new ChatPopup(chatID, Popup.getType(ChatPopup.class));
				((ChatPopup) pop).setContentText("");
			}
			pop.setContentTitle(mChatName);
			pop.setDate(System.currentTimeMillis());
			pop.setOperationTime(System.currentTimeMillis());
			pop.setPopupIntent(popuIntent);
			((ChatPopup) pop).setVoice(true);
		} else if (pop != null) {
			pop.setPopupIntent(((ChatPopup) pop).createDefaultIntent());
			((ChatPopup) pop).setVoice(false);
		}
		if (pop != null) {
			pop.setNum(0);
			pm.addPopup(pop);
			SQLiteManager.getInstance(getApplicationContext()).save(
					PopupDao.class, pop);
			pm.notifyDataSetChanged();
		}
	}

	/**
	 * The popup intent asks for MODEL_VOICE, so tapping the popup later brings the call view back
	 * even though this method switches the screen to text.
	 */
	public void btnBackToTextClick(final View v) {
		Intent popuIntent = new Intent(getApplicationContext(),
				ActChatSingle.class);
		popuIntent.putExtra(MODEL_KEY, ActChatSingle.MODEL_VOICE);
		popuIntent.putExtra("chat_id", chatID);
		Popup pop = pm.findPopup(chatID, Popup.getType(ChatPopup.class));
		if (pop == null) {
			pop = new ChatPopup(chatID, Popup.getType(ChatPopup.class));
			pop.setContentTitle(mChatName);
			((ChatPopup) pop).setContentText("");
			pop.setDate(System.currentTimeMillis());
			pop.setOperationTime(System.currentTimeMillis());
		}
		pop.setNum(0);
		pop.setPopupIntent(popuIntent);
		((ChatPopup) pop).setVoice(true);
		pm.addPopup(pop);
		SQLiteManager.getInstance(getApplicationContext()).save(
				PopupDao.class, pop);
		pm.notifyDataSetChanged();

		swithModel(MODEL_TEXT, null);
	}

	/**
	 * Voice mode registers the sensor, records chatID as the voice target and, if a call is
	 * already live, reattaches the callback and restores the buttons and the timer base. Text mode
	 * undoes the visible parts and the sensor registration.
	 */
	public void swithModel(int model, Intent it) {

		if (ActChatSingle.MODEL_VOICE == model) {
			isVoiceing = true;
			llTextMessage.setVisibility(View.GONE);
			rlVoice.setVisibility(View.VISIBLE);
			mSensorManager.registerListener(this, mProximity,
					SensorManager.SENSOR_DELAY_NORMAL);
			txtUserName.setText("语音会话");
			pm.setVoiceTarget(chatID);// 设置语音目标
			UILHelper.displayStaffImage(chatID, imgHead, 0, true);
			boolean is = csvm.isVoiceing(chatID);
			if (is) {
				csvm.setCallBack(callBack);
				if (csvm.isSpeaker())
					btnSpeaker.setBackgroundResource(R.drawable.vtalk_icon1);
				else
					btnSpeaker.setBackgroundResource(R.drawable.vtalk_icon1_dis);
				if (csvm.isMute())
					btnMute.setBackgroundResource(R.drawable.vtalk_icon2);
				else
					btnMute.setBackgroundResource(R.drawable.vtalk_icon2_dis);
				txtTips.setText("");
				mTime.setVisibility(View.VISIBLE);
				mTime.setBase(csvm.getStartTime());
				mTime.start();
			}
			if (it != null) {
				// The "IQ" extra is used only when OpenType is OPENTYPE_RECV. Its sender becomes
				// the voice id, and prompt 0 is shown.
				int OpenType = it.getIntExtra("OpenType", OPENTYPE_INVAILD);
				IQ iq = it.getParcelableExtra("IQ");
				if (OPENTYPE_RECV == OpenType) {// 接收请求
					mRecVoiceIq = iq;
					csvm.setCallBack(callBack);
					csvm.setChatId(chatID);
					csvm.setChatName(mChatName);
					csvm.setVoicId(iq.getFrom());
					csvm.onRcvRequestVoice(iq);
					showDialog(0);
				}
			}
		} else {
			isVoiceing = false;
			llTextMessage.setVisibility(View.VISIBLE);
			rlVoice.setVisibility(View.GONE);
			mSensorManager.unregisterListener(this);
			txtUserName.setText(mChatName);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		try {
			if (event.values == null || event.values.length <= 0)
				return;

			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			// A reading below the sensor's maximum range counts as near. With a 5 cm maximum, a
			// reading of 0 dims the window to 0.01, while 5 gives -1, which hands brightness back
			// to the system setting.
			if (event.values[0] < mProximity.getMaximumRange()) {
				winParams.screenBrightness = 0.01f;
			} else {
				winParams.screenBrightness = -1f;
			}
			win.setAttributes(winParams);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * For an outgoing call the voice id is the bare chatID, whereas an incoming call uses the
	 * request's full sender address.
	 */
	private void RequestVoice() {
		txtTips.setText("正在连接..." + mChatName);
		csvm.setCallBack(callBack);
		csvm.setChatId(chatID);
		csvm.setChatName(mChatName);
		csvm.setVoicId(chatID);
		csvm.requestVoice(getMainService());
	}

	public void btnRefuse_OnClick(final View v) {
		csvm.onRefuse(getMainService());
	}

	@Override
	protected void onHandlerMessage(final Message msg) {
		switch (msg.what) {
		// arg1 is the microphone level and arg2 the speaker level. The speaker level is ignored
		// while muted.
		case UPDATE_VOICE_LEVEL:
			tvMic.set_Progress(msg.arg1);
			if (csvm.isMute())
				tvSpeaker.set_Progress(0);
			else
				tvSpeaker.set_Progress(msg.arg2);
			break;
		case FLAG_ADD_FRIEND_SUCCESS: // 发送申请成功，提示
			Utils.showMsg(this, "已经成功发送申请！", true);
			break;
		case FLAG_ADD_FRIEND_ERROR: // 失败的提示。
			Utils.showMsg(this, "发送申请失败！", true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Pages run from 0 to mPageCount - 1. With 3 pages, two pulls load pages 1 and 2, and
		// later pulls only stop the spinner. Selecting list.size() keeps the previously top
		// message in place after prepending.
		if (mCurrentPage < mPageCount - 1) {
			mCurrentPage++;
			List<ImMessage> list = ImMessageDao.queryPaged(SQLiteManager
					.getInstance(this), mCurrentPage, chatID, 1);
			mChatSingleAdapter.addAll(0, list);
			mChatSingleAdapter.notifyDataSetChanged();
			lvChatRecord.setSelection(list.size());
			lvChatRecord.setRefreshTime(Utils.getStringDateTime(new Date()));
		}
		// The refresh indicator is stopped even when there was no page left to load.
		lvChatRecord.stopRefresh();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public boolean onLongClick(final View v) {
		if (Utils.has3gOrWifi(this)) {
			// The bubble's tag must be its BaseMessage. Own messages are offered with their raw
			// text, while others first have emotion codes converted by emotionStringToSns.
			BaseMessage msg = (BaseMessage) v.getTag();

			int flag = Utils.hasPictureOrAMR(msg.getMsgText());

			DialogCopyAndForward builder;
			if ("1".equals(msg.getSelf())) {
				builder = new DialogCopyAndForward(this, msg, msg.getMsgText(),
						flag);
			} else {
				String delMsg = EmotionParser.getInstance(this)
						.emotionStringToSns(msg.getMsgText()).toString();
				builder = new DialogCopyAndForward(this, msg, delMsg, flag);
			}
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else
			alertMessage("网络已断开");

		// Returning true consumes the long press even when offline, so no click follows it.
		return true;
	}

}
