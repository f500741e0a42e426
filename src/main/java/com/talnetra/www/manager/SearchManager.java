/*
 * Searches people for a given screen in two stages and reports each stage as a SEARCH_END
 * broadcast. The constructor caches contacts and same-enterprise staff from the local database.
 * search filters that cache, broadcasts the local hits at once, then schedules a QueryTask on a
 * private background thread; the task calls the searchstaffs endpoint and broadcasts the local
 * hits merged with the server's. Both broadcasts carry the search text and activity name so
 * receivers can match replies to their query, and RESULT_TYPE tells the local stage from the
 * server stage. clearup stops the thread and drops the singleton.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.talnetra.www.R;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.model.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchManager {
	public static final String SEARCH_CONDITION = "search_condition";
	public static final String ACTIVITY_NAME = "activity_name";
	public static final String SEARCH_RESULT = "search_result";
	public static final String RESULT_TYPE = "result_type";
	public static final int RESULT_TYPE_LOCAL = 1;
	public static final int RESULT_TYPE_SERVER = 2;

	/**
	 * Static so that the static clearup can quit its looper.
	 */
	private static Handler mHandlerQuery;
	private static SearchManager sSearchManager = null;

	private Context mContext;
	private List<SearchResult> mData;

	public static SearchManager getInstance(Context context) {
		if (sSearchManager == null) {
			synchronized (SearchManager.class) {
				if (sSearchManager == null) {
					sSearchManager = new SearchManager(context);
				}
			}
		}
		return sSearchManager;
	}

	private SearchManager(Context context) {
		mContext = context;
		mData = new CopyOnWriteArrayList<SearchResult>();
		HandlerThread ht = new HandlerThread("SearchManager Thread");
		ht.start();
		mHandlerQuery = new Handler(ht.getLooper());
		// The cache is filled once, on the caller's thread, during the first getInstance; it is
		// rebuilt only when a new instance is created after clearup.
		initData();
	}
	
	public static void clearup(){
		mHandlerQuery.getLooper().quit();
		sSearchManager = null;
	}

	
	public void search(String search, String activity) {
		ArrayList<SearchResult> results = new ArrayList<SearchResult>();
		for (SearchResult sr : mData) {
			// Case-sensitive substring match against each result's string form; an empty search
			// string matches every cached entry.
			if (sr.toString().indexOf(search) >= 0) {
				results.add(sr);
			}
		}

		Intent intent = new Intent("com.talnetra.www.action.SEARCH_END");
		intent.putExtra(SEARCH_CONDITION, search);
		intent.putExtra(ACTIVITY_NAME, activity);
		intent.putParcelableArrayListExtra(SEARCH_RESULT, results);
		intent.putExtra(RESULT_TYPE, RESULT_TYPE_LOCAL);
		mContext.sendBroadcast(intent);

		// Cancelling any pending task before posting a new one debounces the server call: typing
		// "ab" and then "abc" within 500 ms sends only "abc" to the server, though both local
		// broadcasts go out.
		mHandlerQuery.removeCallbacksAndMessages(null);
		mHandlerQuery.postDelayed(new QueryTask(search, activity, results), 500);
	}

	private void initData() {
		mData.clear();
		// Contacts that are also staff, tagged "0" so they get the contact label.
		String sql = "select login_account,fafa_jid,nick_name,photo_path_big,self_desc,mobile from im_contact a inner join we_staff b on a.bareid=b.fafa_jid";
		List<Map<String, String>> data = SQLiteManager.getInstance(mContext)
				.queryList(sql, null);
		for (Map<String, String> map : data) {
			SearchResult sr = parseSearchResult(map, "0");
			mData.add(sr);
		}

		// Staff sharing the current user's enterprise number, tagged "1" for the employee label.
		sql = "select login_account,fafa_jid,nick_name,photo_path_big,self_desc,mobile from we_staff where eno=?";
		String eno = StaffFullManager.getInstance(mContext)
				.getCurrentStaffFull().getEno();
		data = SQLiteManager.getInstance(mContext).queryList(sql,
				new String[] { eno });
		for (Map<String, String> map : data) {
			SearchResult sr = parseSearchResult(map, "1");
			// Entries already cached as contacts are skipped, so they keep the contact label.
			if (!mData.contains(sr))
				mData.add(sr);
		}
	}

	private SearchResult parseSearchResult(Map<String, String> map, String type) {
		SearchResult sr = new SearchResult();
		sr.setId(map.get("fafa_jid"));
		sr.setLoginAccount(map.get("login_account"));
		sr.setMobile(map.get("mobile"));
		sr.setPhotoPath(map.get("photo_path_big"));
		sr.setTitle(map.get("nick_name"));
		// The type picks the content line; any type other than "0" or "1" falls back to the stored
		// self description.
		if ("0".equals(type)) {
			sr.setContent(mContext.getString(R.string.txt_search_contact));
		} else if ("1".equals(type)) {
			sr.setContent(mContext.getString(R.string.txt_search_employee));
		} else
			sr.setContent(map.get("self_desc"));
		return sr;
	}

	private class QueryTask implements Runnable {
		/**
		 * The task keeps its own copy of the local hits, so merging server rows never changes the
		 * list already sent in the local broadcast.
		 */
		ArrayList<SearchResult> local = new ArrayList<SearchResult>();
		String name;
		Intent intent;

		QueryTask(String name, String activity, List<SearchResult> list) {
			this.name = name;
			local.addAll(list);
			intent = new Intent("com.talnetra.www.action.SEARCH_END");
			intent.putExtra(SEARCH_CONDITION, name);
			intent.putExtra(ACTIVITY_NAME, activity);
			intent.putExtra(RESULT_TYPE, RESULT_TYPE_SERVER);
		}

		@Override
		public void run() {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
			nameValuePair.add(new BasicNameValuePair("search", name));
			nameValuePair.add(new BasicNameValuePair("pagesize", "20"));
			nameValuePair.add(new BasicNameValuePair("page", "0"));
			nameValuePair.add(new BasicNameValuePair("eno",
					StaffFullManager.getInstance(mContext)
							.getCurrentStaffFull().getEno()));
			SnsLoadDataManager.getInstance().postRelativeUrl(
					"/interface/baseinfo/searchstaffs", nameValuePair,
					new LoadDataCallback() {

						@Override
						public void onSuccess(JSONObject response) {
							// Only returncode 0 merges server rows; any other code still
							// broadcasts the local hits below.
							if (response.optInt("returncode", -1) == 0) {
								JSONArray jsonArray = response
										.optJSONArray("staffs");
								int count = jsonArray.length();
								JSONObject obj;
								for (int i = 0; i < count; i++) {
									obj = jsonArray.optJSONObject(i);
									SearchResult sr = new SearchResult(
											obj.optString("jid"));
									// Server staff not already among the local hits are appended
									// after them with the employee label; these entries get no
									// mobile number.
									if (local.indexOf(sr) < 0) {
										sr.setId(obj.optString("jid"));
										sr.setLoginAccount(obj
												.optString("login_account"));
										sr.setPhotoPath(obj
												.optString("photo_path_big"));
										sr.setTitle(obj.optString("nick_name"));
										sr.setContent(mContext
												.getString(R.string.txt_search_employee));
										local.add(sr);
									}
								}
							}
							intent.putParcelableArrayListExtra(SEARCH_RESULT,
									local);
							mContext.sendBroadcast(intent);
						}

						@Override
						public void onFailed(JSONObject obj) {
							// A failed request still broadcasts the local hits as a server-type
							// result, so receivers get a second reply either way.
							intent.putParcelableArrayListExtra(SEARCH_RESULT,
									local);
							mContext.sendBroadcast(intent);
						}
					});
		}
	}

}
