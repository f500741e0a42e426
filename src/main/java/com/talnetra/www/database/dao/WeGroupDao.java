/*
 * Maps Group objects to and from rows of the we_group table, keyed by the pair circle_id and
 * group_id, by supplying the table name, key clause, key arguments and both conversions to
 * BaseDao. convert(Cursor) and convert(Object) use the same nine column names, so a column added
 * to one must also be added to the other. deleteMoreThanGroups removes local rows whose group ids
 * are absent from a given list.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.Group;

import java.util.List;

public class WeGroupDao extends BaseDao{
	public static final String TABLE_NAME="we_group";
	public WeGroupDao(SQLiteDatabase sqlDB) {
		super(sqlDB);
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
		// Both placeholders are filled by getPKArgs in the same order: circle id first, then group
		// id.
		return "circle_id=? and group_id=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		String[] pkArgs=null;
		// Any object that is not a Group, including null, yields null key arguments.
		if(obj!=null&&(obj instanceof Group)){
			Group group=(Group)obj;
			pkArgs=new String[]{group.getCircleId(),group.getGroupId()};
		}
		return pkArgs;
	}

	@Override
	protected Object convert(Cursor cursor) {
		Group result=new Group();
		result.setCircleId(cursor.getString(cursor.getColumnIndex("circle_id")));
		result.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
		result.setGroupName(cursor.getString(cursor.getColumnIndex("group_name")));
		result.setGroupDesc(cursor.getString(cursor.getColumnIndex("group_desc")));
		result.setGroupPhotoPath(cursor.getString(cursor.getColumnIndex("group_photo_path")));
		result.setJoinMethod(cursor.getString(cursor.getColumnIndex("join_method")));
		result.setCreateStaff(cursor.getString(cursor.getColumnIndex("create_staff")));
		result.setCreateDate(cursor.getString(cursor.getColumnIndex("create_date")));
		result.setFafaGroupId(cursor.getString(cursor.getColumnIndex("fafa_groupid")));
		return result;
	}

	@Override
	protected ContentValues convert(Object obj) {
		ContentValues result=null;
		if(obj!=null&&(obj instanceof Group)){
			Group group=(Group)obj;
			// The capacity of 9 matches the nine columns put below.
			result=new ContentValues(9);
			result.put("circle_id", group.getCircleId());
			result.put("group_id", group.getGroupId());
			result.put("group_name", group.getGroupName());
			result.put("group_desc", group.getGroupDesc());
			result.put("group_photo_path", group.getGroupPhotoPath());
			result.put("join_method", group.getJoinMethod());
			result.put("create_staff", group.getCreateStaff());
			result.put("create_date", group.getCreateDate());
			result.put("fafa_groupid", group.getFafaGroupId());
		}
		return result;
	}
	
	/**
	 * Deletes every row whose group_id is not among the list's group ids, whatever its circle_id.
	 * A null or empty list deletes nothing rather than clearing the table.
	 */
	public void deleteMoreThanGroups(List<Group> groups){
		if(groups!=null&&groups.size()>0){
			StringBuilder whereBuilder=new StringBuilder();
			String[] args=new String[groups.size()];
			whereBuilder.append(" group_id not in (");
			int i=0;
			for(int size=groups.size();i<size;i++){
				whereBuilder.append("?").append(",");
				args[i]=groups.get(i).getGroupId();
			}
			// Drops the trailing comma. For three groups the clause goes from " group_id not in
			// (?,?,?," to " group_id not in (?,?,?)", with one argument per placeholder.
			whereBuilder.delete(whereBuilder.length()-1, whereBuilder.length());
			whereBuilder.append(")");
			delete(whereBuilder.toString(), args);
		}
	}
}
