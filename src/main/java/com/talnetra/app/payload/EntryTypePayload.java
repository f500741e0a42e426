/*
 * Payload whose inherited value is set to the given entry type.
 */
package com.talnetra.app.payload;

import com.talnetra.app.vo.EntryType;

public class EntryTypePayload extends Payload {
	public EntryTypePayload(EntryType entryType) {
		setValue(entryType);
	}
}
