/*
 * Refund states with codes -1, 1, 2 and 3, which RefundStatusUtils.getRefundStateKey turns into
 * keys; toString returns the code.
 */
package com.talnetra.app.order;

public enum RefundStatus{

    CANCELLED("-1"),

    NORMAL("1"),

    REFUNDMONEY("2"),

    RETURNGOODS("3");

    private String code;

    private RefundStatus(String code){
        this.code = code;
    }

    public String getCode(){
        return this.code;
    }

    @Override
    public String toString() {
        return code;
    }
}
