/*
 * Holds the editable state of a collocation as Gson reads it: detail list, topic mappings, layout
 * mappings and collocation info. It reuses DetailList, TopicMappingList and CollocationInfo from
 * the draft package, and adds LayoutMappingList from this package. Fields have no initializers, so
 * an absent key leaves that field null.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult;

import com.google.gson.annotations.SerializedName;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.CollocationInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.DetailList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.TopicMappingList;

import java.util.List;

public class CollocationEditFilterList {
    @SerializedName("detailList")
    List<DetailList> detailList;

    public List<DetailList> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailList> detailList) {
        this.detailList = detailList;
    }

    /**
     * The field is named topicMappingList but is read from the key "topicMapping", so renaming the
     * field in Java leaves the JSON unchanged.
     */
    @SerializedName("topicMapping")
    List<TopicMappingList> topicMappingList;
    @SerializedName("layoutMappingList")
    List<LayoutMappingList> layoutMappingList;

    public List<TopicMappingList> getTopicMappingList() {
        return topicMappingList;
    }

    public void setTopicMappingList(List<TopicMappingList> topicMappingList) {
        this.topicMappingList = topicMappingList;
    }

    public List<LayoutMappingList> getLayoutMappingList() {
        return layoutMappingList;
    }

    public void setLayoutMappingList(List<LayoutMappingList> layoutMappingList) {
        this.layoutMappingList = layoutMappingList;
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
