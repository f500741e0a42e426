/*
 * Order counts per stage, each held as a String, from awaiting payment through finished.
 */
package com.talnetra.app.vo.minecenter;

public class MineOrderInfo {

	/**
	 * 等待买家付款
	 */
	public String WaitingPay;
	/**
	 * 等待卖家确认
	 */
	public String WaitingConfirm;
	
	/**
	 * 等待卖家发货
	 */
	public String WaitingSend;
	/**
	 * 等待买家确认
	 */
	public String WaitingJudge;
	/**
	 * 已完成/已结束的
	 */
	public String End;
	
}
