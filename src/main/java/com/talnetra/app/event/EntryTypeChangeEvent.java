/*
 * Event announcing a new entry type, stored through BaseEvent's setData.
 */
package com.talnetra.app.event;

import com.talnetra.app.vo.EntryType;

/**
 * 进入app的类型改变Event
 */
public class EntryTypeChangeEvent extends BaseEvent {
    public EntryTypeChangeEvent(EntryType entryType) {
        setData(entryType);
    }
}
