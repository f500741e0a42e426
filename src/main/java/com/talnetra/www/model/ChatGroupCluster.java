/*
 * Holds one typed group of group-chat items in a list, with a display title picked from the type
 * in the constructor. add(item) skips items already present by equals, sort orders the list by
 * group id through mCompar, and getDatas returns a read-only view of the live list.
 */
package com.talnetra.www.model;

import com.talnetra.www.xmpp.packet.GroupChatItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatGroupCluster {
	private ChatGroupType type;

	private String chatGroupName;

	private List<GroupChatItems.Item> data = new ArrayList<GroupChatItems.Item>();

	public enum ChatGroupType {
		IM, MEET, CIRCLEGROUP, DISCUSSGROUP
	}

	public ChatGroupCluster(ChatGroupType type) {
		this.type = type;
		// DISCUSSGROUP matches no case, so its name stays null.
		switch (type) {
		case IM:
			chatGroupName = "我的群组";
			break;
		case MEET:
			chatGroupName = "我的会议";
			break;
		case CIRCLEGROUP:
			chatGroupName = "我的圈子";
			break;
		}
	}

	public void sort() {
		Collections.sort(data, mCompar);
	}

	public ChatGroupType getType() {
		return type;
	}

	public String getChatGroupName() {
		return chatGroupName;
	}

	public List<GroupChatItems.Item> getDatas() {
		// The view is backed by data, so later adds and removes show through it.
		return Collections.unmodifiableList(data);
	}

	public GroupChatItems.Item getData(int pos) {
		return data.get(pos);
	}

	public void add(GroupChatItems.Item item) {
		// contains relies on Item.equals. add(int, item) below does no such duplicate check.
		if (!data.contains(item)) {
			data.add(item);
		}
	}

	public void remove(GroupChatItems.Item item) {
		data.remove(item);
	}

	/**
	 * This int overload removes by index, while the other removes by equals.
	 */
	public void remove(int i) {
		data.remove(i);
	}

	public int getCount() {
		return data.size();
	}

	private Comparator<GroupChatItems.Item> mCompar = new Comparator<GroupChatItems.Item>() {
		@Override
		public int compare(GroupChatItems.Item lhs, GroupChatItems.Item rhs) {
			// Orders by the natural String order of group ids, which must be non-null on both
			// items.
			return lhs.getGroupId().compareTo(rhs.getGroupId());
		}
	};

	public int indexOf(GroupChatItems.Item item) {
		return data.indexOf(item);
	}

	public void add(int i, GroupChatItems.Item item) {
		data.add(i, item);
	}	
	
	public void clear() {
		data.clear();
	}
}
