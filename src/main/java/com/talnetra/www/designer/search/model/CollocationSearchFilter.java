package com.talnetra.www.designer.search.model;

import java.io.Serializable;

/**
 * The filter of a collocation search (server method "CollocationSearchFilter"); the search screen
 * keeps one but sets nothing on it yet.
 */
public class CollocationSearchFilter implements Serializable {

	/**
	 * No fields, so a serialized instance carries no state.
	 */
	private static final long serialVersionUID = 1L;
}
