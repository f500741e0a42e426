/*
 * Stores replies in we_reply and assembles them with their likes, attachments and author on the
 * way in and out. Reads go through mSqlSelect, which left-joins we_staff for the author, and
 * convert(Cursor) then queries WeLikeDao and WeAttachDao by reply id for each row. save writes the
 * reply row and then hands its likes, attachments and author to the three helper DAOs, all built
 * on the same database. The static delete clears a conversation's replies together with the likes
 * and attachments attached to them.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.model.sns.Staff;

import java.util.ArrayList;
import java.util.List;

public class WeReplyDao extends BaseDao{
	/**
	 * These helper DAOs share this DAO's database. convert(Cursor) uses them to load child rows,
	 * and save uses them to write those rows.
	 */
	private WeLikeDao mWeLikeDao;
	private WeAttachDao mWeAttachDao;
	private WeStaffObjDao mWeStaffObjDao;
	
	public static final String TABLE_NAME="we_reply";
	public static final int PAGE_SIZE=15;
	
	private String mSqlSelect;
	
	/**
	 * Deletes likes whose conv_id equals the reply_id of some reply in the conversation bound to
	 * the single placeholder. Likes on replies are keyed by reply id, not by conversation id.
	 */
	private static final String sSqlDelWeLike=new StringBuilder("delete from ")
			.append(WeLikeDao.TABLE_NAME).append(" where exists (select 1 from ").append(TABLE_NAME)
			.append(" b where b.reply_id=").append(WeLikeDao.TABLE_NAME).append(".conv_id and b.conv_id=?)").toString();
	
	private static final String sSqlDelWeReply=new StringBuilder("delete from ")
			.append(TABLE_NAME).append(" where conv_id=?").toString();
	
	/**
	 * Follows the same pattern as sSqlDelWeLike, applied to the we_attach table.
	 */
	private static final String sSqlDelWeAttach=new StringBuilder("delete from ")
			.append("we_attach").append(" where exists (select 1 from ").append(TABLE_NAME)
			.append(" b where b.reply_id=").append("we_attach").append(".conv_id and b.conv_id=?)").toString();
	
	public WeReplyDao(SQLiteDatabase sqlDB) {
		super(sqlDB);
		mWeLikeDao=new WeLikeDao(sqlDB);
		mWeAttachDao=new WeAttachDao(sqlDB);
		mWeStaffObjDao=new WeStaffObjDao(sqlDB);
		
		// The left join keeps replies whose author has no we_staff row. For those rows the c
		// columns come back null, which convert(Cursor) detects through login_account.
		mSqlSelect=new StringBuilder()
				.append("select a.conv_id,a.reply_id,a.reply_staff,a.reply_date,a.reply_content")
				.append(",a.reply_to,a.reply_to_nickname,a.like_num,a.comefrom,c.login_account,c.nick_name")
				.append(",c.eshortname,c.photo_path,c.photo_path_small,c.photo_path_big from ").append(TABLE_NAME)
				.append(" a left join ").append(WeStaffDao.TABLE_NAME).append(" c on c.login_account=a.reply_staff ")
				.toString();
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected int getPageSize() {
		return PAGE_SIZE;
	}

	@Override
	protected String getPKClause() {
		return "conv_id=? and reply_id=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		String[] pkArgs=null;
		if(obj!=null&&obj instanceof Reply){
			Reply reply=(Reply)obj;
			pkArgs=new String[]{
					reply.getConvId(),
					reply.getReplyId()
			};
		}
		return pkArgs;
	}

	@Override
	protected Object convert(Cursor cursor) {
		Reply reply=new Reply();
		reply.setConvId(cursor.getString(cursor.getColumnIndex("conv_id")));
		reply.setReplyId(cursor.getString(cursor.getColumnIndex("reply_id")));
		reply.setReplyStaff(cursor.getString(cursor.getColumnIndex("reply_staff")));
		reply.setReplyDate(cursor.getString(cursor.getColumnIndex("reply_date")));
		reply.setReplyContent(cursor.getString(cursor.getColumnIndex("reply_content")));
		reply.setReplyTo(cursor.getString(cursor.getColumnIndex("reply_to")));
		reply.setReplyToNickname(cursor.getString(cursor.getColumnIndex("reply_to_nickname")));
		reply.setLikeNum(cursor.getLong(cursor.getColumnIndex("like_num")));
		reply.setComeFrom(cursor.getString(cursor.getColumnIndex("comefrom")));
		String id=cursor.getString(cursor.getColumnIndex("login_account"));
		// Only a reply with a matching staff row gets a Staff object; otherwise the reply's staff
		// object is left as a new Reply has it.
		if(!Utils.stringIsNull(id)){
			Staff replyer=new Staff();
			replyer.setLoginAccount(id);
			replyer.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
			replyer.setEshortname(cursor.getString(cursor.getColumnIndex("eshortname")));
			replyer.setPhotoPath(cursor.getString(cursor.getColumnIndex("photo_path")));
			replyer.setPhotoPathBig(cursor.getString(cursor.getColumnIndex("photo_path_big")));
			replyer.setPhotoPathSmall(cursor.getString(cursor.getColumnIndex("photo_path_small")));
			reply.setReplyStaffObj(replyer);
		}
		// Children are looked up by reply id, so each converted row costs two more queries; a full
		// page of 15 replies runs 30 of them.
		reply.addLikes((List)mWeLikeDao.query("conv_id=?",new String[]{reply.getReplyId()}));
		reply.addAttachs((List)mWeAttachDao.query("conv_id=?",new String[]{reply.getReplyId()}));
		return reply;
	}

	@Override
	protected ContentValues convert(Object obj) {
		ContentValues values=null;
		if(obj!=null&&obj instanceof Reply){
			Reply reply=(Reply)obj;
			// Without both key parts, no values are built and null is returned.
			if(Utils.stringIsNull(reply.getReplyId())||Utils.stringIsNull(reply.getConvId())){
				return null;
			}
			values=new ContentValues();
			values.put("conv_id", reply.getConvId());
			values.put("reply_id", reply.getReplyId());
			values.put("reply_staff", reply.getReplyStaff());
			values.put("reply_date", reply.getReplyDate());
			values.put("reply_content", reply.getReplyContent());
			values.put("reply_to", reply.getReplyTo());
			values.put("reply_to_nickname", reply.getReplyToNickname());
			values.put("like_num", reply.getLikeNum());
			values.put("comefrom", reply.getComeFrom());
		}
		return values;
	}

	@Override
	protected String getSQLSelect() {
		return mSqlSelect;
	}
	
	@Override
	public void save(Object obj) throws SQLException {
		// The reply row is written before its children. A non-null argument must be a Reply, or
		// the cast after super.save throws ClassCastException.
		if(obj!=null){
			super.save(obj);
			Reply reply=(Reply)obj;
			mWeLikeDao.save(reply.getLikes());
			mWeAttachDao.save(reply.getAttachs());
			// The author is written through WeStaffObjDao, which stores only the six staff columns
			// a Reply carries.
			if(reply.getReplyStaffObj()!=null){
				mWeStaffObjDao.save(reply.getReplyStaffObj());
			}
		}
	}
	
	/**
	 * Returns one page of a conversation's replies, newest reply_date first. The where clause
	 * relies on the alias a from mSqlSelect. Only convid is bound here; the offset and count for
	 * limit ?,? are left to sqm.queryPaged.
	 */
	public static List<Reply> queryPaged(SQLiteManager sqm,int page,String convid){
		return (List<Reply>)sqm.queryPaged(WeReplyDao.class, page, "a.conv_id=?", "order by reply_date desc limit ?,?", new String[]{convid});
	}
	
	public static void delete(SQLiteManager sqm,String convid){
		// Likes and attachments are deleted first because their subqueries find rows through
		// we_reply; deleting the replies first would leave those subqueries nothing to match. The
		// one-element para list serves all three statements, since each has a single placeholder.
		List<String> sqls=new ArrayList<String>();
		List<List<?>> args=new ArrayList<List<?>>();
		List<String> para=new ArrayList<String>();
		para.add(convid);
		//删除点赞
		sqls.add(sSqlDelWeLike);
		args.add(para);
		//删除附件
		sqls.add(sSqlDelWeAttach);
		args.add(para);
		//删除评论
		sqls.add(sSqlDelWeReply);
		args.add(para);
		
		sqm.execSQLs(sqls, args);
	}
}
