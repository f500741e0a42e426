/*
 * Queries a product list from the "ProductFilter" endpoint of the mb2c HTTP client, filtered by
 * product id, category id or both, and passes the result to a ProductRefresh callback. Each
 * success and failure handler in this code passes a list, empty when the request fails or the
 * response reports isSuccess false. The singleton is created when the class loads.
 */
package com.talnetra.www.manager;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ProductList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品管理类
 *
 */
public class ProductManager {
    private static ProductManager productManager = new ProductManager();

    private ProductManager() {

    }

    public static ProductManager getInstance() {
        return productManager;
    }

    /***
     * 根据id或分类id查询商品列表
     *
     * @param id
     * @param cid
     * @param productRefresh
     */
    public void findProductManagerByIdOrCid(String id, String cid, final ProductRefresh productRefresh) {
        // Empty ids are left out, so with both empty the request carries no filter. A non-empty id
        // must parse as an int, or Integer.parseInt throws before any request is made.
        Map<String, Object> map = new HashMap<String, Object>();
        if (!Utils.stringIsNull(id)) {
            map.put("proD_ID", Integer.parseInt(id));
        }
        if (!Utils.stringIsNull(cid)) {
            map.put("lM_PROD_CLS_ID", Integer.parseInt(cid));
        }
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("ProductFilter", map, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // optBoolean yields false when the flag is missing, which leads to the empty-list
                // branch.
                boolean isSuccess = response.optBoolean("isSuccess");
                List<ProductList> list = new ArrayList<ProductList>();
                if (isSuccess) {
                    Gson gson = new Gson();
                    // The "results" array is turned back into text and parsed by Gson into
                    // ProductList objects.
                    list = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<ProductList>>() {
                    }.getType());
                    productRefresh.queryCallBack(list);
                } else {
                    productRefresh.queryCallBack(list);
                }
            }

            // Each failure overload hands the callback a new empty list, so callers receive a list
            // rather than nothing.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                productRefresh.queryCallBack(new ArrayList<ProductList>());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                productRefresh.queryCallBack(new ArrayList<ProductList>());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                productRefresh.queryCallBack(new ArrayList<ProductList>());
            }
        });
    }

    /**
     * Receives the products once the request completes; the list is never null in the calls made
     * here.
     */
    public interface ProductRefresh {
        public void queryCallBack(List<ProductList> products);
    }

}
