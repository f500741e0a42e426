package com.talnetra.app.fragment;

import org.apache.http.Header;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.ClsInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the product-class JSON reply for FragmentProductDetailBottom and fills its product list.
 * The fragment's productPage chooses between replacing and appending, and productLoadDone records
 * that the first page has loaded. Any reply that passes the success check, and every failure path,
 * calls resetActiveList before changing the list.
 */
class ProductDetailJsonHandler extends JsonHttpResponseHandler {
    final FragmentProductDetailBottom fragment;

    ProductDetailJsonHandler(FragmentProductDetailBottom fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONObject json = response;
            String success = json.getString("isSuccess");
            // Only the strings true or 1 count as success; any other value returns without calling
            // resetActiveList or changing the list.
            if (success.equals("true") || success.equals("1")) {
                // The keyword is stored before results is read, so it is kept even when results
                // turns out empty.
                this.fragment.keyword = json.getString("extAry");
                String rootString = json.getString("results");
                this.fragment.resetActiveList();
                // An empty results string returns after resetActiveList and leaves the adapter as
                // it was.
                if (!TextUtils.isEmpty(rootString)) {
                    List<ClsInfo> products = (List) new Gson().fromJson(rootString, new ProductClsTypeToken(this).getType());
                    // An empty first page clears the adapter, shows the empty view and turns off
                    // pull-refresh and load-more; an empty later page only shows the end hint, so
                    // earlier pages stay.
                    if (products == null || products.size() <= 0) {
                        if (this.fragment.productPage == 0) {
                            this.fragment.productLoadDone = true;
                            this.fragment.productAdapter.removeAll();
                            this.fragment.productEmptyView.setVisibility(View.VISIBLE);
                            this.fragment.productListView.setPullRefreshEnable(false);
                            this.fragment.productListView.setPullLoadEnable(false);
                            return;
                        }
                        this.fragment.productListView.setPullEndShowHint(true);
                        return;
                    } else if (this.fragment.productPage == 0) {
                        this.fragment.productAdapter.setData(products);
                        // productLoadDone becomes true only on page 0 replies; the tab listener
                        // reads it to skip reloading when the product tab is opened again.
                        this.fragment.productLoadDone = true;
                        return;
                    } else {
                        this.fragment.productAdapter.addDatas(products);
                        return;
                    }
                }
                return;
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.resetActiveList();
            this.fragment.productAdapter.removeAll();
            this.fragment.noticeView.setVisibility(View.VISIBLE);
            this.fragment.productListView.setPullRefreshEnable(false);
            this.fragment.productListView.setPullLoadEnable(false);
            LogUtils.error("****fail data*****: " + e.getMessage());
        }
    }

    /**
     * A failure that arrives with a text body empties the list, shows the notice view and turns
     * off both pull directions.
     */
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtils.error("****fail data*****: " + responseString);
        this.fragment.resetActiveList();
        this.fragment.productAdapter.removeAll();
        this.fragment.noticeView.setVisibility(View.VISIBLE);
        this.fragment.productListView.setPullRefreshEnable(false);
        this.fragment.productListView.setPullLoadEnable(false);
    }

    /**
     * A failure that arrives with a JSON body gets the same handling as a text failure; only the
     * logged message differs.
     */
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        LogUtils.error("****fail data*****: " + throwable.getMessage());
        this.fragment.resetActiveList();
        this.fragment.productAdapter.removeAll();
        this.fragment.noticeView.setVisibility(View.VISIBLE);
        this.fragment.productListView.setPullRefreshEnable(false);
        this.fragment.productListView.setPullLoadEnable(false);
    }
}
