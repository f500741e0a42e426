package com.talnetra.www.xml.dom;

/**
 * Node which represents XML text
 * 
 */
public class Text extends Node {

	public Text() {
		super();
		// The type must be set here, since WriteTree chooses output by node type.
		this.setNodeType(NodeType.Text);
	}

	public Text(String text) {
		this();
		this.setValue(text);
	}
	 
	
	
}
