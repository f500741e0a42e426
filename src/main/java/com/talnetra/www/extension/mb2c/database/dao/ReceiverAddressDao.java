/*
 * Stores receiver shipping addresses as ReceiverFilter objects in the receiver_address table,
 * keyed by address_id. convert(Cursor) reads a row into a ReceiverFilter and convert(Object)
 * writes one back, both with the same column names, so the two must change together. getPKArgs
 * supplies the key value for the "address_id=?" clause, and the page size reported to BaseDao is
 * 0.
 */
package com.talnetra.www.extension.mb2c.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.database.dao.BaseDao;
import com.talnetra.www.extension.mb2c.model.ReceiverFilter;

public class ReceiverAddressDao extends BaseDao {
	public static final String TABLE_NAME="receiver_address";

	public ReceiverAddressDao(SQLiteDatabase db) {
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
		return "address_id=?";
	}

	@Override
	protected String[] getPKArgs(Object object) {
		// Returns the address id as the single argument for "address_id=?"; any object that is not
		// a ReceiverFilter gives null.
		if (object!=null && object instanceof ReceiverFilter) {
			return new String[] { String.valueOf(((ReceiverFilter) object).getId()) };
		} else {
			return null;
		}
	}

	@Override
	protected Object convert(Cursor cs) {
		ReceiverFilter receiverArress=new ReceiverFilter();
		// Every column, including address_id, is read as a string, and the names must match the
		// table schema exactly as written here.
		receiverArress.setId(cs.getString(cs.getColumnIndex("address_id")));
		receiverArress.setAccountOriginalCode(cs.getString(cs.getColumnIndex("account_orginal_code")));
		receiverArress.setOpenID(cs.getString(cs.getColumnIndex("open_id"))) ;
		receiverArress.setShopCode(cs.getString(cs.getColumnIndex("shop_code"))) ;
		receiverArress.setName(cs.getString(cs.getColumnIndex("receiver_name")));
		receiverArress.setCountry(cs.getString(cs.getColumnIndex("receiver_country")));
		receiverArress.setProvince(cs.getString(cs.getColumnIndex("receiver_province")));
		receiverArress.setCity(cs.getString(cs.getColumnIndex("receiver_city")));
		receiverArress.setCounty(cs.getString(cs.getColumnIndex("receiver_county")));
		receiverArress.setAddress(cs.getString(cs.getColumnIndex("receiver_detail_address")));
		receiverArress.setMobileno(cs.getString(cs.getColumnIndex("receiver_mobileno")));
		receiverArress.setPhoneno(cs.getString(cs.getColumnIndex("receiver_phoneno")));
		receiverArress.setEmail(cs.getString(cs.getColumnIndex("receiver_email")));
		receiverArress.setIsdefault(cs.getString(cs.getColumnIndex("receiver_isdefault")));
		receiverArress.setPostCode(cs.getString(cs.getColumnIndex("receiver_post_code")));
		// The creation date uses the receiver_ prefix, while the last-modified and user audit
		// columns have no prefix.
		receiverArress.setCreateDate(cs.getString(cs.getColumnIndex("receiver_create_date")));
		receiverArress.setLastMOdifiedDate(cs.getString(cs.getColumnIndex("last_modified_date"))) ;
		receiverArress.setCreateUser(cs.getString(cs.getColumnIndex("create_user"))) ;
		receiverArress.setLastModifiedUser(cs.getString(cs.getColumnIndex("last_modified_user"))) ;
		return receiverArress;
	}

	@Override
	protected ContentValues convert(Object object) {
		ContentValues values=null;
		// Non-ReceiverFilter or null input yields null instead of values.
		if(object!=null && object instanceof ReceiverFilter){
			ReceiverFilter ra=((ReceiverFilter)object);
			values=new ContentValues();
			// The id is written in string form, the same form getPKArgs uses for lookups.
			values.put("address_id",String.valueOf(ra.getId()));
			values.put("account_orginal_code", ra.getAccountOriginalCode());
			values.put("open_id",ra.getOpenID());
			values.put("shop_code",ra.getShopCode());
			values.put("receiver_name",ra.getName());
			values.put("receiver_country",ra.getCountry());
			values.put("receiver_province",ra.getProvince());
			values.put("receiver_city",ra.getCity());
			values.put("receiver_county",ra.getCounty());
			values.put("receiver_detail_address",ra.getAddress());
			values.put("receiver_mobileno",ra.getMobileno());
			values.put("receiver_phoneno",ra.getPhoneno());
			values.put("receiver_email",ra.getEmail());
			// The default flag is stored as whatever string the object holds, without conversion.
			values.put("receiver_isdefault",ra.getIsdefault());
			values.put("receiver_post_code",ra.getPostCode());
			values.put("receiver_create_date",ra.getCreateDate());
			values.put("last_modified_date", ra.getLastMOdifiedDate());
			values.put("create_user", ra.getCreateUser());
			values.put("last_modified_user", ra.getLastModifiedUser());
		}
		return values;
	}

}
