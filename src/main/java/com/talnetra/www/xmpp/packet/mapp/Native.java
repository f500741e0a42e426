/*
 * Wraps a native element describing a native content area. It reads many text settings from
 * same-named children: the action address, the level-one and level-two content addresses, and the
 * load, comment and favourite addresses with their parameters. Every text getter returns the
 * child's value after Utils.trim, or an empty string when the child is missing, and the circle id
 * and type are also upper-cased. Two getters return structured children instead: the parameter
 * block and the no-data prompt.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

import java.util.Locale;

/**
 * 本地的基础区域模块
 * 
 */
public class Native extends BaseElement {

	public static final String ELEMENT = "native";

	public Native() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取点击circle
	 * 
	 * @return
	 */
	public String getCircleId() {
		Element e = this.SelectSingleElement("circle_id");
		return e != null ? Utils.trim(e.getValue()).toUpperCase(Locale.getDefault()) : "";
	}

	/**
	 * 获取类型
	 * 
	 * @return
	 */
	public String getType() {
		Element e = this.SelectSingleElement("type");
		// Upper-cased like the circle id, so a child holding list yields LIST.
		return e != null ? Utils.trim(e.getValue()).toUpperCase(Locale.getDefault()) : "";
	}

	/**
	 * 获取跳转的地址
	 * 
	 * @return
	 */
	public String getActionUrl() {
		Element e = this.SelectSingleElement("actionurl");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
	
	
	/**
	 * 获取级别1的内容地址
	 * @return
	 */
	public String getlevel1_url(){
		Element e = this.SelectSingleElement("level1_url");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
	
	/**
	 * 获取级别2的内容地址
	 * @return
	 */
	public String getlevel2_url(){
		Element e = this.SelectSingleElement("level2_url");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 本地接口的加载参数
	 * 
	 * @return
	 */
	public String getLoadPara() {
		Element e = this.SelectSingleElement("loadpara");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 本地接口的加载地址
	 * 
	 * @return
	 */
	public String getLoadUrl() {
		Element e = this.SelectSingleElement("loadurl");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 本地区域评论地址
	 * 
	 * @return
	 */
	public String getCommentUrl() {
		Element e = this.SelectSingleElement("comment_url");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 本地区域评论参数
	 * 
	 * @return
	 */
	public String getCommentPara() {
		Element e = this.SelectSingleElement("comment_para");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取收藏地址
	 * 
	 * @return
	 */
	public String getFavUrl() {
		Element e = this.SelectSingleElement("fav_url");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取收藏参数
	 * 
	 * @return
	 */
	public String getFavPara() {
		Element e = this.SelectSingleElement("fav_para");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
	
	/**
	 * 从子级别获取值
	 * @param tagName
	 * @return
	 */
	public String getElementValue(String tagName) {
		// General form of the text getters above: any child tag name can be read, with the same
		// trim and empty-string default.
		Element e = this.SelectSingleElement(tagName);
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取参数
	 * 
	 * @return
	 */
	public Parameter getParameter() {
		Element e = this.SelectSingleElement(Parameter.class);
		if (e == null) {
			e = null;
		}
		return (Parameter) e;
	}

	/**
	 * 获取无数据提示
	 * 
	 * @return
	 */
	public NoData getNoData() {
		Element el = this.SelectSingleElement(NoData.class);
		if (el == null || !(el instanceof NoData)) {
			el = null;
		}
		return (NoData) el;
	}
}
