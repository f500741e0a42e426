/*
 * Binds the shared AreaDao row mapping to the mb2c_county table and adds nothing else.
 */
package com.talnetra.www.extension.mb2c.database.dao;

import android.database.sqlite.SQLiteDatabase;

public class CountyDao extends AreaDao {
	public static final String TABLE_NAME="mb2c_county";

	public CountyDao(SQLiteDatabase db) {
		super(db);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

}
