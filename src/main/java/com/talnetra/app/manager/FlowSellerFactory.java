/*
 * Fetches a salesperson's income flow and settled payout flow from the server and reshapes them
 * for grouped list adapters. The two paged queries read the stored user id, build request
 * parameters and pass them to private senders. Those senders parse the raw JSON themselves and
 * report through QueryResult. The two detail queries pass a balance id straight to RestHttpClient,
 * which returns typed lists. The setGroupDatas overloads turn each month's record into a header
 * row followed by content rows before handing them to an adapter, and compareDate orders two day
 * strings.
 */
package com.talnetra.app.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.fragment.myEarning.FragmentIncomeFlow;
import com.talnetra.app.fragment.myEarning.FragmentPayOffFlow;
import com.talnetra.app.interfaces.OnExtendJsonResultListener;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.vo.CommissionSettleDetailVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.WxSellerBalanceDetailFilterVo;
import com.talnetra.app.vo.WxSellerBalanceFilterTotalVo;
import com.talnetra.app.vo.WxSellerBalanceFilterVo;
import com.talnetra.app.vo.WxSettleBalanceFlowDetailFilterVo;
import com.talnetra.app.vo.WxSettleBalanceFlowFilterVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 销售员收益页面相关操作
 * 
 */
public class FlowSellerFactory {

