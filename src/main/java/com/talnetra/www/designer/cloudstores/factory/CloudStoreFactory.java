/*
 * Wraps the store-related web calls behind one lazily created instance. Each method builds
 * parameters, sends an asynchronous request through the shared Mb2cHttpClientManager, and reports
 * the outcome to a callback interface supplied by the caller, passing false with a message on
 * failure. Most calls go to relative endpoint names, but signing a cloud shop goes to an absolute
 * URL. getCloudScanInfo first looks that URL up through BSParamFilter, caches it in cloudUrl and
 * then calls getSignCloudShop, so later calls skip the lookup. Results arrive on the handler
 * callbacks, never as return values.
 */
package com.talnetra.www.designer.cloudstores.factory;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.cloudstores.bean.AppSignResponse;
import com.talnetra.www.designer.cloudstores.bean.CloudUrlInfo;
import com.talnetra.www.designer.cloudstores.bean.OrgBasicInfo;
import com.talnetra.www.designer.cloudstores.bean.OrgSuperSellerFilterList;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.manager.SettingsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CloudStoreFactory {

	/**
	 * volatile, so the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile CloudStoreFactory cloudStoreFactory;
	
	/**
	 * Shared by every request method and fetched once, when the class is initialised.
	 */
	private static Mb2cHttpClientManager clientManager = 
			Mb2cHttpClientManager.getInstance();
	
	/**
	 * Signing base URL cached by getCloudScanInfo. Once set there it ends with '?', and it is kept
	 * for the life of the singleton.
	 */
	private String cloudUrl;

	/**
	 * Checks twice. The first test skips the lock once the instance exists. The second test,
	 * inside the lock, stops two threads that both saw null from each creating an instance.
	 */
	public static CloudStoreFactory getInstance() {
		if (cloudStoreFactory == null) {
			synchronized (CloudStoreFactory.class) {
				if (cloudStoreFactory == null) {
					cloudStoreFactory = new CloudStoreFactory();
				}
			}
		}
		return cloudStoreFactory;
	}

	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private CloudStoreFactory() {
	}
	
	/**
	 * Fetches one page of sellers for an organisation and hands the parsed list and the server's
	 * total to orgSellerReceiver. When lv is not null, its refresh indicator is stopped in
	 * onFinish.
	 */
	public void getOrgsuperSellerFilter(Context context, String orgCode,
			int pageIndex, int pageSize, final PullToRefreshListView lv,
			final OrgSuperSellerReceiver orgSellerReceiver) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orG_CODE", orgCode);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		clientManager.asyncGetRelativeUrl("OrgSuperSellerFilter", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {

						// When isSuccess is false the receiver gets a failure, as on a request
						// failure.
						if (response.optBoolean("isSuccess")) {
							Gson gson = new Gson();
							// total is the server's overall count. It is passed on as the
							// receiver's last argument, which that interface names type.
							int Total = response.optInt("total");
							String Message = response.optString("message");
							List<OrgSuperSellerFilterList> infolist = gson.fromJson(
									response.optJSONArray("results").toString(),
									new TypeToken<List<OrgSuperSellerFilterList>>() {
									}.getType());
							// An empty results array still counts as success; only a null list is
							// reported as a failure, still with the server's message and total.
							if (infolist != null) {
								orgSellerReceiver.getOrgSuperSeller(true,
										Message, infolist, Total);
							}else {
								orgSellerReceiver.getOrgSuperSeller(false,
										Message, infolist, Total);
							}
						} else {
							orgSellerReceiver.getOrgSuperSeller(false, "请求失败",
									null, 0);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						orgSellerReceiver.getOrgSuperSeller(false, "请求失败",
								null, 0);
					}

					// Failure overload for bodies that are not JSON; it reports the same generic
					// failure as the JSON overload.
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						orgSellerReceiver.getOrgSuperSeller(false, "请求失败",
								null, 0);
					};
					
					// Runs after success or failure, so the pull-to-refresh list stops refreshing
					// whatever the outcome.
					public void onFinish() {
						if (lv != null) {
							lv.onRefreshComplete();
						}
					};
				});
	}

	/**
	 * Sends the sign request to the absolute cloudUrl. An empty orgCode (sent as spid), sid or pid
	 * is sent as an empty string rather than left out, and the current user's id from
	 * SettingsManager is always added.
	 */
	public void getSignCloudShop(Context context,String cloudUrl,String orgCode,
			String sid, String pid, int tag,
			final OrgSuperSellerFilter orgSeller) {
		String userId = SettingsManager.getSettingsManager(context).getUserId();
		RequestParams params = new RequestParams();
		params.put("spid", Utils.isEmpty(orgCode) ? "" : orgCode);
		params.put("sid", Utils.isEmpty(sid) ? "" : sid);
		params.put("pid", Utils.isEmpty(pid) ? "" : pid);
		params.put("tag", tag);
		params.put("userid", userId);
		clientManager.asyncGetAbsoluteUrl(cloudUrl, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						// Only the exact status "success" counts. Any other or missing status
						// gives the "数据为空" failure with flag false and type 0.
						if (!Utils.isEmpty(response.optString("status"))
								&& response.optString("status").equals("success")) {
							Gson gson = new Gson();
							int type = response.optInt("type");
							boolean flag = response.optBoolean("flag");
							String Message = response.optString("msg");
							// The result object is parsed on its own, while flag, type and msg
							// come from the top level and are passed along even when result is
							// null.
							AppSignResponse result = gson.fromJson(
									response.optJSONObject("result").toString(),
									new TypeToken<AppSignResponse>() {
									}.getType());
							if (result != null) {
								orgSeller.getOrgSuperSellerFilter(true,
										Message, flag, type, result);
							} else {
								orgSeller.getOrgSuperSellerFilter(false,
										Message, flag, type, result);
							}
						} else {
							orgSeller.getOrgSuperSellerFilter(false, "数据为空",
									false, 0, null);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errorResponse) {
						orgSeller.getOrgSuperSellerFilter(false, "请求失败",
								false, 0, null);
					}

					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						orgSeller.getOrgSuperSellerFilter(false, "请求失败",
								false, 0, null);
					}

					;

					public void onFinish() {
					}

					;
				});
	}

	/**
	 * Callback for the sign result: relust tells success, and flag, type and response carry the
	 * server's fields. Every failure path passes a null response.
	 */
	public interface OrgSuperSellerFilter{
		void getOrgSuperSellerFilter(boolean relust,String msg,boolean flag,int type,AppSignResponse response);
	}
	/**
	 * Callback for the seller page; its last argument carries the server's total count, not a
	 * type.
	 */
	public interface OrgSuperSellerReceiver{
		void getOrgSuperSeller(boolean relust,String msg,List<OrgSuperSellerFilterList> infos,int type);
	}

	/**
	 * Callback for the organisation lookup, giving the first matching record and the total.
	 */
	public interface OrgBasicInfoFilter{
		void getOrgBasicInfo(boolean relust,String msg,OrgBasicInfo info,int Total);
	}

	/**
	 * Looks up an organisation by code and name, adding id only when it is positive; only the
	 * first record of the results is reported.
	 */
	public void getOrgBasicInfoFilter(Context context, int id, String orG_CODE,
			String orG_NAME, int pageIndex, int pageSize,
			final OrgBasicInfoFilter orgBasicInfoFilter) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (id > 0) {
			params.put("id", id);
		}
		params.put("orG_CODE", orG_CODE);
		params.put("orG_NAME", orG_NAME);

		clientManager.asyncGetRelativeUrl("OrgBasicInfoFilter", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						// Three outcomes. isSuccess with a positive total parses the results;
						// isSuccess with total 0 reports "数据为空" without reading results; isSuccess
						// false reports "请求失败".
						if (response.optBoolean("isSuccess")
								&& response.optInt("total") > 0) {
							Gson gson = new Gson();
							int total = response.optInt("total");
							String message = response.optString("message");
							List<OrgBasicInfo> orgBasicInfos = gson
									.fromJson(
											response.optJSONArray("results")
													.toString(),
											new TypeToken<List<OrgBasicInfo>>() {
											}.getType());
							// A positive total with an empty results array still reports failure,
							// but with the server's message and total.
							if (orgBasicInfos != null
									&& orgBasicInfos.size() > 0) {
								OrgBasicInfo orgBasicInfo = orgBasicInfos
										.get(0);
								orgBasicInfoFilter.getOrgBasicInfo(true,
										message, orgBasicInfo, total);
							} else {
								orgBasicInfoFilter.getOrgBasicInfo(false,
										message, null, total);
							}
						} else if (response.optBoolean("isSuccess")) {
							orgBasicInfoFilter.getOrgBasicInfo(false, "数据为空",
									null, 0);
						} else {
							orgBasicInfoFilter.getOrgBasicInfo(false, "请求失败",
									null, 0);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errorResponse) {
						orgBasicInfoFilter.getOrgBasicInfo(false, "请求失败",
								null, 0);
					}

					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						orgBasicInfoFilter.getOrgBasicInfo(false, "请求失败",
								null, 0);
					}

					;

					public void onFinish() {
					}

					;
				});
	}

	/**
	 * Gets the signing URL, then signs. The first call makes two requests one after the other;
	 * later calls on this singleton reuse cloudUrl and go straight to getSignCloudShop. The
	 * parameters are final because the nested handler passes them on.
	 */
	public void getCloudScanInfo(final Context context,final String orgCode,final String sid,
			final String pid, final int tag,
			final OrgSuperSellerFilter orgSeller) {
		// Null and empty both mean the URL has not been looked up yet.
		if (cloudUrl == null || cloudUrl.equals("")) {
			Map<String, Object> params = new HashMap<String, Object>();
			// Asks the parameter endpoint for the CLOUDSHOP_URL entry; the value of its first
			// result is the base URL.
			params.put("Code", "CLOUDSHOP_URL");
			clientManager.asyncGetRelativeUrl("BSParamFilter", params,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
											  JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							if (response.optBoolean("isSuccess")) {
								Gson gson = new Gson();
								String Message = response.optString("msg");
								List<CloudUrlInfo> result = gson.fromJson(
										response.optJSONArray("results")
												.toString(),
										new TypeToken<List<CloudUrlInfo>>() {
										}.getType());
								// The first entry must exist and have a non-empty value. Otherwise
								// the callback gets a failure with the server's msg, and no sign
								// request is made.
								if (result != null && result.size() > 0
										&& result.get(0).getParaM_VALUE() != null && !result.get(0).getParaM_VALUE().equals("")) {
									// Appends '?' only when it is missing, so the query string can
									// follow it. For example, a value ending in "sign" becomes
									// "sign?", and one that already ends in "?" is kept as is.
									if (result.get(0).getParaM_VALUE().endsWith("?")) {
                                        cloudUrl = result.get(0).getParaM_VALUE();
                                    }else {
										cloudUrl =  result.get(0).getParaM_VALUE() + "?";
                                    }

									// Chains into the sign request from inside this callback, so
									// in this path orgSeller hears from the sign request's
									// outcome.
									getSignCloudShop(context,cloudUrl,orgCode,sid,pid,tag,orgSeller);

								} else {
									orgSeller.getOrgSuperSellerFilter(false,
											Message, false, 0, null);
								}
							} else {
								orgSeller.getOrgSuperSellerFilter(false,
										"请求失败", false, 0, null);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
											  Throwable throwable, JSONObject errorResponse) {
							orgSeller.getOrgSuperSellerFilter(false,
									"请求失败", false, 0, null);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
											  String responseString, Throwable throwable) {
							orgSeller.getOrgSuperSellerFilter(false,
									"请求失败", false, 0, null);
						}
					});
		} else {
			getSignCloudShop(context,cloudUrl,orgCode,sid,pid,tag,orgSeller);
		}

	}

	/**
	 * Posts a stock query for one product in one shop and reports a plain yes or no. Every failure
	 * path, and any stockFlag other than 1, reports false.
	 */
	public void getShopStock(final String shopCode, final String prodCode,
			final int type, final GetShopStockFilter shopStock) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ShopCode", shopCode);
		params.put("ProdCode", prodCode);
		params.put("type", type);
		clientManager.asyncPostRelativeUrl("ShopStockFilter",
				params, new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (response.optBoolean("isSuccess")) {
							// optInt gives 0 when stockFlag is missing, so a missing flag counts
							// as no stock.
							int stockFlag = response.optInt("stockFlag");
							if (stockFlag == 1) {
								shopStock.isHasStock(true);
							} else {
								shopStock.isHasStock(false);
							}
						} else {
							shopStock.isHasStock(false);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						shopStock.isHasStock(false);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						shopStock.isHasStock(false);
					}

					// An error body that arrives as a JSON array also reports no stock.
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONArray errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						shopStock.isHasStock(false);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

				});
	}

	/**
	 * Callback for getShopStock; it receives true only when the server returned isSuccess with
	 * stockFlag 1.
	 */
	public interface GetShopStockFilter {
		void isHasStock(boolean hasStock);
	}

}
