/*
 * One page of history messages. The three counters have setters only here.
 */
package com.talnetra.www.model.history;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页微帐号历史消息：返回码、总条数、总页数和这一页的消息（最早的在前）。
 */
public class HistoryMsg {
    private String returncode;
    private int total;
    private int totalpage;
    /**
     * Public and created with the object, so items can be appended directly without a null check.
     */
    public List<HistoryBase> list = new ArrayList<HistoryBase>();

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }
}
