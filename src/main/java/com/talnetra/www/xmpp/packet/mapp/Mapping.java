/*
 * Holds the field children that map interface data onto template nodes; getFields copies them into
 * a new list in index order, from 0 to Count minus one, each cast to Field.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.ElementList;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回的数据与模板结点的对应关系
 *
 */
public class Mapping extends Element {
	public static final String ELEMENT = "mapping";

	/**
	 * 获取字段对与模板节点对应关系
	 * @return
	 */
	public List<Field> getFields() {
		List<Field> result = new ArrayList<Field>();
		ElementList el = this.SelectElements("field");
		int length = el.Count();
		for (int i = 0; i < length; i++) {
			result.add((Field) el.Item(i));
		}
		return result;
	}
}
