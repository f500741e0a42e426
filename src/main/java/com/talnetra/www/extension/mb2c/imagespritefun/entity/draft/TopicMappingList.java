/*
 * Holds no fields, so Gson maps any JSON object here to an empty instance.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.draft;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicMappingList implements Serializable {

    private static final long serialVersionUID = 1L;
}
