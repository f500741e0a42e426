/*
 * Maps GroupClass.Item objects to and from group_class rows keyed by type_id, so BaseDao.save
 * overwrites a stored class with the same type id and inserts new ones.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.xmpp.packet.GroupClass;

public class GroupClassDao extends BaseDao {

	public static final String TABLE_NAME = "group_class";

	public GroupClassDao(SQLiteDatabase db) {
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
		return "type_id=?";
	}

	@Override
	protected String[] getPKArgs(Object t) {
		// Input that is not a GroupClass.Item gives null, which stops save and update before any
		// write.
		if(t == null || !(t instanceof GroupClass.Item)) return null;
		return new String[]{ ((GroupClass.Item)t).getTypeId() };
	}

	@Override
	protected Object convert(Cursor cs) {
		GroupClass.Item item = new GroupClass.Item();
		item.setTypeId(cs.getString(cs.getColumnIndex("type_id")));
		item.setTypeName(cs.getString(cs.getColumnIndex("type_name")));
		// The item's pid is stored in the parent_id column and read back from it, linking each
		// class to its parent type.
		item.setPid(cs.getString(cs.getColumnIndex("parent_id")));
		item.setRemark(cs.getString(cs.getColumnIndex("remark")));
		return item;
	}

	@Override
	protected ContentValues convert(Object t) {
		ContentValues contentValues = null;
		if(t != null && t instanceof GroupClass.Item){
			GroupClass.Item item = (GroupClass.Item) t;
			contentValues = new ContentValues();
			contentValues.put("type_id", item.getTypeId());
			contentValues.put("type_name", item.getTypeName());
			contentValues.put("parent_id", item.getPid());
			contentValues.put("remark", item.getRemark());
		}
		return contentValues;
	}

}
