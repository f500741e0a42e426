/*
 * Groups an id with a list of Collection elements parsed by Gson from the collection key; the
 * getter hands back the field itself, which is null if the key is missing.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FavoriteCollaction implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("collection")
    private List<Collection> collection;

    public String getId() {
        return id;
    }

    public List<Collection> getCollection() {
        return collection;
    }
}
