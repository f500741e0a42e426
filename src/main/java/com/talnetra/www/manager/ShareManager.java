/*
 * Wraps share-related requests sent through Mb2cHttpClientManager, passing results to
 * caller-supplied callback interfaces. The context-taking getShareAddress shows a progress dialog
 * and requests a URL template for the share type. It fills the template's placeholders from the
 * Share, stores the URL on it, and opens DialogImShare. createDialog and cancelDialog share the
 * proDialog field, so only the most recently created dialog can be dismissed. One instance is
 * created when the class loads.
 */
package com.talnetra.www.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.dialog.DialogImShare;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationSharedFilter;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {

    private static ShareManager shareManager = new ShareManager();
    /**
     * Held once at class load; getShareInfo and createCollocationShare call
     * Mb2cHttpClientManager.getInstance() directly instead.
     */
    private static Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
    /**
     * Set by createDialog and cleared by cancelDialog; a second createDialog before cancelling
     * replaces the reference.
     */
    private ProgressDialog proDialog;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return shareManager;
    }

    public interface QueryRefresh {
        public void queryCallBack(JSONObject object);
    }

    public interface CreatShareRefresh {
        public void createCallBack(boolean flag);
    }

    /**
     * getShareInfo passes the response's "total" count as the second argument, or 0 when the
     * request reports no success.
     */
    public interface QueryInfoRefresh {
        public void queryCallBack(List<CollocationSharedFilter> list, int type);
    }

    /**
     * 点击分享，先获取相关的分享跳转地址信息
     *
     * @param value
     * @param queryRefresh
     */
    public void getShareAddress(final int value, final QueryRefresh queryRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();
        String typeStr;
        // Type 2 selects the collocation URL template; every other value, including 1 and 0,
        // selects the product template.
        if (value == 2) {
            typeStr = "COLLOCATION_URL";
        } else {
            typeStr = "SHARE_PROD_URL";
        }
        map.put("code", typeStr);
        // Success forwards the response. On a network or server failure the callback is called
        // with null.
        clientManager.asyncGetRelativeUrl("BSParamFilter", map, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(i, headers, jsonObject);
                queryRefresh.queryCallBack(jsonObject);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                queryRefresh.queryCallBack(null);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(i, headers, throwable, jsonObject);
                queryRefresh.queryCallBack(null);
            }
        });
    }


    /**
     * 获取分享信息
     *
     * @param userId        userId
     * @param type          类型 1单品分享 2 分享搭配
     * @param sourceId
     * @param pageIndex
     * @param queryRefresh
     */
    public void getShareInfo(String userId, final int type, String sourceId, int pageIndex, final QueryInfoRefresh queryRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();
        // A type of 0 or an empty sourceId leaves that filter out of the request, so the query
        // covers all source types or sources.
        if (type != 0) {
            map.put("sourceType", type);
        }
        if (!Utils.stringIsNull(sourceId)) {
            map.put("sourceId", sourceId);
        }
        map.put("userId", userId);
        map.put("pageIndex", pageIndex);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("CollocationSharedFilter", map, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(i, headers, jsonObject);
                // With isSuccess false the callback gets null and 0; with a results array it gets
                // the Gson-mapped list and the response's total.
                if (jsonObject.optBoolean("isSuccess")) {
                    try {
                        if (jsonObject.getJSONArray("results") != null) {
                            Gson gson = new Gson();
                            List<CollocationSharedFilter> list = gson.fromJson(jsonObject.getJSONArray("results").toString(), new TypeToken<List<CollocationSharedFilter>>() {
                            }.getType());
                            int total = jsonObject.optInt("total");
                            queryRefresh.queryCallBack(list, total);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    queryRefresh.queryCallBack(null, 0);
                }
            }
        });
    }

    /**
     * 创建分享信息
     *
     * @param share 填写基本的分享信息
     */
    public void createCollocationShare(Share share, final CreatShareRefresh creatShareRefresh) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SourceId", share.getResouceId());
        params.put("SourceType", share.getType());
        params.put("UserId", share.getUserId());
        params.put("Memo", share.getUrl());
        List<SharedDetailCreate> hodlers = new ArrayList<SharedDetailCreate>();
        SharedDetailCreate hodler = new SharedDetailCreate();
        // detailList holds one entry: a fixed label chosen by the share type (2 for a collocation,
        // anything else for a product), and the sharing user's id as sharedId.
        if (share.getType() == 2) {
            hodler.toSharedId = "分享搭配";
        } else {
            hodler.toSharedId = "分享商品";
        }
        hodler.sharedId = share.getUserId();
        hodlers.add(hodler);
        params.put("detailList", hodlers);
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("CollocationSharedCreate", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                // Only an isSuccess of true reports success; an unsuccessful response and both
                // HTTP failure paths report false.
                if(jsonObject.optBoolean("isSuccess")){
                    creatShareRefresh.createCallBack(true);
                }else {
                    creatShareRefresh.createCallBack(false);
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                creatShareRefresh.createCallBack(false);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(i, headers, throwable, jsonObject);
                creatShareRefresh.createCallBack(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public void shareManager() {
    }


    /**
     * Holds the two fields of the single detailList entry built in createCollocationShare.
     */
    public class SharedDetailCreate {
        public String toSharedId;
        public String sharedId;
    }


    public void getShareAddress(final Context context, final Share share, final ImShareInfo imShareInfo, final String mBareID, final String name, final boolean chatType) {
        // The dialog is shown before the request starts; every branch of the callback below calls
        // cancelDialog, whether it shows DialogImShare or a failure toast.
        createDialog(context);
        getInstance().getShareAddress(share.getType(), new ShareManager.QueryRefresh() {
            @Override
            public void queryCallBack(JSONObject jsonObject) {
                if (jsonObject != null) {
                    if (jsonObject.optBoolean("isSuccess")) {
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            if (jsonArray != null) {
                                // Only the first result is used. An empty array throws here and is
                                // caught, and the progress dialog is then dismissed.
                                String url = ((JSONObject) jsonArray.get(0)).getString("paraM_VALUE");
                                String[] split = url.split("\\?");
                                // The template must contain exactly one '?'; a URL with none or
                                // several is rejected with the invalid-URL toast.
                                if (split.length == 2) {
                                    // Placeholders are replaced as literal text, and any not
                                    // present are left as they are. For a non-1 type,
                                    // "page?cid={0}&shareuser={1}" with resource 42 and user u7
                                    // becomes "page?cid=42&shareuser=u7".
                                    if (share.getType() == 1) {
                                        url = url.replace("D_ID={0}", "D_ID=" + share.getDesignerId()).replace("COLL_ID={1}", "COLL_ID=" + share.getProCollId())
                                                .replace("PROD_CLS_ID={2}", "PROD_CLS_ID=" + share.getResouceId())
                                                .replace("shareuser={3}", "shareuser=" + share.getUserId());
                                    } else {
                                        url = url.replace("cid={0}", "cid=" + share.getResouceId()).replace("shareuser={1}", "shareuser=" + share.getUserId());
                                    }
                                    // The filled URL is stored on the Share before the dialog
                                    // opens, so the share it receives already carries the final
                                    // address.
                                    share.setUrl(url);
                                    new DialogImShare(context, imShareInfo, mBareID, share, name, chatType).show();
                                    cancelDialog();
                                } else {
                                    cancelDialog();
                                    Toast.makeText(FaFa.getApp(), "无效的URL地址", Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cancelDialog();
                            Toast.makeText(FaFa.getApp(), "分享数据获取失败", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        cancelDialog();
                        Toast.makeText(FaFa.getApp(), "分享数据获取失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    cancelDialog();
                    Toast.makeText(FaFa.getApp(), "分享数据获取失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Replaces proDialog with a new dialog on the given context and shows it at once.
     */
    public void createDialog(Context context) {
        proDialog = new ProgressDialog(context);
        proDialog.setMessage("正在初始化分享数据...");
        proDialog.show();
    }

    /**
     * Safe to call repeatedly: the null check and the reset make later calls no-ops until
     * createDialog runs again.
     */
    public void cancelDialog() {
        if (proDialog != null) {
            proDialog.dismiss();
            proDialog = null;
        }
    }

}
