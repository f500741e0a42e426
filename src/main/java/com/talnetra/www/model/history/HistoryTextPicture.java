/*
 * Groups one HistoryHeadItem with a list of HistorySonList entries, both created empty.
 */
package com.talnetra.www.model.history;

import java.util.ArrayList;
import java.util.List;

public class HistoryTextPicture extends HistoryBase {
    public HistoryHeadItem headItem = new HistoryHeadItem();
    public List<HistorySonList> list = new ArrayList<>();
}
