/*
 * Pairs a public boolean flag with a cid string, both set by the constructor.
 */
package com.talnetra.app.event;

public class MainEvent {
	public boolean flag = false;
	
	public String cid;
	
	public MainEvent(boolean flag,String cid){
		this.flag = flag;
		this.cid = cid;
	}
}
