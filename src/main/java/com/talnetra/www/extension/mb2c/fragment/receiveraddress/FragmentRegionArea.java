/*
 * Walks the user down a province, city and county hierarchy in one list, with the string tagShow
 * marking the level on show. Each level is first filled from the local SQLite cache through
 * loadFromDB, then refreshed from the "RegionFilter" endpoint. Server results replace the cached
 * rows for that parent, and they reach the list only if tagShow still names the level they were
 * requested for. Picking a county posts an EventBus event with the three names and finishes the
 * activity; when the "area" argument is true, picking a city instead submits province and city as
 * user claims and returns them as the activity result. cityParentID and countyParentID hold the
 * tapped ids and key both cache reads and cache deletes, so each must be set before its level is
 * loaded.
 */
package com.talnetra.www.extension.mb2c.fragment.receiveraddress;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.ProvinceCityCountyAdapter;
import com.talnetra.www.extension.mb2c.database.dao.CityDao;
import com.talnetra.www.extension.mb2c.database.dao.CountyDao;
import com.talnetra.www.extension.mb2c.database.dao.ProvinceDao;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.RegionFilter;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.view.sns.ContentListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentRegionArea extends BaseFragment {

	/**
	 * Shared by all three levels; addRegionsToAdapter replaces its whole contents each time a
	 * level is shown.
	 */
	private ProvinceCityCountyAdapter areaAdapter;

	/** 返回按钮 */
	private Button btnBack;

	/** 省份LISTVIEW */
	private ContentListView areaList;

	/** 要显示的ListView 这里是province */
	private String tagShow = "province";

	/**
	 * Parent id sent with the province request, taken from the "key_region_id" argument.
	 */
	private String countryID;

	/**
	 * Id of the last tapped province or city; the county server request sends it as its parent.
	 */
	private String currentID;
	/**父ID 方便与查询所有的城市**/
	private String cityParentID;
	/**县的父ID**/
	private String countyParentID;

	private boolean isEare=false;//判断是否是从个人中心地区
	private String area;//地区

	/**
	 * Breadcrumb for the chosen province; its text is read back when the county event is built.
	 */
	private TextView tvProvince;

	private LinearLayout llayoutProvince;

	/**
	 * Breadcrumb for the chosen city, also read back when the county event is built.
	 */
	private TextView tvCity;

	private LinearLayout llayoutCity;

	private TextView title;
	private SQLiteManager sqliteManager;

	/**
	 * Singleton client; only the province load uses this field, while the other requests call
	 * getInstance directly.
	 */
	private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager
			.getInstance();

	@Override
	protected void initialView() {
		super.initialView();
		title = (TextView) findViewById(R.id.lblTitle);
		btnBack = (Button) findViewById(R.id.btnBack);
		areaList = (ContentListView) findViewById(R.id.lvProvince);
		tvProvince = (TextView) findViewById(R.id.tv_province);
		tvCity = (TextView) findViewById(R.id.tv_city);
		llayoutProvince = (LinearLayout) findViewById(R.id.llayout_province);
		llayoutCity = (LinearLayout) findViewById(R.id.llayout_city);

	}
	/**
	 * Names of the tapped province and city, sent as the claim values in btnTopClick.
	 */
	private String province;
	private String city;
	private boolean isChooseAddress;
	@Override
	protected void onFillData() {
		super.onFillData();
		// Both flags default to false when the argument is absent.
		isChooseAddress=getArguments().getBoolean("ischooseaddress",false);
		isEare=getArguments().getBoolean("area", false);
		countryID = getArguments().getString("key_region_id");
		// The area string is only read in area mode.
		if(isEare){
			area=getArguments().getString("area");
		}
		if (isEare) {
			
			title.setText("地区");
			
		}else {
			title.setText(R.string.mb2c_recive_addres_lbl);
			
		}	
		sqliteManager = SQLiteManager.getInstance(getActivity());
		areaAdapter = new ProvinceCityCountyAdapter(getActivity());
		areaList.setAdapter(areaAdapter);
		areaList.setPullRefreshEnable(true);
		areaList.setPullLoadEnable(false);
		// 查询本地数据库，如果不存在，就从服务器取,如果有就显示
		// 当RegionLevel=2时,表示查询所有的省，如果没有就从服务器上查询
		List<RegionFilter> regionFilterList = loadFromDB(tagShow);

		// A cached level is shown at once. Only the province level also starts a silent server
		// refresh here, and tagShow begins as "province".
		if (regionFilterList.size() > 0) {
			addRegionsToAdapter(regionFilterList);
			if (tagShow.equals("province")) {// 判断是否是省信息显示，如果是，直接从后台加载省信息
				loadProvinceFromServer();// 从服务器上获取省信息
			}
		} else {
			// With an empty cache, refresh() goes through the pull-refresh listener, so onRefresh
			// loads the current level and its onFinish later stops the indicator.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					areaList.refresh();
				}
			}, 500L);
		}

		areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// 这里要减掉 额外多的view
				final int pos = areaList.getHeaderViewsCount() > 0 ? position - areaList.getHeaderViewsCount() : position;
				if (pos >= 0) {
					RegionFilter regionFilter = areaAdapter.getItem(pos);
					if (tagShow.equals("province")) {
						llayoutProvince.setVisibility(View.VISIBLE);
						// The province id becomes both currentID and cityParentID; cityParentID
						// must be set before loadFromDB("city"), because it is the query argument.
						currentID = String.valueOf(regionFilter.getId());
						cityParentID=currentID;
						tvProvince.setText(regionFilter.getName());
						province=regionFilter.getName();
						tvProvince.setTag("province");
						llayoutProvince.setTag("province");
						// The level is switched before loading, so the async callbacks compare
						// tagShow against "city".
						tagShow = "city";
						// 从本地查询 如果存在，本地直接显示，同时从服务器上刷新
						List<RegionFilter> reList = loadFromDB(tagShow);
						if (reList.size() > 0) {
							addRegionsToAdapter(reList);
							loadCityDataFromServer(currentID);// 这边parentID就省的ID
						} else {
							// With no cached cities, the province rows are cleared so they cannot
							// be tapped as cities while the refresh runs.
							areaAdapter.clear();
							areaAdapter.notifyDataSetChanged();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									areaList.refresh();
								}
							}, 500L);
						}
					} else if (tagShow.equals("city")) {
						llayoutCity.setVisibility(View.VISIBLE);
						currentID = String.valueOf(regionFilter.getId());
						countyParentID=currentID;
						tvCity.setText(regionFilter.getName());
						city=regionFilter.getName();
						tvCity.setTag("city");
						llayoutCity.setTag("city");
						tagShow = "county";
						// In area mode the walk stops at city: the list is cleared and province
						// and city are submitted.
						if(isEare){
							//提交服务器并返回到地区显示界面
							areaAdapter.clear();
							areaAdapter.notifyDataSetChanged();
							btnTopClick();
							
						}else{
							List<RegionFilter> refList = loadFromDB(tagShow);

							if (refList.size() > 0) {
								addRegionsToAdapter(refList);
								// Here currentID equals countyParentID, so the server refresh and
								// the cache write share one parent.
								loadCountyDataFromServer();
							} else {
								areaAdapter.clear();
								areaAdapter.notifyDataSetChanged();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// With an empty cache the server is called directly rather
										// than through refresh(), so no pull indicator shows;
										// onFinish still calls stopRefresh.
										loadCountyDataFromServer();
									}
								}, 500L);
							}
						}
					} else {
						//选到县后发送所选地区并关闭页面
						BaseEvent bEvent=new BaseEvent("com.jalvitia.fafa.extension.mb2caction.MODIFIED_RECEIVER_ADDRES_AREA");
						// The breadcrumb TextViews hold the last tapped province and city names.
						bEvent.put("province", tvProvince.getText().toString());
						bEvent.put("city", tvCity.getText().toString());
						bEvent.put("county", regionFilter.getName());
						EventBus.getDefault().post(bEvent);
						getActivity().finish();
					}
				}
			}
		});

		areaList.setXListViewListener(new ContentListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				// Pull-refresh reloads whichever level is current. The city level uses cityParentID,
				// which is the last tapped province id.
				if (tagShow.equals("province")) {
					loadProvinceFromServer();
				} else if (tagShow.equals("city")) {
					loadCityDataFromServer(cityParentID);
				} else {
					// In area mode tagShow becomes "county" while the submit runs; there is
					// nothing to load, so the refresh only stops.
					if(isEare){
						areaList.stopRefresh();
					}else{
						loadCountyDataFromServer();
					}
				}
			}

			@Override
			public void onLoadMore() {

			}
		});
		// These three views route their clicks to onClick.
		setOnClick(R.id.btnBack);
		setOnClick(R.id.llayout_city);
		setOnClick(R.id.llayout_province);
	}

	@Override
	public void onClick(View v) {
		// Back steps county to city to province and finishes the activity at province. The
		// province breadcrumb jumps back from either lower level; the city breadcrumb only from
		// county.
		switch (v.getId()) {

		case R.id.btnBack:
			// The indicator is stopped before leaving a level; a late response for that level is
			// dropped by the tagShow checks in the callbacks.
			areaList.stopRefresh();
			if (tagShow.equals("city")) {
				tagShow = "province";
				setVisibility(tagShow);
			}
			else if(tagShow.equals("county")){
				tagShow = "city";
				setVisibility(tagShow);
			}else{
				getActivity().finish();
			}
			
			break;
		case R.id.llayout_province:
			areaList.stopRefresh();
			if (tagShow.equals("city")||tagShow.equals("county")) {
				tagShow = "province";
				setVisibility(tagShow);
			}
			break;
		case R.id.llayout_city:
			areaList.stopRefresh();
			if (tagShow.equals("county")) {
				tagShow = "city";
				setVisibility(tagShow);
			}
			break;

		}
	}

	/**
	 * 设置界面显示
	 * 
	 * @param tag
	 */
	private void setVisibility(String tag) {
		// Hides the breadcrumbs at and below the level being returned to and reloads that level
		// from the cache. The query uses tagShow, which every caller sets equal to tag first, and
		// the list is only replaced when the cache has rows.
		if (tag.equals("province")) {
			llayoutCity.setVisibility(View.GONE);
			llayoutProvince.setVisibility(View.GONE);

			List<RegionFilter> refList = loadFromDB(tagShow);

			if (refList.size() > 0) {
				addRegionsToAdapter(refList);
			}
		} else if (tag.equals("city")) {
			// Stepping back to city reuses cityParentID, which still holds the previously tapped
			// province.
			llayoutCity.setVisibility(View.GONE);
			List<RegionFilter> refList = loadFromDB(tagShow);

			if (refList.size() > 0) {
				addRegionsToAdapter(refList);
			}
		}
	}

	/**
	 * Runs the same steps as the back button, for callers outside the click handler.
	 */
	public void setOnView() {
		areaList.stopRefresh();
		if (tagShow.equals("city")) {
			tagShow = "province";
			setVisibility(tagShow);
		}
		else if(tagShow.equals("county")){
			tagShow = "city";
			setVisibility(tagShow);
		}else{
			getActivity().finish();
		}
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_choose_area;
	}

	/**
	 * 加载省地区信息
	 */
	private void loadProvinceFromServer() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Provinces are asked for as REGION_LEVEL 2 under countryID.
		params.put("parenT_ID", countryID);// 省的父ID为中国的ID
		params.put("REGION_LEVEL", "2");
		params.put("format", "json");
		clientManager.asyncGetRelativeUrl(
				"RegionFilter", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Log.i("XXXX", "XXXXXX");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Log.i("XXXX", "XXXXXX");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {

						// Nothing changes unless isSuccess is true and total is above zero; either
						// way, onFinish still runs.
						if (response.optBoolean("isSuccess")) {
							if (response.optInt("total") > 0) {
								Gson gson = new Gson();
								final List<RegionFilter> regionFilters = gson
										.fromJson(response.optJSONArray(
												"results").toString(),
												new TypeToken<List<RegionFilter>>() {
												}.getType());
								if (regionFilters != null
										&& regionFilters.size() > 0) {
									// The list is updated through handler.post, and the tagShow
									// check inside drops the result if the user has moved to
									// another level.
									handler.post(new Runnable() {

										@Override
										public void run() {
											if (tagShow.equals("province")) {
												addRegionsToAdapter(regionFilters);
											}
										}
									});
									// Province results are always cached under the "province" tag,
									// whatever level is shown.
									updateLocalRegionDB(regionFilters,
											"province");
								}
							}
						}

					}

					@Override
					public void onFinish() {
						// Runs after success or failure, stamping the refresh time and stopping
						// the indicator.
						areaList.setRefreshTime(Utils
								.getStringDateTime(new Date()));
						areaList.stopRefresh();
					}
				});
	}

	/**
	 * 加载城市数据
	 */
	private void loadCityDataFromServer(String parentid) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Unlike the province request, no REGION_LEVEL is sent; the parent id alone selects the
		// children.
		params.put("parenT_ID", parentid);// 市的父ID为省的ID
		params.put("format", "json");
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(
				"RegionFilter", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response.optBoolean("isSuccess")) {
							if (response.optInt("total") > 0) {
								Gson gson = new Gson();
								final List<RegionFilter> regionFilters = gson
										.fromJson(response.optJSONArray(
												"results").toString(),
												new TypeToken<List<RegionFilter>>() {
												}.getType());
								if (regionFilters != null
										&& regionFilters.size() > 0) {

									handler.post(new Runnable() {

										@Override
										public void run() {
											if (tagShow
													.equals("city")) {
												addRegionsToAdapter(regionFilters);
											}
										}
									});
								}
								// The cache is written only while the city level is on show. Its
								// delete uses cityParentID, which both callers also pass in as
								// parentid.
								if (tagShow.equals("city")) {
									updateLocalRegionDB(regionFilters,
											tagShow);
								}
							}
						}
					}

					@Override
					public void onFinish() {
						areaList.setRefreshTime(Utils
								.getStringDateTime(new Date()));
						areaList.stopRefresh();
					}
				});
	}

	/**
	 * 加载县城市数据
	 */
	private void loadCountyDataFromServer() {
		Map<String, Object> params = new HashMap<String, Object>();
		// currentID is the last tapped city id at this point.
		params.put("parenT_ID", currentID);
		params.put("format", "json");
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("RegionFilter", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						if (response.optBoolean("isSuccess")) {
							if (response.optInt("total") > 0) {
								Gson gson = new Gson();
								final List<RegionFilter> countyFilters = gson
										.fromJson(response.optJSONArray("results").toString(),
												new TypeToken<List<RegionFilter>>() {
												}.getType());
								if (countyFilters != null && countyFilters.size() > 0) {
									handler.post(new Runnable() {

										@Override
										public void run() {
											if (tagShow.equals("county")) {
												addRegionsToAdapter(countyFilters);
											}
										}
									});
								}
								// As with cities, the cache is written only while the county level
								// is on show, with countyParentID as the delete key.
								if (tagShow.equals("county")) {
									updateLocalRegionDB(countyFilters, tagShow);
								}
							}
						}
					}

					@Override
					public void onFinish() {
						areaList.setRefreshTime(Utils.getStringDateTime(new Date()));
						areaList.stopRefresh();
					}
				});
	}

	/**
	 * 查询本地数据库
	 */
	private List<RegionFilter> loadFromDB(String tag) {
		// Provinces are read without a filter, so every cached province row is returned whatever
		// countryID is; any tag other than "province" or "city" reads counties.
		List<RegionFilter> regionList = new ArrayList<RegionFilter>();
		if (tag.equals("province")) {// 是省信息
			regionList=(List<RegionFilter>) sqliteManager.query(ProvinceDao.class, "", null);
			
		} else if (tag.equals("city")) {// 是城市信息
			regionList=(List<RegionFilter>) sqliteManager.query(CityDao.class, "area_parent_id=?", new String[] { cityParentID });
		} else {// 是县信息
			regionList=(List<RegionFilter>) sqliteManager.query(CountyDao.class, "area_parent_id=?", new String[] { countyParentID });
		}
		return regionList;

	}

	private void addRegionsToAdapter(List<RegionFilter> reList) {
		areaAdapter.clear();
		areaAdapter.addRegionFilter(reList);
		areaAdapter.notifyDataSetChanged();
		// Scrolls back to the top so each new level starts at its first item.
		areaList.setSelection(0);
	}

	/***
	 * 更新本地定位表信息，先删除当前省下市，然后再添加
	 * 
	 * @param reList
	 * @param tag
	 */
	private void updateLocalRegionDB(List<RegionFilter> reList, String tag) {
		// Delete then save, so each parent's rows are replaced rather than duplicated; for
		// example, results under province id 5 replace only the city rows whose area_parent_id is
		// 5. The province branch deletes every province row.
		if (tag.equals("province")) {// 是省
			sqliteManager.delete(ProvinceDao.class, "", new String[] {});
			sqliteManager.save(ProvinceDao.class, reList);
		} else if (tag.equals("city")) {// 是市
			sqliteManager.delete(CityDao.class, "area_parent_id=?", new String[] { cityParentID });
			sqliteManager.save(CityDao.class, reList);
		} else {// 是县
			sqliteManager.delete(CountyDao.class, "area_parent_id=?", new String[] { countyParentID });
			sqliteManager.save(CountyDao.class, reList);
		}
	}

	
	/**
	 * Sends the chosen province and city names as two user claims. On success it returns "province
	 * city" as the "area" result with RESULT_OK and closes.
	 */
	public void  btnTopClick(){
		// The progress dialog is closed in each callback before any result is handled.
		showProgress(getString(R.string.txt_submit_service));
		Map<String, Object> map = new HashMap<String, Object>();
		// The request body holds userId and a userClaims list of two maps, each with a claimType
		// and a claimValue.
		map.put("userId", SettingsManager.getSettingsManager(getActivity()).getUserId());
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> provinceClaim = new HashMap<String, String>();
		provinceClaim.put("claimType", "MB.MasterOfDesigner.Province");
		provinceClaim.put("claimValue", province);
		list.add(provinceClaim);
		Map<String, String> cityClaim = new HashMap<String, String>();
		cityClaim.put("claimType", "MB.MasterOfDesigner.City");
		cityClaim.put("claimValue", city);
		list.add(cityClaim);
		map.put("userClaims", list);
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("UserUpdateProfile", map, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				closeProgress();
				if (response.optBoolean("isSuccess")) {
					Intent intent=new Intent();
					// For example, province "Zhejiang" and city "Hangzhou" give the result
					// "Zhejiang Hangzhou".
					area=province+" "+city;
					intent.putExtra("area", area);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}else {
					
					// On a rejected update the server's message is shown, and the fragment stays
					// open with the list cleared and tagShow set to "county".
					alertMessage(response.optString("message"));
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				closeProgress();
				// Network or HTTP failures show a fixed error text instead of a server message.
				alertMessage(getActivity().getResources().getString(R.string.txt_send_data_error));
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				closeProgress();
				alertMessage(getActivity().getResources().getString(R.string.txt_send_data_error));
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			
		});
	}

}
