package com.talnetra;

import com.talnetra.app.UApplication;

import de.greenrobot.event.EventBus;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app for every test (robolectric.properties): the app's own, started with a new default EventBus,
 * as a new process would have. The screens an earlier test left open stay registered with the old one,
 * and would each answer this test's events (a sign-in reloaded every home page left open, and each reload
 * started another banner timer).
 */
public class TestUApplication extends UApplication {

    @Override
    public void onCreate() {
        // Cleared before super.onCreate(), so whatever the app registers while starting goes to
        // the new default bus, which EventBus creates on the next getDefault().
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
    }
}
