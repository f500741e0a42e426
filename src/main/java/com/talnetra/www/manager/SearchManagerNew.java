/*
 * Runs one-off LIKE queries on the local database for contact and chat-group search and returns
 * model objects straight to the caller, with no caching or broadcasts. Both queries wrap the
 * trimmed term in % wildcards, so it matches anywhere in the name.
 */
package com.talnetra.www.manager;

import android.content.Context;

import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.xmpp.packet.GroupChatItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchManagerNew {

	private static SearchManagerNew instance;
	private Context mContext;

	public static SearchManagerNew getInstance(Context c) {
		if (null == instance) {
			synchronized (SearchManagerNew.class) {
				if (null == instance) {
					instance = new SearchManagerNew(c);
				}
			}
		}
		return instance;
	}

	private SearchManagerNew(Context c) {
		mContext = c;
	}

	public List<Contact> searchContact(String search) {
		String sql = "SELECT bareid, c_name, both FROM im_contact WHERE c_name LIKE ?";
		List<Map<String, String>> result = SQLiteManager.getInstance(mContext)
				.queryList(sql, new String[] { "%" + search.trim() + "%" });
		List<Contact> list = new ArrayList<Contact>();
		for (Map<String, String> map : result) {
			boolean both = "1".equals(map.get("both"));
			// Rows whose both column is not "1" are dropped, so every returned contact has both
			// set true.
			if (both) {
				Contact c = parseContact(map);
				list.add(c);
			}
		}
		return list;
	}

	private Contact parseContact(Map<String, String> map) {
		Contact c = new Contact(map.get("bareid"));
		c.setChName(map.get("c_name"));
		c.setBoth("1".equals(map.get("both")));
		return c;
	}

	public List<GroupChatItems.Item> searchGroup(String search) {
		StringBuffer buff = new StringBuffer();
		// Selects every column because parseGroup reads eight of them by name.
		buff.append("SELECT * FROM im_chatgroup");
		buff.append(" WHERE ").append("groupname");
		buff.append(" LIKE ?");
		String sql = buff.toString();
		List<Map<String, String>> result = SQLiteManager.getInstance(mContext)
				.queryList(sql, new String[] { "%" + search.trim() + "%" });
		List<GroupChatItems.Item> list = new ArrayList<GroupChatItems.Item>();
		for (Map<String, String> map : result) {
			list.add(parseGroup(map));
		}
		return list;
	}

	private GroupChatItems.Item parseGroup(Map<String, String> map) {
		// Copies each column as a string onto the item, with no type conversion.
		GroupChatItems.Item item = new GroupChatItems.Item();
		item.setGroupName(map.get("groupname"));
		item.setGroupId(map.get("groupid"));
		item.setAddMethod(map.get("add_member_method"));
		item.setGroupClass(map.get("groupclass"));
		item.setGroupCreator(map.get("creator"));
		item.setGroupPost(map.get("grouppost"));
		item.setGroupDesc(map.get("groupdesc"));
		item.setIsStart(map.get("isstart"));
		return item;
	}

}
