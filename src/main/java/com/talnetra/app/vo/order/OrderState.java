/*
 * Gathers order constants: string keys for order lists, and enums that each map a constant to a
 * fixed string code for button tags, button labels, order, refund, return and review states. Every
 * enum returns its code from both getValue and toString, so printing or concatenating a constant
 * yields the code, not its name. Two mutable static fields hold one order id and price total
 * shared across the process.
 */
package com.talnetra.app.vo.order;

public class OrderState {

	/**
	 * These are static and not final, so one value is shared by every reader. Each write replaces
	 * it for all readers. orderID starts null and productSumPrice starts at 0.0.
	 */
	public static String orderID;
	public static double productSumPrice;

	public final static String ORDERALL = "ALL";
	public final static String WAITINGPAY = "WaitingPay";
	public final static String WAITINGSEND = "WaitingSend";
	public final static String WAITINGCONFIRM = "WaitingConfirm";
	public final static String WAITINGJUDGE = "WaitingJudge";
	
	//	标签
	public static enum StateButonTag {
		/**
		 * Codes do not always follow the constant name: PAYMENT gives "unpayment", so match codes
		 * with getValue rather than name().
		 */
		CANCELORDER("cancelorder"),// 取消订单
		PAYMENT("unpayment"),// 去支付
		APPARISEORDER("appariseorder"),// 评价
		LOOKAPPRAISE("lookappraise"),// 查看评价
		DELETEORDER("deleteorder"),// 删除订单
		CONFIRMRECEIVER("confirmreceiver"),// 确认收货
		LOOKLOGISTICS("looklogistics"),// 订单跟踪
		APPLYREFUNDMONEY("applyrefundmoney"),// 申请退款
		APPLYREFUNDGOODS("applyrefundgoods"),// 退货
		CONTACTCUSTOMER("contactcustomer"),// 联系客服
		APPLAYED("applayed"),// 正在申请
		APPROVED("approved"),// 申请通过
		REFUSED("refused"),// 拒绝
		REFUNDSUCESS("refundsucess"),// 退款成功
		CANCELRETURNMONEY("cancelreturnmoney"),// 取消退款
		CANCELRETURNGOODS("cancelreturngoods"),// 取消退货
		EDITEXPRESSINFO("editexpressinfo"),//编辑配送信息
		RETURNEDDETAILGOODS("returndetailgoods"),//退货详情
		REFUNDMONEYDETAIL("refundmoneydetail");//退款详情
		
		
		private String value;

		private StateButonTag(String stateValue) {
			this.value = stateValue;
		}

		public String getValue() {
			return value;
		}

		/**
		 * name() still returns the constant name, and valueOf expects that name, so
		 * valueOf("cancelorder") throws IllegalArgumentException.
		 */
		@Override
		public String toString() {
			return value;
		}
	}

	// 按钮文本
	public static enum StateText {

		GOPAYMENT("去支付"), // 去支付
		CANCELORDERTEXT("取消订单"), // 取消
		APPARISEORDERTEXT("评价"),// 评价订单
		LOOKAPPRAISETEXT("查看评价"),// 查看评价
		DELETEORDERTEXT("删除订单"),//删除订单
		CONFIRMRECEIVERTEXT("确认收货"),// 确认收货
		LOOKLOGICSTICSTEXT("订单跟踪"),// 订单跟踪
		APPLYREFUNDMONEYTEXT("申请退款"),// 申请退款
		APPLYREFUNDGOODSTEXT("退货"),// 退货
		CONTACTCUSTOMERTEXT("联系客服");//联系客服

		private String value;

		private StateText(String stateString) {
			this.value = stateString;
		}

		public String getValue() {
			return value;
		}

		public String toString() {
			return value;
		}
	}

	// 订单状态
	public static enum StateValue {

