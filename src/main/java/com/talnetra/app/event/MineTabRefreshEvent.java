/*
 * Event that refreshes the "mine" page, optionally naming which tab to refresh.
 */
package com.talnetra.app.event;

/**
 * 刷新"我的"页面Event
 * */
public class MineTabRefreshEvent  extends BaseEvent {
	
	public  boolean isColse = false;
	
	public static final String ACTION_TYPE_TAB = "tab_nime";
	public static final String ACTION_TYPE_PUBLISHED = "tab_collocation_published";
	public static final String ACTION_TYPE_FAVOR = "tab_collocation_liked";
	public static final String ACTION_TYPE_FANS = "tab_fans_user";
	public static final String ACTION_TYPE_CONCERNED = "tab_concern_user";
	
	public MineTabRefreshEvent(){}
	
	/**
	 * Passes actionType to the BaseEvent constructor; the no-argument form uses BaseEvent's
	 * default constructor.
	 */
	public MineTabRefreshEvent(String actionType){
		super(actionType);
	}

}
