/*
 * Translates presence and device identifiers into display text, drawable resource ids and
 * priorities, and converts between Smack Presence objects and the integer TYPE_ status codes.
 * getPresence builds a Presence from a code and getTypeFromPresence reads a code back. Busy,
 * do-not-disturb and in-a-meeting all travel as Mode.dnd and differ only in the status text. That
 * status text must therefore be exactly STATUS_DND, STATUS_CONFIENCE or absent. The status strings
 * serve both as UI labels and as the text sent inside a presence.
 */
package com.jalvitia.library.common;

import com.jalvitia.library.R;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Presence.Mode;
import org.jivesoftware.smack.packet.Presence.Type;

/**
 * 根据定义的状态标识转换成对应的真实值,供展示
 * 
 * 
 */
public class StatusUtils
{

	// 资源设备标签
	public static final String PC = "FaFaWin";
	public static final String ANDROID = "FaFaAndroid";
	public static final String IPHONE = "FaFaIPhone";
	public static final String IPAD = "FaFaIpad";
	public static final String WEBIM = "FaFaWeb";

	// 对应显示的真实值
	public static final String MY_PC = "我的PC";
	public static final String MY_ANDROID = "我的Android";
	public static final String MY_IPHONE = "我的IPhone";
	public static final String MY_WEBIM = "我的WebIM";

	// 资源的优先级
	public static final int PRIORITY_PC = 10; // 最高
	public static final int PRIORITY_IPAD = 9;
	public static final int PRIORITY_IPHONE = 8;
	public static final int PRIORITY_ANDROID = 7;
	public static final int PRIORITY_WEBIM = 1; // 最低

	/**
	 * These exact strings are compared with equals when a dnd presence is decoded, so changing one
	 * breaks recognition of presences that carry the old text.
	 */
	public static final String STATUS_ONLINE = "我在线上";
	public static final String STATUS_AWAY = "离开";
	public static final String STATUS_BUSY = "忙碌";
	public static final String STATUS_DND = "请勿打扰";
	public static final String STATUS_CONFIENCE = "会议中";
	public static final String STATUS_OFFLINE = "离线";

	/**
	 * Codes run 0 and 2 to 6 with no 1. A code outside this set falls through every switch below:
	 * the string lookup gives online, the image lookup gives -1, and getPresence fails.
	 */
	public static final int TYPE_ONLINE = 0;
	public static final int TYPE_AWAY = 2;
	public static final int TYPE_BUSY = 3;
	public static final int TYPE_DND = 4;
	public static final int TYPE_CONFIENCE = 5;
	public static final int TYPE_OFFLINE = 6;

	public static int getPriority(String resource)
	{
		// The checks are separate ifs, not an else chain, but the names are distinct so at most
		// one matches. An unknown resource keeps the default 10, the same as PC; "FaFaIpad" gives
		// 9. A null resource throws, because equals is called on it.
		int result = 10;
		if (resource.equals(PC))
		{
			result = 10;
		}
		if (resource.equals(IPAD))
		{
			result = 9;
		}
		if (resource.equals(IPHONE))
		{
			result = 8;
		}
		if (resource.equals(ANDROID))
		{
			result = 7;
		}
		if (resource.equals(WEBIM))
		{
			result = 1;
		}
		;
		return result;
	}

	/**
	 * 获取我的设备类型
	 * 
	 * @param resource
	 * @return
	 */
	public static String getMyDevice(String resource)
	{
		// Equals is called on the constants, so a null resource simply returns null. IPAD has no
		// entry here and also returns null.
		if (PC.equals(resource))
		{
			return MY_PC;
		}
		else if (ANDROID.equals(resource))
		{
			return MY_ANDROID;
		}
		else if (IPHONE.equals(resource))
		{
			return MY_IPHONE;
		}
		else if (WEBIM.equals(resource))
		{
			return MY_WEBIM;
		}
		return null;
	}

	/**
	 * 获取Presence对应显示的字符串
	 * 
	 * @param presence
	 * @return
	 */
	public static String getStatusString(Presence presence)
	{
		// Only unavailable maps to offline. Other presence types, and available presences in modes
		// not listed (such as chat or xa), keep the online default.
		String result = STATUS_ONLINE;
		if (presence.getType() == Presence.Type.unavailable)
		{
			result = STATUS_OFFLINE;
		}
		else if (presence.getType() == Presence.Type.available)
		{
			if (presence.getMode() == Mode.available)
			{
				result = STATUS_ONLINE;
			}
			else if (presence.getMode() == Mode.away)
			{
				result = STATUS_AWAY;
			}
			else if (presence.getMode() == Mode.dnd)
			{
				// A non-null status matching neither known string is shown as busy, as
				// getTypeFromPresence reports.
				if (presence.getStatus() == null)
				{
					result = STATUS_BUSY;
				}
				else if (presence.getStatus().equals(STATUS_DND))
				{
					result = STATUS_DND;
				}
				else if (presence.getStatus().equals(STATUS_CONFIENCE))
				{
					result = STATUS_CONFIENCE;
				}
				else
				{
					result = STATUS_BUSY;
				}
			}
		}
		return result;
	}

