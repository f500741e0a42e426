/*
 * Carries the payload for creating a collocation in the JSON shape Gson produces and reads. Each
 * annotated field maps to the exact key in its @SerializedName, while templateId, userId and
 * customTagList use their own field names. The four annotated lists start empty and backWidth
 * starts at "600". An object built with new, or read by Gson from JSON that leaves those keys out,
 * therefore holds those values rather than null. Setters replace a reference outright, and each
 * list getter returns the stored list itself, so adding to that list changes this object.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollocationCreate implements Serializable {
    int templateId;
    String userId;
    @SerializedName("Name")
    private String name;
    @SerializedName("BackWidth")
    private String backWidth = "600";
    @SerializedName("Description")
    private String Description;

    /**
     * Gson matches keys by exact case, so "creatE_USER" has to stay exactly as written for this
     * field to be read back.
     */
    @SerializedName("creatE_USER")
    private String create_user;
    @SerializedName("DetailList")
    private List<CollocationDetailList> detailList = new ArrayList<CollocationDetailList>();
    @SerializedName("LayoutMappingList")
    private List<WxTemplateLayoutMappingCreateDto> layoutMappingList = new ArrayList<WxTemplateLayoutMappingCreateDto>();
    @SerializedName("TopicMapping")
    private List<WxCollocationShowTopicMappingCreateDto> topicMapping = new ArrayList<WxCollocationShowTopicMappingCreateDto>();
    @SerializedName("TagMapping")
    private List<WxCollocationShowTagMappingCreateDto> tagMapping = new ArrayList<WxCollocationShowTagMappingCreateDto>();
    private List<CustomTagList> customTagList = new ArrayList<CustomTagList>();

    public List<CustomTagList> getCustomTagList() {
        return customTagList;
    }

    public void setCustomTagList(List<CustomTagList> customTagList) {
        this.customTagList = customTagList;
    }

    public List<WxCollocationShowTagMappingCreateDto> getTagMapping() {
        return tagMapping;
    }

    public void setTagMapping(List<WxCollocationShowTagMappingCreateDto> tagMapping) {
        this.tagMapping = tagMapping;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackWidth() {
        return backWidth;
    }

    public void setBackWidth(String backWidth) {
        this.backWidth = backWidth;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Assigns the capitalised field Description, which Gson writes under the key "Description".
     */
    public void setDescription(String description) {
        Description = description;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public List<CollocationDetailList> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<CollocationDetailList> detailList) {
        this.detailList = detailList;
    }

    public List<WxTemplateLayoutMappingCreateDto> getLayoutMappingList() {
        return layoutMappingList;
    }

    public void setLayoutMappingList(List<WxTemplateLayoutMappingCreateDto> layoutMappingList) {
        this.layoutMappingList = layoutMappingList;
    }

    public List<WxCollocationShowTopicMappingCreateDto> getTopicMapping() {
        return topicMapping;
    }

    public void setTopicMapping(List<WxCollocationShowTopicMappingCreateDto> topicMapping) {
        this.topicMapping = topicMapping;
    }

}
