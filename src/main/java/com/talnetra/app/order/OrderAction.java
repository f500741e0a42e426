/*
 * Order actions keyed by lowercase string codes, which toString also returns.
 */
package com.talnetra.app.order;

public enum OrderAction{
    CANCELORDER("cancelorder"),

    /**
     * The code here is unpayment, not a lowercase form of the constant name.
     */
    PAYMENT("unpayment"),

    APPARISEORDER("appariseorder"),

    LOOKAPPRAISE("lookappraise"),

    DELETEORDER("deleteorder"),

    CONFIRMRECEIVER("confirmreceiver"),

    LOOKLOGISTICS("looklogistics"),

    APPLYREFUNDMONEY("applyrefundmoney"),

    APPLYREFUNDGOODS("applyrefundgoods"),

    CONTACTCUSTOMER("contactcustomer"),

    APPLAYED("applayed"),

    APPROVED("approved"),

    REFUSED("refused"),

    REFUNDSUCESS("refundsucess"),

    CANCELRETURNMONEY("cancelreturnmoney"),

    CANCELRETURNGOODS("cancelreturngoods"),

    EDITEXPRESSINFO("editexpressinfo"),

    /**
     * The code returndetailgoods differs from the constant name.
     */
    RETURNEDDETAILGOODS("returndetailgoods"),

    REFUNDMONEYDETAIL("refundmoneydetail");

    /**
     * Lookups by code must compare against getCode or toString, since name() gives the constant
     * name.
     */
    private String code;

    private OrderAction(String code){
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
