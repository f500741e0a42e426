/*
 * Holds one public type string, assigned by its only constructor.
 */
package com.talnetra.app.event;

public class FoundEvent {

	public String type = null;
	
	public FoundEvent(String type){
		this.type = type;
	}
}
