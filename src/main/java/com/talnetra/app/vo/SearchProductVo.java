/*
 * Product search result: extAry and total strings, with hot and regular ClsInfo arrays.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

public class SearchProductVo implements Serializable {

    public String extAry;
    public String total;

    public ClsInfo[] hotlist;
    public ClsInfo[] list;
}
