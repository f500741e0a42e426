/*
 * An activity for finding social circles and applying to join them. At startup it fetches one page
 * of recommended circles into `lv`. Typing in the search box fetches name matches into the paged
 * `snsContent` list, which replaces the recommended list on screen. Both requests run as runnables
 * on a private background `HandlerThread` through `mHandler`. Their replies are turned into model
 * lists and applied to the adapters and views through the inherited `handler`. `curentPage` and
 * `pageCount` are shared by the text watcher, the search runnable, `onLoadMore` and the clear
 * button, so a change to one of them affects paging in all the others.
 */
package com.talnetra.www.activity.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.adapter.sns.SercherCircleAdapter;
import com.talnetra.www.adapter.sns.SnsSerchCircleAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.RecomCircle;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SnsAddCircle extends BaseActivity implements ContentListView.IXListViewListener{

	/**
	 * Container for the search results; it is shown only when a search reply has at least one row.
	 */
	private View snsSearch;
	private EditText searchCircle;
	private ListView lv;
	private SnsManager sm;
	private SnsSerchCircleAdapter snsAdapter;
	private SercherCircleAdapter adapter;
	private ProgressBar progressBar;
	private TextView no_chart;
	private ContentListView snsContent;
	private Button clearTxt;
	/**
	 * Current search page. It is 0 while the box is empty and 1 for a fresh search, and
	 * `onLoadMore` raises it. A reply that arrives while this is 1 replaces the adapter contents
	 * instead of appending to them.
	 */
	private int curentPage = 0;
	/**
	 * Total number of search pages, parsed from the server's "pagecount" field; `onLoadMore`
	 * compares `curentPage` against it.
	 */
	private int pageCount;
	/**
	 * Page index for the recommended request; `loadInitData` sets it to 1 and nothing else changes
	 * it.
	 */
	private int pageRecom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sns_add_circle);
		initData();
	}

	private void initData(){
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		lv = (ListView) findViewById(R.id.serchCircle);
		no_chart = (TextView) findViewById(R.id.no_chart);
		snsContent = (ContentListView) findViewById(R.id.snsContent);
		searchCircle = (EditText) findViewById(R.id.search_circle);
		snsSearch = findViewById(R.id.sns_search_convs);
		clearTxt = (Button) findViewById(R.id.clear_txt);
		sm = SnsManager.getInstance(this);
		adapter = new SercherCircleAdapter(this);
		lv.setAdapter(adapter);
		adapter.setOnClickListener(recommendOnclick);
		snsAdapter = new SnsSerchCircleAdapter(this);
		snsContent.setAdapter(snsAdapter);
		snsAdapter.setOnClickListener(searchOnclick);

		searchCircle.addTextChangedListener(new SearchTextSwitcher());
		// Only load-more paging is used here, which is why `onRefresh` stays empty.
		snsContent.setPullRefreshEnable(false);
		snsContent.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the position as is, because `lv` is a plain `ListView` with no header row.
				RecomCircle cir = adapter.getItem(position);
				Intent intent = new Intent(SnsAddCircle.this, SnsGroomCircle.class);
				intent.putExtra("addCircleInfo", cir);
				startActivity(intent);
			}
		});
		snsContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list has a header row, so positions are shifted by one
				Circle cir = snsAdapter.getItem(position-1);
				Intent every_intent = new Intent(SnsAddCircle.this,SnsGroomCircle.class);
				every_intent.putExtra("Log", "all_circle");
				every_intent.putExtra("key_all_circle", cir);
				startActivity(every_intent);
			}
		});
		// A single background looper runs the queued requests one at a time, so `removeCallbacks`
		// can drop a request that is still waiting but not one that is already running.
		HandlerThread ht = new HandlerThread("circle_search");
		ht.start();
		mHandler = new Handler(ht.getLooper());
		loadInitData();
	}

	/**
	 * Assigned in `initData` before `loadInitData` posts to it; `onDestroy` relies on it being
	 * non-null.
	 */
	private Handler mHandler;
	
	private class SearchTextSwitcher implements TextWatcher{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String txt = s.toString();
			if(txt.length()>0){
				curentPage = 1;
				clearTxt.setVisibility(View.VISIBLE);
				// Trimming only affects the empty check in `search`; input of spaces only reaches
				// it as "".
				search(txt.trim());
			}else{
				curentPage = 0;
				clearTxt.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				snsSearch.setVisibility(View.GONE);
				no_chart.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	}

	@Override
	protected void onDestroy() {
		// Quitting the looper ends the background thread and throws away any runnables still
		// queued, `searchAllRunnable` included.
		mHandler.removeCallbacks(searchRunnable);
		mHandler.getLooper().quit();
		super.onDestroy();
	}
	
	/**
	 * Cancels a recommended load that has not started yet, then always posts a search. For
	 * spaces-only input it also empties the result adapter and hides the progress bar.
	 */
	private void search(String txt){
		mHandler.removeCallbacks(searchRunnable);
		loadSerchCircle();
		if(txt.length()==0){
			progressBar.setVisibility(View.GONE);
			snsAdapter.clear();
			snsAdapter.notifyDataSetChanged();
		}
	}
	
	private void loadSerchCircle(){
		progressBar.setVisibility(View.VISIBLE);
		// Removing before posting collapses fast keystrokes into one queued request while the
		// thread is busy. Because the runnable reads the box when it runs, the request uses the
		// newest text.
		mHandler.removeCallbacks(searchAllRunnable);
		mHandler.post(searchAllRunnable);
	}
	private void loadInitData(){
		pageRecom = 1;
		progressBar.setVisibility(View.VISIBLE);
		mHandler.removeCallbacks(searchRunnable);
		mHandler.post(searchRunnable);
	}
	private Runnable searchAllRunnable = new Runnable() {
		@Override
		public void run() {
			// Read at run time and sent untrimmed, unlike the text passed to `search`.
			final String txt = searchCircle.getText().toString();
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(5);
			// For example, after one load-more on a fresh search this sends "2".
			nameValuePair.add(new BasicNameValuePair("pageindex", ""+curentPage));
			nameValuePair.add(new BasicNameValuePair("pagesize", "20"));
			nameValuePair.add(new BasicNameValuePair("circleName", txt));
			nameValuePair.add(new BasicNameValuePair("isjoin", "0"));
			nameValuePair.add(new BasicNameValuePair("isapply", "0"));
			SnsLoadDataManager.getInstance().postRelativeUrl("/interface/circle/get", nameValuePair, new LoadDataCallback() {
				
				@Override
				public void onSuccess(JSONObject jsonObject) {
					if(jsonObject.optInt("returncode", -1) == 0){
						String allCounts = jsonObject
							.optString("pagecount");
						// Trace: with pagecount "3", page 1 enables load-more. Two `onLoadMore`
						// calls bring `curentPage` to 3, and the reply then disables it.
						pageCount = Integer.valueOf(allCounts);
						JSONArray jjobj = new JSONArray();
						jjobj = jsonObject.optJSONArray("rows");
						int length = jjobj.length();
						final List<Circle> circles = new ArrayList<Circle>();
						
						for (int i = 0; i < length; i++) {
							JSONObject jobj = jjobj.optJSONObject(i);
							Circle circle = SnsUtil.getCircle(jobj);
							circles.add(circle);
						}
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								// Page 1 replaces the list; later pages are appended to what is
								// already shown.
								if (curentPage == 1) {
									snsAdapter.clear();
								}
								snsAdapter.addCircles(circles);
								snsAdapter.notifyDataSetChanged();
								// Load-more follows each reply, so a new search can page again.
								snsContent.setPullLoadEnable(curentPage < pageCount);
								if(circles.size()>0){
									lv.setVisibility(View.GONE);
									no_chart.setVisibility(View.GONE);
									snsSearch.setVisibility(View.VISIBLE);
								}
								else {
									lv.setVisibility(View.GONE);
									no_chart.setVisibility(View.VISIBLE);
									snsSearch.setVisibility(View.GONE);
								}
							}
						});
					}
					// The progress bar is hidden after any successful HTTP reply, whatever its
					// returncode.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					});
				}
				
				@Override
				public void onFailed(JSONObject response) {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					});
				}
			});
		}
	};
	private Runnable searchRunnable = new Runnable() {
		@Override
		public void run() {
			final String txt = searchCircle.getText().toString();
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("pageindex", ""+pageRecom));
			nameValuePair.add(new BasicNameValuePair("pagesize", "20"));
			nameValuePair.add(new BasicNameValuePair("circlename", txt));
			// Uses a different endpoint from the search, and its name parameter is spelled
			// "circlename" in lowercase.
			SnsLoadDataManager.getInstance().postRelativeUrl("/interface/get/recom/circle", nameValuePair, new LoadDataCallback() {
				
				@Override
				public void onSuccess(JSONObject jsonObject) {
					// Here the progress bar is hidden only inside this branch; replies with
					// another returncode leave it unchanged.
					if(jsonObject.optInt("returncode", -1) == 0){
						JSONArray jjobj = new JSONArray();
						jjobj = jsonObject.optJSONArray("rows");
						int length = jjobj.length();
						final List<RecomCircle> circles = new ArrayList<RecomCircle>();
						
						for (int i = 0; i < length; i++) {
							JSONObject jobj = jjobj.optJSONObject(i);
							RecomCircle circle = SnsUtil.getRecomCircle(jobj);
							circles.add(circle);
						}
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								// Each reply replaces the whole recommended list, since only page
								// 1 is ever requested.
								adapter.clear();
								adapter.addRecomCircles(circles);
								adapter.notifyDataSetChanged();
								progressBar.setVisibility(View.GONE);
							}
						});
					}
				}
				
				@Override
				public void onFailed(JSONObject response) {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					});
				}
			});
		}
	};
	private View.OnClickListener searchOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The row index comes from the clicked view's tag and is used without the header shift
			// that the item-click handler applies.
			int pos = Integer.valueOf(v.getTag().toString());
			final Circle res =snsAdapter.getItem(pos);
			if(res != null){
				sm.joinCircle(res.getCircleId(), new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// Returncode 0 removes the circle from the results, 6 shows the server's
						// "msg", and every other code shows the generic failure text.
						if(response.optInt("returncode", -1) == 0){
							// The message is shown straight from the callback; only the adapter
							// removal is posted through `handler`.
							alertMessage("申请加入圈子成功，正等待审核");
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									snsAdapter.remove(res);
									snsAdapter.notifyDataSetChanged();
								}
							});
						}else if(response.optInt("returncode", -1) == 6){
							alertMessage(response.optString("msg"));
						}else{
							alertMessage("申请加入圈子失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						alertMessage("申请加入圈子失败");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						alertMessage("申请加入圈子失败");
					}
				});
			}
		}
	};
	private View.OnClickListener recommendOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same join flow as `searchOnclick`, applied to the recommended adapter.
			int pos = Integer.valueOf(v.getTag().toString());
			final RecomCircle res =adapter.getItem(pos);
			if(res != null){
				sm.joinCircle(res.getCircleId(), new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if(response.optInt("returncode", -1) == 0){
							alertMessage("申请加入圈子成功，正等待审核");
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									adapter.remove(res);
									adapter.notifyDataSetChanged();
								}
							});
						}else if(response.optInt("returncode", -1) == 6){
							alertMessage(response.optString("msg"));
						}else{
							alertMessage("申请加入圈子失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						alertMessage("申请加入圈子失败");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						alertMessage("申请加入圈子失败");
					}
				});
			}
		}
	};

	public void btnClearClick(View v){
		curentPage = 1;
		// Setting empty text fires the text watcher, which resets `curentPage` to 0 and hides the
		// result views, so the 1 assigned above does not last.
		searchCircle.setText("");
		clearTxt.setVisibility(View.GONE);
		lv.setVisibility(View.VISIBLE);
		snsSearch.setVisibility(View.GONE);
		no_chart.setVisibility(View.GONE);
		// The adapter is cleared without `notifyDataSetChanged`, while its list is already hidden.
		snsAdapter.clear();
	}
	
	public void btnBackClick(View view){
		finish();
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request is queued. The enable check below uses
		// `pageCount` from the previous reply, and the reply handler sets it again when the new
		// page arrives.
		curentPage++;
		loadSerchCircle();
		if (curentPage < pageCount) {
			snsContent.setPullLoadEnable(true);
		} else {
			snsContent.setPullLoadEnable(false);
		}
	}
}
