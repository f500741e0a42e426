/*
 * Holds the order status vocabulary: tab filter keys, enums that pair each state with a string
 * code or display label, and a few static fields. Every enum stores one string and returns it from
 * both getValue and toString, so concatenating a constant gives its code rather than its name.
 * Turning a code back into a meaning is done by comparing strings, as
 * OrderRetrurnGoodsMoneyFactory does.
 */
package com.talnetra.app.manager;

public class OrderStateManager {

    public static final String ORDERALL = "ALL";//全部
    public static final String WAITINGPAY = "WaitingPay";//待付款
    public static final String WAITINGCONFIRM = "WaitingConfirm";//待收货

    public static final String WAITINGSEND = "WaitingSend";//待发货
    public static final String WAITINGJUDGE = "WaitingJudge";//待评价



    /**
     * Static, so one value is shared across the process and kept until it is reassigned.
     */
    public static String orderNum;

    public static String orderId;

    public static double productSumPrice;

    //订单按钮提示文字
    public enum StateText {
        /**
         * Display labels rather than codes; toString returns the label text.
         */
        GOPAYMENT("去付款"),//付款
        CANCELORDERTEXT("取消订单"),//取消
        APPARISEORDERTEXT("评价"),//评价
        LOOKAPPRAISETEXT("查看评价"),
        DELETEORDERTEXT("删除订单"),//删除
        CONFIRMRECEIVERTEXT("确认收货"),//确认
        LOOKLOGICSTICSTEXT("查看物流"),//查看
        APPLYREFUNDMONEYTEXT("申请退款"),//退款
        APPLYREFUNDGOODSTEXT("退货"),//退货
        CONTACTCUSTOMERTEXT("联系客服");


        private String value;

        StateText(String stateString) {
            this.value = stateString;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returning the label makes string concatenation and String.valueOf give the text; name()
         * still returns the constant name.
         */
        public String toString() {
            return this.value;
        }
    }

    public enum OrderDetailState {
        /**
         * Read by getOperationCode, where "1", "2" and "3" each get their own result and "-1"
         * falls into its catch-all.
         */
        CANCELLED("-1"),
        NORMAL("1"),
        REFUNDMONEY("2"),//申请退款
        RETURNGOODS("3");//申请退货

        private String value;

        OrderDetailState(String stateString) {
            this.value = stateString;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return this.value;
        }
    }


    //申请退款状态
    public enum RefundFormState {
        /**
         * Read by getReturnMoneyCode, which compares the state string with each getValue in turn.
         */
        CANCELLED("-1"),//取消
        APPLAYED("0"),
        APPROVED("1"),
        REFUSED("2"),
        REFUNEDMONEY("3");//退款成功


        private String value;

        RefundFormState(String stateString) {
            this.value = stateString;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return this.value;
        }
    }

    //申请退货状态
    public enum RefundGoodsFormState {
        /**
         * The codes jump from "6" to "9", so "7" and "8" have no constant and getReturnGooodsCode
         * returns an empty code for them.
         */
        CANCELLED("-1"),//取消
        APPLAYEDGOODS("0"),
        APPROVEDGOODS("1"),
        RETURNEDGOODS("2"),
        RECEIVERGOODS("3"),
        STORAGEGOODS("4"),
        RETURNEDBACKGOODS("5"),
        RETURNEDMONEYGOODS("6"),
        REFUSEDGOODS("9");//拒绝退货


        private String value;

        RefundGoodsFormState(String stateString) {
            this.value = stateString;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return this.value;
        }
    }

    //订单状态
    public enum StateValue {
        /**
         * The values are decimal integers because getBtnStateCode parses them with
         * Integer.parseInt; a non-numeric value would throw NumberFormatException there.
         */
        UNPAY("0"),//待付款
        CONFIRMED("1"),//已确认
        AUDITED("2"),//已审核
        ASSIGNED("3"),//已指派
        PICKING("4"),//配货中
        SENDING("5"),//发货中
        RECEIVERED("6"),//已收货
        CANCELAPPLAY("7"),//取消申请中
        CANCELED("8"),//已取消
        CLOSED("9"),//交易关闭
        FINISH("10"),//订单完成
        FUNEDGOODSAPPLAY("11"),//申请退货（仅仅限于订单中）
        FUNEDGOODSING("12"),
        FUNEDGOODSOK("13"),//退货成功（仅仅限于订单中）
        FUNEDMONEYAPPLY("14"),//申请退款（仅仅限于订单中）
        FUNEDMONEYOK("15");//退款成功（仅仅限于订单中）

        private String value;

        StateValue(String stateString) {
            this.value = stateString;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return this.value;
        }
    }


    /*
     * 订单按钮 value值
     */
    public enum StateButonTag {
        CANCELORDER("cancelorder"),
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
        CANCELRETURNGOODS("cancelreturngoods"),//这两个是取消退款，退货
        EDITEXPRESSINFO("editexpressinfo"),//修改快递信息
        RETURNEDDETAILGOODS("returndetailgoods"),//查看详情
        REFUNDMONEYDETAIL("refundmoneydetail");//查看详情

        private String value;

        StateButonTag(String stateValue) {

            this.value = stateValue;
        }

        public String getValue() {
            return this.value;
        }

        public String toString() {
            return this.value;
        }

    }

    /*
     * 订单商品评价状态
     */
    public enum OrderDetailAppraiseState {
        /**
         * Per-product review state. Its "2" means finished, while "2" in OrderAppraiseState means
         * partly reviewed, so a code must be read within its own enum.
         */
        WAITEAPPRAISEPRODUCT("1"),
        FINISHAPPRAISEPRODUCT("2");

        private String value;

        OrderDetailAppraiseState(String stateString) {
            this.value = stateString;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return this.value;
        }

    }

    /*
     * 订单评价状态
     */
    public enum OrderAppraiseState {
        WAITEAPPRAISE("1"),
        PARTOFAPPRAISE("2"),
        FINISHAPPRAISE("3");

        private String value;

        OrderAppraiseState(String stateString) {
            this.value = stateString;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return this.value;
        }

    }

    /*
     * 赠品
     */
    public enum OrderGiftsState {

        GIFTS_RECEIVERD("1"),
        GIFTS_HAVESIGN("2"),
        GIFTS_FINISH("3"),
        GIFTS_CLOSE("4");

        private String value;

        OrderGiftsState(String stateString) {
            this.value = stateString;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return this.value;
        }

    }

}
