/*
 * Goods schedule states with string codes -1 and 1 to 7.
 */
package com.talnetra.app.order;

public enum ScheduleGoodsState {
    SCHEDULE_GOODS_STATE_CANCEL("-1"),

    SCHEDULE_GOODS_STATE_APPLYED("1"),

    SCHEDULE_GOODS_STATE_CONFIRM("2"),

    SCHEDULE_GOODS_STATE_EXPRESS("3"),

    SCHEDULE_GOODS_STATE_RECEIVER("4"),

    SCHEDULE_GOODS_STATE_RUKU("5"),

    SCHEDULE_GOODS_STATE_SUCCESS("6"),

    SCHEDULE_GOODS_STATE_REFUSED("7");

    private String code;

    private ScheduleGoodsState(String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }

    @Override
    public String toString() {
        // Returns the constant name rather than the code; use getCode to get the code.
        return super.toString();
    }
}
