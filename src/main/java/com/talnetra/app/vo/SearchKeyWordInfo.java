/*
 * One searchable keyword with its id, both strings, serializable so it can be passed as a whole.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

public class SearchKeyWordInfo implements Serializable {

    public String id;
    public String keyword;
}