	/**
	 * 收益明细查询
	 */
	public static void queryFlowResult(String startTime, String endTime,
			int pageindex, int pagesize, QueryResult queryResult) {

		// Requires a stored UserVo; its user id is sent as UserId so the query is scoped to that
		// user.
		String uid = PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class).getUserId();
		String urlString = "WxBalanceFlowFilter";
		RequestParams resp = new RequestParams();
		resp.put("UserId", uid);
		resp.put("balancE_TIME_Start", startTime);// 开始时间
		resp.put("balancE_TIME_End", endTime);// 结束时间
		// Paging values go as strings; the matching overall count comes back later as pageTotal in
		// the callback.
		resp.put("pageindex", String.valueOf(pageindex));// 当前多少页
		resp.put("pagesize", String.valueOf(pagesize));
		httpsFlowServer(urlString, resp, queryResult);

	}

	/*
	 * 查询已结算销售员收益明细列表
	 */
	public static void querySellerBanlanceFlowResult(String startTime,
			String endTime, int pageindex, int pagesize, QueryResult queryResult) {
		// Same request shape as queryFlowResult, but the date range filters on settle time through
		// the SETTLE_TIME_Start and SETTLE_TIME_END keys.
		String uid = PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class).getUserId();
		RequestParams resp = new RequestParams();
		resp.put("UserId", uid);
		resp.put("SETTLE_TIME_Start", startTime);
		resp.put("SETTLE_TIME_END", endTime);
		resp.put("pageindex", String.valueOf(pageindex));
		resp.put("pagesize", String.valueOf(pagesize));
		String urlString = "WxSettleBalanceFlowFilter";
		httpsSellerBanlanceFlowServer(urlString, resp, queryResult);

	}

	/**
	 * 收益流水明细
	 * 
	 * @param balancE_ID
	 * @param queryResult
	 */
	public static void queryIncomeDetailFlowResult(String balancE_ID,
			final QueryResult queryResult) {
		// RestHttpClient parses the list here, unlike the paged queries. A null or empty list is
		// reported as success with a null object and pageTotal 0, so callers test the object, not
		// the flag, to detect "no rows".
		RestHttpClient.queryIncomeDetailFlowResult(balancE_ID,
				new OnJsonResultListener<List<WxSellerBalanceDetailFilterVo>>() {

					@Override
					public void onSuccess(List<WxSellerBalanceDetailFilterVo> vo) {
						if (vo != null && vo.size() > 0) {
							queryResult.queryResult(true, vo, "", 0);
						} else {
							queryResult.queryResult(true, null, "", 0);
						}

					}

					@Override
					public void onFailure(int error_code, String msg) {
						// A failure always carries a null object and the message from the
						// listener.
						queryResult.queryResult(false, null, msg, 0);
					}
				});
	}

	// 已结算 流水列表
	public static void querySettleBalanceFlowDetailResult(String balancE_ID,
			final QueryResult queryResult) {
		// Mirrors queryIncomeDetailFlowResult for settled flows: a non-empty list is passed
		// through, and anything else becomes success with null.
		RestHttpClient
				.querySettleBalanceFlowDetailResult(
						balancE_ID,
						new OnJsonResultListener<List<WxSettleBalanceFlowDetailFilterVo>>() {
							@Override
							public void onSuccess(
									List<WxSettleBalanceFlowDetailFilterVo> vo) {
								if (vo != null && vo.size() > 0) {
									queryResult.queryResult(true, vo, "", 0);
								} else {
									queryResult.queryResult(true, null, "", 0);
								}

							}

							@Override
							public void onFailure(int error_code, String msg) {
								queryResult.queryResult(false, null, msg, 0);
							}
						});
	}

	/**
	 * The typed onSuccess does nothing here. The result is taken from onExtendData, which receives
	 * the whole JSON envelope so the total count can be read along with the rows.
	 */
	private static void httpsFlowServer(String urlString, RequestParams resp,
			final QueryResult queryResult) {
		RestHttpClient
				.queryFlowResult(
						urlString,
						resp,
						new OnExtendJsonResultListener<List<WxSellerBalanceFilterTotalVo>>() {

							@Override
							public void onSuccess(
									List<WxSellerBalanceFilterTotalVo> vo) {
							}

							@Override
							public void onFailure(int error_code, String msg) {
								queryResult.queryResult(false, null, msg, 0);
							}

							@Override
							public void onExtendData(JSONObject json) {
								if (json.optBoolean("isSuccess")) {

									// total is the server's full row count, not this page's size.
									// With total 25 and a page of 10 results, the callback gets
									// those 10 rows and pageTotal 25. A total of 0 skips parsing
									// and reports success with null.
									if (json.optInt("total") > 0) {
										JSONArray results = json
												.optJSONArray("results");
										// The TypeToken keeps the element type, which a plain
										// List.class would lose to erasure, so Gson builds real
										// VOs from the results array.
										Gson gson = new Gson();
										int pageTotal = json.optInt("total");
										List<WxSellerBalanceFilterTotalVo> collocationFilters = gson
												.fromJson(
														results.toString(),
														new TypeToken<List<WxSellerBalanceFilterTotalVo>>() {
														}.getType());
										if (collocationFilters != null
												&& collocationFilters.size() > 0) {
											queryResult.queryResult(true,
													collocationFilters, "",
													pageTotal);
										} else {
											// Reached when total is positive but results parse to
											// an empty list; the total is still passed on.
											queryResult.queryResult(true, null,
													"", pageTotal);
										}
									} else {
										queryResult.queryResult(true, null, "",
												0);
									}

								}
							}
						});
	}

	/**
	 * 销售员已结算流水
	 * 
	 * @param urlString
	 * @param resp
	 */
	private static void httpsSellerBanlanceFlowServer(String urlString,
			RequestParams resp, final QueryResult queryResult) {

		// Same envelope handling as httpsFlowServer, only typed for settled flows; the two must
		// change together if the response format changes.
		RestHttpClient
				.querySellerBanlanceFlowResult(
						urlString,
						resp,
						new OnExtendJsonResultListener<List<WxSettleBalanceFlowFilterVo>>() {

							@Override
							public void onSuccess(
									List<WxSettleBalanceFlowFilterVo> arg0) {

							}

							@Override
							public void onFailure(int error_code, String msg) {
								queryResult.queryResult(false, null, msg, 0);

							}

							@Override
							public void onExtendData(JSONObject json) {
								if (json.optBoolean("isSuccess")) {

									if (json.optInt("total") > 0) {
										JSONArray results = json
												.optJSONArray("results");

										Gson gson = new Gson();
										int pageTotal = json.optInt("total");
										List<WxSettleBalanceFlowFilterVo> collocationFilters = gson
												.fromJson(
														results.toString(),
														new TypeToken<List<WxSettleBalanceFlowFilterVo>>() {
														}.getType());
										if (collocationFilters != null
												&& collocationFilters.size() > 0) {
											queryResult.queryResult(true,
													collocationFilters, "",
													pageTotal);
										} else {
											queryResult.queryResult(true, null,
													"", pageTotal);
										}
									} else {
										queryResult.queryResult(true, null, "",
												0);
									}

								}

							}
						});

	}

	/**
	 * wxBalanceList 返回分组
	 * 
	 * @param wxList
	 * @param wxAdapter
	 */
	public static void setGroupDatas(List<WxSettleBalanceFlowFilterVo> wxList,
			FragmentPayOffFlow.WxSellerBalanceAdapter wxAdapter) {
		// Builds a flat list of header and content rows per month. LinkedHashMap keeps months in
		// the order they first appear in wxList, and that is the order in which groups reach the
		// adapter.
		Map<String, List<WxSettleBalanceFlowFilterVo>> mapWxSell = new LinkedHashMap<String, List<WxSettleBalanceFlowFilterVo>>();
		for (WxSettleBalanceFlowFilterVo wxSettleBalanceFlowFilter : wxList) {
			String yearmonth = wxSettleBalanceFlowFilter.getYearmonth();
			double amount = wxSettleBalanceFlowFilter.getAmount();
			String hflag = wxSettleBalanceFlowFilter.getHflag();
			List<WxSettleBalanceFlowFilterVo> wxSellList = new ArrayList<WxSettleBalanceFlowFilterVo>();
			// The header row is a new VO that carries only month, amount and hflag and is tagged
			// flag_head_item, while detail rows are tagged flag_content_item.
			WxSettleBalanceFlowFilterVo wxDto = new WxSettleBalanceFlowFilterVo();

			wxDto.setYearmonth(yearmonth);
			wxDto.setAmount(amount);
			wxDto.setFlag("flag_head_item");
			wxDto.setHflag(hflag);
			wxSellList.add(wxDto);
			mapWxSell.put(yearmonth, wxSellList);

			// Each commission detail is wrapped in its own VO holding just that detail, so header
			// and content rows share one list type.
			for (CommissionSettleDetailVo commissionSettleDetail : wxSettleBalanceFlowFilter
					.getCommissionSettleDetalList()) {

				WxSettleBalanceFlowFilterVo wxdDto = new WxSettleBalanceFlowFilterVo();
				wxdDto.setCommissionSettleDetail(commissionSettleDetail);
				wxdDto.setFlag("flag_content_item");
				mapWxSell.get(yearmonth).add(wxdDto);
			}

		}

		// 每组去掉第一个 hflag 为 "1" 的条目
		Set<String> keySet = mapWxSell.keySet();
		// The header sits at index 0, so if its hflag is "1" the header itself is removed and the
		// group shows only details. Otherwise the first later row with hflag "1", if any, is
		// removed. The break limits this to a single removal, so the loop never goes on over the
		// shifted list.
		for (String key : keySet) {
			List<WxSettleBalanceFlowFilterVo> list = mapWxSell.get(key);
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (!TextUtils.isEmpty(list.get(i).getHflag())
							&& list.get(i).getHflag().equals("1")) {
						list.remove(list.get(i));
						break;
					}
				}
			}

			// addDatas is called once per month, in map order.
			wxAdapter.addDatas(list);
		}
	}

	/**
	 * wxTotalBalanceList 返回分组
	 * 
	 * @param wxsList
	 * @param wxIncomeAdapter
	 */
	public static void setGroupDatas(List<WxSellerBalanceFilterTotalVo> wxsList,
			FragmentIncomeFlow.WxIncomeFlowAdpter wxIncomeAdapter) {
		// Same grouping as the settled overload, but keyed by getBalanceTime and wrapping
		// WxSellerBalanceFilterVo details; the hflag accessor here is gethFlag.
		Map<String, List<WxSellerBalanceFilterTotalVo>> mapWxSell = new LinkedHashMap<String, List<WxSellerBalanceFilterTotalVo>>();
		for (WxSellerBalanceFilterTotalVo wxSellerBalanceFilterTotal : wxsList) {
			double totalAmount = wxSellerBalanceFilterTotal.getTotalAmount();
			String yearmonth = wxSellerBalanceFilterTotal.getBalanceTime();
			String hflag = wxSellerBalanceFilterTotal.gethFlag();
			List<WxSellerBalanceFilterTotalVo> wxSellList = new ArrayList<WxSellerBalanceFilterTotalVo>();
			WxSellerBalanceFilterTotalVo wxDto = new WxSellerBalanceFilterTotalVo();
			wxDto.setTotalAmount(totalAmount);
			wxDto.setBalanceTime(yearmonth);
			wxDto.setFlag("flag_head_item");
			wxDto.sethFlag(hflag);
			wxSellList.add(wxDto);
			mapWxSell.put(yearmonth, wxSellList);

			for (WxSellerBalanceFilterVo wxSellerBalanceFilter : wxSellerBalanceFilterTotal
					.getWxSellerBalanceList()) {
				WxSellerBalanceFilterTotalVo wxSell = new WxSellerBalanceFilterTotalVo();
				wxSell.setWxSellerBalanceFilter(wxSellerBalanceFilter);
				wxSell.setFlag("flag_content_item");
				mapWxSell.get(yearmonth).add(wxSell);
			}

		}
		// 每组去掉第一个 hflag 为 "1" 的条目
		Set<String> keySet = mapWxSell.keySet();
		for (String key : keySet) {
			List<WxSellerBalanceFilterTotalVo> list = mapWxSell.get(key);
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					// As above, a header whose hflag is "1" is the first match and is the row
					// removed.
					if (!TextUtils.isEmpty(list.get(i).gethFlag())
							&& list.get(i).gethFlag().equals("1")) {
						list.remove(list.get(i));
						break;
					}
				}
			}

			wxIncomeAdapter.addDatas(list);
		}
	}

	/**
	 * 日期大小判断
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int compareDate(String date1, String date2) {
		// Returns -1 when date1 is the later day and 1 when it is earlier or the same day. It
		// stays 0 only when either string fails to parse.
		int i = 0;
		// The formatter is local because SimpleDateFormat is not thread-safe. It is lenient by
		// default, so an out-of-range month rolls over instead of failing, and parse ignores text
		// after the day part.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date dt1;
		try {
			dt1 = df.parse(date1);
			Date dt2 = df.parse(date2);
			if (dt1.getTime() > dt2.getTime()) {
				i = -1;
			} else if (dt1.getTime() < dt2.getTime() || dt1.getTime() == dt2.getTime()) {
				i = 1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return i;

	}

	/*
	 * 返回结果集的接口
	 */
	public interface QueryResult {
		/**
		 * isSuccess separates a failed call from an empty result. object is a List of the query's
		 * VO type, or null when there are no rows. pageTotal is the server total for the paged
		 * queries and 0 for the detail queries.
		 */
		public void queryResult(boolean isSuccess, Object object,
								String msg, int pageTotal);
	}
}
