/*
 * Holds detail, topic mapping and layout mapping lists as Gson reads them, the same shape as
 * CollocationEditFilterList but without collocation info. The lists have no initializers, so a
 * missing key leaves that list null.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult;

import com.google.gson.annotations.SerializedName;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.DetailList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.TopicMappingList;

import java.util.List;

public class WxTemplateLayoutMappingFilterList {
    @SerializedName("detailList")
    List<DetailList> detailList;

    public List<DetailList> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailList> detailList) {
        this.detailList = detailList;
    }

    /**
     * Read from the key "topicMapping", not from the field name, just as in
     * CollocationEditFilterList.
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

}
