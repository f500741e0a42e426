/*
 * Holds the state of one sign-off image upload in a lazily created singleton. collectImages resets
 * everything, gathers local image paths from order details not flagged "1", groups them by product
 * number and returns the list with adjacent repeats removed. uploadImages passes a list to
 * AppraiseUploader; ImageUploadCallback writes the results into uploadedUrls and reports to the
 * listener. getPendingImages and isAllUploaded compare the deduplicated list with uploadedUrls,
 * and attachUploadUrls moves uploaded paths into each detail's qiNiuUrlList. Each later step reads
 * what collectImages left, so collectImages must run first.
 */
package com.talnetra.app.order;

import android.content.Context;

import com.talnetra.app.upload.AppraiseUploader;
import com.talnetra.app.upload.UploadListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.OrderDetailFilterVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ImageUploadManager {
    /**
     * volatile so a thread that sees a non-null instance outside the lock also sees it fully
     * built.
     */
    private static volatile ImageUploadManager instance;
    /**
     * Every path from the last collectImages call, in order. It is null until a call finds at
     * least one image.
     */
    private List<String> pendingImages;
    /**
     * pendingImages with adjacent duplicates removed; this is the list getPendingImages checks.
     */
    private List<String> dedupedImages;
    /**
     * Package-private because ImageUploadCallback reads it directly; it may be null.
     */
    UploadStateListener listener;
    private UploadListener uploadCallback = new ImageUploadCallback(this);
    /**
     * IdentityHashMap compares keys by reference, so a path matches in containsKey only if it is
     * the same String object that was stored.
     */
    Map<String, String> uploadedUrls = new IdentityHashMap<String, String>();
    private List<OrderDetailFilterVo> orderDetails = new ArrayList<OrderDetailFilterVo>();
    /**
     * Product number to all local paths of every detail with that product, merged in detail order.
     */
    private Map<String, List<String>> productImageMap = new HashMap<String, List<String>>();

    public static ImageUploadManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (ShoppingCartManager.class) {
                if (instance == null) {
                    instance = new ImageUploadManager();
                }
            }
        }
        return instance;

    }

    private ImageUploadManager() {
    }


    /**
     * Removes only adjacent repeats: [a, a, b, a] becomes [a, b, a]. If pendingImages is null,
     * dedupedImages is returned as it is, which may be null or the emptied list from clearState.
     */
    private List<String> buildDedupedImages() {
        if (pendingImages != null) {
            String Previous = "";
            dedupedImages = new ArrayList<String>();
            for (String localImg : pendingImages) {
                // Previous is empty only before the first element, so the first path is always
                // kept.
                if (UUtil.isEmptyOrNull(Previous)) {
                    //第一张原图保存
                    dedupedImages.add(localImg);
                    Previous = localImg;
                } else if (!Previous.equals(localImg)) {
                    dedupedImages.add(localImg);
                    Previous = localImg;
                } else {
                    // Repeated path: skipped, and Previous stays the same.
                    Previous = localImg;
                }
            }
        }
        return dedupedImages;
    }

    /**
     * Empties the collections in place instead of replacing them. A list returned earlier by
     * collectImages or attachUploadUrls is therefore emptied too.
     */
    private void clearState() {
        if (pendingImages != null) {
            pendingImages.clear();
        }
        if (dedupedImages != null) {
            dedupedImages.clear();
        }
        if (orderDetails != null) {
            orderDetails.clear();
        }
        uploadedUrls.clear();
        productImageMap.clear();
    }

    /**
     * Throws if orderDetailsLsV is null. Every detail is kept in orderDetails, even one whose
     * images are skipped, so attachUploadUrls can visit it later.
     */
    public List<String> collectImages(List<OrderDetailFilterVo> orderDetailsLsV) {
        clearState();
        List<String> allLocalImages = new ArrayList<String>();
        for (OrderDetailFilterVo orderDetailFilterVo : orderDetailsLsV) {
            orderDetails.add(orderDetailFilterVo);
            // Images are skipped only when the flag is exactly "1". An empty or null flag still
            // means the images are collected.
            if (!(!UUtil.isEmptyOrNull(orderDetailFilterVo.getFlag()) && orderDetailFilterVo.getFlag().equals("1"))) {
                if (orderDetailFilterVo.localImageList != null && orderDetailFilterVo.localImageList.size() > 0) {
                    //所有需要上传的签收图片
                    allLocalImages.addAll(orderDetailFilterVo.localImageList);
                    //同款商品图片映射
                    String PordNum = orderDetailFilterVo.getOrderProductCls().getProductInfo().getProdNum();
                    // For two details of product P with lists [a] and [b], the map ends as P ->
                    // [a, b].
                    if (productImageMap.containsKey(PordNum)) {
                        List<String> tempList = productImageMap.get(PordNum);
                        tempList.addAll(orderDetailFilterVo.localImageList);
                    } else {
                        // A copy of the detail's localImageList is stored, so a later detail with
                        // the same product appends into the copy, not into that detail's list.
                        productImageMap.put(PordNum, new ArrayList<String>(orderDetailFilterVo.localImageList));
                    }
                }
            }
        }

        // When no images are found, pendingImages is left emptied, or null on the very first call.
        // In that case the result is an empty list, or null.
        if (allLocalImages.size() > 0) {//需要上传签收图片
            pendingImages = new ArrayList<String>();
            pendingImages.addAll(allLocalImages);
        }
        return buildDedupedImages();
    }

    /**
     * Each call builds a new uploader, but all of them report to the one shared uploadCallback, so
     * their results are merged into the same uploadedUrls.
     */
    public void uploadImages(Context context, List<String> dedupedImages) {
        new AppraiseUploader(context, uploadCallback).uploadFiles(dedupedImages);
    }

    public void setListener(UploadStateListener siupload) {
        listener = siupload;
    }

    /**
     * True when getPendingImages is empty, meaning every deduplicated image has an uploaded URL.
     */
    public boolean isAllUploaded() {
        //image上传成功
        boolean uploadSuccess = false;
        List<String> pendingImages = getPendingImages();
        // Also true when nothing was collected, because an empty or null deduplicated list gives
        // an empty pending list.
        if (pendingImages.size() <= 0) {
            uploadSuccess = true;
        }
        return uploadSuccess;
    }

    //去重之后未上传的图片
    public List<String> getPendingImages() {
        List<String> pendingimages = new ArrayList<String>();
        // With no uploaded URLs this returns the full deduplicated list.
        if (dedupedImages != null) {
            for (String local : dedupedImages) {
                // The lookup is by reference, as uploadedUrls is an IdentityHashMap.
                if (!uploadedUrls.containsKey(local)) {
                    pendingimages.add(local);
                }
            }
        }
        return pendingimages;
    }

    /**
     * Moves uploaded images from each detail's localImageList into qiNiuUrlList, matching by
     * product number; a detail takes only the URLs of the paths it lists itself.
     */
    public List<OrderDetailFilterVo> attachUploadUrls() {
        // Example: two details of product P with lists [a] and [b], and uploadedUrls {a -> u1, b
        // -> u2}. The first detail gets u1 and loses a; the second gets u2 and loses b.
        if (orderDetails.size() > 0) {
            for (OrderDetailFilterVo orderDetailFilterVo : orderDetails) {
                String prodNum = orderDetailFilterVo.getOrderProductCls().getProductInfo().getProdNum();
                List<String> currentUrlList = new ArrayList<String>();
                List<String> currentUploadedList = new ArrayList<String>();
                if (productImageMap.size() > 0) {
                    if (productImageMap.containsKey(prodNum)) {
                        List<String> locations = productImageMap.get(prodNum);
                        if (uploadedUrls.size() > 0) {
                            // Unlike getPendingImages, paths here are compared with equals, not by
                            // reference.
                            for (Map.Entry<String, String> entry : uploadedUrls.entrySet()) {
                                String location = entry.getKey();
                                String qiniuUrl = entry.getValue();
                                for (String sameprod : locations) {
                                    // Requiring the path in the detail's own list stops one detail
                                    // taking URLs for images of another detail with the same
                                    // product.
                                    if (sameprod.equals(location) && orderDetailFilterVo.localImageList != null
                                            && orderDetailFilterVo.localImageList.contains(sameprod)) {
                                        currentUrlList.add(qiniuUrl);
                                        currentUploadedList.add(sameprod);
                                    }
                                }
                            }
                        }
                    }
                }
                if (orderDetailFilterVo.localImageList != null) {
                    //移除七牛地址列表中存在的本地地址（多种图片情况）
                    if (currentUploadedList.size() > 0) {
                        // removeAll drops every copy of each matched path. Because matched paths
                        // are gone, a second call adds no URLs again.
                        orderDetailFilterVo.localImageList.removeAll(currentUploadedList);
                    }
                }

                // A null qiNiuUrlList is created only when at least one URL matched.
                if (currentUrlList.size() > 0) {
                    if (orderDetailFilterVo.qiNiuUrlList != null) {
                        orderDetailFilterVo.qiNiuUrlList.addAll(currentUrlList);
                    } else {
                        orderDetailFilterVo.qiNiuUrlList = new ArrayList<String>();
                        orderDetailFilterVo.qiNiuUrlList.addAll(currentUrlList);
                    }
                }
            }
        }
        // Returns the manager's own list, which the next collectImages call clears.
        return orderDetails;
    }
}
