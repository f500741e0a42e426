/*
 * Writes the lighter Staff object into the same we_staff table. It inherits the table name, key
 * clause, page size and row reading from WeStaffDao. Only getPKArgs and convert(Object) change, so
 * rows are still read back as StaffFull.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.Utils;
import com.talnetra.www.model.sns.Staff;

public class WeStaffObjDao extends WeStaffDao{

	public WeStaffObjDao(SQLiteDatabase sqlDB) {
		super(sqlDB);
	}
	
	@Override
	protected String[] getPKArgs(Object obj) {
		String[] pkArgs=null;
		if(obj!=null&&(obj instanceof Staff)){
			pkArgs=new String[]{
					((Staff)obj).getLoginAccount()
			};
		}
		return pkArgs;
	}
	
	@Override
	protected ContentValues convert(Object obj) {
		ContentValues vals=null;
		if(obj!=null&&(obj instanceof Staff)){
			Staff staff=(Staff)obj;
			// Without a login account there is no key, so null is returned and no values are
			// built.
			if(Utils.stringIsNull(staff.getLoginAccount())){
				return null;
			}
			// Only six columns are put: the ones WeReplyDao's select reads for an author.
			vals=new ContentValues();
			vals.put("login_account", staff.getLoginAccount());
			vals.put("nick_name", staff.getNickName());
			vals.put("eshortname", staff.getEshortname());
			vals.put("photo_path", staff.getPhotoPath());
			vals.put("photo_path_big", staff.getPhotoPathBig());
			vals.put("photo_path_small", staff.getPhotoPathSmall());
		}
		return vals;
	}

}
