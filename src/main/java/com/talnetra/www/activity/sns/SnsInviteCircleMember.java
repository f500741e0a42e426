/*
 * Lets the user pick staff to invite into a circle, then posts the picked accounts to the server.
 * Member pages and search results are requested from a HandlerThread; each JSON reply becomes a
 * list of Staff objects and is sent as a message to the inherited handler, which onHandlerMessage
 * applies to the list. Unfiltered pages build up in allMember, so clearing the search box can
 * restore them. Search replies replace the adapter content only if they match the latest typed
 * text. Picks are kept in map, keyed by login account, with one avatar chip per pick in the
 * horizontal strip; list taps, chip dialogs and the confirm button all read and change that map.
 */
package com.talnetra.www.activity.sns;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.adapter.InviteCircleMemberAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.dialog.sns.DialogAt;
import com.talnetra.www.listener.sns.OnAtDialogRemoveListener;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.view.sns.ATImageView;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SnsInviteCircleMember extends BasePopupActivity implements
		OnAtDialogRemoveListener,
		AdapterView.OnItemClickListener,
		ContentListView.IXListViewListener {
	/**
	 * Message codes for onHandlerMessage that separate unfiltered page replies from search
	 * replies.
	 */
	private static final int FLAG_GET_INVITE_MEMBER = 0x0;
	private static final int FLAG_SEARCH_SINGLE_MEMBER = 0x1;

	private ProgressBar progressBar;

	/**
	 * Posts to the HandlerThread created in initData, where every member request is started; its
	 * looper is quit in onDestroy.
	 */
	private Handler searchHandler;
	private InputMethodManager imm;

	private HorizontalScrollView hsHorizontal;
	private LinearLayout llContainer;
	private TextView tvToast;
	private Button btnClear, btnOk;
	private EditText etSearch;
	private ContentListView listView;
	private InviteCircleMemberAdapter adapter;

	private Map<String, View> map;//保存选中的Map
	private String circleId;
	/**
	 * Latest non-empty search text, or empty after the box is cleared; search replies that carry
	 * any other text are dropped as stale.
	 */
	private String LastInputValue;
	/**
	 * Next page index for unfiltered loads; it advances only when a page comes back full.
	 */
	private int currentPage = 1;
	/**
	 * Every staff from unfiltered pages, in load order, used to refill the list when the search
	 * box is cleared.
	 */
	private List<Staff> allMember;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invite_group_member);
		// initView must run first, because initData sets the adapter on the listView that initView
		// looks up.
		initView();
		initData();
	}

	private void initView() {
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		hsHorizontal = (HorizontalScrollView) this.findViewById(R.id.hsHorizontal);
		llContainer = (LinearLayout) this.findViewById(R.id.llContainer);

		etSearch = (EditText) this.findViewById(R.id.etSearch);
		btnClear = (Button) this.findViewById(R.id.btnClear);
		listView = (ContentListView) this.findViewById(R.id.listView);
		btnOk = (Button) this.findViewById(R.id.btnOk);

		etSearch.addTextChangedListener(new txtWather());
		tvToast = (TextView) this.findViewById(R.id.tvToast);

		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setHandler(handler);
		listView.setOnItemClickListener(this);
		// Hides the keyboard when the list is touched, and returns false so the list still scrolls
		// and gets clicks; imm is assigned later in initData, which only matters once a touch
		// happens.
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
				}
				return false;
			}
		});
	}

	private void initData() {

		// The first unfiltered page (currentPage 1) is requested from this thread as soon as the
		// views are ready.
		HandlerThread searchThread = new HandlerThread("search_member_thread");
		searchThread.start();
		searchHandler = new Handler(searchThread.getLooper());

		allMember = new ArrayList<>();
		map = new HashMap<>();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		circleId = getIntent().getStringExtra("circleOrGroup");
		adapter = new InviteCircleMemberAdapter(this);
		listView.setAdapter(adapter);

		searchHandler.post(new Runnable() {

			@Override
			public void run() {
				getInviteMember(null);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// searchHandler is assigned only in initData; quitting its looper ends the thread and
		// drops any queued requests.
		if (searchHandler != null) {
			searchHandler.getLooper().quit();
		}
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case FLAG_GET_INVITE_MEMBER:
			// Stored in allMember even while a search is shown, so the full list is intact when
			// the box is cleared; the adapter gets the page only when the search box is empty.
			List<Staff> lstData = (List<Staff>) msg.obj;
			if (lstData != null) {
				allMember.addAll(lstData);
				if (etSearch.getText().toString().trim().length() == 0) {
					adapter.addAll(lstData);
				}
				adapter.notifyDataSetChanged();

				listView.stopLoadMore();
				// 30 matches the requested pagesize: if page 1 returns 30 items, currentPage
				// becomes 2 and load-more is enabled, while a page of 12 disables it.
				if (lstData.size() >= 30) {
					currentPage++;
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
			}
			break;
		case FLAG_SEARCH_SINGLE_MEMBER:
			Bundle bundle = msg.getData();
			List<Staff> result = bundle.getParcelableArrayList("Result");
			String threadValue = bundle.getString("TheadValue");
			// Drops replies for text the user has since changed: typing "ab" then "abc" posts two
			// searches, and only the reply tagged "abc" is shown. LastInputValue is set before any
			// search is posted.
			if (LastInputValue.equals(threadValue) && result != null) {
				// An empty result swaps the list for the no-match text.
				if (result.size() == 0) {
					tvToast.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					tvToast.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				adapter.clear();
				adapter.addAll(result);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	private class txtWather implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The trimmed text picks the mode, so input of only spaces counts as empty and
			// restores the full list.
			final String txt = s.toString().trim();
			if (txt.length() > 0) {
				btnClear.setVisibility(View.VISIBLE);
				LastInputValue = txt;
				searchHandler.post(new Runnable() {

					@Override
					public void run() {
						getInviteMember(txt);
					}
				});
			} else {
				tvToast.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				btnClear.setVisibility(View.GONE);
				// Resetting to empty makes any search reply still in flight fail the match in
				// onHandlerMessage.
				LastInputValue = "";
				adapter.clear();
				adapter.addAll(allMember);
				adapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Fetches one page of staff who can be invited. Without a search it loads the unfiltered page
	 * at currentPage; with one it loads matching staff. Search results go to the handler in a
	 * Bundle tagged with the search text, unfiltered pages as the list itself. Each callback hides
	 * the progress bar.
	 */
	private void getInviteMember(final String search) {
		showProgress();
		RequestParams params = new RequestParams();
		// Searches always ask for the first page of matches; only the unfiltered load follows the
		// page counter.
		params.put("pageindex", "" + (Utils.stringIsNull(search) ? currentPage : 1));
		params.put("pagesize", "30");
		params.put("search", search);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/circle/getcircleinvitestaff", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// Any returncode other than 0 is shown as a data error and leaves the list
						// untouched.
						if (response.optInt("returncode") == 0) {
							JSONArray jsonArr = response.optJSONArray("staffs");
							ArrayList<Staff> listStaff = new ArrayList<>();
							for (int i = 0; i < jsonArr.length(); i++) {
								Staff staff = SnsUtil.converStaffObj(jsonArr.optJSONObject(i));
								listStaff.add(staff);
							}
							if (!Utils.stringIsNull(search)) {
								Bundle bundle = new Bundle();
								bundle.putParcelableArrayList("Result", listStaff);
								bundle.putString("TheadValue", search);
								Utils.sendMessage(handler, FLAG_SEARCH_SINGLE_MEMBER, bundle);
							} else {
								Utils.sendMessage(handler, FLAG_GET_INVITE_MEMBER, listStaff);
							}
						} else {
							alertMessage(getString(R.string.txt_get_data_error));
						}
						hideProgress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						alertMessage(SnsInviteCircleMember.this.getString(R.string.txt_get_data_error));
						hideProgress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						alertMessage(SnsInviteCircleMember.this.getString(R.string.txt_get_data_error));
						hideProgress();
					}
				});
	}

	/**
	 * 确定按钮事件
	 *
	 * @param v
	 */
	public void btnSelectOK(View v) {
		// Joins the picked login accounts with ';' and then cuts the trailing separator: picks a
		// and b give "a;b;", then "a;b". The order follows HashMap iteration, so it is not fixed.
		StringBuilder sb = new StringBuilder();
		for (View view : map.values()) {
			Staff staff = (Staff) view.getTag();
			sb.append(staff.getLoginAccount()).append(";");
		}
		// With nothing picked, no request is sent.
		if (sb.length() == 0) {
			return;
		}
		sb = sb.delete(sb.length() - 1, sb.length());
		showProgress(getString(R.string.txt_data_upload));
		RequestParams params = new RequestParams();
		params.put("circle_id", circleId);
		params.put("invitedmemebers", sb.toString());
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/circle/invitedmemebers", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// On success the screen closes; on failure it stays open with the same
						// picks.
						if (response.optInt("returncode") == 0) {
							alertMessage("已成功发送邀请");
							finish();
						} else {
							alertMessage("邀请失败");
						}
						closeProgress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						alertMessage("邀请失败");
						closeProgress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						alertMessage("邀请失败");
						closeProgress();
					}
				});

	}

	/**
	 * 动态添加或移除选中成员的头像
	 */
	private void addAndRomveView(Staff staff) {
		// Tapping an already picked staff removes it instead, so a row toggles between picked and
		// unpicked. Picks are keyed by login account, so two Staff objects with the same account
		// count as one pick.
		if (!map.containsKey(staff.getLoginAccount())) {
			adapter.addChecked(staff);
			// The chip is 40dp square with a 5dp left gap, converted to pixels through
			// ATImageView.getDip.
			int width = (int) ATImageView.getDip(this, 40);
			int height = (int) ATImageView.getDip(this, 40);
			int leftMargin = (int) ATImageView.getDip(this, 5);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.setMargins(leftMargin, 0, 0, 0);
			ATImageView view = new ATImageView(getApplicationContext());
			view.setLayoutParams(params);

			view.setId(staff.hashCode());
			// The Staff in the tag lets removal and confirm recover which account a chip stands
			// for.
			view.setTag(staff);
			view.setText(staff.getNickName());
			// Tapping a chip opens DialogAt for that view, which reports removals back through
			// this activity's listener methods.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogAt builder = new DialogAt(SnsInviteCircleMember.this, v);
					builder.setOnDialogRemoveListener(SnsInviteCircleMember.this);
					Dialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
			});
			// Placeholder shown until UILHelper loads the staff's picture.
			view.setImageResource(R.drawable.public_head_person);
			UILHelper.displayStaffImage(staff.getLoginAccount(), view, 0, true);

			map.put(staff.getLoginAccount(), view);
			llContainer.addView(view);
			changeAtOk();
		} else {
			onAtDialogRemoveOk(map.get(staff.getLoginAccount()));
		}
	}

	private void changeAtOk() {
		if (map.size() > 0) {
			// Shows the pick count, e.g. three picks give 确定(3) at 13sp; with none the button
			// reverts to 15sp and is disabled.
			btnOk.setText(String.format("确定(%s)", map.size()));
			btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
			btnOk.setEnabled(true);
		} else {
			btnOk.setText(getString(R.string.lbl_ok));
			btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			btnOk.setEnabled(false);
		}
		scrollToRigth(hsHorizontal);
	}

	private void scrollToRigth(final HorizontalScrollView scroll) {
		// Posted rather than run at once, so the scroll happens after the current pass, when a
		// newly added chip can be measured.
		handler.post(new Runnable() {
			@Override
			public void run() {
				scroll.fullScroll(android.view.View.FOCUS_RIGHT);
			}
		});
	}

	public void btnClearClick(View v) {
		// Clearing the text fires afterTextChanged with empty input, which restores the full list.
		etSearch.setText("");
	}

	public void btnBack(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count header rows, so taps on headers are ignored and the rest are shifted to
		// adapter indexes: with one header, position 3 maps to item 2.
		if (position >= listView.getHeaderViewsCount()) {
			position = position - listView.getHeaderViewsCount();
			Staff staff = adapter.getItem(position);
			addAndRomveView(staff);
			final InviteCircleMemberAdapter.ViewHolder holder = (InviteCircleMemberAdapter.ViewHolder) view.getTag();
			// Flips the row's checkbox directly so it updates without a full refresh;
			// addAndRomveView has already changed the adapter's checked state.
			holder.cbBox.toggle();
		}
	}

	@Override
	public void onAtDialogRemoveOk(View v) {
		Staff staff = (Staff) v.getTag();
		// A view without a Staff tag is not removed, but the button is still refreshed.
		if (staff != null) {
			adapter.removeChecked(staff);
			map.remove(staff.getLoginAccount());
			llContainer.removeView(v);
		}
		changeAtOk();
	}

	@Override
	public void onAtDialogRemoveAllOk() {
		map.clear();
		llContainer.removeAllViews();
		adapter.clearAllChecked();
		changeAtOk();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Always loads the unfiltered list at currentPage, even while a search is shown; that page
		// then goes only to allMember.
		searchHandler.post(new Runnable() {
			@Override
			public void run() {
				getInviteMember(null);
			}
		});
	}

	private void showProgress() {
		// Posted to the inherited handler because getInviteMember runs on the search thread and
		// from network callbacks.
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.VISIBLE);
			}
		});
	}

	private void hideProgress() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
			}
		});
	}
}
