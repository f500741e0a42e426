/*
 * Sort settings sent with a search: an int sort-field code and an int direction flag, both
 * starting at 1.
 */
package com.talnetra.www.designer.search.model;

import java.io.Serializable;

public class SortInfo implements Serializable {
    /**
     * sortField 排序字段
     */
    private int sortField = 1;

    /**
     * desc 排序方式
     */
    private int desc = 1;

    /**
     * Leaves both sortField and desc at their default of 1.
     */
    public SortInfo()
    {}

    /**
     * Only the field changes; desc stays 1 unless setDesc is called.
     */
    public SortInfo(int sortField)
    {
        this.sortField = sortField;
    }

    public int getSortField() {
        return sortField;
    }

    public void setSortField(int sortField) {
        this.sortField = sortField;
    }

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }
    
}
