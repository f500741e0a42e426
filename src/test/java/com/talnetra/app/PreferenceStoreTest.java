/*
 * Round-trips an EntryType through PreferenceStore under the Robolectric application: a saved
 * value is read back, and after removal a read gives WOMEN again.
 */
package com.talnetra.app;

import static org.junit.Assert.assertEquals;

import com.talnetra.app.vo.EntryType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    /**
     * Any Error from init is swallowed, so a store that an earlier test in the same run set up is
     * reused, and the one shared instance is returned either way.
     */
    private PreferenceStore store() {
        try {
            PreferenceStore.init(RuntimeEnvironment.getApplication());
        } catch (Error alreadyInitialised) {
            // a test before this one set it up
        }
        return PreferenceStore.getInstance();
    }

    @Test
    public void entryTypeIsStoredReadAndRemoved() {
        PreferenceStore store = store();
        // Removing first clears anything an earlier test left behind, so the first WOMEN read
        // holds in any test order.
        store.removeStoredObject(EntryType.class);
        assertEquals(EntryType.WOMEN, store.getStoredObject(EntryType.class, EntryType.class));

        store.saveObject(EntryType.class, EntryType.MEN);
        assertEquals(EntryType.MEN, store.getStoredObject(EntryType.class, EntryType.class));

        store.removeStoredObject(EntryType.class);
        assertEquals(EntryType.WOMEN, store.getStoredObject(EntryType.class, EntryType.class));
    }
}
