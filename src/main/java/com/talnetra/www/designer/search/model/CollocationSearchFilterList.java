/*
 * Serializable holder for a collocation search hit. It bundles a user entity, a collocation filter
 * record, its detail entries and its show-tag mappings, each exposed through a plain getter and
 * setter.
 */
package com.talnetra.www.designer.search.model;

import com.talnetra.www.extension.mb2c.model.CollocationDetailInfo;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.UserPublicEntity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：种草
 */
public class CollocationSearchFilterList implements Serializable
{
	private UserPublicEntity userPublicEntity;
	/**
	 * Named collocationInfo but typed CollocationFilter; the getter and setter keep that name, so
	 * renaming it changes the serialized field name.
	 */
	private CollocationFilter collocationInfo;
	private List<CollocationDetailInfo> detailList;
	/**
	 * Each element pairs a show tag id and name with a source id; both lists stay null until set.
	 */
	private List<WxCollocationShowTagMappingFilterList> tagMapping;
	
	public UserPublicEntity getUserPublicEntity() 
	{
		return userPublicEntity;
	}
	public void setUserPublicEntity(UserPublicEntity userPublicEntity)
	{
		this.userPublicEntity = userPublicEntity;
	}
	public CollocationFilter getCollocationInfo() 
	{
		return collocationInfo;
	}
	public void setCollocationInfo(CollocationFilter collocationInfo)
	{
		this.collocationInfo = collocationInfo;
	}
	public List<CollocationDetailInfo> getDetailList() 
	{
		return detailList;
	}
	public void setDetailList(List<CollocationDetailInfo> detailList)
	{
		this.detailList = detailList;
	}
	public List<WxCollocationShowTagMappingFilterList> getTagMapping() 
	{
		return tagMapping;
	}
	public void setTagMapping(List<WxCollocationShowTagMappingFilterList> tagMapping) 
	{
		this.tagMapping = tagMapping;
	}
	
	
}