	/**
	 * typeFromPresence 对应的String代表
	 * 
	 * @param type
	 * @return
	 */
	public static String getStatusString(int type)
	{
		// An unrecognised code keeps the online text.
		String result = STATUS_ONLINE;
		switch (type)
		{
			case TYPE_AWAY:
			{
				result = STATUS_AWAY;
			}
				break;
			case TYPE_BUSY:
			{
				result = STATUS_BUSY;
			}
				break;
			case TYPE_CONFIENCE:
			{
				result = STATUS_CONFIENCE;
			}
				break;
			case TYPE_DND:
			{
				result = STATUS_DND;
			}
				break;
			case TYPE_OFFLINE:
			{
				result = STATUS_OFFLINE;
			}
				break;
			case TYPE_ONLINE:
			{
				result = STATUS_ONLINE;
			}
				break;

		}
		return result;
	}

	/**
	 * 获取状态图片
	 * 
	 * @param type
	 * @return
	 */
	public static int getStatusImg(int type)
	{
		// An unrecognised code returns -1 rather than a drawable id.
		int result = -1;
		switch (type)
		{
			case TYPE_AWAY:
			{
				result = R.drawable.status_away;
			}
				break;
			case TYPE_BUSY:
			{
				result = R.drawable.status_busy;
			}
				break;
			case TYPE_CONFIENCE:
			{
				result = R.drawable.status_meeting;
			}
				break;
			case TYPE_DND:
			{
				result = R.drawable.status_ddt;
			}
				break;
			case TYPE_OFFLINE:
			{
				result = R.drawable.status_offline;
			}
				break;
			case TYPE_ONLINE:
			{
				result = R.drawable.status_online;
			}
				break;

		}
		return result;
	}

	/**
	 * 获取设备的图片
	 * 
	 * @param resource
	 * @return
	 */
	public static int getDeviceImg(String resource)
	{
		// The PC drawable is the default, so "FaFaWin", null and any unknown resource all get it.
		int result = R.drawable.pc;
		if (ANDROID.equals(resource))
		{
			result = R.drawable.android;
		}
		else if (WEBIM.equals(resource))
		{
			result = R.drawable.web_im;
		}
		else if (IPHONE.equals(resource))
		{
			result = R.drawable.iphone;
		}
		else if (IPAD.equals(resource))
		{
			result = R.drawable.ipad;
		}

		return result;
	}

	/**
	 * 代表一个对应类型的Presence
	 * 
	 * @param status
	 * @return
	 */
	public static Presence getPresence(int status)
	{
		// status must be one of the TYPE_ codes. Any other leaves result null, and the setPriority
		// call below then throws NullPointerException.
		Presence result = null;
		switch (status)
		{
			case TYPE_AWAY:
			{
				result = new Presence(Type.available, null, 0, Mode.away);
			}
				break;
			case TYPE_BUSY:
			{
				result = new Presence(Type.available, null, 0, Mode.dnd);
			}
				break;
			case TYPE_CONFIENCE:
			{
				// Conference and DND share Mode.dnd and are told apart only by this status text.
				// Plain busy sends a null status.
				result = new Presence(Type.available, STATUS_CONFIENCE, 0, Mode.dnd);
			}
				break;
			case TYPE_DND:
			{
				result = new Presence(Type.available, STATUS_DND, 0, Mode.dnd);

			}
				break;
			case TYPE_OFFLINE:
			{
				result = new Presence(Type.unavailable, null, 0, null);
			}
				break;
			case TYPE_ONLINE:
			{
				result = new Presence(Type.available, null, 0, Mode.available);
			}
				break;

		}
		// Every built presence gets priority 7, whatever status was asked for.
		result.setPriority(PRIORITY_ANDROID);
		return result;
	}

	/**
	 * 从Presence到相对应的status
	 * 
	 * @param presence
	 * @return
	 */
	public static int getTypeFromPresence(Presence presence)
	{
		// This reverses getPresence. For example, TYPE_CONFIENCE builds available, dnd, "会议中",
		// which decodes back to TYPE_CONFIENCE. A dnd presence with null or foreign status text
		// decodes as TYPE_BUSY.
		int result = TYPE_ONLINE;
		if (presence.getType() == Presence.Type.unavailable)
		{
			result = TYPE_OFFLINE;
		}
		else if (presence.getType() == Presence.Type.available)
		{
			if (presence.getMode() == Mode.available)
			{
				result = TYPE_ONLINE;
			}
			else if (presence.getMode() == Mode.away)
			{
				result = TYPE_AWAY;
			}
			else if (presence.getMode() == Mode.dnd)
			{
				// The null check is needed because equals is called on the status.
				if (presence.getStatus() != null)
				{
					if (presence.getStatus().equals(STATUS_DND))
					{
						result = TYPE_DND;
					}
					else if (presence.getStatus().equals(STATUS_CONFIENCE))
					{
						result = TYPE_CONFIENCE;
					}
					else
					{
						result = TYPE_BUSY;
					}
				}
				else
				{
					result = TYPE_BUSY;
				}
			}
		}

		return result;
	}
}
