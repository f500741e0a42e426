/*
 * Activity for picking staff to invite into a group. It pages through invitable members 30 at a
 * time and searches the server as the user types. Picked members show as avatars in a horizontal
 * strip, and their login accounts are posted as one semicolon-joined string. Requests start on a
 * background HandlerThread, and results return as messages on the activity's handler, handled in
 * onHandlerMessage. The selection lives in three places kept in step: map, the adapter's checked
 * set and the children of llContainer; allMember caches unsearched pages so clearing the search
 * needs no reload.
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
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.view.sns.ATImageView;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邀请群组成员页面
 */
public class SnsInviteGroupMember extends BasePopupActivity implements
		OnAtDialogRemoveListener, AdapterView.OnItemClickListener,
		ContentListView.IXListViewListener {

	/**
	 * Message codes: a page of the default list versus a search result.
	 */
	private static final int FLAG_GET_INVITE_MEMBER = 0;
	private static final int FLAG_SEARCH_SINGLE_MEMBER = 1;

	private EditText etSearch;// 搜索框
	private ProgressBar progressBar;// 加载进度条
	private Handler searchHandler;// 搜索线程Handler
	private InputMethodManager imm;// 输入法管理
	private ContentListView listView;// 列表控件
	private InviteCircleMemberAdapter adapter;// 列表适配器
	/**
	 * Page index for the default list, starting at 1; it advances only after a full page arrives.
	 */
	private int currentPage = 1;// 当前页码
	private Button btnClear;// 清除搜索框按钮
	private Button btnOk;// 完成按钮
	private HorizontalScrollView hsHorizontal;// 群成员图片容器
	private LinearLayout llContainer;// 群成员容器
	/**
	 * Keyed by login account; each value is an avatar view whose tag is the selected Staff, so the
	 * key set is the current selection.
	 */
	private Map<String, View> map;// 存放群成员的Map集合
	private Group group;// 圈子对象
	/**
	 * Every default-list page loaded so far, only ever appended to; used to restore the list when
	 * the search box is emptied.
	 */
	private List<Staff> allMember;// 邀请群组成员
	/**
	 * Latest trimmed search text, or empty after clearing; each search response echoes its own
	 * text so stale ones can be dropped.
	 */
	private String LastInputValue;// 搜索线程执行结果判断
	private TextView tvToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invite_group_member);
		initView();
		initData();
	}

	private void initView() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		hsHorizontal = (HorizontalScrollView) findViewById(R.id.hsHorizontal);
		llContainer = (LinearLayout) findViewById(R.id.llContainer);
		etSearch = (EditText) findViewById(R.id.etSearch);
		btnClear = (Button) findViewById(R.id.btnClear);
		listView = (ContentListView) findViewById(R.id.listView);
		btnOk = (Button) findViewById(R.id.btnOk);
		tvToast = (TextView) findViewById(R.id.tvToast);
		etSearch.addTextChangedListener(new txtWather());
		listView.setPullRefreshEnable(false);// 不启用下拉刷新
		listView.setXListViewListener(this);
		listView.setHandler(handler);
		listView.setOnItemClickListener(this);
		// Touching the list hides the keyboard; returning false leaves the event unconsumed so
		// scrolling and item clicks still work.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// imm is assigned in initData, which runs after initView, so it is set before any
				// touch can arrive.
				if (imm.isActive())
					imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
				return false;
			}
		});

	}

	private void initData() {
		// 设置搜索线程
		HandlerThread ht = new HandlerThread("search_group_thread");
		ht.start();
		searchHandler = new Handler(ht.getLooper());
		allMember = new ArrayList<Staff>();
		map = new HashMap<String, View>();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The group must be passed in; getInviteMember and btnSelectOK read its ids without a null
		// check.
		group = getIntent().getParcelableExtra("circleOrGroup");
		adapter = new InviteCircleMemberAdapter(this);
		listView.setAdapter(adapter);
		// 默认加载邀请圈子成员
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
		if (searchHandler != null)
			searchHandler.getLooper().quit();
	}

	/**
	 * 消息处理
	 */
	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case FLAG_GET_INVITE_MEMBER:// 获取邀请成员
			@SuppressWarnings("unchecked")
			List<Staff> list = (List<Staff>) msg.obj;
			if (list != null) {
				// Default pages are cached even while a search is shown, but added to the adapter
				// only when the box is empty, so they never mix into search results.
				allMember.addAll(list);
				if (etSearch.getText().toString().trim().length() == 0) {
					adapter.addAll(list);
					adapter.notifyDataSetChanged();
				}
				listView.stopLoadMore();
				// A full page means more may exist: 30 items move currentPage from 1 to 2 and
				// enable load-more; 12 items disable it and leave the page unchanged.
				if (list.size() >= 30) {
					currentPage++;
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
			}
			break;
		case FLAG_SEARCH_SINGLE_MEMBER:// 搜索单个成员
			final Bundle bundle = msg.getData();
			final List<Staff> result = bundle.getParcelableArrayList("Result");
			final String threadValue = bundle.getString("TheadValue");
			// Drops stale responses: if the user types "ab" then "abc", a late result echoing "ab"
			// no longer matches and is ignored.
			if (LastInputValue.equals(threadValue) && result != null) {
				// An empty result shows tvToast in place of the list.
				if (result.size() == 0) {
					tvToast.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					tvToast.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				// Search results replace the list rather than append to it.
				adapter.clear();
				adapter.addAll(result);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取可邀请成员
	 * 
	 * @param searchTxt
	 */
	private void getInviteMember(final String searchTxt) {
		showProgress();
		final RequestParams params = new RequestParams();
		params.put("circle_id", group.getCircleId());
		params.put("pagesize", "30");
		// Searches always request page 1; only the default list uses the current page index.
		params.put("pageindex", Utils.stringIsNull(searchTxt) ? currentPage + "" : "1");
		params.put("search", searchTxt);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(
				"/interface/group/getgroupinvitestaff", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// A returncode of 0 marks success; anything else shows the data error
						// alert.
						if (response.optInt("returncode") == 0) {
							JSONArray jsonArr = response.optJSONArray("staffs");
							ArrayList<Staff> listStaff = new ArrayList<Staff>();
							for (int i = 0; i < jsonArr.length(); i++) {
								Staff staff = SnsUtil.converStaffObj(jsonArr
										.optJSONObject(i));
								listStaff.add(staff);
							}
							// Non-empty search text routes the result to the search case with the
							// text echoed back; otherwise it is a page of the default list.
							if (!Utils.stringIsNull(searchTxt)) {
								Bundle bundle = new Bundle();
								bundle.putParcelableArrayList("Result",
										listStaff);
								bundle.putString("TheadValue", searchTxt);
								Utils.sendMessage(SnsInviteGroupMember.this.handler,
										FLAG_SEARCH_SINGLE_MEMBER, bundle);
							} else {
								Utils.sendMessage(SnsInviteGroupMember.this.handler,
										FLAG_GET_INVITE_MEMBER, listStaff);
							}
						} else {
							alertMessage(getString(R.string.txt_get_data_error));
						}
						// hideProgress posts to the handler, so it can be called from this
						// callback.
						hideProgress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						// Both failure overloads, for plain-text and JSON error bodies, alert and
						// hide the progress bar the same way.
						alertMessage(getString(R.string.txt_get_data_error));
						hideProgress();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						alertMessage(getString(R.string.txt_get_data_error));
						hideProgress();
					}
				});
	}

	/**
	 * 完成按钮按下
	 * 
	 * @param v
	 */
	public void btnSelectOK(View v) {
		// 拼接选中成员的账号
		StringBuilder sb = new StringBuilder();
		Set<String> keys = map.keySet();
		// Joins the tagged accounts as "a;b;c;" in HashMap iteration order, not selection order.
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			String key = it.next();
			View atView = map.get(key);
			Staff staff = (Staff) atView.getTag();
			sb.append(staff.getLoginAccount()).append(";");
		}
		// 发送邀请
		if (sb.length() != 0) {
			// Drops the trailing separator: "a;b;" becomes "a;b".
			sb = sb.delete(sb.length() - 1, sb.length());
			showProgress(getString(R.string.txt_data_upload));
			RequestParams params = new RequestParams();
			params.put("circle_id", group.getCircleId());
			params.put("group_id", group.getGroupId());
			params.put("group_name", group.getGroupName());
			params.put("fafa_groupid", group.getFafaGroupId());
			params.put("invitedmemebers", sb.toString());
			SnsLoadDataManager.getInstance().asyncPostRelativeUrl(
					"/interface/group/invitedmemebers", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							// Success closes the screen; on failure the selection stays, so the
							// user can try again.
							if (response.optInt("returncode") == 0) {
								alertMessage("已成功发送邀请");
								finish();
							} else {
								alertMessage("邀请失败");
							}
							// Closes the dialog opened by showProgress(String), which is separate
							// from the inline progressBar.
							closeProgress();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							super.onFailure(statusCode, headers,
									responseString, throwable);
							alertMessage("邀请失败");
							closeProgress();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
							alertMessage("邀请失败");
							closeProgress();
						}
					});
		}
	}

	/**
	 * 添加和移除View
	 * 
	 * @param staff
	 */
	private void addAndRomveView(Staff staff) {
		// Clicking an unselected member adds it; clicking a selected one removes it through the
		// same path the avatar dialog uses.
		if (!map.containsKey(staff.getLoginAccount())) {
			adapter.addChecked(staff);
			// Each avatar is a 40dp square with a 5dp gap on its left.
			int width = (int) ATImageView.getDip(this, 40);
			int height = (int) ATImageView.getDip(this, 40);
			int leftMargin = (int) ATImageView.getDip(this, 5);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, height);
			params.setMargins(leftMargin, 0, 0, 0);
			ATImageView view = new ATImageView(getApplicationContext());
			view.setLayoutParams(params);
			view.setId(staff.hashCode());
			// The tag carries the Staff, so btnSelectOK and onAtDialogRemoveOk can recover it from
			// the view alone.
			view.setTag(staff);
			view.setText(staff.getNickName());
			// Tapping an avatar opens DialogAt for that view; its remove callbacks return to this
			// activity.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogAt builder = new DialogAt(SnsInviteGroupMember.this,
							v);
					builder.setOnDialogRemoveListener(SnsInviteGroupMember.this);
					Dialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
			});
			// Placeholder shown until the staff image loads.
			view.setImageResource(R.drawable.public_head_person);
			UILHelper.displayStaffImage(staff.getLoginAccount(), view, 0, true);
			map.put(staff.getLoginAccount(), view);
			llContainer.addView(view);
			changeAtOk();
		} else {
			onAtDialogRemoveOk(map.get(staff.getLoginAccount()));
		}
	}

	/**
	 * @Description 改变确定按钮状态
	 */
	private void changeAtOk() {
		if (map.size() > 0) {
			// For example, 3 picked shows "确定(3)" at 13sp and enables the button; none restores
			// the default label at 15sp and disables it.
			btnOk.setText(String.format("确定(%s)", map.size()));
			btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			btnOk.setEnabled(true);
		} else {
			btnOk.setText(getString(R.string.lbl_ok));
			btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			btnOk.setEnabled(false);
		}
		scrollToRigth(hsHorizontal);
	}

	/**
	 * @Description 移动滚动条到最右边
	 * @param scroll
	 */
	private void scrollToRigth(final HorizontalScrollView scroll) {
		// Posting delays the scroll until after the pending layout, so a newly added avatar is
		// included in the strip's width.
		handler.post(new Runnable() {
			@Override
			public void run() {
				scroll.fullScroll(View.FOCUS_RIGHT);
			}
		});
	}

	/**
	 * 清除搜索框文本
	 * 
	 * @param v
	 */
	public void btnClearClick(View v) {
		etSearch.setText("");
	}

	/**
	 * 返回按钮按下
	 * 
	 * @param v
	 */
	public void btnBack(View v) {
		finish();
	}

	/**
	 * 列表点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows shift positions: with one header, position 3 maps to adapter item 2; taps on
		// headers are ignored.
		if (position >= listView.getHeaderViewsCount()) {
			int itemId = position - listView.getHeaderViewsCount();
			Staff staff = adapter.getItem(itemId);
			addAndRomveView(staff);
			InviteCircleMemberAdapter.ViewHolder holder = (InviteCircleMemberAdapter.ViewHolder) view.getTag();
			// Toggles the visible checkbox directly so the row matches the new selection without
			// rebinding the list.
			holder.cbBox.toggle();
		}
	}

	/**
	 * @category 移除选中的员工
	 */
	@Override
	public void onAtDialogRemoveOk(View v) {
		Staff staff = (Staff) v.getTag();
		// A view without a Staff tag is left in place, but the button state is still refreshed.
		if (staff != null) {
			adapter.removeChecked(staff);
			map.remove(staff.getLoginAccount());
			llContainer.removeView(v);
		}
		changeAtOk();
	}

	@Override
	public void onAtDialogRemoveAllOk() {
		// Clears all three copies of the selection together so they stay in step.
		map.clear();
		llContainer.removeAllViews();
		adapter.clearAllChecked();
		changeAtOk();
	}

	/**
	 * 列表下拉刷新
	 */
	@Override
	public void onRefresh() {

	}

	/**
	 * 列表加载更多
	 */
	@Override
	public void onLoadMore() {
		// Load-more always fetches the default list, using currentPage, never the search text.
		searchHandler.post(new Runnable() {
			@Override
			public void run() {
				getInviteMember(null);
			}
		});
	}

	/**
	 * Called from the search thread, so the visibility change is posted to the UI thread.
	 */
	private void showProgress() {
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

	private class txtWather implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimmed, so whitespace-only input counts as empty and restores the full list.
			final String txt = s.toString().trim();
			if (txt.length() > 0) {
				btnClear.setVisibility(View.VISIBLE);
				// Set on the UI thread before the request is queued, so the matching response will
				// be accepted.
				LastInputValue = txt;
				// 后台查找匹配成员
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
				// Reset so that any in-flight search response, which echoes non-empty text, is
				// ignored.
				LastInputValue = "";
				adapter.clear();
				// Restores the cached default pages with no network call.
				adapter.addAll(allMember);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
