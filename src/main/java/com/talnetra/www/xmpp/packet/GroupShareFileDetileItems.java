/*
 * Builds group shared-file IQ requests, chosen by ShareItemType: listing a group's files page by
 * page, deleting a file, or recording an uploaded file. Callers set the type with setItemType,
 * plus the fields that type reads, before getChildElementXML runs: page size and index for Query,
 * the file hash for Delete, and the hash and file name for UPLOAD. File entries are held as Item
 * objects added through addItem. All state crosses Android Parcels in one fixed field order.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 群文件相关操作
 */
public class GroupShareFileDetileItems extends IQ implements PacketExtension {
	/**
	 * Final, so readFromParcel appends parceled entries to whatever the list already holds instead
	 * of replacing it.
	 */
	private final List<Item> items = new CopyOnWriteArrayList<GroupShareFileDetileItems.Item>();
	private String groupId;
	private ShareItemType iType;
    private String filehashvalue;
	private String  fileName;
	private int pageCount;//每页条数
	private int pageindex;//第几页
	private int recordcount;//总条数
	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public void setFilehashvalue(String filehashvalue) {
		this.filehashvalue = filehashvalue;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public GroupShareFileDetileItems(){}
	
	public GroupShareFileDetileItems(String grouId){
		groupId = grouId;
	}
	
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public int getPageindex() {
		return pageindex;
	}

	public int getRecordcount() {
		return recordcount;
	}

	/**
	 * Parses the text with new Integer, so a non-numeric or null string throws
	 * NumberFormatException; for example "25" stores 25.
	 */
	public void setRecordcount(String recordcount) {
		this.recordcount = new Integer(recordcount);
	}
	
	public void addItem(Item item){
		synchronized (items) {
			items.add(item);
		}
	}
	
	public void setItemType(ShareItemType iType){
		this.iType = iType;
	}

	/**
	 * Read-only iterator over the list as it stood when called.
	 */
	public Iterator<Item> getItems(){
		synchronized (items) {
			return Collections.unmodifiableList(items).iterator();
		}
	}
		
	@Override
	public String getElementName() {
		return "sharefile";
	}

	@Override
	public String getNamespace() {
		return "http://im.fafacn.com/namespace/group";
	}

	/**
	 * iType must be set first: switching on a null enum throws NullPointerException. Only the file
	 * name is escaped; groupId and filehashvalue are inserted as given. Example: groupId "g1",
	 * pageCount 20 and pageindex 2 give groupid='g1' pagesize='20' pageindex='2'.
	 */
	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		switch (iType) {
			case Query:
			        	buf.append("<querygroupsharefile  xmlns=\"http://im.fafacn.com/namespace/group\"");
			        	buf.append(" groupid='"+groupId+"' pagesize='"+pageCount+"' pageindex='"+pageindex+"'>");
			        	 buf.append("</querygroupsharefile>");
				break;		
			case Delete:
	        	buf.append("<delsharefile   xmlns=\"http://im.fafacn.com/namespace/group\"");
	        	buf.append(" groupid='"+groupId+"' filehashvalue='"+filehashvalue+"'>");
	        	 buf.append("</delsharefile>");
		        break;
		   case UPLOAD://上传文件 
		    	buf.append("<takesharefile  xmlns=\"http://im.fafacn.com/namespace/group\"");
				buf.append(" groupid='"+groupId+"' filehashvalue='"+filehashvalue+"'  filename='"+StringUtils.escapeForXML(fileName)+"'>");
				 buf.append("</takesharefile>");
			break; 
		}

		return buf.toString();
	}
	
	public enum ShareItemType {
		Query, Delete ,UPLOAD
	}
	
	/**
	 * Reads in the order writeToParcel writes: type name, hash, group id, file name, the three
	 * paging ints, then the items. A null type string restores a null iType.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		String type = in.readString();
		iType = type == null ? null : ShareItemType.valueOf(type);
		filehashvalue = in.readString();
		groupId = in.readString();
		fileName = in.readString();
		pageCount= in.readInt();
		pageindex= in.readInt();
		recordcount= in.readInt();
		in.readList(items, Item.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(iType == null ? null : iType.name());
		dest.writeString(filehashvalue);
		dest.writeString(groupId);
		dest.writeString(fileName);
		dest.writeInt(pageCount);
		dest.writeInt(pageindex);
		dest.writeInt(recordcount);
		// Item is only Serializable, so each list entry is written through Parcel's Serializable
		// path.
		dest.writeList(items);
	}

	/**
	 * One shared-file record: its group id plus the fileid, filename, addstaff, filesize and
	 * adddate strings.
	 */
	public static class Item implements Serializable{
		private static final long serialVersionUID = 1L;
		private String groupId;
		private String fileid,filename,addstaff,filesize, adddate; 
		
		public Item(){}
		
		public Item(String groupId){
			this.groupId = groupId;
		}
		
		public void setGroupId(String groupId){
			this.groupId=groupId;
		}
		
		public String getGroupId(){
			return groupId;
		}
		
		public String getFileid() {
			return fileid;
		}

		public void setFileid(String fileid) {
			this.fileid = fileid;
		}

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		
		public String getAddstaff() {
			return addstaff;
		}

		public void setAddstaff(String addstaff) {
			this.addstaff = addstaff;
		}

		public String getAdddate() {
			return adddate;
		}

		public void setAdddate(String adddate) {
			this.adddate = adddate;
		}
		
		public String getFilesize() {
			return filesize;
		}

		public void setFilesize(String filesize) {
			this.filesize = filesize;
		}
	}

}
