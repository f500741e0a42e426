/*
 * Binds the shared AreaDao row mapping to the mb2c_city table and adds nothing else.
 */
package com.talnetra.www.extension.mb2c.database.dao;

import android.database.sqlite.SQLiteDatabase;

public class CityDao extends AreaDao {
	public static final String TABLE_NAME="mb2c_city";

	public CityDao(SQLiteDatabase db) {
		super(db);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

}
