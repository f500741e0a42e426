/*
 * Maps the inherited tid string to an EntryType by comparing it with each constant's value.
 */
package com.talnetra.app.vo;

import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;

/**
 * 首页栏目
 */
public class IconJumpVo extends IndexPublicJumpFildsVo {
	
	/**
	 * Returns MEN, WOMEN or LIFESTYLE when tid equals that constant's value; a tid equal to ALL's
	 * value, or matching none of them, gives null.
	 */
	public EntryType getEntryType() {
		if (!EntryType.ALL.getValue().equals(tid)) {
			if (EntryType.MEN.getValue().equals(tid)) {
				return EntryType.MEN;
			} else if (EntryType.WOMEN.getValue().equals(tid)) {
				return EntryType.WOMEN;
			} else if (EntryType.LIFESTYLE.getValue().equals(tid)) {
				return EntryType.LIFESTYLE;
			} 
		}
		return null;
	}
}
