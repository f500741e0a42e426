/*
 * Stores and reads circle posts in we_conv. Reads use a custom select that joins each post b to
 * its creator c in we_staff. Only for posts whose conv_type_id is '05', it also joins the root
 * post d, found through conv_root_id, and that post's creator e, aliasing their columns with a _1
 * suffix. convert(Cursor) builds a Conversation from one joined row, nests a ConversationCopy for
 * the root, then fetches vote, together, attachments and likes through child DAOs. save writes the
 * post, then its related objects through the same child DAOs. The static helpers build filtered
 * paged queries through SQLiteManager and delete a post together with its rows in seven related
 * tables.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.FaFa;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.ConversationCopy;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.model.sns.Together;
import com.talnetra.www.model.sns.Vote;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态数据库操作
 * 
 */
public class WeConvDao extends BaseDao {

	public static final String TABLE_NAME = "we_conv";
	/**
	 * Rows per page, returned from getPageSize for the paged queries below.
	 */
	public static final int PAGE_SIZE = 15;
	/**
	 * Fixed delete statements, each keyed only by conv_id, run together by delete(SQLiteManager,
	 * String).
	 */
	private static final String sSqlDelWeConv = new StringBuilder("delete from ")
			.append(TABLE_NAME).append(" where conv_id=?").toString();
	private static final String sSqlDelWeLike = new StringBuilder("delete from ")
			.append("we_like").append(" where conv_id=?").toString();
	private static final String sSqlDelWeAttach = new StringBuilder("delete from ")
			.append("we_attach").append(" where conv_id=?").toString();
	private static final String sSqlDelWeReply = new StringBuilder("delete from ")
			.append("we_reply").append(" where conv_id=?").toString();
	private static final String sSqlDelWeTogether = new StringBuilder("delete from ")
			.append("we_together").append(" where conv_id=?").toString();
	private static final String sSqlDelWeTogetherStaff = new StringBuilder("delete from ")
			.append("we_together_staff").append(" where conv_id=?").toString();
	private static final String sSqlDelWeVote = new StringBuilder("delete from ")
			.append("we_vote").append(" where conv_id=?").toString();
	private static final String sSqlDelWeVoteOption = new StringBuilder("delete from ")
			.append("we_vote_option").append(" where conv_id=?").toString();

	
	private WeStaffObjDao mWeStaffObjDao;
	private WeLikeDao mWeLikeDao;
	private WeAttachDao mWeAttachDao;
	private WeReplyDao mWeReplyDao;
	private WeTogetherDao mWeTogetherDao;
	private WeVoteDao mWeVoteDao;
	private WeConvCopyDao mWeConvCopyDao;
	/**
	 * Joined select built once per instance in the constructor and returned by getSQLSelect, so
	 * convert(Cursor) can read the staff and root-post columns by name.
	 */
	private String mSqlSelect;
	
	public WeConvDao(SQLiteDatabase db) {
		super(db);
		mWeStaffObjDao = new WeStaffObjDao(db);
		mWeLikeDao = new WeLikeDao(db);
		mWeAttachDao = new WeAttachDao(db);
		mWeReplyDao = new WeReplyDao(db);
		mWeTogetherDao = new WeTogetherDao(db);
		mWeVoteDao = new WeVoteDao(db);
		mWeConvCopyDao = new WeConvCopyDao(db);
		
		StringBuilder sb = new StringBuilder();
		sb.append("select b.conv_id,b.create_staff,b.post_date,b.conv_type_id,b.conv_content,");
		sb.append("b.copy_num,b.reply_num,b.atten_num,b.like_num,b.iscollect,b.comefrom,b.post_to_group,");
		sb.append("b.circle_id,b.conv_root_id,b.is_draft,");
		
		sb.append("c.login_account,c.nick_name,c.eshortname,c.photo_path,c.photo_path_big,c.photo_path_small,");
		
		// Root-post columns get a _1 suffix so they do not clash with the same-named columns of b
		// in the cursor.
		sb.append("d.conv_id as conv_id_1,d.create_staff as create_staff_1,d.post_date as post_date_1,");
		sb.append("d.conv_type_id as conv_type_id_1,d.conv_content as conv_content_1,d.copy_num as copy_num_1,");
		sb.append("d.reply_num as reply_num_1,d.atten_num as atten_num_1,d.like_num as like_num_1,");
		sb.append("d.comefrom as comefrom_1,");
		
		sb.append("e.login_account as login_account_1,e.nick_name as nick_name_1,e.photo_path as photo_path_1,");
		sb.append("e.photo_path_small as photo_path_small_1,e.photo_path_big as photo_path_big_1,");
		sb.append("e.eshortname as eshortname_1");
		
		// Left joins keep posts with no matching staff row; their c columns are then null and
		// convert(Cursor) attaches no creator.
		sb.append(" from ").append(TABLE_NAME).append(" b left join ").append("we_staff");
		sb.append(" c on c.login_account=b.create_staff");
		
		// The type condition sits in the join, not a where clause, so non-'05' posts are still
		// returned but with null d and e columns, and convert(Cursor) then builds no
		// ConversationCopy.
		sb.append(" left join ").append(TABLE_NAME).append(" d on d.conv_id=b.conv_root_id and b.conv_type_id='05'");
		sb.append(" left join ").append("we_staff");
		sb.append(" e on e.login_account=d.create_staff");
		
		mSqlSelect = sb.toString();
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
		return "conv_id=?";
	}

