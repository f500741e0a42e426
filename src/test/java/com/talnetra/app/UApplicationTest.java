package com.talnetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talnetra.app.vo.EntryType;
import com.talnetra.www.FaFa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host starts the Application the manifest names, and it has what the code expects ready. */
@RunWith(RobolectricTestRunner.class)
public class UApplicationTest {

    @Test
    public void manifestApplicationIsTheOneShopAndImCallersReachAndSetsUpStorage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UApplication);
        // FaFa and UApplication hand out the same Application object that Robolectric started.
        assertSame(RuntimeEnvironment.getApplication(), FaFa.getApp());
        assertSame(UApplication.instance, FaFa.getApp());
        assertSame(RuntimeEnvironment.getApplication(), UApplication.context);

        // the preference store is ready without anyone but the Application initialising it
        PreferenceStore.getInstance().saveObject(EntryType.class, EntryType.MEN);
        assertEquals(EntryType.MEN, PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class));
        // Removed again, so later tests read the default.
        PreferenceStore.getInstance().removeStoredObject(EntryType.class);

        // the IM's common phrases come from the resources
        assertFalse(FaFa.getCommonLanguege().isEmpty());
    }
}
