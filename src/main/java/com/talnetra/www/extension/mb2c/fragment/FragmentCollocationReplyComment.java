/*
 * Shows the replies to one collocation comment in a pull-to-refresh list and lets the user post a
 * reply. The arguments supply the comment ID and, optionally, the parent comment, which is placed
 * first in the shared list wxCollocationComments. Each page fetched from CommentReplyFilter is
 * appended after it, and then the adapter is notified. Pull-down restarts at page 1 from the
 * parent row, and pull-up advances pageIndex until pagNum is reached. Tapping the first data row
 * opens the input bar, and the send button posts to CommentReplyCreate and appends a locally built
 * reply on success.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.CollocationCommentAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationReplyComment;
import com.talnetra.www.extension.mb2c.model.WxCollocationComment;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.StaffFull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 评论回复列表
 */

public class FragmentCollocationReplyComment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	private PullToRefreshListView lvCommentList;
	private TextView lblTitle,tv_tipmsg;
	private CollocationCommentAdapter adapter;
	
	public Button btnSend;
	private EditText etContent;
	private LinearLayout llCommentTool;
	
	private List<WxCollocationComment> wxCollocationComments;
	/**
	 * pageIndex is 1-based; pageSize is sent with every filter request and is also the divisor
	 * used to compute pagNum.
	 */
	private int pageIndex = 1,pageSize = 15;//搭配回复评论请求信息
	private String commentID;
	private WxCollocationComment wxCollocationCommment;
	/**
	 * Total reply count reported by the last successful response; pagNum is derived from it by
	 * ceiling division.
	 */
	private int pageTotal;
	private int pagNum;
	private String currentUserId;
	/**
	 * Maximum character count enforced by the text watcher that btnComment attaches to etContent.
	 */
	private int num = 50;// 搭配--评论字数限制
	/**
	 * Index into wxCollocationComments of the comment being replied to; btnComment sets it and
	 * sendMessage reads it.
	 */
	private int mposition = 0;// 当前选中的搭配对象位置
	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_collocation_comment_list;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be bound before initData, which writes lblTitle and fills the list backing
		// the adapter.
		initView();
		initData();
		
	}

	@Override
	protected void initialView() {
		super.initialView();
		getArguments();
	}
	
	private void initView() {
		lvCommentList = (PullToRefreshListView) findViewById(R.id.lvCommentList);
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
		
		// The adapter holds this same list instance, so later adds and clears appear once
		// notifyDataSetChanged is called.
		wxCollocationComments = new ArrayList<WxCollocationComment>();
		adapter = new CollocationCommentAdapter(getActivity(), wxCollocationComments);
		lvCommentList.setAdapter(adapter);
		
		lvCommentList.setOnItemClickListener(myOnitemClickListener);//监听回复
	}

	public void initData() {
		lblTitle.setText("搭配回复评论");
		Bundle bundle = getArguments();
		commentID = bundle.getString("CommentID");
		wxCollocationCommment = bundle.getParcelable("comment");
		// When a parent comment is passed, it becomes row 0, ahead of every reply loaded later.
		if(wxCollocationCommment!=null){
			wxCollocationComments.add(wxCollocationCommment);
		}
		showProgress(R.string.txt_getting_data);
		loadCommentList();
		lvCommentList.setOnRefreshListener(this);
	}
	private View.OnKeyListener backlistener = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Consumes only the back key-down while the text box has focus, hiding the reply bar
			// if it is shown; other keys return false and pass on.
			boolean flage = false;
			if((event.getAction() == KeyEvent.ACTION_DOWN)
					&&(keyCode == KeyEvent.KEYCODE_BACK)){
				flage = true;
				if(llCommentTool.getVisibility() == View.VISIBLE){
					llCommentTool.setVisibility(View.GONE);
				}
			}
			return flage;
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btnSend:
			// The reply target is mposition, which stays 0 until btnComment sets it.
			sendMessage(mposition);
			break;

		default:
			break;
		}
	}

	/**
	 * Requests one page of replies for commentID; the page's replies are appended, so earlier
	 * pages and the parent row stay in place.
	 */
	private void loadCommentList() {
		Map<String, Object> map = new HashMap<>();
		map.put("CommentID", commentID);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", pageSize);

		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(
				"CommentReplyFilter", map, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if(response.optBoolean("isSuccess")){
							Gson gson = new Gson();
							pageTotal = response.optInt("total");
							List<CollocationReplyComment> collocationReplyComments = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<CollocationReplyComment>>(){}.getType());
							if(collocationReplyComments!=null){
								// Ceiling division: a total of 31 with pageSize 15 gives 31 % 15 =
								// 1, so 31 / 15 + 1 = 3 pages; a total of 30 gives exactly 2.
								pagNum = pageTotal % pageSize == 0 ?(pageTotal / pageSize) : (pageTotal / pageSize + 1);
								if(wxCollocationComments==null){
									wxCollocationComments = new ArrayList<WxCollocationComment>();
								}
								// Only the first result entry's reply list is taken from the
								// parsed results array.
								wxCollocationComments.addAll(collocationReplyComments.get(0).getCommentReplyList());
								//根据回复评论的集合长度判断显示
								if(wxCollocationComments.size()==0){
									tv_tipmsg.setVisibility(View.VISIBLE);
									lvCommentList.setVisibility(View.GONE);
								}else{
									tv_tipmsg.setVisibility(View.GONE);
									lvCommentList.setVisibility(View.VISIBLE);
								}
								adapter.notifyDataSetChanged();
							}
						}else{
							// An unsuccessful response hides the list and shows the no-data
							// message instead.
							tv_tipmsg.setVisibility(View.VISIBLE);
							tv_tipmsg.setText(R.string.txt_get_no_data);
							lvCommentList.setVisibility(View.GONE);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						tv_tipmsg.setVisibility(View.VISIBLE);
						tv_tipmsg.setText(R.string.txt_get_data_error);
						lvCommentList.setVisibility(View.GONE);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						tv_tipmsg.setVisibility(View.VISIBLE);
						tv_tipmsg.setText(R.string.txt_get_data_error);
						lvCommentList.setVisibility(View.GONE);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success or failure, ending both the initial progress dialog
						// and any pull refresh in progress.
						closeProgress();
						lvCommentList.onRefreshComplete();
					}
					
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		// Restarts from page 1; the list is cleared only when a parent comment exists, and the
		// parent is re-added so it stays row 0.
		pageIndex = 1;
		if(wxCollocationCommment!=null){
			wxCollocationComments.clear();
			wxCollocationComments.add(wxCollocationCommment);
		}
		adapter.notifyDataSetChanged();
		loadCommentList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// pagNum stays 0 until a load succeeds, so before that pull-up only shows the toast; with
		// pagNum 3, pulls load pages 2 and 3, then the toast appears.
		if(pageIndex<pagNum) {
			pageIndex++;
			loadCommentList();
		} else {
			Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
			// onRefreshComplete is deferred through handler with zero delay, so it runs on a later
			// message-loop pass rather than inside this callback.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					lvCommentList.onRefreshComplete();
				}
			}, 0);
		}
	}
	
	//显示点击回复评论的软键盘
	public void showKeyboard(){
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard, so a hidden keyboard is shown for typing into etContent.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY); 
	}
	public void sendMessage(final int position) {
		// The text is trimmed, so whitespace-only input counts as empty and only shows the hint.
		final String content = etContent.getText().toString().trim();
		if(TextUtils.isEmpty(content)){
			btnSend.setFocusable(true);
			btnSend.setEnabled(true);
			alertMessage(R.string.mb2c_comment_hint);
		}else{
			currentUserId = SettingsManager.getSettingsManager(getActivity()).getUserId();
			// Blocks a reply to one's own comment by comparing the target's user id with the
			// signed-in user id.
			if(wxCollocationComments.get(mposition).getUserId().equals(currentUserId)){
				Toast.makeText(getActivity(), "亲，不能自己评论自己", Toast.LENGTH_SHORT).show();
				btnSend.setFocusable(true);
				btnSend.setEnabled(true);
			}else{
				Map<String,Object> params = new HashMap<String, Object>();
				// Sends the target row's id as CommentID, so the reply goes to the tapped comment
				// rather than to commentID itself.
				params.put("CommentID", wxCollocationComments.get(position).getId());
				params.put("UserId", currentUserId);
				params.put("Content", content);
				// Read before the request so the local row can carry the current user's nickname
				// and photo.
				final StaffFull staffFull = StaffFullManager.getInstance(getActivity()).getCurrentStaffFull();
				Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("CommentReplyCreate", params, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						if(response.optBoolean("isSuccess")){
							WxCollocationComment comms = new WxCollocationComment();
							//时间处理
							String createTime = "/Date("+String.valueOf(System.currentTimeMillis())+"-0000)/";
							comms.setCommCreateTime(createTime);
							comms.setNickName(staffFull.getNickName());
							comms.setUserId(currentUserId);//获取userid
							comms.setHeadPortrait(staffFull.getPhotoPath());
							comms.setContent(content);
							// Appended locally without reloading, so the new reply shows at the
							// end of the rows loaded so far.
							wxCollocationComments.add(comms);
							
							adapter.notifyDataSetChanged();
							Toast.makeText(getActivity(), "回复评论成功", Toast.LENGTH_SHORT).show();
						}
						// The button is re-enabled whether or not the server reported success.
						btnSend.setFocusable(true);
						btnSend.setEnabled(true);
						super.onSuccess(statusCode, headers, response);
					}
					@Override
					public void onFailure(int statusCode,
							Header[] headers, String responseString,
							Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						Toast.makeText(getActivity(), "回复评论失败", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onFailure(int statusCode,
							Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						Toast.makeText(getActivity(), "回复评论失败", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onFinish() {
						super.onFinish();
						// The activity may be gone when the request ends, so hiding the keyboard
						// is guarded; the input is cleared and the bar hidden after success or
						// failure.
						if (getActivity() != null) {
							hide(getActivity());
						}
						etContent.setText("");
						llCommentTool.setVisibility(View.GONE);
					}
					
				});
			}
			
		}
	}
	/**   
	 * @description 隐藏输入法
	 */
	public static void hide(Context context) {
		// peekDecorView can return null before the window has a decor; without a view or window
		// token, there is no keyboard to hide.
		View view = ((Activity) context).getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	private AdapterView.OnItemClickListener myOnitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Row positions count the pull-to-refresh header, so 1 is subtracted; only list index
			// 0, the first row (the parent comment when one was passed), opens the reply bar.
			int position = arg2 - 1;
			if(position == 0)
				btnComment(position);
			
		}
	};
	
	public void btnComment(int position) {
			llCommentTool.setVisibility(View.VISIBLE);
			etContent.requestFocus();
			etContent.setFocusable(true);
			etContent.setFocusableInTouchMode(true);
			etContent.setOnKeyListener(backlistener);
			// Remembered so sendMessage replies to this row.
			mposition = position;
			showKeyboard();
			// Caps input at num characters: with num 50, a 51st character typed at the end is
			// removed by deleting from selectionStart - 1 to selectionEnd, which leaves 50.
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
					selectionStart = etContent.getSelectionStart();
					selectionEnd = etContent.getSelectionEnd();
					if (temp.length() > num) {
						s.delete(selectionStart - 1, selectionEnd);
						// setText moves the cursor, so the saved selection end is put back
						// afterwards.
						int tempSelection = selectionEnd;
						etContent.setText(s);
						etContent.setSelection(tempSelection);
					}
				}
			});
	}
	
	
}
