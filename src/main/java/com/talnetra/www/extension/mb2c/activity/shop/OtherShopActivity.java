/*
 * Shows another user's shop profile to the logged-in user: header details, four counters, a
 * follow/unfollow button, a chat button and four tabs that swap fragments in one content frame.
 * onCreate sends users who are not logged in to the login screen, binds the views, opens the first
 * tab and resolves the target's staff record from the local database or, on a miss, from a
 * background fetch. Either way QUERY_SUCCESS reaches onHandlerMessage, which requests the shop
 * summary, and onResume requests it too. The follow state lives in isConcerned: the summary sets
 * it, the follow and unfollow requests update it, and it decides what a tap on the follow button
 * does.
 */
package com.talnetra.www.extension.mb2c.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.dialog.DialogCreateConfirm;
import com.talnetra.www.extension.mb2c.fragment.shop.FragmentOtherShopTabFansOrAttenList;
import com.talnetra.www.extension.mb2c.fragment.shop.FragmentOtherShopTabFavorite;
import com.talnetra.www.extension.mb2c.fragment.shop.FragmentOtherShopTabShop;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.AnotherStoreFilterList;
import com.talnetra.www.model.sns.StaffFull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;

public class OtherShopActivity extends BasePopupFragmentActivity implements
		View.OnClickListener {
	/**
	 * Message codes for onHandlerMessage. QUERY_SUCCESS marks that the staff record lookup has
	 * finished, whether or not it found a record.
	 */
	private static final int FLAG_APPLY_ENG = 100;
	private static final int FLAG_APPLY_ERROR = 101;
	private static final int QUERY_SUCCESS = 102;
	private static final int SUCCESS = 88;

	private TextView other_shop_title_name;
	private LinearLayout top_layout;
	private FrameLayout other_shop_content;
	private CircleImageView shop_managerment_avatar;
	private ImageView other_shop_gender;
	private TextView other_shop_nickname;
	private TextView other_shop_signature;

	private TextView other_shop_shop_num;
	private TextView other_shop_like_num;
	private TextView other_shop_fans_num;
	private TextView other_shop_attention_num;

	private LinearLayout tab1;
	private LinearLayout tab2;
	private LinearLayout tab3;
	private LinearLayout tab4;
	FragmentOtherShopTabShop mFragmentOtherShop;
	FragmentOtherShopTabFavorite mFragmentOtherFavorite;
	FragmentOtherShopTabFansOrAttenList mFragmentFansList;
	FragmentOtherShopTabFansOrAttenList mFragmentAttenList;

	private FragmentManager fragmentManager;
	/**
	 * Index of the visible tab, 0 to 3. It is -1 only until onCreate calls setTabSelection.
	 */
	private int currentFragment = -1;

	private Button other_shop_btnBack;
	private Button other_person_shop_focus;
	private Button other_person_shop_sendmessage;
	/**
	 * True means the logged-in user follows the shown user: the button shows the cancel drawable
	 * and a tap asks to unfollow. False means a tap follows at once.
	 */
	private boolean isConcerned = false;

	/**
	 * Chat details of the shown user. It stays null when neither the database nor the fetch
	 * returns a record, and the message button then does nothing.
	 */
	private StaffFull staffFull;

	private SQLiteManager sqm;
	private String otherUserId;
	private String loginUserId;
	private String userName;

	private int lastVisibleItemPosition;
	private AbsListView.OnScrollListener mListViewOnScrollListener;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids are read only when logged in. Otherwise loginUserId stays null, and the check
		// below sends the user to login and stops before any layout is set.
		if (SettingsManager.getSettingsManager(this).isLogin()) {
			// 已经登陆进来
			loginUserId = SettingsManager.getSettingsManager(this).getUserId();
			otherUserId = (String) getIntent().getExtras().get("userId");
		}
		if (loginUserId == null || "".equals(loginUserId)) {
			Utils.toLogin(this);
			return;
		}
		// All view setup needs a non-empty target id, because every request and fragment below is
		// keyed by it.
		if (otherUserId != null && !"".equals(otherUserId)) {
			setContentView(R.layout.layout_other_person_center);
			FaFa.addCreateModuleActiviys(this);

			other_shop_title_name = (TextView)findViewById(R.id.other_shop_title_name);

			top_layout = (LinearLayout) findViewById(R.id.top_layout);
			other_shop_content = (FrameLayout) findViewById(R.id.other_shop_content);

			shop_managerment_avatar = (CircleImageView) findViewById(R.id.shop_managerment_avatar);

			other_shop_nickname = (TextView) findViewById(R.id.other_shop_nickname);
			other_shop_gender = (ImageView) findViewById(R.id.other_shop_gender);
			other_shop_signature = (TextView) findViewById(R.id.other_shop_signature);

			other_shop_btnBack = (Button) findViewById(R.id.other_shop_btnBack);

			other_person_shop_focus = (Button) findViewById(R.id.other_person_shop_focus);
			other_person_shop_focus.setOnClickListener(this);

			other_person_shop_sendmessage = (Button) findViewById(R.id.other_person_shop_sendmessage);
			other_person_shop_sendmessage.setOnClickListener(this);

			other_shop_btnBack.setOnClickListener(this);
			other_shop_shop_num = (TextView) findViewById(R.id.other_shop_shop_num);
			other_shop_like_num = (TextView) findViewById(R.id.other_shop_like_num);
			other_shop_fans_num = (TextView) findViewById(R.id.other_shop_fans_num);
			other_shop_attention_num = (TextView) findViewById(R.id.other_shop_attention_num);

			tab1 = (LinearLayout) findViewById(R.id.tab1);
			tab1.setOnClickListener(this);
			tab2 = (LinearLayout) findViewById(R.id.tab2);
			tab2.setOnClickListener(this);
			tab3 = (LinearLayout) findViewById(R.id.tab3);
			tab3.setOnClickListener(this);
			tab4 = (LinearLayout) findViewById(R.id.tab4);
			tab4.setOnClickListener(this);

			fragmentManager = getSupportFragmentManager();
			Bundle bundle = getIntent().getExtras();
			int index = bundle.getInt("key_fragment_index");
			// The goods tab is opened first, so the content frame is never empty.
			setTabSelection(0);

			final String openId = getIntent().getStringExtra("openId");

			// The cache is tried first, and a record already in the database skips the network. On
			// a miss the fetch runs on a plain thread off the UI thread, saves what it got and
			// posts QUERY_SUCCESS, so the view work continues in onHandlerMessage.
			sqm = SQLiteManager.getInstance(OtherShopActivity.this);
			if (otherUserId == null) {
				staffFull = (StaffFull) sqm.querySingle(WeStaffDao.class,
						"open_id=?", new String[] { openId });
			} else {
				staffFull = (StaffFull) sqm.querySingle(WeStaffDao.class,
						"ladp_uid=?", new String[] { otherUserId });
			}

			if (staffFull == null) {
				showProgress(getResources().getString(R.string.txt_getting_data));
				new Thread() {
					public void run() {
						if (otherUserId != null) {
							staffFull = Utils.getStaffFull(otherUserId);
						} else {
							staffFull = Utils.getStaffFull(openId);
						}
						sqm.save(WeStaffDao.class, staffFull);
						handler.sendEmptyMessage(QUERY_SUCCESS);
					};
				}.start();
			} else {
				// Posting on a cache hit as well keeps one path for closing the progress dialog
				// and loading the shop info.
				handler.sendEmptyMessage(QUERY_SUCCESS);
			}
		}
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case FLAG_APPLY_ERROR: {
			Utils.showMsg(OtherShopActivity.this, "申请异常!", true);
		}
			break;
		case FLAG_APPLY_ENG: {
			Utils.showMsg(OtherShopActivity.this, "已经成功发送申请！", true);
		}
			break;
		// staffFull only feeds the chat button, so the shop summary still loads after a failed
		// lookup; the toast just tells the user the lookup failed.
		case QUERY_SUCCESS: {
			if (staffFull == null) {
				Toast.makeText(OtherShopActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
			}
			closeProgress();
			loadOtherShopInfos();
		}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the counters and follow state each time the screen comes back to the front. On
		// first start this request runs in addition to the one made on QUERY_SUCCESS.
		loadOtherShopInfos();
	}

	/**
	 * Sends UserConcernDelete for the shown user. The button stays disabled for the whole request,
	 * and onClick ignores taps on a disabled button, so one tap sends one request. onFinish
	 * re-enables the button and closes the progress whatever the outcome.
	 */
	private void cancelAtten() {
		showProgress("取消关注中...");
		other_person_shop_focus.setEnabled(false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", this.loginUserId);
		params.put("concernIdS", this.otherUserId);
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl(
				"UserConcernDelete", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The server's isSuccess flag decides the result. A false flag means the
						// user is still followed, so the cancel drawable and a true flag are
						// restored.
						if (response.optBoolean("isSuccess")) {
							alertMessage("取消关注成功");
							other_person_shop_focus.setBackgroundResource(R.drawable.add_assistant);
							isConcerned = false;
							other_person_shop_focus.setEnabled(true);

						} else {
							alertMessage("取消关注失败");
							other_person_shop_focus.setBackgroundResource(R.drawable.cancel_assistance);
							isConcerned = true;
							other_person_shop_focus.setEnabled(true);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						isConcerned = false;
						other_person_shop_focus.setEnabled(true);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						isConcerned = false;
						other_person_shop_focus.setEnabled(true);
					}

					@Override
					public void onFinish() {
						other_person_shop_focus.setEnabled(true);
						closeProgress();
					}
				});
	}

	/**
	 * Works like cancelAtten for following, with the same disable-until-finish rule. The fixed
	 * concern type is sent alongside the two ids.
	 */
	private void Atten() {
		showProgress("关注中...");
		other_person_shop_focus.setEnabled(false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", this.loginUserId);
		params.put("concernId", this.otherUserId);
		params.put("concernType", "造型师");
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl(
				"UserConcernCreate", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response.optBoolean("isSuccess")) {
							alertMessage("关注成功");
							other_person_shop_focus.setBackgroundResource(R.drawable.cancel_assistance);
							isConcerned = true;
							other_person_shop_focus.setEnabled(true);
							// Only a confirmed follow broadcasts ACTION_ATTENT, so receivers hear
							// of the new follow only after the server accepts it.
							sendBroadcast(new Intent(
									"com.talnetra.www.action.ACTION_ATTENT"));
						} else {
							alertMessage("关注失败");
							other_person_shop_focus.setBackgroundResource(R.drawable.add_assistant);
							isConcerned = false;
							other_person_shop_focus.setEnabled(true);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						other_person_shop_focus.setEnabled(true);
						isConcerned = false;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						other_person_shop_focus.setEnabled(true);
						isConcerned = false;
					}

					@Override
					public void onFinish() {
						other_person_shop_focus.setEnabled(true);
						closeProgress();
					}
				});

	}

	/**
	 * 加载用户店铺信息
	 */
	private void loadOtherShopInfos() {
		// Requests the AnotherStore summary with the target id and the logged-in id. The
		// isConcerned flag in the reply sets the follow button state.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", otherUserId);
		params.put("loginUserId", loginUserId);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(
				"AnotherStore", params, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// Goes on only when isSuccess is true and total is above zero. Otherwise,
						// and on any failure callback below, the views keep what they showed
						// before.
						if (response.optBoolean("isSuccess")
								&& response.optInt("total") > 0) {
							Gson gson = new Gson();
							List<AnotherStoreFilterList> anotherStoreFilters = gson
									.fromJson(
											response.optJSONArray("results")
													.toString(),
											new TypeToken<List<AnotherStoreFilterList>>() {
											}.getType());
							if (anotherStoreFilters != null
									&& anotherStoreFilters.size() > 0) {
								// Only the first result is shown; any further entries are ignored.
								AnotherStoreFilterList anotherStoreFilter = anotherStoreFilters
										.get(0);
								if (anotherStoreFilter != null) {
									// Name, title, avatar, signature and gender come from the
									// nested user info and are skipped when it is missing. The
									// counters below still update.
									if (anotherStoreFilter.getUserInfo() != null) {
										other_shop_nickname
												.setText(anotherStoreFilter
														.getUserInfo()
														.getNickName());
										other_shop_title_name.setText(anotherStoreFilter
														.getUserInfo()
														.getNickName()
														+ "的店铺");
										userName = anotherStoreFilter.getUserInfo().getNickName();
										UILHelper.loadImageUrl(
												anotherStoreFilter.getUserInfo()
														.getHeadPortrait(),
												shop_managerment_avatar,
												R.drawable.index_leftmenu_login_before_head);
										other_shop_signature
												.setText(anotherStoreFilter
														.getUserInfo()
														.getUserSignature());
										// Only the string "1" selects the man icon. Null, "0" or
										// any other value selects the woman icon.
										if (anotherStoreFilter.getUserInfo()
												.getGender() != null
												&& anotherStoreFilter
														.getUserInfo()
														.getGender().equals("1")) {
											other_shop_gender
													.setImageResource(R.drawable.other_shop_gender_man);
										} else {
											other_shop_gender
													.setImageResource(R.drawable.other_shop_gender_woman);
										}
									}

									// The counters map to the header as colCount to shops,
									// favoriteCount to likes, concernedCount to fans and
									// concernCount to attention.
									other_shop_shop_num
											.setText(String
													.valueOf(anotherStoreFilter
															.getColCount()));
									other_shop_like_num
											.setText(String
													.valueOf(anotherStoreFilter
															.getFavoriteCount()));
									other_shop_fans_num
											.setText(String
													.valueOf(anotherStoreFilter
															.getConcernedCount()));
									other_shop_attention_num
											.setText(String
													.valueOf(anotherStoreFilter
															.getConcernCount()));

									// Keeps isConcerned in line with the server, so the next tap
									// on the follow button takes the right branch.
									if (anotherStoreFilter.isIsConcerned()) {
										isConcerned = true;
										other_person_shop_focus
												.setBackgroundResource(R.drawable.cancel_assistance);
									} else {
										isConcerned = false;
										other_person_shop_focus
												.setBackgroundResource(R.drawable.add_assistant);
									}

								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other_shop_btnBack:
			finish();
			break;
		case R.id.other_person_shop_focus:
			// Taps while a follow request is in flight are dropped, because the button stays
			// disabled until that request's onFinish.
			if (other_person_shop_focus.isEnabled()) {
				// Unfollowing asks for confirmation in a dialog first, and only its left button
				// sends the request. Following runs at once.
				if (isConcerned) {
					DialogCreateConfirm dialog = new DialogCreateConfirm(
							OtherShopActivity.this, "确定要取消关注吗？");
					dialog.setLeftButton("确定", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							cancelAtten();
						}
					});
					dialog.setRightButton("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					Atten();
				}
			}
			break;
		case R.id.other_person_shop_sendmessage:
			// Chat opens only when the JID and the nickname are both present, non-empty and not
			// the literal text "null". Otherwise the tap does nothing.
			if (staffFull != null && staffFull.getFafaJid() != null && !"".equalsIgnoreCase(staffFull.getFafaJid())
					&& !"null".equalsIgnoreCase(staffFull.getFafaJid()) 
					&& staffFull.getNickName() != null && !"".equalsIgnoreCase(staffFull.getNickName())
					&& !"null".equalsIgnoreCase(staffFull.getNickName())) {
				gotoChat(staffFull.getFafaJid(), staffFull.getNickName());
			}
			break;
		case R.id.tab1:
			// 商品橱窗
			setTabSelection(0);

			break;
		case R.id.tab2:
			// 我的赞
			setTabSelection(1);
			break;
		case R.id.tab3:
			// 粉丝
			setTabSelection(2);
			break;
		case R.id.tab4:
			// 关注
			setTabSelection(3);
			break;
		}
	}

	/**
	 * 进入聊天界面
	 * 
	 * @param chatId
	 * @param name
	 */
	private void gotoChat(String chatId, String name) {
		Intent intent = new Intent(this, ActChatSingle.class);
		// Smack's parseBareAddress drops any resource after the slash, so a JID such as
		// name@server/phone is passed on as name@server.
		intent.putExtra("chat_id", StringUtils.parseBareAddress(chatId));
		intent.putExtra("chat_name", name);
		startActivity(intent);
	}

	/**
	 * Hides every fragment created so far, then highlights the chosen tab and shows its fragment,
	 * or creates the fragment once and adds it to the content frame, all in one transaction. Each
	 * fragment is kept after it is created, so switching back shows the same instance with its
	 * state. An index outside 0 to 3 hides every fragment and changes no tab colour.
	 */
	public void setTabSelection(int index) {
		currentFragment = index;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (currentFragment) {
		case 0:
			tab1.setBackgroundColor(getResources().getColor(
					R.color.settings_backgroud_color));
			tab2.setBackgroundColor(getResources().getColor(
					R.color.white));
			tab3.setBackgroundColor(getResources().getColor(
					R.color.white));
			tab4.setBackgroundColor(getResources().getColor(
					R.color.white));

			if (mFragmentOtherShop == null) {
				mFragmentOtherShop = new FragmentOtherShopTabShop();
				// A new fragment's arguments are the launching intent's extras plus the target
				// userId.
				Bundle bundle = new Bundle();
				bundle = getIntent().getExtras();
				bundle.putString("userId", otherUserId);
				mFragmentOtherShop.setArguments(bundle);
				transaction.add(R.id.other_shop_content, mFragmentOtherShop);
			} else {
				transaction.show(mFragmentOtherShop);
			}
			break;
		case 1:
			tab2.setBackgroundColor(getResources().getColor(
					R.color.settings_backgroud_color));
			tab1.setBackgroundColor(getResources().getColor(
					R.color.white));
			tab3.setBackgroundColor(getResources().getColor(
					R.color.white));
			tab4.setBackgroundColor(getResources().getColor(
					R.color.white));
			if (mFragmentOtherFavorite == null) {
				mFragmentOtherFavorite = new FragmentOtherShopTabFavorite();
				Bundle bundle = new Bundle();
				bundle = getIntent().getExtras();
				bundle.putString("userId", otherUserId);
				mFragmentOtherFavorite.setArguments(bundle);
				transaction.add(R.id.other_shop_content, mFragmentOtherFavorite);
			} else {
				transaction.show(mFragmentOtherFavorite);
			}
			break;
		case 2:
			tab3.setBackgroundColor(getResources().getColor(
					R.color.settings_backgroud_color));
			tab1.setBackgroundColor(getResources().getColor(
					R.color.white));
			tab2.setBackgroundColor(getResources().getColor(
					R.color.white));
			tab4.setBackgroundColor(getResources().getColor(
					R.color.white));
			if (mFragmentFansList == null) {
				mFragmentFansList = new FragmentOtherShopTabFansOrAttenList();
				Bundle bundle = new Bundle();
				bundle = getIntent().getExtras();
				// The fans and attention tabs share one fragment class. key_title_fans_and_atten
				// picks the list: 0 here for fans, 1 in the next case for attention.
				bundle.putInt("key_title_fans_and_atten", 0); //fans
				bundle.putString("userId", otherUserId);
				mFragmentFansList.setArguments(bundle);
				transaction.add(R.id.other_shop_content, mFragmentFansList);
			} else {
				transaction.show(mFragmentFansList);
			}
			break;
		case 3:
			tab4.setBackgroundColor(getResources().getColor(
					R.color.settings_backgroud_color));
			tab1.setBackgroundColor(getResources().getColor(
					R.color.white));
			tab2.setBackgroundColor(getResources().getColor(
					R.color.white));
			tab3.setBackgroundColor(getResources().getColor(
					R.color.white));
			if (mFragmentAttenList == null) {
				mFragmentAttenList = new FragmentOtherShopTabFansOrAttenList();
				Bundle bundle = new Bundle();
				bundle = getIntent().getExtras();
				bundle.putInt("key_title_fans_and_atten", 1); //atten
				bundle.putString("userId", otherUserId);
				mFragmentAttenList.setArguments(bundle);
				transaction.add(R.id.other_shop_content, mFragmentAttenList);
			} else {
				transaction.show(mFragmentAttenList);
			}
			break;
		}
		// The hides, the tab choice and any add are committed together, so the frame never shows
		// two tabs at once.
		transaction.commit();
	}

	/**
	 * 隐藏所有Fragment
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks skip tabs never opened, so the transaction hides only fragments that
		// were already added.
		if (mFragmentOtherShop != null) {
			transaction.hide(mFragmentOtherShop);
		}
		if (mFragmentOtherFavorite != null) {
			transaction.hide(mFragmentOtherFavorite);
		}
		if (mFragmentFansList != null) {
			transaction.hide(mFragmentFansList);
		}
		if (mFragmentAttenList != null) {
			transaction.hide(mFragmentAttenList);
		}
	}

	private boolean scrollFlag = false;// 标记是否滑动

	private int lastY = 0; // 保存滑动位置
}
