/*
 * Uploads the local images of order detail items to Qiniu, then replaces each uploaded path with
 * its remote URL on the item. getPathList clears the previous batch, caches the items, and builds
 * the path list, a per-product path map and a copy without adjacent repeats. onUpToQiNiuServer
 * starts the upload, and the shared upload listener merges local-to-remote results into one map
 * before notifying the registered listener. getFailedImageList and isAllPictureUpSuccess compare
 * the paths with that map, and getNewOrderAppraiseDatas applies the map to the cached items. All
 * state lives in one static instance, so one batch runs at a time, in that call order.
 */
package com.talnetra.app.manager;

import android.content.Context;

import com.talnetra.app.qiniu.UploadMutilsFiles;
import com.talnetra.app.qiniu.UploadMutilsFilesForCallBackMap;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.OrderDetailFilterVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用注意
 * 1、先调用getPathList方法获取需要上传到七牛的图片集合，判断是否为空
 * 2、设置回调后上传
 * ----------------------------
 * OrderBeltCommentsManager ordManager = OrderBeltCommentsManager.getInstance();
 * List<String> patList = ordManager.getPathList(list);
 * ordManager.setUpToQiNiuServerListener(listener);
 * //传入上下文和需要异步上传到七牛的本地图片路径集合
 * ordManager.onUpToQiNiuServer(context, patList);
 * <p>
 * ----------回调----------
 * ordManager.isAllPictureUpSuccess();判断是否都上传成功
 * <p>
 * ordManager.getFailedImageList();返回上传失败的图片本地集合
 * <p>
 * ----------获取最新的数据集合----------
 * <p>
 * ordManager.getNewOrderAppraiseDatas();
 */
public class OrderBeltCommentsManager {


    /**
     * Receives the batch outcome: onFinished when the uploader reports completion, onFailed when
     * it reports a failure. In both cases the returned results are already merged into the result
     * map, so the manager's query methods can be called from inside them.
     */
    public interface UpToQiNiuServerListener {
        public void onFinished();

        public void onFailed();
    }

    /**
     * One listener serves every uploader created in onUpToQiNiuServer; only the map-based
     * callbacks act, and the list-based ones have empty bodies.
     */
    private UploadMutilsFiles.OnUploadFinishedListener onUploadFinishedListener = new UploadMutilsFilesForCallBackMap.OnUploadFinishedCallBackListener() {

        @Override
        public void onFinishedCallBack(Map<String, String> results) {
            localToQiniuUrlPathMap.putAll(results);//添加到上传成功的本地暂时地址对应七牛地址集合里
            if (upToQiNiuServerListener != null) {
                upToQiNiuServerListener.onFinished();//上传结束强制回调
            }
        }

        @Override
        public void onFailCallBack(Exception reason, Map<String, String> results) {

            // Partial results are merged before onFailed, so getFailedImageList reports only the
            // paths that still have no remote URL.
            if (results.size() > 0) {
                localToQiniuUrlPathMap.putAll(results);//失败中也有成功的项
            }
            if (upToQiNiuServerListener != null) {//失败后强制回调
                upToQiNiuServerListener.onFailed();
            }
        }

        @Override
        public void onFinished(List<String> upFinishedPathList) {
        }

        @Override
        public void onFail(Exception reason, List<String> failUploadPathList) {

        }
    };
    /**
     * Declared volatile so that a thread taking the unlocked path in getInstance sees the instance
     * fully constructed.
     */
    private static volatile OrderBeltCommentsManager instance;
    /**
     * IdentityHashMap compares keys with ==, so containsKey in getFailedImageList matches only
     * when the uploader's result keys are the same String objects as those in url2List.
     */
    private Map<String, String> localToQiniuUrlPathMap = new IdentityHashMap<String, String>();

    /**
     * Holds every item passed to getPathList, including items skipped for flag "1", so
     * getNewOrderAppraiseDatas returns the whole list.
     */
    private List<OrderDetailFilterVo> orderBeltList = new ArrayList<OrderDetailFilterVo>();//初次使用使用集合

    private List<String> urlList;
    /**
     * urlList with adjacent repeats removed; this is the list getPathList returns and the one
     * checked for failures.
     */
    private List<String> url2List;
    /**
     * Keyed by product number; the value is a copy of the first item's localImageList, so later
     * addAll calls for the same product leave the items' own lists untouched.
     */
    private Map<String, List<String>> skuToPathMap = new HashMap<String, List<String>>();//初次 预备信息

    /**
     * The unlocked check avoids taking the lock once the instance exists; the second check inside
     * the lock stops two threads from both constructing it.
     */
    public static OrderBeltCommentsManager getInstance() {
        if (instance == null) {
            synchronized (ShopCartHelper.class) {
                if (instance == null)
                    instance = new OrderBeltCommentsManager();
            }
        }
        return instance;
    }

    private OrderBeltCommentsManager() {

    }

    public void setUpToQiNiuServerListener(
            UpToQiNiuServerListener upToQiNiuServerListener) {
        // Replaces any earlier listener, and clear() does not reset it, so it must be set before
        // uploading.
        this.upToQiNiuServerListener = upToQiNiuServerListener;

    }

    private UpToQiNiuServerListener upToQiNiuServerListener;

    /**
     * 这个方法请放到onfinished里先确认是否都成功再干别的事
     * 要不就得各种回调
     */
    public boolean isAllPictureUpSuccess() {

        // Stays true when no path list has been built; once there are paths, it is false until a
        // result has arrived for each one.
        boolean isAllSuccess = true;
        // Relies on getFailedImageList, so the same limits apply.
        if (getFailedImageList().size() > 0) {
            isAllSuccess = false;
        }
        return isAllSuccess;
    }

