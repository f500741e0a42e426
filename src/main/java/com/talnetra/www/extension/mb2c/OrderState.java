/*
 * Holds order-related codes: string codes for order list tabs, two public mutable static fields
 * for the current order, and enums that tie states, button tags and display texts to the strings
 * they carry. Each enum stores its string in a private field set by its constructor and returns it
 * from both getValue and toString, so printing or concatenating a constant yields that string, not
 * the constant's name. No lookup from a string back to a constant exists here, so matching a code
 * takes a comparison against getValue().
 */
package com.talnetra.www.extension.mb2c;

public class OrderState {
	
	//订单
	public static final String WAITINGPAY = "WaitingPay"; 					//待付款
	public static final String WAITINGSEND = "WaitingSend"; 				//待发货
	public static final String WAITINGJUDGE = "WaitingJudge"; 				//待评价
	public static final String WAITINGCONFIRM = "WaitingConfirm";			//待收货
	/**
	 * The four tab codes are mixed-case words, while ORDERALL holds upper-case "ALL".
	 */
	public static final String ORDERALL = "ALL"; 							//所有订单
	//订单号
	public static String orderID;											//订单号
	/**
	 * Public and non-final, so any code can overwrite it; it starts at 0.0 and keeps the last
	 * value written, as orderID does, which starts as null.
	 */
	public static double productSumPrice = 0.0; 							//订单的总价，包括商品和运费
	
	/**
	 * String.valueOf(StateText.GOPAYMENT) returns the display text, while name() still returns
	 * "GOPAYMENT".
	 */
	public static enum StateText{
		
		GOPAYMENT("去支付"), 					//待付款；
		CANCELORDERTEXT("取消订单"),   			//待付款
		APPARISEORDERTEXT("评价"),  				//已经发货
		LOOKAPPRAISETEXT("查看评价"),  			//查看评价
		DELETEORDERTEXT("删除订单"),   			//删除订单
		CONFIRMRECEIVERTEXT("确认收货"), 		//确认收货
		LOOKLOGICSTICSTEXT("订单跟踪"), 
		APPLYREFUNDMONEYTEXT("申请退款"), 		//申请退款
		APPLYREFUNDGOODSTEXT("退货"), 			//申请退货
		CONTACTCUSTOMERTEXT("联系客服");			//联系客服
		
		private String value;
		StateText(String stateString){
			this.value = stateString;
		}
		
		public String getValue(){
			return value;
		}
		public String toString(){
			return value;
		}
	}
	
	/**
	 * Codes run from "0" to "14" in declaration order, so each constant's ordinal() equals its
	 * code as a number, e.g. FINISH has ordinal 10 and code "10"; inserting a constant mid-list
	 * breaks that match.
	 */
	public static enum StateValue{
		UNPAY("0"),				//未支付
		CONFIRMED("1"),			//已确认
		AUDITED("2"),			//已审核
		ASSIGNED("3"),			//已打印
		PICKING("4"),			//拣货中
		SENDING("5"),			//已发货
		RECEIVERED("6"),		//已收货
		CANCELAPPLAY("7"),		//取消申请
		CANCELED("8"),			//已取消
		CLOSED("9"),			//已关闭
		FINISH("10"),			//已完结
		FUNEDGOODSAPPLAY("11"),	//退货申请
		FUNEDGOODSING("12"),	//退货中
		FUNEDGOODSOK("13"),		//退货完成
		FUNEDMONEYAPPLY("14");	//退款申请
		
		private String value;
		StateValue(String stateString){
			this.value = stateString;
		}
		
		public String getValue(){
			return value;
		}
		public String toString(){
			return value;
		}
	}
	
