/*
 * Holds a prop type and a picture value that Gson parses from the keys propType and pic; both are
 * strings with getters only.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XunZhang implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("propType")
    private String propType;

    public String getPropType() {
        return propType;
    }

    @SerializedName("pic")
    private String pic;

    public String getPic() {
        return pic;
    }
}
