/*
 * Maps circle records between the we_circle table and Circle objects for the shared BaseDao
 * machinery, supplying the table name, the circle_id key clause and the column conversions in both
 * directions. Turning a row into a Circle also loads that circle's groups through a WeGroupDao on
 * the same database, so each converted Circle carries its groups. Turning a Circle into values
 * covers only the circle's own columns, not its groups. deleteMoreThanCircles prunes stored
 * circles against a given list by building a parameterized NOT IN clause.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.Circle;

import java.util.List;

public class WeCircleDao  extends BaseDao{

	public static final String TABLE_NAME = "we_circle";
	
	/**
	 * Group DAO sharing this DAO's database, used by convert(Cursor) to attach each circle's
	 * groups.
	 */
	private WeGroupDao gd;
	
	public WeCircleDao(SQLiteDatabase db) {
		super(db);
		gd = new WeGroupDao(db);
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
		return "circle_id=?";
	}

	@Override
	protected String[] getPKArgs(Object dto) {
		// The instanceof test already rejects null, so null and non-Circle objects both get null
		// key arguments.
		if(dto != null && dto instanceof Circle){
			return new String[]{((Circle)dto).getCircleId()};
		}
		return null;
	}

	@Override
	protected Object convert(Cursor cs) {
		Circle cir = new Circle();
		Circle cic = new Circle();
		
		cic.setCircleId(cs.getString(cs.getColumnIndex("circle_id")));
		cic.setCircleName(cs.getString(cs.getColumnIndex("circle_name")));
		cic.setCircleDesc(cs.getString(cs.getColumnIndex("circle_desc")));
		cic.setLogoPath(cs.getString(cs.getColumnIndex("logo_path")));
		cic.setCreateStaff(cs.getString(cs.getColumnIndex("create_staff")));
		cic.setCreateDate(cs.getString(cs.getColumnIndex("create_date")));
		cic.setManager(cs.getString(cs.getColumnIndex("manager")));
		cic.setJoinMethod(cs.getString(cs.getColumnIndex("join_method")));
		cic.setEnterpriseNo(cs.getString(cs.getColumnIndex("enterprise_no")));
		cic.setNetworkDomain(cs.getString(cs.getColumnIndex("network_domain")));
		cic.setAllowCopy(cs.getString(cs.getColumnIndex("allow_copy")));
		cic.setLogoPathSmall(cs.getString(cs.getColumnIndex("logo_path_small")));
		cic.setLogoPathBig(cs.getString(cs.getColumnIndex("logo_path_big")));
		cic.setFafaGroupId(cs.getString(cs.getColumnIndex("fafa_groupid")));
		cic.setStaffNum(cs.getString(cs.getColumnIndex("staff_num")));
		
		// Runs one extra group query per converted row, keyed by the same circle_id column read
		// above.
		List groups = (List) gd.query(
				"circle_id=?",new String[]{cs.getString(cs.getColumnIndex("circle_id"))});
		cic.setGroups(groups);
		cir = cic;
		
		return cir;
	}

	@Override
	protected ContentValues convert(Object dto) {
		ContentValues values = null ;
		
		// Anything that is not a Circle yields null values rather than an empty ContentValues.
		if (dto != null && dto instanceof Circle) {
			Circle c = (Circle) dto;
			values = new ContentValues();
			values.put("circle_id",c.getCircleId());
			values.put("circle_name", c.getCircleName());
			values.put("circle_desc", c.getCircleDesc());
			values.put("logo_path", c.getLogoPath());
			values.put("create_staff", c.getCreateStaff());
			values.put("create_date", c.getCreateDate());
			values.put("manager", c.getManager());
			values.put("join_method", c.getJoinMethod());
			values.put("enterprise_no", c.getEnterpriseNo());
			values.put("network_domain", c.getNetworkDomain());
			values.put("allow_copy", c.getAllowCopy());
			values.put("logo_path_small", c.getLogoPathSmall());
			values.put("logo_path_big", c.getLogoPathBig());
			values.put("fafa_groupid", c.getFafaGroupId());
			values.put("staff_num", c.getStaffNum());
		}
		return values;
	}
	
	// Deletes every stored circle whose id is not in the given list
	public void deleteMoreThanCircles(List<Circle> circle){
		// A null or empty list deletes nothing, so an empty list never clears the whole table.
		if(circle!=null && circle.size()>0){
			StringBuilder sb = new StringBuilder();
			String[] agrs = new String[circle.size()];
			sb.append(" circle_id not in (");
			int size = circle.size();
			// One placeholder and one argument per circle, so three circles build " circle_id not
			// in (?,?,?," before the trailing comma is cut.
			for(int i = 0; i < size; i++){
				sb.append("?").append(",");
				agrs[i] = circle.get(i).getCircleId();
			}
			// Drops the trailing comma; the size check above guarantees at least one placeholder,
			// so a comma is always there to remove.
			sb.delete(sb.length() - 1, sb.length());
			sb.append(")");
			delete(sb.toString(), agrs);
		}
	}


}
