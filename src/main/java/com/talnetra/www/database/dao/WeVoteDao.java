/*
 * Maps Vote objects to and from rows of the we_vote table, with conv_id as the key. Each vote's
 * options go through a WeVoteOptionDao that shares this DAO's database handle. Reading a row also
 * loads the options with the same conv_id. Saving writes the vote row first and then passes the
 * vote's option list to the option DAO.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.Vote;

import java.util.ArrayList;

public class WeVoteDao extends BaseDao {

	public static final String TABLE_NAME = "we_vote";
	
	/**
	 * Option DAO built on the same SQLiteDatabase, used by convert(Cursor) to load options and by
	 * save to store them.
	 */
	private WeVoteOptionDao mWeVoteOptionDao;
	
	public WeVoteDao(SQLiteDatabase db) {
		super(db);
		mWeVoteOptionDao = new WeVoteOptionDao(db);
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
		return "conv_id=?";
	}

	@Override
	protected String[] getPKArgs(Object object) {
		// Only a Vote gives key arguments, just its conv_id to fill the single placeholder; null
		// or any other type gives null.
		if(object !=null && object instanceof Vote) {
			Vote vote = (Vote) object;
			return new String[] { vote.getConvId()};
		}
		return null;
	}

	@Override
	protected Object convert(Cursor cs) {
		Vote vote = new Vote();
		vote.setConvId(cs.getString(cs.getColumnIndex("conv_id")));
		vote.setTitle(cs.getString(cs.getColumnIndex("title")));
		vote.setVoteAllNum(cs.getLong(cs.getColumnIndex("vote_all_num")));
		vote.setIsMulti(cs.getString(cs.getColumnIndex("is_multi")));
		vote.setFinishDate(cs.getString(cs.getColumnIndex("finishdate")));
		vote.setIsVoted(cs.getString(cs.getColumnIndex("isvoted")));
		vote.setVoteUserNum(cs.getLong(cs.getColumnIndex("vote_user_num")));
		// Every converted vote row runs one more query against we_vote_option, so reading N votes
		// runs N extra option queries. The result is cast to ArrayList, so the option DAO's query
		// must return one.
		vote.setVoteOptions((ArrayList) mWeVoteOptionDao.query("conv_id=?", new String[]{vote.getConvId()}));
		return vote;
	}

	@Override
	protected ContentValues convert(Object object) {
		// Null or a non-Vote object yields no ContentValues.
		if(object!=null && object instanceof Vote) {
			Vote vote = (Vote) object;
            ContentValues cv = new ContentValues();
            cv.put("conv_id", vote.getConvId());
            cv.put("title", vote.getTitle());
            cv.put("vote_all_num", vote.getVoteAllNum());
            cv.put("is_multi", vote.getIsMulti());
            cv.put("finishdate", vote.getFinishDate());
            cv.put("isvoted", vote.getIsVoted());
            cv.put("vote_user_num", vote.getVoteUserNum());
            return cv;
		}
		return null;
	}

	@Override
	public void save(Object object) throws SQLException {
		// Null is ignored. Any other object is cast to Vote only after super.save has run, so
		// callers must pass a Vote.
		if(object == null) return;
        super.save(object);
        Vote vote = (Vote) object;
		// The whole option list is saved after the vote row, in one call to the option DAO.
		mWeVoteOptionDao.save(vote.getVoteOptions());
	}

}