	@Override
	protected String[] getPKArgs(Object dto) {
		if(dto == null || !(dto instanceof Conversation)){
			return null;
		}
		return new String[]{((Conversation)dto).getConvId()};
	}

	@Override
	protected Object convert(Cursor cs) {
		Conversation con = new Conversation();
		
		con.setConvId(cs.getString(cs.getColumnIndex("conv_id")));
		con.setCreateStaff(cs.getString(cs.getColumnIndex("create_staff")));
		con.setPostDate(cs.getString(cs.getColumnIndex("post_date")));
		con.setConvTypeId(cs.getString(cs.getColumnIndex("conv_type_id")));
		con.setConvContent(cs.getString(cs.getColumnIndex("conv_content")));
		// Counter columns are read as long, while text columns use getString.
		con.setCopyNum(cs.getLong(cs.getColumnIndex("copy_num")));
		con.setReplyNum(cs.getLong(cs.getColumnIndex("reply_num")));
		con.setAttenNum(cs.getLong(cs.getColumnIndex("atten_num")));
		con.setLikeNum(cs.getLong(cs.getColumnIndex("like_num")));
		con.setIscollect(cs.getString(cs.getColumnIndex("iscollect")));
		con.setComeFrom(cs.getString(cs.getColumnIndex("comefrom")));
		con.setPostToGroup(cs.getString(cs.getColumnIndex("post_to_group")));
		con.setIsDraft(cs.getString(cs.getColumnIndex("is_draft")));
		con.setConvRootId(cs.getString(cs.getColumnIndex("conv_root_id")));
		con.setCircleId(cs.getString(cs.getColumnIndex("circle_id")));
		
		String account = cs.getString(cs.getColumnIndex("login_account"));
		// A creator Staff is built only when the joined login_account passes Utils.stringIsNull,
		// which is the case when the c join matched.
		if(!Utils.stringIsNull(account)){
			Staff staff = new Staff();
			staff.setLoginAccount(account);
			staff.setNickName(cs.getString(cs.getColumnIndex("nick_name")));
			staff.setEshortname(cs.getString(cs.getColumnIndex("eshortname")));
			staff.setPhotoPath(cs.getString(cs.getColumnIndex("photo_path")));
			staff.setPhotoPathBig(cs.getString(cs.getColumnIndex("photo_path_big")));
			staff.setPhotoPathSmall(cs.getString(cs.getColumnIndex("photo_path_small")));
			con.setCreateStaffObj(staff);
		}
		
		String convid = cs.getString(cs.getColumnIndex("conv_id_1"));
		// conv_id_1 is filled only when the '05' root join matched, so this decides whether the
		// post carries a nested copy.
		if(!Utils.stringIsNull(convid)){
			ConversationCopy cvc = new ConversationCopy();
			cvc.setConvId(convid);
			cvc.setCreateStaff(cs.getString(cs.getColumnIndex("create_staff_1")));
			cvc.setPostDate(cs.getString(cs.getColumnIndex("post_date_1")));
			cvc.setConvTypeId(cs.getString(cs.getColumnIndex("conv_type_id_1")));
			cvc.setConvContent(cs.getString(cs.getColumnIndex("conv_content_1")));
			cvc.setCopyNum(cs.getLong(cs.getColumnIndex("copy_num_1")));
			cvc.setReplyNum(cs.getLong(cs.getColumnIndex("reply_num_1")));
			cvc.setAttenNum(cs.getLong(cs.getColumnIndex("atten_num_1")));
			cvc.setLikeNum(cs.getLong(cs.getColumnIndex("like_num_1")));
			cvc.setComeFrom(cs.getString(cs.getColumnIndex("comefrom_1")));
			// The nested copy gets empty attachment and like lists; its own attachments and likes
			// are not queried here.
			cvc.setAttachs(new ArrayList<>());
			cvc.setLikes(new ArrayList<>());
			
			
			String acc = cs.getString(cs.getColumnIndex("login_account_1"));
			if(!Utils.stringIsNull(acc)){
				Staff staff = new Staff();
				staff.setLoginAccount(acc);
				staff.setNickName(cs.getString(cs.getColumnIndex("nick_name_1")));
				staff.setEshortname(cs.getString(cs.getColumnIndex("eshortname_1")));
				staff.setPhotoPath(cs.getString(cs.getColumnIndex("photo_path_1")));
				staff.setPhotoPathBig(cs.getString(cs.getColumnIndex("photo_path_big_1")));
				staff.setPhotoPathSmall(cs.getString(cs.getColumnIndex("photo_path_small_1")));
				cvc.setCreateStaffObj(staff);
			}
			con.setConvCopy(cvc);
		}
		
		
		// Each converted row runs four more queries keyed by conv_id, so a full page of 15 posts
		// means 60 extra lookups.
		con.setVote((Vote)mWeVoteDao.querySingle("conv_id=?", new String[]{con.getConvId()}));
		con.setTogether((Together)mWeTogetherDao.querySingle("conv_id=?", new String[]{con.getConvId()}));
		con.addAttachs((List)mWeAttachDao.query("conv_id=?", new String[]{con.getConvId()}));
		con.addLikes((List)mWeLikeDao.query("conv_id=?", new String[]{con.getConvId()}));
		// Replies are not loaded here; every read conversation starts with an empty reply list.
		con.setReplys(new ArrayList<>());
		return con;
	}

