package com.talnetra.app.view.widget;

import com.talnetra.app.vo.EntryButtonVo;
import com.talnetra.app.vo.EntryType;

/**
 * A tap on one of EntrySelectorView's buttons; the entry type shown at the time comes with it.
 */
public interface EntryItemClickListener {
	/**
	 * currentEntryType is the type shown when tapped, not a later one.
	 */
	void onItemClick(EntryType currentEntryType, EntryButtonVo buttonVo);
}
