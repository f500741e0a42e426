/*
 * Maps VoteOption objects to and from the we_vote_option table, where a row is identified by the
 * pair conv_id and option_id. WeVoteDao uses it to load a vote's options by conv_id and to store
 * them after the vote row.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.VoteOption;

public class WeVoteOptionDao extends BaseDao {

	public static final String TABLE_NAME = "we_vote_option";
	
	public WeVoteOptionDao(SQLiteDatabase db) {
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
		// Composite key: the placeholders are filled in order by getPKArgs, conv_id first and
		// option_id second.
		return "conv_id=? and option_id=?";
	}

	@Override
	protected String[] getPKArgs(Object object) {
		// Null or a non-VoteOption object yields null instead of key arguments.
		if(object !=null && object instanceof VoteOption) {
			VoteOption option = (VoteOption) object;
			return new String[] { option.getConvId(), option.getOptionId() };
		}
		return null;
	}

	@Override
	protected Object convert(Cursor cs) {
		new VoteOption();
		VoteOption option = new VoteOption();
		option.setConvId(cs.getString(cs
				.getColumnIndex("conv_id")));
		option.setOptionId(cs.getString(cs
				.getColumnIndex("option_id")));
		option.setOptionDesc(cs.getString(cs
				.getColumnIndex("option_desc")));
		// vote_num is read as a long, the same type convert(Object) writes.
		option.setVoteNum(cs.getLong(cs
				.getColumnIndex("vote_num")));
		return option;
	}

	@Override
	protected ContentValues convert(Object object) {
		// Null or a non-VoteOption object yields no ContentValues.
		if(object!=null && object instanceof VoteOption) {
			VoteOption option = (VoteOption) object;
            ContentValues cv = new ContentValues();
            cv.put("conv_id", option.getConvId());
            cv.put("option_id", option.getOptionId());
            cv.put("option_desc", option.getOptionDesc());
            cv.put("vote_num", option.getVoteNum());
            return cv;
		}
		return null;
	}

}
