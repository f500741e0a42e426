/*
 * Search request state: a keyword plus paging that defaults to page 1 with 20 items per page.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

public class SearchInfo implements Serializable {

    public String keyWord;
    public int pageIndex = 1;
    public int pageSize = 20;

}
