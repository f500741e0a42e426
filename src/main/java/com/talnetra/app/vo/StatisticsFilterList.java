/*
 * Comment and favourite counts for one sourceID, kept as text.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 搭配的统计数
 */
public class StatisticsFilterList implements Serializable {
	private static final long serialVersionUID = 1L;

	public String sourceID;
	public String commentCount;
	public String favoritCount;
}
