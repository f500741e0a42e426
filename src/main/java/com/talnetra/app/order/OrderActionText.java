/*
 * Button labels for order actions, held as Chinese UI strings; toString returns the label, so the
 * constant turns into its label wherever a String is built from it.
 */
package com.talnetra.app.order;

public enum OrderActionText{


    GOPAYMENT("去付款"),

    CANCELORDERTEXT("取消订单"),

    APPARISEORDERTEXT("评价"),

    LOOKAPPRAISETEXT("查看评价"),

    DELETEORDERTEXT("删除订单"),

    CONFIRMRECEIVERTEXT("确认收货"),

    LOOKLOGICSTICSTEXT("查看物流"),

    APPLYREFUNDMONEYTEXT("申请退款"),

    APPLYREFUNDGOODSTEXT("退货"),

    CONTACTCUSTOMERTEXT("联系客服");

    private String label;

    private OrderActionText(String label){
        this.label = label;
    }

    public String getLabel(){
        return this.label;
    }

    @Override
    public String toString() {
        return label;
    }
}
