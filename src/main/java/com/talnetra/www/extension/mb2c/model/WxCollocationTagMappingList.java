package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxCollocationTagMappingList implements Serializable {

    private static final long serialVersionUID = 1L;
}
