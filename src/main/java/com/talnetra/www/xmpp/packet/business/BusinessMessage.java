/*
 * Models a business notification as an XML element in the business namespace. Its text fields,
 * such as caption, type, link, body and sender name, live as child elements that are written
 * through SetTag and read back through getValueByTag, while the database id, read flag, date and
 * button list are plain fields. initButton turns a nested "buttons" element into Button objects
 * once. queryPaged loads one page of stored messages of a given type and returns them in ascending
 * _id order. writeToParcel and readFromParcel must keep the same order: element data, id, flag,
 * date, buttons.
 */
package com.talnetra.www.xmpp.packet.business;

import android.os.Parcel;

import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.BusinessMessageDao;
import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.ElementList;
import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusinessMessage extends Element {
	public static final String ELEMENT = "business";
	private long id;
	private int flag;
	private Date msgDate;
	/**
	 * Live list that getAllButtons hands out directly. It is filled by initButton, addAllButtons
	 * or readFromParcel. A CopyOnWriteArrayList lets callers iterate over it while another thread
	 * appends.
	 */
	private List<Button> buttons = new CopyOnWriteArrayList<Button>();
	
	//业务消息文本
	/** 业务消息：新的动态*/
	public static final String TYPE_CIRCLE_NEWTREND = "circle_newtrend";
	/** 业务消息：新的好友动态*/
	public static final String TYPE_PRIVATE_NEWTREND = "private_newtrend";
	/** 业务消息：CATEGORY有创建群组，群组加人，群组删人，群信息变更【群组信息变化】，群组创建者变更*/
	public static final String TYPE_GROUP_NEWTREND = "group_newtrend";
	/** 业务消息 : 广播 */
	public static final String TYPE_BROADCAST = "broadcast";
	/** 业务消息 : @我** */
	public static final String TYPE_AT_ME = "at_me";
	/** 业务消息 : 文件 */
	public static final String TYPE_FILE = "file";
	/** 业务消息 : 发送过来的中有operacategory字段**/
	public static final String TYPE_OPERA_MESSAGE = "opera_message";
	/** 业务消息 : 系统消息，例如登录异地短信提醒确认消息******** */
	public static final String TYPE_SYS_MESSAGE = "system-message";

	// 业务消息已读未读标识
	public static final int TYPE_FLAG_UNREAD = 0;
	public static final int TYPE_FLAG_READ = 1;

	public static final String CIRLCE_APPLYJOIN = "cirlce_applyjoin";  //朋友圈申请加入
	public static final String CAPTION_AT_ME = "atme";
	public static final String CAPTION_TREND_REPLY = "trend-reply";
	public static final String CAPTION_STAFF_CHANGE_INFO = "staff-changeinfo";
	public static final String CAPTION_PASSWORD_CHANGE = "staff-changepasswod";
	public static final String TYPE_IDENTIFY_AUTH = "eno-identify-auth";
	public static final String CAPTION_CIRCLE_ADDMEMBER = "circle_addmember";
	public static final String CAPTION_CIRCLE_INFO_CHANGE = "circle_info_change";
	public static final String CAPTION_CREATE_GROUP = "creategroup";
	public static final String CAPTION_GROUP_ADDMEMBER = "group_addmember";
	public static final String CAPTION_GROUP_DELETEMEBER = "group_deletemeber";
	public static final String CAPTION_GROUP_INFO_CHANGE = "group_info_change";
	public static final String CAPTION_ADD_MEETINGPLAN = "add_meetingplan";
	public static final String CAPTION_START_MEETINGPLAN = "start_meetingplan";
	public static final String CAPTION_END_MEETINGPLAN = "end_meetingplan";
	public static final String CAPTION_STARTEND_MEETINGPLAN = "startend__meetingmember";
	public static final String CAPTION_AGREE_INVIT = "agree_invit";//同意邀请加好友
	public static final String CAPTION_ALL_BULLETIN = "全体公告";
	public static final String CAPTION_ALL_NOTICE = "全体通知";
	private String from;
	/**
	 * Starts as "0" rather than null, so callers comparing it get a value even when no flag was
	 * set.
	 */
	private String operationFlag = "0";
	private String isquery;
	private String messageid;
	private String busType;//自定义的 用在消息加好友附带请求信息
	/**
	 * Setting the tag name and namespace here means every instance, including one made empty
	 * before parsing or unparceling, is a <business> element in the business namespace.
	 */
	public BusinessMessage(){
		setTagName(ELEMENT);
		setNamespace("http://im.fafacn.com/namespace/business");
	}
	/**
	 * 发送方
	 * @return
	 */
	public String getFrom() {
		return from;
	}
	/**
	 * 从哪里收到的消息，获得该属性
	 * @param from
	 */
	public void setFrom(String from) {
		this.from = from;
	}
	
	public String getOperationFlag(){
		return operationFlag;
	}
	
	public void setOperationFlag(String value){
		this.operationFlag = value;
	}

	/**
	 * Each getter like this one returns null when the child element is absent. Setters add or
	 * replace the named child through SetTag.
	 */
	public String getCaption() {
		return getValueByTag(this, "caption");
	}

	public void setCaption(String value) {
		SetTag("caption", value);
	}

	public String getSendername() {
		return getValueByTag(this, "sendername");
	}
	
	public String getSendtime() {
		return getValueByTag(this, "sendtime");
	}

	public void setSendername(String value) {
		SetTag("sendername", value);
	}

	public String getType() {
		return getValueByTag(this, "type");
	}

	public void setType(String value) {
		SetTag("type", value);
	}

	public String getLink() {
		return getValueByTag(this, "link");
	}

	public void setLink(String value) {
		SetTag("link", value);
	}
	/**
	 * 获得群组的ID
	 */
	public String getConvId() {
		String link = getValueByTag(this, "link");
		if (Utils.stringIsNull(link)) {  //如果没有link属性
			return "";
		}
		// Keeps only the text after the last slash, so a link of "a/b/123" gives "123". When the
		// link has no slash, lastIndexOf returns -1 and the whole link is returned.
		return link.substring(link.lastIndexOf("/") + 1);
	}
	
	// 获取MessageBody
	public String getBody() {
		return getValueByTag(this, "body");
	}

	// 设置MessageBody
	public void setBody(String value) {
		SetTag("body", value);
	}
	
	/**
	 * Looks up the first child element with the given tag and returns its value, or null if there
	 * is no such child.
	 */
	private static String getValueByTag(Element node, String tag){
		Element e = node.SelectSingleElement(tag);
		return e == null ? null : e.getValue();
	}

	public long getId() {
		return id;
	}

	public void setId(long _id) {
		this.id = _id;
	}
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public Date getMsgDate() {
		return msgDate;
	}

	public void setMsgDate(Date msgDate) {
		this.msgDate = msgDate;
	}
	/**
	 * Appends without clearing, so after this call initButton sees a non-empty list and skips
	 * parsing the XML buttons.
	 */
	public void addAllButtons(List<Button> bts){
		buttons.addAll(bts);
	}
	public List<Button> getAllButtons(){
		return buttons;
	}
	/**
	 * Parses only when the list is empty, so calling it again does not add duplicates. The loop
	 * runs from the last node down to the first: document buttons A, B, C end up as C, B, A. Each
	 * node is cast to Button, so the parser must have created Button instances.
	 */
	public void initButton(){
		if(buttons.size()<=0){
			Element btsE = SelectSingleElement("buttons");
			if(btsE!=null){
				ElementList el = btsE.SelectElements("button");
				Node[] nodes = el.ToArray();
				for(int i=nodes.length;i>0;i--){
					buttons.add((BusinessMessage.Button) nodes[i-1]);
				}
			}
		}
	}
	
	/**
	 * Rows come back filtered by type and sorted by _id descending. Inserting each row at index 0
	 * reverses them, so rows 9, 8, 7 become 7, 8, 9.
	 */
	public static List<BusinessMessage> queryPaged(SQLiteManager sqm,int page,String type){
		List<BusinessMessage> result = new ArrayList<BusinessMessage>();
		List<?> list = sqm.queryPaged(BusinessMessageDao.class, page,"type=? " , "order by _id desc limit ?,?",new String[]{type});
		// The raw List cast is unchecked; it relies on the DAO query returning BusinessMessage
		// objects.
		for(BusinessMessage a : (List<BusinessMessage>) (List) list){
				result.add(0, a);
		}
	    return result;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(id);
		dest.writeInt(flag);
		// A missing date is written as -1 and turned back into null when read.
		dest.writeLong(msgDate == null ? -1: msgDate.getTime());
		dest.writeList(buttons);
	}
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		id = in.readLong();
		flag = in.readInt();
		long d = in.readLong();
		msgDate = d == -1 ? null : new Date(d);
		// readList appends into the existing buttons list. Button's class loader is used to
		// rebuild the button objects.
		in.readList(buttons, Button.class.getClassLoader());
	}
	
	public String getIsquery() {
		return isquery;
	}
	public void setIsquery(String isquery) {
		this.isquery = isquery;
	}
	public String getMessageid() {
		return messageid;
	}
	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}
	public String getBusType() {
		return busType;
	}
	public void setBusType(String busType) {
		this.busType = busType;
	}
	/**
	 * A single action button inside a business message. Its text, code, value, link and other
	 * fields are child elements, while msgId is a plain field that is not part of the XML.
	 */
	public static class Button extends Element{
		public static final String ELEMENT = "button";
		private long msgId; 
		
		public long getMsgId() {
			return msgId;
		}
		public void setMsgId(long msgId) {
			this.msgId = msgId;
		}
		public Button(){
			setTagName(ELEMENT);
			setNamespace("http://im.fafacn.com/namespace/business");
		}
		public String getText() {
			return getValueByTag(this, "text");
		}
		public void setText(String value) {
			SetTag("text", value);
		}
		public String getCode() {
			return getValueByTag(this, "code");
		}
		public void setCode(String value) {
			SetTag("code", value);
		}
		public String getButtonValue() {
			return getValueByTag(this, "value");
		}
		 public void setButtonValue(String value){
			 SetTag("value", value);
		 }
		 
		 public String getLink(){
			 return getValueByTag(this, "link");
		 }
		 public void setLink(String value){
			 SetTag("link", value);
		 }
		 public String getM(){
			 return getValueByTag(this, "m");
		 }
		 public void setM(String value){
			 SetTag("m", value);
		 }
		 public String getBlank(){
			 return getValueByTag(this, "blank");
		 }
		 public void setBlank(String value){
			 SetTag("blank", value);
		 }
		 public String getShowremark(){
			return getValueByTag(this, "showremark");
		}
		 public void setShowremark(String value){
			 SetTag("showremark", value);
		 }

		public String getRemarklabel() {
			return getValueByTag(this, "remarklabel");
		}

		public void setRemarklabel(String value) {
			SetTag("remarklabel", value);
		}
	}
}
