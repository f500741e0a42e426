/*
 * Base chat screen that builds the shared input bar (text box, hold-to-talk button, emoji pages
 * and a plus-menu) and turns photos, picked images, recorded videos and voice clips into outgoing
 * file messages. Each media flow copies its file into the "receive" directory under an MD5-derived
 * name, registers a MessageFile, starts a SendFileTaskNew upload and then passes a marker string
 * to sendChatMessage. sendChatMessage and back are empty here, so a subclass has to supply the
 * real sending and cleanup. Camera and video clicks store the output file in TmpPhoteFile, and
 * onActivityResult reads it back. onCreate must bind the views through initControl before anything
 * else uses them.
 */
package com.talnetra.www.activity.chat;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActBarCodeScanner;
import com.talnetra.www.activity.ActPreviewPic;
import com.talnetra.www.activity.ActVideo;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.adapter.EmoListAdapter;
import com.talnetra.www.adapter.MenuVFAdapter;
import com.talnetra.www.common.EmotesUtils;
import com.talnetra.www.common.EmotionParser;
import com.talnetra.www.common.FileUtils;
import com.talnetra.www.common.Hash;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.activity.Mb2cActMyFavorites;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.media.MediaWrap;
import com.talnetra.www.model.MenuInfo;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.model.immessage.task.SendFileTaskNew;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.view.DragableSpace;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.widget.CircleFlowIndicator;
import com.talnetra.www.widget.ViewFlow;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Implements OnTouchListener so that touches on btnSpeak go through onTouch, which checks storage
 * and call state before the recording logic runs.
 */
