/*
 * Persists chat messages in im_message, keyed by guid, and adds message-specific queries on top of
 * BaseDao. The two convert methods round-trip every column, turning the extend element into XML on
 * write and parsing it back on read. queryPaged fetches one page of a conversation through
 * SQLiteManager. The attachment methods record which attachment ids succeeded or failed by editing
 * the success_attachs and error_attachs strings in place.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.microaccount.FafaMsg;

import java.util.ArrayList;
import java.util.List;

public class ImMessageDao extends BaseDao {

	public final static String TABLE_NAME = "im_message";
	public final static int PAGE_SIZE = 15;

	public ImMessageDao(SQLiteDatabase db) {
		super(db);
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
		return "guid=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		if (obj != null && obj instanceof ImMessage)
			return new String[] { ((ImMessage) obj).getGuid() };
		return null;
	}

	@Override
	protected Object convert(Cursor cs) {
		ImMessage imm = new ImMessage(cs.getString(cs.getColumnIndex("guid")));
		imm.setMsgBareId(cs.getString(cs.getColumnIndex("msg_bareid")));
		imm.setMsgResource(cs.getString(cs.getColumnIndex("msg_resource")));
		imm.setMsgText(cs.getString(cs.getColumnIndex("msg_text")));
		imm.setMsgTime(cs.getLong(cs.getColumnIndex("msg_time")));
		imm.setSelf(cs.getString(cs.getColumnIndex("self")));
		imm.setFlag(cs.getString(cs.getColumnIndex("flag")));
		imm.setFrom(cs.getString(cs.getColumnIndex("from_id")));
		imm.setFromName(cs.getString(cs.getColumnIndex("from_name")));
		imm.setSuccessAttachs(cs.getString(cs.getColumnIndex("success_attachs")));
		imm.setErrorAttachs(cs.getString(cs.getColumnIndex("error_attachs")));
		imm.setMsgType(cs.getInt(cs.getColumnIndex("msg_type")));
		String xml = cs.getString(cs.getColumnIndex("extend_xml"));//实现element的持久化
		imm.setExtendXml(xml); 
		// Only non-empty XML is parsed, and the result is cast to FafaMsg, so the stored XML must
		// parse to that type.
		if(!Utils.stringIsNull(xml))
			imm.setExtendElement((FafaMsg) Utils.tryParseElement(xml));
		imm.setElementType(cs.getString(cs.getColumnIndex("element_type")));
		if(imm.getMsgType() == 1)//消息类型为1时，重新生成基础消息
			imm.genBaseMessages();
		imm.setId(cs.getString(cs.getColumnIndex("id")));
		return imm;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if (obj != null && obj instanceof ImMessage) {
			ImMessage imm = (ImMessage) obj;
			ContentValues cv = new ContentValues();
			cv.put("guid", imm.getGuid());
			cv.put("msg_bareid", imm.getMsgBareId());
			cv.put("msg_resource", imm.getMsgResource());
			cv.put("msg_text", imm.getMsgText());
			cv.put("msg_time", imm.getMsgTime());
			cv.put("self", imm.getSelf());
			cv.put("flag", imm.getFlag());
			cv.put("from_id", imm.getFrom());
			cv.put("from_name", imm.getFromName());
			cv.put("success_attachs", imm.getSuccessAttachs());
			cv.put("error_attachs", imm.getErrorAttachs());
			cv.put("msg_type", imm.getMsgType());
			Element el = imm.getExtendElement();
			// Without an extend element an empty string is stored rather than NULL.
			cv.put("extend_xml", el == null ? "" : el.toXML());
			cv.put("element_type", imm.getElementType());
			cv.put("id", imm.getId());
			return cv;
		}
		return null;
	}

	/**
	 * 分页查询会话消息内容
	 */
	public static List<ImMessage> queryPaged(SQLiteManager sqm, int page,
			String bareId, int msgType) {
		 List<ImMessage> result = new ArrayList<ImMessage>();
			 // msg_bareid is bound as an argument, while msgType goes into the SQL as an integer
			 // literal. The limit placeholders get no values in this args array, so sqm.queryPaged
			 // has to supply them.
			 List<?> list = sqm.queryPaged(ImMessageDao.class, page, new StringBuilder()
							.append("msg_bareid=? ")
							.append("and msg_type=").append(msgType).append(" ") 
							.toString(), new StringBuilder()
							.append("order by ")
							.append("msg_time ")
							.append("desc ")
							.append("limit ?,?").toString(),
							new String[] { bareId });
	 
			 // The query returns newest first, and inserting each row at index 0 reverses that, so
			 // the list runs oldest to newest: times 30, 20, 10 come back as 10, 20, 30.
			 for (Object obj : list) {
			  result.add(0, (ImMessage) obj); 
			 }

		return result;
	}
	
	/**
	 * 查询指定会话中包含该附件ID的成功附件记录
	 */
	public String queryAttachs(String from,String attach) { 
		String result = "";
		StringBuilder sql = new StringBuilder()
			.append("select success_attachs from ")
			.append(TABLE_NAME)
			.append(" where ")
			.append("msg_bareid")
			.append("=? ")
			.append("and ")
			.append("success_attachs")
			.append(" like ?");
		Cursor cs = null;
		try{
			// The id is wrapped in % wildcards, so it matches anywhere inside success_attachs.
			// String.valueOf turns a null sender into the text null.
			cs = mSQLiteDatabase.rawQuery(sql.toString(), new String[]{String.valueOf(from), "%" + attach + "%"});
			if(cs.moveToFirst()){
				// Each matching row overwrites result, so with several matches only the last row's
				// value is returned. With no match, or on an SQLException, the empty string
				// remains.
				do{
					result = cs.getString(cs.getColumnIndex("success_attachs"));
				}while(cs.moveToNext());
			}
		}catch(SQLException e){
			e.printStackTrace();
		} finally{
			if(cs != null)
				cs.close();
		}
		return result;
	}

	/**
	 * 根据msg_text保存成功附件ID，若附件ID已存在，则不做保存；并从失败附件中移除该ID
	 */
	public void saveSucessAttach(String attach) {
		if (!Utils.stringIsNull(attach)) {
			String pattern = "%" + attach + "%";
			// Appends the id to success_attachs of messages whose msg_text contains it, skipping
			// rows that already contain it, so repeated calls add it only once. There is no
			// separator: a1 plus b2 becomes a1b2.
			StringBuilder sql = new StringBuilder("update ").append(TABLE_NAME)
					.append(" set ").append("success_attachs=")
					.append("success_attachs||? ")
					.append("where msg_text like ? ")
					.append("and ").append("success_attachs")
					.append(" not like ?");
			mSQLiteDatabase.execSQL(sql.toString(), new Object[] { attach, pattern, pattern });

			// Then removes every occurrence of the id from error_attachs on the same messages, so
			// an attachment that failed earlier and has now succeeded is listed only as a success.
			StringBuilder errorSql = new StringBuilder("update ")
					.append(TABLE_NAME).append(" set ")
					.append("error_attachs=").append("replace(")
					.append("error_attachs,?,'')")
					.append(" where msg_text like ? ")
					.append("and ").append("error_attachs")
					.append(" like ?");
			mSQLiteDatabase.execSQL(errorSql.toString(), new Object[] { attach, pattern, pattern });
		}
	}

	/**
	 * Counterpart of saveSucessAttach for failures: it appends the id to error_attachs of messages
	 * whose msg_text contains it, unless the id is already there, and leaves success_attachs
	 * unchanged.
	 */
	public void saveErrorAttach(String attach) {
		if (!Utils.stringIsNull(attach)) {
			String pattern = "%" + attach + "%";
			StringBuilder sql = new StringBuilder("update ").append(TABLE_NAME)
					.append(" set ").append("error_attachs=")
					.append("error_attachs||? ")
					.append("where msg_text like ? ")
					.append("and ").append("error_attachs")
					.append(" not like ?");
			mSQLiteDatabase.execSQL(sql.toString(), new Object[] { attach, pattern, pattern });
		}
	}
}
