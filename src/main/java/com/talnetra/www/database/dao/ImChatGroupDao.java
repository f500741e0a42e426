/*
 * Stores chat groups in im_chatgroup and reads them back joined with we_group to pick up each
 * group's photo path. Writes go through convert(Object) with only im_chatgroup columns. Reads use
 * the select from getSQLSelect, which is how convert(Cursor) can also see group_photo_path.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.xmpp.packet.GroupChatItems;

/**
 * 聊天群组
 * 
 */
public class ImChatGroupDao extends BaseDao {
	public final static String TABLE_NAME = "im_chatgroup";

	/**
	 * The left join keeps every im_chatgroup row even when no we_group row has a matching
	 * fafa_groupid, and group_photo_path then reads as NULL. Swapping the two tables would drop
	 * groups that have no we_group entry.
	 */
	private String mSqlSelect = new StringBuilder()
			.append("select groupid,groupname,groupclass,groupdesc,grouppost,")
			.append("creator,add_member_method,isstart,group_photo_path ")
			.append("from ").append(TABLE_NAME).append(" a ")
			.append("left join ").append("we_group") /* 注意left join的前后顺序 */
			.append(" b on a.groupid=b.fafa_groupid").toString();

	public ImChatGroupDao(SQLiteDatabase db) {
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
		return "groupid=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		if (obj != null && obj instanceof GroupChatItems.Item)
			return new String[] { ((GroupChatItems.Item) obj).getGroupId() };
		return null;
	}

	/**
	 * group_photo_path is not written here, because that column comes from the joined we_group
	 * table rather than from im_chatgroup.
	 */
	@Override
	protected ContentValues convert(Object obj) {
		if (obj != null && obj instanceof GroupChatItems.Item) {
			GroupChatItems.Item item = (GroupChatItems.Item) obj;
			ContentValues cv = new ContentValues();
			cv.put("groupid", item.getGroupId());
			cv.put("groupname", item.getGroupName());
			cv.put("groupclass", item.getGroupClass());
			cv.put("groupdesc", item.getGroupDesc());
			cv.put("grouppost", item.getGroupPost());
			cv.put("creator", item.getGroupCreator());
			cv.put("add_member_method", item.getAddMethod());
			cv.put("isstart", item.getIsStart());
			return cv;
		}
		return null;
	}

	@Override
	protected Object convert(Cursor cursor) {
		GroupChatItems.Item item = new GroupChatItems.Item();
		item.setGroupClass(cursor.getString(cursor.getColumnIndex("groupclass")));
		item.setGroupCreator(cursor.getString(cursor.getColumnIndex("creator")));
		item.setGroupDesc(cursor.getString(cursor.getColumnIndex("groupdesc")));
		item.setGroupId(cursor.getString(cursor.getColumnIndex("groupid")));
		item.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
		item.setGroupPost(cursor.getString(cursor.getColumnIndex("grouppost")));
		item.setIsStart(cursor.getString(cursor.getColumnIndex("isstart")));
		item.setPhotoPath(cursor.getString(cursor.getColumnIndex("group_photo_path")));
		item.setAddMethod(cursor.getString(cursor.getColumnIndex("add_member_method")));
		return item;
	}

	@Override
	protected String getSQLSelect() {
		return mSqlSelect;
	}
}