public class ActChatBase extends BasePopupActivity implements
		View.OnTouchListener {
    
	/**
	 * Output file of the latest camera or video capture, which onActivityResult reads and then
	 * deletes. After a photo it is rebuilt from the stored "filePathNew" setting instead of
	 * relying on this field's earlier value.
	 */
	private File TmpPhoteFile;
	
	/**
	 * Each request code has a distinct value so onActivityResult can tell which launched activity
	 * has returned.
	 */
	protected final static int RC_BTNPHOTOCLICK = 0;
	protected final static int RC_BTNIMAGECLICK = 1;
	protected final static int RC_SELECTPICTURE = 2;
	protected final static int RC_BTNFILECLICK = 3;
	protected final static int RC_BTNVIDIOCLICK = 4;
	/**
	 * Used for the bar-code scanner started from the plus-menu; its "result_data" is appended to
	 * the text box.
	 */
	protected static final int ACT_REQUEST_CODE = 5;
	
	/**
	 * Static, so it holds the "chat_name" extra of the most recently created instance; it is
	 * forwarded to the favorites screen.
	 */
	public static String name;
	protected String chatID;
	protected String mBareID;

	protected String groupName;
	
	// 会话列表
	protected ContentListView lvChatRecord;
	
	/**
	 * Emoji panel, inflated from imgStub on the first btnEmotesClick; until then it stays null and
	 * every access checks for that.
	 */
	protected View emoView;

	private ImageView emoPage1;
	private ImageView emoPage2;
	private ImageView emoPage3;
	
	/**
	 * Plus-menu panel, inflated from menuStub on the first btnUpArrow; null until then.
	 */
	protected View menuView;

	protected LinearLayout llTextMessage;
	private Button btnSend;
	private Button btnInput;
	private Button btnTalk;
	protected LinearLayout llTextMsg;
	protected ImageButton ibChatMenu;
	protected Button btnBack;
	protected Button btnSpeak;
	
	// view
	protected EditText etxContent;
	protected RelativeLayout rlVoice;

	protected TextView txtUserName;
	// 未读消息数
	protected Button unreadMsg;

	private DragableSpace dragSpace;
	
	/**
	 * One grid per emoji page, filled with adapters lazily in btnEmotesClick.
	 */
	private final GridView[] mGridViews = new GridView[3];
	/**
	 * Emoji text codes, indexed as page * 20 + cell position by the grid click listener.
	 */
	private static String[] msgStrings;

	// 当前第几页/共几页
	protected int mPageCount;
	protected int mCurrentPage;

	private ViewStub imgStub;
 
	protected StaffFullManager sfm;
	protected StaffFull mStaffFull;

	protected byte[] locker = new byte[0];

	// 未读新消息数量
	protected int unReadNewMsg = 0;
	protected PopupManager pm;
	protected ClipboardManager mClipboardManager;

	/**
	 * Set when a drag cancels the recording. It stays true until the next ACTION_DOWN, makes
	 * SendVoiceMsg skip stopping and sending, and selects the cancel look of the popup.
	 */
	private boolean isCancle = false;
	// 当前录制语音消息的时间戳
	protected long _startRecordTimeStamp;
	private PopupWindow popVoicMsg;

	protected MediaWrap _media;

	protected InputMethodManager inputMethodManager;
	
	/**
	 * A single delete key event, created once and dispatched to etxContent whenever a grid's
	 * delete cell is tapped.
	 */
	private KeyEvent mKeyEventDel;
	
	private ViewStub menuStub;
	private CircleFlowIndicator indicator;
	private ViewFlow menuVF;
	protected MenuVFAdapter menuVFAdapter;
	
	/**
	 * 更新整体员工信息
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if ("com.talnetra.www.action.STAFFFULL_REFRESH".equals(action)) {
				mStaffFull = sfm.getCurrentStaffFull();
			}
		}
	};
	
	/**
	 * Hook that every send path ends in, with plain text or with one of the file marker strings;
	 * it does nothing here.
	 */
	protected void sendChatMessage(String message){
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/****************************** 组装View布局 *************************************/
		setContentView(R.layout.act_chat_base);

		// Must come before the lines that use lvChatRecord and the other views, since initControl
		// is what looks them up.
		this.initControl();
		
		mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		
		lvChatRecord.setRefreshTime(Utils.getStringDateTime(new Date()));

		// 初始化界面参数 chatID:当前会话用户
		chatID = getIntent().getStringExtra("chat_id");
		// Without a chat id, pm, sfm, mBareID and tParser stay null and no receiver is registered.
		if (Utils.stringIsNull(chatID)) {
			LogHelper.d("actChatBase", "chatID is null");
		} else {
			// 实例化PopupWindow管理器
			pm = PopupManager.getInstance(this);

			// 初始化当前登录的个人信息
			mBareID = SettingsManager.getSettingsManager(this).getString("key_bare");
			sfm = StaffFullManager.getInstance(this);
			mStaffFull = sfm.getCurrentStaffFull();
			
			// With no cached staff info a server reload is requested; mStaffFull stays null until
			// the refresh broadcast replaces it.
			if (mStaffFull == null ) {
				// 为空是再向服务器获取一次
				sfm.loadFromServer(mBareID, true);
				
				LogHelper.d("actChatBase", "mStaffFull is null");
			}
			tParser = EmotionParser.getInstance(this);
			// 初始化广播接收器
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.talnetra.www.action.STAFFFULL_REFRESH");
			registerReceiver(receiver, filter);
		}

	}// onCreate

	@Override
	protected void onDestroy() {
		// back() is also called from onPause, onStop, onKeyDown and btnBackClick, so an override
		// may run several times during one exit.
		back();
		
		// sfm is assigned only in the branch that registers the receiver, so this check mirrors
		// registration; unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		if (sfm != null) {
			unregisterReceiver(receiver);
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		// 取消消息通知
		FaFaNotificationManager nm = FaFaNotificationManager.getInstace(this);
		nm.cancelNotification(2);
		// Pending message notifications are cleared each time the chat comes to the foreground.
		nm.clearNotifyMessage(); // 先清空掉消息列表

		super.onResume();
	}
	
	@Override
	protected void onPause() {

		back();
		
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		
		back();
		
		super.onStop();
	}
	
	protected void back() {
		
	}

	/**
	 * 重载返回键，结束当前会话界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key runs back() and finish() itself; every other key is left to the superclass.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			ret = false;
			finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled, and each branch below is tested on its own, so only
		// the branch matching requestCode runs.
		if (resultCode == RESULT_OK) {

			// 录像返回
			if (requestCode == RC_BTNVIDIOCLICK) {
				
				LogHelper.d("RC_BTNVIDIOCLICK", data.toString());
				// A missing or zero-length output file means nothing was recorded; an empty file
				// is deleted and nothing is sent.
				if (TmpPhoteFile == null || TmpPhoteFile.length() <= 0) {
					
					if (TmpPhoteFile != null) {
						TmpPhoteFile.delete();
					}
					
					return;
				}
				
				String filepath = TmpPhoteFile.getPath();

				// 以文件路径的MD5值作为文件名
				String guid = Hash.GetMd5Hash(filepath);
				String NewFileName = guid + filepath.substring(filepath.lastIndexOf('.'));
				String pathRecv = DirManager.getInstance(this).getPath("receive");
				String src = pathRecv + "/" + NewFileName;
				
				File file = new File(src);
				// Creates the "receive" directory if needed so the copy can succeed.
				file.getParentFile().mkdirs();
				if (!file.exists()) {
					FileUtils.copyFile(filepath, src);
				}

				// 发送消息
				String sendmsg = String.format("{#%s#}(videosec:%d)", NewFileName, 30);
				if (sendmsg == null)
					return;
				
				// The same registration sequence appears in the image and voice paths, with types
				// 2, 0 and 1: find or create the MessageFile, set the size of the copied file, add
				// it, map it to its upload runnable and run it, all before sendChatMessage.
				ImMessageFileManager imf = ImMessageFileManager.getInstance(getApplicationContext());
				MessageFile mf = imf.getMessageFile(NewFileName, true);
				if(mf == null)
					mf = new MessageFile(NewFileName, true);
				mf.setType(2);
				mf.setFileLength(file.length());
				imf.addMessageFile(mf);
				Runnable task = new SendFileTaskNew(mf, chatID);
				imf.putRunnable(mf, task);
				imf.runTask(task, null);

				sendChatMessage(sendmsg);

				// The source is deleted only when it already lies under the "receive" directory;
				// the temporary capture is removed separately below.
				if (filepath.startsWith(pathRecv)) {
					new File(filepath).delete();
				}
				
				if (TmpPhoteFile != null) {
					TmpPhoteFile.delete();
				}

			}

			// 拍照返回
			if (requestCode == RC_BTNPHOTOCLICK) {
				
				// The camera wrote to the path saved in settings; the preview screen receives it
				// and returns with RC_SELECTPICTURE, which is handled in the branch further down.
				Intent intent = new Intent(this, ActPreviewPic.class);
				String filePathNew = SettingsManager.getSettingsManager(this).getString("filePathNew");
				TmpPhoteFile = new File(filePathNew);
				intent.putExtra(ActPreviewPic.PATH, filePathNew);
				intent.putExtra(ActPreviewPic.CHATID, chatID);
				intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_CHAT);
				startActivityForResult(intent, RC_SELECTPICTURE);
				
			}

			// 选择图片
			if (requestCode == RC_BTNIMAGECLICK) {

				// The picked gallery URI is resolved to a file path and sent through the same
				// preview step as a camera photo.
				String filepath = Utils.getMediaStoreImages(data, getApplicationContext());
				Intent intent = new Intent(this, ActPreviewPic.class);
				intent.putExtra(ActPreviewPic.PATH, filepath);
				intent.putExtra(ActPreviewPic.CHATID, chatID);
				intent.putExtra(ActPreviewPic.TYPE, ActPreviewPic.TYPE_CHAT);
				startActivityForResult(intent, RC_SELECTPICTURE);
			}

			// 图片返回，发送图片
			if (requestCode == RC_SELECTPICTURE) {
				
				// The preview returns the chosen path. It is copied to a fresh jpg in the "fafa"
				// directory and resized there, then named by the MD5 of that working copy's path,
				// copied into "receive" and sent as "{[name]}".
				String filepath = data.getStringExtra("path");

				// 复制图片并压缩，以文件路径的MD5值作为文件名
				String fileName = Utils.getStringSends() + ".jpg";
				String pathRoot = DirManager.getInstance(this).getPath("fafa");
				
				File oFile = new File(pathRoot, fileName);
				
				// A failed copy is only printed; resizing, hashing and sending still go ahead.
				try {
					Utils.copyFile(new File(filepath), oFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				Utils.resizePic(this, oFile.getPath());
				
				String guid = Hash.GetMd5Hash(oFile.getPath());
				String NewFileName = guid + oFile.getPath().substring(oFile.getPath().lastIndexOf('.'));
				String pathRecv = DirManager.getInstance(this).getPath("receive");
				String src = pathRecv + "/" + NewFileName;
				File file = new File(src);
				file.getParentFile().mkdirs();
				if (!file.exists()) {
					FileUtils.copyFile(oFile.getPath(), src);
				}

				// 发送消息
				String sendmsg = String.format("{[%s]}", NewFileName);
				ImMessageFileManager imf = ImMessageFileManager.getInstance(getApplicationContext());
				MessageFile mf = imf.getMessageFile(NewFileName, true);
				if(mf == null)
					mf = new MessageFile(NewFileName, true);
				mf.setType(0);
				mf.setFileLength(file.length());
				imf.addMessageFile(mf);
				Runnable task = new SendFileTaskNew(mf, chatID);
				imf.putRunnable(mf, task);
				imf.runTask(task, null);
				
				sendChatMessage(sendmsg);

				if (filepath.startsWith(pathRecv)) {
					new File(filepath).delete();
				}
				// The working copy is always deleted, while the copy in "receive" remains for the
				// upload task.
				oFile.delete();
				if (TmpPhoteFile != null) {
					TmpPhoteFile.delete();
				}
			} else if (requestCode == 16) {
				String result = data.getStringExtra("result");

				etxContent.setText(result);
			}
			
			if(requestCode == ACT_REQUEST_CODE) {
				String result = data.getStringExtra("result_data");
				// getText() returns the live Editable, so append changes it in place and setText
				// then sets that combined text again.
				etxContent.setText(etxContent.getText().append(result));
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// An item is added each time the menu is prepared, but onMenuOpened returns false, which
		// keeps the menu from opening.
		menu.add("menu");
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Binds the views, stores the chat name and installs the list and speak-button listeners; it
	 * depends on the layout set just before it in onCreate.
	 */
	private void initControl(){
		ibChatMenu = (ImageButton) findViewById(R.id.ibChatMenu);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnTalk = (Button) findViewById(R.id.btnTalk);
		
		btnInput = (Button) findViewById(R.id.btnInput);
		btnSpeak = (Button) findViewById(R.id.btnSpeak);
		btnSend = (Button) findViewById(R.id.btnSend);
		
		llTextMsg = (LinearLayout) findViewById(R.id.llTextMsg);
		llTextMessage = (LinearLayout) findViewById(R.id.llTextMessage);
		
		rlVoice = (RelativeLayout) findViewById(R.id.rlVoice);
		etxContent = (EditText) findViewById(R.id.etxContent);
		
		lvChatRecord = (ContentListView) findViewById(R.id.lvChatRecord);

		txtUserName = (TextView) findViewById(R.id.txtUserName);
		unreadMsg = (Button) findViewById(R.id.unreadMsg);
		// 底部未显示ViewStub定义
		imgStub = (ViewStub) findViewById(R.id.chatlistViewStub);
		
		menuStub = (ViewStub) findViewById(R.id.chatMoreStub);

		// 初始化软键盘服务
		inputMethodManager = (InputMethodManager) ActChatBase.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		name = getIntent().getStringExtra("chat_name");
		
		// Tapping the list hides the keyboard and both panels; returning false lets the list go on
		// handling the touch and scrolling.
		lvChatRecord.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow( etxContent.getWindowToken(), 0 );
				}
				if (emoView != null)
					emoView.setVisibility(View.GONE);
				if (menuView != null)
					menuView.setVisibility(View.GONE);
				
				return false;
			}

		});
		lvChatRecord.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
				// At the bottom, transcript mode auto-scrolls to new rows and the badge is
				// cleared. Elsewhere auto-scroll is turned off and the badge shows min(unread,
				// rows below): with 50 rows, first 30 and 10 visible there are 10 rows below, so
				// 15 unread shows 10 and 4 unread shows 4.
				if (visibleItemCount + firstVisibleItem == totalItemCount) {
					
					lvChatRecord.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					// 未读新消息="0"
					unReadNewMsg = 0;
					unreadMsg.setText("");
					unreadMsg.setVisibility(View.GONE);
				} else {
					
					lvChatRecord.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
					
					if (unReadNewMsg > 0) {
						// 未读新消息=总消息-（已滚动到第几条消息+看到的消息数）
						int hideItmeCount = totalItemCount	- (visibleItemCount + firstVisibleItem);
						
						// 未读消息隐藏数量大于或等于总未读消息数量，则为最终未读消息数
						unReadNewMsg = hideItmeCount >= unReadNewMsg ? unReadNewMsg	: hideItmeCount;
						unreadMsg.setText("" + unReadNewMsg);
						unreadMsg.setVisibility(View.VISIBLE);
					} 
				}
			}
		});

		etxContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		btnSpeak.setOnTouchListener(this);
	}
	
	/**
	 * Runs the recording as a small state machine. DOWN starts recording, MOVE may cancel it, UP
	 * sends it, and any other action checks the 60 second limit; it returns false in every case.
	 */
	private boolean onBtnVoiceMsgTouch(View v, MotionEvent event) {
		Resources res = getResources();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isCancle = false;
			this.openVoiceMsgPopupView();

			// Stores the finger's y so that later move events can be compared against it.
			mPosY = (int) event.getY();
			btnSpeak.setText(res.getString(R.string.btn_txt_chat_send));
			_media = MediaWrap.getMediaWrapInstance();
			_startRecordTimeStamp = new Date().getTime();

			// 震动提示
			Vibrator vi = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vi.vibrate(200);

			MediaWrap.getMediaWrapInstance().startRecording();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// currentPosY gets the change since the previous event and mPosY takes the new y. The
			// cancel branch runs once per press, when currentPosY - mPosY is positive and above
			// 10, and it stops the recording and switches the popup to its cancel look.
			int currentPosY = (int) event.getY() - mPosY;
			mPosY = (int) event.getY();
			if (currentPosY - mPosY > 0) {
				if (Math.abs(currentPosY - mPosY) > 10) {
					if (!isCancle) {
						isCancle = true;
						MediaWrap.getMediaWrapInstance().stopRecording();
						this.openVoiceMsgPopupView();
					}
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Sends only while a recording is active; SendVoiceMsg resets the timestamp, so a
			// second UP sends nothing.
			if (_startRecordTimeStamp != 0) {
				// 松开后发送语音消息
				btnSpeak.setText(res.getString(R.string.btn_txt_chat_speak));
				this.SendVoiceMsg();
			}
		} else {
			btnSpeak.setText(res.getString(R.string.btn_txt_chat_send));

			// 录制，最大60秒后，停止录制发送
			long curTimeStamp = new Date().getTime();
			if (_startRecordTimeStamp != 0
					&& _startRecordTimeStamp + 60 * 1000 < curTimeStamp) {
				btnSpeak.setText(res.getString(R.string.btn_txt_chat_speak));
				this.SendVoiceMsg();
			}
		}

		return false;
	}
	
	/**
	 * Closes the popup and stops the recorder unless a cancel already stopped it. The duration is
	 * measured in seconds, so 2350 ms gives 2.35 and is sent as voicesec:2 by int truncation;
	 * under one second it alerts and sends nothing. It always returns true.
	 */
	private boolean SendVoiceMsg() {
		this.closeVoiceMsgPopupView();

		if (!isCancle) {
			MediaWrap.getMediaWrapInstance().stopRecording();
		}

		// 记录录音时长
		double dur = (double) (new Date().getTime() - _startRecordTimeStamp) / 1000.0;
		if (dur < 1) {
			alertMessage("语音消息时间过短！");
		}
		// Reset before the early return so no later event can send the same clip again.
		_startRecordTimeStamp = 0;
		if (isCancle || dur < 1) {
			return true;
		}
		String filepath = MediaWrap.getMediaWrapInstance().getFileName();

		// 以文件路径的MD5值作为文件名
		String guid = Hash.GetMd5Hash(filepath);
		String NewFileName = guid + filepath.substring(filepath.lastIndexOf('.'));
		String pathRecv = DirManager.getInstance(this).getPath("receive");
		String src = pathRecv + "/" + NewFileName;
		File file = new File(src);
		file.getParentFile().mkdirs();
		if (!file.exists()) {
			FileUtils.copyFile(filepath, src);
		}
		// The recorder's own file is deleted whether or not a copy was made.
		new File(filepath).delete();

		// 发送消息
		ImMessageFileManager imf = ImMessageFileManager.getInstance(getApplicationContext());
		MessageFile mf = imf.getMessageFile(NewFileName, true);
		if (mf == null) {
			mf = new MessageFile(NewFileName, true);
		}
		mf.setType(1);
		mf.setFileLength(file.length());
		imf.addMessageFile(mf);
		Runnable task = new SendFileTaskNew(mf, chatID);
		imf.putRunnable(mf, task);
		imf.runTask(task, null);
		// The voice marker wraps the stored name and whole seconds, for example
		// "{(name.amr)}(voicesec:2)" for a name ending in .amr.
		sendChatMessage(String.format("{(%s)}(voicesec:%d)", NewFileName, (int) dur));
		return true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		// Recording starts only when external storage is mounted and pm.getVoiceTarget() is empty;
		// otherwise the user gets an alert or a toast and false is returned.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			alertMessage(getString(R.string.txt_not_sdcard_alert));
		} 
		else if (!Utils.stringIsNull(pm.getVoiceTarget())) {
			FaFaCoreService.displayToast("您正在语音通话中，无法播放语音消息");
		} else {
		
			ret = onBtnVoiceMsgTouch(v, event);
		}

		return ret;
	}
	
	/**
	 * 语音/键盘 点击
	 */
	public void rlTalkClick(View v) {
		// The visibility of btnTalk marks the current mode. Voice mode shows the speak button,
		// hides the text box, closes both panels and hides the keyboard; text mode reverses the
		// button swap.
		if (btnTalk.getVisibility() == View.VISIBLE) {
			btnTalk.setVisibility(View.GONE);
			btnInput.setVisibility(View.VISIBLE);
			btnSpeak.setVisibility(View.VISIBLE);
			etxContent.setVisibility(View.GONE);
			if (emoView != null && emoView.getVisibility() == View.VISIBLE) {
				emoView.setVisibility(View.GONE);
			}
			if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
				menuView.setVisibility(View.GONE);
			}

			inputMethodManager.hideSoftInputFromWindow(etxContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			btnSpeak.setVisibility(View.GONE);
			etxContent.setVisibility(View.VISIBLE);
			btnTalk.setVisibility(View.VISIBLE);
			btnInput.setVisibility(View.GONE);
		}
	}

	/**
	 * 拍照发送图片
	 * 
	 * @param v
	 *            按钮对象
	 */
	public final void btnPhotoClick(View v) {

		// 隐藏软键盘
		inputMethodManager.hideSoftInputFromWindow( etxContent.getWindowToken(), 0 );
		// The capture intent writes to TmpPhoteFile, and the same path is saved in settings so the
		// result branch can rebuild the file.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

		String fileName = Utils.getStringSends() + ".jpg";
		
		String pathRoot = DirManager.getInstance(this).getPath("fafa");
		String filePathNew = pathRoot + "/" + fileName;

		SettingsManager.getSettingsManager(this).setString("filePathNew", filePathNew);

		TmpPhoteFile = new File(pathRoot, fileName);
		
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(TmpPhoteFile));

		// startActivityForResult throws ActivityNotFoundException when no activity can handle the
		// intent; that case shows an alert.
		try {
			startActivityForResult(intent, RC_BTNPHOTOCLICK);
		} catch (Exception e) {
			alertMessage("照相机不可用！");
		}
	}

	/**
	 * 打开视频
	 * 
	 * @param v
	 */
	public void btnVideoClick(View v) {

		inputMethodManager.hideSoftInputFromWindow( etxContent.getWindowToken(), 0 );
		
		Intent intent = new Intent(this, ActVideo.class);

		String fileName = Utils.getStringSends() + ".mp4";
		String pathDir = DirManager.getInstance(this).getPath("tmp");
		TmpPhoteFile = new File(pathDir, fileName);
		
		// Makes sure the "tmp" directory exists before ActVideo writes to the output URI.
		TmpPhoteFile.getParentFile().mkdirs();
		
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(TmpPhoteFile));
		intent.putExtra("android.intent.extra.videoQuality", 1);
		intent.putExtra("android.intent.extra.durationLimit", 12);

		try {
			startActivityForResult(intent, RC_BTNVIDIOCLICK);
		} catch (Exception e) {
			alertMessage("视频不可用！");
		}
	}

	public void btnVoiceClick(View v) {
	}

	public void btnFileClick(View v) {
	}
	
	public void btnSendClick(View v) {
		// The text is trimmed and the box cleared before validation, so the box is emptied even
		// when the text is rejected.
		String s = etxContent.getText().toString().trim();
		etxContent.setText("");

		if (Utils.stringIsNull(s)) {
			alertMessage("消息内容不能为空");
		} else if (s.toString().length() > 300) {
			alertMessage("发送消息内容超长，请分条发送");
		} else {

			// The button stays disabled only for the duration of the synchronous sendChatMessage
			// call.
			v.setEnabled(false);

			// 发送消息
			sendChatMessage(s);

			v.setEnabled(true);
		}
	}
	
	/**
	 *  点开加号
	 * @param v
	 */
	public void btnUpArrow(View v) {
		// Toggles the plus-menu, forcing text mode and closing the emoji panel. The stub is
		// inflated only on the first open; menuVFAdapter is never assigned in this class and must
		// be non-null by then.
		if (menuView == null || menuView.getVisibility() == View.GONE) {

			if (etxContent.getVisibility() == View.GONE) {
				etxContent.setVisibility(View.VISIBLE);
			}
			if (btnSpeak.getVisibility() == View.VISIBLE) {
				btnSpeak.setVisibility(View.GONE);
			}
			if (emoView != null && emoView.getVisibility() == View.VISIBLE) {
				emoView.setVisibility(View.GONE);
			}
			if (btnInput.getVisibility() == View.VISIBLE && btnTalk.getVisibility() == View.GONE) {
				btnInput.setVisibility(View.GONE);
				btnTalk.setVisibility(View.VISIBLE);
			}
			if (menuView == null) {
				menuView = menuStub.inflate();
				
				menuVF = (ViewFlow) menuView.findViewById(R.id.menuVF);
				indicator = (CircleFlowIndicator) menuView.findViewById(R.id.indicator);
				
				menuVFAdapter.setOnMenuClick(new MenuVFAdapter.OnMenuClick() {
					
					@Override
					public void onItemClick(MenuInfo mInfo) {
						if (mInfo != null) {
							
							// Each menu item is dispatched by its drawable id; unknown ids do
							// nothing.
							switch (mInfo.imgsrc) {
							case R.drawable.selector_btn_carmera:
								btnPhotoClick(null);
								break;
								
							case R.drawable.selector_btn_video:
								btnVideoClick(null);
								break;
							
							case R.drawable.selector_btn_sanner:
								Intent intent = new Intent(getApplicationContext(), ActBarCodeScanner.class);
								startActivityForResult(intent, ActChatBase.ACT_REQUEST_CODE);
								break;
								
							case R.drawable.selector_btn_photo:
								btnImageClick(null);
								break;
								
							case R.drawable.selector_btn_ip_phone:
								btnVoiceClick(null);
								break;
								
							case R.drawable.selector_btn_collect:
								Intent favoritesIntent = new Intent();
								favoritesIntent.setClass(ActChatBase.this, Mb2cActMyFavorites.class);
								favoritesIntent.putExtra("userId", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
								favoritesIntent.putExtra("ismy", true);
								favoritesIntent.putExtra("key_function_show_title", true);
								favoritesIntent.putExtra("isShared", true);
								favoritesIntent.putExtra("mBareID", chatID);
								favoritesIntent.putExtra("name", name);
								// The chatType flag is added only when chatID is exactly six
								// characters long.
								if(chatID.length() == 6){
									favoritesIntent.putExtra("chatType", true);
								}
								
								startActivity(favoritesIntent);
								break;

							default:
								break;
							}
						}
					}
				});
				menuVF.setAdapter(menuVFAdapter);
				menuVF.setFlowIndicator(indicator);
				
				// The page indicator is hidden when the adapter has at most one page.
				if (menuVFAdapter.getCount() <= 1) {
					indicator.setVisibility(View.GONE);
				}
				
			}
			menuView.setVisibility(View.VISIBLE);

			// The keyboard is hidden only if it is currently attached to etxContent.
			if (inputMethodManager.isActive(etxContent)) {
				inputMethodManager.hideSoftInputFromWindow( etxContent.getWindowToken(), 0 );
			}
		} else {
			if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
				menuView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 选择图片
	 */
	public void btnImageClick(View v) {
		
		inputMethodManager.hideSoftInputFromWindow( etxContent.getWindowToken(), 0 );
		
		// Opens the system picker over external images; its result returns under RC_BTNIMAGECLICK.
		Intent getImage = new Intent(Intent.ACTION_PICK);
		getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"vnd.android.cursor.dir/image");
		startActivityForResult(getImage, RC_BTNIMAGECLICK);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	}

	/**
	 * 选择表情
	 */
	public void btnEmotesClick(View v) {
		// Works like btnUpArrow for the emoji panel: it forces text mode, closes the menu and
		// builds the three pages only on the first open.
		if (emoView == null || emoView.getVisibility() == View.GONE) {

			if (etxContent.getVisibility() == View.GONE) {
				etxContent.setVisibility(View.VISIBLE);
			}
			if (btnSpeak.getVisibility() == View.VISIBLE) {
				btnSpeak.setVisibility(View.GONE);
			}
			if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
				menuView.setVisibility(View.GONE);
			}
			if (btnInput.getVisibility() == View.VISIBLE && btnTalk.getVisibility() == View.GONE) {
				btnInput.setVisibility(View.GONE);
				btnTalk.setVisibility(View.VISIBLE);
			}
			if (emoView == null) {
				emoView = imgStub.inflate();
				emoView.setVisibility(View.VISIBLE);
				dragSpace = (DragableSpace) findViewById(R.id.space);
				// Swiping between pages calls onChanged, which updates the page dots whenever the
				// page actually changes.
				dragSpace.setOnScreenChanged(new DragableSpace.ScreenChanged() {

					@Override
					public void onChanged(int curScreen, int nextScreen) {
						if (curScreen != nextScreen) {
							setImageViewFocus(nextScreen);
						}
					}
				});
				mGridViews[0] = (GridView) dragSpace.findViewById(R.id.dialogEmotionGridview1);
				mGridViews[1] = (GridView) dragSpace.findViewById(R.id.dialogEmotionGridview2);
				mGridViews[2] = (GridView) dragSpace.findViewById(R.id.dialogEmotionGridview3);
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

				// 每页前20个为表情，其后为删除键
				final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						if (position < 20) {
							int[] is;
							if (dragSpace.getCurrentScreen() == 1)
								is = EmotesUtils.imgId2;
							else if (dragSpace.getCurrentScreen() == 2)
								is = EmotesUtils.imgId3;
							else
								is = EmotesUtils.imgId1;

							setFace(etxContent, msgStrings[dragSpace.getCurrentScreen()
									* 20 + position], is[position]);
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

			if (inputMethodManager.isActive(etxContent)) {
				inputMethodManager.hideSoftInputFromWindow( etxContent.getWindowToken(), 0 );
			}
		} else {
			if (emoView != null) {
				emoView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Inserts the emoji code at the cursor and covers it with an ImageSpan the size of the text,
	 * so the text keeps the code while the box shows the image: a cursor at 5 and a 4-character
	 * code give a span over 5..9. The cast requires the EditText's Editable to be a
	 * SpannableStringBuilder.
	 */
	private void setFace(EditText view, String faceTitle, int faceImg) {
		int start = view.getSelectionStart();
		SpannableStringBuilder span = (SpannableStringBuilder) view.getText().insert(start, faceTitle);

		Drawable d = getResources().getDrawable(faceImg);
		d.setBounds(0, 0, (int) view.getTextSize(), (int) view.getTextSize());
		ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
		span.setSpan(imageSpan, start, faceTitle.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	// 切换到指定的表情页并更新页码指示
	private void setImageViewFocus(int pos) {
		// Snaps only when the page differs from the current one; positions outside 0..2 leave the
		// dots as they are.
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

	public void btnBackClick(View v) {
		inputMethodManager.hideSoftInputFromWindow( etxContent.getWindowToken(), 0 );
		back();
		finish();
	}

	/**
	 * Tapping the badge clears it and resets the count without scrolling the list.
	 */
	public void btnUnreadMsgClick(View v) {
		unreadMsg.setText("");
		unreadMsg.setVisibility(View.GONE);
		unReadNewMsg = 0;
	}

	/**
	 * 发送为当前会话暂存的待发消息
	 */
	public void isSendMessage() {

		// A pending message stored app-wide is sent only when its id, reduced to bare form, equals
		// this chat's id. Both keys are then removed so the message is sent once.
		String chatId = (String) FaFa.getApp().get("chat_id");
		String message = (String) FaFa.getApp().get("chat_send_message");

		if (!Utils.stringIsNull(chatId) && !Utils.stringIsNull(message) && chatID.equals(Utils.jidToBareAddr(chatId))) {

			sendChatMessage(message);

			// 发送后清空消息内容
			FaFa.getApp().remove("chat_id");
			FaFa.getApp().remove("chat_send_message");
		}
	}

	/**
	 * The back button shows "会话(n)" at 12sp when pm reports new messages, otherwise the back label
	 * at 15sp.
	 */
	protected void refreshNewMsgNum() {
		int msgNum = pm.getNewMsgNum();
		if (msgNum > 0) {
			btnBack.setText(String.format("会话(%s)", msgNum));
			btnBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		} else {
			btnBack.setText(R.string.back);
			btnBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}
	}
	
	protected EmotionParser tParser;
	int mPosY;
	
	/**
	 * If the popup is already showing, it is restyled to its cancel or send look according to
	 * isCancle. Otherwise a 131dp square popup is created, non-focusable so it does not take input
	 * focus, and centred on the window.
	 */
	private void openVoiceMsgPopupView() {
		if (popVoicMsg != null && popVoicMsg.isShowing()) {

			if (isCancle) {
				popVoicMsg.getContentView().findViewById(R.id.img).setBackgroundResource(R.drawable.icon_voice_cancel);
				TextView txt = (TextView) popVoicMsg.getContentView().findViewById(R.id.txt);
				txt.setText(R.string.txt_voice_cancle);
				txt.setBackgroundColor(getResources().getColor(R.color.cf46c56));
			} else {
				popVoicMsg.getContentView().findViewById(R.id.img).setBackgroundResource(R.drawable.icon_voice_sent);
				TextView txt = (TextView) popVoicMsg.getContentView().findViewById(R.id.txt);
				txt.setText(R.string.txt_voice_sent);
				txt.setBackgroundColor(getResources().getColor(R.color.transparent));
			}

		} else {
			int W = (int) Utils.dipToPx(getApplicationContext(), 131);
			int H = W;

			View popMenuView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.voice_msg_popupview, null);

			popVoicMsg = new PopupWindow(popMenuView, W, H);
			popVoicMsg.setFocusable(false);
			popVoicMsg.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Dismisses the popup only when it exists and is showing, so it is safe to call when no popup
	 * was ever opened.
	 */
	private void closeVoiceMsgPopupView() {
		if (popVoicMsg != null && popVoicMsg.isShowing()) {
			popVoicMsg.dismiss();
		}
	}
}
