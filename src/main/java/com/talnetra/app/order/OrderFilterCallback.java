/*
 * Receives a success flag, an int type and the order filter list.
 */
package com.talnetra.app.order;

import com.talnetra.app.vo.order.OrderFilterVo;

import java.util.List;

public interface OrderFilterCallback {
    void onResult(boolean isOk, int type, List<OrderFilterVo> filterVoList);
}