	@Override
	protected ContentValues convert(Object dto) {
		ContentValues values = null ;
		
		if(dto != null && dto instanceof Conversation){
			Conversation c = (Conversation) dto;
			values = new ContentValues();
			values.put("conv_id", c.getConvId());
			values.put("create_staff", c.getCreateStaff());
			values.put("post_date", c.getPostDate());
			values.put("conv_type_id", c.getConvTypeId());
			values.put("conv_content", c.getConvContent());
			values.put("copy_num", c.getCopyNum());
			values.put("reply_num", c.getReplyNum());
			values.put("atten_num", c.getAttenNum());
			values.put("like_num", c.getLikeNum());
			values.put("iscollect", c.getIscollect());
			values.put("comefrom", c.getComeFrom());
			values.put("post_to_group", c.getPostToGroup());
			// conv_root_id is taken from the nested copy's id, or null without a copy. This is the
			// value the root join in the select matches back to d.conv_id.
			values.put("conv_root_id", c.getConvCopy()!=null?c.getConvCopy().getConvId():null);
			values.put("is_draft", c.getIsDraft());
			values.put("circle_id", c.getCircleId());
		}
		return values;
	}

	@Override
	protected String getSQLSelect() {
		return mSqlSelect;
	}

	@Override
	public void save(Object dto) throws SQLException {
		if(dto != null){
			// The post row is written before its related rows. The cast below assumes a
			// Conversation.
			super.save(dto);
			Conversation c = (Conversation) dto;
			mWeStaffObjDao.save(c.getCreateStaffObj());
			mWeLikeDao.save(c.getLikes());
			mWeAttachDao.save(c.getAttachs());
			mWeReplyDao.save(c.getReplys());
			mWeTogetherDao.save(c.getTogether());
			mWeVoteDao.save(c.getVote());
			ConversationCopy conv = c.getConvCopy();
			// The copy is saved into we_conv only when its id passes Utils.stringIsNull, which
			// gives the root join a row to find.
			if(conv != null && !Utils.stringIsNull(conv.getConvId())){
				mWeConvCopyDao.save(conv);
			}
		}
	}
	
