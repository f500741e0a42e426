/*
 * Shows a paged, pull-to-refresh list of comments for one collocation and lets the user post a
 * reply to a chosen comment. onFillData shows the list passed in the fragment arguments, or starts
 * a refresh when none was passed. Pulling down clears the shared list wxCollocationComments and
 * reloads page 1 from "CommentFilter"; pulling up requests the next page while pages remain, and
 * each result is appended to that same list, which the adapter displays. btnComment opens the
 * input bar and records the target row in mposition, and the send button later posts the text for
 * that row to "CommentReplyCreate". Tapping a row opens CollocationReplyComments when the user is
 * logged in, or ActFaFaMainNew otherwise.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.CollocationReplyComments;
import com.talnetra.www.extension.mb2c.adapter.CollocationCommentAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.WxCollocationComment;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentCollocationCommentList extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Its pull gestures call back into onPullDownToRefresh and onPullUpToRefresh, because this
	 * fragment registers itself as the listener in onFillData.
	 */
	private PullToRefreshListView lvCommentList;

	private CollocationCommentAdapter adapter;

	/**
	 * The adapter holds this same instance, so refreshes change it in place with clear and addAll
	 * and then call notifyDataSetChanged instead of replacing it. sendMessage and item clicks
	 * index into it.
	 */
	private List<WxCollocationComment> wxCollocationComments;

	/**
	 * One-based page that loadCommentList requests next; it is reset to 1 on pull-down and
	 * incremented on pull-up.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;

	private TextView lblTitle;

	private TextView tv_tipmsg;

	private String paramName;

	/**
	 * Collocation id taken from the arguments and sent as SOURCE_ID.
	 */
	private String paramValue;

	private int pageTotal; // 记录总条数

	/**
	 * Number of pages, computed as the ceiling of pageTotal / pageSize; pull-up stops loading once
	 * pageIndex reaches it.
	 */
	private int pagNum; // 页码数

	private EditText etContent;
	public Button btnSend;

	private LinearLayout llCommentTool;

	private int num = 50;// 限制最大输入

	/**
	 * Index into wxCollocationComments of the comment being replied to, set by btnComment and read
	 * when send is clicked; it stays 0 until btnComment runs.
	 */
	private int mposition = 0;
	private String currentUserId;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_collocation_comment_list;
	}

	@Override
	protected void initialView() {

		lvCommentList = (PullToRefreshListView) findViewById(R.id.lvCommentList);
		lvCommentList.setOnItemClickListener(MyOnItemClickListener);

		lblTitle = (TextView) findViewById(R.id.lblTitle);
		setOnClick(R.id.btnBack);

		tv_tipmsg = (TextView) findViewById(R.id.tv_tipmsg);

		llCommentTool = (LinearLayout) findViewById(R.id.llCommentTool);
		etContent = (EditText) findViewById(R.id.etContent);
		etContent.setFocusable(true);
		etContent.setFocusableInTouchMode(true);
		etContent.setOnKeyListener(backlistener);
		btnSend = (Button) findViewById(R.id.btnSend);
		setOnClick(R.id.btnSend);

	}

	/**
	 * Blank or whitespace-only text re-enables the send button and shows a hint without a request;
	 * otherwise the comment id at posititon, the current user id and the trimmed text are posted.
	 */
	public void sendMessage(int posititon) {
		String content = etContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			btnSend.setFocusable(true);
			btnSend.setEnabled(true);
			alertMessage(R.string.mb2c_comment_hint);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			currentUserId = SettingsManager.getSettingsManager(getActivity())
					.getUserId();
			params.put("CommentID", wxCollocationComments.get(posititon).getId());
			params.put("UserId", currentUserId);
			params.put("Content", content);

			Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl(
					"CommentReplyCreate", params, new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							// When isSuccess is false no toast appears, but the send button is
							// still re-enabled.
							if (response.optBoolean("isSuccess")) {
								Toast.makeText(getActivity(), "回复评论成功",
										Toast.LENGTH_SHORT).show();
							}

							btnSend.setFocusable(true);
							btnSend.setEnabled(true);
							super.onSuccess(statusCode, headers, response);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							super.onFailure(statusCode, headers,
									responseString, throwable);
							Toast.makeText(getActivity(), "回复评论失败",
									Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
							Toast.makeText(getActivity(), "回复评论失败",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							if (getActivity() != null) {
								hide(getActivity());
							}
							etContent.setText("");
							llCommentTool.setVisibility(View.GONE);

						}

					});

		}
	}

	/**
	 * peekDecorView returns null before the window's decor exists, and the token is null when the
	 * view is not attached, so both are checked before hiding. context must be an Activity or the
	 * cast fails.
	 */
	public static void hide(Context context) {
		View v = ((Activity) context).getWindow().peekDecorView();
		if (v != null && v.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This toggles rather than forces the keyboard, so it hides the keyboard if it is already
		// showing.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onFillData() {

		lblTitle.setText("搭配评论");

		Bundle bundle = getArguments();
		paramValue = bundle.getString("key_comment_collocation_id_value");
		wxCollocationComments = bundle.getParcelableArrayList("collocationComments");
		pageTotal = bundle.getInt("totalNum", 0);
		// Example: totalNum 31 with pageSize 15 gives 31 / 15 + 1 = 3 pages, while 30 gives
		// exactly 2.
		pagNum = pageTotal % pageSize == 0 ? pageTotal / pageSize : pageTotal
				/ pageSize + 1;

		// A non-empty list from the arguments is shown at once. Otherwise an empty list is created
		// so later appends have a target, and refreshing starts after 500 ms, by which time the
		// listener registered at the end of this method is in place.
		if (wxCollocationComments != null && wxCollocationComments.size() != 0) {

			adapter = new CollocationCommentAdapter(getActivity(),
					wxCollocationComments);
			lvCommentList.setAdapter(adapter);

		} else {
			wxCollocationComments = new ArrayList<WxCollocationComment>();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					lvCommentList.setRefreshing();
				}
			}, 500);
		}

		lvCommentList.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:

			getActivity().finish();

			break;

		case R.id.btnSend:

			sendMessage(mposition);

			break;

		}

	}

	/**
	 * Any back key-down reaching etContent is consumed by returning true, so it never propagates
	 * further; key-up events and other keys pass through.
	 */
	private View.OnKeyListener backlistener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean back = false;
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (keyCode == KeyEvent.KEYCODE_BACK)) {
				back = true;
				if (llCommentTool.getVisibility() == View.VISIBLE) {
					llCommentTool.setVisibility(View.GONE);
				}
			}
			return back;
		}
	};

	public void btnComment(int positoin) {

		llCommentTool.setVisibility(View.VISIBLE);
		etContent.requestFocus();
		etContent.setFocusable(true);
		etContent.setFocusableInTouchMode(true);
		etContent.setOnKeyListener(backlistener);
		mposition = positoin;

		showKeyboard();
		etContent.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the text grows past num, the range from one before the cursor to the
				// selection end is removed. Example: typing a 51st character at the end puts the
				// cursor at 51, so [50, 51) is deleted and 50 characters remain.
				selectionStart = etContent.getSelectionStart();
				selectionEnd = etContent.getSelectionEnd();
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					etContent.setText(s);
					etContent.setSelection(tempSelection);
				}
			}
		});

	}

	/**
	 * Requests page pageIndex of size pageSize for the collocation in paramValue. The response
	 * total refreshes pageTotal and pagNum, and the parsed results are appended.
	 */
	private void loadCommentList() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("SOURCE_ID", paramValue);
		// SOURCE_TYPE is sent as the fixed value 2 on every request.
		map.put("SOURCE_TYPE", 2);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", pageSize);

		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("CommentFilter",
				map, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response.optBoolean("isSuccess")) {

							Gson gSon = new Gson();
							pageTotal = response.optInt("total");

							List<WxCollocationComment> list = gSon
									.fromJson(
											response.optJSONArray("results").toString(),
											new TypeToken<List<WxCollocationComment>>() {
											}.getType());

							// An empty results array hides the list and shows the empty tip, on
							// later pages as well as on the first.
							if (list != null && list.size() != 0) {
								lvCommentList.setVisibility(View.VISIBLE);
								tv_tipmsg.setVisibility(View.GONE);

								pagNum = pageTotal % pageSize == 0 ? pageTotal
										/ pageSize : pageTotal / pageSize + 1;

								if (wxCollocationComments == null)
									wxCollocationComments = new ArrayList<WxCollocationComment>();

								wxCollocationComments.addAll(list);
								// The adapter is created lazily on the first non-empty page when
								// none was made in onFillData.
								if (adapter == null) {
									adapter = new CollocationCommentAdapter(
											getActivity(),
											wxCollocationComments);
									lvCommentList.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}

							} else {
								lvCommentList.setVisibility(View.GONE);
								tv_tipmsg.setVisibility(View.VISIBLE);
								tv_tipmsg.setText("暂无数据");
							}

						} else {
							lvCommentList.setVisibility(View.GONE);
							tv_tipmsg.setVisibility(View.VISIBLE);
							tv_tipmsg.setText("数据加载失败");
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						lvCommentList.setVisibility(View.GONE);
						tv_tipmsg.setVisibility(View.VISIBLE);
						tv_tipmsg.setText("数据加载失败");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						lvCommentList.setVisibility(View.GONE);
						tv_tipmsg.setVisibility(View.VISIBLE);
						tv_tipmsg.setText("数据加载失败");
					}

					@Override
					public void onFinish() {
						// Ends the pull animation whatever the outcome, since the list stays in
						// its refreshing state until onRefreshComplete is called.
						super.onFinish();
						lvCommentList.onRefreshComplete();
					}

				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// The list is cleared in place and the adapter notified before the request, so the old
		// rows disappear while page 1 loads.
		pageIndex = 1;
		if (wxCollocationComments != null)
			wxCollocationComments.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();

		loadCommentList();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with pagNum 3, two pull-ups load pages 2 and 3, and the third only shows the
		// toast.
		if (pageIndex < pagNum) {
			pageIndex++;
			loadCommentList();
		} else {
			Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
			// Completion is posted instead of called directly, so it runs after this callback has
			// returned.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					lvCommentList.onRefreshComplete();
				}
			}, 0);
		}

	}

	private AdapterView.OnItemClickListener MyOnItemClickListener = new AdapterView.OnItemClickListener() {


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Users who are not logged in are sent to ActFaFaMainNew instead of the reply screen.
			if (!SettingsManager.getSettingsManager(getActivity())
					.isLogin()) {
				Intent intent = new Intent(getActivity(), ActFaFaMainNew.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), CollocationReplyComments.class);

				// The offset of one assumes a header row at position 0 in the list view, so
				// position 1 is the first comment. The comment id is passed as a string.
				intent.putExtra("comment",
						(Parcelable) wxCollocationComments.get(position - 1));
				intent.putExtra("CommentID",
						wxCollocationComments.get(position - 1).getId() + "");

				getActivity().startActivity(intent);
			}
		}

	};
}
