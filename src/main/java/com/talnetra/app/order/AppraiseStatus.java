/*
 * Appraisal states, each tied to a string code that toString also returns, so string concatenation
 * yields the code.
 */
package com.talnetra.app.order;

public enum AppraiseStatus{

    WAITEAPPRAISE("1"),

    PARTOFAPPRAISE("2"),

    FINISHAPPRAISE("3");

    private String code;

    private AppraiseStatus(String code){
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
