/*
 * Maps group membership rows of the groupmember table to and from GroupMemberItems.Item objects. A
 * row is keyed by the pair of group id and employee id, so one employee can appear once in each of
 * several groups. convert(Object) and convert(Cursor) use the same five columns, so a stored item
 * reads back with the same fields.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.xmpp.packet.GroupMemberItems.Item;

public class GroupMemberDao extends BaseDao {
	
	public final static String TABLE_NAME = "groupmember";

	public GroupMemberDao(SQLiteDatabase db) {
		super(db);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected int getPageSize() {
		return 0;
	}

	@Override
	protected String getPKClause() {
		return "group_id=? and employee_id=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		if(obj != null && obj instanceof Item){
			Item item = (Item) obj;
			// Values follow the placeholder order of getPKClause: group id first, then member id.
			return new String[]{item.getGroupId(),item.getMemberId()};
		}
		// Any object that is not an Item gets no key arguments.
		return null;
	}
	
	@Override
	protected Object convert(Cursor cs) {
		Item item = new Item();
		item.setGroupId(cs.getString(cs.getColumnIndex("group_id")));
		item.setMemberId(cs.getString(cs.getColumnIndex("employee_id")));
		item.setMemberRole(cs.getString(cs.getColumnIndex("group_role")));
		item.setMemberNick(cs.getString(cs.getColumnIndex("employee_nick")));
		item.setMemberNote(cs.getString(cs.getColumnIndex("employee_note")));
		return item;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if(obj != null && obj instanceof Item){
			Item item = (Item) obj;
			ContentValues cv = new ContentValues();
			cv.put("group_id", item.getGroupId());
			cv.put("employee_id", item.getMemberId());
			cv.put("group_role", item.getMemberRole());
			cv.put("employee_nick", item.getMemberNick());
			cv.put("employee_note", item.getMemberNote());
			return cv;
		}
		return null;
	}

}
