/*
 * Gson-mapped holder pairing one CollocationInfo with a list of StatisticsFilter entries under the
 * keys collocationInfo and statisticsFilterList; the fixed serialVersionUID keeps serialized
 * copies compatible while the fields stay unchanged.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Collection implements Serializable{
    private static final long serialVersionUID = 2712746026612288898L;
    @SerializedName("collocationInfo")
	private CollocationInfo collocationInfo;
	@SerializedName("statisticsFilterList")
	private List<StatisticsFilter> statisticsFilterList;
	public CollocationInfo getCollocationInfo() {
		return collocationInfo;
	}
	public void setCollocationInfo(CollocationInfo collocationInfo) {
		this.collocationInfo = collocationInfo;
	}
	public List<StatisticsFilter> getStatisticsFilterList() {
		return statisticsFilterList;
	}
	public void setStatisticsFilterList(List<StatisticsFilter> statisticsFilterList) {
		this.statisticsFilterList = statisticsFilterList;
	}
}
