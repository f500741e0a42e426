/*
 * Converts between the presence states of Smack's Presence class, integer status codes, display
 * status strings and drawable resources, and maps client-type identifiers to priorities, device
 * labels and icons. A status code goes to a Presence through getPresence and comes back through
 * getTypeFromPresence. The three dnd sub-states (busy, do-not-disturb, meeting) all use
 * Presence.Mode.dnd and differ only by their status text, so these two methods and getStatusString
 * must agree on the STATUS_DND and STATUS_CONFIENCE strings. No state is kept; every member is
 * static.
 */
package com.talnetra.www.common;

import com.talnetra.www.R;

import org.jivesoftware.smack.packet.Presence;

public class StatusUtils {

	/**
	 * Status codes run from 0 to 6 with 1 unused, and getPresence switches on the same literal
	 * numbers, so changing a value here needs the same change there.
	 */
	public static final int TYPE_ONLINE = 0;
	public static final int TYPE_AWAY = 2;
	public static final int TYPE_BUSY = 3;
	public static final int TYPE_DND = 4;
	public static final int TYPE_CONFIENCE = 5;
	public static final int TYPE_OFFLINE = 6;
	
	/**
	 * STATUS_DND and STATUS_CONFIENCE are also sent as presence status text, so editing them
	 * changes which incoming dnd presences are recognised as those sub-states.
	 */
	public static final String STATUS_ONLINE = "我在线上";
	public static final String STATUS_AWAY = "离开";
	public static final String STATUS_BUSY = "忙碌";
	public static final String STATUS_DND = "请勿打扰";
	public static final String STATUS_CONFIENCE = "会议中";
	public static final String STATUS_OFFLINE = "离线";
	
	/**
	 * Client-type identifiers, matched exactly against type strings by the methods below.
	 */
	public static final String WEBIM="FaFaWeb";
	public static final String PC="FaFaWin";
	public static final String IPAD="FaFaIpad";
	public static final String IPHONE="FaFaIPhone";
	public static final String ANDROID="FaFaAndroid";
	
	public static final String MY_WEBIM = "我的WebIM";
	public static final String MY_PC = "我的PC";
	public static final String MY_IPHONE = "我的IPhone";
	public static final String MY_ANDROID = "我的Android";
	
	/**
	 * PC ranks highest and WebIM lowest.
	 */
	public static final int PRIORITY_WEBIM		=	1;
	public static final int PRIORITY_PC 		=	10;
	public static final int PRIORITY_IPAD		=	9;
	public static final int PRIORITY_IPHONE		=	8;
	public static final int PRIORITY_ANDROID	=	7;
	

	
	/**
	 * sCliectType must not be null, because equals is called on it; an unrecognised type gets the
	 * PC priority.
	 */
	public static int getPriority(String sCliectType)
	{
                if (sCliectType.equals(PC))
                        return PRIORITY_PC;
                if (sCliectType.equals(IPAD))
                        return PRIORITY_IPAD;
                if (sCliectType.equals(IPHONE))
                        return PRIORITY_IPHONE;
                if (sCliectType.equals(ANDROID))
                        return PRIORITY_ANDROID;
                if (sCliectType.equals(WEBIM))
                        return PRIORITY_WEBIM;
                
                return PRIORITY_PC;
	}
	
	/**
	 * The constant is the receiver of equals, so a null type returns null; IPAD and unknown types
	 * also return null, since there is no label for them.
	 */
	public static String getMyDevice(String type){
		if (PC.equals(type)) 
			return MY_PC;
		else if (ANDROID.equals(type)) 
			return MY_ANDROID;
		else if (IPHONE.equals(type)) 
			return MY_IPHONE;
		else if (WEBIM.equals(type)) 
			return MY_WEBIM;
		return null;
	}
	/**
	 * A presence type other than available or unavailable, or a mode other than available, away or
	 * dnd, keeps the online default.
	 */
	public static String getStatusString(Presence presence) {
		String result = STATUS_ONLINE;
		if (presence.getType() == Presence.Type.unavailable) {
            result = STATUS_OFFLINE;
        } else if (presence.getType() == Presence.Type.available) {
            if (presence.getMode() == Presence.Mode.available) {
            	result = STATUS_ONLINE;
            }
            else if (presence.getMode() == Presence.Mode.away) {
            	result = STATUS_AWAY;
            }
            else if (presence.getMode() == Presence.Mode.dnd) {
            	// In dnd mode the status text tells the states apart: null means busy, and the two
            	// known strings mean DND or meeting. Any other text is shown as busy, as
            	// getTypeFromPresence reports.
            	if (presence.getStatus() == null) {
            		result = STATUS_BUSY;
            	}
            	else if (presence.getStatus().equals(STATUS_DND)) {
            		result = STATUS_DND;
            	} else if (presence.getStatus().equals(STATUS_CONFIENCE)) {
            		result = STATUS_CONFIENCE;
            	} else {
            		result = STATUS_BUSY;
            	}
            }
        }
		return result;
	}
	
