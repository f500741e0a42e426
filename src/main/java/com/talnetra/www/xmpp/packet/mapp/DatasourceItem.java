package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

/**
 * One data source: its id, the address asked, the parameters sent and how the answer maps to the template.
 */
public class DatasourceItem extends BaseElement {

	public static final String ELEMENT = "datasourceitem";

	public DatasourceItem() {
		setTagName(ELEMENT);
	}

	public String getId() {
		// An absent id gives "".
		return HasAttribute("id") ? GetAttribute("id") : "";
	}

	public String getURL() {
		// The url child is trimmed; "" when absent.
		Element e = SelectSingleElement("url");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * Both child getters return null when the child is absent.
	 */
	public Result getResult() {
		return (Result) SelectSingleElement(Result.class);
	}

	public Parameter getParameter() {
		return (Parameter) SelectSingleElement(Parameter.class);
	}
}
