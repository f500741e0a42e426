/*
 * Holds one meeting participant's id with three boolean flags, and treats two instances as equal
 * when their ids match.
 */
package com.talnetra.www.model.meeting;

import com.talnetra.www.common.Utils;

public class MeetingIn {
	private String id;
	/**
	 * The three flags start as false after construction and change only through their setters.
	 */
	private boolean displayMenu;
	private boolean canSpeak;
	private boolean applayTalk;
	
	
	public MeetingIn(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public boolean isDisplayMenu() {
		return displayMenu;
	}
	
	public void setDisplayMenu(boolean displayMenu) {
		this.displayMenu = displayMenu;
	}
	
	public boolean isCanSpeak() {
		return canSpeak;
	}
	
	public void setCanSpeak(boolean canSpeak) {
		this.canSpeak = canSpeak;
	}
	
	public boolean isApplayTalk() {
		return applayTalk;
	}
	
	public void setApplayTalk(boolean applayTalk) {
		this.applayTalk = applayTalk;
	}

	@Override
	public boolean equals(Object o) {
		// Identity returns true first; otherwise another MeetingIn is compared by id alone, so the
		// flags play no part, and one whose id Utils.stringIsNull rejects never matches.
		boolean isEquals = false;
			if( this == o ){
				isEquals = true;
			}else if( o instanceof MeetingIn && !Utils.stringIsNull( ((MeetingIn)o).getId() ) ){
				isEquals = id.equals( ((MeetingIn)o).getId() );
			}
		return isEquals;
	}
	
}
