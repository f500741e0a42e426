/*
 * Serializable bean for a topic record: id, name, cover and audio URLs, an int status with its
 * display name, four date-time values kept as plain strings, and a list of
 * CollocationTopicFileList entries. No field carries @SerializedName, so a field-name mapper such
 * as Gson would need JSON keys spelled exactly like these mixed-case names.
 */
package com.talnetra.www.extension.mb2c.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollocationTopic implements Serializable {

	private static final long serialVersionUID = -8437911418532835910L;
	private String id;    //专辑Id
	private String name;  //专辑名称
	private String topiC_URL;  //专辑封面URL
	/**
	 * A primitive int, so a status missing from the input reads as 0.
	 */
	private int status;//状态
	private String statusname;//状态名称
	private String musiC_URL; //音频文件URL
	private String plaN_LIST_TIME; //计划上架时间
	private String plaN_UNLIST_TIME; //计划下架时间
	private String listinG_DATE; //上架时间
	private String delistinG_DATE; //下架时间
	/**
	 * Starts as an empty ArrayList, so getFileList is non-null on a new instance; setFileList can
	 * still store null.
	 */
	private List<CollocationTopicFileList> fileList=new ArrayList<CollocationTopicFileList>();
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTopiC_URL() {
		return topiC_URL;
	}
	public void setTopiC_URL(String topiC_URL) {
		this.topiC_URL = topiC_URL;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStatusname() {
		return statusname;
	}
	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}
	public String getMusiC_URL() {
		return musiC_URL;
	}
	public void setMusiC_URL(String musiC_URL) {
		this.musiC_URL = musiC_URL;
	}
	public String getPlaN_LIST_TIME() {
		return plaN_LIST_TIME;
	}
	public void setPlaN_LIST_TIME(String plaN_LIST_TIME) {
		this.plaN_LIST_TIME = plaN_LIST_TIME;
	}
	public String getPlaN_UNLIST_TIME() {
		return plaN_UNLIST_TIME;
	}
	public void setPlaN_UNLIST_TIME(String plaN_UNLIST_TIME) {
		this.plaN_UNLIST_TIME = plaN_UNLIST_TIME;
	}
	public String getListinG_DATE() {
		return listinG_DATE;
	}
	public void setListinG_DATE(String listinG_DATE) {
		this.listinG_DATE = listinG_DATE;
	}
	public String getDelistinG_DATE() {
		return delistinG_DATE;
	}
	public void setDelistinG_DATE(String delistinG_DATE) {
		this.delistinG_DATE = delistinG_DATE;
	}
	public List<CollocationTopicFileList> getFileList() {
		return fileList;
	}
	public void setFileList(List<CollocationTopicFileList> fileList) {
		this.fileList = fileList;
	}
	
}
