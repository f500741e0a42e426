package com.talnetra.www.designer.reward.bean;

import java.io.Serializable;

/**
 *@description  悬赏详情里搭配师交的一份搭配的实体类
 */
public class RewardDesignBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** Whether the reward's owner accepted this design. */
	private boolean isAccept;

	public boolean isAccept() {
		return isAccept;
	}
	/**
	 * The boolean bean pair is isAccept() and setAccept().
	 */
	public void setAccept(boolean isAccept) {
		this.isAccept = isAccept;
	}
}
