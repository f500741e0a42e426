/*
 * Order states with numeric string codes from 0 to 15; RefundStatusUtils parses these codes to
 * compare them with an int order code.
 */
package com.talnetra.app.order;

public enum OrderStatus{
    UNPAY("0"),

    CONFIRMED("1"),

    AUDITED("2"),

    ASSIGNED("3"),

    PICKING("4"),

    SENDING("5"),

    RECEIVERED("6"),

    CANCELAPPLAY("7"),

    CANCELED("8"),

    CLOSED("9"),

    FINISH("10"),

    FUNEDGOODSAPPLAY("11"),

    FUNEDGOODSING("12"),

    FUNEDGOODSOK("13"),

    FUNEDMONEYAPPLY("14"),

    FUNEDMONEYOK("15");


    /**
     * toString returns this code, not the constant name.
     */
    private String code;

    private OrderStatus(String code){
        this.code = code;
    }

    public String getCode(){
        return this.code;
    }

    @Override
    public String toString() {
        return this.code;
    }
}
