/*
 * Root mapp element of an application's settings, tagged with the mapp namespace in its
 * constructor. It gives typed access to its data source, basic info and plugin children, each null
 * when missing or of another type, and gathers its function children into a list.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * mapp的设置信息
 *
 */
public class MappSetting extends BaseElement {

  	public static final String ELEMENT = "mapp";
    /**
     * mapp命名空间
     */
	public static final String NAMESPASE = "http://im.fafacn.com/namespace/mapp";
	
	public MappSetting() {
		setTagName(ELEMENT);
		setNamespace(NAMESPASE);
	}	
	
	/**
	 * 获取接口地址
	 * @return
	 */
	public Datasource getDataSource() {
		Element el = this.SelectSingleElement(Datasource.class);
		if (el == null || !(el instanceof Datasource)) {
			el = null;
		}
		return (Datasource) el;
	}
		
	/**
	 * 获取基础信息
	 * @return
	 */
	public Basicinfo getBasicinfo() {
		Element el = this.SelectSingleElement(Basicinfo.class);
		if (el == null || !(el instanceof Basicinfo)) {
			el = null;
		}
		return (Basicinfo) el;
	}
	
	/**
	 * 获取功能对象列表
	 * @return
	 */
	public List<Function> getFunctions() {
		// A fresh list is built on each call, so changing it does not touch the element; with no
		// function children it is empty, and each match is cast to Function.
		List<Function> fuctions = new ArrayList<Function>();
		for (Node n : this.SelectElements("function").ToArray()) {
			fuctions.add((Function) n);
		}
		return fuctions;
	}
	
	/**
	 * 获取插件公共信息
	 * @return
	 */
	public Plugin getPlugin() {
		Element el = this.SelectSingleElement(Plugin.class);
		if (el == null || !(el instanceof Plugin)) {
			el = null;
		}
		return (Plugin) el;
	}
}
