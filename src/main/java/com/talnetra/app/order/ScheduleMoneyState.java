/*
 * Money schedule states with string codes -1 and 1 to 4.
 */
package com.talnetra.app.order;

public enum ScheduleMoneyState {
    SCHEDULE_MONEY_STATE_CANCEL("-1"),

    SCHEDULE_MONEY_STATE_APPLYED("1"),

    SCHEDULE_MONEY_STATE_CONFIRM("2"),

    SCHEDULE_MONEY_STATE_SUCESS("3"),

    SCHEDULE_MONEY_STATE_REFUSED("4");

    private String code;

    private ScheduleMoneyState(String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }

    @Override
    public String toString() {
        // Returns the constant name, such as SCHEDULE_MONEY_STATE_CANCEL, not the code -1; use
        // getCode to get the code.
        return super.toString();
    }
}