	//获取所有的圈子动态
	public static List<Conversation> queryPaged(SQLiteManager sqm, int page, String circle_id,String post_to_group) {
		String where;
		String[] agrs;
		// With a post_to_group value the filter matches it exactly. Without one it accepts 'ALL'
		// or 'PRIVATE'. Both branches drop drafts (is_draft '1') and type '06' posts.
		if(!Utils.stringIsNull(post_to_group)){
			where = "b.circle_id=? and b.post_to_group=? and b.is_draft<>'1'" +
					" and b.conv_type_id<>'06'";
			agrs = new String[]{circle_id,post_to_group};
		}else{
			where = "b.circle_id=? and b.post_to_group in ('ALL','PRIVATE') and b.is_draft<>'1'" +
					" and b.conv_type_id<>'06'";
			agrs = new String[]{circle_id};
		}
		// Adding 0 makes SQLite sort conv_id numerically, so "10" comes before "9" in descending
		// order rather than after it as text. The two limit placeholders are not in agrs and are
		// left to sqm.queryPaged.
		return (List<Conversation>) sqm.queryPaged(WeConvDao.class, page, where, "order by (0+b.conv_id) desc limit ?,?", agrs);
	}
	
	//获取“我的圈子动态”
	public static List<Conversation> queryPagedPrivateConvs(SQLiteManager sqm,int page, String circle_id){
		// Narrows to private posts created by the currently logged-in account, with the same draft
		// and type '06' exclusions as the other listings.
		String where = "b.circle_id=? and b.post_to_group ='PRIVATE'" +
				" and b.create_staff=? and b.is_draft<>'1'" +
				" and b.conv_type_id<>'06'";
		String agrs[] = new String[]{circle_id,
				StaffFullManager.getInstance(FaFa.getApp()).getLoginAccount()};
		return (List<Conversation>) sqm.queryPaged(WeConvDao.class, page, where, "order by (0+b.conv_id) desc limit ?,?", agrs);
	}
	
	//获取关注的动态
	public static List<Conversation> queryPagedAttenConvs(SQLiteManager sqm,int page, String circle_id){
		// Lists only posts flagged iscollect='1' in the circle, again excluding drafts and type
		// '06'.
		String where = "b.circle_id=? and b.iscollect='1'" +
				" and b.is_draft<>'1' and b.conv_type_id<>'06'";
		String[] agrs = new String[]{circle_id};
		return (List<Conversation>) sqm.queryPaged(WeConvDao.class, page, where, "order by (0+b.conv_id) desc limit ?,?", agrs);
	}
	
	//删除动态及其关联的数据
	public static void delete(SQLiteManager sqm,String convId){
		List<String> sqls = new ArrayList<String>();
		List<List<?>> args = new ArrayList<List<?>>();
		// One single-element argument list holding convId is shared by all eight statements, since
		// each has exactly one placeholder.
		List<String> para = new ArrayList<String>();
		para.add(convId);
		
		sqls.add(sSqlDelWeConv);
		args.add(para);
		sqls.add(sSqlDelWeLike);
		args.add(para);
		sqls.add(sSqlDelWeAttach);
		args.add(para);
		sqls.add(sSqlDelWeReply);
		args.add(para);
		sqls.add(sSqlDelWeTogether);
		args.add(para);
		sqls.add(sSqlDelWeTogetherStaff);
		args.add(para);
		sqls.add(sSqlDelWeVote);
		args.add(para);
		sqls.add(sSqlDelWeVoteOption);
		args.add(para);
		// Statements and argument lists are passed as parallel lists, so each statement is paired
		// with the argument list at the same position.
		sqm.execSQLs(sqls, args);
	}


}
