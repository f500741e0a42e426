/*
 * Stores the menu items of followed accounts in micro_account_menus, one row per pair of menu id
 * and account bareid. Each item's ClientAction is kept as XML in extend_xml and is parsed back
 * into a child when the row is read.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.ClientAction;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.WeBizProxyMenuItem;

/**
 * 关注号菜单
 * 
 */
public class MicroAccountMenuDao extends BaseDao {

	public final static String TABLE_NAME = "micro_account_menus";

	public MicroAccountMenuDao(SQLiteDatabase db) {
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
		// Menu ids need to be unique only within one account, since the key pairs them with
		// bareid. getPKArgs supplies the values in that order.
		return "menu_id=? and bareid=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		if (obj != null && obj instanceof WeBizProxyMenuItem)
			return new String[] { 
					((WeBizProxyMenuItem) obj).getId(),
					((WeBizProxyMenuItem) obj).getBareId() 
				};
		return null;
	}

	@Override
	protected Object convert(Cursor cs) {
		WeBizProxyMenuItem mi = new WeBizProxyMenuItem();
		mi.setBareId(cs.getString(cs.getColumnIndex("bareid")));
		mi.setId(cs.getString(cs.getColumnIndex("menu_id")));
		mi.setText(cs.getString(cs.getColumnIndex("menu_title")));
		mi.setIcon(cs.getString(cs.getColumnIndex("menu_icon")));
		// 添加子项
		String extXMl = cs.getString(cs.getColumnIndex("extend_xml"));
		// An empty column means the menu had no action. Otherwise the parsed element must be a
		// ClientAction for the cast to succeed.
		if(!Utils.stringIsNull(extXMl))
			mi.AddChild((ClientAction)Utils.tryParseElement(extXMl));
		return mi;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if (obj != null && obj instanceof WeBizProxyMenuItem) {
			WeBizProxyMenuItem ma = (WeBizProxyMenuItem) obj;
			ContentValues cv = new ContentValues();
			cv.put("bareid", ma.getBareId());
			cv.put("menu_id", ma.getId());
			cv.put("menu_title", ma.getText());
			cv.put("menu_icon", ma.getIcon());
			// 保存子项
			ClientAction act = ma.getClientAction();
			// Without an action, extend_xml is left out of the values, so an update made with
			// these values keeps whatever XML the row already had.
			if(act != null)
				cv.put("extend_xml", act.toXML());
			return cv;
		}
		return null;
	}
}
