/*
 * Wraps the concern (follow) web calls: listing whom a user follows and who follows them, adding
 * and removing a concern, checking whether the logged-in user follows someone, and fetching a
 * user's statistics and area. Each method builds a parameter map and sends it asynchronously
 * through Mb2cHttpClientManager. It then reports the outcome through one of the small callback
 * interfaces nested at the end of the class. Responses are JSON objects with an isSuccess flag,
 * and list data is read from the "results" array and decoded with Gson. The logged-in user id,
 * where needed, is read from SettingsManager at call time.
 */
package com.talnetra.www.manager;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.UserConcernFilter;
import com.talnetra.www.extension.mb2c.model.UserStaticsBean;
import com.talnetra.www.model.UserClaim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance is created eagerly, and the constructor is private, so getInstance is
 * the only way to obtain one.
 */
public class AttentionManager {


    private static AttentionManager attentionManager = new AttentionManager();
    /**
     * This field is captured once when the singleton is built; loadUserInfo and getAreaInfo call
     * Mb2cHttpClientManager.getInstance() again instead of using it.
     */
    private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();


    private AttentionManager() {
    }

    public static AttentionManager getInstance() {
        return attentionManager;
    }

    /**
     * Loads one page of the users that userId follows, keeps only entries with a non-empty user
     * id, and hands them, with the server's total, to queryRefresh. Nothing is reported when
     * isSuccess is false or when the request fails, so in those cases the caller sees only the
     * refresh of listView completing.
     */
    public void queryAttention(String userId, int paIndex, int paSize, final PullToRefreshListView listView,
                               final QueryRefresh queryRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();
        // ConcernId is put in the map with a null value, unlike queryFans, which passes a
        // caller-supplied id.
        map.put("ConcernId", null);
        // LoginUserId always comes from stored settings here, whereas queryFans takes it as a
        // parameter.
        map.put("LoginUserId", SettingsManager.getSettingsManager(
                FaFa.getApp()).getUserId());
        // 设置请求的用户ID
        map.put("userId", userId);
        // 设置请求的页数
        map.put("pageIndex", paIndex);
        // 设置请求的条数
        map.put("pageSize", paSize);

        clientManager.asyncGetRelativeUrl("UserConcernFilter", map,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        try {
                            // optBoolean yields false for a missing flag, so such a response is
                            // treated like a failure and ignored.
                            if (response.optBoolean("isSuccess")) {
                                // 返回当前请求到的所有关注人数
                                int total = response.getInt("total");
                                // If total or results is missing, getInt or getJSONArray throws;
                                // the catch below prints the error and queryRefresh is never
                                // called.
                                Gson gson = new Gson();
                                List<UserConcernFilter> attentionList = gson
                                        .fromJson(
                                                response.getJSONArray("results")
                                                        .toString(),
                                                new TypeToken<List<UserConcernFilter>>() {
                                                }.getType());


                                // Entries with a null or empty user id are dropped, but total
                                // still counts them: a page of 10 with 2 blank ids yields 8 items
                                // while total is unchanged.
                                List<UserConcernFilter> attenUserList = new ArrayList<UserConcernFilter>();
                                for (UserConcernFilter userConcernFilter : attentionList) {
                                    if (userConcernFilter.getUserId() != null && !userConcernFilter.getUserId().equals("")) {
                                        attenUserList.add(userConcernFilter);
                                    }
                                }

                                // 返回请求到关注用户的信息
                                queryRefresh.queryCallBack(attenUserList, total);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The superclass handler runs last, after queryRefresh, whatever the parse
                        // outcome.
                        super.onSuccess(statusCode, headers, response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // A null listView is allowed here; onFinish follows both success and
                        // failure, so the pull-to-refresh indicator stops either way.
                        if (listView != null)
                            listView.onRefreshComplete();
                    }
                });
    }

    /**
     * Loads one page of the users who follow concernId and filters them as queryAttention does.
     * Unlike queryAttention, an isSuccess of false reports (null, 0), so the callback must accept
     * a null list.
     */
    public void queryFans(String concernId, String userId, String loginUserId,
                          int paIndex, int paSize, final PullToRefreshListView listView,
                          final QueryRefresh queryRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ConcernId", concernId);
        map.put("userId", userId);
        map.put("LoginUserId", loginUserId);
        map.put("pageIndex", paIndex);
        map.put("pageSize", paSize);

        clientManager.asyncGetRelativeUrl("UserConcernByConcernIdFilter", map,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        try {
                            if (response.optBoolean("isSuccess")) {
                                // 返回当前请求到的所有粉丝数
                                int total = response.getInt("total");
                                Gson gson = new Gson();
                                List<UserConcernFilter> fansList = gson
                                        .fromJson(
                                                response.getJSONArray("results")
                                                        .toString(),
                                                new TypeToken<List<UserConcernFilter>>() {
                                                }.getType());


                                List<UserConcernFilter> attenUserList = new ArrayList<UserConcernFilter>();
                                for (UserConcernFilter userConcernFilter : fansList) {
                                    if (userConcernFilter.getUserId() != null && !userConcernFilter.getUserId().equals("")) {
                                        attenUserList.add(userConcernFilter);
                                    }
                                }

                                // 返回请求到关注用户的信息
                                queryRefresh.queryCallBack(attenUserList, total);
                            } else {
                                queryRefresh.queryCallBack(null, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.onSuccess(statusCode, headers, response);
                    }

                    // Both failure overrides only delegate to the superclass, so queryRefresh is
                    // not called on a transport error; only onFinish signals the end.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // There is no null check here, unlike queryAttention, so listView must not
                        // be null for this method.
                        listView.onRefreshComplete();
                    }
                });
    }


    /**
     * Asks the server to delete the logged-in user's concern for concernId and passes the server's
     * isSuccess flag to cancelRefresh. The only failure override delegates to the superclass, so
     * cancelRefresh hears nothing when the request fails.
     */
    public void cacelAttention(
            String concernId, final CancelRefresh cancelRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("userId", SettingsManager.getSettingsManager(FaFa.getApp())
                .getUserId());
        // This request uses the key concernIdS, while addAttention uses concernId.
        map.put("concernIdS", concernId);

        clientManager.asyncPostRelativeUrl("UserConcernDelete", map,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        boolean isSuccess = response.optBoolean("isSuccess");
                        cancelRefresh.cancelCallBack(isSuccess);
                        super.onSuccess(statusCode, headers, response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                    }

                });

    }

