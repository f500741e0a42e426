/*
 * Maps DepartMentItems.Item objects into department rows keyed by dept_id, and reads rows back as
 * department Nodes. Because the key is the department id, BaseDao.save overwrites a stored
 * department with the same id and inserts it otherwise.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.Node;
import com.talnetra.www.xmpp.packet.DepartMentItems;

public class DepartmentDao extends BaseDao {

	public static final String TABLE_NAME = "department";

	public DepartmentDao(SQLiteDatabase sQLiteDatabase) {
		super(sQLiteDatabase);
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
		return "dept_id=?";
	}

	@Override
	protected String[] getPKArgs(Object t) {
		if(t == null || !(t instanceof DepartMentItems.Item)) return null;
		return new String[]{ ((DepartMentItems.Item)t).getDeptId() };
	}

	@Override
	protected Object convert(Cursor cs) {
		// Builds a dept-type Node whose parent is pid, with an empty string in the slot
		// EmployeeDao fills with the login name. noorder is stored but not read back.
		Node n = new Node(Node.NodeType.dept, cs.getString(cs.getColumnIndex("dept_id")),
				cs.getString(cs.getColumnIndex("dept_name")),
				"",
				cs.getString(cs.getColumnIndex("pid")));
		n.setEmployeeCount(cs.getInt(cs.getColumnIndex("empcount")));
		return n;
	}

	@Override
	protected ContentValues convert(Object t) {
		ContentValues contentValues = null;
		if(t != null && t instanceof DepartMentItems.Item){
			DepartMentItems.Item item = (DepartMentItems.Item) t;
			contentValues = new ContentValues();
			contentValues.put("dept_id", item.getDeptId());
			contentValues.put("dept_name", item.getDeptName());
			contentValues.put("pid", item.getDeptPId());
			contentValues.put("noorder", item.getNoorder());
			contentValues.put("empcount", item.getEmpcount());
		}
		return contentValues;
	}
}
