package com.talnetra.app.vo.order;

/**
 * Plain response holder filled by Gson. It is neither Parcelable nor Serializable.
 */
public class OrderInfoVo {

    /**
     * "waitingPayAmount": 2.5,
     * "message": "ok"
     */

    /** 待付款金额 */
    public double waitingPayAmount;

    /**
     * Server status text, for example "ok".
     */
    public String message;
}
