package com.talnetra.app.view.widget;

import com.talnetra.app.vo.EntryButtonVo;
import com.talnetra.app.vo.EntryType;

/**
 * Told which entry button of an EntrySelectorView was tapped, with the entry type stored when it
 * was tapped (null when none is stored).
 */
public interface EntryItemClickListener {
    void onItemClick(EntryType currentEntryType, EntryButtonVo buttonVo);
}
