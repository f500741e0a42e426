package com.talnetra.www.xmpp.packet.mapp;

/**
 * Wraps a "datasourceitem" element of the mobile-app template.
 */
public class DatasourceItem extends BaseElement {

	public static final String ELEMENT = "datasourceitem";

	public DatasourceItem() {
		setTagName(ELEMENT);
	}
}