		/**
		 * Codes run from "0" to "14" in declaration order, so each ordinal equals its code; for
		 * example, SENDING has ordinal 5 and code "5".
		 */
		UNPAY("0"), // 未支付
		CONFIRMED("1"),// 已确定
		AUDITED("2"),// 已审核
		ASSIGNED("3"),// 已分配
		PICKING("4"),// 备货中
		SENDING("5"),// 配送中
		RECEIVERED("6"),// 已收货
		CANCELAPPLAY("7"),//订单待取消（取消中）

		CANCELED("8"),// 已取消
		CLOSED("9"), // 已关闭
		FINISH("10"), // 交易结束
		FUNEDGOODSAPPLAY("11"),// 待退货（同意退货，待退货）
		FUNEDGOODSING("12"),//待收货（已经退货给商家）
		FUNEDGOODSOK("13"),//退货成功（取消退货）
		FUNEDMONEYAPPLY("14"),//申请退款
		;

		private String value;

		private StateValue(String stateString) {
			this.value = stateString;
		}

		public String getValue() {
			return value;
		}

		public String toString() {
			return value;
		}
	}

	// 申请退款的订单状态
	public static enum RefundFormState {
		/**
		 * Codes start at "-1", so each ordinal is the code plus one; for example, APPROVED has
		 * ordinal 2 and code "1".
		 */
		CANCELLED("-1"),// 已取消
		APPLAYED("0"), // 正在申请退款
		APPROVED("1"), // 申请退款审批通过
		REFUSED("2"), // 申请退款审批拒绝
		REFUNEDMONEY("3");// 已退款
		private String value;

		private RefundFormState(String stateString) {
			this.value = stateString;
		}

		public String getValue() {
			return value;
		}

		public String toString() {
			return value;
		}
	}

	// 申请退货的订单状态
	public static enum RefundGoodsFormState {
		/**
		 * Codes jump from "6" to "9", so REFUSEDGOODS has ordinal 8 but code "9".
		 */
		CANCELLED("-1"),// 已取消
		APPLAYEDGOODS("0"), // 正在申请退货
		APPROVEDGOODS("1"), // 申请退货审批通过
		RETURNEDGOODS("2"), // 申请退货审批拒绝
		RECEIVERGOODS("3"),// 已收货
		STORAGEGOODS("4"),// 已入库
		RETURNEDBACKGOODS("5"),// 换货中
		RETURNEDMONEYGOODS("6"),// 退款中 （申请退款）
		REFUSEDGOODS("9");// 已拒绝

		private String value;

		private RefundGoodsFormState(String stateString) {
			this.value = stateString;
		}

		public String getValue() {
			return value;
		}

		public String toString() {
			return value;
		}
	}

	// 大订单的状态
	public static enum OrderDetailState {
		CANCELLED("-1"),// 已取消
		NORMAL("1"), // 正常订单
		REFUNDMONEY("2"), // 退款中
		RETURNGOODS("3");// 退货中
		
		private String value;

		private OrderDetailState(String stateString) {
			this.value = stateString;
		}

		public String getValue() {
			return value;
		}

		public String toString() {
			return value;
		}
	}

	// 代表 评价 订单的状态
	public static enum OrderAppraiseState {
		WAITEAPPRAISE("1"), // 等待评论
		PARTOFAPPRAISE("2"), // 部分评论
		FINISHAPPRAISE("3");// 完成评论
		private String value;

		private OrderAppraiseState(String stateString) {
			this.value = stateString;
		}

		public String getValue() {
			return value;
		}

		public String toString() {
			return value;
		}
	}

	// 代表 评价 订单详情的状态
	public static enum OrderDetailAppraiseState {
		/**
		 * This enum and OrderAppraiseState both use "1" for their first constant, so a bare code
		 * does not tell which enum it came from.
		 */
		WAITEAPPRAISEPRODUCT("1"), // 等待评论
		FINISHAPPRAISEPRODUCT("2");// 完成评论
		private String value;

		private OrderDetailAppraiseState(String stateString) {
			this.value = stateString;
		}

		public String getValue() {
			return value;
		}

		public String toString() {
			return value;
		}
	}

}
