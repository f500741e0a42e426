/*
 * Gift states with string codes one to four; toString returns the code rather than the constant
 * name.
 */
package com.talnetra.app.order;

public enum GiftStatus {
    GIFTS_RECEIVERD("1"),

    GIFTS_HAVESIGN("2"),

    GIFTS_FINISH("3"),

    GIFTS_CLOSE("4");

    private String code;

    private GiftStatus(String code){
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
