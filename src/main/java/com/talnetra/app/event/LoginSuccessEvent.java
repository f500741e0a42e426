/*
 * Event reporting a login result and whether the user just registered.
 */
package com.talnetra.app.event;

/**
 * 用户登录成功Event
 * */
public class LoginSuccessEvent  extends BaseEvent {
	
	public boolean isSuccess = false;
	//是否是注册用户
	public boolean isRegister = false;

	public LoginSuccessEvent(boolean isSuccess) {
		super();
		this.isSuccess = isSuccess;
	}


	/**
	 * The one-argument form leaves isRegister false; this form sets it too.
	 */
	public LoginSuccessEvent(boolean isSuccess,boolean isRegisster) {
		super();
		this.isSuccess = isSuccess;
		this.isRegister = isRegisster;
	}
}
