/*
 * Collects the datasourceitem children of a datasource element into a new list on each call; the
 * tag and the mapp namespace are set when the element is built.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sources of an app.
 */
public class Datasource extends BaseElement {

	public static final String ELEMENT = "datasource";

	public Datasource() {
		setTagName(ELEMENT);
	}

	public List<DatasourceItem> getDatasourceItems() {
		List<DatasourceItem> result = new ArrayList<DatasourceItem>();
		// The cast relies on the selection by DatasourceItem class returning only DatasourceItem
		// nodes.
		for (Node n : SelectElements(DatasourceItem.class).ToArray()) {
			result.add((DatasourceItem) n);
		}
		return result;
	}
}
