/*
 * Holds one brand entry. SerializedName binds brand_name and logo_url to the mixed-case keys
 * branD_NAME and logO_URL.
 */
package com.talnetra.app.vo.brand;

import com.google.gson.annotations.SerializedName;

public class AppBrandInfo {

    public String id;
    public String brand_code;
    @SerializedName("branD_NAME")
    public String brand_name;
    @SerializedName("logO_URL")
    public String logo_url;
    public String cname;
    public String first_letter;
    public String ename;

}