	/**
	 * Unknown codes, including 1, fall through and return the online string.
	 */
	public static String getStatusString(int type) {
		String result = StatusUtils.STATUS_ONLINE;
		switch (type) {
		case TYPE_ONLINE:
			result = StatusUtils.STATUS_ONLINE;
			break;
		case TYPE_AWAY:
			result = StatusUtils.STATUS_AWAY;
			break;
		case TYPE_BUSY:
			result = StatusUtils.STATUS_BUSY;
			break;
		case TYPE_DND:
			result = StatusUtils.STATUS_DND;
			break;
		case TYPE_CONFIENCE:
			result = StatusUtils.STATUS_CONFIENCE;
			break;
		case TYPE_OFFLINE:
			result = StatusUtils.STATUS_OFFLINE;
			break;
		}
		return result;
	}
	
	/**
	 * 返回联系人状态表情
	 * @param type 状态类型
	 * @return IMG Resource
	 */
	public static int getStatusImg(int type) {
		// Stays -1 for a code with no case, so callers get no valid drawable for it.
		int result = -1;
		switch (type) {
		case TYPE_ONLINE:
			result = (R.drawable.status_online);
			break;
		case TYPE_AWAY:
			result = (R.drawable.status_away);
			break;
		case TYPE_BUSY:
			result = (R.drawable.status_busy);
			break;
		case TYPE_DND:
			result = (R.drawable.status_ddt);
			break;
		case TYPE_CONFIENCE:
			result = (R.drawable.status_meeting);
			break;
		case TYPE_OFFLINE:
			result = (R.drawable.status_offline);
			break;
		}
		return result;
	}
	
	/**
	 * 返回联系人设备类型
	 * @param type 设备类型
	 * @return IMG Resource
	 */
	public static int getDeviceImg(String type) {
		// Any other identifier, including null or PC, gets the PC icon.
		if (StatusUtils.ANDROID.equals(type))
			return (R.drawable.android);
		if (StatusUtils.WEBIM.equals(type))
			return (R.drawable.icon_menu2_sns);
		if (StatusUtils.IPHONE.equals(type))
			return (R.drawable.iphone);
		if (StatusUtils.IPAD.equals(type))
			return (R.drawable.ipad);
		return (R.drawable.pc);
	}
	
	/**
	 * Builds an outgoing presence for a status code; for example, 5 gives type available, mode dnd
	 * and status text STATUS_CONFIENCE, which getTypeFromPresence maps back to 5.
	 */
	public static Presence getPresence(int status) {
		Presence presence = null;
		
		switch(status) {
		case 0:
			presence = new Presence(Presence.Type.available, null, 0, Presence.Mode.available);
			break;
		case 2:
			presence = new Presence(Presence.Type.available, null, 0, Presence.Mode.away);
			break;
		case 3:
			presence = new Presence(Presence.Type.available, null, 0, Presence.Mode.dnd);
			break;
		case 4:
			// Only the status text separates this case and meeting from plain busy, which has no
			// text.
			presence = new Presence(Presence.Type.available, StatusUtils.STATUS_DND, 0, Presence.Mode.dnd);
			break;
		case 5:
			presence = new Presence(Presence.Type.available, StatusUtils.STATUS_CONFIENCE, 0, Presence.Mode.dnd);
			break;
		case 6:
			presence = new Presence(Presence.Type.unavailable, null, 0, null);
			break;
		default:
			break;
		} 
		// Overrides the priority of 0 given to the constructor with 7, the same value as
		// PRIORITY_ANDROID.
		presence.setPriority(7);
		return presence;  
	}
	
	/**
	 * The reverse of getPresence: in dnd mode, no text or any unknown text gives busy. A presence
	 * type other than available or unavailable keeps TYPE_ONLINE.
	 */
	public static int getTypeFromPresence(Presence presence) {
		int result = TYPE_ONLINE;
		if (presence.getType() == Presence.Type.unavailable) {
			result = TYPE_OFFLINE;
        } else if (presence.getType() == Presence.Type.available) {
            if (presence.getMode() == Presence.Mode.available) {
            	result = TYPE_ONLINE;
            }
            else if (presence.getMode() == Presence.Mode.away) {
            	result = TYPE_AWAY;
            }
            else if (presence.getMode() == Presence.Mode.dnd) {
            	if (presence.getStatus() != null) {
            		if (presence.getStatus().equals(STATUS_DND)) {
            			result = TYPE_DND;
	            	} else if (presence.getStatus().equals(STATUS_CONFIENCE)) {
	            		result = TYPE_CONFIENCE;
	            	} else {
	            		result = TYPE_BUSY;
	            	}
            	} else {
            		result = TYPE_BUSY;
            	}
            }
        }
		return result;
	}

}