    /**
     * 上传失败的图片集合
     */
    public List<String> getFailedImageList() {
        List<String> failedImageLis = new ArrayList<String>();
        // When getPathList has produced no path list, the loop is skipped and an empty list comes
        // back; otherwise every path missing from the result map counts as failed.
        if (url2List != null) {
            for (String url : url2List) {
                if (localToQiniuUrlPathMap.containsKey(url)) {
                } else {

                    failedImageLis.add(url);
                }
            }
        }
        return failedImageLis;
    }

    /**
     * 返回所有集合
     */
    public List<OrderDetailFilterVo> getNewOrderAppraiseDatas() {


        // Call this after the upload callbacks. Matched paths are removed from localImageList, so
        // a second call finds nothing to match and appends no URL twice.
        if (orderBeltList.size() > 0) {
            for (OrderDetailFilterVo orderDetailFilterVo : orderBeltList) {
                String code = orderDetailFilterVo.getOrderProductCls().getProductInfo().getProdNum();
                List<String> qiniuList = new ArrayList<String>();
                List<String> deleteList = new ArrayList<String>();
                if (skuToPathMap.size() > 0) {
                    if (skuToPathMap.containsKey(code)) {
                        List<String> ssTrLis = skuToPathMap.get(code);
                        if (localToQiniuUrlPathMap.size() > 0) {
                            // For each uploaded path of this product that this item itself lists,
                            // its remote URL is collected and the path queued for removal; a path
                            // listed twice for the product is added twice.
                            for (Map.Entry<String, String> entry : localToQiniuUrlPathMap.entrySet()) {
                                String kes = entry.getKey();
                                String value = entry.getValue();
                                for (String path : ssTrLis) {
                                    // Example: localImageList [p1, p2] and the map {p1 to u1} give
                                    // qiniuList [u1] and deleteList [p1].
                                    if (path.equals(kes) && orderDetailFilterVo.localImageList != null
                                            && orderDetailFilterVo.localImageList.contains(path)) {
                                        qiniuList.add(value);
                                        deleteList.add(path);
                                    }
                                }
                            }
                        }
                    }
                }
                // Removal runs after the matching loop so that the contains check above sees the
                // unchanged list.
                if (orderDetailFilterVo.localImageList != null && deleteList.size() > 0) {
                    orderDetailFilterVo.localImageList.removeAll(deleteList);
                }
                // URLs are appended to any already present, and the list is created when null; in
                // the example, localImageList becomes [p2] and qiNiuUrlList gains u1.
                if (qiniuList.size() > 0) {
                    if (orderDetailFilterVo.qiNiuUrlList != null) {
                        orderDetailFilterVo.qiNiuUrlList.addAll(qiniuList);
                    } else {
                        orderDetailFilterVo.qiNiuUrlList = new ArrayList<String>();
                        orderDetailFilterVo.qiNiuUrlList.addAll(qiniuList);
                    }
                }
            }
        }
        return orderBeltList;
    }

    /**
     * 把图片地址和上传类数据集合准备好
     */
    public List<String> getPathList(List<OrderDetailFilterVo> orList) {
        // Resets the previous batch first, including its upload results, so an earlier upload's
        // results never count for this batch.
        clear();
        List<String> pathList = new ArrayList<String>();
        for (OrderDetailFilterVo orderFilter : orList) {
            orderBeltList.add(orderFilter);//设置数据结构缓存
            if (!UUtil.isNull(orderFilter.getFlag()) && orderFilter.getFlag().equals("1"))
                continue;
            if (orderFilter.localImageList != null && orderFilter.localImageList.size() > 0) {
                pathList.addAll(orderFilter.localImageList);
                String code = orderFilter.getOrderProductCls().getProductInfo().getProdNum();
                // Items with the same product number share one entry, and its list grows with each
                // item's paths.
                if (skuToPathMap.containsKey(code)) {
                    skuToPathMap.get(code).addAll(orderFilter.localImageList);
                } else {
                    skuToPathMap.put(code, new ArrayList<String>(orderFilter.localImageList));
                }
            }
        }
        // With no paths, urlList keeps its earlier state: null if no batch has ever had paths,
        // otherwise the list emptied by clear().
        if (pathList.size() > 0) {
            urlList = new ArrayList<String>();
            urlList.addAll(pathList);
        }

        // The result is therefore null if no batch has ever had paths and empty if an earlier
        // batch did, so callers must check for both.
        return newUrl2List();
    }

    // 去掉相邻重复的路径
    private List<String> newUrl2List() {
        if (urlList != null) {
            String path = "";
            url2List = new ArrayList<String>();
            // Only consecutive equal paths collapse: [a, a, b, a] becomes [a, b, a].
            for (String item : urlList) {
                if (UUtil.isNull(path)) {
                    path = item;
                    url2List.add(item);
                } else {
                    if (!path.equals(item)) {
                        path = item;
                        url2List.add(item);
                    }
                }
            }
        }
        return url2List;
    }

    public void onUpToQiNiuServer(Context context, List<String> pathList) {
        // Each call creates a new uploader, and the results of every call for the batch accumulate
        // in localToQiniuUrlPathMap until the next getPathList.
        UploadMutilsFiles uploadMutilsFilesForCallBackMap = new UploadMutilsFilesForCallBackMap(context, onUploadFinishedListener);
        uploadMutilsFilesForCallBackMap.uploadMutilsFile(pathList);
    }


    /**
     * 清除对应输入源集合
     */
    private void clear() {
        if (urlList != null) {
            urlList.clear();
        }
        if (url2List != null) {
            url2List.clear();
        }

        if (orderBeltList != null) {
            orderBeltList.clear();
        }
        localToQiniuUrlPathMap.clear();
        skuToPathMap.clear();
    }
}
