/*
 * Holds a draft as Gson reads it: its detail list, topic mapping list, statistics filter list and
 * collocation info. None of the fields has an initializer, so any key missing from the JSON leaves
 * that field null, and callers must check for null before walking a list.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.draft;

import com.talnetra.app.vo.StatisticsFilterList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DraftResult {
    @SerializedName("detailList")
    List<DetailList> detailList;

    public List<DetailList> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailList> detailList) {
        this.detailList = detailList;
    }

    /**
     * The key here is "topicMappingList", while CollocationEditFilterList and
     * WxTemplateLayoutMappingFilterList read the same list type under "topicMapping".
     */
    @SerializedName("topicMappingList")
    List<TopicMappingList> topicMappingList;
    @SerializedName("statisticsFilterList")
    List<StatisticsFilterList> statisticsFilterList;

    public List<TopicMappingList> getTopicMappingList() {
        return topicMappingList;
    }

    public void setTopicMappingList(List<TopicMappingList> topicMappingList) {
        this.topicMappingList = topicMappingList;
    }

    public List<StatisticsFilterList> getStatisticsFilterList() {
        return statisticsFilterList;
    }

    public void setStatisticsFilterList(List<StatisticsFilterList> statisticsFilterList) {
        this.statisticsFilterList = statisticsFilterList;
    }

    public CollocationInfo getCollocationInfo() {
        return collocationInfo;
    }

    public void setCollocationInfo(CollocationInfo collocationInfo) {
        this.collocationInfo = collocationInfo;
    }

    @SerializedName("collocationInfo")
    CollocationInfo collocationInfo;

}
