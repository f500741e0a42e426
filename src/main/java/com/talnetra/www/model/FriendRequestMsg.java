/*
 * Plain holder for one friend request, where identity rests on id alone. Two requests with the
 * same id but a different nickname, date or flag count as equal, so a set or list can find or
 * replace a request by its id.
 */
package com.talnetra.www.model;

/**
 * 好友请求: a request from someone to be friends, when it came, and what became of it (flag).
 */
public class FriendRequestMsg {
	private String id;
	private String nickName;
	private String bareId;
	private long date;
	private int flag;

	public FriendRequestMsg() {
	}

	public FriendRequestMsg(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getBareId() {
		return bareId;
	}

	public void setBareId(String bareId) {
		this.bareId = bareId;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/** 同一请求：编号相同 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FriendRequestMsg)) {
			return false;
		}
		String other = ((FriendRequestMsg) o).id;
		// Two null ids count as equal. A null id never equals a non-null one.
		return id == null ? other == null : id.equals(other);
	}

	@Override
	public int hashCode() {
		// Kept consistent with equals: a null id hashes to 0, so every request without an id
		// shares one hash value.
		return id == null ? 0 : id.hashCode();
	}
}
