/*
 * Shows another user's profile page. onCreate looks the user up in the local staff table by LDAP
 * uid or by open id. On a miss it fetches the record on a background thread and caches it. Either
 * way it posts QUERY_SUCCESS, so the handler builds the screen through init and then
 * getUserCollocation. init wires the views, gender labels, follow state, counts and friend status,
 * and routes clicks to other screens. A receiver registered in onCreate and unregistered in
 * onDestroy hides the add-friend button when a friend add succeeds.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActPersonInfo;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.activity.sns.ActCheckImage;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;
import com.talnetra.www.manager.AttentionManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.CountManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.ImageInfo;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.listener.XmppPresenceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

public class Mb2cActPersonHome extends BasePopupActivity implements
		View.OnClickListener {
	/**
	 * Message codes handled in onHandlerMessage. FLAG_APPLY_ENG and FLAG_APPLY_ERROR are posted by
	 * addFriend. SUCCESS refreshes the name and labels. QUERY_SUCCESS means the staffFull lookup
	 * is finished, though staffFull may still be null.
	 */
	private final static int FLAG_APPLY_ENG = 100;
	private final static int FLAG_APPLY_ERROR = 101;
	private final static int SUCCESS = 88;
	private final static int QUERY_SUCCESS = 102;
	private TextView titleView;
	private Button btnBack, btnTop;
	private IFaFaMainService mService;
	private LinearLayout llFans, llAtten, llShare;
	private RelativeLayout tvSendMsg;
	private TextView sendTextView;
	private TextView singnatureView, attended, tvAtten, tvFans, tvShare;
	private View line1, line2;
	private LinearLayout baseInfoLayout, shareCollocationLayout,
			likeCollocationLayout;
	private ImageView img1, img2, img3;
	private RelativeLayout tvAttend;
	private LinearLayout collocationLinear;
	private RelativeLayout relative_collocation;
	/**
	 * Profile being shown. It is set in onCreate, possibly from the fetch thread. Every UI method
	 * reads it after QUERY_SUCCESS has rejected null.
	 */
	private StaffFull staffFull;
	/**
	 * Set by setSex and passed as the "ismale" extra to the favourites and collocation screens.
	 */
	private boolean isMale;
	/**
	 * Comes from the intent and is null when the page is opened by open id. init overwrites it
	 * with the record's LDAP uid.
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here pairs with the unregister in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.talnetra.www.action.ACTION_ADD_FRIEND_SUC");
		registerReceiver(mReceiver, intentFilter);
		mService = FaFaCoreService.getService();
		setContentView(R.layout.mb2c_person_home);
		userId = getIntent().getStringExtra("userId");
		final String openId = getIntent().getStringExtra("openId");
		sqm = SQLiteManager.getInstance(this);

		// Without a userId extra the open id is the key. The two keys query different columns,
		// "open_id" and "ladp_uid".
		if (userId == null) {
			staffFull = (StaffFull) sqm.querySingle(WeStaffDao.class, "open_id=?",
					new String[] { openId });
		} else {
			staffFull = (StaffFull) sqm.querySingle(WeStaffDao.class, "ladp_uid=?",
					new String[] { userId });
		}
		// Cache miss. The progress dialog stays up until QUERY_SUCCESS is handled. The fetched
		// record is saved to the local table first, so the next visit hits the cache.
		if (staffFull == null) {
			showProgress(getResources().getString(R.string.txt_getting_data));
			new Thread() {
				@Override
				public void run() {
					if (userId != null) {
						staffFull = Utils.getStaffFull(userId);
					} else {
						staffFull = Utils.getStaffFull(openId);
					}
					sqm.save(WeStaffDao.class, staffFull);
					// Posting through the handler puts init back on the handler's thread instead
					// of running view code on this worker thread.
					handler.sendEmptyMessage(QUERY_SUCCESS);
				}
			}.start();
		} else {
			// A cache hit also goes through the handler, so both paths reach init the same way,
			// after onCreate has returned.
			handler.sendEmptyMessage(QUERY_SUCCESS);
		}
	}
	private CircleImageView imageView;
	/**
	 * Assigned in onCreate before the first query and reused by the fetch thread to cache its
	 * result.
	 */
	private SQLiteManager sqm;
	private TextView tvName;

	/**
	 * Must run only once staffFull is non-null; the QUERY_SUCCESS case guarantees this. Views are
	 * looked up first because setSex, setDuty and setListener write to them.
	 */
	public void init(){
		// Rebinding userId to the record's LDAP uid lets the count request, collocation request
		// and share intents work when the page was opened by open id.
		userId = staffFull.getLdapUid();
		btnBack = (Button) findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.lblTitle);
		btnTop = (Button) findViewById(R.id.btnTop);
		btnTop.setVisibility(View.GONE);
		llFans = (LinearLayout) findViewById(R.id.llFans);
		llAtten = (LinearLayout) findViewById(R.id.llAtten);
		llShare = (LinearLayout) findViewById(R.id.share_layout);
		tvSendMsg = (RelativeLayout) findViewById(R.id.tv_send_msg);
		tvAttend = (RelativeLayout) findViewById(R.id.tv_attended);
		btnAddFriend= (Button) findViewById(R.id.btnAddFriend);
		imageView = (CircleImageView) findViewById(R.id.iv_selfHead);
		tvName = (TextView) findViewById(R.id.tv_selfName);
		attended = (TextView) findViewById(R.id.attended);
		baseInfoLayout = (LinearLayout) findViewById(R.id.baseInfoLayout);
		shareCollocationLayout = (LinearLayout) findViewById(R.id.shareCollocationLayout);
		likeCollocationLayout = (LinearLayout) findViewById(R.id.likeCollocationLayout);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		sendTextView = (TextView) findViewById(R.id.send);
		tvShareCollos = (TextView) findViewById(R.id.tv_user_share_collocation);
		tvLikeCollos = (TextView) findViewById(R.id.tv_user_like_collocation);
		tvCollos = (TextView) findViewById(R.id.tv_collotion_lbl);
		singnatureView = (TextView) findViewById(R.id.tv_selfPosition);
		tvAtten = (TextView) findViewById(R.id.tv_attend);
		tvFans = (TextView) findViewById(R.id.tv_fans);
		tvShare = (TextView) findViewById(R.id.tv_share);
		relative_collocation = (RelativeLayout) findViewById(R.id.relative_header_collocation);
		collocationLinear = (LinearLayout) findViewById(R.id.linear_collocationImg);
		img1 = (ImageView) findViewById(R.id.collocation_img1);
		img2 = (ImageView) findViewById(R.id.collocation_img2);
		img3 = (ImageView) findViewById(R.id.collocation_img3);
		// Placeholder until the CountManager callback supplies the real share count.
		tvShare.setText("0");
		titleView.setText(staffFull.getNickName());
		UILHelper.displayStaffImgFromOpenId(staffFull.getOpenId(),imageView, R.drawable.public_head_person, null);
		
		// These depend on tvShareCollos, tvCollos, singnatureView and the collocation views found
		// just above.
		setSex();
		setDuty();

		setListener();
		// 判断是否关注
		AttentionManager.getInstance().isAtten(staffFull.getLdapUid(),
				new AttentionManager.IsAttenRefresh() {

			@Override
			public void isAttenCallBack(boolean iaAttened) {
				// When already followed, the icon shows the "added" state and the follow control
				// is disabled, so a second follow cannot be sent. Otherwise the control is
				// re-enabled.
				if (iaAttened) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.ico_meadded_android);
					// setCompoundDrawables draws nothing for a drawable without bounds, so bounds
					// are set to its minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					attended.setCompoundDrawables(drawable, null, null, null);
					tvAttend.setEnabled(false);
				} else {
					Drawable drawable = getResources().getDrawable(
							R.drawable.ico_meadd_android);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					attended.setCompoundDrawables(drawable, null, null, null);
					tvAttend.setEnabled(true);
				}
			}
		});

		// 获取粉丝 关注 分享 数量
		CountManager.getInstance().count(userId,
				new CountManager.QueryRefresh() {

			@Override
			public void queryCallBack(int fan, int followers,
					int Share) {
				// Callback argument order is (fan, followers, share): followers goes to tvAtten
				// and fan to tvFans.
				tvAtten.setText(String.valueOf(followers));
				tvFans.setText(String.valueOf(fan));
				tvShare.setText(String.valueOf(Share));
			}
		});

		ContactsManager manager = ContactsManager
				.getInstance(Mb2cActPersonHome.this);
		// A null contact for this JID means the user is not a friend. The add-friend button is
		// shown and the send-message row is greyed out and disabled, so chat is only reachable
		// between friends.
		Contact mySelfFriend = manager.getMySelfFriend(staffFull.getFafaJid());
		if (mySelfFriend == null) {
			btnAddFriend.setVisibility(View.VISIBLE);
			tvSendMsg.setBackgroundColor(Color.parseColor("#D6D6D6"));
			tvSendMsg.setFocusable(false);
			tvSendMsg.setEnabled(false);
		} else {
			btnAddFriend.setVisibility(View.GONE);
		}		
	}

	/**
	 * Chooses male-form labels only when sexId is "男" or "0". An empty value, "女", "1" or anything
	 * else, for example "2", gives female-form labels and isMale false. With a null staffFull only
	 * tvCollos is set and isMale keeps its value.
	 */
	private void setSex() {
		if (staffFull != null) {
			if (TextUtils.isEmpty(staffFull.getSexId())) {
				isMale = false;
				tvShareCollos.setText("她分享的搭配");
				tvLikeCollos.setText("她喜欢的搭配");
				tvCollos.setText("她的搭配");
			} else {
				if ("男".equals(staffFull.getSexId())
						|| "0".equals(staffFull.getSexId())) {
					isMale = true;
					tvShareCollos.setText("他分享的搭配");
					tvLikeCollos.setText("他喜欢的搭配");
					tvCollos.setText("他的搭配");
				} else if ("女".equals(staffFull.getSexId())
						|| "1".equals(staffFull.getSexId())) {
					isMale = false;
					tvShareCollos.setText("她分享的搭配");
					tvLikeCollos.setText("她喜欢的搭配");
					tvCollos.setText("她的搭配");
				} else {
					isMale = false;
					tvShareCollos.setText("她分享的搭配");
					tvLikeCollos.setText("她喜欢的搭配");
					tvCollos.setText("她的搭配");
				}
			}
		} else {
			tvCollos.setText("她的搭配");
		}
	}

	/**
	 * All content views share this activity as listener, and onClick dispatches on view id. The
	 * back button gets its own listener that just finishes.
	 */
	public void setListener() {
		llFans.setOnClickListener(this);
		llAtten.setOnClickListener(this);
		tvSendMsg.setOnClickListener(this);
		tvAttend.setOnClickListener(this);
		llShare.setOnClickListener(this);
		baseInfoLayout.setOnClickListener(this);
		shareCollocationLayout.setOnClickListener(this);
		likeCollocationLayout.setOnClickListener(this);
		relative_collocation.setOnClickListener(this);
		btnAddFriend.setOnClickListener(this);
		imageView.setOnClickListener(this);
		collocationLinear.setOnClickListener(this);

		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取用户搭配
	 */
	private void getUserCollocation() {
		// Requests the user's collocation list with the user id and a Status of 2.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userId);
		params.put("Status", 2);

		Mb2cHttpClientManager clientManager = Mb2cHttpClientManager
				.getInstance();
		// Asynchronous GET on a path relative to the manager's base. Every failure callback hides
		// the thumbnail strip.
		clientManager.asyncGetRelativeUrl(
				"WxCollocationBasicInfoFilter", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String res, Throwable t) {
						collocationLinear.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							java.lang.Throwable arg2,
							org.json.JSONObject errorResponse) {
						collocationLinear.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {

						// The strip stays visible only when isSuccess is true, total is positive
						// and the results parse to at least three items. For example, total 5 with
						// two results hides it.
						if (response.optBoolean("isSuccess")) {
							if (response.optInt("total") > 0) {
								Gson gson = new Gson();
								List<WxCollocationSetFilter> collocationFilters = new ArrayList<WxCollocationSetFilter>();

								collocationFilters = gson
										.fromJson(
												response.optJSONArray(
														"results").toString(),
												new TypeToken<List<WxCollocationSetFilter>>() {
												}.getType());
								if (collocationFilters == null
										|| collocationFilters.size() < 3) {
									collocationLinear.setVisibility(View.GONE);
									return;
								}
								if (collocationFilters != null
										&& collocationFilters.size() > 0) {
									// The first three pictures fill img1 to img3, with default100
									// shown while loading or on error.
									String imgUrl = collocationFilters.get(0)
											.getCollocationInfo()
											.getPictureUrl();
									UILHelper.loadImageUrl(imgUrl, img1,
											R.drawable.default100);
									if (collocationFilters.size() > 1) {
										imgUrl = collocationFilters.get(1)
												.getCollocationInfo()
												.getPictureUrl();
										UILHelper.loadImageUrl(imgUrl, img2,
												R.drawable.default100);
									}
									if (collocationFilters.size() > 2) {
										imgUrl = collocationFilters.get(2)
												.getCollocationInfo()
												.getPictureUrl();
										UILHelper.loadImageUrl(imgUrl, img3,
												R.drawable.default100);
									}
								} else {
									collocationLinear.setVisibility(View.GONE);
								}
							} else {
								collocationLinear.setVisibility(View.GONE);
							}

						} else {
							collocationLinear.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * Handles the codes above. Work started on other threads reaches the UI through here.
	 */
	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
			case FLAG_APPLY_ENG:
				Utils.showMsg(Mb2cActPersonHome.this,
						"已经成功发送申请！", true);
				break;
			case FLAG_APPLY_ERROR:
				Utils.showMsg(Mb2cActPersonHome.this, "申请异常!",
						true);
				break;
			// Re-reads name, gender labels and duty from the current staffFull.
			case SUCCESS:
				tvName.setText(staffFull.getNickName());
				setSex();
				setDuty();
				break;
			case QUERY_SUCCESS:
				// The fetch found nothing. The user gets a toast, the page closes, and the
				// progress dialog is still dismissed.
				if (staffFull == null) {
					Toast.makeText(Mb2cActPersonHome.this, "未获取个人信息",
							Toast.LENGTH_SHORT).show();
					finish();
					closeProgress();
					return;
				}
				closeProgress();
				// init must come first because the collocation callbacks change collocationLinear,
				// which init looks up.
				init();
				getUserCollocation();
				
				break;

			default:
				break;
		}
	}

	// 设置职业信息
	private void setDuty() {
		// The duty field decides whether this user is treated as a designer.
		dealSignature(staffFull.getDuty());
	}

	/**
	 * Empty, null or the literal text "null" hides the follow control and collocation header and
	 * clears the label. Any other value shows the header, strip and dividers and replaces the
	 * label with the designer string and VIP icon; the duty text itself is not displayed.
	 * getUserCollocation, which runs later, may hide the strip again.
	 */
	private void dealSignature(String signature) {
		if (signature == null || signature.equals("")
				|| signature.equals("null")) {
			singnatureView.setText("");
			tvAttend.setVisibility(View.GONE);
			relative_collocation.setVisibility(View.GONE);
			return;
		}
		relative_collocation.setVisibility(View.VISIBLE);
		collocationLinear.setVisibility(View.VISIBLE);
		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);

		String dsignature = getResources()
				.getString(R.string.mb2c_designer);

		singnatureView.setText(dsignature);
		Drawable drawable;

		drawable = getResources().getDrawable(R.drawable.ico_vip1);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		singnatureView.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
	 */
	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * mContext must be an Activity or the cast throws. Nothing happens while the window has no
	 * decor view or token, for example before it is attached.
	 */
	public static void hide(Context mContext) {
		Window window = ((Activity) mContext).getWindow();
		View view = window.peekDecorView();
		if (view != null) {
			IBinder win = view.getWindowToken();
			if (win != null) {
				InputMethodManager inputmanger = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(win, 0);
			}
		}
	}

	private TextView tvShareCollos, tvLikeCollos, tvCollos;

	private Button btnAddFriend;

	/**
	 * Click dispatch for every view given this listener in setListener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llFans:
				// 跳转到粉丝页
				Intent intent = new Intent(Mb2cActPersonHome.this,
						ActFansOrAtten.class);
				intent.putExtra("userId", staffFull.getLdapUid());
				// A title key of 0 opens the fans list; the follow case below passes 1 to the same
				// screen.
				intent.putExtra("key_title_fans_and_atten", 0);
				startActivity(intent);
				break;
			case R.id.llAtten:
				// 跳转到关注页
				Intent i = new Intent(Mb2cActPersonHome.this,
						ActFansOrAtten.class);
				i.putExtra("userId", staffFull.getLdapUid());
				i.putExtra("key_title_fans_and_atten", 1);
				startActivity(i);
				break;

			case R.id.btnAddFriend:
				// The friend request goes through ContactsManager with empty extra fields. The
				// button is hidden later by mReceiver when the success broadcast arrives.
				ContactsManager.getInstance(getApplicationContext()).addFriend(staffFull.getFafaJid(),"","");
				break;
			case R.id.tv_attended:
				addAttend(v);
				break;
			case R.id.tv_send_msg:
				if (staffFull != null) {
					gotoChat(staffFull.getFafaJid(),staffFull.getNickName());
				} else {
					alertMessage("该用户信息不完整");
				}
				break;
			// Both the share count row and the shared-collocation row open ActShare in "other"
			// mode for this userId.
			case R.id.share_layout:
				Intent shareIntent = new Intent(Mb2cActPersonHome.this,
						ActShare.class);
				shareIntent.putExtra("other", true);
				shareIntent.putExtra("userId", userId);
				startActivity(shareIntent);
				break;
			case R.id.iv_selfHead:
				btnShowHead();
				break;
			case R.id.baseInfoLayout:
				Intent intents = new Intent(Mb2cActPersonHome.this, ActPersonInfo.class);
				intents.putExtra("openId", staffFull.getOpenId());
				startActivity(intents);
				break;
			case R.id.shareCollocationLayout:
				Intent other = new Intent(Mb2cActPersonHome.this,
						ActShare.class);
				other.putExtra("other", true);
				other.putExtra("userId", userId);
				startActivity(other);
				break;
			case R.id.likeCollocationLayout:
				Intent likeIntent = new Intent();
				likeIntent.setClass(Mb2cActPersonHome.this,
						Mb2cActMyFavorites.class);
				likeIntent.putExtra("userId", staffFull.getLdapUid());
				likeIntent.putExtra("ismale", isMale);
				// "ismy" false tells the favourites screen it is showing another user's likes.
				likeIntent.putExtra("ismy", false);
				startActivity(likeIntent);
				break;

			// The collocation header and the thumbnail strip open the same screen.
			case R.id.relative_header_collocation:
			case R.id.linear_collocationImg:
				Intent collocationIntent = new Intent(Mb2cActPersonHome.this,
						Mb2cActOtherCollocation.class);
				collocationIntent.putExtra("userId", staffFull.getLdapUid());
				collocationIntent.putExtra("ismale", isMale);
				startActivity(collocationIntent);
				break;
			default:
		}
	}

	/**
	 * Opens the large photo in the image viewer as a one-item list starting at page 1. It does
	 * nothing when the record or its big photo path is missing.
	 */
	private void btnShowHead() {
		if (staffFull!=null) {
			ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();
			ImageInfo info = new ImageInfo();
			if (staffFull.getPhotoPathBig()!=null) {
				info.setId(staffFull.getPhotoPathBig());
				info.setUri(UILHelper.getURL(2,
						staffFull.getPhotoPathBig()));
				infos.add(info);
				Intent intent = new Intent(this,ActCheckImage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putParcelableArrayListExtra("image_check", infos);
				intent.putExtra("image_page", 1);
				intent.putExtra("key_show_image_flag", 0);
				startActivity(intent);
			}
		}
		
	}

	private void gotoChat(String fafaJid,String nickName) {
		Intent intent = new Intent(this,ActChatSingle.class);
		// Smack's parseBareAddress drops any resource part, so "user@host/res" becomes "user@host"
		// as the chat id.
		intent.putExtra("chat_id", StringUtils.parseBareAddress(fafaJid));
		intent.putExtra("chat_name", nickName);
		startActivity(intent);
	}
	
	/**
	 * On success the icon switches to "added", the control is disabled and ACTION_ATTENT is
	 * broadcast for other listeners. On failure the follow icon is restored and the control
	 * re-enabled, so the user can retry.
	 */
	private void addAttend(final View v) {
		AttentionManager.getInstance().addAttention(staffFull.getLdapUid(),
				new AttentionManager.AttenRefresh() {
					@Override
					public void attenCallBack(boolean success) {
						if (success) {
							alertMessage("关注成功");
							Drawable drawable = getResources().getDrawable(
									R.drawable.ico_meadded_android);
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							attended.setCompoundDrawables(drawable, null, null,
									null);
							tvAttend.setEnabled(false);
							sendBroadcast(new Intent(
									"com.talnetra.www.action.ACTION_ATTENT"));
						} else {
							alertMessage("关注失败");
							Drawable drawable = getResources().getDrawable(
									R.drawable.ico_meadd_android);
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							attended.setCompoundDrawables(drawable, null, null,
									null);
							tvAttend.setEnabled(true);
						}
					}
				});
	}

	/**
	 * Runs on the cached thread pool. It builds a subscribe presence whose status is the current
	 * user's nickname, the recognise text and the current user's eshortname joined by commas. Then
	 * it creates a roster entry in the "home" group through the main service.
	 */
	private void addFriend() {
		ThreadPoolHelper.execInCached(new Runnable() {
			
			@Override
			public void run() {
				String memoName = staffFull.getNickName();
				String recognise = getResources().getString(R.string.txt_friend_recognise);
				String groupName = getResources().getString(R.string.txt_friend_home);

				try {
					Presence pres = new Presence(Presence.Type.subscribe);
					pres.setTo(staffFull.getFafaJid());
					pres.setStatus(String.format("%s,%s,%s", StaffFullManager
							.getInstance(getApplicationContext())
							.getCurrentStaffFull().getNickName(), recognise,
							StaffFullManager
									.getInstance(getApplicationContext())
									.getCurrentStaffFull().getEshortname()));
					Contact c = mService.createRosterEntry(staffFull.getFafaJid(),
							memoName, groupName, pres);
					// Only with a created contact: it is stored locally, with the department name
					// as ename when present, FLAG_APPLY_ENG is posted and the subscription is
					// recorded. A null contact posts nothing. Any exception posts
					// FLAG_APPLY_ERROR.
					if (c != null) {
						ContactsManager cm = ContactsManager
								.getInstance(getApplicationContext());
						
						if(!Utils.stringIsNull(staffFull.getDeptName())){
							c.setEname(staffFull.getDeptName());
						}

						cm.add(c);
						Utils.sendMessage(handler, FLAG_APPLY_ENG);
						XmppPresenceListener.addSubscribe(staffFull.getFafaJid());
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.sendMessage(handler, FLAG_APPLY_ERROR);
				}
			}
		});
	}

	/**
	 * Hides the add-friend button when the friend-add success action arrives. btnAddFriend is
	 * assigned in init.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.action.ACTION_ADD_FRIEND_SUC"
					.equals(action)) {
				btnAddFriend.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(mReceiver);
	}
}
