/*
 * Shows one staff member's profile card and lets the user follow or unfollow them, open a chat,
 * send a friend request, or reload the card. onCreate must call findControl, then initData, then
 * getDate: initData changes the visibility of views that findControl looks up, and getDate needs
 * the account and database set by initData. Server and background callbacks never touch views
 * directly; they post a message code that onHandlerMessage applies. Tags are drawn from the local
 * database first and are fetched again only when the server's tag version differs from the stored
 * one. A broadcast receiver refreshes the follow state, and refreshes the user's own card when it
 * is edited elsewhere.
 */
package com.talnetra.www.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.app.utils.CheckUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.StaffTagDao;
import com.talnetra.www.database.dao.VersionDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.sns.Atten;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.model.sns.StafffTag;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.xmpp.listener.XmppPresenceListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bottom buttons use onTouch rather than onClick, so a press can swap in a "pressed" drawable
 * and the action runs only when the finger lifts.
 */
public class ActPersonalHome extends BasePopupActivity implements View.OnTouchListener, View.OnClickListener {

	/**
	 * Values for Message.what posted through Utils.sendMessage and handled in onHandlerMessage;
	 * each network or background callback sends one of these instead of updating views itself.
	 */
	public static final int INIT_DATA_ERROR = 9;
	private static final int HDL_STAFFINFO_LOADED = 0;
	private static final int HDL_ATTENSTAFFS_LOADED = 4;
	private static final int HDL_ATTEN_SUCCESS = 5;
	private static final int HDL_ATTEN_ERROR = 6;
	private static final int HDL_CANCELATTEN_SUCCESS = 7;
	private static final int HDL_CANCELATTEN_ERROR = 8;
	private static final int START_SINGLE_CHART = 10;
	private static final int NO_PERSON_TAG = 11;
	private static final int GET_PEROSN_TAG_NET_SUC = 12;
	
	/**
	 * Bare address from the "login_account" extra; it is the "staff" or "account" parameter of
	 * every request and the key for the local lookup.
	 */
	private String staffAccount;
	/**
	 * Profile on screen; it stays null until the first HDL_STAFFINFO_LOADED, and most later
	 * handlers read it without a null check.
	 */
	private StaffFull staffFull;

