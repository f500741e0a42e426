/*
 * Sends the logged-in user's favourite requests through the shared Mb2cHttpClientManager and
 * reports each outcome to a callback the caller supplies. createFacorite and cancelFacorite post
 * the same parameter map, built by params, which reads the user id and nick name from
 * SettingsManager at call time. queryFacorite sends a GET with only the source id and type, and
 * Gson turns the results array into FavoriteCollocationFilter objects. Every call returns at once,
 * and its callback fires later from the HTTP client's response handler.
 */
package com.talnetra.www.manager;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that wraps the favourite endpoints (FavoriteCreate, FavoriteDelete, FavoriteFilter) for
 * a product (source type 1) or a collocation (source type 2) of the logged-in user; results arrive
 * through the callback interfaces below.
 */
public class FavoriteManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns this one
     * object on every call.
     */
    private static FavoriteManager favoriteManager = new FavoriteManager();

    /**
     * Fetched once when the singleton is built, so every request here goes through the same client
     * instance.
     */
    private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();

    private FavoriteManager() {
    }

    public static FavoriteManager getInstance() {
        return favoriteManager;
    }

    /**
     * Adds the source to the logged-in user's favourites; a failed request reports false.
     */
    public void createFacorite(int sourceId, int sourceType, final CreateRefresh createRefresh) {
        // The int id becomes a string for the shared params, so 42 becomes "42", the same form of
        // id that cancelFacorite takes.
        clientManager.asyncPostRelativeUrl("FavoriteCreate", params(String.valueOf(sourceId), sourceType),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // optBoolean gives false and optString gives an empty string when a key is
                        // missing, so a body without isSuccess is reported as a failure.
                        createRefresh.createCallBack(response.optBoolean("isSuccess"), response.optString("message"));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        // The raw response text stands in for the message, so the caller gets
                        // whatever the server sent back.
                        createRefresh.createCallBack(false, responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        // A JSON error body gives no message here, so the caller gets null and
                        // must not dereference it.
                        createRefresh.createCallBack(false, null);
                    }
                });
    }

    /**
     * Takes the source out of the logged-in user's favourites; a failed request reports false.
     */
    public void cancelFacorite(String sourceId, int sourceType, final CancelRefresh cancelRefresh) {
        clientManager.asyncPostRelativeUrl("FavoriteDelete", params(sourceId, sourceType),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        cancelRefresh.cancelCallBack(response.optBoolean("isSuccess"), response.optString("message"));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        cancelRefresh.cancelCallBack(false, responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        cancelRefresh.cancelCallBack(false, null);
                    }
                });
    }

    /**
     * Hands the users who keep the source among their favourites (the callers look for userId among
     * them); nothing is reported when the request fails.
     */
    public void queryFacorite(String userId, int sourceId, int sourceType, final QueryRefresh queryRefresh) {
        // This map holds only the source id and type, under upper-case keys, unlike the mixed-case
        // keys that params builds for create and delete.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("SOURCE_ID", sourceId);
        map.put("SOURCE_TYPE", sourceType);
        clientManager.asyncGetRelativeUrl("FavoriteFilter", map, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONArray results = response.optJSONArray("results");
                // A failed result or a missing array ends here without a callback, so the caller
                // can't rely on hearing back.
                if (!response.optBoolean("isSuccess") || results == null) {
                    return;
                }
                // The TypeToken keeps the element type. Without it, Gson would build a list of
                // maps instead of FavoriteCollocationFilter objects.
                List<FavoriteCollocationFilter> list = new Gson().fromJson(results.toString(),
                        new TypeToken<List<FavoriteCollocationFilter>>() {
                        }.getType());
                queryRefresh.queryCallBack(list);
            }
        });
    }

    /**
     * Reads the user id and nick name fresh on each call, so every request carries whoever is
     * logged in at that moment.
     */
    private Map<String, Object> params(String sourceId, int sourceType) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sourcE_ID", sourceId);
        map.put("userId", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
        map.put("creatE_USER", SettingsManager.getSettingsManager(FaFa.getApp()).getNickName());
        map.put("sourcE_TYPE", sourceType);
        return map;
    }

    /**
     * Called once for each createFacorite request that completes, with a message that may be
     * empty, raw server text or null.
     */
    public interface CreateRefresh {
        void createCallBack(boolean isSuccess, String message);
    }

    /**
     * Gets the same kinds of message as CreateRefresh: empty, raw response text or null.
     */
    public interface CancelRefresh {
        void cancelCallBack(boolean isSuccess, String message);
    }

    /**
     * Called only when the query succeeds with a results array.
     */
    public interface QueryRefresh {
        void queryCallBack(List<FavoriteCollocationFilter> list);
    }
}
