/*
 * Runs the meeting screen for one chat group and switches it between three modes: member
 * management (MODEL_INFO), the live voice meeting (MODEL_VOICE) and group chat (MODEL_CHAT).
 * onCreate finds the views and reads the group id. Binding the main service leads to
 * onServiceConnected, which loads the stored members and the first page of messages and then asks
 * the server for the member list. Voice meeting state lives in the MeetingManager; its events
 * arrive through iMeetingCallback, which mostly posts view changes to the handler. mReceiver
 * handles broadcasts for new messages, send status and group changes. When the screen is
 * destroyed, back() leaves a popup entry that reopens the screen while the meeting is still
 * running.
 */
package com.talnetra.www.activity.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IMessageCallback;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActBarCodeScanner;
import com.talnetra.www.activity.ActGroupShareNew;
import com.talnetra.www.activity.ActPreviewPic;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.adapter.ChatGroupAdapter;
import com.talnetra.www.adapter.EmoListAdapter;
import com.talnetra.www.adapter.MenuVFAdapter;
import com.talnetra.www.common.EmotesUtils;
import com.talnetra.www.common.EmotionParser;
import com.talnetra.www.common.FileUtils;
import com.talnetra.www.common.Hash;
import com.talnetra.www.common.MenuUtils;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupMemberDao;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.VersionDao;
import com.talnetra.www.listener.meeting.IMeetingCallback;
import com.talnetra.www.listener.meeting.OnMeetingContactCount;
import com.talnetra.www.listener.meeting.OnMeetingVoiceMenu;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ChatMessageManager;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.manager.MeetingManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.MenuInfo;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.model.immessage.task.SendFileTaskNew;
import com.talnetra.www.model.meeting.MeetingIn;
import com.talnetra.www.model.popup.ChatMeetingPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.VoicePopup;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.view.DragableSpace;
import com.talnetra.www.view.meeting.MeetingGroup;
import com.talnetra.www.view.meeting.MeetingItemView;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.widget.CircleFlowIndicator;
import com.talnetra.www.widget.ViewFlow;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.GroupMemberItems;
import com.talnetra.www.xmpp.packet.GroupMessage;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.StreamInitiation;
import com.talnetra.www.xmpp.packet.group.ApplyTalkIQ;
import com.talnetra.www.xmpp.packet.group.InMeetingIQ;
import com.talnetra.www.xmpp.packet.group.MayTalkIQ;
import com.talnetra.www.xmpp.packet.group.RawRequest;
import com.talnetra.www.xmpp.packet.group.StartMeetingIQ;
import com.talnetra.www.xmpp.packet.group.StopTalkIQ;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Handles clicks on the title-bar back button, dims the window through the proximity sensor during
 * calls, receives the allow-to-talk and stop-talk menu choices from the in-meeting member view,
 * and loads older messages on pull-to-refresh.
 */