    /**
     * Creates a concern from the logged-in user to concernId and reports true only when the
     * server's isSuccess is true. Both failure overloads report false after the superclass handler
     * runs.
     */
    public void addAttention(String concernId,
                             final AttenRefresh attenRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("userId", SettingsManager.getSettingsManager(FaFa.getApp())
                .getUserId());
        map.put("concernId", concernId);
        // concernType is the same fixed string for every request made here.
        map.put("concernType", "造型师");


        clientManager.asyncPostRelativeUrl("UserConcernCreate", map,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        boolean isSuccess = response.optBoolean("isSuccess");
                        attenRefresh.attenCallBack(isSuccess);
                        super.onSuccess(statusCode, headers, response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        attenRefresh.attenCallBack(false);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        attenRefresh.attenCallBack(false);
                    }
                });
    }

    /**
     * Checks whether attenUserId appears among the concerns of the logged-in user by fetching up
     * to 1000 of them as a single page and scanning their concernId values. A concern beyond the
     * first 1000 is reported as not followed. isAttenRefresh gets false when isSuccess is false;
     * it is not called on a transport failure or a parse error.
     */
    public void isAtten(final String attenUserId, final IsAttenRefresh isAttenRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The key here is UserId with a capital U, where queryAttention sends userId.
        map.put("UserId", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
        map.put("pageIndex", 1);
        map.put("pageSize", 1000);
        clientManager.asyncGetRelativeUrl("UserConcernFilter", map,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        try {
                            boolean isAttenSate = false;
                            if (response.optBoolean("isSuccess")) {
                                Gson gson = new Gson();
                                List<UserConcernFilter> attentionList = gson
                                        .fromJson(
                                                response.getJSONArray("results")
                                                        .toString(),
                                                new TypeToken<List<UserConcernFilter>>() {
                                                }.getType());

                                for (UserConcernFilter concernFilter : attentionList) {
                                    if (concernFilter.getConcernId() != null && !concernFilter.getConcernId().equals("")) {
                                        // The scan stops at the first match; a null attenUserId
                                        // throws here, the catch below absorbs it, and
                                        // isAttenRefresh is not called.
                                        if (attenUserId.equals(concernFilter.getConcernId())) {
                                            isAttenSate = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            isAttenRefresh.isAttenCallBack(isAttenSate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches statistics for userid, sent under the key UserIds, and passes the decoded list
     * together with the server's total. Both failure overloads report (null, 0).
     */
    public void loadUserInfo(String userid,
                             final QueryUserInfoRefresh queryUserInfoRefresh) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserIds", userid);
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("UserStatisticsFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Both conditions must hold; a response with isSuccess true but total 0 leads to
                // no callback at all.
                if (response.optBoolean("isSuccess") && response.optInt("total") > 0) {

                    Gson gson = new Gson();
                    List<UserStaticsBean> userStaticsBeanList = null;
                    int total = response.optInt("total");
                    String message = response.optString("message");
                    userStaticsBeanList = gson.fromJson(response.optJSONArray("results")
                            .toString(), new TypeToken<List<UserStaticsBean>>() {
                    }.getType());
                    // An empty decoded list is reported as (null, 0), even though total was
                    // positive.
                    if (userStaticsBeanList != null && userStaticsBeanList.size() > 0) {
                        queryUserInfoRefresh.queryUserInfoCallBack(userStaticsBeanList, total);
                    } else {
                        queryUserInfoRefresh.queryUserInfoCallBack(null, 0);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                queryUserInfoRefresh.queryUserInfoCallBack(null, 0);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                queryUserInfoRefresh.queryUserInfoCallBack(null, 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Reads the claims of userId and joins the province and city claim values into one string for
     * the callback. Nothing is reported when isSuccess is false.
     */
    public void getAreaInfo(String userId, final QueryUserAreaRefresh mQueryUserAreaRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("UserClaimFilter",
                map, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        // Unlike the other handlers, super.onSuccess runs first here.
                        super.onSuccess(statusCode, headers, response);
                        try {
                            if (response.optBoolean("isSuccess")) {
                                // A missing results key makes getJSONArray throw JSONException,
                                // which the catch below absorbs, so no callback fires.
                                JSONArray jsonArray = response.getJSONArray("results");
                                if (jsonArray != null) {
                                    Gson gson = new Gson();
                                    List<UserClaim> userClaimList = gson.fromJson(jsonArray.toString(), new TypeToken<List<UserClaim>>() {
                                    }.getType());

                                    String city = "";
                                    String province = "";
                                    // If a claim type appears more than once, the last matching
                                    // claim in the list wins.
                                    for (UserClaim userClaim : userClaimList) {
                                        if (userClaim.getClaimType() != null && userClaim.getClaimType().equals("MB.MasterOfDesigner.City")) {
                                            city = userClaim.getClaimValue();
                                        } else if (userClaim.getClaimType() != null && userClaim.getClaimType().equals("MB.MasterOfDesigner.Province")) {
                                            province = userClaim.getClaimValue();
                                        }
                                    }

                                    // With province P and city C the result is "P C"; with only
                                    // city C it is " C", and with neither it is a single space.
                                    final String temArea = province + " " + city;
                                    mQueryUserAreaRefresh.queryUserAreaCallBack(temArea);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        // Only this string failure overload reports null; a failure that carries a
                        // JSON body goes to the default handler and leaves the callback uncalled.
                        mQueryUserAreaRefresh.queryUserAreaCallBack(null);
                    }
                });
    }

    /**
     * 查询关注列表的接口
     */
    public interface QueryRefresh {
        /**
         * list may be null (queryFans when isSuccess is false), and nu is the server's total
         * count, not the size of list.
         */
        public void queryCallBack(List<UserConcernFilter> list, int nu);
    }

    public interface QueryUserInfoRefresh {
        /**
         * Called with (null, 0) on failure or on an empty decoded list; otherwise the list has at
         * least one entry.
         */
        public void queryUserInfoCallBack(List<UserStaticsBean> userStaticsBeans, int total);
    }

    public interface QueryUserAreaRefresh {
        /**
         * addstr has the form "province city", or is null when a string failure response arrives.
         */
        public void queryUserAreaCallBack(String addstr);
    }

    /**
     * 取消关注接口
     */
    public interface CancelRefresh {
        /**
         * isSuccess mirrors the server flag and is false when the flag is missing.
         */
        public void cancelCallBack(boolean isSuccess);
    }

    /**
     * 是否已经是当前用户的关注接口
     */
    public interface IsAttenRefresh {
        /**
         * Also false when the server's isSuccess flag is false.
         */
        public void isAttenCallBack(boolean isAttenSate);
    }

    /**
     * 添加关注接口
     */
    public interface AttenRefresh {
        /**
         * False when the server rejects the request or when either failure overload runs.
         */
        public void attenCallBack(boolean isSuccess);
    }
}
