/*
 * Wraps a form element. The load address, load parameters and action type come from attributes and
 * are empty strings when absent, and the form's fields are its item children, copied into a new
 * list.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单节点
 *
 */
public class TemplateForm extends BaseElement {

	public static final String ELEMENT = "form";

	public TemplateForm() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取加载地址
	 * @return
	 */
	public String getLoad() {
		return this.HasAttribute("load") ? this.GetAttribute("load") : "";
	}

	/**
	 * 获取加载参数
	 * @return
	 */
	public String getLoadPara() {
		return this.HasAttribute("loadpara") ? this.GetAttribute("loadpara") : "";
	}

	/**
	 * 获取行为类型
	 * @return
	 */
	public String getAction() {
		return this.HasAttribute("action") ? this.GetAttribute("action") : "";
	}

	/**
	 * 获取表单项
	 * @return
	 */
	public List<FormItem> getFormItems() {
		List<FormItem> result = new ArrayList<FormItem>();
		// Children are selected by the tag name item, not formitem, and each is cast to FormItem.
		for (Node n : this.SelectElements("item").ToArray()) {
			result.add((FormItem) n);
		}
		return result;
	}

}
