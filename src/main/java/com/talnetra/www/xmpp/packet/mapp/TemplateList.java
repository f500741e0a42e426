/*
 * Wraps a list element that sets how a list in a template looks and where its data comes from.
 * Style settings are attributes, returned as empty strings when absent: type, column count, style,
 * divider colour and divider height. Data settings are child elements read as trimmed text: the
 * list URL, its parameters, a JSON object marker and the function id. Items, layout and binder are
 * nested children.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板节点下的子级，确定列表的样式
 *
 */

public class TemplateList extends BaseElement {

	public static final String ELEMENT = "list";

	public TemplateList() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取类型
	 * @return
	 */
	public String getType() {
		return this.HasAttribute("type") ? this.GetAttribute("type") : "";
	}

	/**
	 * 获取列
	 * @return
	 */
	public String getColumn() {
		return this.HasAttribute("column") ? this.GetAttribute("column") : "";
	}

	/**
	 * 获取风格标识
	 * @return
	 */
	public String getStyle() {
		return this.HasAttribute("style") ? this.GetAttribute("style") : "";
	}

	/**
	 * 获取分区背景
	 * @return
	 */
	public String getDividerColor() {
		return this.HasAttribute("dividercolor") ? this.GetAttribute("dividercolor") : "";

	}

	/**
	 * 获取分区高度
	 * @return
	 */
	public String getDividerHeight() {
		return this.HasAttribute("dividerheight") ? this.GetAttribute("dividerheight") : "";
	}

	/**
	 * 获取list的节点列表
	 * @return
	 */
	public List<ListItem> getListItems() {
		List<ListItem> result = new ArrayList<ListItem>();
		for (Node n : this.SelectElements("listitem").ToArray()) {
			result.add((ListItem) n);
		}
		return result;
	}

	/**
	 * 将List数据转换为ListItem形式
	 * 
	 * @return
	 */
	public List<Object> getIListItems() {
		// Holds the same listitem children as getListItems, but typed as a list of Object; each
		// entry is a ListItem and so can also be used as an IListItem.
		List<Object> result = new ArrayList<Object>();
		for (Node n : this.SelectElements("listitem").ToArray()) {
			result.add((ListItem) n);
		}
		return result;
	}

	/**
	 * 获取list的数据源地址
	 * 
	 * @return
	 */
	public String getListUrl() {
		Element e = this.SelectSingleElement("listurl");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取列表的加载参数
	 * 
	 * @return
	 */
	public String getListurlpara() {
		Element e = this.SelectSingleElement("listurlpara");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取UI控制标识
	 * 
	 * @return
	 */
	public String getJsonObject() {
		Element e = this.SelectSingleElement("jsonobject");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取功能Id
	 * 
	 * @return
	 */
	public String getFunctionId() {
		Element e = this.SelectSingleElement("functionid");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取样式编号
	 * 
	 * @return
	 */
	public Layout getLayout() {
		// Layout and binder are found by tag name and cast, and each is null when its child is
		// absent.
		Element e = this.SelectSingleElement("layout");
		return e != null ? (Layout) e : null;
	}

	/**
	 * 获取动态绑定
	 * 
	 * @return
	 */
	public Binder getBinder() {
		Element e = this.SelectSingleElement("binder");
		return e != null ? (Binder) e : null;
	}
	
	
	/**
	 * 获取数据来源
	 * @return
	 */
	public String getDatasource() {
		// Reads the datasource attribute with no HasAttribute guard, unlike the other attribute
		// getters in this class.
		return this.GetAttribute("datasource");
	}
}
