/*
 * Reads the stored EntryType from PreferenceStore and, when its value is non-empty, uses it as the
 * fragment's page before loading that page's catalogues.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.EntryType;

class ClassificationEntryTypeTask implements Runnable {

    final ClassificationPavilionFragment fragment;

    ClassificationEntryTypeTask(ClassificationPavilionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PreferenceStore storeInstance = PreferenceStore.getInstance();
        EntryType entryTypeObj = storeInstance.getStoredObject(EntryType.class, EntryType.class);
        String type = entryTypeObj.getValue();
        if (!UUtil.isEmptyOrNull(type)) {

            // Integer.valueOf throws on a non-numeric stored value. An empty value keeps the
            // current page.
            this.fragment.page = Integer.valueOf(type);
        }

        // Catalogue loading follows the page update, so a parsed value such as "2" becomes the
        // page requested.
        this.fragment.loadCatalogues(this.fragment.page);
    }
}
