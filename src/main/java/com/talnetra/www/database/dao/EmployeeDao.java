/*
 * Maps EmployeeItems.Item objects into employee rows keyed by employee_id, and reads rows back as
 * employee Nodes. With that key, BaseDao.save updates an employee already stored under the same id
 * and inserts new ones.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.Node;
import com.talnetra.www.xmpp.packet.EmployeeItems;

public class EmployeeDao extends BaseDao {

	public static final String TABLE_NAME = "employee";

	public EmployeeDao(SQLiteDatabase sQLiteDatabase) {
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
		return "employee_id=?";
	}

	@Override
	protected String[] getPKArgs(Object t) {
		// Returns null for other types, which makes save and update return without writing.
		if(t == null || !(t instanceof EmployeeItems.Item)) return null;
		return new String[]{ ((EmployeeItems.Item)t).getEmployeeId() };
	}

	@Override
	protected Object convert(Cursor cs) {
		// Builds an employee-type Node from id, name and login name, with dept_id as its parent
		// id, matching how DepartmentDao links departments through pid.
		Node n = new Node(Node.NodeType.employee, cs.getString(cs.getColumnIndex("employee_id")),
				cs.getString(cs.getColumnIndex("employee_name")),
				cs.getString(cs.getColumnIndex("login_name")),
				cs.getString(cs.getColumnIndex("dept_id")));
		return n;
	}

	@Override
	protected ContentValues convert(Object t) {
		ContentValues contentValues = null;
		if(t != null && t instanceof EmployeeItems.Item){
			EmployeeItems.Item item = (EmployeeItems.Item) t;
			contentValues = new ContentValues();
			contentValues.put("employee_id", item.getEmployeeId());
			contentValues.put("employee_name", item.getEmployeeName());
			contentValues.put("dept_id", item.getDeptId());
			contentValues.put("login_name",item.getLoginName());
		}
		return contentValues;
	}
}
