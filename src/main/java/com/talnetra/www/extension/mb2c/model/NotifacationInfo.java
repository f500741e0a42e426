/*
 * Holds the data for one notification as Gson parses it from JSON: a picture link plus source,
 * collocation and user ids, all Strings with getters only, each null when its key is absent.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifacationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("picUrl")
    private String picUrl;

    @SerializedName("sourceId")
    private String sourceId;

    @SerializedName("collocationId")
    private String collocationId;

    @SerializedName("userId")
    private String userId;

    public String getPicUrl() {
        return picUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getCollocationId() {
        return collocationId;
    }

    public String getUserId() {
        return userId;
    }
}
