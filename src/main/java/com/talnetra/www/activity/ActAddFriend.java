/*
 * Lets the user find other staff through a live, paged search while typing, or through a barcode
 * scan that looks up one account. Each text change resets paging and posts
 * searchEnterpriseRunnable on a background HandlerThread looper. Results return through handler as
 * a SEARCG_FRIEND_END message tagged with the searched text, and onHandlerMessage drops any whose
 * tag no longer matches endInput. pageIndex and endInput are shared by the watcher, the runnable,
 * onLoadMore and the message handler. A scan result runs queryFriendByMobile on a new thread, and
 * a CODE_SUCCESS message then opens the found person's home page.
 */
package com.talnetra.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.adapter.SearchAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.WindowProperty;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.activity.ActCode;
import com.talnetra.www.extension.mb2c.activity.Mb2cActPersonHome;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.app.order.QrCodeUtil;
import com.talnetra.www.manager.FriendManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.FriendInfo;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActAddFriend extends BaseActivity implements View.OnClickListener, ContentListView.IXListViewListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	private Button backButton;
	private EditText etSearch;
	private ImageView codeView;
	private View view = null;
	private TextView userName;
	private RelativeLayout searchlayout;
	private RelativeLayout richscanLayout;
	private RelativeLayout recommendLayout;
	private LinearLayout llContent;
	private Button btnClear;
	private TextView tvNoData;
	private PopupWindow mPop;
	private ContentListView listview;
	private SearchAdapter adapter;
	private InputMethodManager mInputMethodManager;
	private StaffFull staffFull;
	private ProgressBar progressBar;
	/** 二维码宽高大小 */
	private int QR_WIDTH = 500, QR_HEIGHT = 500;
	/**
	 * Identifies the scanner's result in onActivityResult.
	 */
	private static final int REQUESTCODE = 100;
	/**
	 * Message codes sent through Utils.sendMessage and matched in onHandlerMessage.
	 */
	private static final int SEARCG_FRIEND_END = 99;
	private static final int CODE_SUCCESS = 98;
	/**
	 * Zero-based page of the current search. It is reset to 0 on every text change and incremented
	 * by onLoadMore, so the first load-more asks for page 1.
	 */
	private int pageIndex = 0;
	/**
	 * Trimmed text of the latest non-blank search; results tagged with any other text are ignored.
	 */
	private String endInput = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_friend);
		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		searchlayout = (RelativeLayout) findViewById(R.id.search_layout);
		recommendLayout = (RelativeLayout) findViewById(R.id.recommend_layout);
		richscanLayout = (RelativeLayout) findViewById(R.id.richscan_layout);
		backButton = (Button) findViewById(R.id.btnBack);
		etSearch = (EditText) findViewById(R.id.etSearch);
		userName = (TextView) findViewById(R.id.my_username);
		codeView = (ImageView) findViewById(R.id.code_image);
		listview = (ContentListView) findViewById(R.id.listview);
		llContent = (LinearLayout) findViewById(R.id.llContent);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		btnClear = (Button) findViewById(R.id.btnClear);
		tvNoData = (TextView) findViewById(R.id.tvNoData);
		btnClear.setOnClickListener(this);

		recommendLayout.setOnClickListener(this);
		richscanLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		codeView.setOnClickListener(this);

		staffFull = StaffFullManager.getInstance(this).getCurrentStaffFull();
		userName.setText(staffFull.getNickName());
		
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		HandlerThread ht = new HandlerThread("search_person");
		ht.start();
		// searchEnterpriseRunnable is posted to this thread's looper, so it runs off the UI
		// thread.
		loadDataHandler = new Handler(ht.getLooper());
		adapter = new SearchAdapter(this);
		etSearch.addTextChangedListener(mWatcher);
		listview.setAdapter(adapter);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setOnTouchListener(this);
		listview.setOnItemClickListener(this);
		llContent.setOnTouchListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnClear:
			etSearch.setText("");
			break;
		case R.id.code_image:
			intent.setClass(getApplicationContext(), ActCode.class);
			startActivity(intent);
			break;
		case R.id.recommend_layout:
			intent.setClass(this, ActOrgSearch.class);
			intent.putExtra("search_key", true);
			startActivity(intent);
			break;
		case R.id.richscan_layout:
			intent.setClass(this, ActBarCodeScanner.class);
			startActivityForResult(intent, REQUESTCODE);
			break;
		default:
			break;
		}
	}

	public void createDialog(View views) {
		// The popup is built on the first call and then reused; later calls only toggle it between
		// shown and dismissed.
		if (mPop == null) {
			view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_create_code, null);
			CircleImageView imageView = (CircleImageView) view.findViewById(R.id.head_image);
			TextView niceName = (TextView) view.findViewById(R.id.nice_text);
			// This local shadows the field view, so this.view below refers to the inflated layout.
			ImageView view = (ImageView) this.view.findViewById(R.id.code_image);

			niceName.setText("" + staffFull.getNickName());
			UILHelper.displayStaffImgFromOpenId(staffFull.getOpenId(), imageView, R.drawable.public_head_person, null);
			view.setImageBitmap(QrCodeUtil.createQrBitmap(staffFull.getLoginAccount(), QR_WIDTH, QR_HEIGHT));
			WindowProperty property = new WindowProperty(this);
			int windowHeight = property.getWindowHeight();
			int windowWidth = property.getWindowWidth();
			// Sized from the window: a 1080 by 1920 window gives a 980 by 1520 popup.
			mPop = new PopupWindow(this.view, windowWidth - 100, windowHeight - 400);
			mPop.setFocusable(true);
			mPop.setTouchable(true);
			mPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.public_textbox_multi));
			// Tapping anywhere on the popup's content closes it.
			this.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPop.isShowing()) {
						mPop.dismiss();
					}
				}
			});
		}
		if (mPop.isShowing()) {
			mPop.dismiss();
		} else {
			mPop.showAtLocation(views, Gravity.CENTER, 0, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the scanner is handled, and result_data holds the scanned
		// account text.
		if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
			final String resultData = data.getStringExtra("result_data");
			showProgress(getResources().getString(R.string.txt_getting_data));
			// The lookup runs on a new thread; its outcome comes back through handler, or through
			// closeProgress and alertMessage.
			new Thread() {
				@Override
				public void run() {
					queryFriendByMobile(resultData);
				}
			}.start();
		}
	}

	/**
	 * 通过帐号（手机号、邮箱）查找好友
	 * 
	 * @param username
	 */
	public void queryFriendByMobile(String username) {
		// A failure or an empty answer is reported directly from the callback. A found person
		// travels as a parcelable in a CODE_SUCCESS message, so the navigation happens in
		// onHandlerMessage.
		FriendManager.getInstance(this).queryFriendByMobile(username, 20, 0, new FriendManager.OrganNodeManagerLitener() {
			@Override
			public void onSuccess(FriendInfo info) {
				if (info == null) {
					closeProgress();
					alertMessage(getResources().getString(R.string.txt_back_null));
				} else {
					final Bundle data = new Bundle();
					data.putParcelable("FriendInfo", info);
					Utils.sendMessage(handler, CODE_SUCCESS, data);
				}
			}

			@Override
			public void onFailed(JSONObject resultObject) {
				closeProgress();
				alertMessage(resultObject.toString());
			}
		});
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case CODE_SUCCESS:
			closeProgress();
			FriendInfo fi = msg.getData().getParcelable("FriendInfo");
			gotoPersonHome(fi.getJid(), fi.getNickName(), fi.getOpenId());
			break;
		case SEARCG_FRIEND_END:
			Bundle bundle = msg.getData();
			String threadValue = bundle.getString("SearchFriend");
			// Drops the results of an older search. After typing "ab" and then "abc", a late reply
			// for "ab" is ignored because endInput is already "abc".
			if (threadValue.equals(endInput)) {
				List<FriendInfo> fs = bundle.getParcelableArrayList("FriendInfo");
				if (fs != null) {
					// The no-data text appears only when this page is empty and nothing was loaded
					// before, so an empty later page keeps the existing list visible.
					if (fs.size() == 0 && adapter.getCount() == 0) {
						tvNoData.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
					} else {
						tvNoData.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
					}
					// Pages are appended here; only the text watcher clears the adapter.
					adapter.addData(fs);
					adapter.notifyDataSetChanged();
					// A full page of 20, matching the pagesize sent, means more results may exist,
					// so pull-to-load stays on; a shorter page ends paging.
					if (fs.size() >= 20) {
						listview.setPullLoadEnable(true);
					} else {
						listview.setPullLoadEnable(false);
					}
					progressBar.setVisibility(View.GONE);
					// The clear button appears only after results for non-blank text have arrived;
					// the watcher hides it while a search is pending.
					if (endInput.length() > 0) {
						btnClear.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private TextWatcher mWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any edit starts a new search from page 0 and discards the results on screen.
			pageIndex = 0;
			listview.setPullLoadEnable(false);
			adapter.clearData();
			if (s.toString().trim().length() == 0) {
				// Blank or whitespace-only text cancels any queued search and brings back the
				// initial content.
				loadDataHandler.removeCallbacks(searchEnterpriseRunnable);
				listview.setVisibility(View.GONE);
				llContent.setVisibility(View.VISIBLE);
				tvNoData.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				btnClear.setVisibility(View.GONE);
			} else {
				llContent.setVisibility(View.GONE);
				tvNoData.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				btnClear.setVisibility(View.GONE);
				endInput = s.toString().trim();
				// Removing before posting keeps at most one search queued. A search that is
				// already running is not stopped, and its reply is filtered by endInput.
				loadDataHandler.removeCallbacks(searchEnterpriseRunnable);
				loadDataHandler.post(searchEnterpriseRunnable);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private Handler loadDataHandler;
	private Runnable searchEnterpriseRunnable = new Runnable() {
		@Override
		public void run() {
			// This runs on the background looper, so the progress bar is shown through handler
			// rather than touched here.
			handler.post(new Runnable() {
				public void run() {
					progressBar.setVisibility(View.VISIBLE);
				}
			});

			// The text is read when the runnable runs, and the same text is sent back as the tag
			// that is checked against endInput.
			final String search = etSearch.getText().toString().trim();
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("search", search));
			nameValuePair.add(new BasicNameValuePair("pagesize", String.valueOf(20)));
			nameValuePair.add(new BasicNameValuePair("page", String.valueOf(pageIndex)));
			SnsLoadDataManager.getInstance().postRelativeUrl("/interface/baseinfo/searchstaffs", nameValuePair, new LoadDataCallback() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					if (jsonObject.optInt("returncode", -1) == 0) {
						List<FriendInfo> infos = new ArrayList<FriendInfo>();
						JSONArray array = jsonObject.optJSONArray("staffs");
						for (int i = 0; i < array.length(); i++) {
							FriendInfo fi = FriendInfo.jsonToFriendInfo(array.optJSONObject(i));
							// Leaves out the signed-in user by comparing bare addresses.
							if (!FaFa.getCurrentBare().equals(Utils.jidToBareAddr(fi.getJid()))) {
								infos.add(fi);
							}
						}
						final Bundle data = new Bundle();
						data.putString("SearchFriend", search);
						data.putParcelableArrayList("FriendInfo", (ArrayList<FriendInfo>) infos);
						Utils.sendMessage(handler, SEARCG_FRIEND_END, data);
					} else {
						// A non-zero returncode, like a failed request, delivers an empty list, so
						// the progress bar still hides and the no-data text can appear.
						final Bundle data = new Bundle();
						data.putString("SearchFriend", search);
						data.putParcelableArrayList("FriendInfo", new ArrayList<FriendInfo>());
						Utils.sendMessage(handler, SEARCG_FRIEND_END, data);
					}
				}

				@Override
				public void onFailed(JSONObject arg1) {
					final Bundle data = new Bundle();
					data.putString("SearchFriend", search);
					data.putParcelableArrayList("FriendInfo", new ArrayList<FriendInfo>());
					Utils.sendMessage(handler, SEARCG_FRIEND_END, data);
				}
			});
		}
	};

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Requests the next page for the same text; the adapter keeps the earlier pages.
		pageIndex++;
		loadDataHandler.removeCallbacks(searchEnterpriseRunnable);
		loadDataHandler.post(searchEnterpriseRunnable);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the list or the content area hides the keyboard, and returning false lets
		// the touch go on to scroll or click.
		mInputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
		return false;
	}

	private void gotoPersonHome(String chatId, String name, String openId) {
		Intent intent = new Intent(ActAddFriend.this, Mb2cActPersonHome.class);
		intent.putExtra("chatId", chatId);
		intent.putExtra("openId", openId);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count list headers. With one header, tapping position 1 opens item 0, and a
		// tap on the header gives a negative value that is ignored.
		position = position - listview.getHeaderViewsCount();
		if (position >= 0) {
			FriendInfo fi = adapter.getItem(position);
			gotoPersonHome(fi.getJid(), fi.getNickName(), fi.getOpenId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
