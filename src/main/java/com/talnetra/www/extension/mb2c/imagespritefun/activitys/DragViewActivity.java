/*
 * Shows server-supplied collocation items one at a time in a DragPageView, counts down how many
 * are left, collects the ids of items the user keeps, and submits them before closing. onResume
 * loads the first batch, either from the "drag_data" intent extra or by requesting page 1, and
 * transformData parses it and hands it to the adapter and the view. The listener set in initView
 * counts each item passed, requests the next page at every page boundary, and calls
 * saveFavoriteList once the count reaches total. The skip and save buttons set the static
 * DragPageView.mDirection before asking the view to advance.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.DragPageViewAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxCollocationRandomFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxCollocationRandomList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxSlideCoolInfoCreate;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.DragPageView;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:模板主页
 */
public class DragViewActivity extends BaseActivity{
	private static final String TAG = "DragViewActivity";
	private DragPageView mDragView;
	private DragPageViewAdapter adapter;
	/**
	 * Public static so code outside the activity can read the screen size without an instance;
	 * filled in onCreate from the default display's metrics.
	 */
	public static int mScreenWidth;
	public static int mScreenHeight;
	/**
	 * Overall record count from the server across all pages, not the size of one page; a value of
	 * 0 closes the activity.
	 */
	private int total; // 总记录条数
	private List<WxCollocationRandomList> lists;//当前数据集
	/**
	 * Starts at 1 and is pre-incremented when the next page is requested, so it always names the
	 * last page asked for.
	 */
	private int pageIndex=1;//记录当前pager的页数
	private int pageSize=10;//每页记录数
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	private Gson gson = new Gson();
	private String userId;
	/**
	 * Compared with total to end the session and with pageIndex * pageSize to decide when to fetch
	 * more.
	 */
	private int mDragedViewCount;			// 已经拖拽完的模板总页数
	private ImageView mSkip;
	private ImageView mSave;
	private TextView mCount;
	private TextView mDone;
	/**
	 * One id is appended per saved item; repeats are not filtered out.
	 */
	private List<Integer> mFavoriteList = new ArrayList<Integer>();
	private WxCollocationRandomList mViewInfo;
	private List<WxCollocationRandomList> mSavedView;			// 已经保存的数据集合
	/**
	 * Set after the first successful parse so that returning to the activity does not load the
	 * data again.
	 */
	private boolean isInitialed = false;
	private String day;
	private String time;
	/**
	 * Keys into the "cross_time" preferences read by canRun.
	 */
	private String NAME_DAY = "day";
	private String NAME_TIME = "time";
	private String[] timeArr = new String[]{
			"00:00:00-11:59:59",
			"12:00:00-19:59:59",
			"20:00:00-23:59:59"
	   };
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // canRun reads the stored day and time before the layout is set up.
        if (!canRun()) {
        	finish();
        }
        setContentView(R.layout.dragview_act);
        WindowManager windowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics=new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        mScreenWidth=displayMetrics.widthPixels;
        mScreenHeight=displayMetrics.heightPixels;
        // userId has to be set here, because the requests that send it start in onResume, which
        // runs after onCreate.
        userId=SettingsManager.getSettingsManager(this).getUserId();
        initView();
    }

	/** 读取上次记录的日期和时间 */
	private boolean canRun() {
		preferences = getSharedPreferences("cross_time", MODE_PRIVATE);
		// Both values default to an empty string when nothing has been stored yet.
		day = preferences.getString(NAME_DAY, "");
		time = preferences.getString(NAME_TIME, "");
		return true;
	}
	
	/**
	 * 调用接口获取数据
	 * @param pageIndex
	 */
	private void httpGetImageInfo(final int pageIndex){
		JSONObject object = new JSONObject();
		try {
    		object.put("pageIndex", pageIndex);
    		object.put("pageSize", pageSize);
    		object.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the first page blocks with a progress dialog; later pages load quietly while the
		// user keeps dragging.
		if(pageIndex==1){
			showProgress(getResources().getString(R.string.app_data_loading));
		}
		HttpsRequestUtil.doHttpsVolleyPost(this,
		        "WXSC_Collocation",
		        "WxCollocationRandomFilter",
		        "GET",
		        object,
		        new Response.Listener<String>(){
			@Override
            public void onResponse(String response) {// 请求成功
				if(pageIndex==1){
					closeProgress();
				}
				transformData(response);
            }
		},new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {// 请求失败
	            // A failed request only closes the dialog; nothing is retried and isInitialed
	            // stays false, so the next onResume asks again.
	            closeProgress();
            }
        });
	}

	private void transformData(String response) {
		// If Utils.stringIsNull rejects the response, no state changes and isInitialed stays
		// false, so the next onResume tries to load again.
		if(!Utils.stringIsNull(response)){
			WxCollocationRandomFilter wxCollocationRandomFilter = gson.fromJson(response,
			        WxCollocationRandomFilter.class);
			total = wxCollocationRandomFilter.getTotal();/* 总记录条数 */
			if(total == 0){
				DragViewActivity.this.finish();
			}else{
				// Each page replaces the current list, and the view is re-initialised with only
				// that page's items.
				lists = wxCollocationRandomFilter.getCollocationRandomLists();
				adapter.setData(lists);
				mDragView.initDatas(adapter);
				// The counter shows how many items remain overall; with total 25 and 10 already
				// dragged it shows 15.
				setDragedCount(total - mDragedViewCount);
				isInitialed = true;
			}
		}
	}
	
	
	
	private void initView() {
		mDragView=(DragPageView) findViewById(R.id.dragView);
		adapter=new DragPageViewAdapter(DragViewActivity.this); 
		mDragView.setOnImageSavedListener(new DragPageView.OnImageSavedListener() {
			
			@Override
			public void onImageSaved(View view) {
				// The cast relies on each page view carrying its WxCollocationRandomList entity as
				// its tag.
				mViewInfo = (WxCollocationRandomList) view.getTag();
				mFavoriteList.add(mViewInfo.getId());
			}

			@Override
			public void onImageDelete(View view) {
				mViewInfo = (WxCollocationRandomList) view.getTag();
			}

			@Override
			public void onImageChanged() {
				mDragedViewCount++;
				// Reaching the total ends the session: the counter shows 0 and the collected ids
				// are submitted, which then finishes the activity.
				if (mDragedViewCount >= total) {
					setDragedCount(0);
					saveFavoriteList();
				} else {
					setDragedCount(total - mDragedViewCount);
					// Because the check is an exact match, it fires once per boundary: with
					// pageSize 10, the 10th drag requests page 2 and the 20th requests page 3.
					if (mDragedViewCount == pageIndex * pageSize) {
						httpGetImageInfo(++pageIndex);
					}
				}
			}
		});
		mSkip = (ImageView)findViewById(R.id.skip);
		mSave = (ImageView)findViewById(R.id.save);
		mDone = (TextView)findViewById(R.id.done);
		mCount = (TextView)findViewById(R.id.drag_tv);
		// At this point total and mDragedViewCount are both 0, so the counter shows 0 until data
		// arrives.
		setDragedCount(total - mDragedViewCount);
		mSkip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mDirection is static and therefore shared by every DragPageView; it must be set
				// before loadNextImage reads it.
				DragPageView.mDirection = 2;
				mDragView.loadNextImage();
			}
		});
		mSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DragPageView.mDirection = 1;
				mDragView.loadNextImage();
			}
		});
		mDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submits whatever has been collected so far, even if items remain.
				saveFavoriteList();
			}
		});
	}
	
	private void saveFavoriteList() {
		// With nothing collected, no request is sent and the activity simply closes.
		if (mFavoriteList.size() == 0){
			this.finish();
		}else {
			showProgress("数据正在加载,请稍后...");
			JSONObject jsonObject = null;
			WxSlideCoolInfoCreate slideCoolInfoCreate = new WxSlideCoolInfoCreate();
			slideCoolInfoCreate.setUserId(userId);
			slideCoolInfoCreate.setCollocationIdList(mFavoriteList);
			try {
				jsonObject = new JSONObject(gson.toJson(slideCoolInfoCreate));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpsRequestUtil.doHttpsVolleyPost(this,
					"WXSC_Collocation",
					"WXSlideCoolInfoCreate",
			        "POST",
			        jsonObject,
			        new Response.Listener<String>(){
						@Override
			            public void onResponse(String response) {// 请求成功
						// The activity closes on success and also on error, so a failed submission
						// is only logged.
						closeProgress();
						LogHelper.d(TAG, "SaveFavorite Success!");
						DragViewActivity.this.finish();
			            }
					},new Response.ErrorListener(){

			            @Override
			            public void onErrorResponse(VolleyError error) {// 请求失败
			    			closeProgress();
			    			LogHelper.d(TAG, "SaveFavorite Error!");
			    			DragViewActivity.this.finish();
			            }
			        });
		}
	}
	
	private void setDragedCount(int count) {
		// The drag_count string resource must contain a placeholder that accepts an int.
		String countFormat = getResources().getString(R.string.drag_count);
		mCount.setText(String.format(countFormat, count));
	}
	
	/**
	 * Sends a single item to FavoriteCreate, with the current staff member's nickname as the
	 * creator. The field names are passed exactly as spelled here, and the result is only logged.
	 */
	private void httpSaveFavorite(WxCollocationRandomList values) {
		JSONObject jsonObject = new JSONObject();
		String nameString = StaffFullManager.getInstance(FaFa.getApp()).getCurrentStaffFull().getNickName();
		try {
			jsonObject.put("sourcE_ID", values.getId());
			jsonObject.put("userId", userId);
			jsonObject.put("creatE_USER", nameString);
			jsonObject.put("sourcE_TYPE", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpsRequestUtil.doHttpsVolleyPost(this,
				"WXSC_Order",
				"FavoriteCreate",
		        "POST",
		        jsonObject,
		        new Response.Listener<String>(){
					@Override
		            public void onResponse(String response) {// 请求成功
					LogHelper.d(TAG, "SaveFavorite Success!");
		            }
				},new Response.ErrorListener(){

		            @Override
		            public void onErrorResponse(VolleyError error) {// 请求失败
		    			LogHelper.d(TAG, "SaveFavorite Error!");
		            }
		        });
	}
	
	/**
	 * Mirrors httpSaveFavorite with the same payload, but sends it to FavoriteDelete.
	 */
	private void httpDeleteFavorite(WxCollocationRandomList values) {
		JSONObject jsonObject = new JSONObject();
		String nameString = StaffFullManager.getInstance(FaFa.getApp()).getCurrentStaffFull().getNickName();
		try {
			jsonObject.put("sourcE_ID", values.getId());
			jsonObject.put("userId", userId);
			jsonObject.put("creatE_USER", nameString);
			jsonObject.put("sourcE_TYPE", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpsRequestUtil.doHttpsVolleyPost(this,
				"WXSC_Order",
				"FavoriteDelete",
		        "POST",
		        jsonObject,
		        new Response.Listener<String>(){
					@Override
		            public void onResponse(String response) {// 请求成功
					LogHelper.d(TAG, "DeleteFavorite Success!");
		            }
				},new Response.ErrorListener(){

		            @Override
		            public void onErrorResponse(VolleyError error) {// 请求失败
		    			LogHelper.d(TAG, "DeleteFavorite Error!");
		            }
		        });
	}

	
	@Override
    protected void onResume() {
	    super.onResume();
	    if (!isInitialed) {
	    	// A "drag_data" extra is parsed as a page response in place of the first request;
	    	// without it, the page in pageIndex is fetched.
	    	if(getIntent() != null && getIntent().getStringExtra("drag_data") != null) {
	    		String datas = getIntent().getStringExtra("drag_data");
	    		transformData(datas);
	    	} else {
	    		httpGetImageInfo(pageIndex);
	    	}
	    }
    }
	
	
}
