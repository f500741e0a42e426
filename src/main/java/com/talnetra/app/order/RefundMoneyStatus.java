/*
 * Money-refund states with codes -1 to 3, which RefundStatusUtils.getMoneyStatusKey maps to keys;
 * toString returns the code.
 */
package com.talnetra.app.order;

public enum RefundMoneyStatus{

    CANCELLED("-1"),

    APPLAYED("0"),

    APPROVED("1"),

    REFUSED("2"),

    REFUNEDMONEY("3");

    private String code;

    private RefundMoneyStatus(String code){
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
