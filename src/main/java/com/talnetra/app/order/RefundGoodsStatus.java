/*
 * Goods-return states with string codes -1 to 6 and 9; RefundStatusUtils maps each one to a status
 * key, and toString returns the code.
 */
package com.talnetra.app.order;

public enum RefundGoodsStatus{

    CANCELLED("-1"),

    APPLAYEDGOODS("0"),

    APPROVEDGOODS("1"),

    RETURNEDGOODS("2"),

    RECEIVERGOODS("3"),

    STORAGEGOODS("4"),

    RETURNEDBACKGOODS("5"),

    RETURNEDMONEYGOODS("6"),

    REFUSEDGOODS("9");

    private String code;

    private RefundGoodsStatus(String code){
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
