/*
 * Pairs one collocation's basic info with its list of statistics filter entries.
 */
package com.talnetra.app.vo;

import java.util.List;

public class CollocationListVo {
    public List<StatisticsFilterList> statisticsFilterList;
    public CollocationInfoVo collocationInfo;
}
