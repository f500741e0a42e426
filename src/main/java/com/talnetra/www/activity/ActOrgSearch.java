/*
 * Searches staff on the server with paged results and shows them in a list whose rows open a
 * person's home page. Each text change resets paging and posts searchEnterpriseRunnable to a
 * private HandlerThread; the runnable sends the request and returns the searched text plus the
 * parsed rows as a SEARCG_FRIEND_END message. onHandlerMessage then appends the rows and sets the
 * empty view, load-more state and clear button. Opened with isSearch_key true, it searches at once
 * with the designer filter.
 */
package com.talnetra.www.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.adapter.SearchAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.activity.Mb2cActPersonHome;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.model.FriendInfo;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActOrgSearch extends BasePopupActivity implements TextWatcher,
View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener,ContentListView.IXListViewListener{
	
	/**
	 * Message code for a finished search, sent from every callback path of the runnable.
	 */
	private final static int SEARCG_FRIEND_END = 	9;
    public final static String isSearch_key = "search_key";
    private ContentListView contentListView;
    private SearchAdapter adapter;
    private Button backBtn,clearBtn;
    private EditText searchText;
    private InputMethodManager mInputMethodManager;
    private ProgressBar progressBar;
    private TextView tvNoData,tvTitle;
    /**
     * Page index sent with each request, starting at 0; reset on text change and incremented by
     * onLoadMore.
     */
    private int page = 0;
    /**
     * Last non-blank trimmed query typed, matched against the text returned with each result.
     */
    private String endInput = "";
    private boolean isSearch = false;
    private String isdesigner = "";
    private Handler loadDataHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_org_search);
		isSearch = getIntent().getBooleanExtra(isSearch_key,false);
		init();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	public void init(){
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		contentListView = (ContentListView) findViewById(R.id.friendList);
		searchText = (EditText) findViewById(R.id.search_content);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		clearBtn = (Button) findViewById(R.id.btnClear);
		backBtn = (Button) findViewById(R.id.btnBack); 
		tvNoData = (TextView) findViewById(R.id.tvNoData); 
		tvTitle = (TextView) findViewById(R.id.title_name); 
		searchText.addTextChangedListener(this);
		
//		设置adapter
		contentListView.setOnTouchListener(this);
		contentListView.setOnItemClickListener(this);
		contentListView.setXListViewListener(this);
		adapter = new SearchAdapter(this);
		contentListView.setAdapter(adapter);
//		刷新加载禁用
		contentListView.setPullRefreshEnable(false);

		// Searches run on this background thread's looper rather than the UI thread; onDestroy
		// quits it.
		HandlerThread ht = new HandlerThread("search_org");
		ht.start();
		loadDataHandler = new Handler(ht.getLooper());
		
		clearBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		
		// In designer mode the first search uses empty text; since endInput starts as "", those
		// results match and are shown, while the clear button stays hidden.
		if(isSearch){
			tvTitle.setText("推荐造型师");
			loadDataHandler.removeCallbacks(searchEnterpriseRunnable);
			loadDataHandler.post(searchEnterpriseRunnable);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@SuppressLint("NewApi")
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		page = 0;
		tvNoData.setVisibility(View.GONE);
		contentListView.setVisibility(View.VISIBLE);
		adapter.clearData();
		clearBtn.setVisibility(View.GONE);
		contentListView.setPullLoadEnable(false);
		// Blank text clears the list without a request and leaves endInput unchanged.
		if(s.toString().trim().length() == 0){
			adapter.notifyDataSetChanged();
		}else {
			endInput = s.toString().trim();
			// Removing before posting drops a search still waiting in the queue, so fast typing
			// queues at most one; a search already running still completes and its reply is
			// checked on arrival.
			loadDataHandler.removeCallbacks(searchEnterpriseRunnable);
			loadDataHandler.post(searchEnterpriseRunnable);
		}
	}
	
	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case SEARCG_FRIEND_END:
			Bundle bundle = msg.getData();
			String threadValue =  bundle.getString("SearchFriend");
			// Results whose search text differs from endInput are discarded. Both the runnable's
			// text and endInput are trimmed.
			if (threadValue.equals(endInput)) {
				List<FriendInfo> fs = bundle.getParcelableArrayList("FriendInfo");
				if (fs != null) {
					// The empty view appears only when this page is empty and nothing is listed
					// yet; an empty later page keeps the earlier rows visible.
					if(fs.size()==0 && adapter.getCount()==0){
						tvNoData.setVisibility(View.VISIBLE);
						contentListView.setVisibility(View.GONE);
					}else{
						tvNoData.setVisibility(View.GONE);
						contentListView.setVisibility(View.VISIBLE);
					}
					adapter.addData(fs);
					adapter.notifyDataSetChanged();
					// A full page is taken to mean more rows exist: 20 rows enables load-more, 13
					// disables it.
					if(fs.size()==20){
						contentListView.setPullLoadEnable(true);
					}else{
						contentListView.setPullLoadEnable(false);
					}
					progressBar.setVisibility(View.GONE);
					if(endInput.length()>0){
						clearBtn.setVisibility(View.VISIBLE);
					}
					
				}
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;  
		case R.id.btnClear:
			clearBtn.setVisibility(View.GONE);
			searchText.setText("");
			adapter.clearData();
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadDataHandler != null)
			loadDataHandler.getLooper().quit();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 // Returning false lets the list still scroll and handle clicks after the keyboard is
		 // hidden.
		 mInputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		 return false;
	}

	/**进入人的名片*/
	private void gotoPersonHome(String chatId,String name,String openId){
		Intent intent = new Intent(ActOrgSearch.this,
				Mb2cActPersonHome.class);
		intent.putExtra("openId", openId);
		startActivity(intent);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions count list headers, so they are shifted; a negative result means a header was
		// tapped.
		position = position - contentListView.getHeaderViewsCount();
		if(position>=0){
			FriendInfo rc = adapter.getItem(position);
			// Rows with no jid, or with the current user's own bare id, open nothing.
			if (rc.getJid()!=null && !rc.getJid().equals(SettingsManager.getSettingsManager(this).getBareId())) {
				gotoPersonHome(rc.getJid(), rc.getNickName(),rc.getOpenId());
			}
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Repeats the current query with the next page index; addData appends the new rows to
		// those already listed.
		page++;
		loadDataHandler.removeCallbacks(searchEnterpriseRunnable);
		loadDataHandler.post(searchEnterpriseRunnable);
	}
	
	
	private Runnable searchEnterpriseRunnable = new Runnable() {
		
		@Override
		public void run() {
			// The progress bar is shown through handler, the same handler that later receives the
			// results.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					progressBar.setVisibility(View.VISIBLE);
				}
			});
			// The query is read once and sent back with the results, so the reply can be matched
			// against endInput.
			final String search = searchText.getText().toString().trim();
			List<NameValuePair> nameValuePair = new ArrayList<>();
			if(isSearch){
				nameValuePair.add(new BasicNameValuePair("isdesigner", "1"));  
			}
			nameValuePair.add(new BasicNameValuePair("search", search));
			// Page size 20 matches the full-page check in onHandlerMessage.
			nameValuePair.add(new BasicNameValuePair("pagesize", String.valueOf(20)));
			nameValuePair.add(new BasicNameValuePair("page", String.valueOf(page)));
			SnsLoadDataManager.getInstance().postRelativeUrl("/interface/baseinfo/searchstaffs", nameValuePair, new LoadDataCallback(){
				@Override
				public void onSuccess(JSONObject jsonObject) {
					if(jsonObject.optInt("returncode", -1) == 0)
					{
						List<FriendInfo> infos = new ArrayList<FriendInfo>();
						JSONArray array = jsonObject.optJSONArray("staffs");
						for (int i = 0; i < array.length(); i++) {
							FriendInfo info = FriendInfo.jsonToFriendInfo(array.optJSONObject(i));
							// The current user is dropped from the results, so a full server page
							// of 20 can arrive as 19 rows and switch load-more off.
							if(!FaFa.getCurrentBare().equals(Utils.jidToBareAddr(info.getJid()))){
								infos.add(info);
							}
						}
						Bundle bundle = new Bundle();
						bundle.putString("SearchFriend", search);
						bundle.putParcelableArrayList("FriendInfo", (ArrayList<? extends Parcelable>) infos);
						Utils.sendMessage(handler, SEARCG_FRIEND_END, bundle);
					}else{
						Bundle bundle = new Bundle();
						bundle.putString("SearchFriend", search);
						bundle.putParcelableArrayList("FriendInfo", new ArrayList<Parcelable>());
						Utils.sendMessage(handler, SEARCG_FRIEND_END, bundle);
					}
				}
				@Override
				public void onFailed(JSONObject errorResponse) {
					Bundle bundle = new Bundle();
					bundle.putString("SearchFriend", search);
					bundle.putParcelableArrayList("FriendInfo", new ArrayList<Parcelable>());
					Utils.sendMessage(handler, SEARCG_FRIEND_END, bundle);
				}
				
			});
		}
	};
	
}
