/*
 * Receives a platform info result; on failure PlatformCallback passes a null list.
 */
package com.talnetra.app.order;

import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;

import java.util.List;

/** Callback for platform/activity detail retrieval */
public interface PlatformListCallback {
    void onResult(boolean success, List<ShopCartPlatInfoVo> result, String message);
}
