/*
 * Holds one row of the reward list as a Serializable bean with getters and setters only. It covers
 * who posted the reward, what they want, how much money is offered, how many have accepted, status
 * and time text, and two display flags. Nothing here formats, checks or derives a value; the
 * screen that shows the row reads the fields as they are set.
 */
package com.talnetra.www.designer.reward.bean;

import java.io.Serializable;

/**
 *@description  悬赏（我想要）列表一行的实体类
 */
public class RewardWantBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String avatarUrl;
	/** "f" for a woman, else a man. */
	private String gender;
	/**
	 * The description text; the field name is kept as spelled because the accessors use the same
	 * spelling.
	 */
	private String desrible;
	/**
	 * An int amount, so it holds whole units only, and it reads 0 until set.
	 */
	private int money;
	/**
	 * Reads 0 until set; nothing here links it to isAccept.
	 */
	private int acceptCount;
	private String status;
	/**
	 * Kept as display text; nothing here parses it.
	 */
	private String time;
	/**
	 * Accessed through isAccept/setAccept, so the bean property name is accept rather than
	 * isAccept.
	 */
	private boolean isAccept;
	/** Whether the row shows its accept button. */
	private boolean needBtn;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getDesrible() {
		return desrible;
	}
	public void setDesrible(String desrible) {
		this.desrible = desrible;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getAcceptCount() {
		return acceptCount;
	}
	public void setAcceptCount(int acceptCount) {
		this.acceptCount = acceptCount;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public boolean isAccept() {
		return isAccept;
	}
	public void setAccept(boolean isAccept) {
		this.isAccept = isAccept;
	}
	public boolean isNeedBtn() {
		return needBtn;
	}
	public void setNeedBtn(boolean needBtn) {
		this.needBtn = needBtn;
	}
}
