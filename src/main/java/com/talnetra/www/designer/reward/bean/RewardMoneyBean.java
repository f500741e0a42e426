/*
 * Carries one reward amount as display text together with a checked flag, and is Serializable so
 * it can travel in Intent extras or a Bundle.
 */
package com.talnetra.www.designer.reward.bean;

import java.io.Serializable;

/**
 *@description  悬赏提供的金额的实体类
 */
public class RewardMoneyBean implements Serializable{

	private static final long serialVersionUID = 8412226835889698818L;
	private String moneyString;
	
	public String getMoneyString() {
		return moneyString;
	}
	public void setMoneyString(String moneyString) {
		this.moneyString = moneyString;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	private boolean isCheck;
}
