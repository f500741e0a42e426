/*
 * Shows one of three server lists (personal collocations, shared collocations or shared products)
 * in a pull-to-refresh grid, chosen by the integer "key" fragment argument. onCreate reads key and
 * the userId extra from the host Activity's intent. initialView then finds the views, attaches the
 * adapter for key, registers listeners and requests page 1 from the endpoint for key. Each
 * successful page is parsed with Gson and appended to that adapter. Pulling up fetches further
 * pages until the server's total is reached, and tapping a cell opens a detail screen for it.
 */
package com.talnetra.www.designer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.adapter.PersonalCollocationInfoFilterAdapter;
import com.talnetra.www.designer.adapter.SharedCollocationFilterAdapter;
import com.talnetra.www.designer.adapter.SharedProductFilterAdapter;
import com.talnetra.www.designer.bean.PersonalCollocationInfoFilter;
import com.talnetra.www.designer.bean.SharedCollocationFilter;
import com.talnetra.www.designer.bean.SharedProductFilter;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommodityFragment extends BaseFragment {

	private  PersonalCollocationInfoFilterAdapter mPersonalCollocationAdapter;
	private  SharedCollocationFilterAdapter mSharedCollocationAdapter;
	private  SharedProductFilterAdapter mSharedProductAdapter;
	private  PullToRefreshGridView mPullToRefreshGridView;
	private  String userId;
	/**
	 * Only 1, 2 and 3 have cases: any other value leaves the grid without an adapter and sends no
	 * request.
	 */
	private int key;
	private HashMap<String, Object> params;
	/**
	 * pageIndex is 1-based and pageTotal is the server's item count; e.g. with pageSize 14 and
	 * total 30, pages 1 to 3 are fetched, since 42 >= 30 then stops the next pull-up.
	 */
	private int pageIndex = 1;
	private int pageSize =14;
	private int pageTotal = 0;
	private RelativeLayout mRelativeLayout;
	private List<PersonalCollocationInfoFilter> mPersonalCollocation;
	private List<SharedCollocationFilter> mSharedCollocation;
	private List<SharedProductFilter> mSharedProduct;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// userId is read from the host Activity's intent rather than the arguments, and is sent
		// both as the "userId" request parameter and as "shareid" to detail screens.
		userId = getActivity().getIntent().getStringExtra("userId");
		key = getArguments().getInt("key");
		super.onCreate(savedInstanceState);
	}
	@Override
	protected int genRootViewResource() {
		return R.layout.commodity_fragment;
	}
		
	@Override
	protected void initialView() {
		super.initialView();
		// Views must be looked up first because initAdapter and initListener use
		// mPullToRefreshGridView; the request goes last so its response finds the adapter
		// attached.
		initVontrol();
		initAdapter();
		initListener();
		ininFragment(key);
	}
	private void initVontrol() {
		mRelativeLayout = (RelativeLayout) findViewById(R.id.no_goods);
		mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.commodity);
	}
	private void initAdapter() {
		mPersonalCollocationAdapter = new PersonalCollocationInfoFilterAdapter(getActivity());
		mSharedCollocationAdapter = new SharedCollocationFilterAdapter(getActivity());
		mSharedProductAdapter = new SharedProductFilterAdapter(getActivity());
		// All three adapters are built, but only the one matching key is attached, and the
		// response handler writes only to the adapter for the same type.
		switch (key) {
		case 1:
			mPullToRefreshGridView.setAdapter(mPersonalCollocationAdapter);
			break;
		case 2:
			mPullToRefreshGridView.setAdapter(mSharedCollocationAdapter);
			break;
		case 3:
			mPullToRefreshGridView.setAdapter(mSharedProductAdapter);
			break;
		}
	}
	/**
	 * 初始化数据
	 * @param path	url
	 * @param type	列表类型
	 */
	private void initData(String path,final int type){
		// The map is rebuilt per request so it carries the current pageIndex, which
		// onPullUpToRefresh increments before calling ininFragment.
		params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(path, params,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(
					int statusCode,
					Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers,
						response);
				try {
					if(response.optBoolean("isSuccess")){
						// optInt gives 0 when "total" is missing, which makes the next pull-up
						// report that everything is loaded.
						pageTotal = response.optInt("total");
						Gson gson = new Gson();
						switch (type) {
						case 1:
							// If "results" is absent, optJSONArray yields null and toString
							// throws; the catch below then ends the refresh.
							mPersonalCollocation = gson.fromJson(response.optJSONArray("results").toString(),new TypeToken<List<PersonalCollocationInfoFilter>>() {}.getType());
							// An empty or null page, on any page number and not only the first,
							// hides the grid and shows the no_goods layout.
							if(null!=mPersonalCollocation && mPersonalCollocation.size()!=0){
								mPersonalCollocationAdapter.addData(mPersonalCollocation);
								mPersonalCollocationAdapter.notifyDataSetChanged();
							}else{
								mRelativeLayout.setVisibility(View.VISIBLE);
								mPullToRefreshGridView.setVisibility(View.GONE);
								complete();
							}
							break;
						case 2:
							mSharedCollocation = gson.fromJson(response.optJSONArray("results").toString(),new TypeToken<List<SharedCollocationFilter>>() {}.getType());
							if(null!=mSharedCollocation && mSharedCollocation.size()!=0){
								mSharedCollocationAdapter.addData(mSharedCollocation);
								mSharedCollocationAdapter.notifyDataSetChanged();
							}else{
								mRelativeLayout.setVisibility(View.VISIBLE);
								mPullToRefreshGridView.setVisibility(View.GONE);
								complete();
							}
							break;
						case 3:
							mSharedProduct = gson.fromJson(response.optJSONArray("results").toString(),new TypeToken<List<SharedProductFilter>>() {}.getType());
							if(null!=mSharedProduct && mSharedProduct.size()!=0){
								mSharedProductAdapter.addData(mSharedProduct);
								mSharedProductAdapter.notifyDataSetChanged();
							}else{
								mRelativeLayout.setVisibility(View.VISIBLE);
								mPullToRefreshGridView.setVisibility(View.GONE);
								complete();
							}
							break;
						}
					}else{
						// When isSuccess is false, the list and pageTotal are left as they were.
						complete();
					}
				} catch (Exception e) {
					complete();
				}
			}
			@Override
			public void onFailure(
					int statusCode,
					Header[] headers,
					String responseString,
					Throwable throwable) {
				// The failure overrides only delegate to the superclass; onFinish below still ends
				// the refresh after any failure.
				super.onFailure(statusCode, headers,
						responseString, throwable);
			}
			@Override
			public void onFailure(
					int statusCode,
					Header[] headers, Throwable throwable,
					JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable,
						errorResponse);
			}
			@Override
			public void onFailure(
					int statusCode,
					Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable,
						errorResponse);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the refresh indicator is always
				// cleared even if onSuccess already called complete.
				complete();
			}
		});
	}
	/**
	 * 按列表类型选择请求的url
	 * @param key	列表类型
	 */
	private void ininFragment(int key){
		switch (key) {
		case 1:
			//个人搭配
			String path = "PersonalCollocationInfoFilter";
			initData(path, key);
			break;
		case 2:
			//分享搭配
			initData("SharedCollocationFilter", key);
			break;
		case 3:
			//分享商品
			initData("SharedProductFilter", key);
			break;
		}
	}
	public void complete() {
		// Posted with zero delay instead of called directly, so onRefreshComplete runs after the
		// current callback has returned.
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshGridView.onRefreshComplete();
            }
        }, 0);
	}
	PullToRefreshBase.OnRefreshListener2 mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Stops once the loaded count reaches the total: with total 28, after page 2, 2*14 =
			// 28 <= 28, so the message is shown and no request is sent.
			if(pageTotal <= pageIndex*pageSize){
				Utils.showMsg(getActivity(), "数据已全部加载", true);
				complete();
	        }else{
	        	pageIndex++;
		        ininFragment(key);
	        }
		}
	};
	/**
	 * 搭配详情
	 */
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// The same key that picked the adapter picks which adapter's list position indexes.
			switch (key) {
			case 1:
				if(null!=mPersonalCollocationAdapter.getPersonalCollocationList().get(position)){
					Intent intent = new Intent(); 
					Bundle bundle = new Bundle(); 
			        // Collocation detail gets the id as a string under "IDS"; the bundle, not the
			        // Intent, is what Tools.jump receives.
			        bundle.putString("IDS", mPersonalCollocationAdapter.getPersonalCollocationList().get(position).getId());
			        bundle.putString("shareid", userId);
			        intent.putExtras(bundle); 
					Tools.jump(getActivity(), Mb2cActCollocationsDetail.class, bundle);
				}
				break;
			case 2:
				if(null!=mSharedCollocationAdapter.getSharedCollocationList().get(position)){
					Intent intent = new Intent(); 
					Bundle bundle = new Bundle(); 
			        // Reads the id from the adapter's list, which holds every page loaded, matching
			        // how position is counted.
			        bundle.putString("IDS", mSharedCollocationAdapter.getSharedCollocationList().get(position).getId());
			        bundle.putString("shareid", userId);
			        intent.putExtras(bundle); 
					Tools.jump(getActivity(), Mb2cActCollocationsDetail.class, bundle);
				}
				break;
			case 3:
				if(null!=mSharedProductAdapter.getSharedProductList().get(position)){
					//商品详情
					Intent intent = new Intent(); 
					Bundle bundle = new Bundle(); 
			        // Like case 2, the id comes from the adapter's list, which holds every page
			        // loaded.
			        bundle.putInt("id", mSharedProductAdapter.getSharedProductList().get(position).getProductClsID());
			        bundle.putString("shareid", userId);
			        intent.putExtras(bundle); 
					Tools.jump(getActivity(), Mb2cActProductDetail.class, bundle);
				}
				break;

			default:
				break;
			}
			
		}
	};
	private void initListener() {
		// Both listeners are field initializers, so they already exist when initialView calls
		// this.
		mPullToRefreshGridView.setOnRefreshListener(mOnRefreshListener2);
		mPullToRefreshGridView.setOnItemClickListener(mOnItemClickListener);
	}
}