	//按钮标识
	public static enum StateButonTag{
		CANCELORDER("cancelorder"),				//取消订单
		PAYMENT("unpayment"),					//支付标识
		APPARISEORDER("appariseorder"),			//评价
		LOOKAPPRAISE("lookappraise"),			//查看评价
		DELETEORDER("deleteorder"),				//删除
		CONFIRMRECEIVER("confirmreceiver"),		//确认收货
		LOOKLOGISTICS("looklogistics"),			//查看物流
		APPLYREFUNDMONEY("applyrefundmoney"),	//申请退款
		APPLYREFUNDGOODS("applyrefundgoods"),	//申请退货
		CONTACTCUSTOMER("contactcustomer"),		//联系客服
		/**
		 * APPLAYED, APPROVED and REFUSED also exist in RefundFormState with codes "0", "1" and
		 * "2", so qualify them by enum type; here they hold lowercase words.
		 */
		APPLAYED("applayed"),					//申请状态
		APPROVED("approved"),					//状态审核通过
		REFUSED("refused"),						//状态拒绝
		REFUNDSUCESS("refundsucess"),			//退货成功
		CANCELRETURNMONEY("cancelreturnmoney"),	//取消退款
		CANCELRETURNGOODS("cancelreturngoods"),	//取消退货
		EDITEXPRESSINFO("editexpressinfo"),		//填写物流
		/**
		 * The value "returndetailgoods" lacks the "ed" found in the constant name.
		 */
		RETURNEDDETAILGOODS("returndetailgoods"),	//退货信息
		REFUNDMONEYDETAIL("refundmoneydetail");	//退款信息
		
		private String value;
		StateButonTag(String stateValue){
			
			this.value = stateValue;
		}
		
		public String getValue(){
			return value;
		}
		public String toString(){
			return value;
		}
	}
	
	//退款单状态
	public static enum RefundFormState{
		/**
		 * Uses "-1" for cancellation, as RefundGoodsFormState and OrderDetailState do.
		 */
		CANCELLED("-1"),	//取消
		APPLAYED("0"),		//申请
		APPROVED("1"),		//审核通过
		REFUSED("2"), 		//拒绝
		REFUNEDMONEY("3");	//已退款
		
		private String value;
		RefundFormState(String stateString){
			
			this.value = stateString;
		}
		
		public String getValue(){
			return value;
		}
		
		public String toString(){
			
			return value;
		}
	}
	
	//退货单单状态
	public static enum RefundGoodsFormState {
		CANCELLED("-1"),			//取消
		APPLAYEDGOODS("0"),			//申请退货
		APPROVEDGOODS("1"),			//已审核
		RETURNEDGOODS("2"),			//已退货
		RECEIVERGOODS("3"),			//已签收
		STORAGEGOODS("4"),			//已经入库
		/**
		 * RETURNEDBACKGOODS and RETURNEDMONEYGOODS share a trailing comment but hold distinct
		 * codes, "5" and "6".
		 */
		RETURNEDBACKGOODS("5"), 	//已退款
		RETURNEDMONEYGOODS("6"), 	//已退款
		/**
		 * Jumps from "6" to "9"; no constant here holds "7" or "8".
		 */
		REFUSEDGOODS("9");			//拒绝申请
		
		private String value;
		RefundGoodsFormState(String stateString){
			this.value = stateString;
		}
		
		public String getValue(){
			return value;
		}
		
		public String toString(){
			
			return value;
		}
	}
	
	//订单评价状态
    public static enum OrderAppraiseState {
		
    	/**
    	 * Here "2" means partial; in OrderDetailAppraiseState "2" means finished, so a code cannot
    	 * be read without knowing which enum it belongs to.
    	 */
    	WAITEAPPRAISE("1"),				//待评价
		PARTOFAPPRAISE("2"),			//部分评价
		FINISHAPPRAISE("3");			//完成评价
		
		private String value;
		OrderAppraiseState(String stateString){
			
			this.value = stateString;
		}
		
		public String getValue(){
			return value;
		}
		public String toString(){
			
			return value;
		}
	}
	//订单详情商品评价状态
    public static enum OrderDetailAppraiseState {
   		
    	WAITEAPPRAISEPRODUCT("1"),				//待评价
		FINISHAPPRAISEPRODUCT("2");				//完成评价
		
		private String value;
		OrderDetailAppraiseState(String stateString){
			
			this.value = stateString;
		}
		
		public String getValue(){
			return value;
		}
		public String toString(){
			
			return value;
		}
	}
	
	
	//订单详情商品状态
    public static enum OrderDetailState {
   		
    	/**
    	 * Codes are "-1", "1", "2" and "3"; no constant holds "0".
    	 */
    	CANCELLED("-1"),				//取消
		NORMAL("1"),					//正常状态
		REFUNDMONEY("2"), 				//申请退款
		RETURNGOODS("3");				//申请退货
		
		   private String value;
		   OrderDetailState(String stateString){
			
			this.value = stateString;
		}
		
		public String getValue(){
			return value;
		}
		public String toString(){
			
			return value;
		}
	}
}
