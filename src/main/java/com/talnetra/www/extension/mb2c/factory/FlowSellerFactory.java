/*
 * Fetches the stored user's wallet income and settlement flows, plus the detail rows behind a
 * single entry, and regroups fetched lists into month-headed rows for the list adapters. Every
 * query reads the user id from the UserVo held in PreferenceStore and sends it, with any filters,
 * as a relative GET through Mb2cHttpClientManager. The JSON results array is parsed with Gson into
 * a list typed per endpoint. Outcomes reach the caller only through QueryResult from inside the
 * HTTP handler. The setGroupDatas overloads then turn monthly entries into header and content rows
 * and pass each month's rows to an adapter in arrival order.
 */
package com.talnetra.www.extension.mb2c.factory;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.extension.mb2c.adapter.myearningadapter.WxIncomeFlowAdpter;
import com.talnetra.www.extension.mb2c.adapter.myearningadapter.WxSellerBalanceAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CommissionSettleDetail;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceDetailFilter;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceFilter;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceFilterTotal;
import com.talnetra.www.extension.mb2c.model.WxSettleBalanceFlowDetailFilter;
import com.talnetra.www.extension.mb2c.model.WxSettleBalanceFlowFilter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FlowSellerFactory {
    
    /**
     * setGroupDatas tags the month header row with FLAG_HEAD_ITEM and each detail row with
     * FLAG_CONTENT_ITEM, so an adapter can tell the row kinds apart.
     */
    public static final String FLAG_HEAD_ITEM = "flag_head_item";//头布局
    public static final String FLAG_CONTENT_ITEM = "flag_content_item";//内容项
    public static final String FLAG_BOTTOM_ITEM = "flag_bottom_item";//底部项
    public static Map<String, List<WxSellerBalanceFilterTotal>> mapWxSellBalance  = new HashMap<String, List<WxSellerBalanceFilterTotal>>();
    
    /**
     * 获取微信钱包收益流水
     * @param mcContext
     * @param queryResult
     */
    public static void queryFlowResult(Context mcContext,final QueryResult queryResult){
        // Needs a UserVo already stored in PreferenceStore; its id is sent as UserId. This unpaged
        // query sends no date range or paging, and httpsFlowServer parses the reply into
        // WxSellerBalanceFilterTotal rows.
        UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class,
                UserVo.class);
        String uid = vo.getUserId();
        // Relative endpoint name resolved by Mb2cHttpClientManager; the unpaged and paged income
        // queries share it.
        String urlString="WxBalanceFlowFilter";
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("UserId", uid);
        httpsFlowServer(urlString,params,queryResult);
    }
    
    /**
	 * 获取微信钱包结算流水
	 * @param mcContext
	 * @param queryResult
     */
    public static void querySellerBanlanceFlowResult(Context mcContext,final QueryResult queryResult){
        // Same as the income query but against the settlement endpoint, parsed by
        // httpsSellerBanlanceFlowServer into WxSettleBalanceFlowFilter rows.
        UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class,
                UserVo.class);
        String uid = vo.getUserId();
        String urlString="WxSettleBalanceFlowFilter";
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("UserId", uid);
        httpsSellerBanlanceFlowServer(urlString,params,queryResult);
    }
    
    public static void queryFlowResult(Context context,String sTime,String eTime,int page,int pagesize,final QueryResult queryResult){
    	// Paged income query: sTime and eTime go out unchanged as the balance-time range, and page
    	// and pagesize are sent as strings, so page 2 of size 20 becomes pageindex "2" and
    	// pagesize "20".
    	UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class,
                UserVo.class);
        String uid = vo.getUserId();
        String urlString="WxBalanceFlowFilter";
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("UserId", uid);
        params.put("balancE_TIME_Start", sTime);
        params.put("balancE_TIME_End", eTime);
        params.put("pageindex",String.valueOf(page));
        params.put("pagesize", String.valueOf(pagesize));
        httpsFlowServer(urlString,params,queryResult);
    }
    
    public static void querySellerBanlanceFlowResult(Context context,String sTime,String eTime,int page,int pagesize,final QueryResult queryResult){
    	// Paged settlement query; its range keys SETTLE_TIME_Start and SETTLE_TIME_END are spelled
    	// differently from the income keys, and each must match its endpoint exactly.
    	UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class,
                UserVo.class);
        String uid = vo.getUserId();
        String urlString="WxSettleBalanceFlowFilter";
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("UserId", uid);
        params.put("SETTLE_TIME_Start", sTime);
        params.put("SETTLE_TIME_END", eTime);
        params.put("pageindex",String.valueOf(page));
        params.put("pagesize", String.valueOf(pagesize));
        httpsSellerBanlanceFlowServer(urlString,params,queryResult);
    }
    
    /**
     * 通过id获取收益流水的明细列表
     * @param id
     */
    public static void queryIncomeDetailFlowResult(Context context,String id,final QueryResult queryResult){
    	// Loads the detail rows behind one income entry, whose id is sent as ID, and hands back a
    	// list of WxSellerBalanceDetailFilter.
    	UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class,
                UserVo.class);
        String uid = vo.getUserId();
        String urlString="WxBalanceFlowDetailFilter";
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("UserId", uid);
        params.put("ID", id);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(urlString, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // isSuccess true with total above zero and a non-empty results array gives (true,
                // list, "", total). Total above zero with an empty array gives (true, null, "",
                // total). Total zero or below gives (true, null, "", 0). isSuccess false gives
                // (false, null, message, 0).
                boolean isSuccess = response.optBoolean("isSuccess");
                if (isSuccess) {
                    // optInt yields 0 when total is missing, so a reply without it is treated as
                    // having no rows.
                    int total = response.optInt("total");
                    if (total > 0) {
                        Gson gson = new Gson();
                        // pageTotal is the same total field read again; callers get the server's
                        // total, not the size of the parsed list.
                        int pageTotal = response.optInt("total");
                        List<WxSellerBalanceDetailFilter> collocationFilters = gson.fromJson(
                                response.optJSONArray("results").toString(),
                                new TypeToken<List<WxSellerBalanceDetailFilter>>() {
                                }.getType());
                        if (collocationFilters != null && collocationFilters.size() > 0) {
                            queryResult.queryResult(true, collocationFilters,"",pageTotal);
                        } else {
                            queryResult.queryResult(true,null,"",pageTotal);
                        }
                    } else {
                    	queryResult.queryResult(true,null,"",0);
                    }
                } else {
                	// optString is used, so a failure reply without a message reports an empty
                	// string.
                	String errormessageString = response.optString("message");
                    queryResult.queryResult(false,null,errormessageString,0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    JSONObject errorResponse) {
            	// Both onFailure overloads report (false, null, "", 0), so a transport error or
            	// non-JSON reply carries no message, unlike a failure the server reports.
            	queryResult.queryResult(false, null, "",0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
            	queryResult.queryResult(false, null, "",0);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    
    /**
     * 通过id获取结算流水的明细列表
     * @param id
     */
    public static void querySettleBalanceFlowDetailResult(Context context,String id,final QueryResult queryResult){
    	// Loads the settlement detail rows behind one settlement entry; the id goes out as
    	// SELLER_DTL_ID and the results parse into WxSettleBalanceFlowDetailFilter.
    	UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class,
                UserVo.class);
        String uid = vo.getUserId();
        String urlString="WxSettleBalanceFlowDetailFilter";
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("UserId", uid);
        params.put("SELLER_DTL_ID", id);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(urlString, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                boolean isSuccess = response.optBoolean("isSuccess");
                if (isSuccess) {
                    int total = response.optInt("total");
                    if (total > 0) {
                        Gson gson = new Gson();
                        int pageTotal = response.optInt("total");
                        List<WxSettleBalanceFlowDetailFilter> collocationFilters = gson.fromJson(
                                response.optJSONArray("results").toString(),
                                new TypeToken<List<WxSettleBalanceFlowDetailFilter>>() {
                                }.getType());
                        if (collocationFilters != null && collocationFilters.size() > 0) {
                            queryResult.queryResult(true, collocationFilters,"",pageTotal);
                        } else {
                            queryResult.queryResult(true, null,"",pageTotal);
                        }
                    } else {
                    	// Unlike the other handlers, a zero total here still reports success but
                    	// passes the server's message along, so callers may get (true, null,
                    	// message, 0).
                    	String errormessageString = response.optString("message");
                    	queryResult.queryResult(true, null,errormessageString,0);
                    }
                } else {
                	String errormessageString = response.optString("message");
                    queryResult.queryResult(false, null,errormessageString,0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    JSONObject errorResponse) {
            	queryResult.queryResult(false, null, "",0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
            	queryResult.queryResult(false, null, "",0);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    
    
    /**
     * 返回结果
     */
    public static interface QueryResult {
        /**
         * isSuccess says whether the server accepted the query. obj is the parsed list, or null
         * when there are no rows or the call failed. errorMsg is the server message or empty.
         * total is the server's total field, or 0 on failure.
         */
        public void queryResult(boolean isSuccess,Object obj,String errorMsg,int total);
    }

    private static void httpsFlowServer(String urlString,Map<String,Object> params,final QueryResult queryResult){
    	// Shared by both income list queries, with the same outcome rules as the detail handlers;
    	// results parse as WxSellerBalanceFilterTotal.
    	Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(urlString, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                boolean isSuccess = response.optBoolean("isSuccess");
                if (isSuccess) {
                    int total = response.optInt("total");
                    if (total > 0) {
                        Gson gson = new Gson();
                        int pageTotal = response.optInt("total");
                        // The results array must be present at this point; Gson builds the list
                        // from its JSON text using the TypeToken's element type.
                        List<WxSellerBalanceFilterTotal> collocationFilters = gson.fromJson(
                                response.optJSONArray("results").toString(),
                                new TypeToken<List<WxSellerBalanceFilterTotal>>() {
                                }.getType());
                        if (collocationFilters != null && collocationFilters.size() > 0) {
                            queryResult.queryResult(true, collocationFilters,"",pageTotal);
                        } else {
                            queryResult.queryResult(true,null,"",pageTotal);
                        }
                    } else {
                    	queryResult.queryResult(true,null,"",0);
                    }
                } else {
                	String errormessageString = response.optString("message");
                    queryResult.queryResult(false,null,errormessageString,0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    JSONObject errorResponse) {
            	queryResult.queryResult(false, null, "",0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
            	queryResult.queryResult(false, null, "",0);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    
    /**
     * 获取结算流水
     * @param urlString
     * @param params
     * @param queryResult
     */
    private static void httpsSellerBanlanceFlowServer(String urlString,Map<String,Object> params,final QueryResult queryResult){
    	// Shared by both settlement list queries, parsing results as WxSettleBalanceFlowFilter; a
    	// zero total reports (true, null, "", 0).
    	Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(urlString, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                boolean isSuccess = response.optBoolean("isSuccess");
                if (isSuccess) {
                    int total = response.optInt("total");
                    if (total > 0) {
                        Gson gson = new Gson();
                        int pageTotal = response.optInt("total");
                        List<WxSettleBalanceFlowFilter> collocationFilters = gson.fromJson(
                                response.optJSONArray("results").toString(),
                                new TypeToken<List<WxSettleBalanceFlowFilter>>() {
                                }.getType());
                        if (collocationFilters != null && collocationFilters.size() > 0) {
                            queryResult.queryResult(true, collocationFilters,"",pageTotal);
                        } else {
                            queryResult.queryResult(true,null,"",pageTotal);
                        }
                    } else {
                    	queryResult.queryResult(true,null,"",0);
                    }
                } else {
                	String errormessageString = response.optString("message");
                    queryResult.queryResult(false,null,errormessageString,0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    JSONObject errorResponse) {
            	queryResult.queryResult(false, null, "",0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
            	queryResult.queryResult(false, null, "",0);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    
    /**
     * 比较两个日期的先后
     * @param data1
     * @param data2
     * @return data1 晚于 data2 时返回 -1，早于或相同时返回 1，解析失败返回 0
     */
    public static int compareDate(String data1, String data2) {

        // The result stays 0 unless both strings parse with the yyyy-MM-dd pattern. A later first
        // date gives -1 and an earlier or equal one gives 1, so comparing a date with itself
        // returns 1.
        int i = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1;

        try {
            dt1 = df.parse(data1);
            Date dt2 = df.parse(data2);
            if (dt1.getTime() > dt2.getTime()) {

                i = -1;

            } else if (dt1.getTime() < dt2.getTime() || dt1.getTime() == dt2.getTime()) {

                i = 1;

            }
        } catch (ParseException e) {

            // A parse failure is only printed; i keeps its initial 0, which callers can tell apart
            // from -1 and 1.
            e.printStackTrace();

        }

        return i;

    }
    
    /**
     * 将结算流水 分组
     * @param wxList
     * @param wxAdapter
     */
    public static void setGroupDatas(List<WxSettleBalanceFlowFilter> wxList,
            WxSellerBalanceAdapter wxAdapter) {
        // A LinkedHashMap keeps the months in the order they arrive, so the groups reach the
        // adapter in that order.
        Map<String, List<WxSettleBalanceFlowFilter>> mapWxSell = new LinkedHashMap<String, List<WxSettleBalanceFlowFilter>>();

        // Each entry becomes one month bucket: a header row copying the month, subtotal and hflag,
        // then one content row per CommissionSettleDetail. For entries of month m1 with two
        // details and month m2 with one, the map holds m1 -> [head, d, d] and m2 -> [head, d]. A
        // month that appears twice is replaced by the later entry's rows but keeps its first
        // position in the map.
        for (WxSettleBalanceFlowFilter wxSettleBalanceFlowFilter : wxList) {
            // 年月
            String yearMonth = wxSettleBalanceFlowFilter.getYearmonth();
            // 当月小计
            double amount = wxSettleBalanceFlowFilter.getAmount();
            String flag = wxSettleBalanceFlowFilter.getHflag();
            // 当月的内容
            List<WxSettleBalanceFlowFilter> wxSellList = new ArrayList<WxSettleBalanceFlowFilter>();
            WxSettleBalanceFlowFilter wxDto = new WxSettleBalanceFlowFilter();
            wxDto.setYearmonth(yearMonth);
            wxDto.setAmount(amount);
            // Header rows get FLAG_HEAD_ITEM and keep hflag; content rows never have setHflag
            // called here.
            wxDto.setFlag(FLAG_HEAD_ITEM);//设置头布局标签
            wxDto.setHflag(flag);
            wxSellList.add(wxDto);
            mapWxSell.put(yearMonth, wxSellList);
            // 明细信息
            
            for (CommissionSettleDetail commissionSettleDetail : wxSettleBalanceFlowFilter
                    .getCommissionSettleDetalList()) {
                WxSettleBalanceFlowFilter wxdDto = new WxSettleBalanceFlowFilter();
                wxdDto.setCommissionSettleDetail(commissionSettleDetail);
                wxdDto.setFlag(FLAG_CONTENT_ITEM);//设置中间项标签
                // get returns the wxSellList just put for this month, so each detail is appended
                // after its header.
                mapWxSell.get(yearMonth).add(wxdDto);
            }
        }
        
        //去除第一个hflag为"1"的头项
        for (String key : mapWxSell.keySet()) {
            List<WxSettleBalanceFlowFilter> list = mapWxSell.get(key);
            if(list.size() > 0 ) {
                // Drops at most one row per month, the first whose hflag is "1". Only header rows
                // had hflag copied in, so a month whose header is flagged "1" goes from [head, d,
                // d] to [d, d].
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i).getHflag()) && list.get(i).getHflag().equals("1")) {
                        // The break stops after the first match, so a second flagged row in the
                        // same month stays.
                        list.remove(list.get(i));
                        break;
                    }
                }
            }
            // Each month's list goes to addWxSellerBalance separately, in the map's insertion
            // order.
            wxAdapter.addWxSellerBalance(list);
        }
    }
    
    
    /**
     * 将收益流水分组
     * @param wxsList
     * @param wxIncomeAdapter
     */
    public static void setGroupDatas(List<WxSellerBalanceFilterTotal> wxsList,
            WxIncomeFlowAdpter wxIncomeAdapter) {
        // Same grouping for income flows: balanceTime is the month key, totalAmount is the header
        // subtotal, and hFlag is the header marker. Each WxSellerBalanceFilter becomes a content
        // row. A repeated balanceTime replaces the earlier bucket, as in the settlement version.
        Map<String, List<WxSellerBalanceFilterTotal>> mapWxSell = new LinkedHashMap<String, List<WxSellerBalanceFilterTotal>>();

        for (WxSellerBalanceFilterTotal wxSellerBalanceFilterTotal : wxsList) {
        	double totalAmount = wxSellerBalanceFilterTotal.getTotalAmount();
        	String yearMonth = wxSellerBalanceFilterTotal.getBalanceTime();
        	String flag = wxSellerBalanceFilterTotal.gethFlag();
        	
        	 List<WxSellerBalanceFilterTotal> wxSellList = new ArrayList<WxSellerBalanceFilterTotal>();
        	 WxSellerBalanceFilterTotal wxDto = new  WxSellerBalanceFilterTotal();
        	 wxDto.setTotalAmount(totalAmount);
        	 wxDto.setBalanceTime(yearMonth);
        	 wxDto.setFlag(FLAG_HEAD_ITEM);
        	 wxDto.sethFlag(flag);
        	 wxSellList.add(wxDto);
        	 mapWxSell.put(yearMonth, wxSellList);
        	 
        	 for (WxSellerBalanceFilter wxSellerBalanceFilter : wxSellerBalanceFilterTotal.getWxSellerBalanceList()) {
        		 WxSellerBalanceFilterTotal wxSell = new WxSellerBalanceFilterTotal();
        		 wxSell.setWxSellerBalanceFilter(wxSellerBalanceFilter);
        		 wxSell.setFlag(FLAG_CONTENT_ITEM);
        		 mapWxSell.get(yearMonth).add(wxSell);
        	 }
        }
        
        //去除第一个hflag为"1"的头项
        for (String key : mapWxSell.keySet()) {
            List<WxSellerBalanceFilterTotal> list = mapWxSell.get(key);
            if(list.size() > 0 ) {
                for (int i = 0; i < list.size(); i++) {
                    // As above, at most one row per month is removed: the first whose hFlag is
                    // "1".
                    if (!TextUtils.isEmpty(list.get(i).gethFlag()) && list.get(i).gethFlag().equals("1")) {
                        list.remove(list.get(i));
                        break;
                    }
                }
            }
            // Each month's rows go to addWxIncomeFlow in arrival order.
            wxIncomeAdapter.addWxIncomeFlow(list);
        }
    }
}