	private LinearLayout llAttention, llChat, llCollect, llRefresh;
	private LinearLayout llAddFriend,llAddFriend2;
	private ImageView ivAttention, ivChat, ivCollect, ivRefresh,ivHead,ivAddFriend;
	private TextView tvAttention, tvCollect, tvChat,tvAddFriend,tvRefresh;
	private TextView tvName, tvSig, tvCompany, tvDep;
	private TextView tvEmail, tvPhone, tvWeiBo, tvFans ,tvTelphone, tvTagDefault;
	private TextView attention;
	private LinearLayout bottomBar;
	private LinearLayout attentionLayout,chatLayout, tagDefaultLayout;
	private FlowLayout tagLayout;
	/**
	 * True when the current user follows this staff member; it selects the icon and label, and
	 * decides whether releasing the follow button calls atten or cancelAtten.
	 */
	private boolean isAtten = false;
	private SnsManager sm;
	private Button btBack;
	/**
	 * Set while a follow or unfollow request is pending and cleared by every result case, so extra
	 * taps during the request send nothing.
	 */
	private boolean isDo = false;
	/**
	 * Number dialed by the confirm button of dialog 0; the msg field below is the text
	 * onPrepareDialog puts in that dialog.
	 */
	private String phoneNumber = "";
	private String msg = "";
	/**
	 * Fan count parsed from the profile, kept locally so a follow or unfollow can change the shown
	 * number by one without reloading.
	 */
	private int fansNum = 0;
	private SQLiteManager sqm;
	/**
	 * Shared by initPersonTag, the empty check in getPersonTagVer and getPersonTag, which clears
	 * and refills this same list.
	 */
	private List<StafffTag> tagList;
	/**
	 * Stays true until getAttenStaffList finds a non-empty cached follow list; while true, the
	 * follow broadcast goes through the handler so the progress indicator is also closed.
	 */
	private boolean isFirstLoad = true; //是否是第一次加载
	/**
	 * Read from the "chatSingle" extra; when true the chat button row is hidden.
	 */
	private boolean isChatSingle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personal_home);
		findControl();
		initData();
		getDate();
		// The receiver is registered after getDate, so a follow broadcast can arrive before any
		// profile has loaded.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnetra.www.action.ATTEN_SUCCESS");
		filter.addAction("com.talnetra.www.action.ATTEN_FAILE");
		filter.addAction("com.talnetra.www.action.UPDATE_SELF_STAFF");
		this.registerReceiver(mReceiver, filter);
		// Binding lets getMainService() return the service that btnAddFriend uses; until it is
		// bound, a friend request reports failure.
		this.bindMainService(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mReceiver != null) {
			this.unregisterReceiver(mReceiver);
		}
	}
	
	/**
	 * Routes follow and own-profile broadcasts; during the first load the follow result is handed
	 * to HDL_ATTENSTAFFS_LOADED, which also calls closeProgress.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.action.ATTEN_SUCCESS".equals(action)) {
				if(!isFirstLoad) {
					initAttenStaffList();
					initAttenView();
				} else {
					Utils.sendMessage(handler, HDL_ATTENSTAFFS_LOADED);
					return;
				}
			}
			// Only when the card shows the logged-in user's own account: the signature and head
			// image are reloaded from StaffFullManager.
			if("com.talnetra.www.action.UPDATE_SELF_STAFF".equals(action)) {
				if(staffFull != null && staffFull.getLoginAccount().equals(StaffFullManager.getInstance(context).getLoginAccount())) {
					staffFull = StaffFullManager.getInstance(context).getCurrentStaffFull();
					setText(tvSig, staffFull.getSelfDesc());
					UILHelper.displayStaffImage(staffFull.getFafaJid(), staffFull, ivHead, 0, true);
				}
			}
		}
	};

	/**
	 * Each bottom button is a layout, an icon and a label that share this touch listener, so
	 * pressing any of the three gives the same pressed state and action.
	 */
	private void findControl() {
		
		attentionLayout = (LinearLayout) findViewById(R.id.attentionLayout);
		chatLayout = (LinearLayout) findViewById(R.id.chatLayout);
		tagLayout = (FlowLayout) findViewById(R.id.tagLayout);
		tagDefaultLayout = (LinearLayout) findViewById(R.id.tagDefaultLayout);
		tvTagDefault = (TextView) findViewById(R.id.tvTagDefault);
		tvName = (TextView) findViewById(R.id.txtUserName);
		tvSig = (TextView) findViewById(R.id.txtSignature);
		tvFans = (TextView) findViewById(R.id.tvFans);
		attention = (TextView) findViewById(R.id.attention);
		tvWeiBo = (TextView) findViewById(R.id.tvWeiBo);

		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvTelphone = (TextView) findViewById(R.id.tvTel);
		tvEmail = (TextView) findViewById(R.id.tvEmail);

		tvAttention = (TextView) findViewById(R.id.tvAttention);
		tvCollect = (TextView) findViewById(R.id.tvCollect);
		tvChat = (TextView) findViewById(R.id.tvChat);
		tvRefresh = (TextView) findViewById(R.id.tvRefresh);
		ivHead = (ImageView) findViewById(R.id.imgHead);

		ivAttention = (ImageView) findViewById(R.id.imgAttention);
		ivChat = (ImageView) findViewById(R.id.imgChat);
		ivCollect = (ImageView) findViewById(R.id.ivCollect);
		ivRefresh = (ImageView) findViewById(R.id.ivRefresh);

		llAttention = (LinearLayout) findViewById(R.id.llAttention);
		llChat = (LinearLayout) findViewById(R.id.llChat);
		llCollect = (LinearLayout) findViewById(R.id.llCollect);
		llRefresh = (LinearLayout) findViewById(R.id.llRefresh);

		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		llAddFriend = (LinearLayout) findViewById(R.id.llAddFriend);
		llAddFriend2 = (LinearLayout) findViewById(R.id.llAddFriend2);
		ivAddFriend = (ImageView) findViewById(R.id.ivAddFriend);
		tvAddFriend = (TextView) findViewById(R.id.tvAddFriend);
		btBack = (Button) findViewById(R.id.btnBack);
		btBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); 
			}
		});

		llAttention.setOnTouchListener(this);
		llChat.setOnTouchListener(this);
		llCollect.setOnTouchListener(this);
		llRefresh.setOnTouchListener(this);

		ivAttention.setOnTouchListener(this);
		ivChat.setOnTouchListener(this);
		ivCollect.setOnTouchListener(this);
		ivRefresh.setOnTouchListener(this);
		
		tvAttention.setOnTouchListener(this);
		tvCollect.setOnTouchListener(this);
		tvChat.setOnTouchListener(this);
		tvRefresh.setOnTouchListener(this);
		
		tvPhone.setOnClickListener(this);
		tvTelphone.setOnClickListener(this);
		llAddFriend2.setOnTouchListener(this);
		ivAddFriend.setOnTouchListener(this);
		tvAddFriend.setOnTouchListener(this);
	}

	/**
	 * The account is reduced to a bare address so it matches both the login_account and fafa_jid
	 * columns in getDate's query.
	 */
	private void initData() {
		staffAccount = getIntent().getStringExtra("login_account");
		staffAccount = Utils.jidToBareAddr(staffAccount);
		sm = SnsManager.getInstance(this);
		sqm = SQLiteManager.getInstance(this);
		isChatSingle = getIntent().getBooleanExtra("chatSingle", false);
		tagList = new ArrayList<StafffTag>();
		
		// For this one fixed account, the follow and add-friend areas are hidden.
		if("10097-100082@fafacn.com".equals(staffAccount)) {
			attentionLayout.setVisibility(View.GONE);
			llAddFriend.setVisibility(View.GONE);
		} else {
			attentionLayout.setVisibility(View.VISIBLE);
			llAddFriend.setVisibility(View.VISIBLE);
		}
		
		if(isChatSingle) {
			chatLayout.setVisibility(View.GONE);
		} else {
			chatLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Also run by the refresh button. A cached profile is shown at once and then refreshed
	 * quietly, so a network failure keeps the cached card. Without a cache, any failure posts
	 * INIT_DATA_ERROR, which closes the screen.
	 */
	private void getDate() {
		Object staffObj = sqm.querySingle(WeStaffDao.class, "login_account=? or fafa_jid=?", new String[]{staffAccount, staffAccount});
		// querySingle returns Object; the instanceof test also rejects null.
		if (staffObj != null && staffObj instanceof StaffFull) {
			loadDataFromServer(false);
			Utils.sendMessage(handler, HDL_STAFFINFO_LOADED, staffObj);
		} else {
			loadDataFromServer(true);
		}
	}
	
	
	/**
	 * Posts "staff" to the staff-card endpoint. Only returncode 0 with a convertible "staff_full"
	 * posts a profile; a missing returncode reads as -1. Every other outcome is reported only when
	 * isShowError is true.
	 */
	private void loadDataFromServer(final boolean isShowError) {
		RequestParams params = new RequestParams();
		params.put("staff", staffAccount);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/getstaffcard", params, new JsonHttpResponseHandler(){
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			int retuenCode = response.optInt("returncode", -1);
			if (retuenCode == 0) {
				StaffFull sf = SnsUtil.converStaffFullObj(response.optJSONObject("staff_full"));
				if(sf != null) {
					Utils.sendMessage(handler, HDL_STAFFINFO_LOADED, sf);
				} else if(isShowError) {
					Utils.sendMessage(handler, INIT_DATA_ERROR);
				}
				return;
			} else if(isShowError) {
				Utils.sendMessage(handler, INIT_DATA_ERROR);
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			if(isShowError) {
				Utils.sendMessage(handler, INIT_DATA_ERROR);
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			if(isShowError) {
				Utils.sendMessage(handler, INIT_DATA_ERROR);
			}
		}
		});
		
	}
	
	/**
	 * A non-empty cached follow list is applied at once and ends the first-load state; in every
	 * case SnsManager is asked to refresh the list.
	 */
	private void getAttenStaffList() {
		if(sm.attenListSize() > 0) {
			isFirstLoad = false;
			Utils.sendMessage(handler, HDL_ATTENSTAFFS_LOADED);
		}
		sm.refreshAttenList();
	}
	
	private void initAttenView() {
		if (isAtten) {
			ivAttention.setBackgroundResource(R.drawable.cancelat_default);
			tvAttention.setText("取消关注");
		} else {
			ivAttention.setBackgroundResource(R.drawable.at_default);
			tvAttention.setText("关注");
		}
	}

	/**
	 * On the user's own card, the follow, chat and collect buttons are hidden. Otherwise this only
	 * ever sets isAtten to true; the unfollow success case is what sets it back to false.
	 */
	private void initAttenStaffList() {
		if (staffAccount.equals(FaFa.getCurrentJid())) {
			llAttention.setVisibility(View.GONE);
			llChat.setVisibility(View.GONE);
			llCollect.setVisibility(View.GONE);
		} else {
			if (sm.containsAtten(staffFull.getLoginAccount())) {
				isAtten = true;
			}
		}
	}

	/**
	 * Strings that Utils.stringIsNull treats as empty are shown as "".
	 */
	private void setText(TextView tView, String string) {
		tView.setText(Utils.stringIsNull(string) ? "" : string);
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case HDL_STAFFINFO_LOADED:
            // The old big-photo path is saved before staffFull is replaced so a changed photo can
            // be detected. Example: cached "a.jpg" and server "b.jpg" lead to refreshStaffImage;
            // on the very first load old is "", so a non-empty path also leads to a refresh.
            String old = "";
            if(staffFull != null) {
                old = staffFull.getPhotoPathBig();
            }
			staffFull = (StaffFull) msg.obj;
			// The action bar is shown only for someone other than the logged-in user.
			if (!staffFull.getLoginAccount().equals(StaffFullManager.getInstance(getApplicationContext()).getLoginAccount())) {
				bottomBar.setVisibility(View.VISIBLE);
			}
			// Add friend appears only when the person is not already a contact and is not the
			// fixed account.
			Contact contact = ContactsManager.getInstance(this).getFriend(staffFull.getFafaJid());
			if(contact == null && !"10097-100082@fafacn.com".equals(staffFull.getFafaJid())) {
				llAddFriend.setVisibility(View.VISIBLE);
			} else {
				llAddFriend.setVisibility(View.GONE);
			}
			initPersonTag(staffFull);
			setText(tvName, staffFull.getNickName());
			attention.setText(staffFull.getAttenStaffNum());
			// The fan count string is parsed into fansNum so follow and unfollow can adjust it.
			fansNum = Integer.valueOf(staffFull.getFansNum());
			tvFans.setText(staffFull.getFansNum());
			tvWeiBo.setText(staffFull.getPublishNum());
			setText(tvSig, staffFull.getSelfDesc());
			setText(tvPhone, staffFull.getWorkPhone());			
			setText(tvTelphone, staffFull.getMobile());

			// str[1] is the domain of the login account. An account whose local part matches the
			// mobile-number pattern under that fixed domain is shown as plain text; any other
			// account is linkified as an email address.
			String[] str = staffFull.getLoginAccount().split("@");

			if ("jalvitia.com".equals(str[1]) && str[0].matches(CheckUtil.regMobile)) {
				setText(tvEmail, staffFull.getLoginAccount());
			} else {
				tvEmail.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
				setText(tvEmail, staffFull.getLoginAccount());
			}
			// The image key is the fafa JID, or the login account when the JID is empty.
			String bareId;
			if(Utils.stringIsNull(staffFull.getFafaJid())) {
				bareId = staffFull.getLoginAccount();
			} else {
				bareId = staffFull.getFafaJid();
			}
			if(!old.equals(staffFull.getPhotoPathBig())) {
				UILHelper.refreshStaffImage(bareId, old, staffFull, ivHead, 0, true);
			} else {
				UILHelper.displayStaffImage(bareId, staffFull, ivHead, 0, true);
			}
			// With a cached follow list, the follow state is drawn now; getAttenStaffList below
			// then posts it again and asks for a refresh.
			if (sm.attenListSize() > 0) {
				initAttenStaffList();
				initAttenView();
				closeProgress();
			}
			getAttenStaffList();
			break;
		case HDL_ATTENSTAFFS_LOADED:
			initAttenStaffList();
			initAttenView();
			closeProgress();
			break;
			
		// Example: fansNum 12 becomes 13 on screen. The person is added to the local follow list
		// so later checks in initAttenStaffList see them.
		case HDL_ATTEN_SUCCESS:
			tvFans.setText(String.format("%s", ++fansNum));
			sm.addAtten(new Atten(staffFull));
			isAtten = true;
			isDo = false;
			initAttenView();
			closeProgress();
			alertMessage(msg.obj.toString());
			break;

		// Clearing isDo lets the user try again.
		case HDL_ATTEN_ERROR:
			isDo = false;
			closeProgress();
			alertMessage(msg.obj.toString());
			break;

		case HDL_CANCELATTEN_ERROR:
			closeProgress();
			alertMessage(msg.obj.toString());
			isDo = false;
			break;

		// A card that cannot be loaded closes the screen after the message.
		case INIT_DATA_ERROR:
			closeProgress();
			alertMessage("加载失败");
			finish();
			break;

		// The shown count is clamped at zero: 5 shows 4, and 0 still shows 0.
		case HDL_CANCELATTEN_SUCCESS:
			tvFans.setText(String.format("%s", --fansNum <= 0 ? 0 : fansNum));
			sm.removeAtten(staffFull.getLoginAccount());
			isAtten = false;
			isDo = false;
			initAttenView();
			closeProgress();
			alertMessage(msg.obj.toString());
			isDo = false;
			break;
			
		// Result of getJid. If the conversion returned the login account unchanged, no JID was
		// found and an error text is shown; otherwise the chat opens.
		case START_SINGLE_CHART:
			String jid = msg.obj.toString();
			if (jid.equals(staffFull.getLoginAccount())) {
				alertMessage(getString(R.string.txt_init_chat_window_los));
			} else {
				gotoChat(jid, staffFull.getNickName());
			}
			closeProgress();
			break;
			
		// The server returned an empty tag list; the placeholder text differs between your own
		// card and someone else's.
		case NO_PERSON_TAG:
			tagDefaultLayout.setVisibility(View.VISIBLE);
			tagLayout.setVisibility(View.GONE);
			if(!staffFull.getLoginAccount().equals(StaffFullManager.getInstance(this).getLoginAccount())) {
				tvTagDefault.setText("对方还没有贴任何标签!");
			} else {
				tvTagDefault.setText("你还没有贴标签!");
			}
			break;
			
		case GET_PEROSN_TAG_NET_SUC:
			addTag((List<StafffTag>)msg.obj);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Cached tags are drawn first: an empty list shows the placeholder, a non-empty list is
	 * rendered, and null leaves the tag area alone. The server version check always follows.
	 */
	private void initPersonTag(StaffFull staff) {
		tagList = (List<StafffTag>) sqm.query(StaffTagDao.class, "login_account=?", new String[]{staff.getLoginAccount()});
		if(tagList != null) {
			if(tagList.size() <= 0) {
				tagDefaultLayout.setVisibility(View.VISIBLE);
				tagLayout.setVisibility(View.GONE);
				if(!staff.getLoginAccount().equals(StaffFullManager.getInstance(this).getLoginAccount())) {
					tvTagDefault.setText("对方还没有贴任何标签!");
				} else {
					tvTagDefault.setText("你还没有贴标签!");
				}
			} else {
				addTag(tagList);
			}
		}
		getPersonTagVer(staffAccount);
	}

	/**
	 * The chat screen gets the bare form of the ID.
	 */
	private void gotoChat(String chatId, String name) {
		Intent intent = new Intent(this, ActChatSingle.class);
		intent.putExtra("chat_id", StringUtils.parseBareAddress(chatId));
		intent.putExtra("chat_name", name);
		startActivity(intent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.llAttention:
			case R.id.imgAttention:
			case R.id.tvAttention:
				if (isAtten) {
					ivAttention.setBackgroundResource(R.drawable.cancelat_click);
				} else {
					ivAttention.setBackgroundResource(R.drawable.at_click);
				}
				llAttention.setBackgroundResource(R.drawable.bg_menu_selected);
				break;
			case R.id.llChat:
			case R.id.imgChat:
			case R.id.tvChat:
				ivChat.setBackgroundResource(R.drawable.chat_click);
				llChat.setBackgroundResource(R.drawable.bg_menu_selected);
				break;
			case R.id.llAddFriend2:
			case R.id.ivAddFriend:
			case R.id.tvAddFriend:
				ivAddFriend.setBackgroundResource(R.drawable.public_add_friend_click);
				llAddFriend2.setBackgroundResource(R.drawable.bg_menu_selected);
				break;
			case R.id.llRefresh:
			case R.id.ivRefresh:
			case R.id.tvRefresh:
				ivRefresh.setBackgroundResource(R.drawable.flush_click);
				llRefresh.setBackgroundResource(R.drawable.bg_menu_selected);
				break;
			default:
				break;
			}

		} else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {

			switch (v.getId()) {
			case R.id.llAttention:
			case R.id.imgAttention:
			case R.id.tvAttention:
				// The action follows the state at release time: following leads to cancelAtten,
				// not following leads to atten.
				if (isAtten) {
					ivAttention.setBackgroundResource(R.drawable.cancelat_default);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						cancelAtten();
					}
				} else {
					ivAttention.setBackgroundResource(R.drawable.at_default);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						atten();
					}
				}
				llAttention.setBackgroundDrawable(null);
				break;
			case R.id.llChat:
			case R.id.imgChat:
			case R.id.tvChat:
				ivChat.setBackgroundResource(R.drawable.chat_default);
				llChat.setBackgroundDrawable(null);
				if(event.getAction() != MotionEvent.ACTION_UP) {
					break;
				}
				// When staffAccount is the login account it is converted to a JID on a background
				// thread; otherwise it is used as the chat ID as it is.
				if(staffAccount.equals(staffFull.getLoginAccount())) {
					getJid(staffAccount);
				} else {
					gotoChat(staffAccount, staffFull.getNickName());
				}
				break;
			case R.id.llAddFriend2:
			case R.id.ivAddFriend:
			case R.id.tvAddFriend:
				ivAddFriend.setBackgroundResource(R.drawable.public_add_friend_default);
				llAddFriend2.setBackgroundDrawable(null);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					btnAddFriend();
				}
				break;
			case R.id.llRefresh:
			case R.id.ivRefresh:
			case R.id.tvRefresh:
				ivRefresh.setBackgroundResource(R.drawable.flush_default);
				llRefresh.setBackgroundDrawable(null);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Refresh runs the same cache-then-server load as onCreate.
					getDate();
				}
				break;
			default:
				break;
			}

		}
		return true;
	}

	/**
	 * The "ROSTER_ADD" role is checked first; isDo and the progress indicator are set only inside
	 * the granted callback, and the no-role callback does nothing here. On success the shared
	 * follow list is refreshed before the success message is posted.
	 */
	private void atten() {
		if (!isDo) {
			RoleManager.getInstance(this).checkRole("ROSTER_ADD", getString(R.string.txt_not_role), new RoleListener() {

				@Override
				public void onHaveNoRoleCallback() {
				}

				@Override
				public void onHaveRoleCallback() {
					isDo = true;
					showProgress("处理中...");
					RequestParams params = new RequestParams();
					params.put("staff", staffAccount);

					SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/attenstaff", params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							int retuenCode = response.optInt("returncode", -1);
							if (retuenCode == 0) {
								SnsManager.getInstance(getApplicationContext()).refreshAttenList();
								Utils.sendMessage(handler, HDL_ATTEN_SUCCESS, getString(R.string.txt_per_atten_suc));
								return;
							} else {
								Utils.sendMessage(handler, HDL_ATTEN_ERROR, getString(R.string.txt_per_atten_los));
								return;
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							Utils.sendMessage(handler, HDL_ATTEN_ERROR, getString(R.string.txt_per_atten_los));
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
							Utils.sendMessage(handler, HDL_ATTEN_ERROR, getString(R.string.txt_per_atten_los));
						}
					});
				}
			});	
		}
	}

	/**
	 * Same request pattern as atten, but without a role check, so the guard and progress indicator
	 * are set at once.
	 */
	private void cancelAtten() {
		if (!isDo) {
			isDo = true;
			showProgress("处理中...");
			RequestParams params = new RequestParams();
			params.put("staff", staffAccount);
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/cancelattenstaff", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					int retuenCode = response.optInt("returncode", -1);
					if (retuenCode == 0) {
						SnsManager.getInstance(getApplicationContext()).refreshAttenList();
						Utils.sendMessage(handler, HDL_CANCELATTEN_SUCCESS, getString(R.string.txt_per_unatten_suc));
					} else {
						Utils.sendMessage(handler, HDL_CANCELATTEN_ERROR, getString(R.string.txt_per_unatten_los));
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					Utils.sendMessage(handler, HDL_CANCELATTEN_ERROR, getString(R.string.txt_per_unatten_los));
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					Utils.sendMessage(handler, HDL_CANCELATTEN_ERROR, getString(R.string.txt_per_unatten_los));
				}
			});
		}

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 0:
			AlertDialog dAlertDialog = (AlertDialog) dialog;
			dAlertDialog.setMessage(msg);
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			DialogInterface.OnClickListener btnOnClickListener =
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int btnIndex) {
					if (btnIndex == DialogInterface.BUTTON_POSITIVE) {
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
						startActivity(intent);

					}
					dismissDialog(0);
				}
			};
			dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("")
					.setPositiveButton("确认", btnOnClickListener).setNegativeButton("取消", btnOnClickListener).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}


	/**
	 * Utils.emailToJid runs on the cached thread pool and its result comes back as
	 * START_SINGLE_CHART, where the progress indicator is closed.
	 */
	private void getJid(final String email){
		showProgress(getString(R.string.txt_init_chat_window));
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				String jid = Utils.emailToJid(email);
				Utils.sendMessage(handler, START_SINGLE_CHART, jid);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	/**
	 * An empty list leaves the view unchanged. Otherwise the old tags are removed and one
	 * wrap-content black label is added per non-blank name; for example, names "a", "", "b" give
	 * two labels.
	 */
	private void addTag(List<StafffTag> tags) {
		int tagLength = tags.size();
		if(tagLength > 0) {
			tagLayout.removeAllViews();
			tagDefaultLayout.setVisibility(View.GONE);
			for (StafffTag tag : tags) {
				if(!Utils.stringIsNull(tag.getTagName())) {
					TextView tvTag = new TextView(this);
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					tvTag.setLayoutParams(layoutParams);
					tvTag.setText(tag.getTagName());
					tvTag.setTextColor(getResources().getColor(R.color.c000000));
					tagLayout.addView(tvTag);
				}
			}
			tagLayout.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * The server version is saved before the comparison. Tags are fetched when there is no local
	 * version, when the versions differ, or when the cached list is empty. Example: local "3" and
	 * server "4" fetch; "4" and "4" with two cached tags do not. Only success is handled.
	 */
	private void getPersonTagVer(final String bareJid) {
		RequestParams params = new RequestParams();
		params.put("account", bareJid);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/check/usertag/version",
				params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				int retuenCode = response.optInt("returncode", -1);
				if(retuenCode == 0) {
					String versionNet = response.optString("version");
					// Versions are stored per account under the key "staff_tag" plus the account.
					String versionLocal = VersionDao.getVersion(sqm, "staff_tag" + bareJid);
					VersionDao.saveVersion(sqm, "staff_tag" + bareJid, versionNet);
					if(Utils.stringIsNull(versionLocal)) {
						getPersonTag(bareJid);
					} else if(!Utils.stringIsNull(versionLocal) && !versionNet.equals(versionLocal)) {
						getPersonTag(bareJid);
					} else if(tagList.size() <= 0) {
						getPersonTag(bareJid);
					}
				}
			}
		});
	}
	
	/**
	 * A non-empty "rows" array replaces the contents of tagList, is saved to the database and is
	 * posted for display; an empty array posts NO_PERSON_TAG. A JSONException leaves the current
	 * tags as they are.
	 */
	private void getPersonTag(final String bareJid) {
		RequestParams params = new RequestParams();
		params.put("account", bareJid);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/get/usertag", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				int retuenCode = response.optInt("returncode", -1);
				try{
					if(retuenCode == 0) {
						JSONArray jsonArray = response.getJSONArray("rows");
						JSONObject jobj;
						int count = jsonArray.length();
						if(count > 0) {
							tagList.clear();
							for (int i = 0; i < count; i++) {
								jobj = (JSONObject) jsonArray.get(i);
								StafffTag tag = Utils.getPersonTag(jobj);
								tagList.add(tag);
							}
							sqm.save(StaffTagDao.class, tagList);
							Utils.sendMessage(handler, GET_PEROSN_TAG_NET_SUC, tagList);
						} else {
							Utils.sendMessage(handler, NO_PERSON_TAG);
						}
					}
				}catch(JSONException e) {
				}
			}
		});
	}
	
	/**
	 * Runs on a background thread. A subscribe presence carries the current user's nickname and
	 * short name. The contact goes in the inner group when the enterprise number parsed from the
	 * target JID equals the user's own, and in the partner group otherwise. A created contact is
	 * added to ContactsManager and recorded as a pending subscription.
	 */
	private void btnAddFriend() {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				showProgress(getString(R.string.txt_data_upload));
				String mOuterGroupName = getResources().getString(R.string.txt_friend_partner);
				String mInnerGroupName = getResources().getString(R.string.txt_friend_home);
				StaffFull staff = StaffFullManager.getInstance(getApplicationContext()).getCurrentStaffFull();
				Presence pres = new Presence(Presence.Type.subscribe);
				// Without a loaded profile or a bound service, the request reports failure without
				// sending anything.
				if (staffFull != null && getMainService() != null) {
					pres.setTo(staffFull.getFafaJid());
					pres.setStatus(String.format("%s,%s,%s", staff.getNickName(), staff.getEshortname(), staff.getEshortname()));
					String eno = StringUtils.parseEno(staffFull.getFafaJid());
					try {
						Contact contactNew;
						if (staff.getEno().equals(eno)) {
							contactNew = getMainService().createRosterEntry(staffFull.getFafaJid(), staffFull.getNickName(), mInnerGroupName, pres);
						} else {
							contactNew = getMainService().createRosterEntry(staffFull.getFafaJid(), staffFull.getNickName(), mOuterGroupName, pres);
						}
						if (contactNew != null) {
							ContactsManager cm = ContactsManager.getInstance(getApplicationContext());
							cm.add(contactNew);
							XmppPresenceListener.addSubscribe(staffFull.getFafaJid());
							alertMessage("已经成功发送申请");
						}
					} catch (Exception e) {
						e.printStackTrace();
						alertMessage("申请发送失败");
					}
					closeProgress();
				} else {
					closeProgress();
					alertMessage("申请发送失败");
				}
			}
		});
	}
}