public class ActMeeting extends BasePopupActivity implements
		View.OnClickListener, SensorEventListener, OnMeetingVoiceMenu,
		ContentListView.IXListViewListener {

	/**
	 * Intent extra that chooses the starting mode; onNewItem reads it with MODEL_INFO as the
	 * default and passes it to setModel, which knows only the three values 10, 11 and 12.
	 */
	public static final String MODEL_KEY = "mode_key";
	public static final int MODEL_INFO = 10;
	public static final int MODEL_VOICE = 11;
	public static final int MODEL_CHAT = 12;
	/**
	 * Bundle key under which findView reads a saved Presence into recvPres.
	 */
	public static final String PRES = "Pres";
	/**
	 * back() puts 1 under this key on the activity's intent when it leaves while the group's
	 * meeting is still running.
	 */
	public static final String STATUS_WIN_KEY = "FromStatusWin";
	private TextView meetingName;//标题

	private Button back;
	//会议相关
	private LinearLayout meetingInfo;
	private LinearLayout meetingVoice;
	private LinearLayout meetingChat;
	private LinearLayout llMeetingManager;//管理层级
	private LinearLayout llMeeting;
	private LinearLayout llChat;

	private MeetingGroup meetingManageView;
	private Button btnStartMeeting;
	private LinearLayout meetingInContact;
	private LinearLayout meetingOutContact;
	private MeetingGroup meetingInContactView;
	private MeetingGroup meetingOutContactView;
	private Button btnApply;
	private Chronometer meetingVoiceTime;

	//聊天相关
	private InputMethodManager imm;

	private ContentListView lvMeetingRecord;//消息列表
	private ChatGroupAdapter mChatGroupAdapter;//adapter
	private Button btnSwitchMeeting;
	private EditText etxContent;
	private ViewStub menuStub;

	private Button unreadMsg;

	private Context mContext;

	/**
	 * Member map keyed by member id (the bare JID); onNewItem fills it from the database and
	 * refreshMeeting replaces it with the server reply. Many paths look up selfBareJid in it to
	 * get the own nickname or role.
	 */
	private Map<String, GroupMemberItems.Item> groupMemberAll = null;
	private String groupId;
	/**
	 * Static, so every instance of this screen shares the last mode chosen; each mode switch
	 * writes it and then calls setModel.
	 */
	private static int currentModel = MODEL_INFO;
	private String selfjid;// 自己的jid
	private String selfBareJid;// 自己的Barejid
	/**
	 * True only when the cached group's class is "discussgroup"; discussion groups start voice
	 * directly, give every joiner the right to speak, and hide the apply button and the member
	 * voice menu.
	 */
	private boolean discussMeeting = false;// 讨论组
	/**
	 * Set from the own member role "owner" in onNewItem and refreshMeeting, set or cleared by
	 * hostChanged, and recomputed when a meeting ends; it decides the start button text and
	 * whether member menus are shown.
	 */
	private boolean selfOwner = false;// 主持人

	private Sensor mProximity;
	private SensorManager mSensorManager;

	private Button btnSend;

	private MeetingManager mm;

	/**
	 * Only cleared in this code; onEndBtn and endVoice reset the start button text only while it
	 * is non-null.
	 */
	private Presence recvPres;

	/**
	 * One emotion grid per page of the DragableSpace; filled the first time the emotion panel is
	 * opened.
	 */
	private GridView[] mGridViews = new GridView[3];
	private ViewStub imgStub;
	private ImageView emoPage1, emoPage2, emoPage3;

	private DragableSpace dragSpace;
	private View emoView;
	/**
	 * Delete-key event sent to the input field when the last cell of an emotion page is tapped.
	 */
	private KeyEvent mKeyEventDel;

	/**
	 * Target file that btnPhotoClick and btnVideoClick hand to the capture app; onActivityResult
	 * reads it back for request codes 100 and 103 and deletes it after sending.
	 */
	private File TmpPhoteFile;

	/**
	 * Zero-length array used only as a monitor, so the broadcast receiver and sendChatMessage do
	 * not refresh the chat adapter at the same time.
	 */
	private byte[] obj = new byte[0];

	/**
	 * True once mayTalk has granted speech to the own JID; showVoice then keeps the apply button
	 * hidden. stopTalk and onEndBtn set it back to false.
	 */
	private boolean flag = false;



	/**
	 * Emotion codes shared by all instances, indexed as page * 20 + cell position by the emotion
	 * grid click listener.
	 */
	private static String[] msgStrings;
	private MenuVFAdapter menuVFAdapter;
	private View menuView;
	/**
	 * Number of new messages that arrived while the list was not at its bottom; shown on the
	 * unreadMsg button and capped by the scroll listener.
	 */
	private int unReadNewMsg = 0;
	private ViewFlow menuVF;
	private CircleFlowIndicator indicator;

	private PopupManager pm;
	/**
	 * Unread count taken from this group's chat popup in onResume; a non-zero value makes
	 * onNewItem open chat mode instead of the requested one.
	 */
	private int unReadMsg = 0;

	/**
	 * Number of stored message pages for this group; mCurrentPage is the index of the oldest page
	 * loaded so far, starting at 0 from the load in onServiceConnected.
	 */
	private int mPageCount;
	private int mCurrentPage;

	/**
	 * Order matters: findView must run before setData, because setData writes to btnStartMeeting,
	 * and the page count is taken only after setData has read groupId from the intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_group);
		findView(savedInstanceState);
		setData();
		// Counts pages of stored messages of type 1 whose bare id is this group.
		mPageCount = SQLiteManager.getInstance(ActMeeting.this).getPageCount(ImMessageDao.class,
				"msg_bareid=? and msg_type=1",
				new String[]{groupId});
		lvMeetingRecord.setXListViewListener(this);
		// With no stored pages pull-to-refresh is switched off; with exactly one page it stays on,
		// but onRefresh then finds 0 < 0 false and only stops the refresh indicator.
		if (mPageCount == 0){
			lvMeetingRecord.setPullRefreshEnable(false);
		}else{
			lvMeetingRecord.setPullRefreshEnable(true);
		}
		// Only older messages are paged in, so load-more at the bottom stays off.
		lvMeetingRecord.setPullLoadEnable(false);
		lvMeetingRecord.setHandler(handler);
	}

	/**
	 * Clears notifications, then moves this group's chat popup count into unReadMsg and stores the
	 * popup with a count of zero, so the pending-message counter drops while the screen is
	 * visible.
	 */
	@Override
	protected void onResume() {
		FaFaNotificationManager nm = FaFaNotificationManager
				.getInstace(ActMeeting.this);
		nm.cancelNotification(2);
		nm.clearNotifyMessage();
		Popup pop = pm.findPopup(groupId,
				Popup.getType(ChatMeetingPopup.class));
		if (pop != null) {
			unReadMsg = pop.getNum();
			pop.setNum(0);
			pm.notifyDataSetChanged();
			SQLiteManager.getInstance(getApplicationContext()).save(
					PopupDao.class, pop);
		}
		// Registers the popup (which may be null here) as a filter, and refreshNewMsgNum then
		// relabels the back button with the remaining new-message count.
		pm.addFilter(pop);
		refreshNewMsgNum();
		super.onResume();
	}

	/**
	 * Looks up the title bar, management, voice and chat views in that order, restores recvPres
	 * when the activity is recreated, and starts with an empty member map that onNewItem fills.
	 */
	private void findView(Bundle savedInstanceState) {

		findPublicView();

		findManagerView();//会议管里层级

		findVoiceView();

		findChatView();

		if (savedInstanceState != null) {
			recvPres = (Presence) savedInstanceState.getParcelable(PRES);
		}

		groupMemberAll = new HashMap<String, GroupMemberItems.Item>();
	}

	private void findPublicView() {
		meetingName = (TextView) findViewById(R.id.meetingChildText);
		back = (Button) findViewById(R.id.meetingChildBack);
		imgStub = (ViewStub) findViewById(R.id.chatlistViewStub);
		menuStub = (ViewStub) findViewById(R.id.chatMoreStub);
	}

	private void findManagerView() {
		llMeetingManager = (LinearLayout) findViewById(R.id.llMeetingManager);
		//开始会议按钮
		btnStartMeeting = (Button) findViewById(R.id.btnStartMeeting);
		//成员管理层级
		meetingManageView = (MeetingGroup) findViewById(R.id.meeting_manager_view);
		//会议方面栏
		meetingInfo = (LinearLayout) findViewById(R.id.meeting_info);
	}

	private void findVoiceView() {
		//语音部分
		llMeeting = (LinearLayout) findViewById(R.id.llMeeting);
		btnApply = (Button) findViewById(R.id.btnApply);
		meetingVoiceTime = (Chronometer) findViewById(R.id.meeting_voice_time);
		meetingInContact = (LinearLayout) findViewById(R.id.meeting_in_contact);
		meetingOutContact = (LinearLayout) findViewById(R.id.meeting_out_contact);
		meetingInContactView = (MeetingGroup) findViewById(R.id.meeting_in_contact_view);
		meetingOutContactView = (MeetingGroup) findViewById(R.id.meeting_out_contact_view);
		meetingVoice = (LinearLayout) findViewById(R.id.meeting_voice);
		// The proximity listener is registered here and unregistered in onDestroy; onSensorChanged
		// dims the window while something is near the sensor.
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		mSensorManager.registerListener(this, mProximity,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	private void findChatView() {
		//聊天部分
		llChat = (LinearLayout) findViewById(R.id.llChat);
		unreadMsg = (Button) findViewById(R.id.unreadMsg);

		meetingChat = (LinearLayout) findViewById(R.id.meeting_chat);

		lvMeetingRecord = (ContentListView) findViewById(R.id.lvMeetingRecord);
		btnSwitchMeeting = (Button) findViewById(R.id.btnSwitchMeeting);
		etxContent = (EditText) findViewById(R.id.etxContent);
		btnSend = (Button) findViewById(R.id.btnSend);
	}



	/**
	 * Prepares the managers and reads the group, then registers the view listeners and the
	 * receiver before binding the service, whose connection calls onServiceConnected to load the
	 * data.
	 */
	private void setData() {
		mContext = getApplicationContext();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mm = MeetingManager.getInstance(mContext);

		// Scales the density factor by the screen width relative to 320 pixels; with a width of
		// 720 it becomes 1 * 720 / 320 = 2.25. Only getScaleSize reads it.
		_density = (_density * (float) getResources().getDisplayMetrics().widthPixels / 320);
		menuVFAdapter = new MenuVFAdapter(getApplicationContext(),
				MenuUtils.getIMGroupMenus());

		pm = PopupManager.getInstance(getApplicationContext());
		// The group id from the "chat_group_id" extra keys every database query, popup and meeting
		// call in this screen.
		groupId = getIntent().getStringExtra("chat_group_id");
		// Registers this group's chat popup as a filter with the PopupManager; back() removes the
		// same filter when the screen closes.
		pm.addFilter(new Popup(groupId,
				Popup.getType(ChatMeetingPopup.class)));

		selfjid = FaFa.getCurrentJid();
		selfBareJid = StringUtils.parseBareAddress(selfjid);
		btnStartMeeting.setText(getString(R.string.meeting_start_voice));

		GroupChatItems.Item item = ChatGroupManager.getInstance(ActMeeting.this).getGroup(groupId);
		// When the group is not cached the class is null and discussMeeting stays false, so the
		// group is treated as a regular meeting group.
		String s = (item == null ? null : item.getGroupClass());
		if (s != null) {
			discussMeeting = s.equals("discussgroup");
		}
		registerListener();
		registerReceiver();
		bindMainService(getApplicationContext());
	}

	/**
	 * Listens for the actions that mReceiver dispatches on; the receiver is unregistered in
	 * onDestroy.
	 */
	private void registerReceiver() {
		IntentFilter itf = new IntentFilter(
				"com.talnetra.www.ACTION_REFRESH_STATUS");
		itf.addAction("com.talnetra.www.ACTION_MSGTO_SUB");
		itf.addAction("com.talnetra.www.action.NEW_CHAT_MESSAGE");
		itf.addAction("com.talnetra.www.action.CHATGROUP_CHANGED");
		itf.addAction("com.talnetra.www.action.SEND_MSG_STATUS_CHANGE");
		itf.addAction("com.talnetra.www.action.VOICE_MESSAGE");
		itf.addAction("com.talnetra.www.action.FILE_REQUEST_SUCCESS");
		itf.addAction("com.talnetra.www.action.FILE_REQUEST_ERROR");
		registerReceiver(mReceiver, itf);
	}

	private void registerListener() {
		back.setOnClickListener(this);

		// Both member sections hide themselves once their member count drops to zero and reappear
		// when a member is added.
		meetingInContactView
				.setOnMeetingContactCount(new OnMeetingContactCount() {
					@Override
					public void onMeetingCount(int count) {
						if (count > 0) {
							meetingInContact.setVisibility(View.VISIBLE);
						} else {
							meetingInContact.setVisibility(View.GONE);
						}
					}
				});

		meetingOutContactView
				.setOnMeetingContactCount(new OnMeetingContactCount() {
					@Override
					public void onMeetingCount(int count) {
						if (count > 0) {
							meetingOutContact.setVisibility(View.VISIBLE);
						} else {
							meetingOutContact.setVisibility(View.GONE);
						}
					}
				});

		// Touching the message list hides the soft keyboard; returning false lets the list still
		// scroll.
		lvMeetingRecord.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(etxContent.getWindowToken(), 0);
				}
				return false;
			}
		});

		// Keeps the list following new messages only while its last row is visible, and otherwise
		// counts what arrives below the view.
		lvMeetingRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// At the bottom the list auto-scrolls and the unread badge is cleared; mReceiver
				// checks this transcript mode to decide whether a new message counts as unread.
				if (visibleItemCount + firstVisibleItem == totalItemCount) {
					lvMeetingRecord
							.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					unReadNewMsg = 0;
					unreadMsg.setText("");
					unreadMsg.setVisibility(View.GONE);
				} else {
					lvMeetingRecord
							.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					if (unReadNewMsg > 0) {
						// The badge cannot exceed the rows still hidden below the view: with 50
						// rows, the first visible at 30 and 10 visible, 10 rows are hidden, so an
						// unread count of 15 becomes 10.
						int hideItmeCount = totalItemCount
								- (visibleItemCount + firstVisibleItem);
						unReadNewMsg = hideItmeCount >= unReadNewMsg ? unReadNewMsg
								: hideItmeCount;
						unreadMsg.setText("" + unReadNewMsg);
						unreadMsg.setVisibility(View.VISIBLE);
					}

				}
			}
		});

		// Tapping the input closes the emotion and menu panels and jumps to the last message;
		// returning false lets the field still take focus and open the keyboard.
		etxContent.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (emoView != null)
					emoView.setVisibility(View.GONE);
				if (menuView != null)
					menuView.setVisibility(View.GONE);
				if (mChatGroupAdapter.getCount() > 0)
					lvMeetingRecord.setSelection(mChatGroupAdapter.getCount());
				return false;
			}
		});

		// Shows the send button while the input holds text and the switch-to-meeting button while
		// it is empty.
		etxContent.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					btnSwitchMeeting.setVisibility(View.GONE);
					btnSend.setVisibility(View.VISIBLE);
				} else {
					btnSwitchMeeting.setVisibility(View.VISIBLE);
					btnSend.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}

		});
	}

	/**
	 * Dialog 0 is the voice meeting invitation and any other id is the resend dialog, which takes
	 * the adapter position from the bundle's "index" entry.
	 */
	protected Dialog onCreateDialog(int id, final Bundle bdl) {
		if (id == 0) {
			AlertDialog.Builder builder = new AcceptMeetingVoice(this);
			return builder.create();
		} else {
			final int index = bdl.getInt("index", -1);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("消息重发");
			builder.setMessage("是否重新发送？");
			builder.setPositiveButton("重发", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialogInterface, int i) {
					// Positions past the end of the list do nothing; the message is looked up
					// again by the guid of the row at that position before it is sent.
					if (mChatGroupAdapter.getCount() > index) {
						final ImMessage msg = mChatGroupAdapter.getItem(mChatGroupAdapter.getItem(index).getGuid());
						// On success the message flag goes back to "0", its pending entry is
						// removed by guid, and the list is redrawn on the UI thread before the row
						// is stored. On failure the flag becomes "4" and the adapter's copy
						// rebuilds its display parts so the row shows the failed state.
						ChatMessageManager.sendMessage(msg, null , getApplicationContext(), getMainService(), new IMessageCallback.Stub(){
									@Override
									public void onSuccess() throws RemoteException {
										msg.setFlag("0");
										ChatMessageManager.remove(msg.getGuid());
										handler.post(new Runnable() {
											@Override
											public void run() {
												mChatGroupAdapter.notifyDataSetChanged();
											}
										});
										SQLiteManager.getInstance(ActMeeting.this).save(ImMessageDao.class, msg);
									}

									@Override
									public void onFailure()	throws RemoteException {
										msg.setFlag("4");
										handler.post(new Runnable() {
											@Override
											public void run() {
												ImMessage im = mChatGroupAdapter.getItem(msg.getGuid());
												if (im != null) {
													im.setFlag("4");
													im.clearBaseMessages();
													im.genBaseMessages();
												}
												mChatGroupAdapter.notifyDataSetChanged();
											}
										});
										SQLiteManager.getInstance(ActMeeting.this).save(ImMessageDao.class, msg);
									}

								});
					}
					// The dialog was opened with showDialog, so it is dismissed by id to close the
					// managed instance.
					dismissDialog(1);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dismissDialog(1);
				}
			});
			return builder.create();
		}
	}

	/**
	 * Builds the invitation to join a running voice meeting; the message names the group, or shows
	 * the group id when the group is not cached.
	 */
	private class AcceptMeetingVoice extends
			AlertDialog.Builder {

		public AcceptMeetingVoice(Context context) {
			super(context);
			GroupChatItems.Item item = ChatGroupManager.getInstance(ActMeeting.this)
					.getGroup(groupId);
			this.setMessage(String.format(
					getString(R.string.meeting_accept_msg),
					(item == null ? groupId : item.getGroupName())));
			this.setTitle(getString(R.string.meeting_accept));
			this.setPositiveButton(getString(R.string.meeting_accept_voice),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Joining needs a pending VoicePopup that still carries the inviting
							// presence; without one the meeting is treated as ended and only a
							// toast is shown.
							Popup p = pm.findPopup(groupId,
									Popup.getType(VoicePopup.class));
							if (p != null && p instanceof VoicePopup
									&& ((VoicePopup) p).getPre() != null) {
								// The MeetingManager is given the meeting id, the own bare JID,
								// this screen's callback, the discussion flag, the members and the
								// invite presence before RequestVoice, so the connection events
								// that follow reach this screen.
								MeetingManager mm = MeetingManager
										.getInstance(mContext);
								Presence pre = ((VoicePopup) p).getPre();
								mm.setMeetingId(groupId);
								mm.setSelfBareJid(selfBareJid);
								mm.setIMeetingCallback(iMeetingCallback);
								mm.setDiscussMeeting(discussMeeting);
								mm.putAllMember(groupMemberAll);
								mm.setPresence(pre);
								pm.declineVoice(getMainService(), null);
								pm.notifyDataSetChanged();

								// The raw type is read from the presence's "rawrequest" extension
								// in the group namespace; a presence without that extension fails
								// at this cast or call.
								mm.setCurrRawType(((RawRequest) pre
										.getExtension("rawrequest",
												"http://im.fafacn.com/namespace/group"))
										.getRawType());
								showProgress("正在连接中...");
								currentModel = MODEL_VOICE;
								setModel(currentModel);
								showProgress(getString(R.string.txt_connect));
								// Requests voice under the own nickname, so the own JID must
								// already be in groupMemberAll.
								mm.RequestVoice(
										getMainService(),
										groupMemberAll.get(selfBareJid)
												.getMemberNick());
								pm.stopMediaPlayer();
							} else {
								FaFaCoreService
										.displayToast("语音会议已结束！");
							}
							dismissDialog(0);
						}
					});

			// Refusing removes the voice popup, clears the invite presence, closes the meeting
			// manager and stops the ring. When the own staff record is known it also sends a group
			// message to the others announcing the refusal, stamped with the current time in the
			// XEP-0082 UTC format.
			this.setNegativeButton(getString(R.string.meeting_refuse),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							pm.remove(new Popup(groupId, Popup
									.getType(VoicePopup.class)));
							pm.notifyDataSetChanged();
							recvPres = null;
							MeetingManager.getInstance(mContext).Close(
									getMainService());
							pm.stopMediaPlayer();
							dialog.dismiss();
							StaffFull sf = StaffFullManager
									.getInstance(ActMeeting.this)
									.getCurrentStaffFull();
							if (sf != null) {
								GroupMessage gms = new GroupMessage(groupId,
										sf.getNickName() + "拒绝加入会议");
								gms.setNickname(sf.getNickName());
								gms.setSendTime(Utils.XEP_0082_UTC_FORMAT
										.format(new Date()));
								gms.setType(IQ.Type.SET);
								try {
									getMainService().sendPacket(gms);
								} catch (RemoteException e) {
									e.printStackTrace();
								}
								dismissDialog(0);
							}
						}
					});

		}
	}


	/**
	 * Handles results only when they are RESULT_OK. Request 100 (camera) and 101 (gallery) open
	 * the picture preview, which returns as 102 and sends the image; 103 sends a recorded video,
	 * and 104 appends scanned text to the input.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The video is renamed to the MD5 hash of its path plus its own extension, for example
			// "<hash>.mp4", and copied into the "receive" directory unless a file of that name is
			// already there.
			if (requestCode == 103) {
				String filepath = TmpPhoteFile.getPath();
				String guid = Hash.GetMd5Hash(filepath);
				String NewFileName = guid + filepath.substring(filepath.lastIndexOf('.'));
				String pathRecv = DirManager.getInstance(ActMeeting.this).getPath("receive");
				String src = pathRecv + "/" + NewFileName;
				File file = new File(src);
				file.getParentFile().mkdirs();
				if (!file.exists()) {
					FileUtils.copyFile(filepath,src);
				}
				// The chat text names the file and a fixed 30-second length, the same limit
				// btnVideoClick passes to the recorder.
				String sendmsg = String.format("{#%s#}(videosec:%d)", NewFileName, 30);
				ImMessageFileManager imf = ImMessageFileManager.getInstance(getApplicationContext());
				MessageFile mf = imf.getMessageFile(NewFileName, true);
				if (mf == null) {
					mf = new MessageFile(NewFileName, true);
				}
				// The upload is registered as a file of type 2 under its new name and started
				// before the chat message announcing it is sent.
				mf.setType(2);
				mf.setFileLength(file.length());
				imf.addMessageFile(mf);
				Runnable task = new SendFileTaskNew(mf, groupId);
				imf.putRunnable(mf, task);
				imf.runTask(task,null);
				sendChatMessage(sendmsg);
				// The captured original is deleted only when it already lay inside the receive
				// directory; the temporary capture file is then removed as well.
				if (filepath.startsWith(pathRecv)) {
					new File(filepath).delete();
				}
				if (TmpPhoteFile != null) {
					TmpPhoteFile.delete();
				}
			}

			if (requestCode == 100) {
				String filepath = TmpPhoteFile.getPath();
				Intent intent = new Intent(ActMeeting.this,
						ActPreviewPic.class);
				intent.putExtra(ActPreviewPic.PATH, filepath);
				intent.putExtra(ActPreviewPic.CHATID, groupId);
				intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_CHAT);
				startActivityForResult(intent, 102);
			}

			if (requestCode == 101) {
				String filepath = Utils.getMediaStoreImages(data,
						getApplicationContext());
				Intent intent = new Intent(ActMeeting.this,
						ActPreviewPic.class);
				intent.putExtra(ActPreviewPic.PATH, filepath);
				intent.putExtra(ActPreviewPic.CHATID, groupId);
				intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_CHAT);
				startActivityForResult(intent, 102);

			}

			// The previewed image is copied into the "fafa" directory under a new time-based name
			// and resized there; the MD5 of that copy's path becomes the name sent, and the
			// extension is taken from the preview path.
			if (requestCode == 102) {
				String filepath = data.getStringExtra("path");
				String fileName = Utils.getStringSends() + ".jpg";
				String pathRoot = DirManager.getInstance(ActMeeting.this).getPath("fafa");
				File newFile = new File(pathRoot, fileName);
				try {
					Utils.copyFile(new File(filepath), newFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Utils.resizePic(this, newFile.getPath());
				String guid = Hash.GetMd5Hash(newFile.getPath());
				String NewFileName = guid
						+ filepath.substring(filepath.lastIndexOf('.'));
				String pathRecv = DirManager.getInstance(ActMeeting.this).getPath("receive");
				String src = pathRecv + "/" + NewFileName;
				File file = new File(src);
				file.getParentFile().mkdirs();
				if (!file.exists()) {
					FileUtils.copyFile(newFile.getPath(), src);
				}
				// Images travel as a "{[name]}" token, which the pattern in sendChatMessage
				// matches after a successful send to start the file transfer.
				String sendmsg = String.format("{[%s]}", NewFileName);
				ImMessageFileManager imf = ImMessageFileManager.getInstance(getApplicationContext());
				MessageFile mf = imf.getMessageFile(NewFileName, true);
				if (mf == null) {
					mf = new MessageFile(NewFileName, true);
				}
				mf.setType(0);
				mf.setFileLength(file.length());
				imf.addMessageFile(mf);
				Runnable task = new SendFileTaskNew(mf, groupId);
				imf.putRunnable(mf, task);
				imf.runTask(task,null);
				sendChatMessage(sendmsg);
				if (filepath.startsWith(pathRecv)) {
					new File(filepath).delete();
				}
				// The resized copy and the capture file are temporary and are deleted once the
				// copy in the receive directory exists.
				newFile.delete();
				if (TmpPhoteFile != null) {
					TmpPhoteFile.delete();
				}
			}

			// The scanned text is added at the end of the current input rather than replacing it.
			if (requestCode == 104) {
				String result = data.getStringExtra("result_data");
				etxContent.setText(etxContent.getText().append(result));
			}

		}
	}

	/**
	 * 数据初始化
	 */
	@SuppressWarnings("unchecked")
	private void onNewItem() {
		// Fills the members from the database, titles the screen, fills the management view, works
		// out the own role, offers a pending invitation and chooses the mode. A running meeting
		// opens voice unless the intent asked for chat; pending unread messages open chat in both
		// cases.
		MeetingManager mm = MeetingManager.getInstance(mContext);
		//获取群成员
		List<GroupMemberItems.Item> items = (List<GroupMemberItems.Item>) SQLiteManager
				.getInstance(ActMeeting.this).query(
						GroupMemberDao.class,
						"group_id=?",
						new String[] { groupId });

		// Items are keyed by member id, so a repeated id keeps only the last row read.
		for (int i = 0; i < items.size(); i++) {
			groupMemberAll.put(items.get(i).getMemberId(), items.get(i));
		}

		GroupChatItems.Item item = ChatGroupManager.getInstance(
				ActMeeting.this).getGroup(groupId);
		meetingName.setText(item == null ? groupId : item
				.getGroupName());
		if (groupMemberAll.size() > 0) {
			meetingManageView.clear();
			for (GroupMemberItems.Item i : groupMemberAll.values()) {
				meetingManageView.addVoiceGroupUser(i.getMemberId(),
						i.getMemberNick());
			}
			// When the own JID is not among the members the method returns here, so no mode is
			// chosen and the invitation is not offered.
			if (groupMemberAll.get(selfBareJid) == null) {// 群成员中未找到自己，退出
				return;
			}
			selfOwner = "owner".equals(groupMemberAll.get(selfBareJid)
					.getMemberRole());
			if (selfOwner || discussMeeting) {
				btnStartMeeting.setText(getString(R.string.meeting_start_voice));
			} else {
				btnStartMeeting.setText(getString(R.string.meeting_in_voice));
			}

			Popup p = pm.findPopup(groupId,
					Popup.getType(VoicePopup.class));
			if (p != null && p instanceof VoicePopup) {
				VoicePopup pp = (VoicePopup) p;
				// The invitation is offered only while a presence is pending and neither this
				// group's meeting nor any start is active in the manager.
				if (pp.getPre() != null && !mm.isMeeting(groupId) && !mm.isStart()) {
					showDialog(0);
				}
			}
		}
		if (mm.isMeeting(groupId) && mm.isStart()) {
			if (unReadMsg == 0) {
				currentModel = getIntent().getIntExtra(MODEL_KEY, MODEL_INFO);
				if (currentModel != MODEL_CHAT) {
					currentModel = MODEL_VOICE;
					setModel(MODEL_VOICE);
				} else {
					setModel(currentModel);
				}
			} else {
				setModel(MODEL_CHAT);
			}
			// For a meeting already running, the member map and this screen's callback are handed
			// back to the manager so that its events update this instance, and the in and out
			// lists are rebuilt from its records.
			mm.putAllMember(groupMemberAll);
			mm.setIMeetingCallback(iMeetingCallback);
			refreshVoiceView();
		} else {
			if (unReadMsg == 0) {
				currentModel = getIntent().getIntExtra(MODEL_KEY, MODEL_INFO);
				setModel(currentModel);
			} else {
				setModel(MODEL_CHAT);
			}
		}
	}

	/**
	 * Rebuilds the in-meeting and out-of-meeting sections from the MeetingManager's lists,
	 * restoring the speak and menu state of each attendee and any pending request to talk.
	 */
	private void refreshVoiceView() {
		List<MeetingIn> meetings = mm.getInMeetings();
		for (MeetingIn in : meetings) {
			addInMeetingView(in.getId(), in.isDisplayMenu(), in.isCanSpeak(),
					discussMeeting);
			if (in.isApplayTalk()) {
				meetingInContactView.showApplyTalk(in.getId());
			}
		}

		List<String> outs = mm.getOutMeetings();
		for (String id : outs) {
			addOutMeetingView(id);
		}
	}

	/**
	 * Negative commands, including the -1 used when the extra is missing, are ignored; of the rest
	 * only 46 acts, refreshing the member list while the service is bound.
	 */
	private void onMainActMessage(int cmd, Intent intent) {
		if (cmd < 0) {
			return;
		}
		switch (cmd) {
		case 46:
			if (getMainService() != null) {
				refreshMeeting();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server for the group members, sending the stored version when there is one, and
	 * replaces both the in-memory map and the stored rows with a reply that has members.
	 */
	private void refreshMeeting() {
		try {
			// The progress indicator is shown only when no members have been loaded yet, so a
			// refresh over stored members runs silently.
			if(groupMemberAll.size() <= 0)
				showProgress(getString(R.string.txt_init_data));
			final SQLiteManager sqm = SQLiteManager
					.getInstance(ActMeeting.this);
			// The version is stored under "groupmember" plus the group id; an empty version is
			// sent when none is stored.
			String version = VersionDao
					.getVersion(sqm, "groupmember" + groupId);
			GroupMemberItems disco = new GroupMemberItems(groupId);
			if (!Utils.stringIsNull(version)) {
				disco.setVersion(version);
			} else {
				disco.setVersion("");
			}
			disco.setType(IQ.Type.GET);
			getMainService().sendPacketWithResponse(disco,
					new IPacketReceiver.Stub() {

						@Override
						public void onRecivePacket(Packet packet)
								throws RemoteException {
							closeProgress();
							if (packet != null && packet.getError() == null
									&& packet instanceof GroupMemberItems) {
								// An empty reply means nothing changed since the stored version, so
								// the members loaded from the database stay.
								if (!((GroupMemberItems) packet).getItems().hasNext()) {
									return;
								}
								// The member count before the reply is kept; zero means the
								// database held no members, so onNewItem could not offer the
								// invitation and this callback does so below.
								final int count = groupMemberAll.size();
								handler.post(new Runnable() {

									@Override
									public void run() {
										meetingManageView.clear();
									}
								});
								// A new map is built here on the callback's thread, and the posted
								// runnables read the field afterwards, so they see the reply's
								// members.
								groupMemberAll = new HashMap<String, GroupMemberItems.Item>();
								GroupMemberItems gmi = (GroupMemberItems) packet;
								Iterator<GroupMemberItems.Item> it = gmi
										.getItems();
								// All stored rows of the group are deleted before the reply's
								// members are saved, so the table mirrors the server's list.
								sqm.delete(GroupMemberDao.class,
										"group_id=?",
										new String[] { groupId });
								while (it.hasNext()) {
									GroupMemberItems.Item item = it.next();
									groupMemberAll.put(item.getMemberId(), item);
								}
								sqm.save(GroupMemberDao.class, new ArrayList<GroupMemberItems.Item>(
										groupMemberAll.values()));
								// Saving the reply's version lets the next request send it and
								// receive an empty reply when nothing changed.
								VersionDao.saveVersion(sqm, "groupmember"
										+ groupId, gmi.getVersion());
								handler.post(new Runnable() {

									@Override
									public void run() {
										for (GroupMemberItems.Item item : groupMemberAll
												.values()) {
											meetingManageView
													.addVoiceGroupUser(
															item.getMemberId(),
															item.getMemberNick());
										}
										// If the own JID is missing from the new list, the role
										// and start button are left unchanged.
										if (groupMemberAll.get(selfBareJid) == null) {// 此时群成员中找不到自己了，自己被踢了
											return;
										}
										selfOwner = "owner"
												.equals(groupMemberAll.get(
														selfBareJid)
														.getMemberRole());
										if (selfOwner || discussMeeting) {
											btnStartMeeting
													.setText(getString(R.string.meeting_start_voice));
										} else {
											btnStartMeeting
													.setText(getString(R.string.meeting_in_voice));
										}
										if (count <= 0) {
											MeetingManager mm = MeetingManager
													.getInstance(mContext);
											Popup p = pm.findPopup(groupId,
													Popup.getType(VoicePopup.class));
											if (p != null
													&& p instanceof VoicePopup) {
												VoicePopup pp = (VoicePopup) p;
												if (pp.getPre() != null && !mm.isMeeting(groupId) && !mm.isStart()) {
													showDialog(0);
												}
											}
										}
									}

								});
							}
						}
					});
		} catch (Exception e1) {
			closeProgress();
		}
	}

	/**
	 * Runs once the main service is bound: members and mode come first, then the chat adapter is
	 * built from stored page 0 of type-1 messages for the group and attached to the list, and only
	 * then is the server asked for fresh members.
	 */
	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		onNewItem();
		mChatGroupAdapter = new ChatGroupAdapter(this);
		mChatGroupAdapter.addAll(ImMessageDao.queryPaged(SQLiteManager.getInstance(ActMeeting.this), 0, groupId, 1));
		mChatGroupAdapter.refrenshBaseMessages();
		lvMeetingRecord.setAdapter(mChatGroupAdapter);
		// Tapping a message's resend control checks the network and opens dialog 1 with the row
		// position taken from the view tag, or -1 when the tag does not parse.
		mChatGroupAdapter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utils.has3gOrWifi(v.getContext())) {
					alertMessage("网络连接不可用，请稍后重试！");
					return;
				}
				int index = Utils.tryParse(v.getTag().toString(), -1);
				Bundle bdl = new Bundle();
				bdl.putInt("index", index);
		        showDialog(1 , bdl);
			}
		});
		// Selecting the count jumps to the newest message.
		if (mChatGroupAdapter.getCount() > 0) {
			lvMeetingRecord.setSelection(mChatGroupAdapter.getCount());
		}
		refreshMeeting();
		pm.addFilter(new Popup(groupId, Popup
				.getType(ChatMeetingPopup.class)));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The receiver and sensor are released before back(), which records the popup for a running
	 * meeting and calls finish.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		mSensorManager.unregisterListener(this);
		back();
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.meetingChildBack:
			onBackBtn();
			break;

		}
	}

	
	/**
	 * 发送消息
	 */
	private void onSendMsg() {
		String s = etxContent.getText().toString();
		if (!Utils.stringIsNull(s)) {
			sendChatMessage(s);
			etxContent.setText("");
		}
	}

	/**
	 * Opens the group file share screen for this group id after hiding the keyboard.
	 */
	public void btnFileClick(View view) {
		imm.hideSoftInputFromWindow(etxContent.getWindowToken(), 0);
		Intent intent = new Intent(ActMeeting.this, ActGroupShareNew.class);
		Bundle bundle = new Bundle();
		bundle.putString("groupid", groupId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Toggles the emotion panel. The first opening inflates its stub and wires the three grids and
	 * their page indicator; opening it also closes the menu panel and the keyboard.
	 */
	public void btnEmotesClick(View v) {
		if (emoView != null && emoView.getVisibility() != View.GONE) {
			if (emoView != null) {
				emoView.setVisibility(View.GONE);
			}
		} else {
			if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
				menuView.setVisibility(View.GONE);
			}
			if (emoView == null) {
				emoView = imgStub.inflate();
				emoView.setVisibility(View.VISIBLE);
				dragSpace = (DragableSpace) findViewById(R.id.space);
				dragSpace
						.setOnScreenChanged(new DragableSpace.ScreenChanged() {
							@Override
							public void onChanged(int curScreen, int nextScreen) {
								if (curScreen != nextScreen) {
									setImageViewFocus(nextScreen);
								}
							}
						});
				mGridViews[0] = (GridView) dragSpace
						.findViewById(R.id.dialogEmotionGridview1);
				mGridViews[1] = (GridView) dragSpace
						.findViewById(R.id.dialogEmotionGridview2);
				mGridViews[2] = (GridView) dragSpace
						.findViewById(R.id.dialogEmotionGridview3);
				emoPage1 = (ImageView) findViewById(R.id.emoPage1);
				emoPage2 = (ImageView) findViewById(R.id.emoPage2);
				emoPage3 = (ImageView) findViewById(R.id.emoPage3);
				msgStrings = EmotesUtils.send_sns_strings;
				mGridViews[0].setAdapter(new EmoListAdapter(this,
						EmotesUtils.imgId1));
				mGridViews[1].setAdapter(new EmoListAdapter(this,
						EmotesUtils.imgId2));
				mGridViews[2].setAdapter(new EmoListAdapter(this,
						EmotesUtils.imgId3));
				mKeyEventDel = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL);
				AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Cells 0 to 19 of a page are emotions and any later cell acts as delete.
						// On page 1, cell 5 inserts msgStrings[1 * 20 + 5] = msgStrings[25] with
						// picture imgId2[5].
						if (position < 20) {
							int[] imgsrc = (dragSpace.getCurrentScreen() == 1 ? EmotesUtils.imgId2
									: dragSpace.getCurrentScreen() == 2 ? EmotesUtils.imgId3
											: EmotesUtils.imgId1);
							setFace(etxContent,
									msgStrings[dragSpace.getCurrentScreen()
											* 20 + position], imgsrc[position]);
						} else {
							etxContent.dispatchKeyEvent(mKeyEventDel);
						}
					}
				};
				mGridViews[0].setOnItemClickListener(listener);
				mGridViews[1].setOnItemClickListener(listener);
				mGridViews[2].setOnItemClickListener(listener);
			} else {
				emoView.setVisibility(View.VISIBLE);
			}

			if (imm.isActive(etxContent)) {
				imm.hideSoftInputFromWindow(etxContent.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Inserts the emotion code at the cursor and covers exactly those characters with an image
	 * span sized to the text size, so the field shows a picture while its text still holds the
	 * code that is sent.
	 */
	private void setFace(EditText view, String faceTitle, int faceImg) {
		int start = view.getSelectionStart();
		SpannableStringBuilder span = (SpannableStringBuilder) view.getText()
				.insert(start, faceTitle);
		Drawable d = getResources().getDrawable(faceImg);
		d.setBounds(0, 0, (int) view.getTextSize(), (int) view.getTextSize());
		ImageSpan imageSpan = new ImageSpan(d,
				ImageSpan.ALIGN_BOTTOM);
		span.setSpan(imageSpan, start, faceTitle.length() + start,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Snaps the drag space only when it is on another page, then marks the indicator for the page;
	 * positions other than 0, 1 and 2 leave the indicators unchanged.
	 */
	private void setImageViewFocus(int pos) {
		if (pos != dragSpace.getCurrentScreen()) {
			dragSpace.snapToScreen(pos);
		}
		switch (pos) {
		case 0:
			emoPage1.setImageResource(R.drawable.emo_page_sel);
			emoPage2.setImageResource(R.drawable.emo_page_unsel);
			emoPage3.setImageResource(R.drawable.emo_page_unsel);
			break;
		case 1:
			emoPage1.setImageResource(R.drawable.emo_page_unsel);
			emoPage2.setImageResource(R.drawable.emo_page_sel);
			emoPage3.setImageResource(R.drawable.emo_page_unsel);
			break;
		case 2:
			emoPage1.setImageResource(R.drawable.emo_page_unsel);
			emoPage2.setImageResource(R.drawable.emo_page_unsel);
			emoPage3.setImageResource(R.drawable.emo_page_sel);
			break;
		}
	}

	/**
	 * Starts at 1 and is multiplied in setData by the screen width over 320.
	 */
	private float _density = 1;

	/**
	 * Scales a size and rounds half up: with a density of 2.25, a size of 10 gives 22.5 + 0.5 =
	 * 23.
	 */
	protected int getScaleSize(int size) {
		return (int) (_density * size + 0.5f);
	}

	/**
	 * Picks an image from the media store; the result returns as request 101.
	 */
	public void btnImageClick(View v) {
		imm.hideSoftInputFromWindow(etxContent.getWindowToken(), 0);
		Intent getImage = new Intent(Intent.ACTION_PICK);
		getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"vnd.android.cursor.dir/image");
		startActivityForResult(getImage, 101);
	}

	/**
	 * The launching code passes the same numbers as literals, so these values and the branches in
	 * onActivityResult must stay equal.
	 */
	private static final int RC_BTNPHOTOCLICK = 100;
	private static final int RC_BTNIMAGECLICK = 101;
	private static final int RC_SELECTPICTURE = 102;

	private static final int RC_BTNVIDIOCLICK = 103;

	/**
	 * The photo is written to a new time-named file in the "fafa" directory; if no camera activity
	 * can be started an alert is shown instead.
	 */
	public final void btnPhotoClick(View v) {
		imm.hideSoftInputFromWindow(etxContent.getWindowToken(), 0);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		String fileName = Utils.getStringSends() + ".jpg";
		String pathRoot = DirManager.getInstance(ActMeeting.this).getPath("fafa");
		TmpPhoteFile = new File(pathRoot, fileName);
		intent.putExtra("output", Uri.fromFile(TmpPhoteFile));
		try {
			startActivityForResult(intent, 100);
		} catch (Exception e) {
			alertMessage(getString(R.string.txt_camera_error));
		}
	}

	/**
	 * Records with quality 0 (the low setting) for at most 30 seconds into a new file in the "tmp"
	 * directory; the result returns as request 103.
	 */
	public void btnVideoClick(View v) {
		imm.hideSoftInputFromWindow(etxContent.getWindowToken(), 0);
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		String fileName = Utils.getStringSends() + ".mp4";
		String pathRoot = DirManager.getInstance(ActMeeting.this).getPath("tmp");
		TmpPhoteFile = new File(pathRoot, fileName);
		intent.putExtra("output", Uri.fromFile(TmpPhoteFile));
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
		try {
			startActivityForResult(intent, 103);
		} catch (Exception e) {
			alertMessage("视频不可用！");
		}
	}

	/**
	 * Jumps to the newest message and clears the unread badge and its counter.
	 */
	public void btnUnreadMsgClick(View v) {
		if (mChatGroupAdapter.getCount() > 0) {
			lvMeetingRecord.setSelection(mChatGroupAdapter.getCount());
		}
		unreadMsg.setText("");
		unreadMsg.setVisibility(View.GONE);
		unReadNewMsg = 0;
	}

	/**
	 * 挂机
	 */
	private void onEndBtn() {
		// Asks for confirmation before leaving the voice meeting. Confirming ends the voice
		// session and closes the manager, then on the UI thread resets the start button from the
		// own role, empties both member sections and returns to info mode.
		AlertDialog.Builder builder = new AlertDialog.Builder(ActMeeting.this);
		builder.setMessage(getString(R.string.meeting_end_voice_ok));
		builder.setTitle(getString(R.string.txt_dialog_title));
		builder.setPositiveButton(getString(R.string.txt_dialog_exit_ok),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						flag = false;
						mm.EndVoice(getMainService());
						mm.Close(getMainService());
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (recvPres != null) {
									recvPres = null;
									// The own role is read without a null check, so this needs the
									// own JID in groupMemberAll while recvPres is set.
									selfOwner = "owner".equals(groupMemberAll
											.get(selfBareJid).getMemberRole())
											&& !discussMeeting;

									if (!selfOwner) {
										btnStartMeeting
												.setText(getString(R.string.meeting_in_voice));
									} else {
										btnStartMeeting
												.setText(getString(R.string.meeting_start_voice));
									}
								}
								meetingInContactView.clear();
								meetingOutContactView.clear();
								currentModel = MODEL_INFO;
								setModel(currentModel);
							}
						});
					}
				});
		builder.setNegativeButton(getString(R.string.txt_dialog_exit_cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 开会
	 */
	private void onStartBtn() {
		// A non-empty voice target in the PopupManager means another voice call is active, and a
		// second one is refused.
		if (!Utils.stringIsNull(PopupManager.getInstance(mContext)
				.getVoiceTarget())) {
			alertMessage("您正在语音通话中");
		} else {
			// A discussion group starts voice at once; the manager is set up with the meeting id,
			// own JID, callback, discussion flag and members before RequestVoice.
			if (discussMeeting) {
				currentModel = MODEL_VOICE;
				setModel(currentModel);
				showProgress(getString(R.string.txt_connect));
				mm.setMeetingId(groupId);
				mm.setSelfBareJid(selfBareJid);
				mm.setIMeetingCallback(iMeetingCallback);
				mm.setDiscussMeeting(discussMeeting);
				mm.putAllMember(groupMemberAll);
				mm.RequestVoice(getMainService(), groupMemberAll.get(
						selfBareJid).getMemberNick());
			} else {
				try {
					// For a regular group the meetings are queried first, and joining is allowed
					// only when the cached group reports "1" as started or its creator's bare
					// address is the own one; otherwise an alert says the meeting has not started.
					ChatGroupManager cgm = ChatGroupManager
							.getInstance(getApplicationContext());
					cgm.queryMeeting(getMainService());
					GroupChatItems.Item item  = cgm.getGroup(groupId);
					if (item != null && ("1".equals(item.getIsStart())
							|| StringUtils.parseBareAddress(item.getGroupCreator()).equals(selfBareJid))) {
						currentModel = MODEL_VOICE;
						setModel(currentModel);
						showProgress(getString(R.string.txt_connect));
						mm.setMeetingId(groupId);
						mm.setSelfBareJid(selfBareJid);
						mm.setIMeetingCallback(iMeetingCallback);
						mm.setDiscussMeeting(discussMeeting);
						mm.putAllMember(groupMemberAll);
						mm.RequestVoice(getMainService(), groupMemberAll.get(
								selfBareJid).getMemberNick());
					} else {
						alertMessage(getResources().getString(R.string.msg_meeting_isnot_start));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 切换到语音界面，会议未开始时切换到会议信息界面
	 */
	private void onViceBtn() {
		// Shows the voice mode only while this group's meeting is running, otherwise the
		// management mode.
		MeetingManager mm = MeetingManager.getInstance(mContext);
		if (mm.isMeeting(groupId) && mm.isStart()) {
			currentModel = MODEL_VOICE;
		} else {
			currentModel = MODEL_INFO;
		}
		setModel(currentModel);
	}

	private void onBackBtn() {
		finish();
	}

	/**
	 * 返回代办事项
	 */
	private void back() {
		// The chat popup filter added in setData and onServiceConnected is removed before the
		// popup is looked up.
		pm.removeFilter(new Popup(groupId, Popup
				.getType(ChatMeetingPopup.class)));
		Popup pop = pm.findPopup(groupId,
				Popup.getType(ChatMeetingPopup.class));
		MeetingManager mm = MeetingManager.getInstance(mContext);
		// While the meeting is running a ChatMeetingPopup is created or reused whose intent
		// reopens this screen in info mode; it is marked as voice, with meeting type "2" for a
		// discussion group and "1" otherwise.
		if (mm.isMeeting(groupId) && mm.isStart()) {
			Intent popuIntent = new Intent(getApplicationContext(),
					ActMeeting.class);
			popuIntent.putExtra(ActMeeting.MODEL_KEY, MODEL_INFO);
			popuIntent.putExtra("chat_group_id", groupId);

			if (pop == null)
				pop = new ChatMeetingPopup(groupId,
						Popup.getType(ChatMeetingPopup.class));
			pop.setContentTitle(meetingName.getText().toString());
			pop.setContentText("");
			pop.setDate(System.currentTimeMillis());
			pop.setOperationTime(System.currentTimeMillis());
			pop.setPopupIntent(popuIntent);
			if(this.discussMeeting)
				((ChatMeetingPopup)pop).setMeetingType("2");
			else 
				((ChatMeetingPopup)pop).setMeetingType("1");
			((ChatMeetingPopup)pop).setVoice(true);
			pm.addPopup(pop);
			pm.notifyDataSetChanged();
			getIntent().putExtra(ActMeeting.STATUS_WIN_KEY, 1);
		} else {
			// With no running meeting an existing popup drops the voice mark and gets its default
			// intent back.
			if (pop != null) {
				((ChatMeetingPopup)pop).setVoice(false);
				pop.setPopupIntent(((ChatMeetingPopup)pop).createDefaultIntent());
			}
 		}
		// Any popup kept has its count set to zero and is both re-added to the manager and stored.
		if (pop != null) {
			pop.setNum(0);
			pm.addPopup(pop);
			SQLiteManager.getInstance(getApplicationContext()).save(
					PopupDao.class, pop);
			pm.notifyDataSetChanged();
		}
		finish();
	}

	/**
	 * Values other than the three mode constants leave the screen as it is.
	 */
	private void setModel(int model) {
		switch (model) {
		case MODEL_INFO:
			showManager();
			break;
		case MODEL_VOICE:
			showVoice();
			break;
		case MODEL_CHAT:
			showChat();
			break;
		default:
			break;
		}
	}

	private void showManager() {
		meetingInfo.setVisibility(View.VISIBLE);
		meetingVoice.setVisibility(View.GONE);
		meetingChat.setVisibility(View.GONE);

		llMeetingManager.setVisibility(View.VISIBLE);
		llMeeting.setVisibility(View.GONE);
		llChat.setVisibility(View.GONE);
	}

	/**
	 * The meeting timer is shown only when the manager reports a positive meeting time, counting
	 * from its start time.
	 */
	private void showVoice() {
		if (mm.getMeetingTime() > 0) {
			meetingVoiceTime.setVisibility(View.VISIBLE);
			meetingVoiceTime.setBase(mm.getStartTime());
			meetingVoiceTime.start();
		} else {
			meetingVoiceTime.setVisibility(View.GONE);
		}

		meetingInfo.setVisibility(View.GONE);
		meetingVoice.setVisibility(View.VISIBLE);
		meetingChat.setVisibility(View.GONE);

		llMeetingManager.setVisibility(View.GONE);
		llMeeting.setVisibility(View.VISIBLE);
		llChat.setVisibility(View.GONE);
		// The apply-to-talk button is hidden for the owner, in discussion groups and after speech
		// has been granted; INVISIBLE keeps its space in the layout.
		if (selfOwner || discussMeeting || flag) {
			btnApply.setVisibility(View.INVISIBLE);
		} else {
			btnApply.setVisibility(View.VISIBLE);
		}

	}

	private void showChat() {

		meetingInfo.setVisibility(View.GONE);
		meetingVoice.setVisibility(View.GONE);
		meetingChat.setVisibility(View.VISIBLE);

		llMeetingManager.setVisibility(View.GONE);
		llMeeting.setVisibility(View.GONE);
		llChat.setVisibility(View.VISIBLE);
	}

	/**
	 * The selfOwner and discussMeeting parameters hide the fields of the same name: selfOwner
	 * decides whether the member menu is shown, and hasOwnerRight whether the member may speak.
	 */
	private void addInMeetingView(String jid, boolean selfOwner,
			boolean hasOwnerRight, boolean discussMeeting) {
		String bareAddr = StringUtils.parseBareAddress(jid);
		GroupMemberItems.Item item = groupMemberAll.get(bareAddr);
		// Members missing from groupMemberAll are shown under their bare address.
		String s = (item != null ? item.getMemberNick() : bareAddr);
		meetingInContactView.addVoiceGroupUser(jid, s);
		meetingInContactView.setCanSpeak(jid, hasOwnerRight);
		meetingInContactView.hideApplayTalk(jid);
		// The voice menu listener is attached only outside discussion groups, where the owner can
		// grant or stop speech.
		if (!discussMeeting) {
			meetingInContactView.setOnMeetingVoiceMenu(this);
		}
		meetingInContactView.setDisplayMenu(jid, selfOwner);

		// The attendee is also recorded in the manager by bare address with no pending request, so
		// refreshVoiceView can rebuild the section later.
		MeetingIn in = new MeetingIn(bareAddr);
		in.setCanSpeak(hasOwnerRight);
		in.setDisplayMenu(selfOwner);
		in.setApplayTalk(false);
		mm.addInMeeting(in);
	}

	/**
	 * Adds a member to the out-of-meeting section, where speaking shows as allowed and no request
	 * is pending, and records the bare address with the manager.
	 */
	private void addOutMeetingView(String jid) {
		String bareAddr = StringUtils.parseBareAddress(jid);
		GroupMemberItems.Item item = groupMemberAll.get(bareAddr);
		String s = (item != null ? item.getMemberNick() : bareAddr);
		meetingOutContactView.addVoiceGroupUser(jid, s);
		meetingOutContactView.setCanSpeak(jid, true);
		meetingOutContactView.hideApplayTalk(jid);
		mm.addOutMeeting(bareAddr);

	}

	/**
	 * Receives voice meeting events from the MeetingManager; most handlers post their view changes
	 * to the handler so they run on the UI thread.
	 */
	private IMeetingCallback iMeetingCallback = new IMeetingCallback() {

		@Override
		public void updateVoiceLevel(int inputlevel, Object[] voiceData) {
		}

		@Override
		public void stopTalk(final String from) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					meetingInContactView.setCanSpeak(from, false);
					if (StringUtils.parseBareAddress(from).equals(selfBareJid)) {
						btnApply.setVisibility(View.VISIBLE);
						flag = false;
						alertMessage(getString(R.string.txt_can_not_speak));
					}
				}

			});
		}

		@Override
		public void startVoiceSuccess() {
			closeProgress();
			ChatGroupManager.getInstance(mContext).refreshMeetingNum(groupId);
			handler.post(new Runnable() {

				@Override
				public void run() {
					meetingVoiceTime.setVisibility(View.VISIBLE);
					meetingVoiceTime.setBase(mm.getStartTime());
					meetingVoiceTime.start();
					for (GroupMemberItems.Item mi : groupMemberAll.values()) {
						boolean hasOwnerRight;
						String jid = mi.getMemberId();
						// Owners, or anyone in a discussion group, may speak.
						hasOwnerRight = ("owner".equals(mi.getMemberRole()) || discussMeeting);
						if (selfBareJid.equals(jid)) {
							addInMeetingView(selfjid, selfOwner,
									hasOwnerRight, discussMeeting);
						} else {
							addOutMeetingView(jid);
						}
					}

					if (selfOwner) {
						StartMeetingIQ iq = new StartMeetingIQ();
						iq.setType(IQ.Type.SET);
						iq.setGroupId(groupId);
						try {
							getMainService().sendPacket(iq);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					} else {
						try {
							InMeetingIQ iq = new InMeetingIQ();
							iq.setType(IQ.Type.SET);
							iq.setGroupId(groupId);
							getMainService().sendPacket(iq);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			});
		}

		@Override
		public void startVoiceFail() {
			closeProgress();
		}

		@Override
		public void serverNoSustain() {
			alertMessage(getString(R.string.txt_server_no_sustain));
			closeProgress();
		}

		@Override
		public void queryMeetingMemberIQResult(final String from, final String state) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					String bareAddr = StringUtils.parseBareAddress(from);
					// Outside discussion groups a state of "1" moves the member into the meeting;
					// the role lookup needs the member in groupMemberAll.
					if (!discussMeeting && state.equals("1")) {
						boolean hasOwnerRight = "owner".equals(groupMemberAll
								.get(bareAddr).getMemberRole());
						addInMeetingView(from, selfOwner, hasOwnerRight, discussMeeting);
						meetingOutContactView.delVoiceGroupUser(from);
					}
				}
			});
		}

		@Override
		public void onRawRequestIQResult() {
			// A raw request result leads on to fetching the media server address.
			mm.getServerIp(getMainService());
		}

		@Override
		public void onRawQuit(final String from) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					GroupMemberItems.Item item = groupMemberAll.get(from);
					if (item != null) {
						meetingInContactView.delVoiceGroupUser(from);
						addOutMeetingView(from);
					}
				}
			});
		}

		@Override
		public void onProcFunc01Voice(final String from) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// In discussion groups a joiner is added without the member menu and with the
					// right to speak.
					if (discussMeeting) {
						addInMeetingView(from, false, true, discussMeeting);
						meetingOutContactView.delVoiceGroupUser(from);
					}
				}
			});
		}

		@Override
		public void onChangeTime(long timeMillis) {
		}

		@Override
		public void mayTalk(final String from) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					meetingInContactView.hideApplayTalk(from);
					meetingInContactView.setCanSpeak(from, true);
					if (StringUtils.parseBareAddress(from).equals(selfBareJid)) {
						btnApply.setVisibility(View.INVISIBLE);
						flag = true;
						alertMessage(getString(R.string.txt_can_speak));
					}
				}

			});

		}

		@Override
		public void inMeeting(final String from) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!discussMeeting) {
						boolean hasOwnerRight;
						hasOwnerRight = "owner".equals(groupMemberAll.get(from)
								.getMemberRole());
						if (hasOwnerRight && !selfOwner) {
							hasOwnerRight = (selfOwner ? false : true);
						}
						addInMeetingView(from, selfOwner, hasOwnerRight, discussMeeting);
						meetingOutContactView.delVoiceGroupUser(from);
					}
				}
			});
		}

		@Override
		public void hostChanged(final String from, final String to) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!discussMeeting) {
						if (selfBareJid.equals(from)) {
							selfOwner = true;
							mm.Mute(false);
							meetingInContactView.setDisplayMenus(selfOwner);
							addInMeetingView(to, selfOwner, true, discussMeeting);
							meetingOutContactView.delVoiceGroupUser(to);
							meetingInContactView.delVoiceGroupUser(from);
							addOutMeetingView(from);
						} else {
							selfOwner = false;
							meetingInContactView.setDisplayMenus(selfOwner);
						}
					}
				}
			});
		}

		@Override
		public void connectServerSuccess() {
			// A successful media server connection starts the voice session, whose result arrives
			// in startVoiceSuccess or startVoiceFail.
			mm.StartVoice(getMainService());
		}

		@Override
		public void connectServerFailure() {
			closeProgress();
			alertMessage(getString(R.string.txt_getmedia_server_err));
		}

		@Override
		public void applyTalk(final String from, final String name) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (StringUtils.parseBareAddress(from).equals(selfBareJid)) {
						alertMessage(name + getString(R.string.txt_apply_talk));
					}
					meetingInContactView.showApplyTalk(from);
				}

			});

		}

		@Override
		public void endVoice() {
			handler.post(new Runnable() {

				@Override
				public void run() {
					meetingVoiceTime.stop();
					meetingVoiceTime.setVisibility(View.GONE);
					if (recvPres != null) {
						recvPres = null;
						selfOwner = "owner".equals(groupMemberAll.get(
								selfBareJid).getMemberRole())
								&& !discussMeeting;

						if (!selfOwner) {
							btnStartMeeting
									.setText(getString(R.string.meeting_in_voice));
						} else {
							btnStartMeeting
									.setText(getString(R.string.meeting_start_voice));
						}
					}
					meetingInContactView.clear();
					meetingOutContactView.clear();
					currentModel = MODEL_INFO;
					setModel(currentModel);
				}

			});
		}
	};

	/**
	 * Dispatches the broadcasts registered in registerReceiver; the two chat actions are handled
	 * after the if chain, under the obj lock.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (intent.getAction().equals(
					"com.talnetra.www.ACTION_MSGTO_SUB")) {
				int cmd = intent.getIntExtra("cmd",
						-1);
				onMainActMessage(cmd, intent);
			} else if ("com.talnetra.www.action.CHATGROUP_CHANGED"
					.equals(action)) {
				ChatGroupManager cgm = ChatGroupManager
						.getInstance(ActMeeting.this);
				// When the group no longer exists in ChatGroupManager the user is told they were
				// removed, a back key press is simulated, the group's stored members are deleted
				// and the screen finishes.
				if (cgm.getGroup(groupId) == null) {
					String s = getString(R.string.msg_kickout_meetinggroup);
					Utils.showMsg(ActMeeting.this, String.format(s, meetingName.getText()), false);
					onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					SQLiteManager.getInstance(ActMeeting.this).delete(GroupMemberDao.class, "group_id=?", new String[]{groupId});
					finish();
				}
			} else if ("com.talnetra.www.ACTION_REFRESH_STATUS".equals(action)) {
				// Redraws the member views when the changed contact belongs to this group.
				String chatBare = intent.getStringExtra("chat_id");
				notifyDataSetChanged(chatBare);
			} else if ("com.talnetra.www.action.VOICE_MESSAGE".equals(action)) {
				Popup p = pm.findPopup(groupId,
						Popup.getType(VoicePopup.class));
				// Shows the invitation only when a presence is pending and no meeting of this
				// group is active or starting.
				if (p != null && p instanceof VoicePopup) {
					VoicePopup pp = (VoicePopup) p;
					if (pp.getPre() != null && !mm.isMeeting(groupId) && !mm.isStart()) {
						showDialog(0);
					}
				}
			} else if ("com.talnetra.www.action.FILE_REQUEST_SUCCESS".equals(action)) {
				//更新消息状态
				String fileId = intent.getStringExtra("filename");
				// Marks the attachment by file name as transferred, or on the error action as
				// failed.
				mChatGroupAdapter.setSuccessAttach(fileId);
			} else if ("com.talnetra.www.action.FILE_REQUEST_ERROR".equals(action)) {
				String fileId = intent.getStringExtra("filename");
				mChatGroupAdapter.setErrorAttach(fileId);
			}

			// Both chat actions switch the screen to chat mode, even when the message belongs to
			// another group.
			if ("com.talnetra.www.action.NEW_CHAT_MESSAGE".equals(action)
					|| "com.talnetra.www.action.SEND_MSG_STATUS_CHANGE"
							.equals(action)) {
				synchronized (obj) {
					currentModel = MODEL_CHAT;
					setModel(currentModel);
					if ("com.talnetra.www.action.NEW_CHAT_MESSAGE".equals(action)) {
						Parcelable parc = intent.getParcelableExtra(ImMessage.class.getName());
						ImMessage cm = (ImMessage)parc;
						// Only this group's messages are added and counted as unread.
						if (cm != null && groupId.equals(cm.getMsgBareId())) {
							// A missing sender name is filled in from the stored member row for
							// this group and the sender's bare address, and the message is saved
							// again with it.
							if (Utils.stringIsNull(cm.getFromName())) {
								GroupMemberItems.Item item = (GroupMemberItems.Item) SQLiteManager.getInstance(context).querySingle(
										GroupMemberDao.class,
										"group_id=? and employee_id=?",
										new String[] { cm.getMsgBareId(),
												StringUtils.parseBareAddress(cm.getFrom()) });
								if (item != null) {
									cm.setFromName(item.getMemberNick());
									SQLiteManager.getInstance(context).save(ImMessageDao.class, cm);
								}
							}
							mChatGroupAdapter.add(cm);
							// New messages count as unread only while the list is not following
							// the bottom; at the bottom any badge is cleared instead.
							if (lvMeetingRecord.getTranscriptMode() == ListView.TRANSCRIPT_MODE_DISABLED) {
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
						refreshNewMsgNum();
					}
					
					// Looks the message up by guid and rebuilds its display parts under the new
					// status; an unknown guid returns before the adapter is refreshed.
					if("com.talnetra.www.action.SEND_MSG_STATUS_CHANGE".equals(action)){
						String status = intent.getStringExtra("SEND_MSG_STATUS");
						String guid = intent.getStringExtra("SEND_MSG_STATUS_GUID");
						ImMessage msg = mChatGroupAdapter.getItem(guid);
						if(msg == null) return;
						msg.setFlag(status);
						msg.clearBaseMessages();
						msg.genBaseMessages();
					}

					mChatGroupAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent se) {
		try {
			if (se.values != null && se.values.length > 0) {
				if (se.values[0] < mProximity.getMaximumRange()) {
					Window win = this.getWindow();
					WindowManager.LayoutParams winParams = win.getAttributes();
					winParams.screenBrightness = (float) 0.01;
					win.setAttributes(winParams);
				} else {
					Window win = this.getWindow();
					WindowManager.LayoutParams winParams = win.getAttributes();
					winParams.screenBrightness = -1;
					win.setAttributes(winParams);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnMayTalkMenu(final String jid) {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				try {
					MayTalkIQ iq = new MayTalkIQ();
					iq.setType(IQ.Type.SET);
					iq.setGroupId(groupId);
					iq.setMember(jid);
					getMainService().sendPacket(iq);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void OnStopTalkMenu(final String jid) {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				try {
					StopTalkIQ iq = new StopTalkIQ();
					iq.setType(IQ.Type.SET);
					iq.setGroupId(groupId);
					iq.setMember(jid);
					getMainService().sendPacket(iq);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void OnMayTalkAllMenu() {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				int count = meetingInContactView.getFlowChildCount();
				for (int i = 0; i < count; i++) {
					View view = meetingInContactView
							.getFlowChildAt(i);
					if (view != null) {
						try {
							if (!((MeetingItemView) view).getBareAddr()
									.equals(selfBareJid)) {
								MayTalkIQ iq = new MayTalkIQ();
								iq.setType(IQ.Type.SET);
								iq.setGroupId(groupId);
								iq.setMember(((MeetingItemView) view)
										.getJid());
								getMainService().sendPacket(iq);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	@Override
	public void OnStopTalkAllMenu() {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				int count = meetingInContactView.getFlowChildCount();
				for (int i = 0; i < count; i++) {
					View view = meetingInContactView
							.getFlowChildAt(i);
					if (view != null) {
						try {
							if (!((MeetingItemView) view).getBareAddr()
									.equals(selfBareJid)) {
								StopTalkIQ iq = new StopTalkIQ();
								iq.setType(IQ.Type.SET);
								iq.setGroupId(groupId);
								iq.setMember(((MeetingItemView) view)
										.getJid());
								getMainService().sendPacket(iq);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}
	
	
	/**
	 * Text that is blank after trimming is not sent. The message, of type 1 with flag "0" and
	 * marked as own, is shown in the list and the popup right away; the actual send runs on a
	 * pooled thread.
	 */
	private void sendChatMessage(final String s) {
		if (!Utils.stringIsNull(s.trim())) {

			final ImMessage cm = new ImMessage();
			final Date d = new Date();
			cm.setMsgType(1);
			// The stored text is the emotion parser's span output as plain text.
			cm.setMsgText(EmotionParser.getInstance(mContext).addSpansSns(s).toString());
			cm.setFlag("0");
			cm.setMsgTime(d.getTime());
			cm.setFrom(selfBareJid);
			cm.setMsgBareId(groupId);
			// The nickname comes from the current staff record, which has to exist here.
			cm.setFromName(StaffFullManager.getInstance(getApplicationContext())
					.getCurrentStaffFull().getNickName());
			cm.setSelf("1");
			mChatGroupAdapter.add(cm);
			synchronized (obj) {
				mChatGroupAdapter.notifyDataSetChanged();
			}
			pm.messageToPopup(cm, meetingName.getText()
					.toString(), true);
			ThreadPoolHelper.execInCached(new Runnable() {
				@Override
				public void run() {
			// The success and failure handlers mirror those of the resend dialog, and success also
			// starts the transfer of files named in the text.
			ChatMessageManager.sendMessage(cm, null , getApplicationContext(), getMainService(), new IMessageCallback.Stub(){
				@Override
				public void onSuccess() throws RemoteException {
					cm.setFlag("0");
					ChatMessageManager.remove(cm.getGuid());
					//处理文件传输
					Pattern p = Pattern
							.compile("\\{[\\[\\(](\\S{32}\\.[\\S]{3,5})[\\]\\)]\\}");// 几个特殊符号，加转义
					Matcher m = p.matcher(s);
					while (m.find()) {
						String filename = m.group(1);
						// For each file a GET stream initiation is sent to the own full JID with
						// the file marked auto and ranged and a random session id.
						StreamInitiation si = new StreamInitiation();
						si.setTo(FaFa.getCurrentJid());
						si.setType(IQ.Type.GET);
						com.talnetra.www.xmpp.packet.File file = new com.talnetra.www.xmpp.packet.File(
								filename, 0L);
						file.setAuto("auto");
						file.setRanged(true);
						si.setFile(file);
						// A new generator seeded with the current time is made for each match.
						Random rd = new Random(new Date().getTime());
						si.setSesssionID(String.valueOf(rd.nextInt()));
						getMainService().sendPacket(si);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							mChatGroupAdapter.notifyDataSetChanged();
						}
					});
					SQLiteManager.getInstance(ActMeeting.this).save(ImMessageDao.class, cm);
				}
				@Override
				public void onFailure()	throws RemoteException {
					cm.setFlag("4");
					handler.post(new Runnable() {
						@Override
						public void run() {
							ImMessage im = mChatGroupAdapter.getItem(cm.getGuid());
							if (im != null) {
								im.setFlag("4");
								im.clearBaseMessages();
								im.genBaseMessages();
							}
							mChatGroupAdapter.notifyDataSetChanged();
						}
					});
					SQLiteManager.getInstance(ActMeeting.this).save(ImMessageDao.class, cm);
				}
			}
			);
				}
			});
		}
	}

	/**
	 * Redraws the member views only when the changed contact belongs to this group.
	 */
	private void notifyDataSetChanged(String chatBare) {
		if (groupMemberAll.containsKey(chatBare)) {
			meetingManageView.notifyDataSetChanged();
			meetingInContactView.notifyDataSetChanged();
			meetingOutContactView.notifyDataSetChanged();
		}
	}
	
	/**
	 * The back button shows the pending message count in smaller text, or its normal label at the
	 * usual size when there is none.
	 */
	private void refreshNewMsgNum() {
		int count = 0;
		count = pm.getNewMsgNum();
		if (count > 0) {
			back.setText(String.format("会话(%s)", count));
			back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);// 新消息数量提示字体大小
		} else {
			back.setText(R.string.back);
			back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);// 恢复返回按钮字体大小
		}
	}

	/**
	 * Loads the next older page, puts it above the current rows and selects the row at the page's
	 * size, so the message that was first before stays in view. With 3 pages, two pulls load pages
	 * 1 and 2, and later pulls only stop the indicator.
	 */
	@Override
	public void onRefresh() {
		if (mCurrentPage < mPageCount - 1) {
			mCurrentPage++;
			List<ImMessage> list = ImMessageDao.queryPaged(SQLiteManager.getInstance(ActMeeting.this), mCurrentPage, groupId, 1);
			mChatGroupAdapter.addAll(0, list);
			mChatGroupAdapter.notifyDataSetChanged();
			lvMeetingRecord.setSelection(list.size());
			lvMeetingRecord.setRefreshTime(Utils.getStringDateTime(new Date()));
		}
		lvMeetingRecord.stopRefresh();
		
	}

	@Override
	public void onLoadMore() {

	}
	
	/**
	 * Shows chat mode without changing any meeting state.
	 */
	public void btnSwitchChat(View v) {
		currentModel = MODEL_CHAT;
		setModel(currentModel);
	}

	public void btnStartMeeting (View v) {
		onStartBtn();
	}

	public void btnEndMeeting (View v) {
		onEndBtn();
	}

	public void btnApply (View v) {
		// Requests the right to speak from a pooled thread; the answer arrives through mayTalk.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				try {
					ApplyTalkIQ iq = new ApplyTalkIQ();
					iq.setType(IQ.Type.SET);
					iq.setGroupId(groupId);
					getMainService().sendPacket(iq);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void btnUpArrow (View v) {
		// Opens the attachment menu when it is not yet inflated or is hidden, and otherwise hides
		// it.
		if (menuView == null || menuView != null
				&& menuView.getVisibility() == View.GONE) {
			if (etxContent.getVisibility() == View.GONE) {
				etxContent.setVisibility(View.VISIBLE);
			}
			if (emoView != null && emoView.getVisibility() == View.VISIBLE) {
				emoView.setVisibility(View.GONE);
			}
			if (menuView == null) {
				// The menu is inflated once; its icons lead to the image, camera, file, video and
				// barcode actions, and the barcode scan returns as request 104.
				menuView = menuStub.inflate();
				menuVF = (ViewFlow) menuView.findViewById(R.id.menuVF);
				indicator = (CircleFlowIndicator) menuView
						.findViewById(R.id.indicator);
				menuVFAdapter
						.setOnMenuClick(new MenuVFAdapter.OnMenuClick() {
							@Override
							public void onItemClick(MenuInfo mInfo) {
								if (mInfo != null) {
									switch (mInfo.imgsrc) {
									case R.drawable.menuicon_pic:
										btnImageClick(null);
										break;
									case R.drawable.menuicon_camera:
										btnPhotoClick(null);
										break;
									case R.drawable.menuicon_file:
										btnFileClick(null);
										break;
									case R.drawable.menuicon_video:
										btnVideoClick(null);
										break;
									case R.drawable.menuicon_qrcode:
										startActivityForResult(new Intent(
												getApplicationContext(),
												ActBarCodeScanner.class), 104);
										break;
									default:
										break;
									}
								}
							}
						});
				menuVF.setAdapter(menuVFAdapter);
				menuVF.setFlowIndicator(indicator);
				// The page indicator is hidden when the menu fits on a single page.
				if (menuVFAdapter.getCount() <= 1) {
					indicator.setVisibility(View.GONE);

				}
			}
			menuView.setVisibility(View.VISIBLE);
			if (imm.isActive(etxContent)) {
				imm.hideSoftInputFromWindow(etxContent.getWindowToken(), 0);
			}
		} else {
			if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
				menuView.setVisibility(View.GONE);
			}
		}
	}

	public void btnSwitchMeeting (View v) {
		// Hides the keyboard and both panels, then goes to voice mode when the meeting is running
		// and to info mode otherwise.
		imm.hideSoftInputFromWindow(etxContent.getWindowToken(), 0);
		if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
			menuView.setVisibility(View.GONE);
		}
		if (emoView != null && emoView.getVisibility() == View.VISIBLE) {
			emoView.setVisibility(View.GONE);
		}
		onViceBtn();
	}

	public void btnSendClick (View v) {
		onSendMsg();
	}
}
